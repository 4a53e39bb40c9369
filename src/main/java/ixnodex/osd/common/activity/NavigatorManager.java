/*
 * Builds package-scoped action strings for reopening each service screen, starts those screens,
 * and decides where back navigation goes when a WebView shows a landing page. The goBackService
 * overloads chain together: the WebView form checks the page URL, the URL form checks for a
 * landing parameter and the Navigator stack, and the Activity form pops the stack and reopens the
 * matching screen through a reload method. All of them share Navigator's static stack, so each
 * call of the Activity or no-argument form removes one entry.
 */
package ixnodex.osd.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;

import ixnodex.osd.common.utils.OBtnUtils;

public class NavigatorManager {

    /**
     * Each action is the package name plus a fixed suffix, so a package p gives p.RELOAD_EC_MAIN;
     * CommScreenActivity compares incoming intent actions with inforeload.
     */
    public static String ecreload(Context context) {
        return context.getPackageName() + ".RELOAD_EC_MAIN";
    }

    public static String inforeload(Context context) {
        return context.getPackageName() + ".RELOAD_SECONDS";
    }

    public static String infosrewards(Context context) {
        return context.getPackageName() + ".RELOAD_SREWARDS";
    }

    public static String tripreload(Context context) {
        return context.getPackageName() + ".RELOAD_LALATRIP";
    }

    public static String talkreload(Context context) {
        return context.getPackageName() + ".RELOAD_SHILLATALK";
    }

    ///////////////////////////////////////////////////////////////////////////////

    private static void ReloadService(final Context context, final String reload) {
        // Starts an activity for the action with REORDER_TO_FRONT inside the lambda given to
        // OBtnUtils.setDelayClick, so an existing instance is brought forward. If the context is
        // not an Activity, or no activity handles the action, the exception is caught and
        // NavigationManager.readyMenu runs instead.
        OBtnUtils.setDelayClick(() -> {
            try {
                final Intent intent = new Intent(reload);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ((Activity) context).startActivity(intent);
            } catch (Exception e) {
                NavigationManager.readyMenu(context);
                e.printStackTrace();
            }
            return true;
        });
    }

    public static void reloadEC(final Context context) {
        ReloadService(context, NavigatorManager.ecreload(context));
    }

    public static void reloadInfo(final Context context) {
        ReloadService(context, NavigatorManager.inforeload(context));
    }

    public static void reloadSrewards(final Context context) {
        ReloadService(context, NavigatorManager.infosrewards(context));
    }

    public static void reloadTrip(final Context context) {
        ReloadService(context, NavigatorManager.tripreload(context));
    }

    public static void reloadTalk(final Context context) {
        ReloadService(context, NavigatorManager.talkreload(context));
    }

    ///////////////////////////////////////////////////////////////////////////////

    public static boolean goBackService(@Nullable final Activity activity, @Nullable final WebView webView) {
        // Returns false when there is no WebView or no URL. On a landing page it first steps the
        // WebView back one entry, then decides using the URL read before that step.
        if (webView == null) {
            return false;
        }

        final String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (Navigator.hasLandingParameter(url)) {
            Logger.i("Navigator", "LandingPage :: WebView Go Back");
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }

        return goBackService(activity, url);
    }

    public static boolean goBackService(@Nullable final Activity activity, @Nullable final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The result is whether the URL carries a landing parameter, so it is true even when the
        // gate page opens instead. It is false for an empty URL or when the Navigator stack is at
        // its top.
        final boolean isUrlParameter = Navigator.hasLandingParameter(url);
        if (isUrlParameter) {
            Logger.i("Navigator", "LandingPage HasLandingParameter");
            if (Navigator.isNavigatorTop()) {
                Logger.i("Navigator", "LandingPage and History Stack Empty");
                return false;
            }

            if (goBackService(activity)) {
                Logger.i("Navigator", "LandingPage and Go Navigator Back");
            } else {
                // Reached when no earlier screen could be reopened; a non-null activity then falls
                // back to the gate page.
                if (activity == null) {
                    Logger.i("Navigator", "LandingPage and Null Activity");
                    return false;
                }
                Logger.i("Navigator", "LandingPage and Go GatePage");
                NavigationManager.goGatePage(activity, -1);
            }
        }

        return isUrlParameter;
    }

    public static boolean goBackService(@Nullable final Activity activity) {
        // Pops before the activity check, so an entry is removed even when activity is null and
        // false is returned.
        final NavigatorValue naviVal = Navigator.popNavigatorValue();

        if (activity == null) {
            return false;
        }

        // The first match wins. The first six checks all reopen the EC screen, trip, talk, info
        // and SRewardActivity content each get their own action, and any other value returns
        // false.
        if (Navigator.isEcWebContent(naviVal)) {
            NavigatorManager.reloadEC(activity);
            return true;
        }

        if (Navigator.isSRewardContent(naviVal)) {
            NavigatorManager.reloadEC(activity);
            return true;
        }

        if (Navigator.isTvWebContent(naviVal)) {
            NavigatorManager.reloadEC(activity);
            return true;
        }

        if (Navigator.isBeautyFinderContent(naviVal)) {
            NavigatorManager.reloadEC(activity);
            return true;
        }
        
        if (Navigator.isCsWebContent(naviVal)) {
            NavigatorManager.reloadEC(activity);
            return true;
        }

        if (Navigator.isSpotWebContent(naviVal)) {
            NavigatorManager.reloadEC(activity);
            return true;
        }

        if (Navigator.isTripWebContent(naviVal)) {
            NavigatorManager.reloadTrip(activity);
            return true;
        }

        if (Navigator.isTalkWebContent(naviVal)) {
            NavigatorManager.reloadTalk(activity);
            return true;
        }

        if (Navigator.isInfoWebContent(naviVal)) {
            NavigatorManager.reloadInfo(activity);
            return true;
        }

        if (Navigator.isSRewardActivityContent(naviVal)) {
            NavigatorManager.reloadSrewards(activity);
            return true;
        }

        return false;
    }

    /**
     * Pops and returns the top value without reopening any screen.
     */
    public static NavigatorValue goBackService() {
        return Navigator.popNavigatorValue();
    }


}
