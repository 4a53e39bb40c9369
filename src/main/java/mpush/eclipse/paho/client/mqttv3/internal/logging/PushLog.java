package mpush.eclipse.paho.client.mqttv3.internal.logging;

import android.content.Context;
import android.util.Log;

/** Logging switch of the push client's MQTT layer: debug lines go to logcat only while it is on. */
public final class PushLog {

    private static final String TAG = "mpush-mqtt";
    private static boolean debugOn;
    private static boolean useLogging;

    private PushLog() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    /** "Y" turns the MQTT layer's log on; the context is the app's, for its package name in the lines. */
    public static void setUseLogging(String use, Context context) {
        useLogging = "Y".equals(use);
    }

    public static void d(String msg) {
        if (debugOn && useLogging) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
