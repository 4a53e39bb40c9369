package com.melrorix.dfs.ec.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.util.DeviceUtil;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ixnodex.osd.common.activity.OApplication;

/**
 * Helpers shared by the EC screens and web views: locale checks, unit conversion, permissions, the web views' default
 * headers and cookies, cart count and exchange rate as the pages report them, and other services' URLs.
 */
public class ECUtil {

    /** Whether the device language is Korean (set by {@link #checkKo(Context)}). */
    public static boolean checkKo = false;

    private static int cartCount = -1;
    private static String rate = null;

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    // ---- locale ----

    public static boolean checkKo(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        checkKo = locale != null && "ko".equals(locale.getLanguage());
        return checkKo;
    }

    public static boolean isKr(Context context) {
        return ECConstants.locale.isKr();
    }

    public static boolean isCn(Context context) {
        return ECConstants.locale.isCn();
    }

    public static boolean isEn(Context context) {
        return ECConstants.locale.isEn();
    }

    public static boolean isJp(Context context) {
        return ECConstants.locale.isJp();
    }

    // ---- units and device ----

    public static float convertDpToPixel(float dp) {
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static int convertPixelToDp(float px, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }

    public static float getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** Shows a one-button alert when the device has no network. */
    public static void checkNetworkStatus(Context context, String title, String message, String button, int icon) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    // ---- permissions ----

    public static String[] getStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getStorageCameraPermission() {
        String[] storage = getStoragePermission();
        String[] all = new String[storage.length + 1];
        System.arraycopy(storage, 0, all, 0, storage.length);
        all[storage.length] = Manifest.permission.CAMERA;
        return all;
    }

    public static boolean isGrantPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStoragePermissionDenied(Context context) {
        for (String permission : getStoragePermission()) {
            if (!isGrantPermission(context, permission)) return true;
        }
        return false;
    }

    public static boolean isStorageShouldShowRequest(Activity activity) {
        for (String permission : getStoragePermission()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    // ---- web views ----

    /** The headers every EC page request carries: app version, OS, device id and the WeChat app id. */
    public static void getWebviewDefaultHeader(Context context, HashMap<String, String> headers, String weChatAppId) {
        headers.put("X-App-Version", getAppVersion(context));
        headers.put("X-App-Os", "android");
        headers.put("X-App-Locale", ECConstants.locale.locale());
        headers.put("X-Device-Id", DeviceUtil.getUUID(context));
        if (!isEmpty(weChatAppId)) {
            headers.put("X-WeChat-AppId", weChatAppId);
        }
    }

    /** Copies the app's own cookies (app flag, version, device id, WeChat app id) to the web views for the host. */
    public static void appDefaultCookieCopyToWebview(Context context, String weChatAppId, String host) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        String url = host != null && host.startsWith("http") ? host : ECConstants.uriManager.scheme() + "://" + host;
        cm.setCookie(url, "isAppConnect=Y; path=/");
        cm.setCookie(url, "appOs=android; path=/");
        cm.setCookie(url, "appVersion=" + getAppVersion(context) + "; path=/");
        cm.setCookie(url, "dgUuid=" + DeviceUtil.getUUID(context) + "; path=/");
        if (!isEmpty(weChatAppId)) {
            cm.setCookie(url, "weChatAppId=" + weChatAppId + "; path=/");
        }
        cm.flush();
    }

    /** The device id the EC site knows this device by: its dgUuid cookie, else the app's own id. */
    public static String getDgUuid(Context context, String baseUrl) {
        String cookies = CookieManager.getInstance().getCookie(baseUrl);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && "dgUuid".equals(pair[0]) && !isEmpty(pair[1])) {
                    return pair[1];
                }
            }
        }
        return DeviceUtil.getUUID(context);
    }

    public static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
    }

    /** Goes one page back in the web view; false when it has no history. */
    public static boolean fnWebviewHistoryBack(WebView webView) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Pages shown without the bottom menu bar: login, order and payment steps. */
    public static boolean isGnbHidePage(String url) {
        if (url == null) return false;
        return url.contains("/checkout") || url.contains("/order/") || url.contains("/lalapay")
                || url.contains(ECConst.EasyPay.HOST_URL) || url.contains(ECConst.SafeName.HOST_URL);
    }

    /** Pages where pull-to-refresh is off: order and payment steps, where a reload would resend a form. */
    public static boolean isDisableRefresh(String url) {
        if (url == null) return false;
        return url.contains("/checkout") || url.contains("/order/") || url.contains("/lalapay")
                || url.contains(ECConst.EasyPay.HOST_URL);
    }

    public static void openNewWindowWeb(Context context, String url) {
        if (isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the installed app of the package, else its store page. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The file path of a content uri (gallery pick), or the uri's own path. */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        return uri.getPath();
    }

    // ---- values the pages report ----

    public static void writeCartCount(int count) {
        cartCount = count;
    }

    /** The cart count last reported by a page, or -1 when none has been. */
    public static int readCartCount() {
        return cartCount;
    }

    public static void setRate(String exchangeRate) {
        rate = exchangeRate;
    }

    public static String getRate() {
        return rate;
    }

    // ---- URLs ----

    public static Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> pairs = new LinkedHashMap<>();
        String query = url.getQuery();
        if (query == null) return pairs;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int idx = pair.indexOf('=');
            String key = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : URLDecoder.decode(pair, "UTF-8");
            String value = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : "";
            pairs.put(key, value);
        }
        return pairs;
    }

    /** The path under the EC host the web logs go to, e.g. "estore/kr/zh/". */
    public static String getContextPath(Context context) {
        String prefix = ECConstants.uriManager.ecPathPrefix();
        if (prefix.startsWith("/")) prefix = prefix.substring(1);
        return prefix.endsWith("/") ? prefix : prefix + "/";
    }

    /** The base URL of a service by its code, as CommonServiceNavigator names them. */
    private static String serviceBaseUrl(String service) {
        AppUriManager uri = ECConstants.uriManager;
        if (service == null) return uri.ecBaseUrl();
        switch (service) {
            case "tipping":
                return uri.tpBaseUrl();
            case "ltv":
                return uri.tvBaseUrl();
            case "ltrip":
                return uri.trBaseUrl();
            case "cs":
                return uri.csBaseUrl();
            case "shillaspot":
                return uri.spBaseUrl();
            case "srw":
                return uri.srBaseUrl();
            case "laview":
                return uri.lvBaseUrl();
            default:
                return uri.ecBaseUrl();
        }
    }

    /** The full URL of a page of another service: a path is put under that service's host, a full URL stays. */
    public static String getOtherServiceUrl(String from, String to, String url) {
        if (url == null) return serviceBaseUrl(to);
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return serviceBaseUrl(to) + (url.startsWith("/") ? url : "/" + url);
    }

    /** As {@link #getOtherServiceUrl}, naming the screen to come back to (prevTag) in the URL. */
    public static String getOtherServiceUrlEx(String from, String to, String url, String prevTag) {
        String fullUrl = getOtherServiceUrl(from, to, url);
        if (isEmpty(prevTag)) return fullUrl;
        try {
            return fullUrl + (fullUrl.contains("?") ? "&" : "?") + "prevTag=" + URLEncoder.encode(prevTag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return fullUrl;
        }
    }

    // ---- lists the pages and screens show ----

    /** The event / benefit layer entries of a page's "images" array. */
    public static List<EventLayerVO> jsonArrayToEventLayerVOList(JSONArray array) {
        List<EventLayerVO> list = new ArrayList<>();
        if (array == null) return list;
        Gson gson = new Gson();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (item != null) {
                list.add(gson.fromJson(item.toString(), EventLayerVO.class));
            }
        }
        return list;
    }

    /** The icon a gate service shows until its own image has loaded. */
    public static int getDefaultServiceIcon(int serviceIndex) {
        return R.drawable.small_icon;
    }

    // ---- gate page ----

    /** The shopping locations the gate page offers, by index (1-4): an icon and a name each. */
    public static HashMap<Integer, GateNewSettingVO> getLocationMap() {
        HashMap<Integer, GateNewSettingVO> locations = new HashMap<>();
        locations.put(1, new GateNewSettingVO(R.drawable.new_gate_location_btn_on, "Downtown store", 1));
        locations.put(2, new GateNewSettingVO(R.drawable.new_gate_location_btn_on, "Airport store", 2));
        locations.put(3, new GateNewSettingVO(R.drawable.new_gate_location_btn_on, "Online store", 3));
        locations.put(4, new GateNewSettingVO(R.drawable.new_gate_location_btn_on, "Overseas store", 4));
        return locations;
    }

    /** The gate services the app knows (from the gate info the splash fetched), all unselected, each at every location. */
    public static List<GateVO> getGateVOList(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof OApplication)) {
            return new ArrayList<>();
        }
        List<GateVO> gates = ((OApplication) app).getGateVoServicesList("");
        StringBuilder locations = new StringBuilder("SETTING");
        for (Integer index : getLocationMap().keySet()) {
            locations.append('_').append(index);
        }
        for (GateVO gate : gates) {
            gate.setType(locations.toString());
        }
        return gates;
    }

    /** The services the gate setting offers as the first screen, each valid at every location. */
    public static List<GateNewSettingVO> getGateSettingVOList(Context context) {
        List<GateNewSettingVO> settings = new ArrayList<>();
        for (GateVO gate : getGateVOList(context)) {
            settings.add(new GateNewSettingVO(gate.getImgResId(), gate.getName(), gate.getGateType(), gate.getType()));
        }
        return settings;
    }
}
