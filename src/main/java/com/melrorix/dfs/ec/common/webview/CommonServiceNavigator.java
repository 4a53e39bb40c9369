/*
 * Maps a URL to a service code by testing it against base URLs from ECConstants.uriManager. It
 * returns null for a null URL, an app-scheme URL or a URL no base matches. Branches run in order
 * and the first match wins.
 */
package com.melrorix.dfs.ec.common.webview;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.AppUriManager;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.Logger;

public class CommonServiceNavigator {
    private static final String TAG = "Navigator";

    @Nullable
    public static String checkGoOtherServiceUrl(String url) {
        if (url == null) {
            Logger.v(TAG, "CheckGoOtherServiceUrl :: url is null");
            return null;
        }
        if (ECConstants.locale.startsAppSchemeWithUrl(url)) {
            Logger.d(TAG, "CheckGoOtherServiceUrl :: App Scheme (" + url + ")");
            return null;
        }

        AppUriManager uriManager = ECConstants.uriManager;
        String serviceCode = null;
        // Pages under the EC base URL count as ec only outside /comm/kr, /login and /lalapay;
        // those fall through to the later checks.
        if (url.startsWith(uriManager.ecBaseUrl()) && !url.contains("/comm/kr") && !url.contains("/login")
                && !url.contains("/lalapay")) {
            serviceCode = "ec";
        } else if (url.startsWith(uriManager.tpBaseUrl())) {
            serviceCode = "tipping";
        } else if (url.startsWith(uriManager.tvBaseUrl())) {
            serviceCode = "ltv";
        } else if (url.startsWith(uriManager.trBaseUrl())) {
            serviceCode = "ltrip";
        } else if (url.startsWith(uriManager.csBaseUrl())) {
            serviceCode = "cs";
        } else if (url.startsWith(uriManager.spBaseUrl())) {
            serviceCode = "shillaspot";
        } else if (url.startsWith(uriManager.srBaseUrl())) {
            serviceCode = "srw";
        } else if (url.startsWith(uriManager.lvBaseUrl())) {
            serviceCode = "laview";
        } else if (url.startsWith(uriManager.ecBaseUrl() + "/comm/kr")) {
            serviceCode = "guide";
        }
        Logger.v(TAG, "CheckGoOtherServiceUrl :: " + serviceCode + " (" + url + ")");

        return serviceCode;
    }
}
