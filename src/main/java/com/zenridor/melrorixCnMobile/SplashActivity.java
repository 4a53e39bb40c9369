/*
 * Runs the app's launch screen on top of BaseSplashActivity. On creation it clears a private
 * directory and asks for a battery-optimization exemption if needed. It then starts the push
 * server, requests the splash image and app version, and begins the start process. On Android 13
 * and later that process first calls requestPostPermission; continueStart registers push, requests
 * menu and gate data, then calls doIt after two seconds. doIt and routeNextScreen either hand an
 * incoming push bundle to ActionKeys and finish, or open a permission screen, or start services
 * and the start page. Three receivers registered in doOnCreateView are unregistered in onDestroy.
 */
package com.zenridor.melrorixCnMobile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.permission.AdvertiseAppPushRetryActivity;
import com.zenridor.melrorixCnMobile.permission.PermissionCheckActivity;
import com.zenridor.melrorixCnMobile.privatepush.receiver.PrivatePushActionReceiver;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;
import com.zenridor.melrorixCnMobile.util.ServiceUtil;

import m.client.push.library.PushManager;
import m.client.push.library.receiver.ServiceHandleReceiver;
import m.client.push.library.receiver.UpnsActionReceiver;
import m.client.push.library.utils.PushUtils;

import app.util.ActionKeys;
import app.util.PushConsentHelper;
import app.util.PushRegistrar;
import app.util.KeyValue2;

