/*
 * Hosts one WebView that shows the rewards web service: it configures the view, copies the app's
 * cookies into it, adds a header map and picks the first URL from the launching intent. onCreate
 * attaches a CustomWebChromeClient for console output, popups and script dialogs, and a
 * UriWebViewClient that sends each navigation into the WebView, to another app or to one of the
 * push-setting screens. onNewIntent reuses the running activity to load a new deep-link URL.
 * onKeyDown falls back from navigator history to WebView history to a double-press exit. baseUrl,
 * extraHeaders and validUrls are shared across these paths, and onPageFinished and onResume set
 * and reset the loginSent and needsReload flags.
 */
package com.zenridor.melrorixCnMobile.srewards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.github.clans.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.push.apppushsetting.AdvertisingPushSetting;
import com.zenridor.melrorixCnMobile.push.apppushsetting.AppPushSetting;
import com.zenridor.melrorixCnMobile.push.apppushsetting.SRewardsPushSetting;
import com.zenridor.melrorixCnMobile.srewards.util.JsInterface;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.ApiResponse;
import app.util.AppConstants;
import app.util.ContentItem;
import app.util.Option;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.sharedpre.File_Setting;

/**
 * Most fields are public, so they can be changed from outside this class as well as by the inner
 * clients below.
 */
public class SRewardsMainActivity extends Activity{
    private static final String defaultTag = Option.decodeXor("");
    public WebView webView;
    private FloatingActionMenu floatingMenu;
    private String baseUrl;
    /**
     * Host names loaded from the srewards_valid_url array resource in onCreate; isValidUrl accepts
     * a host equal to an entry or ending in "." plus an entry.
     */
    public String[] validUrls;

    /**
     * Set back to false by handler when a message with what == 0 arrives; this class itself never
     * sets it to true.
     */
    public boolean isPending;
    /**
     * Filled in the bundle branch of onNewIntent and read by the delayed runnable a second later,
     * so a newer onNewIntent within that second replaces the URL the runnable will load.
     */
    public String pendingUrl;
    public Handler handler;

    private Context appContext;
    /**
     * One-entry header map built in onCreate and passed with every loadUrl call here that takes
     * headers; the loads in onResume and onPageFinished go without it.
     */
    public Map<String, String> extraHeaders;

    /**
     * Set once onPageFinished has sent login data for the base page, so later finishes of that
     * page skip the send; onResume clears it, allowing one more send after each return to the
     * activity.
     */
    public boolean loginSent = false;
    /**
     * Set just before AdvertisingPushSetting opens; onResume consumes it once and runs a
     * reload-style loadUrl when the user comes back.
     */
    public boolean needsReload = false;

    /**
     * Filled from a query parameter of the deep link in onNewIntent; Uri.getQueryParameter returns
     * null when the parameter is absent, so this can become null.
     */
    public String queryValue = "";

