/*
 * Starts, stops and watches PntService from outside it. MonitorBR reacts to device boot: without
 * auto-login it clears the login state and fetches the user's agreements again, and
 * connectionlistener restarts the service only if both position and private consent come back.
 * With auto-login it goes straight to serviceStartAfterCheck. serviceStartAfterCheck either
 * throttles a server data request for a service that is already running or starts the service
 * through serviceStart; the last update time in File_DefaultData is shared by these paths and
 * reset by serviceStop. The two ServiceConnections keep binder proxies that the heartbeat checks
 * use to tell whether the services are reachable.
 */
package ixnodex.osd.common.pntsdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.elravia.common.presence_config;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.data.Data_Agreement_Get;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Get;
import ixnodex.osd.common.sharedpre.File_DefaultData;
import ixnodex.osd.common.sharedpre.File_Setting;

public class PntServiceMonitor {

    private static final String RESTART_PNT = ".ACTION.RESTART.PNT_SERVICE";
    private static final String RESTART = ".ACTION.RESTART.PNT";
    private static final String RESTART_CHECKER = ".ACTION.RESTART.CHECKER_SERVICE";

    private static AlarmManager am;
    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms; setInterval replaces it.
     */
    private static long interval = 5 * 60 * 1000;

    private static PendingIntent sender;
    private static Intent intent;

    /**
     * Binder proxies filled in by the ServiceConnections below and cleared to null on disconnect;
     * the heartbeat checks treat null as not running.
     */
    private static IPntServiceHealthChecker iPntServiceHealthChecker = null;
    private static IPntService iPntService = null;

    /**
     * Reflects PntService's static flag, so it is true while a service instance exists in this
     * process, between its onCreate and onDestroy.
     */
    public static boolean isMonitoring(){
        return PntService.serviceRunning;
    }

