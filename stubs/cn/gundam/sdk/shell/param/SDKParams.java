package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** Stand-in for UC's game SDK (not rebuilt): named params of a call. */
public class SDKParams extends HashMap<String, Object> {
}
