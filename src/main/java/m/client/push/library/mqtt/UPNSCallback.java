/*
 * Order matters in messageArrived. The broker acknowledgment under manual confirmation comes
 * before parsing, so even a payload that is not JSON is acknowledged. The duplicate check comes
 * before the receipt and the broadcast, so a repeated seqno is neither confirmed nor delivered
 * twice. The callback itself holds only the context; the confirm type, psid and saved seqnos all
 * live in PushUtils storage.
 */
package m.client.push.library.mqtt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushLog;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.service.UPNSReceiverService;
import m.client.push.library.utils.PushUtils;

import mpush.eclipse.paho.client.mqttv3.MqttCallback;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * Messages of the UPNS connection. A message ({"aps":{...},"mps":{"seqno",...}}) is confirmed to the receiver server
 * (receipt), acknowledged to the broker when receipts are manual, and broadcast to the app as
 * package + ".MQTT_MESSAGE_ARRIVED" (JSON, PSID, PNSID, ORIGINAL_PAYLOAD_STRING/BYTES). A lost connection is
 * rebuilt on the reconnect schedule.
 */
public class UPNSCallback implements MqttCallback {

    private static final String TAG = "UPNSCallback";
    private final Context context;

    public UPNSCallback(Context context) {
        this.context = context;
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Reconnect timing belongs to UPNSJobService; this callback only reports the loss.
        PushLog.e(TAG, "[UPNSCallback] connectionLost: " + cause);
        UPNSJobService.getInstance().scheduleReconnect(context);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // The same bytes are also forwarded untouched as ORIGINAL_PAYLOAD_BYTES.
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        PushLog.i(TAG, "[UPNSCallback] messageArrived [" + topic + "] " + payload);

        // Defaults to "auto" when nothing is stored, and then no broker acknowledgment is sent
        // from here.
        if ("manual".equals(PushUtils.getStringFromStorage("KEY_RECEIVE_CONFIRM_TYPE", context, "auto"))) {
            UPNSJobService.getInstance().actionPubAck(context, payload);
        }

        JSONObject json;
        // A payload that is not JSON stops here, after any manual acknowledgment, with no receipt
        // and no broadcast.
        try {
            json = new JSONObject(payload);
        } catch (Exception e) {
            Logger.e("[UPNSCallback] not a push message: " + payload);
            return;
        }
        JSONObject mps = json.optJSONObject("mps");
        String seqNo = PushUtils.getJsonString(mps, "seqno", "");
        // A seqno of 42 is looked up as "UPNS42"; a hit drops the message before the receipt and
        // the broadcast. An empty seqno skips this check, so such messages are always delivered.
        if (!TextUtils.isEmpty(seqNo) && PushUtils.isSavedSeqNos(context, "UPNS" + seqNo)) {
            Logger.i("[UPNSCallback] already received seqno " + seqNo);
            return;
        }

        String psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
        // The receipt goes out before the broadcast. With no mps part, no receipt is sent, but the
        // broadcast still happens.
        sendReceipt(mps, psid);

        Intent intent = new Intent();
        // Re-serialized from the parsed object, so this text may differ in spacing from
        // ORIGINAL_PAYLOAD_STRING.
        intent.putExtra("JSON", json.toString());
        intent.putExtra("PSID", psid);
        intent.putExtra("PNSID", "UPNS");
        intent.putExtra("ORIGINAL_PAYLOAD_STRING", payload);
        intent.putExtra("ORIGINAL_PAYLOAD_BYTES", message.getPayload());
        PushUtils.registerAndBroadCastForAndroidManifest(context, ".MQTT_MESSAGE_ARRIVED", intent);
    }

    /** Receipt of the message for the receiver server (rcv_register_sent_ack.ctl). */
    private void sendReceipt(JSONObject mps, String psid) {
        if (mps == null) {
            return;
        }
        ReadMessageInfo info = new ReadMessageInfo(PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context),
                PushUtils.getAppId(context), PushUtils.getCUID(context, "GUEST", "UPNS"), psid, "UPNS", "1");
        // Missing mps fields get defaults: "" for most of them, "N" for db_in and "0" for badgeno.
        info.setMessage(PushUtils.getJsonString(mps, "seqno", ""), PushUtils.getJsonString(mps, "senddate", ""),
                PushUtils.getJsonString(mps, "sender", ""), PushUtils.getJsonString(mps, "db_in", "N"),
                PushUtils.getJsonString(mps, "msg_unique_key", ""), PushUtils.getJsonString(mps, "badgeno", "0"),
                PushUtils.getJsonString(mps, "push_key", ""));
        new UPNSReceiverService() {
            @Override
            public void taskCompleted(Map<String, String> result) {
                // The receipt's result is only logged at debug level; a failed receipt is neither
                // retried nor reported to the app.
                PushLog.d(TAG, "receipt sent: " + result);
            }
        }.sendSentAck(context, info);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
