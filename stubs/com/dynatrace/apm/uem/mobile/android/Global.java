// Stand-in for the Dynatrace mobile agent's globals (Dynatrace AppMon mobile ADK, vendor jar, not served): the log
// tag prefix and the debug switch.
package com.dynatrace.apm.uem.mobile.android;

public final class Global {
    public static final String LOG_PREFIX = "caa-a";
    public static boolean DEBUG = false;

    private Global() {
    }
}
