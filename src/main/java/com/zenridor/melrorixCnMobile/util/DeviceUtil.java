package com.zenridor.melrorixCnMobile.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

/** Device helpers of the app shell: the launcher badge, a short vibration, the screen size. */
public class DeviceUtil {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    /** Sets the number on the app's launcher icon (launchers that take the badge broadcast show it; 0 clears it). */
    public static void updateBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher != null ? launcher.getClassName() : "");
        context.sendBroadcast(intent);
    }

    /** A short vibration as touch feedback. */
    public static void vibratorFeedback(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(30);
        }
    }

    public static int getScreenWidthInPXs(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeightInPXs(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
