package m.client.push.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the receiver server writes them. */
public class DateUtils {

    public DateUtils() {
    }

    /** Now as yyyyMMddHHmmss. */
    public String getCurrentTime2() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
