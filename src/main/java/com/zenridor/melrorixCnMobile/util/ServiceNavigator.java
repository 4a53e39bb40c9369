package com.zenridor.melrorixCnMobile.util;

import android.content.Context;

import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;

import ixnodex.osd.common.activity.NavigationManager;

/**
 * Opens a URL in the screen of the service it belongs to (EC, Tipping, trip, CS, spot, rewards),
 * as CommonServiceNavigator names the service of a URL and NavigationManager starts each one.
 */
public class ServiceNavigator {

    /**
     * @param fromService the service the caller shows; a URL of that same service is left to it
     * @return true when another screen was started for the URL
     */
    public static boolean checkGoOtherServiceUrl(Context context, String fromService, String url) {
        String serviceCode = CommonServiceNavigator.checkGoOtherServiceUrl(url);
        if (serviceCode == null || serviceCode.equals(fromService)) {
            return false;
        }
        return goService(context, serviceCode, url);
    }

    public static void goOtherService(Context context, String locale, String otherService, String url) {
        goService(context, otherService, url);
    }

    private static boolean goService(Context context, String serviceCode, String url) {
        switch (serviceCode) {
            case "ec":
                NavigationManager.QuickMenuEC(context, false, url, "");
                return true;
            case "tipping":
                NavigationManager.QuickMenuTP(context, url, "");
                return true;
            case "ltrip":
                NavigationManager.QuickMenuLaLaTrip(context, url, false, "");
                return true;
            case "cs":
                NavigationManager.QuickMenuCs(context, false, url, "");
                return true;
            case "shillaspot":
                NavigationManager.QuickMenuMelrorixSpot(context, false, url, "");
                return true;
            case "srw":
                NavigationManager.QuickMenuSRewards(context, url, "", false);
                return true;
            default:
                return false;
        }
    }
}
