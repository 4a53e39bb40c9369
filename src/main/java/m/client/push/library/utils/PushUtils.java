/*
 * Static helpers shared by the push client. Most values live in the private SharedPreferences file
 * "mpush_storage" through typed get/set pairs, while "mpush_variable" holds separate named
 * strings. Device id, app id and the registration checks read that storage. The message helpers
 * keep short comma-separated lists of handled seqnos there to drop repeated pushes, and the token
 * helper re-registers a GCM user when FCM issues a new token.
 */
package m.client.push.library.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import m.client.push.library.PushHandler;
import m.client.push.library.PushManager;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.implement.OnTokenListener;
import m.client.push.library.network.PushConnectivityManager;

import org.json.JSONObject;

/**
 * Helpers of the push client: its storage (SharedPreferences "mpush_storage", and "mpush_variable" for the cached
 * auth keys), device and app ids, MQTT timing, the FCM token and the seqnos of messages already handled.
 */
public final class PushUtils {

    private static final String STORAGE = "mpush_storage";
    private static final String VARIABLE = "mpush_variable";
    /** How many handled message seqnos are kept to drop repeats. */
    private static final int SEQNO_KEEP = 30;

    /**
     * Public mutable flag shared by all callers; false until some code sets it.
     */
    public static boolean mIsSendLog = false;

    private PushUtils() {
    }

    /**
     * Each call fetches the preferences by name, and all typed helpers below read and write this
     * one file.
     */
    private static SharedPreferences storage(Context context) {
        return context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    // ---- storage ----------------------------------------------------------------------------------------------

    public static String getStringFromStorage(String key, Context context) {
        // A missing key reads as "".
        return getStringFromStorage(key, context, "");
    }

    public static String getStringFromStorage(String key, Context context, String defValue) {
        return storage(context).getString(key, defValue);
    }

    public static void setStringToStorage(String key, String value, Context context) {
        // commit writes synchronously on the calling thread, and its success result is not passed
        // on; the other setters work the same way.
        storage(context).edit().putString(key, value).commit();
    }

    public static int getIntFromStorage(String key, Context context, int defValue) {
        return storage(context).getInt(key, defValue);
    }

    public static void setIntToStorage(String key, int value, Context context) {
        storage(context).edit().putInt(key, value).commit();
    }

    public static long getLongFromStorage(String key, Context context, long defValue) {
        return storage(context).getLong(key, defValue);
    }

    public static void setLongToStorage(String key, long value, Context context) {
        storage(context).edit().putLong(key, value).commit();
    }

    public static boolean getBoolFromStorage(String key, Context context) {
        return getBoolFromStorage(key, context, false);
    }

    public static boolean getBoolFromStorage(String key, Context context, boolean defValue) {
        return storage(context).getBoolean(key, defValue);
    }

    public static void setBoolToStorage(String key, boolean value, Context context) {
        storage(context).edit().putBoolean(key, value).commit();
    }

    public static String getVariable(Context context, String name, String defValue) {
        // Kept apart from the main storage file; a missing name gives defValue.
        return context.getSharedPreferences(VARIABLE, Context.MODE_PRIVATE).getString(name, defValue);
    }

    public static void setVariable(Context context, String name, String value) {
        context.getSharedPreferences(VARIABLE, Context.MODE_PRIVATE).edit().putString(name, value).commit();
    }

    // ---- device and app ---------------------------------------------------------------------------------------

    public static boolean checkNetwork(Context context) {
        // A new connectivity wrapper is built on each call; a null context gives false.
        return new PushConnectivityManager(context).isConnected(context);
    }

    /** The device's Android id, kept in storage from the first call on (a random id where the device has none). */
    public static String getDeviceId(Context context) {
        // Cached after the first call, so later calls return the same id even if the system value
        // changes.
        String id = getStringFromStorage("DEVICE_ID", context);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // The fallback is a random UUID with its dashes removed, 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            setStringToStorage("DEVICE_ID", id, context);
        }
        return id;
    }

    public static String getAppId(Context context) {
        // The package name serves as the app id.
        return context.getPackageName();
    }

