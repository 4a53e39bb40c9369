/*
 * Formats dates with a pattern set by dataFormat, which stores one SimpleDateFormat in a static
 * field and returns a new instance; every instance formats with the most recently set pattern.
 */
package ixnodex.osd.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/***********************************************
 *
 * ODateUtils.dataFormat(pattern).formatByDate(date);
 *
 ***********************************************/
public class ODateUtils {

    private static SimpleDateFormat dateFormat;

    /**
     *
     * @param pattern
     *          "yyyy-MM-dd"
     *          "yyyy-MM-dd hh:mm:ss"
     */

    public static ODateUtils dataFormat(String pattern) {
        // The default locale decides month and day names and digits.
        dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return new ODateUtils();
    }
    public String formatByDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * Both today methods format the current time in the default time zone and give the same text.
     */
    public String todayByCalendar() {
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    public String todayByDate() {
        Date date = new Date();
        return dateFormat.format(date);
    }
}
