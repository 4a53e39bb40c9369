/*
 * Caches gate-platform data in app preferences. The GNB menu and header lists and the gate service
 * list are stored as Gson JSON under fixed keys, along with four image path strings for left,
 * right and their backups. Each getter reads its key with an empty-string default and falls back
 * to an empty list or empty string, so none returns null. The menu and header setters and all
 * three list getters catch any exception: a failed write leaves the stored value unchanged, and
 * corrupt JSON reads as an empty list. setGateServiceList has no such catch.
 */
package ixnodex.common.retrofit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.common.retrofit.vo.GnbInfoHeader;
import ixnodex.common.retrofit.vo.GnbInfoMenu;

public class PreferenceGatePlatform {

    /** 프리퍼런스 저장 */
    public void setGnbMenuList(Context content, @NonNull List<GnbInfoMenu> menuList) {
        // Any serialization or storage failure is swallowed without logging, so the caller cannot
        // tell whether the list was saved.
        try {
            Type type = new TypeToken<List<GnbInfoMenu>>(){}.getType();
            ECPreferences.put(content, "PREF_KEY_GNB_MENU_LIST", new Gson().toJson(menuList, type));
        } catch (Exception ignore) {
        }
    }

    @NonNull
    public List<GnbInfoMenu> getGnbMenuList(Context content) {
        try {
            String json = ECPreferences.getValue(content, "PREF_KEY_GNB_MENU_LIST", "");
            // An empty string means nothing was saved. A stored "[]" parses to an empty list, so
            // either way the caller gets an empty list.
            if (!ECUtil.isEmpty(json)) {
                Type type = new TypeToken<List<GnbInfoMenu>>(){}.getType();
                List<GnbInfoMenu> menuList = new Gson().fromJson(json, type);
                // Gson returns null when the stored text is the JSON literal null, so this check
                // keeps the @NonNull promise.
                if (menuList != null) {
                    return menuList;
                }
            }
        } catch (Exception e) {
            // A malformed value is printed and then falls through to a fresh empty list.
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** 프리퍼런스 저장 */
    public void setGnbHeaderList(Context content, @NonNull List<GnbInfoHeader> HeaderList) {
        try {
            Type type = new TypeToken<List<GnbInfoHeader>>(){}.getType();
            ECPreferences.put(content, "PREF_KEY_GNB_HEADER_LIST", new Gson().toJson(HeaderList, type));
        } catch (Exception ignore) {
        }
    }

    @NonNull
    public List<GnbInfoHeader> getGnbHeaderList(Context content) {
        try {
            String json = ECPreferences.getValue(content, "PREF_KEY_GNB_HEADER_LIST", "");
            if (!ECUtil.isEmpty(json)) {
                Type type = new TypeToken<List<GnbInfoHeader>>(){}.getType();
                List<GnbInfoHeader> headerList = new Gson().fromJson(json, type);
                if (headerList != null) {
                    return headerList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void setGateImageLeft(Context content, String path) {
        ECPreferences.put(content, "PREF_KEY_GATE_IMAGE_LEFT", path);
    }

    @NonNull
    public String getGateImageLeft(Context content) {
        String imageLeft = ECPreferences.getValue(content, "PREF_KEY_GATE_IMAGE_LEFT", "");
        // Keeps the @NonNull contract in case getValue yields null despite the empty default.
        return imageLeft != null ? imageLeft : "";
    }

    public void setGateImageRight(Context content, String path) {
        ECPreferences.put(content, "PREF_KEY_GATE_IMAGE_RIGHT", path);
    }

    @NonNull
    public String getGateImageRight(Context content) {
        String imageLeft = ECPreferences.getValue(content, "PREF_KEY_GATE_IMAGE_RIGHT", "");
        return imageLeft != null ? imageLeft : "";
    }
    /**
     * Backup paths live under separate keys, so overwriting the left or right path leaves them
     * untouched.
     */
    public void setGateImageLeftBackup(Context content, String path) {
        ECPreferences.put(content, "PREF_KEY_GATE_IMAGE_LEFT_BACKUP", path);
    }

    @NonNull
    public String getGateImageLeftBackup(Context content) {
        String imageLeft = ECPreferences.getValue(content, "PREF_KEY_GATE_IMAGE_LEFT_BACKUP", "");
        return imageLeft != null ? imageLeft : "";
    }

    public void setGateImageRightBackup(Context content, String path) {
        ECPreferences.put(content, "PREF_KEY_GATE_IMAGE_RIGHT_BACKUP", path);
    }

    @NonNull
    public String getGateImageRightBackup(Context content) {
        String imageLeft = ECPreferences.getValue(content, "PREF_KEY_GATE_IMAGE_RIGHT_BACKUP", "");
        return imageLeft != null ? imageLeft : "";
    }


    /** gate 서버 정보 */
    public void setGateServiceList(Context content, @NonNull List<GateServiceVO> serviceList) {
        // Unlike the menu and header setters, this has no try block, so a serialization or storage
        // exception reaches the caller.
        ECPreferences.put(content, "PREF_KEY_GATE_SERVICES", getJsonServiceList(serviceList));
    }

    /** 서버 */
    @NonNull
    public List<GateServiceVO> getGateServiceList(Context content) {
        try {
            String json = ECPreferences.getValue(content, "PREF_KEY_GATE_SERVICES", "");
            if (!ECUtil.isEmpty(json)) {

                Type type = new TypeToken<List<GateServiceVO>>(){}.getType();

                List<GateServiceVO> gateServiceList = new Gson().fromJson(json, type);

                if (gateServiceList != null) {
                    return gateServiceList;
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Serializes with an explicit List<GateServiceVO> token, the same type getGateServiceList
     * parses back.
     */
    private String getJsonServiceList(List<GateServiceVO> list) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<GateServiceVO>>(){}.getType();
        return gson.toJson(list, type);
    }

}