    public static class MonitorBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the boot broadcast is handled; any other action is ignored.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
                int isAutoLogin = File_Setting.getAutoLogin(context);
                // Without auto-login (any value other than 1) the stored login is cleared and the
                // agreements are fetched from the server again before any restart. The request
                // finishes asynchronously in connectionlistener.
                if(isAutoLogin != 1){
                    File_Setting.putServicePlay(context, false);
                    File_Setting.putLoginInfo(context, "", "", 0);

                    try {
                        String msg = JsonBody.getAgreement(context);
                        Request_Agreement_Get agreement = new Request_Agreement_Get(context, msg, null);
                        agreement.setConnectionListener(connectionlistener);
                        HTTPSManager conn = new HTTPSManager(context, new Handler(), false, false);
                        conn.execute(agreement);
                    } catch(JSONException e){
                        OLog.e(e.getMessage());
                    }
                } else {
                    // The service is restarted after boot only if it has been started at least
                    // once before, which PntService.onStartCommand records.
                    if(File_Setting.getIsOverFirstServicePlay(context)){
                        serviceStartAfterCheck(context, APP_Constants.WHERE.BOOTSTARTING);
                    }
                }
            }
        }
    }

    //결과처리에 대한 콜백함수
    public static CommonNT_Request.onConnectionListener connectionlistener = new CommonNT_Request.onConnectionListener()
    {
        @Override
        public void onConnection(Context context, CommonNT_Request.CONNECTION connectionType, CommonNT_Request request, Message msg)
        {
            switch(connectionType)
            {
                case NETWORK_SUCCESS:
                {
                    // Each agreement counts as given only when the server returns exactly "Y".
                    Data_Agreement_Get get_data = (Data_Agreement_Get) request.getResult();

                    String position_agree = get_data.getPositionInfoAgree();
                    String private_agree = get_data.getPrivateInfoAgree();
                    String push_agree = get_data.getPushAgree();

                    boolean is_position_agree = position_agree.equals("Y");
                    boolean is_private_agree = private_agree.equals("Y");
                    boolean is_push_agree = push_agree.equals("Y");
                    File_Setting.putPositionInfo(context, is_position_agree);
                    File_Setting.putPrivateInfo(context, is_private_agree);
                    File_Setting.putPushAlarm(context, is_push_agree);

                    // The restart needs both consents, because PntService's permission chain also
                    // requires them, and it also needs an earlier first start.
                    if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)){
                        if(File_Setting.getIsOverFirstServicePlay(context)){
                            serviceStartAfterCheck(context, APP_Constants.WHERE.BOOTSTARTING);
                        }
                    }
                    break;
                }
                // Any result other than success stops the service and its SDK and marks the
                // service as not playing.
                default:
                    PntServiceMonitor.serviceStop(context);
                    break;
            }
        }
    };

    @TargetApi(5)
    public static boolean isPntServiceRunning() {
        boolean rslt = false;
        if (iPntService != null) {
            try {
                iPntService.sendHeartBeat();
                rslt = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return rslt;
    }

    @TargetApi(5)
    public static boolean isPntServiceHealthCheckerRunning() {
        boolean rslt = false;
        if (iPntServiceHealthChecker != null) {
            try {
                iPntServiceHealthChecker.sendHeartBeat();
                rslt = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return rslt;
    }

    @TargetApi(5)
    public static void serviceStartAfterCheck(Context context, int Where)
    {
        // Devices without Bluetooth LE are skipped entirely, so nothing is started or requested.
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            // A running service whose SDK presence service and branch info are loaded only needs
            // fresh data; otherwise the service itself is started.
            if(monitorCheck())
            {
                OLog.pntlog("requestServerData");
                long update_date = File_DefaultData.getUpdateDate(context);
                long d = Calendar.getInstance(Locale.getDefault()).getTimeInMillis() - update_date;
                OLog.pntlog("update gap : " + d);

                // Because the current time is stored below on both paths, calls spaced less than
                // UPDATE_GAP apart keep moving the reference point forward, and none of them
                // requests data.
                if(d > APP_Constants.UPDATE_GAP)
                {
                    OLog.pntlog("data update");
                    PntSDKManager.requestServerData(context, Where);
                }
                else
                {
                    OLog.pntlog("data no update");
                }
                File_DefaultData.putUpdateDate(context, Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
            }
            else
            {
                OLog.pntlog("serviceStart");
                serviceStart(context, Where);
            }
        }
    }

    /**
     * All three conditions must hold: the service flag is set, and PntSDKManager's presence
     * service and branch info are both non-null.
     */
    public static boolean monitorCheck()
    {
        return isMonitoring() &&
                PntSDKManager.iPnTPresenceMonSvc != null &&
                PntSDKManager.presenceBranchInfo != null;
    }

    @SuppressLint("NewApi")
    public static void serviceStart(Context context, int info) {
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {

            Intent serviceIntent = new Intent(context, PntService.class);
            // The start reason travels in wherekey, which PntService.onStartCommand reads to
            // choose its path.
            serviceIntent.putExtra("wherekey", info);

            try {
                // On Android O and later a background start must use startForegroundService, and
                // PntService answers it by calling startForeground in onCreate.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {  //26 미만
                    context.startService(serviceIntent);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            File_DefaultData.putUpdateDate(context, Calendar.getInstance(Locale.getDefault()).getTimeInMillis());
        }
    }

    public static void serviceStop(Context context){
        OLog.pntlog("serviceStop start");
        context.sendBroadcast(new Intent(presence_config.BRANCH_OUT));
        context.stopService(new Intent(context, PntService.class));
        // Zeroing the stored time makes the next gap check in serviceStartAfterCheck measure from
        // epoch time zero.
        File_DefaultData.putUpdateDate(context, 0);
        PntSDKManager.stopService(context);
        File_Setting.putServicePlay(context, false);
    }

    public static void setInterval(long milliseconds) {
        interval = milliseconds;
    }


    /**
     * Restarts the service with the STARTINGAFTERDIED reason, which leads PntService to
     * bootComplete. It also binds through the application instance so that pntServiceConn fills in
     * iPntService.
     */
    static void startPntService(Context context) {
        OLog.pntlog("startPntService start");
        Intent pntServiceIntent = new Intent(context, PntService.class);
        pntServiceIntent.putExtra("wherekey", APP_Constants.WHERE.STARTINGAFTERDIED);
        pntServiceIntent.setPackage(context.getPackageName());

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                OApplication.getInstance().startForegroundService(pntServiceIntent);
            } else {  //26 미만
                OApplication.getInstance().startService(pntServiceIntent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Flag 0 leaves out BIND_AUTO_CREATE, so the binding does not create the service itself
        // and connects once the start above has created it.
        OApplication.getInstance().bindService(pntServiceIntent, pntServiceConn, 0);
    }

    /**
     * Holds the health-checker proxy for isPntServiceHealthCheckerRunning; the first heartbeat
     * only causes a log entry on the other side.
     */
    private static final ServiceConnection pntHealthCheckerConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OLog.pntlogPkg("pntHealthCheckerConn onServiceConnected");
            iPntServiceHealthChecker = IPntServiceHealthChecker.Stub.asInterface(service);
            try {
                iPntServiceHealthChecker.sendHeartBeat();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            OLog.pntlogPkg("pntHealthCheckerConn onServiceDisconnected");
            iPntServiceHealthChecker = null;
        }
    };

    /**
     * Holds the PntService proxy for isPntServiceRunning; a disconnect clears it, so that check
     * then returns false.
     */
    private static final ServiceConnection pntServiceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            OLog.pntlogPkg("pntServiceConn onServiceConnected");
            iPntService = IPntService.Stub.asInterface(service);
            try {
                iPntService.sendHeartBeat();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            OLog.pntlogPkg("pntServiceConn onServiceDisconnected");
            iPntService = null;
        }
    };

}
