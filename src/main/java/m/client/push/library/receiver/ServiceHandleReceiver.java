/*
 * Dispatches the app's push broadcasts by action, each custom action being the package name plus a
 * suffix. A token-ready broadcast with a psid starts a combined service-and-user registration, and
 * its result is broadcast back under the caller's "BUNDLE" request text. An arrived GCM or MQTT
 * message becomes a notification whose tap intent, carrying the original extras, goes to
 * UpnsActionReceiver. Restart broadcasts and screen-on hand reconnection to the UPNSJobService
 * singleton, and any other action is ignored.
 */
package m.client.push.library.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import m.client.push.library.PushManager;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.service.UPNSReceiverService;
import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;

/**
 * Common push events:
 * - package + ".ACTION_GCM": an FCM token is ready ("regist_push_info"): it is registered with the user;
 * - package + ".GCM_MESSAGE_ARRIVED" / ".MQTT_MESSAGE_ARRIVED": a push message becomes a notification, whose tap
 *   goes to UpnsActionReceiver (".READ_CONFIRM");
 * - package + ".RESTART_PUSHSERVICE" ("ACTION" ".RESTART_PUSHSERVICE" or ".REALLOCATE_PUSHSERVICE") and screen on:
 *   the UPNS connection is brought back.
 */
public class ServiceHandleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String pkg = context.getPackageName();
        if (action.equals(pkg + ".ACTION_GCM")) {
            final String request = intent.getStringExtra("BUNDLE");
            PushServiceInfo info = (PushServiceInfo) intent.getSerializableExtra("regist_push_info");
            // Without registration info or its psid nothing is registered and no result is
            // broadcast.
            if (info == null || TextUtils.isEmpty(info.getPsid())) {
                return;
            }
            // The anonymous subclass only supplies taskCompleted, which forwards the server's
            // result map with the request text to PushManager.broadcastResult.
            new UPNSReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    PushManager.broadcastResult(context, request, result);
                }
            }.registServiceAndUser(context, info);
        } else if (action.equals(pkg + ".GCM_MESSAGE_ARRIVED") || action.equals(pkg + ".MQTT_MESSAGE_ARRIVED")) {
            showNotification(context, intent);
        } else if (action.equals(pkg + ".RESTART_PUSHSERVICE")) {
            // An "ACTION" extra of ".REALLOCATE_PUSHSERVICE" picks reallocation; any other or
            // missing value reconnects.
            if (".REALLOCATE_PUSHSERVICE".equals(intent.getStringExtra("ACTION"))) {
                UPNSJobService.getInstance().actionReallocate(context);
            } else {
                UPNSJobService.getInstance().actionReconnect(context);
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // On screen-on, reconnection runs only when the stored "API_TYPE" starts with "UPNS";
            // an empty or other type does nothing.
            if (PushUtils.isUpns(PushUtils.getStringFromStorage("API_TYPE", context))) {
                UPNSJobService.getInstance().actionReconnect(context, false);
            }
        }
    }

    /** The message's alert ("aps") under the app's name; "aps" may come as an object or as its text. */
    private void showNotification(Context context, Intent intent) {
        String json = intent.getStringExtra("JSON");
        String alert;
        String seqNo;
        try {
            // A missing or malformed "JSON" extra, or an "aps"/"mps" text that is not JSON, throws
            // here and ends in the catch below with no notification.
            JSONObject message = new JSONObject(json);
            JSONObject aps = message.optJSONObject("aps");
            // When "aps" is a string rather than an object, optJSONObject returns null, so its
            // text is parsed as JSON here; "mps" is handled the same way below.
            if (aps == null && message.has("aps")) {
                aps = new JSONObject(message.getString("aps"));
            }
            JSONObject mps = message.optJSONObject("mps");
            if (mps == null && message.has("mps")) {
                mps = new JSONObject(message.getString("mps"));
            }
            // With no "aps" the alert falls back to "", and the empty check below drops the
            // message; a missing "seqno" falls back to "0".
            alert = PushUtils.getJsonString(aps, "alert", "");
            seqNo = PushUtils.getJsonString(mps, "seqno", "0");
        } catch (Exception e) {
            Logger.e("push message without aps: " + json);
            return;
        }
        if (TextUtils.isEmpty(alert)) {
            return;
        }
        int id;
        try {
            // A numeric seqno becomes the notification id, e.g. "1234" gives 1234, while a
            // non-numeric one such as "A7" uses its string hash. A later message with the same id
            // replaces the notification already shown.
            id = Integer.parseInt(seqNo);
        } catch (NumberFormatException e) {
            id = seqNo.hashCode();
        }

        Intent open = new Intent(context, UpnsActionReceiver.class);
        open.setAction(context.getPackageName() + ".ACTION_UPNS");
        open.putExtra("BUNDLE", ".READ_CONFIRM");
        // Copies all incoming extras, such as "JSON", "PSID" and "PNSID", onto the tap intent,
        // where UpnsActionReceiver.readConfirm reads them.
        open.putExtras(intent);
        // FLAG_UPDATE_CURRENT lets a newer message with the same id replace the extras of an
        // existing pending intent; FLAG_IMMUTABLE is added from Android 6 on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The id doubles as the request code, so messages with different ids keep separate pending
        // intents instead of sharing one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, open, flags);

        // The title is the app's label and the small icon is the app's icon; BigTextStyle lets the
        // whole alert text show when expanded.
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                PushUtils.getNotificationChannel(context))
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(alert)
                .setTicker(alert)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(alert))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(contentIntent);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build());
    }
}
