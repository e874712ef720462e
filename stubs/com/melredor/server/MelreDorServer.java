package com.melredor.server;

import com.melredor.sdk.verify.MelreDorToken;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the MelreDor server, a sign-in and order service that is not rebuilt. Each call
 * answers at once, or throws with the reason it refuses.
 */
public class MelreDorServer {

	/** Checks the channel's sid and answers a token whose extension holds the account id. */
	public static MelreDorToken login(Map<String, String> data) throws Exception {
		String sid = data.get("sid");
		if (sid == null || sid.isEmpty()) {
			throw new IllegalArgumentException("no sid");
		}
		return new MelreDorToken(new JSONObject().put("accountId", md5(sid).substring(0, 16)).toString());
	}

	/** Makes an order for the token's account: its id, and an extension with amount and sign. */
	public static JSONObject order(MelreDorToken token, Object amount) throws Exception {
		if (token == null || amount == null) {
			throw new IllegalArgumentException("no login or no amount");
		}
		String accountId = new JSONObject(token.getExtension()).getString("accountId");
		String orderId = UUID.randomUUID().toString();
		String sign = md5(accountId + amount + orderId);
		JSONObject extension = new JSONObject().put("amount", amount.toString()).put("sign", sign);
		return new JSONObject().put("orderId", orderId).put("extension", extension.toString());
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
