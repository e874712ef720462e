package cn.gundam.sdk.shell.even;

/** Stand-in for UC's game SDK (not rebuilt): a receiver of its events, see Subscribe. */
public abstract class SDKEventReceiver {
}
