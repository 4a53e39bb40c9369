/*
 * Static helpers for push registration. Each helper first checks the network and only logs and
 * returns when it is unavailable; otherwise it posts the PushManager call to a Handler. decode is
 * a separate string routine that reverses characters encoded with two alternating XOR keys.
 * registerIfNeeded registers the device user only when the stored login flag is false.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;

import m.client.push.library.PushManager;
import m.client.push.library.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.setting.DebugLog;

public class PushRegistrar {

	/**
	 * Walks from the last character towards the first, XORing characters with 66 and 122 in turn.
	 * For a length of three, index 2 uses 66, index 1 uses 122 and index 0 uses 66. An empty input
	 * returns an empty string.
	 */
	public static String decode(String str) {
		char[] charArray = str.toCharArray();

		for (int i = charArray.length - 1; i >= 0; i--) {
			charArray[i] = (char) ((charArray[i] ^ 66));
			--i;

			if (i < 0) {
				break;
			}

			charArray[i] = (char) ((charArray[i] ^ 122));
		}

		return new String(charArray);
	}



	public static void unregisterPushUser2(final Context con) {
		if (!PushUtils.checkNetwork(con)) {
			DebugLog.d(XorStringDecoder.decode(""));
			return;
		}
		// new Handler() binds to the calling thread's Looper and throws if that thread has none.
		// The posted work runs on a later pass of that loop, not within this call.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				PushManager manager = PushManager.getInstance();
				manager.unregisterPushUser(con, KeyValue.decodeXor(""), JsInterface.decode(""));
			}
		});
	}

	public static void registerPush(final Context con) {
		if (!PushUtils.checkNetwork(con)) {
			DebugLog.d(XorStringDecoder.decode(""));
			return;
		}
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				PushManager manager = PushManager.getInstance();
				manager.initPushServer(con);
				manager.registerPushService(con);
			}
		});
	}

	public static void unregisterPushService2(final Context con) {
		if (!PushUtils.checkNetwork(con)) {
			DebugLog.d(ContentItem.decodeXor(""));
			return;
		}
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				PushManager manager = PushManager.getInstance();
				manager.unregisterPushService(con);
			}
		});
	}

	public static void updateBadgeNumber(final Context con) {

		if (!PushUtils.checkNetwork(con)) {
			DebugLog.d(ContentItem.decodeXor(""));
			return;
		}

		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				PushManager manager = PushManager.getInstance();
				manager.initBadgeNo(con, XorStringDecoder.decode(""));
			}
		});
	}

	public static void registerDeviceUser(final Context con) {
		if (!PushUtils.checkNetwork(con)) {
			DebugLog.d(ContentItem.decodeXor(""));
			return;
		}

		JSONObject params = new JSONObject();
		try {
			// The key joins the device UUID and the app id, and the same value is stored under two
			// JSON names. A JSONException is only printed, so registration goes ahead with
			// whatever fields were added.
			String userKey = DeviceUtil.getUUID(con) + XorStringDecoder.decode("")+ECConstants.APP_ID_CN;//회원키 set
			DebugLog.d( ContentItem.decodeXor("")+userKey);
			params.put(XorStringDecoder.decode(""), userKey);
			params.put(ContentItem.decodeXor(""), userKey);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The preference is cleared inside the posted task, so it changes only when
				// registration actually starts.
				ECPreferences.put(con, XorStringDecoder.decode(""), false);
				PushManager manager = PushManager.getInstance();
				manager.registerServiceAndUser(con, params);
			}
		});
	}

	/**
	 * Registration is skipped when the stored flag is true; when the key is missing the default
	 * false applies, so the device user gets registered.
	 */
	public static void registerIfNeeded(final Context context) {
		boolean isLoggedIn = ECPreferences.getValue(context, ContentItem.decodeXor(""), false);
		DebugLog.d(XorStringDecoder.decode("")+isLoggedIn);
		if(isLoggedIn) {
			return;
		}
		registerDeviceUser(context);
	}
}
