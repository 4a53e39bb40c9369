/*
 * Formats values for display. Byte counts become a number and a unit, chosen by repeated division
 * by 1024. Server date strings become "yyyy.MM.dd", second counts become clock text, and image
 * URLs are loaded into an ImageView through Glide.
 */
package zenridor.beauty.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 화면 표시용 공통
 **/
public class DispUtils {

    private static final String[] BYTE_LEVELS = {"B", "KB", "MB", "GB"};

    private static int byteLevel(double bytes) {
        int lv = 0;
        // Division stops at GB, so larger sizes still use GB: 2048 GB gives level 3.
        while (bytes >= 1024 && lv < BYTE_LEVELS.length - 1) {
            bytes /= 1024;
            lv++;
        }
        return lv;
    }

    /** The size in its own unit (see makeDataByteLv), e.g. 1536 -> "1.5". */
    public static String makeDataBytes(double bytes) {
        // Divides by 1024 raised to the same level that makeDataByteLv picks, so the number and
        // the unit agree: 5,242,880 bytes gives level 2 and "5.0".
        double value = bytes / Math.pow(1024, byteLevel(bytes));
        return String.format(Locale.US, "%.1f", value);
    }

    /** The unit of the size, e.g. 1536 -> "KB". */
    public static String makeDataByteLv(double bytes) {
        return BYTE_LEVELS[byteLevel(bytes)];
    }

    /** Server dates ("yyyyMMddHHmmss" or "yyyy-MM-dd HH:mm:ss") as "yyyy.MM.dd". */
    public static String makeDateString(String date) {
        if (CmStr.isEmpty(date)) return "";
        String[] patterns = {"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(p, Locale.US);
                // Strict parsing makes text in the wrong shape fail and move on to the next
                // pattern, instead of being read loosely.
                in.setLenient(false);
                Date d = in.parse(date);
                return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(d);
            } catch (ParseException e) {
                // next pattern
            }
        }
        // Text that matches none of the patterns is returned unchanged.
        return date;
    }

    /** Seconds as "mm:ss" (or "h:mm:ss"). */
    public static String makeTimeString(int seconds) {
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // 3725 s gives h=1, m=2, s=5, shown as "1:02:05"; 125 s shows as "02:05".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Milliseconds as "mm:ss". */
    public static String makeTimeStringMS(long millis) {
        // Integer division drops the sub-second part, so 1999 ms shows as "00:01".
        return makeTimeString((int) (millis / 1000));
    }

    public static void makeGlideImage(Context context, String url, int placeholder, ImageView view) {
        if (context == null || view == null) return;
        // The placeholder also serves as the error image when loading fails.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
