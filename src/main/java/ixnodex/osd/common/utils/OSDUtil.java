/*
 * Static helpers tie activities to one shared EC_execute worker. osdCreate registers the activity
 * with the application, starts a new worker with the given processor and records that activity as
 * its owner. osdDestroy with that same activity releases the worker's progress dialog and
 * requests. getAgreeMentEC runs the worker's agreement step only when phone-state permission is
 * granted and a stored shown flag is still false.
 */
package ixnodex.osd.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Callable;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.execute.CommonExecute;
import ixnodex.osd.common.execute.EC_execute;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class OSDUtil
{
    static HTTPSManager httpsManager;
    public static CommonExecute execute = null;
    private static Activity executeActivity = null;
    
    public static void osdCreate( Activity activity,final CommonExecute.OnCheckProcessor processor )
    {
        OApplication.getInstance().addActivity(activity);
        
        // The no-argument Handler binds to the calling thread's Looper, so osdCreate must run on a
        // thread that has one, normally the activity's UI thread.
        execute = new EC_execute(activity, new Handler());
        executeActivity = activity;
        execute.setCheckProcessor(processor);
        execute.start();
    }
    
    public static void osdDestroy( final Activity activity )
    {
        apiCancel();
        
        OApplication.getInstance().activitySizeCheckAndAction(activity, new Callable<Boolean>(){
            @Override
            public Boolean call() throws Exception {
                return true;
            }
        });
        
        // Another activity's destroy skips this teardown; only the owner link is cleared, and the
        // execute reference itself is kept.
        if (execute != null && executeActivity == activity)
        {
            executeActivity = null;
            OProgressDialogManager.getInstance().dismissDestroy();
            ((EC_execute) execute).apiCancel();
        }
    }
    
    public static void getAgreeMentEC( Activity activity, boolean showDialog )
    {
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (result != PackageManager.PERMISSION_DENIED)
        {
            boolean isPositionAgreeShown = File_Setting.getPositionAgreeShown(activity);
            // The flag is written only after the worker call, and only when a worker exists, so a
            // call before osdCreate leaves it false for a later attempt.
            if (execute != null && !isPositionAgreeShown)
            {
                DebugLog.d("execute not null 이지??");
                ((EC_execute) execute).getNewAgreeMentEC(showDialog);
                File_Setting.putPositionAgreeShown(activity, true);
            }
        }
    }
    
    public static void apiCancel()
    {
        if (httpsManager != null)
        {
            httpsManager.cancel(true);
        }
    }
}
