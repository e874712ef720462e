package com.melredor.sdk;

import android.app.Activity;

import com.melredor.sdk.verify.MelreDorToken;
import com.melredor.server.MelreDorServer;

import java.util.Map;

/**
 * The MelreDor SDK's side that the game talks to: holds the game's activity and listener, the
 * channel's activity callback and the login token; one shared instance comes from getInstance().
 */
public class MLSDK {
	private static MLSDK instance;
	private Activity context;
	private MLSDKListener listener;
	private MLActivityCallbackAdapter activityCallback;
	private MelreDorToken token;

	public static MLSDK getInstance() {
		if (instance == null)
			instance = new MLSDK();
		return instance;
	}

	public void init(Activity context, MLSDKListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public Activity getContext() {
		return context;
	}

	public void setActivityCallback(MLActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	public void onCreate() {
		if (activityCallback != null)
			activityCallback.onCreate();
	}

	public void onDestroy() {
		if (activityCallback != null)
			activityCallback.onDestroy();
	}

	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	/** Has the MelreDor server check the channel's login and keeps the token it answers. */
	public void onLoginResult(Map<String, String> data) {
		try {
			token = MelreDorServer.login(data);
		} catch (Exception e) {
			onResult(5, e.getMessage());
			return;
		}
		listener.onLoginResult(token);
	}

	public void onLogout() {
		token = null;
		listener.onLogout();
	}

	public MelreDorToken getUToken() {
		return token;
	}
}
