/*
 * Keeps one shared instance whose inited flag must be true before login, logout, exit, pay and
 * submitRoleData run; initSdk sets that flag only when gameParams holds a ParamInfo with a
 * positive game id. The outcomes of those calls become event numbers, which fire passes by
 * reflection to the Subscribe methods of registered receivers, and exit fires its event only once
 * a dialog button is pressed.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for UC's game SDK, a sign-in and billing service that is not rebuilt. Answers at once
 * through the registered receivers, logs each call's params under TAG, and pay answers unpaid
 * unless a test has called setPaid(true).
 */
public class UCGameSdk {
	public static final String TAG = "UCStandIn";
	private static final UCGameSdk sdk = new UCGameSdk();
	private final Set<SDKEventReceiver> receivers = new CopyOnWriteArraySet<SDKEventReceiver>();
	private boolean inited;
	private boolean loggedIn;
	private boolean paid;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		checkActivity("initSdk", activity, params);
		ParamInfo info = (ParamInfo) params.get("gameParams");
		inited = info != null && info.getGameId() > 0;
		fire(inited ? 1 : 2, inited ? null : "no game id");
	}

	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check("login", activity, params);
		loggedIn = true;
		fire(4, UUID.randomUUID().toString());
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check("logout", activity, params);
		fire(loggedIn ? 13 : 14, null);
		loggedIn = false;
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check("exit", activity, params);
		new AlertDialog.Builder(activity).setMessage("退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> fire(15, "exit"))
				.setNegativeButton("取消", (dialog, which) -> fire(16, "cancel")).show();
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check("pay", activity, params);
		fire(paid ? 7 : 8, new OrderInfo());
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check("submitRoleData", activity, params);
	}

	private void checkActivity(String call, Activity activity, SDKParams params) throws AliLackActivityException {
		Log.i(TAG, call + " " + params);
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void check(String call, Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		checkActivity(call, activity, params);
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	/** Calls each receiver's methods marked for the event, with arg where they take one. */
	private void fire(int event, Object arg) {
		for (SDKEventReceiver receiver : receivers) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe != null && subscribe.event() == event) {
					method.setAccessible(true);
					try {
						method.invoke(receiver, method.getParameterCount() == 0 ? new Object[0] : new Object[] { arg });
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
