package com.melrorix.dfs.ec.common;

import android.content.Context;

/**
 * Device flags kept in the EC settings: the primary flag, and the alternative one, read when the push device key
 * is made (PushpiaApiCallBroadcastReceiver).
 */
public class DeviceFlags {
    public static final String KEY_FLAG = "DEVICE_FLAG";
    public static final String KEY_ALT_FLAG = "DEVICE_ALT_FLAG";

    public static boolean isFlagSet(Context context) {
        return ECPreferences.getValue(context, KEY_FLAG, false);
    }

    public static boolean isAltFlagSet(Context context) {
        return ECPreferences.getValue(context, KEY_ALT_FLAG, false);
    }
}
