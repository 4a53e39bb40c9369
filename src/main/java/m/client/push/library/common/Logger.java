package m.client.push.library.common;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Untagged log of the push client, and the texts sent with its error reports. */
public final class Logger {

    private static final String TAG = "mPush";

    private Logger() {
    }

    public static void e(String msg) {
        PushLog.e(TAG, msg);
    }

    public static void i(String msg) {
        PushLog.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        PushLog.d(TAG, msg);
    }

    /** The message with the place it was logged from (class.method:line of the caller). */
    public static String getLog(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement at = stack.length > 1 ? stack[1] : null;
        return at == null ? msg : at.getClassName() + "." + at.getMethodName() + ":" + at.getLineNumber() + " " + msg;
    }

    public static String getTraceLog(Exception e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        String trace = out.toString();
        Log.w(TAG, trace);
        return trace;
    }
}