    /**
     * createConfigurationContext exists only from API 17, so older devices attach the application
     * context instead; newer ones attach a context built from the current configuration.
     */
    @Override
    public void attachBaseContext (Context newBase) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.attachBaseContext(newBase.getApplicationContext());
        } else {
            super.attachBaseContext(newBase.createConfigurationContext(newBase.getResources().getConfiguration()));
        }
    }

    /**
     * Static accessor the inner clients use for a non-activity context; it returns null until
     * onCreate assigns appContext.
     */
    public static Context getAppContext(SRewardsMainActivity context){
        return context.appContext;
    }

    /**
     * Zero animation resources switch off the exit transition when the activity closes.
     */
    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(LoginDTO.decodeXor(""), Option.decodeXor(""));

        OApplication.getInstance().addActivity(this);

        // The production or development path is chosen by ECConstants.DEV_SETTING_MODE. The result
        // is the default page, the prefix for deep-link paths and the page that triggers the
        // auto-login send in onPageFinished.
        baseUrl = getString(!ECConstants.DEV_SETTING_MODE ? com.zenridor.melrorixCnMobile.R.string.srewardsWebServicePath : com.zenridor.melrorixCnMobile.R.string.srewardsWebServicePathDev);

        // On the QA server type, one decoded substring of the path is swapped for another before
        // baseUrl is used anywhere.
        if(ECConstants.serverType.isQuaServer()){
            baseUrl = baseUrl.replace(LoginDTO.decodeXor(""), Option.decodeXor(""));
        }
        setContentView(R.layout.activity_srewards_main);

        initLayout();

        webView = (WebView) findViewById(R.id.webview);
        // Must be set before any client callback runs, because the clients reach the context only
        // through getAppContext.
        appContext = getApplicationContext();

        webView.setWebChromeClient(new CustomWebChromeClient());

        // JavaScript must be enabled for page scripts to call the object registered with
        // addJavascriptInterface below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE sends every load to the network instead of reusing cached responses.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName(LoginDTO.decodeXor(""));
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // The version is read from the device info map only when the decoded key is present;
        // otherwise the decoded default stays. The user agent becomes the stock string plus a
        // decoded prefix, the version and a decoded suffix.
        Map<String, String> deviceInfo = DeviceUtil.deviceInfo(appContext);
        String version = Option.decodeXor("");
        if (deviceInfo.containsKey(Option.decodeXor(""))) {
            version = deviceInfo.get(LoginDTO.decodeXor(""));
        }
        String defaultUserAgent = webView.getSettings().getUserAgentString() + LoginDTO.decodeXor("") + version + Option.decodeXor("");

        webView.getSettings().setUserAgentString(defaultUserAgent);
        // setMixedContentMode exists from API 21; older devices keep their built-in mixed-content
        // behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Exposes a JsInterface wrapping this activity to page scripts under a decoded object
        // name.
        webView.addJavascriptInterface(new JsInterface(this), LoginDTO.decodeXor(""));
        webView.setNetworkAvailable(true);

        webView.setWebViewClient(new UriWebViewClient());

        CookieManager cm = CookieManager.getInstance();

        if (cm != null) {
            // setAcceptThirdPartyCookies takes a WebView and exists only from API 21, so on older
            // devices both calls are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cm.setAcceptCookie(true);
                cm.setAcceptThirdPartyCookies(webView, true);
            }
        }

        validUrls = getResources().getStringArray(com.zenridor.melrorixCnMobile.R.array.srewards_valid_url);
        extraHeaders = new HashMap<>();
        extraHeaders.put(Option.decodeXor(""), LoginDTO.decodeXor(""));

        // The no-argument Handler binds to the main thread's looper here, so messages run on the
        // UI thread; only what == 0 has any effect.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if(msg.what == 0) isPending = false;
            }
        };

        // Pushes this activity onto the Navigator stack; onKeyDown finishes the activity when
        // Navigator.isSRewardActivityEmpty later reports true.
        Navigator.pushNavigatorValue(NavigatorValue.SREWARD_ACTIVITY);

        Intent intent = getIntent();
        String load = "";
        // A plain string extra gives the start URL, but a bundle extra with the decoded key
        // overrides it.
        if (intent.hasExtra(Option.decodeXor(""))) {
            load = intent.getStringExtra(LoginDTO.decodeXor(""));
        }
        if (intent.hasExtra(Option.decodeXor(""))){
            Bundle bundle = intent.getBundleExtra(LoginDTO.decodeXor(""));
            if (bundle != null && bundle.containsKey(Option.decodeXor(""))) {
                load = bundle.getString(LoginDTO.decodeXor(""));
                // The bundle value is kept only if it contains the decoded marker, and is then
                // HTML-unescaped. Otherwise it is reset to empty, so a bundle value without the
                // marker falls back to baseUrl on the next step.
                if (load != null && load.contains(Option.decodeXor(""))) {
                    // unescapeHtml4 turns entities back into characters; for example "&amp;"
                    // becomes "&", so an escaped query string becomes loadable.
                    load = StringEscapeUtils.unescapeHtml4(load);
                } else { load = ""; }
            }
        }
        // Any empty result, from no extras or a rejected bundle value, falls back to baseUrl.
        load = TextUtils.isEmpty(load) ? baseUrl : load;

        String trackingValue = "";
        if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            trackingValue = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }
        // tracking 코드가 포함된 URL 일 경우 반드시 tracking 코드가 입력되도록 수정
        if (!TextUtils.isEmpty(trackingValue)) {
            // ECTracking.makeUrl adds the tracking value from the intent to the chosen URL before
            // it is wrapped as a landing parameter.
            load = ECTracking.makeUrl(load, trackingValue);
            Logger.d(ECTracking.LOG_TAG, LoginDTO.decodeXor("") + load);
        }
        // First load of the start URL; if the redirect extra below passes its checks, this load is
        // stopped and replaced.
        webView.loadUrl(Navigator.makeLandingParameter(load), extraHeaders);

        // Cookie 복사한다.
        ECUtil.appDefaultCookieCopyToWebview(appContext, "", baseUrl); //앱의 쿠키를 웹뷰로 카피한다.
        // Before API 21 cookies are written through CookieSyncManager; from API 21
        // CookieManager.flush writes them.
        if (Build.VERSION.SDK_INT< Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

        // When the decoded extra exists and its string passes the marker checks, the redirect
        // replaces the first load; otherwise the same start URL is loaded again.
        if (intent.hasExtra(Option.decodeXor(""))) {
            Bundle bundle = intent.getExtras();
            String extraData = bundle.getString(LoginDTO.decodeXor(""));
            if (extraData != null && extraData.contains(Option.decodeXor("")) && extraData.split(LoginDTO.decodeXor("")).length > 0 && extraData.contains(Option.decodeXor(""))) {
                String redirectUrl = extraData.split(LoginDTO.decodeXor(""))[1];
                // The piece after the first split separator loses its first three characters and
                // is appended to baseUrl; for example, a piece of "abc/page" yields baseUrl +
                // "/page".
                redirectUrl = baseUrl + redirectUrl.substring(3);
                Logger.d(Option.decodeXor(""), LoginDTO.decodeXor("") + redirectUrl);
                // stopLoading cancels the load started above so only the redirect target loads.
                webView.stopLoading();
                if (!TextUtils.isEmpty(trackingValue)) {
                    redirectUrl = ECTracking.makeUrl(redirectUrl, trackingValue);
                    Logger.d(ECTracking.LOG_TAG, Option.decodeXor("") + redirectUrl);
                }
                webView.loadUrl(Navigator.makeLandingParameter(redirectUrl), extraHeaders);
            } else {
                webView.loadUrl(Navigator.makeLandingParameter(load), extraHeaders);
            }
        }

        // The floating menu is set up without icon animation and kept hidden.
        floatingMenu = (FloatingActionMenu)findViewById(R.id.floatingmenu_srewards);
        floatingMenu.setIconAnimated(false);
        floatingMenu.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is resolved in order: NavigatorManager service history, then WebView history, then the
     * double-press exit; other keys go to the default handling.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // BACK KEY
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When NavigatorManager handled the back step and the Navigator stack for this
            // activity is now empty, the activity finishes as well.
            if(NavigatorManager.goBackService(SRewardsMainActivity.this, webView)){
                Logger.d(Option.decodeXor(""), LoginDTO.decodeXor(""));
                if(Navigator.isSRewardActivityEmpty()){
                    Logger.w(Option.decodeXor(""), LoginDTO.decodeXor(""));
                    finish();
                }
                return true;
            }else if( webView.canGoBack() ) {
                Logger.d(Option.decodeXor(""), LoginDTO.decodeXor(""));
                webView.goBack();
                return true;
            } else {
                // 1.5초 안에 백키를 다시 누르면 앱을 종료한다.
                if (System.currentTimeMillis() > lastBackPressTime+1500){
                    // The first press only shows the toast and records the time, returning false
                    // instead of consuming the key.
                    Toast.makeText(appContext, getString(com.zenridor.melrorixCnMobile.R.string.gate_page_back_pressed), Toast.LENGTH_LONG).show();
                    lastBackPressTime = System.currentTimeMillis();
                    return false;
                } else if (System.currentTimeMillis() <= lastBackPressTime+1500) {
                    moveTaskToBack(true);
                    SRewardsMainActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
            // Back is consumed on every path except the first-press branch, which returned false.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sources are tried in this order: a data URI with the decoded marker, a string extra, a
     * bundle extra, and then a fallback to baseUrl or the current page.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        Logger.d(LoginDTO.decodeXor(""));
        String deepLinkUrl;
        // 딥링크를 통한 접속시 기존 Activity 에서 url만 새로 받아서 처리하도록 한다.
        boolean flagLandingRather = intent != null && intent.getBooleanExtra(Option.decodeXor(""), false);
        String trackingValue = "";
        if(intent != null && intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            trackingValue = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }

        // Each new intent pushes another Navigator entry for this activity, matching the push in
        // onCreate.
        Navigator.pushNavigatorValue(NavigatorValue.SREWARD_ACTIVITY);

        Uri uri = intent.getData();

        if(uri!= null){
            String url =  uri.toString();
            // A data URI with the marker is cut the same way as the redirect in onCreate: the
            // second split piece, minus its first three characters, is appended to baseUrl.
            if(url.contains(LoginDTO.decodeXor(""))){
                String extraUrl = url.split(Option.decodeXor(""))[1];
                Logger.d(LoginDTO.decodeXor(""), Option.decodeXor("") + extraUrl +LoginDTO.decodeXor("")+ extraUrl.substring(3));
                extraUrl = this.baseUrl + extraUrl.substring(3);

                if (!TextUtils.isEmpty(trackingValue)) {
                    extraUrl = ECTracking.makeUrl(extraUrl, trackingValue);
                    Logger.d(ECTracking.LOG_TAG, Option.decodeXor("") + extraUrl);
                }
                if (flagLandingRather) {
                    extraUrl = Navigator.makeLandingParameter(extraUrl);
                    Logger.d(LoginDTO.decodeXor(""), Option.decodeXor("") + extraUrl);
                }
                // Returning here keeps the extra-based branches below from loading a second URL.
                webView.loadUrl(extraUrl, extraHeaders);
                return;
            }
        }

        final String extraUrl = intent.getStringExtra(LoginDTO.decodeXor(""));
        intent.getStringExtra(Option.decodeXor(""));


        if (extraUrl != null && !"".equals(extraUrl)) {
            Logger.i( LoginDTO.decodeXor(""), Option.decodeXor("") + extraUrl);

            // If extraUrl plus a decoded suffix equals baseUrl, baseUrl itself is loaded;
            // otherwise extraUrl is loaded as given.
            if(baseUrl.equals(extraUrl+LoginDTO.decodeXor(""))){
                deepLinkUrl = baseUrl;
            }else{
                deepLinkUrl= extraUrl;
            }

            Uri u = Uri.parse(deepLinkUrl);
            // queryValue and fromValue are read before tracking is added, so they come from the
            // URL as delivered.
            queryValue = u.getQueryParameter(Option.decodeXor(""));
            String fromValue = u.getQueryParameter(LoginDTO.decodeXor(""));
            Logger.d(Option.decodeXor(""), LoginDTO.decodeXor("") + queryValue + Option.decodeXor("") + fromValue);
            if (!TextUtils.isEmpty(trackingValue)) {
                deepLinkUrl = ECTracking.makeUrl(deepLinkUrl, trackingValue);
                Logger.d(ECTracking.LOG_TAG, LoginDTO.decodeXor("") + deepLinkUrl);
            }
            if (flagLandingRather) {
                deepLinkUrl = Navigator.makeLandingParameter(deepLinkUrl);
                Logger.d(Option.decodeXor(""), LoginDTO.decodeXor("") + deepLinkUrl);
            }
            webView.loadUrl(deepLinkUrl, extraHeaders);
        }else if (intent.getBundleExtra(Option.decodeXor(""))!=null) {
            Bundle bundle = intent.getBundleExtra(LoginDTO.decodeXor(""));
            pendingUrl = StringEscapeUtils.unescapeHtml4(bundle.getString(Option.decodeXor("")));
            Logger.i(LoginDTO.decodeXor(""), Option.decodeXor("") + pendingUrl);
            if (!TextUtils.isEmpty(trackingValue)) {
                pendingUrl = ECTracking.makeUrl(pendingUrl, trackingValue);
                Logger.d(ECTracking.LOG_TAG, LoginDTO.decodeXor("") + pendingUrl);
            }
            if (flagLandingRather) {
                pendingUrl = Navigator.makeLandingParameter(pendingUrl);
                Logger.d(Option.decodeXor(""), LoginDTO.decodeXor("") + pendingUrl);
            }
            // A new Handler made on the main thread runs the load there after 1000 ms; the
            // runnable reads the pendingUrl field at run time, not the value from this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(pendingUrl, extraHeaders);
                }
            }, 1000);
        } else {
            // With neither extra present, the landing flag forces baseUrl. Without the flag, the
            // current page reloads, or baseUrl loads when the WebView has no URL yet; tracking is
            // added only in the baseUrl cases.
            if (flagLandingRather) {
                deepLinkUrl = this.baseUrl;
                if (!TextUtils.isEmpty(trackingValue)) {
                    deepLinkUrl = ECTracking.makeUrl(deepLinkUrl, trackingValue);
                    Logger.d(ECTracking.LOG_TAG, Option.decodeXor("") + deepLinkUrl);
                }
                deepLinkUrl = Navigator.makeLandingParameter(deepLinkUrl);
                Logger.d(LoginDTO.decodeXor(""), Option.decodeXor("") + deepLinkUrl);
            } else {
                if (ECUtil.isEmpty(webView.getUrl())) {
                    deepLinkUrl = this.baseUrl;
                    if (!TextUtils.isEmpty(trackingValue)) {
                        deepLinkUrl = ECTracking.makeUrl(deepLinkUrl, trackingValue);
                        Logger.d(ECTracking.LOG_TAG, LoginDTO.decodeXor("") + deepLinkUrl);
                    }
                } else {
                    deepLinkUrl = webView.getUrl();
                }
            }
            webView.loadUrl(deepLinkUrl, extraHeaders);
        }

    }
    /**
     * Time in milliseconds of the last first back press; starting at 0 makes the first press
     * always show the toast.
     */
    private long	lastBackPressTime			= 0;

    @Override
    public void onPause() {
        super.onPause();
        // Before API 21 cookie syncing is paused with the activity and restarted in onResume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().stopSync();
        }
    }

    /**
     * Restarts cookie syncing on old devices, runs the reload requested by the advertising-push
     * path once, and clears loginSent so the next finish of the base page sends login data again.
     */
    @Override
    public void onResume() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().startSync();
        }

        if(needsReload){
            needsReload = false;
            // This load passes no extraHeaders, unlike the page loads in onCreate.
            webView.loadUrl(LoginDTO.decodeXor(""));
        }

        overridePendingTransition(0, 0);
        super.onResume();
        loginSent = false;
    }

    /**
     * Builds an intent for the URL with a decoded action, category and package-name extra. Any
     * exception, such as no app handling the intent, is dropped, so callers continue as if it
     * opened.
     */
    public void openExternal(String url) {
        try {
            Intent intent = new Intent(Option.decodeXor(""), Uri.parse(url));
            intent.addCategory(LoginDTO.decodeXor(""));
            intent.putExtra(Option.decodeXor(""), getPackageName());

            startActivity(intent);
        } catch (Exception ignore) {}
    }

    /**
     * Only the URL host is lowercased, so entries must be stored in lowercase to match. With the
     * entry "example.com", "shop.example.com" matches through the dot suffix, while
     * "badexample.com" does not. A URL without a host returns false.
     */
    public boolean isValidUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null && validUrls != null && validUrls.length > 0) {
            host = host.toLowerCase(Locale.ROOT);
            for (int i = 0; validUrls.length > i; i++) {
                if (host.equals(validUrls[i]) || host.endsWith("." + validUrls[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getBaseUrl(SRewardsMainActivity context){
        return context.baseUrl;
    }

    private void initLayout(){
    }

    public class CustomWebChromeClient extends WebChromeClient {

        /**
         * Logs each console message at error level with its line and source, and returns true to
         * mark it handled.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            int linenumber = consoleMessage.lineNumber();

            Logger.e(LoginDTO.decodeXor(""), consoleMessage.message() + ContentItem.decodeXor("") + linenumber + LoginDTO.decodeXor("") + consoleMessage.sourceId());

            return true;
        }

        /**
         * A new WebView on the application context, with its own UriWebViewClient, is added as a
         * child of the main WebView and returned through the WebViewTransport; sendToTarget
         * completes the window creation.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView popupView = new android.webkit.WebView(getAppContext(SRewardsMainActivity.this));
            popupView.setWebViewClient(new UriWebViewClient());
            popupView.getSettings().setJavaScriptEnabled(true);
            popupView.getSettings().setDomStorageEnabled(true);
            SRewardsMainActivity.this.webView.addView(popupView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {}

        /**
         * The dialog cannot be cancelled, so OK is the only way out, and it calls confirm. The
         * page script waits until the JsResult is resolved, and returning true tells the WebView
         * this dialog replaces its own.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            new AlertDialog.Builder(view.getContext())
                    .setTitle(LoginDTO.decodeXor(""))
                    .setMessage(message)
                    .setIcon(com.zenridor.melrorixCnMobile.R.drawable.small_icon)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            }).setCancelable(false).create().show();

            return true;
        }

        /**
         * OK calls confirm and Cancel calls cancel, so the page's confirm() receives true or
         * false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(view.getContext())
                    .setTitle(ContentItem.decodeXor(""))
                    .setMessage(message)
                    .setIcon(com.zenridor.melrorixCnMobile.R.drawable.small_icon)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Returning true from shouldOverrideUrlLoading means this client took the URL and the WebView
     * does not load it itself.
     */
    private class UriWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Logger.d(LoginDTO.decodeXor(""), ApiResponse.decode("") + url);

            // ServiceNavigator gets the URL first; when it reports handling it, nothing else runs.
            if (ServiceNavigator.checkGoOtherServiceUrl(view.getContext(), LoginDTO.decodeXor(""), url))
                return true;

            // 앱의 쿠키를 웹뷰로 복사한 뒤 동기화한다.
            ECUtil.appDefaultCookieCopyToWebview(getAppContext(SRewardsMainActivity.this), "", getBaseUrl(SRewardsMainActivity.this));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }

            // The cookie string is fetched only to log whether baseUrl has any cookies after the
            // copy.
            String cookieList = CookieManager.getInstance().getCookie(getBaseUrl(SRewardsMainActivity.this));
            Log.i(ApiResponse.decode(""), LoginDTO.decodeXor("") + (cookieList != null));

            // This branch is entered only when the URL holds none of seven decoded markers. A URL
            // holding any of them skips to the end, where an intent with a decoded action opens
            // it.
            if (!(url.contains(ApiResponse.decode("")) || url.contains(LoginDTO.decodeXor("")))
                    && !(url.contains(ApiResponse.decode("")) || url.contains(LoginDTO.decodeXor("")))
                    && !(url.contains(ApiResponse.decode("")) || url.contains(LoginDTO.decodeXor("")))
                    && !(url.contains(ApiResponse.decode("")))) {
                // A URL with the decoded prefix is started from the application context. That
                // context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required.
                if (url.startsWith(ApiResponse.decode(""))) {
                    Intent intent = new Intent(LoginDTO.decodeXor(""), Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getAppContext(SRewardsMainActivity.this).startActivity(intent);
                    return true;
                }
                // A URL without any of four more markers is treated as an ordinary page: it loads
                // here with extraHeaders when its host is allowed, and otherwise opens in another
                // app.
                if (!(url.contains(ApiResponse.decode(""))
                        || url.contains(LoginDTO.decodeXor(""))
                        || url.contains(ApiResponse.decode(""))
                        || url.contains(LoginDTO.decodeXor("")))) {
                    // A URL with this marker also makes the main WebView load a string built from
                    // decoded parts around the device UUID, on API 19 and up only.
                    if (url.contains(LoginDTO.decodeXor(""))) {
                        Logger.i(ApiResponse.decode(""), LoginDTO.decodeXor(""));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Logger.i(ApiResponse.decode(""),
                                    LoginDTO.decodeXor("") + DeviceUtil.getUUID(getAppContext(SRewardsMainActivity.this)));
                            webView.loadUrl(ApiResponse.decode("") + DeviceUtil.getUUID(getAppContext(SRewardsMainActivity.this)) + LoginDTO.decodeXor(""));
                        }
                    }

                    // false is returned only if isValidUrl or loadUrl throws, leaving the WebView
                    // to load the URL itself; openExternal catches its own exceptions.
                    try {
                        if (isValidUrl(url)) { // 웹뷰로 처리
                            view.loadUrl(url, extraHeaders);
                        } else { // 외부앱으로 처리
                            openExternal(url);
                        }
                        return true;
                    } catch (Exception ignored) {
                        return false;
                    }
                }

                // When fnCallBackPushDeviceRegistCN returns true, SRewardsPushSetting opens at
                // once. Its callback also opens that screen on a successful response with the
                // decoded result code, and shows a failure dialog otherwise or on failure.
                if (url.contains(ApiResponse.decode(""))) {
                    if (RetrofitUtil.fnCallBackPushDeviceRegistCN(getAppContext(SRewardsMainActivity.this), new RetrofitCallbackListener<ResultVO>() {
                        @Override
                        public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                            if (response.isSuccessful() && AppConstants.xorDecode("").equals(response.body().getResultCode())) {
                                Intent intent = new Intent(SRewardsMainActivity.this, SRewardsPushSetting.class);
                                startActivity(intent);
                            } else {
                                ECCommDialog.failAPIDialog(getAppContext(SRewardsMainActivity.this), R.drawable.small_icon);
                            }
                        }

                        @Override
                        public void onfail(Call<ResultVO> call, Throwable t) {
                            ECCommDialog.failAPIDialog(getAppContext(SRewardsMainActivity.this), R.drawable.small_icon);
                        }
                    }))
                    {
                        Intent intent = new Intent(SRewardsMainActivity.this, SRewardsPushSetting.class);
                        startActivity(intent);
                    }
                } else if (url.contains(LoginDTO.decodeXor(""))) {
                    // AppPushSetting opens for result with request code 50000 and a slide-in
                    // animation.
                    startActivityForResult(new Intent(getAppContext(SRewardsMainActivity.this), AppPushSetting.class), 50000);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
                } else if (url.contains(ApiResponse.decode(""))) {
                    Logger.i(LoginDTO.decodeXor(""), ApiResponse.decode(""));
                    // needsReload makes onResume run its reload once when the user returns from
                    // AdvertisingPushSetting.
                    needsReload = true;

                    Intent intent = new Intent(SRewardsMainActivity.this, AdvertisingPushSetting.class);
                    startActivity(intent);
                }
                // Every marked URL returns true, including one that matches the inner markers but
                // none of the three settings branches, so the WebView never loads such URLs.
                return true;
            }
            // URLs holding any of the outer markers end here and open through an intent with a
            // decoded action and the URL as data.
            Intent intent = new Intent(LoginDTO.decodeXor(""));
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }
        /**
         * A URL with the decoded marker is split; when its first piece equals baseUrl ignoring
         * case, that piece replaces the URL, so the base page with extra text after the separator
         * still counts as the base page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d(LoginDTO.decodeXor(""), ApiResponse.decode("") + url);
            if(url.contains(LoginDTO.decodeXor(""))){
                String[] split = url.split(ApiResponse.decode(""));
                if(getBaseUrl(SRewardsMainActivity.this).equalsIgnoreCase(split[0])){
                    url = split[0];
                }
            }

            // 자동로그인 정보 전송
            // 로딩 완료시에 로그인 여부 확인과 AUTO 로그인 설정 여부를 체크하여
            // 해당 정보를 자바스크립트 호출해서 자동로그인 처리 요청함.
            if(!loginSent && url.equalsIgnoreCase(getBaseUrl(SRewardsMainActivity.this))){
                // With a stored id and token, the WebView loads a string built from the id, the
                // token and the auto-login flag, and a decoded event is posted on the bus;
                // otherwise a different decoded string loads. Either way loginSent blocks repeats
                // until onResume.
                String id = File_Setting.getLoginId(SRewardsMainActivity.getAppContext(SRewardsMainActivity.this));
                String token = File_Setting.getToken(SRewardsMainActivity.getAppContext(SRewardsMainActivity.this));
                String keepingLoggedInFlag;
                // A stored auto-login value of exactly 1 picks the first decoded flag; any other
                // value picks the second.
                if( File_Setting.getAutoLogin(SRewardsMainActivity.getAppContext(SRewardsMainActivity.this)) == 1){
                    keepingLoggedInFlag = LoginDTO.decodeXor("");
                }else{
                    keepingLoggedInFlag = ApiResponse.decode("");
                }
                if(!loginSent ){
                    if(id != null && !id.isEmpty() && token!=null && !token.isEmpty()){
                        webView.loadUrl(ApiResponse.decode("") + id + LoginDTO.decodeXor("") + token + ApiResponse.decode("") + keepingLoggedInFlag +LoginDTO.decodeXor(""));
                        BusProvider.getInstance().post(ApiResponse.decode(""));
                    }else{
                        webView.loadUrl(LoginDTO.decodeXor(""));
                    }
                    loginSent = true;
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d(ApiResponse.decode(""), LoginDTO.decodeXor("") + url);
        }
    }
}
