/*
 * Fills a payment with a MelreDor order made from MLSDK's current login token and the map's
 * amount, then hands it to AliSDK.
 */
package com.melredor;

import android.app.Activity;

import com.melredor.sdk.AliSDK;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.server.MelreDorServer;

import java.util.Map;

import org.json.JSONObject;

/** Gets a MelreDor order for the logged-in account and pays it through AliSDK. */
public class MelreDorPay {
	private static MelreDorPay instance;

	public static MelreDorPay getInstance() {
		if (instance == null)
			instance = new MelreDorPay();
		return instance;
	}

	public void toGetOrder(Activity act, MLPayParams data, Map map) {
		try {
			JSONObject order = MelreDorServer.order(MLSDK.getInstance().getUToken(), map.get("amount"));
			data.setOrderID(order.getString("orderId"));
			data.setExtension(order.getString("extension"));
		} catch (Exception e) {
			// Any failure, such as a null map or a reply without orderId or extension, reports 11
			// and returns, so AliSDK never gets the payment.
			MLSDK.getInstance().onResult(11, e.getMessage());
			return;
		}
		AliSDK.getInstance().pay(data);
	}
}
