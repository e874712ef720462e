/*
 * Bridges a game-side SDK layer (MLSDK) to UCGameSdk for init, login, logout, payment, exit and
 * role-data reporting, converting its parameter and result objects into SDKParams calls. initSDK
 * must run first: it reads the channel config, captures the activity, registers eventReceiver and
 * starts the UC init. The UC outcomes come back asynchronously through the annotated handlers in
 * eventReceiver, which forward numeric result codes (1, 2, 5, 10, 11) to MLSDK.onResult or call
 * onLoginResult and onLogout. Exceptions thrown synchronously in initSDK, login and pay are
 * reported with the same codes 2, 5 and 11.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melredor.MelreDorPay;
import com.melredor.sdk.verify.MelreDorToken;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AliSDK {
	protected static final String TAG = "AliSDK";
	/**
	 * Created lazily on the first getInstance call and shared by every later caller.
	 */
	private static AliSDK instance;
	private Activity activity;
	/**
	 * Set when onCreate sees a brought-to-front intent and finishes that activity; the following
	 * onDestroy then keeps eventReceiver registered and clears the flag.
	 */
	private boolean mRepeatCreate = false;
	private int gameId;
	private int cpId;
	private String apiKey;
	private boolean debug;
	private String orientation;
	private String pullUpInfo;
	/**
	 * Static, so the 500 ms click window is shared by every call to isFastClick.
	 */
	private static long lastClickTime;
	
	private static final int MIN_CLICK_DELAY_TIME = 500;

	public static AliSDK getInstance() {
		if (instance == null)
			instance = new AliSDK();
		return instance;
	}

	/**
	 * Config keys are read as given; their values feed the ParamInfo and SDKParams built in
	 * initSDK.
	 */
	private void parseSDKParams(MLSDKParams params) {
		gameId = params.getInt("UCGameId");
		cpId = params.getInt("UCCpId");
		apiKey = params.getString("UCApiKey");
		debug = params.getBoolean("UCDebugMode");
		orientation = params.getString("ali_screen_orientation");
	}

	public void initSDK(MLSDKParams data) {
		try {
			parseSDKParams(data);
			activity = MLSDK.getInstance().getContext();

			UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

			// Registered before the UC init so that a duplicate activity can be closed without
			// tearing down the event receiver used by the live instance.
			MLSDK.getInstance().setActivityCallback(
					new MLActivityCallbackAdapter() {
						@Override
						public void onDestroy() {
							if (!mRepeatCreate)
								UCGameSdk.defaultSdk().unregisterSDKEventReceiver(
										eventReceiver);
							if (mRepeatCreate) {
								Log.i(TAG, "onDestroy is repeat activity!");
								mRepeatCreate = false;
							}
						}

						@Override
						public void onCreate() {
							super.onCreate();

							// 判斷是否是重复创建的 activity
							if ((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
								Log.i(TAG,
										"onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
								mRepeatCreate = true;
								MLSDK.getInstance().getContext().finish();
							}
						}
					});
			ParamInfo gameParamInfo = new ParamInfo();
			gameParamInfo.setGameId(gameId);
            // Only "landscape", matched case-insensitively, selects landscape; any other value,
            // including null, falls back to portrait.
            if("landscape".equalsIgnoreCase(orientation)){
                gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
            }else{
                gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
            }
            
			Intent intent = activity.getIntent();
			// The launching intent's data URI, possibly null, is passed through as pullup_info.
			pullUpInfo = intent.getDataString();
			Log.e(TAG, "pullUpInfo1 = " + pullUpInfo);
			
			SDKParams sp = new SDKParams();
			sp.put("gameParams", gameParamInfo);
			sp.put("debugMode", debug);
            sp.put("pullup_info", pullUpInfo);
            Log.e(TAG, "onCreate with flag 222 ");
            Log.e(TAG, "pullUpInfo2 = " + pullUpInfo);
            Log.e(TAG, "onCreate with flag 222 "+pullUpInfo);
			try {
				UCGameSdk.defaultSdk().initSdk(MLSDK.getInstance().getContext(),
						sp);
				Log.e(TAG, "pullUpInfo3 = " + pullUpInfo);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			// Code 2 is the same code onInitFailed reports, so callers see one failure code
			// whether the init throws or the SDK fails asynchronously.
			MLSDK.getInstance().onResult(2, e.getMessage());
			e.printStackTrace();
		}
	}

	public void login() {
		try {
			// Completion arrives later through the event-4 or event-5 handler; only a synchronous
			// exception is reported here with code 5.
			UCGameSdk.defaultSdk().login(MLSDK.getInstance().getContext(), null);
		} catch (Exception e) {
			MLSDK.getInstance().onResult(5, e.getMessage());
			e.printStackTrace();
		}
	}

	public void logout() {
		try {
			UCGameSdk.defaultSdk()
					.logout(MLSDK.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	public void toChannelPayExt(Activity act, MLPayParams data, Map map) {
		// Delegates entirely to MelreDorPay; the UC pay call in pay is not involved on this path.
		MelreDorPay.getInstance().toGetOrder(act, data, map);
	}

	public void exitSDK() {
		try {
			UCGameSdk.defaultSdk().exit(MLSDK.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires a login token whose extension JSON holds accountId, and a pay extension JSON
	 * holding sign and amount. A missing key or bad JSON throws and is reported as code 11.
	 */
	public void pay(MLPayParams data) {
		try {
			MelreDorToken token = MLSDK.getInstance().getUToken();
			if (token == null) {
				Toast.makeText(MLSDK.getInstance().getContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
				return;
			}
			//实现防连点功能
			if (!isFastClick()) {
				Toast.makeText(MLSDK.getInstance().getContext(),"操作太频繁，请稍后重试", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String ext = token.getExtension();
			JSONObject js = new JSONObject(ext);
			String accountId = js.getString("accountId");

			//获取支付用的sign
			String extPay = data.getExtension();
			JSONObject jsonPay = new JSONObject(extPay);
			String sign = jsonPay.getString("sign");
			String amount = jsonPay.getString("amount");

			Log.e(TAG, "sign: " + sign);

			SDKParams sp = new SDKParams();
			sp.put("amount", amount);
			sp.put("cpOrderId", data.getOrderID());
			sp.put("accountId", accountId);
			sp.put("signType", "MD5");
			sp.put("sign", sign);
			UCGameSdk.defaultSdk().pay(MLSDK.getInstance().getContext(), sp);
		} catch (Exception e) {
			MLSDK.getInstance().onResult(11, e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Builds key=value pairs in ascending key order. A null value becomes an empty string, and
	 * with nullExcluded such pairs are skipped. Example: {b="2", a="1", c=null}, splitter "&",
	 * nullExcluded true gives "a=1&b=2".
	 */
	public static String generateUrlSortedParamString(Map<String, String> kv,
			String splitter, boolean nullExcluded) {
		StringBuffer sbResult = new StringBuffer();
		List<String> listKey = new ArrayList<String>(kv.keySet());
		Collections.sort(listKey);
		String key;
		String value;

		for (int i = 0; i < listKey.size(); i++) {
			key = listKey.get(i);
			value = kv.get(key) == null ? "" : kv.get(key);

			// 是否跳过空值
			if (!nullExcluded || value.length() != 0) {
				sbResult.append(key).append("=")
						.append(value);
				if (!StringUtils.isEmpty(splitter)) {
					sbResult.append(splitter);
				}
			}
		}

		// Drops the last character, the splitter appended after the final pair.
		if (sbResult.length() > 0 && !StringUtils.isEmpty(splitter)) {
			sbResult.deleteCharAt(sbResult.length() - 1);
		}

		return sbResult.toString();
	}

	/**
	 * 判断两次点击事件间隔
	 */
	public static boolean isFastClick() {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = curClickTime;
		return flag;
	}

	/**
	 * 提交角色扩展信息
	 */
	public void submitExtraData(MLUserExtraData data) {
		Log.d("UCGameSDK", "提交游戏扩展数据....");
		// Type 0 takes its values from the string map; every other type uses the typed getters.
		if (data.getDataType() == 0) {
			if (data.getMapUserExtraData() != null
					&& data.getMapUserExtraData().size() > 0) {
				Map<String, String> map = data.getMapUserExtraData();
				Log.d("UCGameSDK",
						"提交游戏扩展数据ing...." + map.get("roleId"));

				// Events named ItemChange are dropped without reporting role data.
				if (map.get("eventName").equals("ItemChange")) {
					return;
				}

				SDKParams sp = new SDKParams();
				sp.put("roleId", map.get("roleId"));
				sp.put("roleName", map.get("roleName"));
				sp.put("roleLevel", map.get("roleLevel"));
				sp.put("zoneId", map.get("serverId"));
				sp.put("zoneName", map.get("serverName"));
				if (map.get("roleCTime") != null) {
					Log.e("roleCTime=====", "roleCTime   "
							+ map.get("roleCTime"));
					// Integer division by 1000, so 1700000000123 becomes 1700000000.
					sp.put("roleCTime", Long.valueOf(map.get("roleCTime")) / 1000l);
				}
				
				try {
					UCGameSdk.defaultSdk().submitRoleData(
							MLSDK.getInstance().getContext(), sp);
					Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Log.e("UCGameSDK", "submitExtraData:" + data.getRoleCTime());
			// 类型 1 和 5 不上报
			if (data.getDataType() != 1 && data.getDataType() != 5) {
				SDKParams sp = new SDKParams();
				sp.put("roleId", data.getRoleID());
				sp.put("roleName", data.getRoleName());
				// roleLevel must parse as a long here; a non-numeric level throws
				// NumberFormatException before the try block, so it escapes this method.
				sp.put("roleLevel", Long.parseLong(data.getRoleLevel()));
				sp.put("zoneId", data.getServerID());
				sp.put("zoneName", data.getServerName());
				if (data.getRoleCTime() != null && data.getRoleCTime().length() > 0) {
					Log.e("roleCTime=====", "roleCTime11   " + data.getRoleCTime());
					long roleCTime = Long.parseLong(data.getRoleCTime()) / 1000l;
					sp.put("roleCTime", roleCTime);
					Log.e("roleCTime=====", "roleCTime   " + Long.toString(roleCTime));
					Log.e("ucsdk=====", sp.toString());
				}
				try {
					UCGameSdk.defaultSdk().submitRoleData(
							MLSDK.getInstance().getContext(), sp);
					Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			MLSDK.getInstance().onResult(1, "init success");
		}

		@Subscribe(event = 2)
		private void onInitFailed(String message) {
			MLSDK.getInstance().onResult(2, "init failed");
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			Log.e("sid", "login success");
			Map<String, String> map = new HashMap<String, String>();
			map.put("sid", sid);
			MLSDK.getInstance().onLoginResult(map);
		}

		@Subscribe(event = 5)
		private void onLoginFailed(String code) {
			MLSDK.getInstance().onResult(5, "login failed." + code);
		}

		@Subscribe(event = 13)
		private void onLogoutSucc() {
			MLSDK.getInstance().onLogout();
		}

		@Subscribe(event = 14)
		private void onLogoutFailed() {
		}

		@Subscribe(event = 15)
		private void onExit(String message) {
			// Finishes the activity and then terminates the whole process.
			MLSDK.getInstance().getContext().finish();
			System.exit(0);
		}

		@Subscribe(event = 16)
		private void onExitCanceled(String message) {
		}

		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			// Reports code 10 as soon as the order is created, without checking orderInfo.
			MLSDK.getInstance().onResult(10, "pay success");
		}

		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			MLSDK.getInstance().onResult(11, "pay failed");
		}
	};

}
