package m.client.push.library;

import android.content.Context;
import android.os.AsyncTask;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.service.UPNSJobService;
import m.client.push.library.utils.PushUtils;

/** Inside of the push client: holds the settings and runs the FCM registrations and the UPNS stop. */
public class PushHandler {

    public static PushConfigInfo mPushConfigInfo;
    private static PushHandler instance;

    public static synchronized PushHandler getInstance() {
        if (instance == null) {
            instance = new PushHandler();
        }
        return instance;
    }

    public PushConfigInfo getPushConfigInfo(Context context) {
        if (mPushConfigInfo == null && context != null) {
            initPushConfigInfo(context);
        }
        return mPushConfigInfo;
    }

    public void initPushConfigInfo(Context context) {
        mPushConfigInfo = PushConfigInfo.load(context);
    }

    /** Stops the UPNS connection and keeps it stopped (UPNS_STOP) until the push service is started again. */
    public void stopUPNSService(Context context) {
        PushUtils.setBoolToStorage("UPNS_STOP", true, context);
        try {
            UPNSJobService.stop();
        } catch (Exception e) {
            Logger.w(Logger.getTraceLog(e));
        }
    }

    /** Gets the FCM token and hands it with the user to the receiver server (ACTION_GCM broadcast). */
    void registerGcmServiceAndUser(Context context, String cuid, String cname) {
        new RegisterGcmServiceAndUserTask(this, context, cuid, cname).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The same for a change of user: the server policy decides whether the user or GUEST is registered. */
    void registerGcmServiceAndUserForChange(Context context, String cuid, String cname) {
        new RegisterGcmServiceAndUserForChangeTask(this, context, cuid, cname)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
