/*
 * Handles incoming Firebase Cloud Messaging messages for the push library and turns each accepted
 * one into either a connection wake-up or an app broadcast. messageReceived drops messages that
 * PushUtils.isMPush rejects, logs the message fields, takes the "message" data entry and a
 * sequence number, and passes both to generateNotification, which runs on the main looper. A
 * payload that is empty or contains the DOZ_DUMMY marker schedules alarms, holds the screen lock
 * on a timed schedule and starts UPNSConnectService. Any other payload is checked for duplicates
 * by sequence number, parsed as JSON, decrypted when mps.enc asks for it, and broadcast as a
 * GCM_MESSAGE_ARRIVED intent. State shared across calls lives in PushUtils storage and the
 * UPNSJobService singleton.
 */
package m.client.push.library;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.common.PushLog;
import m.client.push.library.receiver.UpnsActionReceiver;
import m.client.push.library.seed.SEED;
import m.client.push.library.service.GCMIntentService;
import m.client.push.library.service.UPNSConnectService;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.utils.PushAESUtil;
import m.client.push.library.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessagingManager {

    /**
     * Shared instance, created lazily by getInstance on the first call and returned unchanged
     * after that.
     */
    static PushMessagingManager instance;

    public static PushMessagingManager getInstance() {
        if (instance == null) {
            instance = new PushMessagingManager();
        }
        return instance;
    }

    /**
     * Token refresh is handled entirely by PushUtils.newToken.
     */
    public void newToken(Context context) {
        PushUtils.newToken(context);
    }

    /**
     * setComponent retargets the given root intent to GCMIntentService in this package and returns
     * that same intent, which is then used to start the service when the app task is removed.
     */
    public void taskRemoved(Context context, Intent rootIntent) {
        Logger.e(" app is kill");
        Intent restartServiceIntent = rootIntent
                .setComponent(new ComponentName(context.getPackageName(),
                        GCMIntentService.class.getName()));
        context.startService(restartServiceIntent);
    }

    public void messageReceived(Context context, RemoteMessage remoteMessage) {

        // Messages that PushUtils.isMPush does not accept are dropped here, before any config is
        // read or file logging is switched on.
        if (!PushUtils.isMPush(remoteMessage)) {
            Logger.i("is MPush : false");
            return;
        }
        // File logging is switched on before the fields are logged, so those lines also reach the
        // log file.
        PushConfigInfo info = PushHandler.getInstance().getPushConfigInfo(context);
        if (info != null && info.getIsFileLog()) {
            // 파일로그 사용
            PushLog.setUseFileLogging(context, "Y", true);
        }
        // The field logging sits in a try so that a failure in any getter only writes an error,
        // and the payload handling below still runs.
        if (remoteMessage != null) {
            try {
                PushLog.i("onMessageReceived",
                        "data : " + remoteMessage.getData().toString());
                PushLog.i("onMessageReceived",
                        "collapsekey : " + remoteMessage.getCollapseKey());
                PushLog.i("onMessageReceived",
                        "from : " + remoteMessage.getFrom());
                PushLog.i("onMessageReceived",
                        "messageid : " + remoteMessage.getMessageId());
                PushLog.i("onMessageReceived",
                        "msg type : " + remoteMessage.getMessageType());
                PushLog.i("onMessageReceived",
                        "getTo : " + remoteMessage.getTo());
                PushLog.i("onMessageReceived",
                        "sentTime : " + remoteMessage.getSentTime());
                PushLog.i("onMessageReceived",
                        " Ttl : " + remoteMessage.getTtl());
            } catch (Exception e) {
                Logger.e("messsge is null");
            }

            // Only the "message" entry of the data map becomes the payload; the only other data
            // key used is SEQNO below.
            String messageData = remoteMessage.getData().get("message");

            try {
                // This block only logs. Marker payloads are logged raw, other payloads are parsed
                // so they can be printed with a one-space indent, and a JSONException falls back
                // to the raw text, so malformed JSON still reaches generateNotification.
                if (TextUtils.isEmpty(messageData) || messageData
                        .contains("DOZ_DUMMY")) {
                    // An empty payload is replaced with the marker, so a message without a
                    // "message" entry is handled as a wake-up. For example, a null entry becomes
                    // "DOZ_DUMMY" and takes the marker path in generateNotification.
                    if (TextUtils.isEmpty(messageData)) {
                        messageData = "DOZ_DUMMY";
                    } else {
                        PushLog.i("onMessageReceived", messageData);
                    }
                } else {
                    JSONObject jsonObject = new JSONObject(messageData);
                    PushLog.i("onMessageReceived", jsonObject.toString(1));
                }
            } catch (JSONException e) {
                if (!TextUtils.isEmpty(messageData)) {
                    PushLog.i("onMessageReceived", messageData.toString());
                } else {
                    PushLog.i("onMessageReceived", "data is null");
                }
            }
            // The collapse key overwrites the initial "0" unless that call throws, and the SEQNO
            // entry is the fallback when the key is empty. seqNo therefore ends up null when
            // neither source has a value, and stays "0" only if getCollapseKey throws.
            String seqNo = "0";
            if (!TextUtils.isEmpty(messageData)) {
                try {
                    seqNo = remoteMessage.getCollapseKey();
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(seqNo)) {
                    try {
                        seqNo = remoteMessage.getData().get("SEQNO");
                    } catch (Exception e) {
                    }
                }
                generateNotification(context, messageData, seqNo);
            }
        }
    }

    /**
     * Queues one payload for processing on the main thread, so the work runs after messageReceived
     * has already returned.
     */
    private void generateNotification(final Context context,
            final String payload, final String seqNo) {
        PushLog.i("notificatoin", payload);
        // The runnable is posted to the main looper, so every new Handler() created inside run()
        // is also bound to the main looper, and all the delayed steps below run on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    String jsonString = payload;
                    if (TextUtils.isEmpty(jsonString)) {
                        PushLog.d("GCMIntentService", "JsonString::: " + jsonString);
                        return;
                    }

                    // Marker path: any payload containing DOZ_DUMMY, including the one substituted
                    // for an empty message, wakes the persistent connection instead of producing a
                    // broadcast.
                    if (jsonString.contains("DOZ_DUMMY")) {
                        Logger.i("UPNS START : true");
                        // The UPNS_STOP flag is cleared before the duplicate check, so even a
                        // repeated marker resets it.
                        PushUtils.setBoolToStorage("UPNS_STOP",
                                false, context);
                        // A marker whose sequence number is already saved stops here, so only the
                        // first delivery schedules alarms and starts the service. This list is
                        // separate from the FCM sequence-number list used on the data path.
                        if (PushUtils.isSavedSeqNos(context, seqNo)) {
                            Logger.i("UPNS is already received ");
                            return;
                        }
                        PushLog.d("GCM IntentService", "[IntentService] DOZ_DUMMY received.");

                        // The four start-up steps share one try, so a throw skips the steps after
                        // it. setAlarmClock and setAlarmManager catch their own exceptions, so
                        // only the screen-lock call or the service start can cut the sequence
                        // short.
                        try {
                            setAlarmClock(context);
                            setAlarmManager(context);
                            UPNSJobService.getInstance().setScreenLock(true,
                                    context);
                            setConnectService(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // After 100 ms the notification tagged ".DOZE_DUMMY_STRING" with id 0 is
                        // cancelled. The reconnect line is then logged 3 s later or at once,
                        // depending on KEY_IS_DOZEMODE_DELAY_CONNECTION, which reads as true when
                        // it was never stored.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PushLog.i("GCM IntentService", "[IntentService] doze.");
                                final NotificationManager notificationManager = (NotificationManager) context
                                        .getSystemService(
                                                Context.NOTIFICATION_SERVICE);
                                notificationManager.cancel(
                                        ".DOZE_DUMMY_STRING", 0);
                                PushLog.d(
                                        "GCM IntentService",
                                        "[IntentService] DOZE NOTIFICATION CANCEL");

                                boolean isDelay = PushUtils
                                        .getBoolFromStorage(
                                                "KEY_IS_DOZEMODE_DELAY_CONNECTION",
                                                context, true);
                                Logger.i("doze delay :" + isDelay);
                                if (isDelay) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PushLog.d(
                                                    "GCM IntentService",
                                                    "[IntentService] DOZE MODE GCM Received :: [UPNSCallback] connectionLost:: UPNSService Reconnect");
                                        }
                                    }, 3000);
                                    return;
                                }

                                PushLog.d(
                                        "GCM IntentService",
                                        "[IntentService] DOZE MODE GCM Received :: [UPNSCallback] connectionLost:: UPNSService Reconnect");
                            }
                        }, 100);

                        // Screen-lock timeline for a marker: taken at 0 s by the start-up block,
                        // released and taken again at 5 s, then released at 20 s (5 s plus 15 s).
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UPNSJobService.getInstance().setScreenLock(false,
                                        context);
                                UPNSJobService.getInstance().setScreenLock(true,
                                        context);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        UPNSJobService.getInstance()
                                                .setScreenLock(false, context);
                                    }
                                }, 15000);
                            }
                        }, 5000);

                    } else {
                        // Data path: duplicates are checked against the FCM sequence-number list,
                        // which is separate from the marker list.
                        if (PushUtils
                                .isSavedFCMSeqNos(context, seqNo)) {
                            PushLog.d("fcm multi push",
                                    "============== multiple fcm message seqno [ "
                                            + seqNo + "] exception =============");
                            return;
                        }

                        // The number is saved before parsing, so a later copy with the same number
                        // is dropped even when this one is not valid JSON or has no "mps".
                        PushUtils.setFCMSeqNos(context, seqNo);

                        JSONObject json = new JSONObject(jsonString);
                        JSONObject apsJson = json.optJSONObject("aps");
                        JSONObject mpsJson = json.optJSONObject("mps");
                        // Without an "mps" object nothing is broadcast.
                        if (mpsJson == null) {
                            PushLog.d("GCMIntentService", "mps is null");
                            return;
                        }
                        String appId = mpsJson.optString("appid");
                        // The action is the package name plus ".GCM_MESSAGE_ARRIVED"; for package
                        // com.example.app it becomes com.example.app.GCM_MESSAGE_ARRIVED.
                        String actionType = context.getPackageName()
                                + ".GCM_MESSAGE_ARRIVED";
                        Intent intent = new Intent(actionType);

                        // mps.enc selects the key. "PBK" uses the key held by PushAESUtil, "PVK"
                        // uses the stored GCM_PSID token, and any other value forwards the payload
                        // unchanged.
                        String enc = PushUtils.getJsonString(mpsJson,
                                "enc", "");
                        if (enc.equals("PBK")) {
                            String alert = PushUtils.getJsonString(apsJson,
                                    "alert", "");
                            String ext = PushUtils.getJsonString(mpsJson,
                                    "ext", "");
                            String key = "";
                            // If reading or decrypting the stored key throws, the key becomes
                            // empty and both field decrypts below still run with it. Their
                            // failures are caught, and the fields stay as received.
                            try {
                                PushAESUtil aes = PushAESUtil.getInstance(context);
                                key = aes.decrypt(aes.getkey());
                                // a 16-character key is doubled to 32 characters
                                if (key.length() == 16) {
                                    key = key + key;
                                }
                            } catch (Exception e) {
                                key = "";
                            }

                            // Each field is decrypted in its own try, so a bad alert does not stop
                            // ext from being decrypted. Decoded bytes become text in the platform
                            // default charset.
                            try {
                                byte[] decodedBytes = SEED.decryptFromBase64(alert,
                                        key);
                                String resultAlert = new String(decodedBytes);
                                apsJson.put("alert", resultAlert);
                                // The aps entry is replaced by the string form of the updated
                                // object. Receivers of a decrypted message therefore get "aps",
                                // and likewise "mps", as a JSON string rather than a nested
                                // object.
                                json.put("aps", apsJson.toString());
                                Logger.w(resultAlert);
                            } catch (Exception e1) {
                                Logger.e("[IntentService] alert decrypt error");
                            }

                            try {
                                byte[] extBytes = SEED
                                        .decryptFromBase64(ext,
                                                key);
                                String resultExt = new String(extBytes);
                                mpsJson.put("ext", resultExt);
                                json.put("mps", mpsJson.toString());
                                Logger.w(resultExt);
                            } catch (Exception e2) {
                                Logger.e("[IntentService] ext decrypt error");
                            }

                        } else if (enc.equals("PVK")) {
                            String alert = PushUtils.getJsonString(apsJson,
                                    "alert", "");
                            String ext = PushUtils.getJsonString(mpsJson,
                                    "ext", "");
                            // The PVK key is the token that the registration listeners save as
                            // GCM_PSID, so decryption depends on that stored token being current.
                            String pvk = PushUtils.getStringFromStorage("GCM_PSID", context);

                            try {
                                byte[] decodedBytes = SEED.decryptFromBase64(alert,
                                        pvk);
                                String resultAlert = new String(decodedBytes);
                                apsJson.put("alert", resultAlert);
                                json.put("aps", apsJson.toString());
                                Logger.w(resultAlert);
                            } catch (Exception e1) {
                                Logger.e("[IntentService] alert decrypt error");
                            }

                            try {
                                byte[] extBytes = SEED
                                        .decryptFromBase64(ext,
                                                pvk);
                                String resultExt = new String(extBytes);
                                mpsJson.put("ext", resultExt);
                                json.put("mps", mpsJson.toString());
                                Logger.w(resultExt);
                            } catch (Exception e2) {
                                Logger.e("[IntentService] ext decrypt error");
                            }

                        }

                        // JSON carries the possibly rewritten message. The ORIGINAL_PAYLOAD extras
                        // keep the text as received and its bytes in the platform default charset.
                        intent.putExtra("JSON", json.toString());
                        intent.putExtra("PSID",
                                PushUtils.getStringFromStorage(
                                        "GCM_PSID",
                                        context));
                        intent.putExtra("ORIGINAL_PAYLOAD_STRING", payload);
                        intent.putExtra("ORIGINAL_PAYLOAD_BYTES", payload.getBytes());

                        // KEY_USE_SCREEN_LOCK reads as true when unset, so unless it was stored as
                        // false the screen lock is held for 15 s around delivery.
                        if (PushUtils.getBoolFromStorage(
                                "KEY_USE_SCREEN_LOCK", context, true)) {
                            UPNSJobService.getInstance().setScreenLock(true, context);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UPNSJobService.getInstance().setScreenLock(false, context);
                                }
                            }, 15000);
                        }
                        PushUtils
                                .registerAndBroadCastForAndroidManifest(context,
                                        ".GCM_MESSAGE_ARRIVED", intent);

                    }
                } catch (JSONException e) {
                    // A payload that is not valid JSON ends here with nothing broadcast, its
                    // sequence number already recorded.
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * On Android M and later, sets an alarm clock that fires UpnsActionReceiver 500 ms from now.
     * The alarm info has no show intent, and any exception is swallowed so the caller continues.
     */
    void setAlarmClock(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AlarmManager alarmManager = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, UpnsActionReceiver.class);
                int flag = 0;
                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flag = PendingIntent.FLAG_IMMUTABLE;
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                }
                // Scheduling again with an equal PendingIntent (same receiver intent, request code
                // 0) replaces the earlier alarm clock rather than adding one.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 500, null), pendingIntent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Schedules an exact RTC_WAKEUP alarm 2 s ahead that may fire while the device is idle. It
     * sends the ACTION_UPNS broadcast, with BUNDLE ".ALARM_ON", to UpnsActionReceiver.
     */
    private void setAlarmManager(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(context, UpnsActionReceiver.class);
                // The action keeps this PendingIntent distinct from the one in setAlarmClock, even
                // though both use request code 0 and the same receiver, because intent matching
                // compares actions but not extras.
                intent.setAction(
                        context.getPackageName() + ".ACTION_UPNS");
                intent.putExtra("BUNDLE",
                        ".ALARM_ON");

                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // FLAG_UPDATE_CURRENT reuses the existing PendingIntent and refreshes its
                    // extras, so repeated markers reschedule one alarm instead of stacking
                    // several.
                    pendingIntent = PendingIntent.getBroadcast(context, 0,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE
                                    | PendingIntent.FLAG_UPDATE_CURRENT);
                } else {
                    pendingIntent = PendingIntent.getBroadcast(context, 0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                AlarmManager alarmManager = (AlarmManager) context
                        .getSystemService(Context.ALARM_SERVICE);
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + 2000, pendingIntent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts UPNSConnectService as a foreground service with action ".RESTART_PUSHSERVICE" and
     * takes the screen lock. Which branch runs depends on KEY_IS_DUMMY_RECONNECT, which reads as
     * false when unset.
     */
    private void setConnectService(Context context) {
        if (PushUtils.getBoolFromStorage(
                "KEY_IS_DUMMY_RECONNECT", context, false)) {
            // With the flag set, the pending reconnect is cancelled first and the start is
            // deferred by 100 ms. The start is skipped when
            // UPNSJobService.getIsForegroundService() returns true.
            UPNSJobService.getInstance().cancelReconnect(context);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!UPNSJobService.getInstance().getIsForegroundService()) {
                        Intent upnsService = new Intent(context,
                                UPNSConnectService.class);
                        upnsService.setAction(
                                ".RESTART_PUSHSERVICE");
                        ContextCompat.startForegroundService(context, upnsService);
                        UPNSJobService.getInstance().setScreenLock(true, context);
                    }
                }
            }, 100);

        } else {
            // Without the flag, the service starts immediately with no foreground check.
            Intent upnsService = new Intent(context, UPNSConnectService.class);
            upnsService.setAction(
                    ".RESTART_PUSHSERVICE");
            ContextCompat.startForegroundService(context, upnsService);
            UPNSJobService.getInstance().setScreenLock(true, context);
        }
    }

    /**
     * Returns the app label when it is a string resource. A label given as literal text has
     * labelRes 0, so that case and any lookup failure return "DUMMY".
     */
    private static String getApplicationName(Context context) {
        String applicationName = "DUMMY";
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            int stringId = appInfo.labelRes;
            if (stringId != 0) {
                applicationName = context.getString(stringId);
            }
        } catch (Exception e) {
        }

        return applicationName;
    }

}
