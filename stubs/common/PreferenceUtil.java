// Stand-in for the push SDK's preference helper (renamed "common" in the app's code): the SDK's settings
// (alert/ring/vibrate flags, popup switches) in its own preferences file.
package common;

import android.content.Context;

public class PreferenceUtil {
    public static final String PREFS = "pms_pref";

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
