package com.melredor.sdk;

import java.util.HashMap;

/** The channel's settings, as the game gives them. */
public class MLSDKParams extends HashMap<String, String> {
	public String getString(String key) {
		return get(key);
	}

	public int getInt(String key) {
		return Integer.parseInt(get(key));
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(get(key));
	}
}
