// Stand-in for the push SDK's data manager (renamed "common" in the app's code). The SDK sends "active" records to
// its push server; here, with no such server, it keeps them in the app's preferences ("pms_active", key
// "entries", a JSON array) where the SDK would queue them, and tells the callback.
package common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public class DataManager {

    public interface Callback {
        void onResult(boolean success, JSONArray entries);
    }

    public static final String PREFS = "pms_active";
    public static final String KEY_ENTRIES = "entries";

    private final Context context;

    public DataManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerActive(JSONArray active, Callback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean ok;
        JSONArray all;
        try {
            all = new JSONArray(prefs.getString(KEY_ENTRIES, "[]"));
            for (int i = 0; i < active.length(); i++) {
                all.put(active.get(i));
            }
            prefs.edit().putString(KEY_ENTRIES, all.toString()).apply();
            ok = true;
        } catch (JSONException e) {
            all = active;
            ok = false;
        }
        if (callback != null) {
            callback.onResult(ok, all);
        }
    }
}
