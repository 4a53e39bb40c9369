/*
 * Starts the first registration in the background. It stops when there is no network, then
 * initialises FirebaseApp. When PushUtils.isRefreshTokenRegist is true and a token was stored
 * before, it asks Firebase to delete the current token, then requests a token for
 * RegisterGcmServiceAndUserListener. Failures are printed, optionally logged remotely, and
 * reported through showFailAcquireToken.
 */
package m.client.push.library;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushLog;
import m.client.push.library.service.LogNetworkManager;
import m.client.push.library.utils.PushUtils;

class RegisterGcmServiceAndUserTask extends AsyncTask<Void, Void, String> {

    final PushHandler pushHandler;
    final Context context;
    final String cuid;
    final String cname;


    RegisterGcmServiceAndUserTask(PushHandler pushHandler, Context context,
            String cuid, String cname) {
        this.pushHandler = pushHandler;
        this.context = context;
        this.cuid = cuid;
        this.cname = cname;
    }

    @Override
    protected String doInBackground(Void... unused) {
        try {
            if (!PushUtils.checkNetwork(context)) {
                Logger.e("Network is Not Support");
                return null;
            }

            PushLog.d("PushHandler", "Firebase App Init");
            FirebaseApp.initializeApp(context);
            // Deletion is requested only when a previous GCM_PSID is stored. With none saved, the
            // refresh flag has no effect and a token is simply requested.
            if (PushUtils.isRefreshTokenRegist(context)) {
                Logger.i("delete fcm token");
                String oldToken = PushUtils
                        .getStringFromStorage("GCM_PSID", context, "");

                if (!TextUtils.isEmpty(oldToken)) {
                    Logger.i("old token : " + oldToken);
                    FirebaseMessaging.getInstance().deleteToken();
                }

            }

            PushLog.d("PushHandler", "Firebase App Init end ");

            // The listener does the storing and broadcasting; this method always returns null.
            PushUtils.getFcmToken(context, new RegisterGcmServiceAndUserListener(this));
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
