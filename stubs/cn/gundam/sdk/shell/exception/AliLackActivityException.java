package cn.gundam.sdk.shell.exception;

/** Stand-in for UC's game SDK (not rebuilt): thrown when a call has no activity. */
public class AliLackActivityException extends Exception {
}