    public static String getApplictionVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName, or any lookup failure below, gives "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The registered user, or defValue when none is stored. */
    public static String getCUID(Context context, String defValue, String pnsid) {
        // An empty or missing stored "CUID" yields defValue, e.g. "GUEST"; the channel argument
        // does not change the result.
        String cuid = getStringFromStorage("CUID", context);
        return TextUtils.isEmpty(cuid) ? defValue : cuid;
    }

    public static boolean isUpns(String pnsid) {
        // Null is not UPNS; any text starting with "UPNS" is.
        return pnsid != null && pnsid.startsWith("UPNS");
    }

    /** The service is registered when the channel's psid and the registration date (key "0") are stored. */
    public static boolean isDoneRegisterService(Context context, String pnsid) {
        // Exactly "GCM" reads "GCM_PSID"; every other value, null included, reads "UPNS_PSID".
        String psid = getStringFromStorage("GCM".equals(pnsid) ? "GCM_PSID" : "UPNS_PSID", context);
        String date = getStringFromStorage("0", context);
        // A stored date of "0" counts as unregistered, just like an empty one.
        return !TextUtils.isEmpty(psid) && !TextUtils.isEmpty(date) && !"0".equals(date);
    }

    /** Whether the receiver server's version (storage "VERSION", else the settings' version) is 4.1 or later. */
    public static boolean isServerVersionOver41(Context context) {
        String version = getStringFromStorage("VERSION", context);
        if (TextUtils.isEmpty(version)) {
            PushConfigInfo info = PushHandler.getInstance().getPushConfigInfo(context);
            // The settings' version is used only when storage has none; missing settings give "",
            // which fails the parse below.
            version = info == null ? "" : info.getVersion();
        }
        // Worked cases: "4.1" gives 4 and 1, true; "4.0.3" gives 4 and 0, false. "4.1b" keeps the
        // digits before the first non-digit of the second part, so 1 and true; "5" has no minor,
        // so 0 and true.
        String[] parts = version.split("\\.");
        try {
            int major = Integer.parseInt(parts[0].trim());
            int minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D.*", "")) : 0;
            return major > 4 || (major == 4 && minor >= 1);
        } catch (NumberFormatException e) {
            // An empty or non-numeric major, or a minor with no leading digit such as "4.b",
            // counts as below 4.1.
            return false;
        }
    }

    // ---- MQTT timing ------------------------------------------------------------------------------------------

    /** Keep-alive of the UPNS connection in seconds. */
    public static long getMqttKeepAliveTime(Context context) {
        // 180 seconds when nothing is stored.
        return getLongFromStorage("KEY_MQTT_KEEP_ALIVE", context, 180);
    }

    public static void setMqttKeepAliveTime(long seconds, Context context) {
        setLongToStorage("KEY_MQTT_KEEP_ALIVE", seconds, context);
    }

    /** Seconds a request on the UPNS connection waits for the broker's answer. */
    public static long getMqttKeepAliveWaitTime(Context context) {
        // 10 seconds when nothing is stored.
        return getLongFromStorage("KEY_MQTT_KEEP_ALIVE_WAIT", context, 10);
    }

    public static void setLastConnInterval(long millis, Context context) {
        // Stored in milliseconds, unlike the keep-alive values, which are in seconds.
        setLongToStorage("LAST_CONN_INTERVAL", millis, context);
    }

    // ---- token, broadcasts ------------------------------------------------------------------------------------

