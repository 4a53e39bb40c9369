package com.zenridor.melrorixCnMobile.util;

import android.webkit.CookieManager;

/** The web session kept in the web views' cookie store. */
public class SessionHelper {

    /** Drops the session cookies, so the next page starts a new session. */
    public static void clearSession() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookies(null);
        cookieManager.flush();
    }
}
