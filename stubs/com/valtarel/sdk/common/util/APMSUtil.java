// Stand-in for the APMS SDK's settings helper (vendor SDK, not served): the app key, server addresses and MQTT flag
// come from string resources (apms_*), user and device state from the key table, notification looks from
// assets/apms.properties.
package com.valtarel.sdk.common.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class APMSUtil {
    private APMSUtil() {
    }

    private static String res(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getApiUrl(Context context) {
        return res(context, "apms_api_url");
    }

    public static String getApplicationKey(Context context) {
        return res(context, "apms_app_key");
    }

    public static String getMQTTServerUrl(Context context) {
        return res(context, "apms_mqtt_server_url");
    }

    public static String getMQTTFlag(Context context) {
        return res(context, "apms_mqtt_flag");
    }

    public static String getCustId(Context context) {
        return DataKeyUtil.getDBKey(context, "cust_id");
    }

    public static void setCustId(Context context, String custId) {
        DataKeyUtil.setDBKey(context, "cust_id", custId);
    }

    public static String getAppUserId(Context context) {
        return DataKeyUtil.getDBKey(context, "app_user_id");
    }

    public static void setAppUserId(Context context, String id) {
        DataKeyUtil.setDBKey(context, "app_user_id", id);
    }

    public static String getGCMToken(Context context) {
        return DataKeyUtil.getDBKey(context, "registration_id");
    }

    public static void setGCMToken(Context context, String token) {
        DataKeyUtil.setDBKey(context, "registration_id", token);
    }

    public static void setDeviceCertStatus(Context context, String status) {
        DataKeyUtil.setDBKey(context, "device_cert_status", status);
    }

    public static void setEncKey(Context context, String key) {
        DataKeyUtil.setDBKey(context, "enc_key", key);
    }

    public static String getLicenseFlag(Context context) {
        return DataKeyUtil.getDBKey(context, "license_flag");
    }

    public static void setLicenseFlag(Context context, String flag) {
        DataKeyUtil.setDBKey(context, "license_flag", flag);
    }

    public static String getSDKLockFlag(Context context) {
        return DataKeyUtil.getDBKey(context, "sdk_lock_flag");
    }

    public static void setSDKLockFlag(Context context, String flag) {
        DataKeyUtil.setDBKey(context, "sdk_lock_flag", flag);
    }

    public static void setAppTrackFlag(Context context, String flag) {
        DataKeyUtil.setDBKey(context, "app_track_flag", flag);
    }

    /** The JSON array kept in the preference (empty when none). */
    public static JSONArray arrayFromPrefs(Context context, String key) {
        String s = new Prefs(context).getString(key);
        try {
            return StringUtil.isEmpty(s) ? new JSONArray() : new JSONArray(s);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Adds the object to the JSON array kept in the preference. */
    public static void arrayToPrefs(Context context, String key, JSONObject item) {
        JSONArray a = arrayFromPrefs(context, key);
        a.put(item);
        new Prefs(context).putString(key, a.toString());
    }

    /** One read of a message for readMsg.m. */
    public static JSONObject getReadParam(String msgId) {
        JSONObject o = new JSONObject();
        try {
            o.put("msgId", msgId);
            o.put("workday", DateUtil.getNowDate());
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
