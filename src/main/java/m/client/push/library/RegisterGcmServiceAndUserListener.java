/*
 * Receives the token for the first registration started by RegisterGcmServiceAndUserTask. A
 * non-empty token is stored as GCM_PSID, and for push type "GCM" the user id and name are stored
 * too. It is then sent in a PushServiceInfo as the package name plus ".ACTION_GCM", with BUNDLE
 * ".GCM_REG_SERVICE_AND_USER". An empty token ends the flow with only an error log.
 */
package m.client.push.library;

import android.content.Intent;
import android.text.TextUtils;

import m.client.push.library.common.Logger;
import m.client.push.library.common.PushLog;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.implement.OnTokenListener;
import m.client.push.library.service.LogNetworkManager;
import m.client.push.library.utils.PushUtils;

class RegisterGcmServiceAndUserListener implements OnTokenListener {

    final RegisterGcmServiceAndUserTask task;

    RegisterGcmServiceAndUserListener(RegisterGcmServiceAndUserTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(String token) {

        PushLog.d("PushHandler", "[registerGcmServiceAndUser] regId: " + token);

        // A null or empty token stores nothing and sends no broadcast. The remote log is sent only
        // when PushUtils.mIsSendLog is set.
        if (TextUtils.isEmpty(token)) {
            if (PushUtils.mIsSendLog) {
                String msg = Logger.getLog("gcm token is null");
                LogNetworkManager.getInstance(task.context).sendErrorLog(msg);
            }
            Logger.e("fcm token is null");
            return;
        }
        // RegisterGcmServiceAndUserTask does not load PushHandler.mPushConfigInfo, so it must
        // already be set when this callback runs.
        if (PushHandler.mPushConfigInfo.getPushType()
                .equals("GCM")) {
            PushUtils
                    .setStringToStorage("CUID", task.cuid, task.context);
            PushUtils
                    .setStringToStorage("CNAME", task.cname, task.context);
        }

        // The stored token becomes the key for "PVK" payloads in PushMessagingManager.
        PushUtils.setStringToStorage("GCM_PSID", token, task.context);

        PushServiceInfo psi = new PushServiceInfo();
        psi.setAppId(PushUtils.getAppId(task.context));
        // The caller's cuid is always registered here; there is no server-policy switch to
        // "GUEST".
        psi.setCuid(task.cuid);
        psi.setCname(task.cname);
        psi.setDeviceId(PushUtils.getDeviceId(task.context));
        psi.setPsid(token);
        psi.setPnsid("GCM");
        psi.setReceivertServerUrl(
                PushHandler.mPushConfigInfo.getReceiverServerUrl());
        psi.setUpnsServerUrl(PushHandler.mPushConfigInfo.getUpnsServerUrl());
        psi.setUpnsRestartInterval(
                PushHandler.mPushConfigInfo.getUpnsRestartInterval());
        psi.setVersion(PushHandler.mPushConfigInfo.getVersion());

        Intent intent = new Intent(task.context.getPackageName()
                + ".ACTION_GCM");
        intent.putExtra("BUNDLE", ".GCM_REG_SERVICE_AND_USER");
        intent.putExtra("regist_push_info", psi);
        PushUtils.sendBroadcast(task.context, intent);
    }
}