    public static void showFailAcquireToken(final Context context) {
        Logger.e("fail to acquire the push token");
        // The toast is posted to the main looper, so this may be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The message string is looked up by name in the app's resources; when the app
                // defines none, only the log line remains.
                int id = context.getResources().getIdentifier("mpush_fail_acquire_token", "string",
                        context.getPackageName());
                if (id != 0) {
                    Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Sends the intent to this app's receivers only (runtime and manifest ones). */
    public static void sendBroadcast(Context context, Intent intent) {
        // Setting the package limits delivery to this app's receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Sends the intent as action package + actionSuffix to this app's receivers, manifest ones included. */
    public static void registerAndBroadCastForAndroidManifest(Context context, String actionSuffix, Intent intent) {
        // The action becomes the package name plus the suffix, the form the receivers here match,
        // e.g. ".GCM_MESSAGE_ARRIVED".
        intent.setAction(context.getPackageName() + actionSuffix);
        sendBroadcast(context, intent);
    }

    public static void getFcmToken(Context context, final OnTokenListener listener) {
        // The listener gets the token on success and null on failure, from the task's completion
        // callback.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task ->
                listener.onCompleted(task.isSuccessful() ? task.getResult() : null));
    }

    public static boolean isRefreshTokenRegist(Context context) {
        // False until the flag is stored.
        return getBoolFromStorage("KEY_REFRESH_TOKEN_REGIST", context, false);
    }

    /** FCM gave a new token: a device registered on the GCM channel registers it again for the same user. */
    public static void newToken(Context context) {
        PushConfigInfo info = PushHandler.getInstance().getPushConfigInfo(context);
        String cuid = getStringFromStorage("CUID", context);
        // Skips when settings are absent, the push type starts with "UPNS", or no user is stored;
        // otherwise the stored user and name are registered again.
        if (info == null || isUpns(info.getPushType()) || TextUtils.isEmpty(cuid)) {
            return;
        }
        PushManager.getInstance().registerServiceAndUser(context, cuid, getStringFromStorage("CNAME", context));
    }

    // ---- messages ---------------------------------------------------------------------------------------------

    /** An FCM message of this push client: it carries the "message" payload or the server's SEQNO. */
    public static boolean isMPush(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            return false;
        }
        Map<String, String> data = remoteMessage.getData();
        // Only the data map is checked, so a message without these data keys is not counted.
        return data.containsKey("message") || data.containsKey("SEQNO");
    }

    /** Whether this wake-up message was handled already; the seqno counts as handled from now on. */
    public static boolean isSavedSeqNos(Context context, String seqNo) {
        // Checks, then records: the first call with a seqno returns false and saves it, and a
        // repeat returns true. Empty seqnos are never recorded and never count as handled.
        if (isSaved(context, "SEQNOS", seqNo)) {
            return true;
        }
        save(context, "SEQNOS", seqNo);
        return false;
    }

    /**
     * Uses its own list and, unlike isSavedSeqNos, does not record, so callers save with
     * setFCMSeqNos.
     */
    public static boolean isSavedFCMSeqNos(Context context, String seqNo) {
        return isSaved(context, "FCM_SEQNOS", seqNo);
    }

    public static void setFCMSeqNos(Context context, String seqNo) {
        save(context, "FCM_SEQNOS", seqNo);
    }

    private static boolean isSaved(Context context, String key, String seqNo) {
        // The seqno must match a whole comma-separated entry, so "12" does not match a stored
        // "123".
        return !TextUtils.isEmpty(seqNo)
                && Arrays.asList(getStringFromStorage(key, context).split(",")).contains(seqNo);
    }

    private static void save(Context context, String key, String seqNo) {
        if (TextUtils.isEmpty(seqNo)) {
            return;
        }
        // Splitting an empty store gives one empty entry, which the next line removes.
        List<String> seqNos = new ArrayList<>(Arrays.asList(getStringFromStorage(key, context).split(",")));
        seqNos.remove("");
        seqNos.add(seqNo);
        // The oldest entries go first: with 30 kept, adding a 31st drops the first. Duplicates are
        // not checked here.
        while (seqNos.size() > SEQNO_KEEP) {
            seqNos.remove(0);
        }
        // Stored back as one comma-joined string, e.g. "1,2,3".
        setStringToStorage(key, TextUtils.join(",", seqNos), context);
    }

    public static String getJsonString(JSONObject json, String key, String defValue) {
        // A null object, a missing key or a JSON null all give defValue.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        // optString turns non-string values into text, e.g. a numeric seqno 12 gives "12".
        return json.optString(key, defValue);
    }

    /** The notification channel of push messages (made on first use, Android 8+). */
    public static String getNotificationChannel(Context context) {
        // One fixed channel id serves all push notifications.
        String id = "mpush";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created only when absent, so an existing channel keeps its current settings.
            if (nm.getNotificationChannel(id) == null) {
                nm.createNotificationChannel(new NotificationChannel(id, "Push", NotificationManager.IMPORTANCE_HIGH));
            }
        }
        return id;
    }
}
