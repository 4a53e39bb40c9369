/*
 * Reads and writes strings, booleans and ints in one private preference file. Each getter gives
 * its default when the key holds another type, and a separate secured file is only read here.
 */
package com.melrorix.dfs.ec.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value settings (SharedPreferences). Secured values live in a file of their own.
 */
public class SPUtil {
    private static final String PREF_NAME = "com.melrorix.dfs.ec.common.pref";
    private static final String SECURED_PREF_NAME = "com.melrorix.dfs.ec.common.secured";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedPreference(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a get right
        // after this sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setSharedPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharedPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getSharedPreference(Context context, String key, String defValue) {
        // If the key was stored as another type, the stored value is ignored and defValue is
        // returned, e.g. an int under this key yields defValue.
        try {
            return prefs(context).getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** The stored int, 0 when none is stored. */
    public static int getIntSharedPreference(Context context, String key) {
        // With no stored value or a value of another type the result is 0, so a stored 0 cannot be
        // told apart from none.
        return getIntSharedPreference(context, key, 0);
    }

    public static int getIntSharedPreference(Context context, String key, int defValue) {
        try {
            return prefs(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBooleanSharedPreference(Context context, String key) {
        // This returns false both when nothing is stored and when the stored value is false.
        return getBooleanSharedPreference(context, key, false);
    }

    public static boolean getBooleanSharedPreference(Context context, String key, boolean defValue) {
        try {
            return prefs(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String getSecuredPreference(Context context, String key, String defValue) {
        // This read has no ClassCastException guard, unlike the other getters; the file is never
        // written by this class.
        return context.getSharedPreferences(SECURED_PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
