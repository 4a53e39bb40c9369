package com.baidu.speech.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Permission checks of the voice search. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the activity holds the permission. */
    public static boolean checkMandatoryPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
