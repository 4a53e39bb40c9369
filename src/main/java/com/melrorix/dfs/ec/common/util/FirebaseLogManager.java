/*
 * Holds one process-wide log listener in a lazily created singleton. setListener stores or
 * replaces the listener, and null clears it; log forwards each message to the listener and drops
 * messages while none is set.
 */
package com.melrorix.dfs.ec.common.util;

import androidx.annotation.Nullable;

public class FirebaseLogManager {
    private static FirebaseLogManager instance;

    private OnLogListener listener = null ;

    public interface OnLogListener {
        public void onLog(@Nullable String inputLog);
    }

    private FirebaseLogManager() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    private static synchronized FirebaseLogManager getInstance() {
        if (instance == null) {
            instance = new FirebaseLogManager();
        }

        return instance;
    }

    public static void log(@Nullable String inputLog) {
        FirebaseLogManager manager = getInstance();
        if (manager != null &&  manager.listener != null) {
            manager.listener.onLog(inputLog);
        }
    }

    public static void setListener(OnLogListener inputListener) {
        FirebaseLogManager manager = getInstance();
        if (manager != null) {
            manager.listener = inputListener;
        }
    }
}
