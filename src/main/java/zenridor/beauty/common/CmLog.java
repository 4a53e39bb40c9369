/*
 * Thin wrappers over android.util.Log at info, debug and error level. The one-argument forms log
 * under the tag "Beauty", and String.valueOf writes a null message as the text "null".
 */
package zenridor.beauty.common;

import android.util.Log;

/**
 * 로그 공통
 **/
public class CmLog {

    private static final String TAG = "Beauty";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
