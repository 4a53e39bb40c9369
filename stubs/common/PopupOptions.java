// Stand-in for the push SDK's popup options (renamed "common" in the app's code): named option values (layouts,
// button types and tags, listeners) that apply() hands to the SDK. Here the SDK keeps what it can store (text,
// numbers, switches, name lists) in its preferences ("pms_popup") and the listeners in memory, where the popup it
// shows reads them.
package common;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

public class PopupOptions {

    public interface OnButtonClickListener {
        void onClick(Dialog dialog, int buttonIndex);
    }

    public interface OnLinkTouchListener {
        void onLinkTouch(Dialog dialog, String url);
    }

    public static final String PREFS = "pms_popup";

    public final Context context;
    public final String packageName;
    public final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> applied = new HashMap<>();

    PopupOptions(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public void apply() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof String) {
                editor.putString(e.getKey(), (String) v);
            } else if (v instanceof Integer) {
                editor.putInt(e.getKey(), (Integer) v);
            } else if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v instanceof String[]) {
                JSONArray names = new JSONArray();
                for (String s : (String[]) v) {
                    names.put(s);
                }
                editor.putString(e.getKey(), names.toString());
            }
        }
        editor.apply();
        applied.clear();
        applied.putAll(values);
    }

    /** An applied option (the listeners included), or null. */
    public Object getApplied(String key) {
        return applied.get(key);
    }
}
