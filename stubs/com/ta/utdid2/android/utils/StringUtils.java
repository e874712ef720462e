package com.ta.utdid2.android.utils;

/** Stand-in for the utdid library's StringUtils, which Maven Central does not serve. */
public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
