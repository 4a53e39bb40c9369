/*
 * Runs as a foreground service that leads the user through the phone-state request and then the
 * fine-location request, and finally hands off to PntSDKManager for boot handling or a server data
 * request. onStartCommand records where the start came from in intentWhere. It then either begins
 * the permission chain or, when the app is inactive, checks the live runtime permissions directly.
 * The TedPermission listeners advance the static cur_state and call the next step, so
 * processStartCommand is reached from the chain only after both grants. A static state flag,
 * loaded from preferences in onCreate or set through the binder's changeState, decides whether the
 * service stops itself or stays sticky, and static fields expose the running instance and flags to
 * PntServiceMonitor.
 */
package ixnodex.osd.common.pntsdk;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.fcm.FCMNotificationChannelManager;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.List;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.DebugLog;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.Activity_Setting;
import ixnodex.osd.common.sharedpre.File_Setting;

public class PntService extends Service {
    private Context context;
    /**
     * Where the latest start request came from. It is kept in a field because processStartCommand
     * reads it later, after the asynchronous permission callbacks, instead of reading the intent.
     * It stays NOINTENT until onStartCommand sets it, and it is left unchanged when the app is
     * inactive and the intent is null.
     */
    private int intentWhere = APP_Constants.WHERE.NOINTENT;

	/**
	 * Steps of the permission chain; each grant listener acts only when cur_state equals the step
	 * from which its request was started.
	 */
	private enum STATE
    {
        INIT,
        START_COMMAND,
        CHECK_PHONE_PERMISSION,
        CHECK_PHONE_PERMISSION_RESULT,
        CHECK_LOCATION_PERMISSION,
        CHECK_LOCATION_PERMISSION_RESULT
    }

    /**
     * Static, so the step is shared by every instance of the service. It keeps its value until
     * initRunningState resets it to INIT, which turns any grant callback still pending at that
     * point into a no-op.
     */
    private static STATE cur_state = STATE.INIT;
	/**
	 * Run flag read by onStartCommand: 0 makes the service stop itself and return
	 * START_NOT_STICKY, and any other value keeps it sticky. It is loaded from the pntServiceFlag
	 * preference (default 1) in onCreate and overwritten by changeState.
	 */
	private static int state = 0;



    /**
     * Handles the READ_PHONE_STATE result: a grant moves the chain on to the location request, and
     * a denial stores false and shows the failure dialog instead.
     */
    PermissionListener phoneStatePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            OLog.ntlog("Read Phone State Permission Granted");

            // Guards against a grant that arrives when no phone request is pending, for example
            // after initRunningState, so a stale callback cannot start the location step.
            if(cur_state != STATE.CHECK_PHONE_PERMISSION)
            {
                OLog.ntlog("It's not normal state in phone permission, so no action and exit");
            }
            else
            {
                cur_state = STATE.CHECK_PHONE_PERMISSION_RESULT;
                File_Setting.putAndroidPhonePermission(getBaseContext(), true);
                showLocationPermission();

            }
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            OLog.ntlog("Read Phone State Permission Denied");

