/*
 * Maps each receiver-server operation to a request constant and hands it, with its payload, to the
 * inherited runRequest. Callers subclass it anonymously and get the server's answer in
 * taskCompleted, as the receivers do. Payloads vary by request: registration info, message info, a
 * group seq text, a JSON object, or nothing.
 */
package m.client.push.library.service;

import android.content.Context;

import m.client.push.library.PushManager;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.common.SendMessageInfo;
import m.client.push.library.utils.PushUtils;

import org.json.JSONObject;

/** The receiver server's requests: each runs in the background (runRequest) and ends in taskCompleted. */
public abstract class UPNSReceiverService extends ReceiverService {

    @Override
    public void registService(Context context, PushServiceInfo serviceInfo) {
        runRequest(context, serviceInfo, REGISTER_PUSHSERVICE);
    }

    /** Deletes this device's registration on its channel (the stored one). */
    @Override
    public void unRegistService(Context context) {
        // The registration to delete is rebuilt from the stored "CUID" and "CNAME" rather than
        // passed in by the caller.
        PushServiceInfo info = PushManager.getInstance().getPushServiceInfo(context,
                PushUtils.getStringFromStorage("CUID", context), PushUtils.getStringFromStorage("CNAME", context));
        runRequest(context, info, UNREG_PUSHSERVICE);
    }

    @Override
    public void registPushUser(Context context, PushServiceInfo serviceInfo) {
        runRequest(context, serviceInfo, REGISTER_USER);
    }

    @Override
    public void unregistPushUser(Context context, PushServiceInfo serviceInfo) {
        runRequest(context, serviceInfo, UNREGISTER_USER);
    }

    @Override
    public void checkOnService(Context context, PushServiceInfo serviceInfo) {
        runRequest(context, serviceInfo, IS_REGISTERED_SERVICE);
    }

    @Override
    public void updatePushServiceDate(Context context, PushServiceInfo serviceInfo) {
        runRequest(context, serviceInfo, UPDATE_PUSHSERVICE);
    }

    @Override
    public void getServerConfig(Context context) {
        // Server settings and reconnect info need no payload, so null is passed.
        runRequest(context, null, GET_SERVER_CONFIG);
    }

    @Override
    public void getReconnectInfo(Context context) {
        runRequest(context, null, GET_RECONNECT_INFO);
    }

    @Override
    public void sendMessage(Context context, SendMessageInfo messageInfo) {
        runRequest(context, messageInfo, SEND_MESSAGE);
    }

    @Override
    public void sendSentAck(Context context, ReadMessageInfo readMessageInfo) {
        // Takes the same ReadMessageInfo payload as sendReadAck; only the constant tells a sent
        // acknowledgement from a read one.
        runRequest(context, readMessageInfo, SENT_MSG_ACK);
    }

    @Override
    public void sendReadAck(Context context, ReadMessageInfo readMessageInfo) {
        runRequest(context, readMessageInfo, READ_MSG_ACK);
    }

    @Override
    public void regGroup(Context context, String groupSeq) {
        // The group is identified by its seq text alone.
        runRequest(context, groupSeq, REG_GROUP);
    }

    @Override
    public void unregGroup(Context context, String groupSeq) {
        runRequest(context, groupSeq, UNREG_GROUP);
    }

    @Override
    public void registServiceAndUser(Context context, PushServiceInfo serviceInfo) {
        // A single request covers both service and user registration; the token-ready broadcast
        // uses it.
        runRequest(context, serviceInfo, REGISTER_SERVICE_AND_USER);
    }

    @Override
    public void initBadgeNo(Context context, JSONObject jsonObject) {
        // The badge reset and app-alive requests both take a caller-built JSON object as payload.
        runRequest(context, jsonObject, INITBADGENO);
    }

    @Override
    public void reqAppAvlie(Context context, JSONObject jsonObject) {
        runRequest(context, jsonObject, REQ_APPALIVE);
    }
}
