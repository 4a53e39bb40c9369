/*
 * Starts the change-of-user registration in the background. It loads PushHandler's config if that
 * is missing, stops when PushUtils reports no network, and otherwise requests the FCM token with a
 * RegisterGcmServiceAndUserForChangeListener that does the storing and broadcasting. An exception
 * is printed, optionally sent as an error log, and reported through
 * PushUtils.showFailAcquireToken. The result is always null; the outcome travels through the
 * listener.
 */
package m.client.push.library;

import android.content.Context;
import android.os.AsyncTask;

import m.client.push.library.common.Logger;
import m.client.push.library.service.LogNetworkManager;
import m.client.push.library.utils.PushUtils;

class RegisterGcmServiceAndUserForChangeTask extends AsyncTask<Void, Void, String> {

    final PushHandler pushHandler;
    final Context context;
    final String cuid;
    final String cname;


    RegisterGcmServiceAndUserForChangeTask(PushHandler pushHandler,
            Context context, String cuid, String cname) {
        this.pushHandler = pushHandler;
        this.context = context;
        this.cuid = cuid;
        this.cname = cname;
    }

    @Override
    protected String doInBackground(Void... unused) {
        try {
            // Loading the config here lets the listener read PushHandler.mPushConfigInfo without a
            // null check.
            if (PushHandler.mPushConfigInfo == null) {
                pushHandler.initPushConfigInfo(context);
            }
            if (!PushUtils.checkNetwork(context)) {
                Logger.e("Network is Not Support");
                return null;
            }
            PushUtils.getFcmToken(context,
                    new RegisterGcmServiceAndUserForChangeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            if (PushUtils.mIsSendLog) {
                LogNetworkManager.getInstance(context)
                        .sendErrorLog(Logger.getTraceLog(e));
            }
            PushUtils.showFailAcquireToken(context);
        }

        return null;
    }

}
