package com.zenridor.melrorixCnMobile.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Firebase switches the app sets at start. */
public class FirebaseUtils {

    /** Turns Crashlytics' crash report collection on or off. */
    public static void setCrashlyticsCollection(boolean enabled) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
    }
}
