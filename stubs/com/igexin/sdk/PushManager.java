// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no registry serves. There is no Getui
// service here: initialize() records that the app started the SDK, and the feedback the app sends for a received
// message (task id, message id, action) is kept in the app's preferences ("getui_feedback"), as the SDK would queue
// it for its server.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class PushManager {

    public static final String PREFS = "getui_feedback";

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("initialized", true).apply();
    }

    /** Queues the feedback; false when the ids are missing. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(taskId + "/" + messageId, actionId).apply();
        return true;
    }
}
