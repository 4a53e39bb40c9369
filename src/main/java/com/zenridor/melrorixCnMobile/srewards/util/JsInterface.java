package com.zenridor.melrorixCnMobile.srewards.util;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zenridor.melrorixCnMobile.srewards.SRewardsMainActivity;

import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * The S-Rewards page's bridge into the app: going back, toasts, the login the page reports (kept for the
 * automatic login the activity sends on the next start page), logout, pages the app must open outside.
 */
public class JsInterface {
    private final SRewardsMainActivity activity;

    public JsInterface(SRewardsMainActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void goServiceBack() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Stores the login of the page; a new login id drops the old session first. */
    @JavascriptInterface
    public void putLoginInfo(String loginId, String token, int autoLogin) {
        if (!File_Setting.getLoginId(activity).equals(loginId)) {
            File_Setting.putJsessionID(activity, "");
        }
        File_Setting.putLoginId(activity, loginId);
        File_Setting.putToken(activity, token);
        File_Setting.putAutoLogin(activity, autoLogin);
    }

    @JavascriptInterface
    public void logout() {
        File_Setting.putLoginId(activity, "");
        File_Setting.putToken(activity, "");
        File_Setting.putAutoLogin(activity, -1);
        File_Setting.putJsessionID(activity, "");
        activity.loginSent = false;
    }

    /** Opens a page the S-Rewards web view does not keep (another app or the browser). */
    @JavascriptInterface
    public void openExternal(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.openExternal(url);
            }
        });
    }

    /** The query value of the deep link the screen was opened with. */
    @JavascriptInterface
    public String getQueryValue() {
        return activity.queryValue;
    }
}
