package cn.gundam.sdk.shell.open;

/** Stand-in for UC's game SDK (not rebuilt): the screen orientation. */
public enum UCOrientation {
	PORTRAIT, LANDSCAPE
}
