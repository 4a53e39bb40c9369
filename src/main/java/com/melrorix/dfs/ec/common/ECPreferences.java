/*
 * Static helpers that read and write String, int and boolean values in one private
 * SharedPreferences file shared by every caller. Reads fall back to the given default when the key
 * is absent or holds another type, and writes commit synchronously. Public constants name the keys
 * used elsewhere, while the file name stays private so all access goes through these helpers.
 */
package com.melrorix.dfs.ec.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class ECPreferences {

    // ------------------------------------------------
    // constants
    // ------------------------------------------------
    private static final String PREF_NAME = "com.melrorix.dfs.comm.ec";

    /**
     * Each region has its own key string, so KR, JP and CN values are stored apart.
     */
    public static final String PUSH_RECV_ALLOW_KR = "PUSH_RECV_ALLOW_KR";
    public static final String PUSH_RECV_ALLOW_JP = "PUSH_RECV_ALLOW_JP";

    public static final String DONT_SHOW_PUSH_RECV_CHOIS_ALERT = "DONT_SHOW_PUSH_RECV_CHOIS_ALERT";

    public static final String JOINED_KR_FIRST_INSTALL_EVENT = "JOINED_KR_FIRST_INSTALL_EVENT";

    public static final String DONT_SHOW_1ST_GUILDE = "DONT_SHOW_1ST_GUILDE";    /* 첫 실행될때 가이드 팝업을 "다시 열지 않음" 설정 */

    public static final String HTTP_ALL_COOKIE_KR = "HTTP_ALL_COOKIE_KR";
    public static final String HTTPS_ALL_COOKIE_KR = "HTTPS_ALL_COOKIE_KR";
    public static final String HTTP_ALL_COOKIE_JP = "HTTP_ALL_COOKIE_JP";
    public static final String HTTPS_ALL_COOKIE_JP = "HTTPS_ALL_COOKIE_JP";
    public static final String HTTP_ALL_COOKIE_CN = "HTTP_ALL_COOKIE_CN";
    public static final String HTTPS_ALL_COOKIE_CN = "HTTPS_ALL_COOKIE_CN";
    public static final String PUSHIPIA_LOGINED_KR = "PUSHIPIA_LOGINED_KR";
    public static final String PUSHIPIA_LOGINED_JP = "PUSHIPIA_LOGINED_JP";
    public static final String PUSHIPIA_LOGINED_CN = "PUSHIPIA_LOGINED_CN";


    // ------------------------------------------------
    // getValue
    // ------------------------------------------------
    static public String getValue(Context context, String key, String defValue) {
        // Each call opens the file by name, and Android hands back the same cached instance for
        // that name within a process.
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String res = defValue;
        try {
            // getString throws ClassCastException when the key was stored as another type; the
            // empty catch then keeps defValue.
            res = prefs.getString(key, defValue);
        } catch (Exception e) {
        }
        return res;
    }

    // ------------------------------------------------
    // put
    // ------------------------------------------------
    @SuppressLint("ApplySharedPref")
    static public void put(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        // commit writes on the calling thread before returning; its success flag is not checked.
        edit.commit();
    }



    // ------------------------------------------------
    // getValue
    // ------------------------------------------------
    static public int getValue(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int res = defValue;
        try {
            // Example: reading a key saved with put(context, key, true) throws ClassCastException
            // here and yields defValue.
            res = prefs.getInt(key, defValue);
        } catch (Exception e) {
        }
        return res;
    }

    // ------------------------------------------------
    // getValue
    // ------------------------------------------------
    static public boolean getValue(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean res = defValue;
        try {
            // Same fallback as the other readers: a wrong stored type returns defValue.
            res = prefs.getBoolean(key, defValue);
        } catch (Exception e) {
        }
        return res;
    }

    // ------------------------------------------------
    // put
    // ------------------------------------------------
    @SuppressLint("ApplySharedPref")
    static public void put(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        // Writes synchronously like the String version; the result of commit is ignored.
        edit.commit();
    }

    // ------------------------------------------------
    // put
    // ------------------------------------------------
    @SuppressLint("ApplySharedPref")
    static public void put(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        // Writes synchronously; an int stored here reads back as defValue through the boolean or
        // String getValue.
        edit.commit();
    }
}
