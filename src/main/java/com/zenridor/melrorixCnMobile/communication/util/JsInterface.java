/*
 * Lets page scripts in CommMainActivity's WebView call into the app: go back in history, show a
 * toast, and store or clear the login id, token, auto-login flag and session id through
 * File_Setting. Back navigation is posted to the UI thread because bridge calls arrive on a
 * WebView background thread. decode is a plain static helper and is not exposed to scripts.
 */
package com.zenridor.melrorixCnMobile.communication.util;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.communication.CommMainActivity;
import com.zenridor.melrorixCnMobile.util.LoginDTO;


import ixnodex.osd.common.sharedpre.File_Setting;

public class JsInterface {
    private final CommMainActivity activity;
    public JsInterface(CommMainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goServiceBack() {
        try {
            Logger.d(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
            // onHistoryBack runs later on the UI thread; the catch covers only the logging and
            // posting, not the run itself.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   activity.onHistoryBack();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void logout() {
        // Clears all four stored values, writing -1 for auto-login.
        File_Setting.putLoginId(activity, "");
        File_Setting.putToken(activity, "");
        File_Setting.putAutoLogin(activity, -1);
        File_Setting.putJsessionID(activity, "");
    }
    // 자동 로그인 설정 및 로그인 id 설정
    @JavascriptInterface
    public void putLoginInfo(String loginId, String token, int autoLogin) {
        // loginID가 바뀌면... 초기화 한다.
        if (!File_Setting.getLoginId(activity).equals(loginId)) {
            // Runs when the stored id differs from loginId, so another account starts with token,
            // auto-login and session id cleared.
            File_Setting.putLoginId(activity, "");
            File_Setting.putToken(activity, "");
            File_Setting.putAutoLogin(activity, -1);
            File_Setting.putJsessionID(activity, "");
        }

            // Written in every case; for the same id the token and auto-login are overwritten
            // while the session id is kept.
            File_Setting.putLoginId(activity, loginId);
            File_Setting.putToken(activity, token);
        	File_Setting.putAutoLogin(activity, autoLogin);
    }

    // 간단한 XOR
    public static String decode(String data) {
        // Walks backward from the last character, XOR-ing with key1 and key2 in turn, so the key
        // depends on distance from the end: for three characters, index 2 uses key1, index 1 key2,
        // index 0 key1. An empty input gives an empty string.
        int key1 = 0x25;
        int key2 = 0x75;
        int length = data.length();
        int i = length - 1;
        char[] ret = new char[length];
        int charData;
        while(i >= 0) {
            charData = data.charAt(i);
            ret[i] = (char)(charData ^ key1);
            i--;
            // Stops after key1 when an odd-length string has no character left for key2.
            if (i < 0) break;
            charData = data.charAt(i);
            ret[i] = (char)(charData ^ key2);
            i--;
        }
        return new String(ret);
    }

    @JavascriptInterface
    public String onGetTest() {
        // Returns an empty string to scripts on every call.
        return "";
    }
}
