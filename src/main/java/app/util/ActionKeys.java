package app.util;

import android.content.Context;
import android.os.Bundle;

import ixnodex.osd.common.activity.NavigationManager;

/**
 * Hands a push message's bundle to the main screen's shopping menu, which opens the page the push links to.
 */
public class ActionKeys {

    public static void handlePushBundle(Bundle pushBundle, Context context) {
        NavigationManager.moveMainFromPush(context, pushBundle, false);
    }
}
