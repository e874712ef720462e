/*
 * onCreate makes this activity MLSDK's listener before AliSDK's init, so init's result already
 * reaches code. The listener methods only store what they get, for tests to read.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.melredor.sdk.verify.MelreDorToken;

/** The example: a game's activity doing the game's part, keeping what its listener gets. */
public class GameActivity extends Activity implements MLSDKListener {
	/**
	 * Static, so values put by one test persist into later activities.
	 */
	static final MLSDKParams SETTINGS = new MLSDKParams();
	int code;
	String msg;
	MelreDorToken token;
	boolean loggedOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MLSDK.getInstance().init(this, this);
		AliSDK.getInstance().initSDK(SETTINGS);
		MLSDK.getInstance().onCreate();
	}

	@Override
	protected void onDestroy() {
		MLSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	public void onResult(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public void onLoginResult(MelreDorToken token) {
		this.token = token;
	}

	public void onLogout() {
		loggedOut = true;
	}
}
