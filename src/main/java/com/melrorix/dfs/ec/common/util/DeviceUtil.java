package com.melrorix.dfs.ec.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Device facts: the app's own device id, screen size, model and version, and small file and badge helpers.
 */
public class DeviceUtil {
    private static final String KEY_UUID = "DEVICE_UUID";

    /** A random id made once per install and kept in the settings. */
    public static synchronized String getUUID(Context context) {
        String uuid = SPUtil.getSharedPreference(context, KEY_UUID, "");
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            SPUtil.setSharedPreference(context, KEY_UUID, uuid);
        }
        return uuid;
    }

    public static int getScreenWidthInPXs(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeightInPXs(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static String deviceModel() {
        return Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Model, OS and app version of this device. */
    public static Map<String, String> deviceInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("model", deviceModel());
        info.put("os", "Android " + Build.VERSION.RELEASE);
        info.put("version", getAppVersionName(context));
        info.put("uuid", getUUID(context));
        return info;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void removeFiles(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                removeFiles(child);
            }
        }
        file.delete();
    }

    /** Shows the count on the launcher icon of launchers that take the badge broadcast. */
    public static void updateBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", getLauncherClassName(context));
        context.sendBroadcast(intent);
    }

    private static String getLauncherClassName(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : "";
    }
}
