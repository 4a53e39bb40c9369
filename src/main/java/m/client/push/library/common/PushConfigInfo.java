package m.client.push.library.common;

import android.content.Context;

import java.io.Serializable;

/**
 * The push client's settings, read from the app's resources (values/push.xml, names "mpush_..."): which channel
 * pushes come by (UPNS, GCM or ALL), the receiver server, the UPNS server and its restart interval, the protocol
 * version, the registration policy, how receipts are confirmed and whether the client logs to a file.
 */
public class PushConfigInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pushType;
    private String propertyPushType;
    private String receiverServerUrl;
    private String upnsServerUrl;
    private String upnsRestartInterval;
    private String version;
    private String serverPolicy;
    private String receiveConfirmType;
    private boolean isFileLog;

    public static PushConfigInfo load(Context context) {
        PushConfigInfo info = new PushConfigInfo();
        info.propertyPushType = value(context, "mpush_push_type", "UPNS");
        // "ALL" registers both channels; UPNS carries the messages then
        info.pushType = "ALL".equals(info.propertyPushType) ? "UPNS" : info.propertyPushType;
        info.receiverServerUrl = value(context, "mpush_receiver_server_url", "");
        info.upnsServerUrl = value(context, "mpush_upns_server_url", "");
        info.upnsRestartInterval = value(context, "mpush_upns_restart_interval", "60");
        info.version = value(context, "mpush_version", "4.1");
        info.serverPolicy = value(context, "mpush_server_policy", "user");
        info.receiveConfirmType = value(context, "mpush_receive_confirm_type", "auto");
        info.isFileLog = "Y".equals(value(context, "mpush_file_log", "N"));
        return info;
    }

    private static String value(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? fallback : context.getString(id);
    }

    public String getPushType() {
        return pushType;
    }

    public String getPropertyPushType() {
        return propertyPushType;
    }

    public String getReceiverServerUrl() {
        return receiverServerUrl;
    }

    public String getUpnsServerUrl() {
        return upnsServerUrl;
    }

    public String getUpnsRestartInterval() {
        return upnsRestartInterval;
    }

    public String getVersion() {
        return version;
    }

    public String getServerPolicy() {
        return serverPolicy;
    }

    public String getReceiveConfirmType() {
        return receiveConfirmType;
    }

    public boolean getIsFileLog() {
        return isFileLog;
    }
}
