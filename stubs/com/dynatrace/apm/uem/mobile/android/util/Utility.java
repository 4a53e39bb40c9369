// Stand-in for the Dynatrace mobile agent's log helpers (vendor jar, not served).
package com.dynatrace.apm.uem.mobile.android.util;

import android.util.Log;

public final class Utility {
    private Utility() {
    }

    public static void zlogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void zlogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void zlogE(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
