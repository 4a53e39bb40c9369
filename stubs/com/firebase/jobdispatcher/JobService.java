// Stand-in for firebase-jobdispatcher's JobService (com.firebase:firebase-jobdispatcher, not served): a Service
// whose start runs the job (onStartJob with the intent's "tag"); a job that returns false has ended and the service
// stops, one that returns true runs until the service is destroyed (onStopJob).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    private JobParameters running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String tag = intent == null ? null : intent.getStringExtra("tag");
        running = new JobParameters(tag == null ? getClass().getName() : tag);
        if (!onStartJob(running)) {
            running = null;
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (running != null) {
            onStopJob(running);
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
