/*
 * Posts an error report made of the app id, device id and log text to the receiver server's
 * "rcv_error_log.ctl" on a new thread, and only logs a failed post.
 */
package m.client.push.library.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import m.client.push.library.common.PushLog;
import m.client.push.library.network.PushNetworkManager;
import m.client.push.library.utils.PushUtils;

/** Sends the push client's error reports to the receiver server (rcv_error_log.ctl) while PushUtils.mIsSendLog. */
public class LogNetworkManager {

    private final Context context;

    private LogNetworkManager(Context context) {
        // Keeps the application context when one exists, so the background thread does not hold on
        // to the calling component.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LogNetworkManager getInstance(Context context) {
        // Each call builds a new instance; instances share no state.
        return new LogNetworkManager(context);
    }

    public void sendErrorLog(final String log) {
        // The file name is appended directly to the stored server URL, so that value must end with
        // a path separator. The URL is read on the caller's thread and everything else runs on the
        // new one.
        final String url = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context) + "rcv_error_log.ctl";
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("APP_ID", PushUtils.getAppId(context));
                params.put("DEVICE_ID", PushUtils.getDeviceId(context));
                params.put("LOG", log);
                try {
                    new PushNetworkManager().post(url, params, context);
                } catch (Exception e) {
                    PushLog.e("LogNetworkManager", "error log not sent: " + e.getMessage());
                }
            }
        }).start();
    }
}
