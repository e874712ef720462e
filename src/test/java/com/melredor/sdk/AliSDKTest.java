/*
 * Each test builds a GameActivity with a game id and a cp id and calls AliSDK as a game would. It
 * then checks the activity's listener fields, the last UC call logged under UCGameSdk.TAG, or the
 * latest toast or dialog. UCGameSdk.defaultSdk() is one static object, so whatever a test sets on
 * it must be set back.
 */
package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AliSDKTest {
	private static final String PAY_EXT = "{\"sign\":\"s1\",\"amount\":\"6\"}";
	private final AliSDK sdk = AliSDK.getInstance();
	private GameActivity game;

	@Before
	public void start() {
		// Put back before every test, because SETTINGS is static and initGivesSuccessOrFailure
		// removes UCGameId.
		GameActivity.SETTINGS.put("UCGameId", "1001");
		GameActivity.SETTINGS.put("UCCpId", "7");
		game = Robolectric.buildActivity(GameActivity.class).create().get();
	}

	/** What the UC stand-in's last call got. */
	private static String uc() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UCGameSdk.TAG);
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	private static MLPayParams payParams(String extension) {
		MLPayParams data = new MLPayParams();
		data.setOrderID("o1");
		data.setExtension(extension);
		return data;
	}

	@Test
	public void initGivesSuccessOrFailure() {
		// The start() activity's init is expected to report 1, and a new one built without
		// UCGameId to report 2.
		assertEquals(1, game.code);
		GameActivity.SETTINGS.remove("UCGameId");
		assertEquals(2, Robolectric.buildActivity(GameActivity.class).create().get().code);
	}

	@Test
	public void broughtToFrontFinishesAndOnlyLastDestroyUnregisters() {
		Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).create();
		assertTrue(controller.get().isFinishing());
		// Destroying this second activity is expected to leave the receiver registered. The login
		// after it still hands a token to this activity, which has been MLSDK's listener since its
		// onCreate.
		controller.destroy();
		sdk.login();
		assertNotNull(controller.get().token);
		// The second onDestroy, matching the second create, is expected to unregister, so the
		// logout that follows never sets loggedOut.
		MLSDK.getInstance().onDestroy();
		sdk.logout();
		assertFalse(controller.get().loggedOut);
	}

	@Test
	public void exitCancelKeepsActivity() {
		sdk.exitSDK();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the click's queued work on the main looper, including the dismiss, before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void loginGivesToken() throws Exception {
		sdk.login();
		assertFalse(new JSONObject(game.token.getExtension()).getString("accountId").isEmpty());
		assertSame(game.token, MLSDK.getInstance().getUToken());
	}

	@Test
	public void logoutDropsToken() {
		sdk.login();
		sdk.logout();
		assertTrue(game.loggedOut);
		assertNull(MLSDK.getInstance().getUToken());
	}

	@Test
	public void submitExtraDataByType() {
		MLUserExtraData data = new MLUserExtraData();
		Map<String, String> map = new HashMap<String, String>();
		map.put("eventName", "LevelUp");
		map.put("serverId", "s9");
		map.put("roleCTime", "1500123");
		data.setMapUserExtraData(map);
		sdk.submitExtraData(data);
		// The trailing comma from HashMap's toString pins the value: roleCTime 1500123 must arrive
		// as exactly 1500, and serverId as zoneId.
		assertTrue(uc().contains("roleCTime=1500,") && uc().contains("zoneId=s9"));
		ShadowLog.clear();
		map.put("eventName", "ItemChange");
		sdk.submitExtraData(data);
		data.setDataType(1);
		sdk.submitExtraData(data);
		// An ItemChange event under type 0 and the same data under type 1 are both expected to
		// make no UC call.
		assertEquals("", uc());
		data.setDataType(2);
		data.setRoleLevel("007");
		sdk.submitExtraData(data);
		// Type 2 reads the fields.
		assertTrue(uc().contains("roleLevel=7,"));
	}

	@Test
	public void payNeedsLogin() {
		sdk.logout();
		sdk.pay(payParams(PAY_EXT));
		assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payAnswersUnpaidThenPaid() throws Exception {
		sdk.login();
		// A pay right after another is expected to get the toast asserted below, while one after a
		// 500 ms pause goes through.
		Thread.sleep(500);
		sdk.pay(payParams(PAY_EXT));
		String accountId = new JSONObject(game.token.getExtension()).getString("accountId");
		assertTrue(uc().contains("amount=6") && uc().contains("cpOrderId=o1") && uc().contains("sign=s1")
				&& uc().contains("accountId=" + accountId));
		assertEquals(11, game.code);
		sdk.pay(payParams(PAY_EXT));
		assertEquals("操作太频繁，请稍后重试", ShadowToast.getTextOfLatestToast());
		Thread.sleep(500);
		// Paid is set only for this call and reset at once, since the UC object outlives the test.
		// Unpaid is expected as 11 and paid as 10.
		UCGameSdk.defaultSdk().setPaid(true);
		sdk.pay(payParams(PAY_EXT));
		UCGameSdk.defaultSdk().setPaid(false);
		assertEquals(10, game.code);
	}

	@Test
	public void payWithoutSignGives11() throws Exception {
		sdk.login();
		Thread.sleep(500);
		sdk.pay(payParams("{\"amount\":\"6\"}"));
		assertEquals(11, game.code);
		// Without a sign the pay is expected to fail before UC's pay, so the last call logged is
		// still the login.
		assertTrue(uc().startsWith("login"));
	}

	@Test
	public void toChannelPayExtPaysServerOrder() throws Exception {
		sdk.login();
		Thread.sleep(500);
		MLPayParams data = new MLPayParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("amount", "6");
		sdk.toChannelPayExt(game, data, map);
		String sign = new JSONObject(data.getExtension()).getString("sign");
		assertTrue(uc().contains("cpOrderId=" + data.getOrderID()) && uc().contains("sign=" + sign));
	}

	@Test
	public void generateUrlSortedParamString() {
		Map<String, String> kv = new HashMap<String, String>();
		kv.put("b", "2");
		kv.put("a", "1");
		kv.put("c", null);
		// Keys come out sorted. With true, an entry whose value is null is left out; with false,
		// it appears with an empty value.
		assertEquals("a=1&b=2", AliSDK.generateUrlSortedParamString(kv, "&", true));
		assertEquals("a=1&b=2&c=", AliSDK.generateUrlSortedParamString(kv, "&", false));
	}
}
