package com.melredor.sdk;

/** The game's activity lifecycle as MLSDK forwards it; empty, for overriding. */
public class MLActivityCallbackAdapter {
	public void onCreate() {
	}

	public void onDestroy() {
	}
}
