package com.melredor.sdk;

import com.melredor.sdk.verify.MelreDorToken;

/** What the game gets back from MLSDK; the game implements it. */
public interface MLSDKListener {
	void onResult(int code, String msg);

	void onLoginResult(MelreDorToken token);

	void onLogout();
}
