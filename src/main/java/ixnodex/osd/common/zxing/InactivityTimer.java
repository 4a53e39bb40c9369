/*
 * Keeps one delayed finish posted on the main looper. onActivity and onResume remove it and post
 * it again, which restarts the count, while onPause and shutdown only remove it.
 */
package ixnodex.osd.common.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanner after five minutes without a scan, so the camera is not left running.
 */
final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    InactivityTimer(Activity activity) {
        this.activity = activity;
        this.finisher = activity::finish;
        onActivity();
    }

    synchronized void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    synchronized void onPause() {
        handler.removeCallbacks(finisher);
    }

    synchronized void onResume() {
        onActivity();
    }

    void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
