package ixnodex.osd.common.utils;

import android.app.Activity;
import android.widget.Toast;

import ixnodex.osd.common.R;

/**
 * "Press back again to close": the first back press shows a toast, a second one within two seconds
 * finishes the activity.
 */
public class BackPressCloseHandler {

    private static final long INTERVAL = 2000;

    private final Activity activity;
    private long backKeyPressedTime = 0;
    private Toast toast;

    public BackPressCloseHandler(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        if (System.currentTimeMillis() > backKeyPressedTime + INTERVAL) {
            backKeyPressedTime = System.currentTimeMillis();
            toast = Toast.makeText(activity, R.string.osd_back_press_close, Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        activity.finish();
    }
}
