/*
 * Dispatches by the "BUNDLE" extra. ".READ_CONFIRM" sends a read acknowledgement for the tapped
 * message and then launches the app with its "JSON", and ".ALARM_ON" asks UPNSJobService to
 * reconnect. An intent with neither value and no action sets the screen lock flag and reconnects
 * with a false flag; anything else is ignored.
 */
package m.client.push.library.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import m.client.push.library.common.Logger;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.service.UPNSReceiverService;
import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;

/**
 * UPNS events: the wake-up alarms (package + ".ACTION_UPNS" with "BUNDLE" ".ALARM_ON", and the bare alarm clock)
 * bring the connection back; a tapped push notification (".READ_CONFIRM") confirms the read to the receiver server
 * and opens the app with the message ("JSON").
 */
public class UpnsActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String bundle = intent.getStringExtra("BUNDLE");
        if (".READ_CONFIRM".equals(bundle)) {
            readConfirm(context, intent);
        } else if (".ALARM_ON".equals(bundle)) {
            UPNSJobService.getInstance().actionReconnect(context);
        } else if (intent.getAction() == null) {
            UPNSJobService.getInstance().setScreenLock(true, context);
            UPNSJobService.getInstance().actionReconnect(context, false);
        }
    }

    private void readConfirm(Context context, Intent intent) {
        // A missing "PNSID" extra is taken as the "GCM" channel, and that value goes into the
        // acknowledgement.
        String pnsid = intent.getStringExtra("PNSID") == null ? "GCM" : intent.getStringExtra("PNSID");
        try {
            // Any failure here, including a missing or malformed "JSON", skips only the
            // acknowledgement; the app is still opened below.
            JSONObject message = new JSONObject(intent.getStringExtra("JSON"));
            JSONObject mps = message.optJSONObject("mps");
            if (mps == null && message.has("mps")) {
                mps = new JSONObject(message.getString("mps"));
            }
            // The acknowledgement carries the stored receiver server URL, the package name as app
            // id, the stored user or "GUEST", and the message's "PSID" extra.
            ReadMessageInfo info = new ReadMessageInfo(
                    PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context), PushUtils.getAppId(context),
                    PushUtils.getCUID(context, "GUEST", pnsid), intent.getStringExtra("PSID"), pnsid, "2");
            // Fields absent from "mps", or a missing "mps", fall back to the defaults shown, e.g.
            // "db_in" to "N" and "badgeno" to "0".
            info.setMessage(PushUtils.getJsonString(mps, "seqno", ""), PushUtils.getJsonString(mps, "senddate", ""),
                    PushUtils.getJsonString(mps, "sender", ""), PushUtils.getJsonString(mps, "db_in", "N"),
                    PushUtils.getJsonString(mps, "msg_unique_key", ""), PushUtils.getJsonString(mps, "badgeno", "0"),
                    PushUtils.getJsonString(mps, "push_key", ""));
            // The server's answer to the acknowledgement is only logged.
            new UPNSReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> result) {
                    Logger.i("read confirmed: " + result);
                }
            }.sendReadAck(context, info);
        } catch (Exception e) {
            Logger.e("read confirm: " + e.getMessage());
        }

        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app without a launchable activity gets no activity start.
        if (open != null) {
            // NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP reuses
            // the activity when it is already on top.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            open.putExtra("JSON", intent.getStringExtra("JSON"));
            context.startActivity(open);
        }
    }
}
