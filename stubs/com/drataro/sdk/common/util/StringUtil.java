// Stand-in for the PMS SDK's string checks (vendor SDK, not served).
package com.drataro.sdk.common.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmptyArr(String[] arr) {
        return arr == null || arr.length == 0;
    }
}
