/*
 * Runs one reconnect attempt as a foreground service. It posts a minimal notification and sets
 * UPNSJobService's foreground flag around the reconnect. It then clears the flag, drops the
 * notification and stops itself.
 */
package m.client.push.library.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import m.client.push.library.utils.PushUtils;

/**
 * Foreground service that brings the UPNS connection back after a wake-up (action ".RESTART_PUSHSERVICE"): it
 * reconnects while in the foreground and then ends.
 */
public class UPNSConnectService extends Service {

    private static final int NOTIFICATION_ID = 8273;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification n = new NotificationCompat.Builder(this, PushUtils.getNotificationChannel(this))
                .setSmallIcon(getApplicationInfo().icon)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
        // Promotes the service to the foreground with the low-priority notification before any
        // work runs.
        startForeground(NOTIFICATION_ID, n);
        UPNSJobService.getInstance().setForegroundService(true);
        // Only an action ending in ".RESTART_PUSHSERVICE" reconnects; a null intent or another
        // action just goes through the foreground cycle.
        if (intent != null && intent.getAction() != null && intent.getAction().endsWith(".RESTART_PUSHSERVICE")) {
            UPNSJobService.getInstance().actionReconnect(getApplicationContext(), false);
        }
        UPNSJobService.getInstance().setForegroundService(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // STOP_FOREGROUND_REMOVE exists from Android 7; older versions use the boolean form,
            // where true also removes the notification.
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
        stopSelf(startId);
        // Not sticky, so a service killed by the system is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
