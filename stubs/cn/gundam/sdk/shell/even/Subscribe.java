package cn.gundam.sdk.shell.even;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for UC's game SDK (not rebuilt): marks a receiver method for one event. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
	int event();
}