import zenridor.beauty.common.BfcFile;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.BaseSplashActivity;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseSplashActivity {

    /**
     * The receiver instances are kept in fields so onDestroy can unregister exactly the objects
     * that doOnCreateView registered.
     */
    private ServiceHandleReceiver serviceHandleReceiver;
    private PrivatePushActionReceiver privatePushReceiver;
    private UpnsActionReceiver upnsActionReceiver;

    /**
     * Set by doIt so routing runs at most once per activity instance, even if doIt is triggered
     * again.
     */
    public boolean started = false;

    public static int fallbackResultCode = 999;

    /** True until the gate page has opened once in this process: only that first opening goes on to the main screen. */
    public static boolean isFirstLaunch = true;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts; whatever the permission screen returns, onPermissionResult finishes
     * this activity.
     */
    public ActivityResultLauncher<Intent> permissionCheckLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPermissionResult);

    @Override
    public boolean goLinkService(String url) {
        // Passes this activity and an empty second argument to ServiceNavigator and returns its
        // boolean unchanged.
        return ServiceNavigator.checkGoOtherServiceUrl(SplashActivity.this, "", url);
    }

    @Override
    public void onStartProcess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPostPermission();
        } else {
            continueStart();
        }
    }

    @Override
    public void continueStart() {
        String baseUrl = getBaseUrl();
        // Below Android 13 there is no runtime notification permission, so push is always
        // registered there; on 13 and later it is registered only if the permission check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ECUtil.isGrantPermission(context, KeyValue2.decodeXor(""))) {
            PushRegistrar.registerPush(context);
        }
        requestGnbMenuInfo(baseUrl);
        requestGateInfo(baseUrl);
        // new Handler() binds to the calling thread's looper, so doIt runs 2000 ms later on that
        // same thread.
        new Handler().postDelayed(this::doIt, 2000L);
    }

    @Override
    public void doIt() {
        // Each guard returns without routing: a finishing activity, a job still in progress, or a
        // routing pass that has already started.
        if (isFinishing()) {
            return;
        }
        if (isExistWorkingJob()) {
            Logger.e(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));
            return;
        }
        if (started) {
            Logger.e(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));
            return;
        }
        started = true;

        ECPreferences.put(context, KeyValue2.decodeXor(""), false);
        // 메인 인스턴스가 이미 있으면 전달받은 번들을 바로 처리한다.
        if (getIntent() != null && getIntent().hasExtra(KeyValue2.decodeXor("")) && getMainInstance() != null) {
            DebugLog.d(KeyValue2.decodeXor(""));
            // If the extra holds no bundle, control falls through to the delayed routing instead
            // of finishing.
            Bundle pushBundle = getIntent().getBundleExtra(KeyValue2.decodeXor(""));
            if (pushBundle != null) {
                ActionKeys.handlePushBundle(pushBundle, this);
                finish();
                return;
            }
        }

        Handler handler = new Handler();
        // Routing waits a further 200 ms, so a normal launch leaves the splash about 2.2 seconds
        // after continueStart.
        handler.postDelayed(() -> routeNextScreen(), 200L);
    }

    private void routeNextScreen() {
        // = 다른 곳에서 이 액티비티를 열었을때 전달해준 정보가 있는지 확인한다.
        if(getIntent() != null && getIntent().hasExtra(KeyValue2.decodeXor(""))) {
            // Unlike the check in doIt, this one does not need a main instance, so a bundle is
            // still handled when the main screen is not running.
            Bundle privateBundle = getIntent().getBundleExtra(KeyValue2.decodeXor(""));
            if(privateBundle != null) {
                ActionKeys.handlePushBundle(privateBundle, context);
                finish();
                return;
            }
        }
        // The flag defaults to false, so on a fresh install the user is sent to
        // PermissionCheckActivity before anything else.
        boolean permission = SPUtil.getBooleanSharedPreference(context, KeyValue2.decodeXor(""), false);
        if (permission) {
            PushConsentHelper.syncPushAgreement(context);
        }
        if (!permission) {
            permissionCheckLauncher.launch(new Intent(this, PermissionCheckActivity.class));
            return;
        }

        // This second flag also defaults to false; when it is unset, AdvertiseAppPushRetryActivity
        // opens and this activity stays open.
        if (!SPUtil.getBooleanSharedPreference(context, KeyValue2.decodeXor(""), false)) {
            startActivity(new Intent(this, AdvertiseAppPushRetryActivity.class));
            return;
        }

        // Reached only when both stored flags are true.
        ServiceUtil.checkPermissionServiceStart(context);
        goStartPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234 is the request code that openBatterySettings uses when it opens the battery
        // settings screen.
        if (requestCode == 1234) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager pm = (PowerManager) getSystemService(KeyValue2.decodeXor(""));
                // If the app is still not exempt after the user returns, a stored flag is set to
                // true; initialization continues either way.
                if (!pm.isIgnoringBatteryOptimizations(this.getPackageName())) {
                    SPUtil.setSharedPreference(this, KeyValue2.decodeXor(""), true);
                }
            }
            initServicesAndRequest();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doOnCreateView() {
        isSendRegistDevice = true;
        DebugLog.pd(KeyValue2.decodeXor(""));

        PushConsentHelper.registerBaiduPush(context);

        try {
            // Any failure while clearing the directory is ignored so the launch is not blocked.
            BfcFile.deleteAllFiles(context.getDir(KeyValue2.decodeXor(""), Context.MODE_PRIVATE));
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(KeyValue2.decodeXor(""));
            // The dialog is skipped when the app is already exempt or a stored flag is set.
            // Otherwise initServicesAndRequest is deferred until the settings screen returns or
            // fails to open.
            if(powerManager.isIgnoringBatteryOptimizations(getPackageName()) || SPUtil.getBooleanSharedPreference(SplashActivity.this, KeyValue2.decodeXor(""), false)) {
                initServicesAndRequest();
            } else {
                showBatteryOptimizeDialog(SplashActivity.this);
            }
        } else {
            initServicesAndRequest();
        }

        // PUSH 공통 처리 로직
	    serviceHandleReceiver = new ServiceHandleReceiver();
	    IntentFilter intentFilter = new IntentFilter();
	    intentFilter.addAction(KeyValue2.decodeXor(""));
	    intentFilter.addAction(KeyValue2.decodeXor(""));
	    intentFilter.addAction(KeyValue2.decodeXor(""));
    	intentFilter.addAction(KeyValue2.decodeXor(""));
	    registerReceiver(serviceHandleReceiver, intentFilter);

        // PUSH 공통 처리 로직 (비공개 알림 PUSH 전용)
        privatePushReceiver = new PrivatePushActionReceiver();
        IntentFilter privatePushIntentFilter = new IntentFilter();
        privatePushIntentFilter.addAction(KeyValue2.decodeXor(""));
        registerReceiver(privatePushReceiver, privatePushIntentFilter);

        // PUSH 공통 처리 로직 (UPNS 전용)
        upnsActionReceiver = new UpnsActionReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(KeyValue2.decodeXor(""));
        registerReceiver(upnsActionReceiver, intentFilter2);
    }

    /**
     * Repeats the caller's version and exemption checks, so calling it on older versions or when
     * already exempt shows nothing.
     */
    private void showBatteryOptimizeDialog(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final String pkg = context.getPackageName();
        final PowerManager pm = (PowerManager) context.getSystemService(KeyValue2.decodeXor(""));
        if (pm.isIgnoringBatteryOptimizations(pkg)) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setPositiveButton(getString(R.string.button_ok), (dialog, which) -> openBatterySettings(pkg, dialog, which));

        // Because the dialog cannot be cancelled, the OK button is the only way on, and it leads
        // to the battery settings screen.
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.battery_optimize_agree));
        builder.show();
    }

    private void initServicesAndRequest() {
        // The push server is started only when the network check passes; the splash and version
        // requests are sent either way.
        if (PushUtils.checkNetwork(getApplicationContext())) {
            PushManager.getInstance().initPushServer(getApplicationContext());
        }
        String baseUrl = getBaseUrl();
        requestSplashImage(baseUrl);
        requestAppVersion(baseUrl);
        // Because this is the last step, onStartProcess runs only after the battery step has
        // finished, either directly or on return from settings.
        onStartProcess();
    }

    private void onPermissionResult(ActivityResult result) {
        finish();
    }

    @Override
    public FragmentActivity getMainInstance() {
        return Main.instance();
    }

    @Override
    public String getFinishDialogMessage() {
        // Returns "" while context is null; otherwise it returns the string resource.
        return (this.context == null) ? "" : this.context.getString(R.string.not_available_network);
    }

    @Override
    public String getFinishDialogButton() {
        return (this.context == null) ? "" : this.context.getString(R.string.force_negative_msg);
    }

    @Override
    public String getDialogTitle() {
        return (this.context == null) ? "" : this.context.getString(R.string.app_name);
    }


    @Override
    public int getDialogIcon() {
        return R.drawable.small_icon;
    }


    @Override
    public String getVersionDialogMessage(boolean isForceUpdate) {
        // The boolean selects which pair of strings is used: true gives force_update_msg, and the
        // two methods below give force_positive_msg and force_negative_msg.
        int id = isForceUpdate ? R.string.force_update_msg : R.string.choice_update_msg;
        return (this.context == null) ? "" : this.context.getString(id);
    }

    @Override
    public String getVersionDialogPositiveButton(boolean isForceUpdate) {
        int id = isForceUpdate ? R.string.force_positive_msg : R.string.non_force_positive_msg;
        return (this.context == null) ? "" : this.context.getString(id);
    }

    @Override
    public String getVersionDialogNegativeButton(boolean isForceUpdate) {
        int id = isForceUpdate ? R.string.force_negative_msg : R.string.non_force_negative_msg;
        return (this.context == null) ? "" : this.context.getString(id);
    }

    @Override
    public String getBaseUrl() {
        return ECConstants.uriManager.ecBasePathUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each call has its own try block, so a throw for one receiver does not skip the others.
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered.
        try { unregisterReceiver(serviceHandleReceiver); } catch (Exception e) { e.printStackTrace(); }
        try { unregisterReceiver(privatePushReceiver); } catch (Exception e) { e.printStackTrace(); }
        try { unregisterReceiver(upnsActionReceiver); } catch (Exception e) { e.printStackTrace(); }
    }

    private void openBatterySettings(String pkg, DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            Intent intent = new Intent();
            intent.setAction(KeyValue2.decodeXor(""));
            intent.setData(Uri.parse(KeyValue2.decodeXor("") + pkg));
            // The result comes back through onActivityResult with request code 1234.
            startActivityForResult(intent, 1234);
        } catch (Exception e) {
            e.printStackTrace();
            // If the settings screen cannot be opened, initialization goes ahead at once so the
            // launch does not stall.
            initServicesAndRequest();
        }
    }

}
