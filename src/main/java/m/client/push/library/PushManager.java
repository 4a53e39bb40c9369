package m.client.push.library;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.common.PushLog;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.service.UPNSReceiverService;
import m.client.push.library.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's entry into the push client. Registrations go to the receiver server through UPNSReceiverService (UPNS
 * channel) or through the FCM token first (GCM channel); each outcome is broadcast to the app as
 * package + ".ACTION_COMPLETED" with the request ("BUNDLE"), RESULT_CODE and RESULT_MSG.
 */
public class PushManager {

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public PushConfigInfo getPushConfigInfo(Context context) {
        return PushHandler.getInstance().getPushConfigInfo(context);
    }

    /**
     * Reads the settings and stores the receiver server and channel. A device registered on UPNS before connects
     * again with its stored psid and UPNS server.
     */
    public void initPushServer(Context context) {
        PushHandler.getInstance().initPushConfigInfo(context);
        PushConfigInfo info = getPushConfigInfo(context);
        PushLog.setUseFileLogging(context, info.getIsFileLog() ? "Y" : "N", info.getIsFileLog());
        PushUtils.setStringToStorage("RECEIVER_SERVER_URL", info.getReceiverServerUrl(), context);
        PushUtils.setStringToStorage("API_TYPE", info.getPushType(), context);
        PushUtils.setStringToStorage("KEY_RECEIVE_CONFIRM_TYPE", info.getReceiveConfirmType(), context);
        PushUtils.setStringToStorage("RESTART_INTERVAL", info.getUpnsRestartInterval(), context);
        if (PushUtils.isUpns(info.getPushType())
                && !TextUtils.isEmpty(PushUtils.getStringFromStorage("UPNS_PSID", context))
                && !TextUtils.isEmpty(PushUtils.getStringFromStorage("UPNS_SERVER_URL", context))
                && !PushUtils.getBoolFromStorage("UPNS_STOP", context)) {
            Logger.i("registered on UPNS: connect");
            startPushService(context);
        }
    }

    /** Registers this device's push service (the user stays the stored one). */
    public void registerPushService(Context context) {
        String cuid = PushUtils.getStringFromStorage("CUID", context);
        String cname = PushUtils.getStringFromStorage("CNAME", context);
        if (PushUtils.isUpns(getPushConfigInfo(context).getPushType())) {
            new ResultService(context, ".REG_PUSHSERVICE").registService(context,
                    getPushServiceInfo(context, cuid, cname));
        } else {
            PushHandler.getInstance().registerGcmServiceAndUser(context, cuid, cname);
        }
    }

    public void unregisterPushService(final Context context) {
        new UPNSReceiverService() {
            @Override
            public void taskCompleted(Map<String, String> result) {
                if ("200".equals(result.get("RESULT_CODE"))) {
                    PushHandler.getInstance().stopUPNSService(context);
                }
                broadcastResult(context, ".UNREG_PUSHSERVICE", result);
            }
        }.unRegistService(context);
    }

    /** The user leaves: the device stays registered as GUEST. */
    public void unregisterPushUser(Context context, String cuid, String cname) {
        new ResultService(context, ".UNREG_PUSHUSER").unregistPushUser(context,
                getPushServiceInfo(context, cuid, cname));
    }

    /** Sets the badge count the server keeps for this device. */
    public void initBadgeNo(Context context, String badgeNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("PNSID", PushUtils.getStringFromStorage("API_TYPE", context));
            json.put("BADGENO", badgeNo);
        } catch (JSONException e) {
            Logger.w(Logger.getTraceLog(e));
        }
        new ResultService(context, ".INIT_BADGENO").initBadgeNo(context, json);
    }

    /** Registers service and user at once; the user comes as "CUID" and "CNAME". */
    public void registerServiceAndUser(Context context, JSONObject params) {
        registerServiceAndUser(context, params.optString("CUID"), params.optString("CNAME"));
    }

    public void registerServiceAndUser(Context context, String cuid, String cname) {
        PushConfigInfo info = getPushConfigInfo(context);
        if (PushUtils.isUpns(info.getPushType())) {
            new ResultService(context, ".REG_SERVICE_AND_USER").registServiceAndUser(context,
                    getPushServiceInfo(context, cuid, cname));
            return;
        }
        String current = PushUtils.getStringFromStorage("CUID", context);
        if (!TextUtils.isEmpty(current) && !current.equals(cuid)) {
            PushHandler.getInstance().registerGcmServiceAndUserForChange(context, cuid, cname);
        } else {
            PushHandler.getInstance().registerGcmServiceAndUser(context, cuid, cname);
        }
    }

    /** Opens the UPNS connection (server settings first, then the broker the server named). */
    public void startPushService(Context context) {
        PushUtils.setBoolToStorage("UPNS_STOP", false, context);
        Intent intent = new Intent(context, UPNSJobService.class);
        intent.putExtra("push_config_info", getPushConfigInfo(context));
        UPNSJobService.getInstance().actionStart(context, intent);
    }

    /** The device on the UPNS channel with its stored psid, for the given user. */
    public PushServiceInfo getPushServiceInfo(Context context, String cuid, String cname) {
        PushConfigInfo info = getPushConfigInfo(context);
        PushServiceInfo psi = new PushServiceInfo();
        psi.setAppId(PushUtils.getAppId(context));
        psi.setCuid(cuid);
        psi.setCname(cname);
        psi.setDeviceId(PushUtils.getDeviceId(context));
        String pnsid = PushUtils.isUpns(info.getPushType()) ? "UPNS" : "GCM";
        psi.setPnsid(pnsid);
        psi.setPsid(PushUtils.getStringFromStorage("GCM".equals(pnsid) ? "GCM_PSID" : "UPNS_PSID", context));
        psi.setReceivertServerUrl(PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context,
                info.getReceiverServerUrl()));
        psi.setUpnsServerUrl(info.getUpnsServerUrl());
        psi.setUpnsRestartInterval(info.getUpnsRestartInterval());
        psi.setVersion(info.getVersion());
        return psi;
    }

    /** Tells the app how a request ended: package + ".ACTION_COMPLETED". */
    public static void broadcastResult(Context context, String request, Map<String, String> result) {
        Intent intent = new Intent(context.getPackageName() + ".ACTION_COMPLETED");
        intent.putExtra("BUNDLE", request);
        intent.putExtra("RESULT_CODE", result.get("RESULT_CODE"));
        intent.putExtra("RESULT_MSG", result.get("RESULT_MSG"));
        PushUtils.sendBroadcast(context, intent);
    }

    /** A request whose outcome is broadcast to the app. */
    private static final class ResultService extends UPNSReceiverService {
        private final Context context;
        private final String request;

        ResultService(Context context, String request) {
            this.context = context;
            this.request = request;
        }

        @Override
        public void taskCompleted(Map<String, String> result) {
            Logger.i(request + " " + result);
            broadcastResult(context, request, result);
        }
    }
}
