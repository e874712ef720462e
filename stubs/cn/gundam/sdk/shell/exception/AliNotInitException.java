package cn.gundam.sdk.shell.exception;

/** Stand-in for UC's game SDK (not rebuilt): thrown when a call comes before init. */
public class AliNotInitException extends Exception {
}
