package com.zenridor.melrorixCnMobile.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import ixnodex.common.setting.APP_Constants;
import ixnodex.osd.common.pntsdk.PntServiceMonitor;

/**
 * Starts and stops the background (store presence) service behind the background setting.
 */
public class ServiceUtil {

    /** Starts the service only when the location permission it needs is granted. */
    public static void checkPermissionServiceStart(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            PntServiceMonitor.serviceStartAfterCheck(context, APP_Constants.WHERE.APPSTARTING);
        }
    }

    public static void stopService(Context context) {
        PntServiceMonitor.serviceStop(context);
    }
}
