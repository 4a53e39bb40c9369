/*
 * Keeps process-wide state for the app: a registry of open activities, cached gate-service, GNB
 * header and GNB menu lists, and the locale-dependent URLs of the store web pages. Each cached
 * list is either loaded lazily from PreferenceGatePlatform by its getter when empty or pushed in
 * through its setter, and setGateServicesList also stores the pixel URLs in ECPreferences. Locale,
 * app-store code, mall code and URL paths all follow from comparing the package name in checkKo
 * and its siblings. onCreate registers activity lifecycle callbacks and a screen-off receiver, and
 * onTrimMemory together with them toggles isBackground to pause and resume WebView timers while
 * posting "true" or "false" on the bus.
 */
package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.fcm.FCMNotificationChannelManager;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.util.Logger;
import com.tsengvn.typekit.Typekit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ixnodex.common.retrofit.PreferenceGatePlatform;
import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.common.retrofit.vo.GnbInfoHeader;
import ixnodex.common.retrofit.vo.GnbInfoMenu;
import ixnodex.common.setting.Constants_Url;
import ixnodex.osd.common.utils.OUtils;

public class OApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate; the lifecycle callbacks and the screen-off receiver use it as the
     * Context for the WebViews they create.
     */
    private static OApplication applicationInstance;
    /**
     * Static, so every caller shares one list. addActivity appends, so the order runs from the
     * oldest to the newest activity, and activitySizeCheckAndAction acts when the list becomes
     * empty.
     */
    private static final List<Activity> activityList = new ArrayList<Activity>();

    /**
     * Static, so a value set through SetShowPopup on any instance is what IsShowPopup returns
     * everywhere.
     */
    private static boolean isShowPopup = false;
    /**
     * Set by onTrimMemory when the UI is hidden and cleared by the next activity resume or
     * screen-off, so timers are resumed once per background period.
     */
    private boolean isBackground = false;

    private List<GnbMenuItem> gnbMenuList;
    private List<GnbInfoHeader> gnbHeaderList;
    private List<GateServiceVO> gateServicesList;

    /**
     * Stored and returned as is; the meaning of each value belongs to the callers.
     */
    private int floatingViewStatus = 0;

    /**
     * Filled in onCreate from the manifest's debuggable flag.
     */
    public static boolean DEBUG;

    @SuppressLint("NewApi")
    private void checkForeground() {
        // Receives callbacks for every activity in the process; only onActivityResumed does any
        // work.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Posted on every resume, not only when returning from the background; screen-off
                // and onTrimMemory post "false".
                BusProvider.getInstance().post("true");
                if (isBackground) {
                    isBackground = false;
                    Logger.d("AppStatus", "resumed");
                    // WebView pauseTimers and resumeTimers act on all WebViews in the process, so
                    // a fresh instance is enough to restart the timers paused in onTrimMemory.
                    WebView webView = new WebView(applicationInstance);
                    webView.onResume();
                    webView.resumeTimers();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });
    }

    private void checkScreenOff() {
        // Only screen-off broadcasts reach this receiver, which is registered on the application
        // context from onCreate.
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs the same resume step as onActivityResumed, so a screen-off after a trim
                // also clears isBackground and restarts the timers.
                BusProvider.getInstance().post("false");
                if(isBackground) {
                    isBackground = false;
                    Logger.d("AppStatus", "resumed");
                    WebView webView = new WebView(applicationInstance);
                    webView.onResume();
                    webView.resumeTimers();
                }
            }
        }, screenStateFilter);
    }

    public
    @NonNull
    List<GnbMenuItem> getGnbMenuList() {
        // Only a non-empty cache is returned directly; an empty cached list triggers a reload from
        // preferences.
        if (gnbMenuList != null && gnbMenuList.size() > 0) {
            return gnbMenuList;
        }
        PreferenceGatePlatform mPreferenceGatePlatform = new PreferenceGatePlatform();
        // setGnbMenuList converts each GnbInfoMenu into a GnbMenuItem and always allocates
        // gnbMenuList, dropping entries without a title or URL.
        setGnbMenuList(mPreferenceGatePlatform.getGnbMenuList(this));
        if (gnbMenuList == null) {
            gnbMenuList = new ArrayList<GnbMenuItem>();
        }
        return gnbMenuList;
    }

    public @NonNull String getDirectLinkUrl() {
        // Stays "" when no service has the "NO GATE" shopping area; then the append step is
        // skipped and "" is returned.
        String urlLink = "";
        List<GateServiceVO> gateServicesList = getGateServicesList();
        if (gateServicesList != null && gateServicesList.size() > 0) {
            for (GateServiceVO vo : gateServicesList) {
                if ("NO GATE".equals(vo.getShoppingAreaName())) {
                    urlLink = vo.getUrlLink();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(urlLink) && !urlLink.contains("isAppConnect=Y")) {
            String separator = urlLink.contains("?") ? "&" : "?";
            urlLink = urlLink + separator + "isAppConnect=Y";
        }

        return urlLink;
    }

    public
    @NonNull
    List<GnbInfoHeader> getGnbHeaderList() {
        if (gnbHeaderList != null && gnbHeaderList.size() > 0) {
            return gnbHeaderList;
        }
        // Unlike getGnbMenuList, the loaded list is cached and returned as is, with no empty-list
        // fallback.
        PreferenceGatePlatform mPreferenceGatePlatform = new PreferenceGatePlatform();
        List<GnbInfoHeader> headerList = mPreferenceGatePlatform.getGnbHeaderList(this);
        this.gnbHeaderList = headerList;
        return headerList;
    }

    public void setFloatingViewStatus(int floatingViewStatus) {
        this.floatingViewStatus = floatingViewStatus;
    }

    public int getFloatingViewStatus() {
        return floatingViewStatus;
    }

    /**
     * Builds a new GateVO for each matching service, keeping the service order, with selected set
     * to false and type set to the service's shopping area.
     */
    public List<GateVO> getGateVoServicesList(String shoppingArea) {
        List<GateVO> serviceList = new ArrayList<>();
        List<GateServiceVO> gateServicesList = getGateServicesList();
        if (gateServicesList != null && gateServicesList.size() > 0) {
            GateVO gateVo = null;
            for (GateServiceVO vo : gateServicesList) {
                String serviceShoppingArea = vo.getShoppingAreaName();
                // An empty or null filter selects every service.
                if (serviceShoppingArea.equals(shoppingArea) || TextUtils.isEmpty(shoppingArea)) {
                    gateVo = new GateVO();
                    gateVo.setName(vo.getPlatformName());
                    gateVo.setImgUrl(vo.getIcoImg());
                    gateVo.setGateType(vo.getServiceIndex());
                    gateVo.setUrlLink(vo.getUrlLink());
                    gateVo.setType(serviceShoppingArea);
                    gateVo.setSelected(false);

                    serviceList.add(gateVo);
                }
            }
        }

        return serviceList;
    }

    private String getBaseUrl() {
        return Constants_Url.BASE_URL;
    }

    /**
     * Once onCreate has run, this returns the running application assigned there.
     */
    public static OApplication getInstance() {
        if (applicationInstance == null)
            applicationInstance = new OApplication();
        return applicationInstance;
    }

    public boolean IsShowPopup() {
        return isShowPopup;
    }

    public void SetShowPopup(boolean show) {
        isShowPopup = show;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Moves the activity to the end of the list: an entry equal to it is removed first, then it is
     * appended. For example, [A, B] with A added becomes [B, A] and 2 is returned.
     */
    public int addActivity(Activity activity) {
        for (int j = 0; j < addActivitySize(); j++) {
            if (activityList.get(j).equals(activity)) {
                activityList.remove(activity);
            }
        }

        activityList.add(activity);
        return addActivitySize();
    }

    /**
     * Returns the count left afterwards; 0 tells activitySizeCheckAndAction that the last activity
     * has gone.
     */
    public int removeActivity(Activity activity) {
        for (int j = 0; j < addActivitySize(); j++) {
            if (activityList.get(j).equals(activity)) {
                activityList.remove(activity);
            }
        }

        return addActivitySize();
    }

    public int addActivitySize() {
        return activityList.size();
    }

    public String appstore() {
        // The code depends only on whether this is one of the Korean packages.
        return checkKo() ? "0001" : "0002";
    }

    public boolean checkJp() {
        return getPackageName().equals("com.zenridor.melrorixJpMobile");
    }

    public boolean checkEn() {
        return getPackageName().equals("com.zenridor.melrorixEnMobile");
    }

    /**
     * True only for the five exact package names listed; any other suffix counts as non-Chinese.
     */
    public boolean checkCn() {
        if (getPackageName().equals("com.zenridor.melrorixCnMobile")
                || getPackageName().equals("com.zenridor.melrorixCnMobile.note")
                || getPackageName().equals("com.zenridor.melrorixCnMobile.promotion")
                || getPackageName().equals("com.zenridor.melrorixCnMobile.promotionA8")
                || getPackageName().equals("com.zenridor.melrorixCnMobile.promotionNote5")
                ) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkKo() {
        // Both the plain package and its devSuffix variant count as Korean, so most URL builders
        // below choose their ko paths for either one.
        if (getPackageName().equals("com.ixnodex") || getPackageName().equals("com.ixnodex.devSuffix")) {
            return true;
        } else {
            return false;
        }
    }

    public String mallTypeCode() {
        return checkKo() ? "61" : "62";
    }

    public String defaultUrl() {
        // Every non-Korean build, including the Japanese and English ones, gets the zh path.
        return checkKo() ? getBaseUrl() + "/osd/kr/ko" : getBaseUrl() + "/osd/kr/zh";
    }

    public String privateAgreeInfo() {
        if (checkKo()) {
            return getBaseUrl() + "/osd/kr/ko/privacy_kr.jsp";
        } else {
            // Both branches stay under /osd/kr/ko; only the file name differs.
            return getBaseUrl() + "/osd/kr/ko/privacy_cn.jsp";
        }
    }

    public String positionAgreeInfo() {
        if (checkKo()) {
            return getBaseUrl() + "/estore/kr/ko/info/term";
        } else {
            return getBaseUrl() + "/estore/kr/zh/info/term";
        }
    }

    // ----- OSD (smart store) pages: the OSD web screens, their back rules and the white list of
    // OSDWebViewClient -----

    /** "lang=ko" or "lang=zh", as defaultUrl chooses its path. */
    public String langparameter() {
        return checkKo() ? "lang=ko" : "lang=zh";
    }

    public String mainsuburlcheck() {
        return defaultUrl() + "/main.jsp";
    }

    public String mainsuburlcheck2() {
        return defaultUrl() + "/index.jsp";
    }

    public String mainsuburl() {
        // For a Korean build this gives defaultUrl() + "/main.jsp?lang=ko"; mainsuburlcheck is the
        // same URL without the query.
        return mainsuburlcheck() + "?" + langparameter();
    }

    public String waitTicketurl() {
        return defaultUrl() + "/waitTicket";
    }

    public String orderCompleteViewUrl() {
        return defaultUrl() + "/order/orderCompleteView";
    }

    public String osdguideurl() {
        return defaultUrl() + "/guide/barcodeGuide.jsp?" + langparameter();
    }

    public String mainguideurl() {
        return defaultUrl() + "/guide/mainGuide.jsp?" + langparameter();
    }

    public String valetdefault() {
        return defaultUrl() + "/valet";
    }

    public String loginurldefault() {
        return defaultUrl() + "/login/login.jsp";
    }

    public String communicationdefault() {
        return getBaseUrl() + "/comm/kr/ko";
    }

    public String communicationdefault2() {
        return getBaseUrl() + "/comm/kr/zh";
    }

    public String payment() {
        return defaultUrl() + "/payment";
    }

    /** Pages of the payment gateway that stay in the OSD web view. */
    public String ullenUrl() {
        return "https://pg.ullen.example/pay";
    }

    public String ullenUrl2() {
        return "https://pg.ullen.example/card";
    }

    public String ullenUrl3() {
        return "https://pg.ullen.example/bank";
    }

    public String ullenUrl4() {
        return "https://pg.ullen.example/auth";
    }

    public String ullenUrl5() {
        return "https://pg.ullen.example/result";
    }

    /** The local page shown when the network is down, with a retry button. */
    public String errorurlbtn() {
        return "file:///android_asset/osd/error_btn.html";
    }

    /** The local page shown when the network is down. */
    public String errorurlnobtn() {
        return "file:///android_asset/osd/error.html";
    }

    /** The OSD page has logged the user in (login info is already stored): tell the push service. */
    public void requestLogin() {
        // setPackage limits delivery of the broadcast to receivers inside this app.
        Intent intent = new Intent(ixnodex.osd.common.pntsdk.ActionManager.pushserviceactionlogin(this));
        intent.setPackage(getPackageName());
        // Reads the login id that the page has already saved, so it must be stored before this is
        // called.
        intent.putExtra("loginId", ixnodex.osd.common.sharedpre.File_Setting.getLoginId(this));
        sendBroadcast(intent);
    }

    /** The OSD page has logged the user out: drop the stored login and tell the push service. */
    public void requestLogOut() {
        // The stored login and session are cleared before the broadcast goes out, so a receiver
        // that reads the settings sees the logged-out state.
        ixnodex.osd.common.sharedpre.File_Setting.putLoginInfo(this, "", "", 0);
        ixnodex.osd.common.sharedpre.File_Setting.putJsessionID(this, "");
        Intent intent = new Intent(ixnodex.osd.common.pntsdk.ActionManager.pushserviceactionlogout(this));
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Takes the closing activity off the list; when it was the last one, runs action.
     */
    public void activitySizeCheckAndAction(Activity activity, java.util.concurrent.Callable<Boolean> action) {
        // The action runs only when removing this activity leaves the list empty. Its Boolean
        // result is ignored, and any exception is logged rather than rethrown.
        if (removeActivity(activity) == 0) {
            try {
                action.call();
            } catch (Exception e) {
                Logger.e("OApplication", "activitySizeCheckAndAction: " + e.getMessage());
            }
        }
    }

    /**
     * Returns false when the package lookup fails.
     */
    private boolean isDebuggable(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);

            return ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        return false;
    }

    @Override
    public Resources getResources() {
        // Chooses resources by package on every call: Korean, else Japanese, else English, and
        // Chinese for every other package.
        return checkKo() ? OUtils.getResource(getBaseContext(), Locale.KOREA) : (checkJp() ? OUtils.getResource(getBaseContext(), Locale.JAPAN) : (checkEn() ? OUtils.getResource(getBaseContext(), Locale.ENGLISH) : OUtils.getResource(getBaseContext(), Locale.CHINA)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance and the callbacks registered below see this object.
        applicationInstance = this;

        //MultiDex 적용
        MultiDex.install(this);

        try {
            // Session cookies left from an earlier process are removed at start; the null argument
            // means no completion callback, and any failure is only printed.
            CookieManager.getInstance().removeSessionCookies(null);
        } catch( Exception e ) {
            e.printStackTrace();
        }

        Typekit.getInstance()
                .addNormal(Typekit.createFromAsset(this, "fonts/Roboto-Regular.ttf"))
                .addBold(Typekit.createFromAsset(this, "fonts/Roboto-Bold.ttf"));
        checkForeground();
        checkScreenOff();

        // Read from the manifest flags rather than fixed at build time.
        DEBUG = isDebuggable(this);

        Logger.d("MelrorixApp","getString(com.melrorix.dfs.ec.common.R.string.noti_app_name)) : " + getString(R.string.noti_app_name));
        // Notification channels exist only from API 26, so older devices skip this step.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            FCMNotificationChannelManager.createChannel3(this, getString(R.string.noti_app_name),getString(ixnodex.osd.common.R.string.osd_channel_id));
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Every trim level posts "false", but only the UI-hidden level marks the app as
        // backgrounded.
        BusProvider.getInstance().post("false");
        //res : level TRIM_MEMORY_UI_HIDDEN = 20
        if(level == TRIM_MEMORY_UI_HIDDEN) {
            isBackground = true;
            // A throwaway WebView pauses all WebView timers process-wide until onActivityResumed
            // or the screen-off receiver resumes them.
            WebView webView = new WebView(this);
            webView.onPause();
            webView.pauseTimers();
            Logger.d("AppStatus", "paused");
        }
    }

    public List<GateServiceVO> getGateServicesList() {
        // Same lazy pattern as the GNB getters: a non-empty cache is returned, otherwise it is
        // loaded from preferences and cached as loaded.
        if (gateServicesList != null && gateServicesList.size() > 0) {
            return gateServicesList;
        }
        PreferenceGatePlatform mPreferenceGatePlatform = new PreferenceGatePlatform();
        gateServicesList =  mPreferenceGatePlatform.getGateServiceList(this);
        return gateServicesList;
    }

    public void setGateServicesList( List<GateServiceVO> list ) {
        // A null list is ignored and keeps the current cache; any other list, even an empty one,
        // replaces it.
        if( list == null ) {
            return;
        }

        if( gateServicesList == null ) {
            gateServicesList = new ArrayList<>();
        }

        gateServicesList.clear();

        String shoppingArea;
        String urlPreview = "";
        String urlGoPage = "";

        for(GateServiceVO service : list) {
            shoppingArea = service.getShoppingAreaName();
            Logger.d("GnbService","[" + shoppingArea + "] " + service.getPlatformName() + " " + service.getUrlLink() + " (" + service.getIcoImg() + ")");
            // The default icon is set on the caller's objects, and these same objects are then
            // stored in the cache.
            service.setDefaultIcon(ECUtil.getDefaultServiceIcon(service.getServiceIndex()));

            // If several services share one of these areas, the last one wins; an area that is
            // missing leaves its URL as "".
            if ("PIXELINTRO".equals(shoppingArea)) {
                urlPreview = service.getUrlLink();
            } else if ("PIXEL".equals(shoppingArea)) {
                urlGoPage = service.getUrlLink();
            }
        }

        // Both keys are written on every non-null call, so a list without a PIXEL or PIXELINTRO
        // service overwrites the earlier value with "".
        ECPreferences.put(this, "PREF_KEY_PIXEL_PREVIEW", urlPreview);
        ECPreferences.put(this, "PREF_KEY_PIXEL_PAGE_URL", urlGoPage);

        gateServicesList.addAll(list);
        Logger.d("GnbService","Service Size :: " + gateServicesList.size());
    }

    public void setGnbHeaderList( List<GnbInfoHeader> headerList ) {
        // A null or empty input leaves the cache empty, so the next getGnbHeaderList reloads it
        // from preferences.
        if (gnbHeaderList == null) {
            gnbHeaderList = new ArrayList<>();
        }
        gnbHeaderList.clear();

        if (headerList != null && !headerList.isEmpty()) {
            for( GnbInfoHeader gnbInfoHeader : headerList ) {
                Logger.d("GnbService", "[" + gnbInfoHeader.getType() + "] " + gnbInfoHeader.getIcoImg() + " : " + gnbInfoHeader.getUrlLink());
            }

            gnbHeaderList.addAll(headerList);
            Logger.d("GnbService", "GNB Header Size :: " + gnbHeaderList.size());
        }
    }

    public void setGnbMenuList( List<GnbInfoMenu> menuList ) {
        if (gnbMenuList == null) {
            gnbMenuList = new ArrayList<>();
        }
        gnbMenuList.clear();

        // A null or empty input leaves the list empty, so getGnbMenuList returns an empty list or
        // reloads from preferences.
        if (menuList != null && menuList.size() != 0) {
            String title;
            String url;
            GnbMenuItem item;
            GnbInfoMenu menu;
            for (int i = 0, size = menuList.size(); i < size; i++) {
                menu = menuList.get(i);

                title = menu.getMenuTitle();
                url = menu.getUrlLink();
                Logger.d("GnbService", "[" + menu.getGnbSortOrder() + "] " + title + " " + url);
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                    continue;
                }

                // The index is the item's position among the kept entries, not the source
                // position. For example, titles [A, "", C] yield items (0, A) and (1, C).
                item = new GnbMenuItem(gnbMenuList.size(), title, url);
                gnbMenuList.add(item);
            }
            Logger.d("GnbService","GNB Menu Size :: " + gnbMenuList.size());
        }
    }

}
