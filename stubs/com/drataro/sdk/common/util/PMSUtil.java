// Stand-in for the PMS SDK's settings helper (vendor SDK, not served): the API address from the string resource
// pms_api_url, notification looks from assets/pms.properties, and the read record of a message.
package com.drataro.sdk.common.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PMSUtil {
    private PMSUtil() {
    }

    public static String getApiUrl(Context context) {
        int id = context.getResources().getIdentifier("pms_api_url", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getApplicationKey(Context context) {
        int id = context.getResources().getIdentifier("pms_app_key", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** One read of a message for readMsg.m. */
    public static JSONObject getReadParam(String msgId) {
        JSONObject o = new JSONObject();
        try {
            o.put("msgId", msgId);
            o.put("workday", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    private static int resId(Context context, String property, String type) {
        String name = ProPertiesFileUtil.getString(context, property);
        return StringUtil.isEmpty(name) ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIconId(Context context) {
        int id = resId(context, "noti_icon", "drawable");
        return id != 0 ? id : context.getApplicationInfo().icon;
    }

    public static int getLargeIconId(Context context) {
        return resId(context, "noti_large_icon", "drawable");
    }

    public static int getNotiSound(Context context) {
        return resId(context, "noti_sound", "raw");
    }

    public static String getBigNotiContextMsg(Context context) {
        String s = ProPertiesFileUtil.getString(context, "big_noti_context_msg");
        return s == null ? "" : s;
    }

    public static boolean getNotiOrPopup(Context context) {
        return "Y".equals(ProPertiesFileUtil.getString(context, "noti_or_popup"));
    }

    public static boolean getPopupActivity(Context context) {
        return "Y".equals(ProPertiesFileUtil.getString(context, "popup_activity"));
    }
}
