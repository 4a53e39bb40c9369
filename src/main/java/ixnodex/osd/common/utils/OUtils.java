package ixnodex.osd.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.web.OSDWebViewClient;
import ixnodex.osd.common.web.OSDWebViewClientDefault;

/**
 * Static helpers of the OSD screens: device and app values, locale resources, web view loading and
 * small UI helpers.
 */
public class OUtils {

    private static WeakReference<WebView> guideWebView;
    private static BackPressCloseHandler guideBackPressHandler;
    private static Context localeBase;
    private static Configuration localeFrom;
    private static Locale localeOf;
    private static Resources localeResources;

    /**
     * Device UUID sent as deviceUuid/uuid/regId. Made once from ANDROID_ID (random when the device
     * has none) and kept in File_Setting.
     */
    public static String getUUid(Context context) {
        String uuid = File_Setting.getDeviceUUid(context);
        if (TextUtils.isEmpty(uuid)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
            File_Setting.putDeviceUUid(context, uuid);
        }
        return uuid;
    }

    /** versionName of the installed package, "" if unknown. */
    public static String getAppVer(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            OLog.e(e.getMessage());
            return "";
        }
    }

    /** The context's resources with the given locale (kept until the context or its configuration changes). */
    public static synchronized Resources getResource(Context context, Locale locale) {
        if (context == null) {
            return null;
        }
        Configuration current = context.getResources().getConfiguration();
        if (locale.equals(current.locale)) {
            return context.getResources();
        }
        if (context == localeBase && current.equals(localeFrom) && locale.equals(localeOf)) {
            return localeResources;
        }
        Configuration config = new Configuration(current);
        config.setLocale(locale);
        localeBase = context;
        localeFrom = new Configuration(current);
        localeOf = locale;
        localeResources = context.createConfigurationContext(config).getResources();
        return localeResources;
    }

    /** Switches the context's resources to the given locale. */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** Drawable id by name, 0 if there is none. */
    public static int getIdentifierDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the top activity of the running task is the class whose name ends with className. */
    @SuppressWarnings("deprecation")
    public static boolean isForegroundActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && top.getClassName().endsWith(className);
    }

    @SuppressWarnings("deprecation")
    public static boolean networkCheck(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The url with the app's parameters (language and app version) added when it lacks them. */
    public static String getUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("javascript:")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        String lang = OApplication.getInstance().langparameter();
        if (!url.contains(lang)) {
            sb.append(url.contains("?") ? "&" : "?").append(lang);
        }
        if (!url.contains("appVer=")) {
            sb.append("&appVer=").append(getAppVer(context));
        }
        return sb.toString();
    }

    /** Loads the url with the app's parameters; without a network, the error page with its retry button. */
    public static void webviewGetPlusUrl(Activity activity, WebView webView, OSDWebViewClient client, String url, boolean clearHistory) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String target = networkCheck(activity) ? getUrl(activity, url) : OApplication.getInstance().errorurlbtn();
        OLog.urllog("webviewGetPlusUrl : " + target);
        load(webView, target, clearHistory);
    }

    /** Loads the url as given; without a network, the error page. */
    public static void webviewUrl(Activity activity, WebView webView, OSDWebViewClientDefault client, String url, boolean clearHistory) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        load(webView, networkCheck(activity) ? url : OApplication.getInstance().errorurlnobtn(), clearHistory);
    }

    /** Loads a url that may be relative to the OSD default url; without a network, the error page. */
    public static void webviewDefaultUrl(Activity activity, WebView webView, OSDWebViewClientDefault client, String url, boolean clearHistory) {
        if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            url = OApplication.getInstance().defaultUrl() + (url.startsWith("/") ? "" : "/") + url;
        }
        webviewUrl(activity, webView, client, url, clearHistory);
    }

    /** Loads the login page that returns to url after login. */
    public static void webviewUrlLogin(Activity activity, WebView webView, OSDWebViewClient client, String url, boolean clearHistory) {
        String login = OApplication.getInstance().loginurldefault();
        String target = login + (login.contains("?") ? "&" : "?") + "returnUrl=" + Uri.encode(url == null ? "" : url);
        webviewGetPlusUrl(activity, webView, client, target, clearHistory);
    }

    private static void load(final WebView webView, String url, boolean clearHistory) {
        webView.loadUrl(url);
        if (clearHistory) {
            webView.clearHistory();
        }
    }

    /** Web contents debugging follows the app's debuggable flag. */
    public static void chromeDebug() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(OApplication.DEBUG);
        }
    }

    /** Badge text for a count: "" when not a number or not positive, "99+" above 99. */
    public static String countBadgeDigit(String count) {
        int value;
        try {
            value = Integer.parseInt(count.trim());
        } catch (Exception e) {
            return "";
        }
        if (value <= 0) {
            return "";
        }
        return value > 99 ? "99+" : String.valueOf(value);
    }

    /** Scales the bitmap so that its longer side is size, keeping its proportions. */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int size) {
        if (bitmap == null || size <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) size / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /** Tells the user the push agreement now stored, with today's date. */
    public static void showPushToast(Context context, boolean agree) {
        String date = ODateUtils.dataFormat("yyyy.MM.dd").todayByDate();
        String msg = context.getString(agree ? R.string.osd_push_toast_agree : R.string.osd_push_toast_disagree, date);
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** showPushToast for the Chinese build: the date as yyyy-MM-dd. */
    public static void showPushToastCN(Context context, boolean agree) {
        String date = ODateUtils.dataFormat("yyyy-MM-dd").todayByDate();
        String msg = context.getString(agree ? R.string.osd_push_toast_agree : R.string.osd_push_toast_disagree, date);
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** Registers the screen (and its web view) whose back press the OSD guide handles. */
    public static void setOSDGuideBackPress(Context context, WebView webView) {
        guideWebView = new WeakReference<>(webView);
        if (context instanceof Activity) {
            guideBackPressHandler = new BackPressCloseHandler((Activity) context);
        }
    }

    /** Back on the registered screen: the web history first, else press twice to close. */
    public static void handleOSDGuideBackPress(Context context) {
        WebView webView = guideWebView == null ? null : guideWebView.get();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (guideBackPressHandler != null) {
            guideBackPressHandler.onBackPressed();
        }
    }
}
