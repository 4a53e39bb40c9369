package common;

import android.content.Context;
import android.content.Intent;

import com.zenridor.melrorixCnMobile.view.MainSplashActivity;

/**
 * Runs after the push popup is set up: identifies the device to the push SDK (phone number, or model and Wi-Fi
 * address), waits out the splash, then opens the shop screen on the main thread and closes the splash.
 */
public class SplashStartRunnable implements Runnable {
    static final long SPLASH_MILLIS = 1500L;
    /** The shop screen the splash hands on to (the web shop of view.MainActivity). */
    static final String SHOP_SCREEN = "com.zenridor.melrorixCnMobile.view.MainActivity";

    private final MainSplashActivity activity;

    public SplashStartRunnable(MainSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Context context = MainSplashActivity.getContext(activity);
        String deviceId;
        try {
            deviceId = MainSplashActivity.getDeviceIdentifier(activity);
        } catch (RuntimeException e) {
            deviceId = "";
        }
        PreferenceUtil.put(context, "device_identifier", deviceId);
        MainSplashActivity.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                Intent intent = new Intent().setClassName(context, SHOP_SCREEN);
                activity.startActivity(intent);
                activity.finish();
            }
        }, SPLASH_MILLIS);
    }
}
