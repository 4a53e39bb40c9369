// Stand-in for the PMS SDK's device facts (vendor SDK, not served).
package com.drataro.sdk.common.util;

import android.os.Build;

public final class PhoneState {
    private PhoneState() {
    }

    public static boolean isNotificationNewStyle() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
