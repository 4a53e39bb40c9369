/*
 * Receives the token for the change-of-user registration started by
 * RegisterGcmServiceAndUserForChangeTask. A non-empty token is saved as GCM_PSID, and for push
 * type "GCM" the user id and name are saved too. The token is packed into a PushServiceInfo with
 * values from PushHandler.mPushConfigInfo and broadcast as the package name plus ".ACTION_GCM",
 * with BUNDLE ".GCM_REG_SERVICE_AND_USER_FOR_CHANGE". An empty token ends the flow with only an
 * error log.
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

class RegisterGcmServiceAndUserForChangeListener implements OnTokenListener {

    /**
     * The task that supplies the context, cuid and cname this callback reads.
     */
    final RegisterGcmServiceAndUserForChangeTask task;

    RegisterGcmServiceAndUserForChangeListener(
            RegisterGcmServiceAndUserForChangeTask task) {
        this.task = task;
    }

    @Override
    public void onCompleted(String token) {

        PushLog.d("PushHandler", "[registerGcmServiceAndUserForChange] regId: " + token);

        // A null or empty token stores nothing and sends no broadcast. The remote error log is
        // sent only when PushUtils.mIsSendLog is set.
        if (TextUtils.isEmpty(token)) {
            if (PushUtils.mIsSendLog) {
                String msg = Logger.getLog("gcm token is null");
                LogNetworkManager.getInstance(task.context).sendErrorLog(msg);
            }
            Logger.e("fcm token is null");
            return;
        }
        // Reads the shared config, which the task fills in before requesting the token if it was
        // null.
        if (PushHandler.mPushConfigInfo.getPushType()
                .equals("GCM")) {
            PushUtils
                    .setStringToStorage("CUID", task.cuid, task.context);
            PushUtils
                    .setStringToStorage("CNAME", task.cname, task.context);
        }

        // The token saved here is the key later used for "PVK" payloads in PushMessagingManager.
        PushUtils.setStringToStorage("GCM_PSID", token, task.context);

        PushServiceInfo pushServiceInfo = new PushServiceInfo();
        pushServiceInfo.setAppId(PushUtils.getAppId(task.context));
        // Server policy "user" registers the caller's cuid, and any other policy registers
        // "GUEST". cname is still the caller's in both cases.
        if (PushHandler.mPushConfigInfo.getServerPolicy()
                .equals("user")) {
            pushServiceInfo.setCuid(task.cuid);
        } else {
            pushServiceInfo.setCuid("GUEST");
            Logger.w("UnRegister GCM [ GUEST ]");
        }
        pushServiceInfo.setCname(task.cname);
        pushServiceInfo.setDeviceId(PushUtils.getDeviceId(task.context));
        pushServiceInfo.setPsid(token);
        pushServiceInfo.setPnsid("GCM");
        pushServiceInfo.setReceivertServerUrl(
                PushHandler.mPushConfigInfo.getReceiverServerUrl());
        pushServiceInfo
                .setUpnsServerUrl(PushHandler.mPushConfigInfo.getUpnsServerUrl());
        pushServiceInfo.setUpnsRestartInterval(
                PushHandler.mPushConfigInfo.getUpnsRestartInterval());
        pushServiceInfo.setVersion(PushHandler.mPushConfigInfo.getVersion());

        Intent intent = new Intent(task.context.getPackageName()
                + ".ACTION_GCM");
        intent.putExtra("BUNDLE",
                ".GCM_REG_SERVICE_AND_USER_FOR_CHANGE");
        intent.putExtra("regist_push_info", pushServiceInfo);
        PushUtils.sendBroadcast(task.context, intent);
    }
}
