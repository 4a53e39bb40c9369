/*
 * Sends push client log lines to logcat and, once setUseFileLogging has chosen a file, appends a
 * timestamped copy to it. Debug lines reach logcat only while mDebugOn is true, but they still go
 * to the file. All three levels share one synchronized writer.
 */
package m.client.push.library.common;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Tagged log of the push client: debug lines while mDebugOn, and a copy in files/mpush.log when file logging is on. */
public final class PushLog {

    public static boolean mDebugOn = false;
    private static File logFile;

    private PushLog() {
    }

    public static void setUseFileLogging(Context context, String use, boolean on) {
        // File logging needs both use equal to "Y" and on set to true; any other call clears
        // logFile, which turns the copy off again.
        logFile = ("Y".equals(use) && on) ? new File(context.getFilesDir(), "mpush.log") : null;
    }

    public static void d(String tag, String msg) {
        if (mDebugOn) {
            Log.d(tag, msg);
        }
        toFile("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        toFile("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        toFile("E", tag, msg);
    }

    private static synchronized void toFile(String level, String tag, String msg) {
        // The field is read once into a local because setUseFileLogging is not synchronized and
        // could clear it between the check and the write.
        File f = logFile;
        if (f == null) {
            return;
        }
        try (FileWriter w = new FileWriter(f, true)) {
            w.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                    + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (IOException ignored) {
            // the log is a copy only
        }
    }
}