            // The denial path does not check cur_state, so it always records the result and shows
            // the dialog using the service context saved in onCreate.
            cur_state = STATE.CHECK_PHONE_PERMISSION_RESULT;
            File_Setting.putAndroidPhonePermission(getBaseContext(), false);
            ECCommDialog.failPhonePermissionkDialog(context, R.drawable.osd_small_icon);
        }
    };

    /**
     * Handles the ACCESS_FINE_LOCATION result, the last step of the chain; only a grant reaches
     * processStartCommand.
     */
    PermissionListener locationPermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            OLog.ntlog("Location Permission Granted");

            if(cur_state != STATE.CHECK_LOCATION_PERMISSION)
            {
                OLog.ntlog("It's not normal state in location permission, so no action and exit");
            }
            else
            {
                cur_state = STATE.CHECK_LOCATION_PERMISSION_RESULT;
                File_Setting.putAndroidLocationPermission(PntService.this, true);
                // Both permissions are granted at this point, so the work chosen by intentWhere
                // runs here rather than in onStartCommand.
                processStartCommand();
                OLog.ntlog("End of Location Permission Granted");

            }

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            OLog.ntlog("Location Permission Denied");

            cur_state = STATE.CHECK_LOCATION_PERMISSION_RESULT;
            File_Setting.putAndroidLocationPermission(getBaseContext(), false);
            ECCommDialog.failLocationPermissionkDialog(context, R.drawable.osd_small_icon);
        }
    };

    public Service getInstance() {
        return this;
    }

    @Override
    public void onCreate() {
        OLog.pntlogPkg("PntService onCreate");
        DebugLog.pd("pntService onCreate");

        super.onCreate();
        // Read by PntServiceMonitor.isMonitoring; it stays true from here until onDestroy.
        serviceRunning = true;

        context = this;
        // Static handle used by stopp, which therefore needs onCreate to have run at least once.
        psService = this;

        // Re-reading the preference here replaces any value that changeState set in an earlier
        // instance of the service.
        state = SPUtil.getIntSharedPreference(context, "pntServiceFlag", 1);


        Intent pushIntent = new Intent(context, Activity_Setting.class);
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher);


        String CHANNEL_ID = getString(R.string.osd_channel_id);

        // Both branches call startForeground with id 8888. The platform requires this call when
        // the service is started with startForegroundService on Android O and later, which is how
        // PntServiceMonitor starts it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            FCMNotificationChannelManager.getManager(context);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), (CHANNEL_ID));

            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);

            builder.setContentIntent(contentIntent);
            builder.setContentTitle(getString(R.string.osd_running_service_noti_title));
            builder.setContentText(getString(R.string.osd_running_service_noti_text));

            builder.setSmallIcon(R.drawable.noti_icon);
            builder.setLargeIcon(icon);
            builder.setGroup("IxnoDexOSD");
            // Only the notification built for O and later is marked as a group summary.
            builder.setGroupSummary(true);

            startForeground(8888, builder.build());
        }

        else
        {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), (CHANNEL_ID));

            // Before Lollipop the launcher icon is used as the small icon and no large icon is
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                builder.setSmallIcon(R.drawable.noti_icon);
                builder.setLargeIcon(icon);
            }
            else
            {
                builder.setSmallIcon(R.drawable.ic_launcher);
            }
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
            builder.setContentIntent(contentIntent);
            builder.setContentTitle(getString(R.string.osd_running_service_noti_title));
            builder.setContentText(getString(R.string.osd_running_service_noti_text));

            startForeground(8888, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        serviceRunning = false;
        OLog.e( "service Stop: onDestroy");
        super.onDestroy();
    }

    public static void initRunningState()
    {
        cur_state  = STATE.INIT;
    }

    /**
     * Chooses the branch that onStartCommand takes: true starts the interactive permission chain,
     * and false only checks permissions that are already granted.
     */
    public static void setAppState(boolean state)
    {
        appIsActive = state;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        OLog.ntlog("onStartCommand");
        DebugLog.d("pntService onStartCommand");

        // Recorded on every start; PntServiceMonitor reads IsOverFirstServicePlay after boot to
        // decide whether to restart the service.
        File_Setting.putServicePlay(getApplicationContext(), true);
        File_Setting.putIsOverFirstServicePlay(getApplicationContext(), true);
        
        if(appIsActive == true)
        {
            cur_state = STATE.START_COMMAND;
            // These are the results stored by the listeners, not a live permission check.
            boolean locationPermission = File_Setting.getAndroidLocationPermission(PntService.this);
            boolean phonePermission = File_Setting.getAndroidPhonePermission(PntService.this);


            if(intent != null)
            {
                // A missing extra is treated as APPSTARTING.
                int where = intent.getIntExtra("wherekey", APP_Constants.WHERE.APPSTARTING);
                intentWhere = where;

                // "wherekey" tells from where the service was started
                switch(where)
                {
                    case APP_Constants.WHERE.BOOTSTARTING:
                        OLog.pntlogPkg("bootStarting");
                        // Same as locationPermission && phonePermission: the chain starts only
                        // when both stored flags are already true, so with either flag false
                        // nothing happens for this case.
                        if(locationPermission && phonePermission == true)
                        {
                            showPhoneStatePermission();
                        }
                        break;

                    case APP_Constants.WHERE.APPSTARTING:
                        OLog.pntlogPkg("appStarting");
                        if(locationPermission && phonePermission == true)
                        {
                            showPhoneStatePermission();
                        }
                        break;

                    case APP_Constants.WHERE.STARTINGAFTERDIED:
                        OLog.pntlogPkg("startingAfterDied");
                        if(locationPermission && phonePermission == true)
                        {
                            showPhoneStatePermission();
                        }
                        break;

                    // Branch-change and payment starts skip the permission chain and request
                    // server data at once, whatever the stored flags say.
                    case APP_Constants.WHERE.BRANCHCHANGE:
                        OLog.pntlogPkg("BRANCHCHANGE");
                        PntSDKManager.requestServerData(getApplicationContext(), where);

                        break;

                    case APP_Constants.WHERE.APPSTARTING_PAYMENT:
                        OLog.pntlogPkg("APPSTARTING_PAYMENT");
                        PntSDKManager.requestServerData(getApplicationContext(), where);

                        break;

                    case APP_Constants.WHERE.APPSTARTING_MAP:
                        OLog.pntlogPkg("APPSTARTING_MAP");
                        if(locationPermission && phonePermission == true)
                        {
                            showPhoneStatePermission();
                        }
                        break;
                }
            }
            else
            {
                // A null intent, which the system delivers when it restarts a sticky service,
                // follows the same permission path, and processStartCommand then calls
                // bootComplete for it.
                intentWhere = APP_Constants.WHERE.NOINTENT;
                OLog.pntlogPkg("NOINTENT");

                if(locationPermission && phonePermission == true)
                {
                    showPhoneStatePermission();
                }
            }

        }
        else
        {
            OLog.pntlogPkg("App is not active");
            if(intent != null)
            {
                int where = intent.getIntExtra("wherekey", APP_Constants.WHERE.APPSTARTING);
                intentWhere = where;


                // With the app inactive no permission dialog is shown. The live grants are checked
                // and the work runs only when both are already granted. A null intent does nothing
                // here and leaves intentWhere as it was.
                int phoneStateCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
                int locationCheckResult = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);



                if (phoneStateCheckResult == PackageManager.PERMISSION_GRANTED &&
                        locationCheckResult == PackageManager.PERMISSION_GRANTED)
                {
                    if(where == APP_Constants.WHERE.BRANCHCHANGE || where == APP_Constants.WHERE.APPSTARTING_PAYMENT)
                    {
                        PntSDKManager.requestServerData(getApplicationContext(), where);
                    }
                    else
                    {
                        processStartCommand();
                    }
                }
            }

        }

        DebugLog.d("pntService onStartCommand state : " + state);

		// Example: if changeState(0) arrived earlier, state is 0, so this start stops the service
		// after the dispatch above and asks not to be restarted. With the default of 1 it returns
		// START_STICKY.
		if(state == 0)
		{
			stopp();
			return START_NOT_STICKY;
		}
		else if(state == 1)
		{
			return START_STICKY;
		}
		else
		{
			return START_STICKY;
		}
    }

    /**
     * Dispatches on intentWhere: boot, restart-after-death and null-intent starts call
     * bootComplete, while app and map starts request server data. BRANCHCHANGE,
     * APPSTARTING_PAYMENT and unknown values fall to default and do nothing here, because
     * onStartCommand handles those starts directly.
     */
    private void processStartCommand()
    {
        switch(intentWhere) {
            case APP_Constants.WHERE.BOOTSTARTING:
                OLog.pntlogPkg("bootStarting - processStartCommand");
                PntSDKManager.bootComplete(getApplicationContext());
                break;

            case APP_Constants.WHERE.APPSTARTING:
                OLog.pntlogPkg("appStarting - processStartCommand");
                PntSDKManager.requestServerData(getApplicationContext(), intentWhere);
                break;

            case APP_Constants.WHERE.STARTINGAFTERDIED:
                OLog.pntlogPkg("startingAfterDied - processStartCommand");
                PntSDKManager.bootComplete(getApplicationContext());
                break;

            case APP_Constants.WHERE.APPSTARTING_MAP:
                OLog.pntlogPkg("APPSTARTING_MAP - processStartCommand");
                PntSDKManager.requestServerData(getApplicationContext(), intentWhere);
                break;

            case APP_Constants.WHERE.NOINTENT:
                OLog.pntlogPkg("NOINTENT - processStartCommand");
                PntSDKManager.bootComplete(getApplicationContext());
                break;

            default:
                OLog.pntlogPkg("default - processStartCommand");
                break;

        }
    }

    /**
     * First step of the chain. It runs only when both the position and the private information
     * agreements are stored as true; otherwise the chain stops here and processStartCommand is
     * never reached on this path.
     */
    public void showPhoneStatePermission()
    {
        OLog.ntlog("showPhoneStatePermission");


        if (File_Setting.getPositionInfo(PntService.this) && File_Setting.getPrivateInfo(PntService.this))
        {
            cur_state = STATE.CHECK_PHONE_PERMISSION;
            TedPermission.with(this)
                    .setPermissionListener(phoneStatePermissionListener)
                    .setPermissions(Manifest.permission.READ_PHONE_STATE)
                    .check();
        }
    }


    /**
     * Called from the phone grant callback with the same agreement check. cur_state must be set
     * before check() so that the location listener accepts the grant.
     */
    public void showLocationPermission()
    {
        OLog.ntlog("showLocationPermission");

        if (File_Setting.getPositionInfo(PntService.this) && File_Setting.getPrivateInfo(PntService.this))
        {
            cur_state = STATE.CHECK_LOCATION_PERMISSION;
            TedPermission.with(this)
                    .setPermissionListener(locationPermissionListener)
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .check();
        }
    }

    /**
     * Static so that onStartCommand and the binder's changeState can stop the instance stored in
     * psService.
     */
    public static void stopp()
    {
        psService.stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Binder returned to bound clients; PntServiceMonitor calls sendHeartBeat through this
     * interface to find out whether the service is live.
     */
    private final IPntService.Stub mBinder = new IPntService.Stub() {

        @Override
        public void sendHeartBeat() throws RemoteException {
            OLog.pntlogPkg("sendHeartBeat - IPntService");
        }

        @Override
        public void changeState(int status) throws RemoteException {
            DebugLog.d("changeState - IPntService state : " + status);

            // The new value also decides what the next onStartCommand returns, and 0 stops the
            // service immediately as well.
            state = status;

            if(state == 0)
            {
                stopp();
            }
        }
    };


    public static Service psService;
    public static boolean serviceRunning = false;
	/**
	 * Set through setAppState and false by default, so until it is set onStartCommand uses the
	 * non-interactive branch.
	 */
	public static boolean appIsActive = false;
}
