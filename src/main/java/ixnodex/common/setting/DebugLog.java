/*
 * Appends the calling file and method to a message, then forwards it to Logger.dd or Logger.ee. d
 * and e use the MELRORIX tag; td and pd use their own fixed tags.
 */
package ixnodex.common.setting;

import com.melrorix.dfs.ec.common.util.Logger;

public final class DebugLog {
    private final static String TAG = "MELRORIX" ;

    public static String buildLogMsg(String message){
        String default_message = message;
        // If the stack has fewer than five frames, or getFileName returns null, the exception is
        // swallowed and the bare message is returned. Otherwise, message "x" from method run in
        // Foo.java becomes "x    [Foo::run]".
        try {
            // caller frame: appends "[FileName::methodName]" to the message
            StackTraceElement st_el = Thread.currentThread().getStackTrace()[4];
            String methodName = st_el.getMethodName();
            String className = st_el.getFileName();
            className = className.replace(".java", "");
            default_message = message + "    [" + className + "::" + methodName + "]";
        } catch (Exception ex) {
        }
        return default_message;
    }

    public static void d(String message){
        Logger.dd(TAG, buildLogMsg(message));
    }

    public static void e(String message){
        Logger.ee(TAG, buildLogMsg(message));
    }

    public static void td(String message){
        Logger.dd("Tencent", buildLogMsg(message));
    }

    public static void pd(String message){
        Logger.dd("pushPortalAPI", buildLogMsg(message));
    }
}
