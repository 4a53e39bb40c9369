// Stand-in for the APMS SDK's device facts (vendor SDK, not served): device token, network, app and OS versions.
package com.valtarel.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public final class PhoneState {
    private PhoneState() {
    }

    /** A device id made once from the Android id and kept in the key table. */
    public static String getGlobalDeviceToken(Context context) {
        String token = DataKeyUtil.getDBKey(context, "device_token");
        if (StringUtil.isEmpty(token)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            token = (androidId == null ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes())).toString();
            DataKeyUtil.setDBKey(context, "device_token", token);
        }
        return token;
    }

    private static boolean connected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static boolean getWifiState(Context context) {
        return connected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean get3GState(Context context) {
        return connected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /** The device's first non-loopback IPv4 address, "" when it has none. */
    public static String checkAvailableConnection(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no address
        }
        return "";
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "Y" when an su binary is found. */
    public static String checkRooting() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return "Y";
            }
        }
        return "N";
    }

    public static boolean isNotificationNewStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
