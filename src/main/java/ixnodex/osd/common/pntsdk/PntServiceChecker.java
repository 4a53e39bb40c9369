/*
 * Keeps a service running that does no work, for health checks. onStartCommand only logs and asks
 * to be restarted sticky. The binder's sendHeartBeat just logs, so a caller can tell from a
 * successful call that the service is reachable.
 */
package ixnodex.osd.common.pntsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import ixnodex.common.setting.OLog;

public class PntServiceChecker extends Service {

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        OLog.pntlogPkg("PntServiceHealthChecker onStartCommand - START_STICKY");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private final IPntServiceHealthChecker.Stub mBinder = new IPntServiceHealthChecker.Stub() {

        @Override
        public void sendHeartBeat() throws RemoteException {
            OLog.pntlogPkg("sendHeartBeat - IPntServiceHealthChecker");
        }
    };

}
