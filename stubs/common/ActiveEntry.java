// Stand-in for the push SDK's "active" record (renamed "common" in the app's code): one entry saying that a user
// opened a pushed message, stamped with the time.
package common;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveEntry {

    public static JSONObject create(String loginId) {
        JSONObject entry = new JSONObject();
        try {
            entry.put("login_id", loginId == null ? "" : loginId);
            entry.put("active_time", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return entry;
    }
}
