// Stand-in for the APMS SDK's dates (vendor SDK, not served): yyyyMMddHHmmss stamps, yyyyMMdd days, HHmm times.
package com.valtarel.sdk.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    private DateUtil() {
    }

    public static String getNowDate() {
        return getNowDate(System.currentTimeMillis());
    }

    public static String getNowDate(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }

    public static String getNowDateMo() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String getNowTimekm() {
        return new SimpleDateFormat("HHmm", Locale.US).format(new Date());
    }

    /** Whether day b (yyyyMMdd) comes after day a. */
    public static boolean isDateAfter(String a, String b) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return f.parse(b).after(f.parse(a));
    }
}
