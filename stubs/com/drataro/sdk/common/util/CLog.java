// Stand-in for the PMS SDK's log (vendor SDK, not served).
package com.drataro.sdk.common.util;

import android.util.Log;

public final class CLog {
    private static final String TAG = "PMS";

    private CLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
