package cn.gundam.sdk.shell.open;

/** Stand-in for UC's game SDK (not rebuilt): the order that pay's events carry. */
public class OrderInfo {
}
