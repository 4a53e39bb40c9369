/*
 * Configures this WebView for the app's pages, loads URLs with a fixed set of extra HTTP headers,
 * and reports scrolling to an optional listener. The constructor computes the status bar height
 * and builds the header map, in that order. One of the init methods then sets up settings,
 * clients, the JavaScript bridge and cookies. loadUrl always goes through loadUrlWithHeaders,
 * which may append a query suffix and updates one header entry before loading. Scroll changes and
 * touch-up events are forwarded to the registered callback, and scroll offsets are also posted on
 * the event bus when enabled.
 */
package com.ixnodex.tplatform.fragment.lalatrip.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;

import java.util.HashMap;
import java.util.Map;

import app.util.AppModels;
import app.util.FileCache;
import app.util.FullScreenChromeClient;
import app.util.IntentWebViewClient;
import app.util.JsBridge;
import app.util.WebUtil;

import ixnodex.osd.common.utils.OUtils;

public class LaLaTripWebView extends WebView {
    private static final String LOG_TAG = LaLaTripWebView.class.getSimpleName();
    /**
     * Height in pixels, 0 below API 21; fixed in the constructor and used both as a dp header
     * value and as a raw pixel value for the dimension cookie.
     */
    private final int statusBarHeight;
    /**
     * Built once in setHeaders and reused by every load, so an entry written by one
     * loadUrlWithHeaders call is still present on later loads.
     */
    private Map<String, String> headers;
    private FullScreenChromeClient chromeClient;
    private GestureDetector gestureDetector;
    /**
     * Set by either init method; gates the bus post in onScrollChanged.
     */
    private boolean scrollEventEnabled;
    private ECBaseControl control;
    private Context context;

    private LaLaTripIScrollChangedCallback onScrollChangedCallback;

    /**
     * onScroll receives the same four values as View.onScrollChanged; onScrollActionUp fires on
     * every ACTION_UP touch, whether or not the page scrolled.
     */
    public interface LaLaTripIScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
        void onScrollActionUp();
    }

    public LaLaTripWebView(Context context) {
        this(context, null);
    }

    public LaLaTripWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaLaTripWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before setHeaders below, which reads context for the UUID and app
        // version.
        this.context = context;
        statusBarHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : OUtils.getStatusBarHeight(context);
        // Runs last because its header values depend on both context and statusBarHeight.
        setHeaders();
    }


    /**
     * Webview Basic setting <br />
     * Webview client <br />
     * Cookie setting
     */
    @SuppressWarnings("deprecation")
    public void initWebView(final Activity activity, boolean scrollEventEnabled) {
        // This variant installs plain clients, turns zoom off, and fixes text zoom at 100. It
        // clears history and the cache, and always adds the JavaScript bridge; getChromeClient
        // stays null after it.
        this.scrollEventEnabled = scrollEventEnabled;

        /* Basic settings */
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Initial scale of 1 percent; it works together with the wide viewport and overview mode
        // set below.
        setInitialScale(1);
        setWebViewClient(new com.melrorix.dfs.ec.common.webview.WebViewClient());
        setWebChromeClient(new WebChromeClient());
        setNetworkAvailable(true);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); // JS enabled
        webSettings.setDomStorageEnabled(true); // HTML5 support
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // JS can enable the window script
        webSettings.setSupportMultipleWindows(true); // Window support
        webSettings.setBuiltInZoomControls(true); // Zoom ability
        webSettings.setSupportZoom(false); // disable zoome zoom controls are disabled
        webSettings.setDisplayZoomControls(false); // disable zoome buttons
        webSettings.setBlockNetworkImage(false); // network picture open
        webSettings.setLoadsImagesAutomatically(true); // Auto picture loading
        webSettings.setDefaultTextEncodingName(FileCache.decodeXor("")); // Set the encoding format
        webSettings.setAllowFileAccess(true); // file access enabled
        webSettings.setUseWideViewPort(true); // Extended viewPort
        webSettings.setLoadWithOverviewMode(true); // Content fits the viewport
        webSettings.setTextZoom(100); // Support text zoom default value 100%;
        String ua = webSettings.getUserAgentString(); // get the user agent
        // A suffix is appended to the default user agent rather than replacing it, so servers
        // still see the stock string.
        webSettings.setUserAgentString(ua + JsInterface.decode(""));
        // JsBridge is bound to the given activity; pages loaded after this can call it under the
        // decoded name.
        addJavascriptInterface(new JsBridge(activity), FileCache.decodeXor(""));

        final int sdkVersion = Build.VERSION.SDK_INT;

        // Cookies
        final CookieManager cookieManager = CookieManager.getInstance();
        // History and cache, including disk files because of the true argument, are dropped on
        // every initWebView call; cookies are not touched.
        clearHistory();
        clearCache(true);
        // Runs only above API 21, so on API 21 itself cookie acceptance stays at the platform
        // default.
        if (cookieManager != null && sdkVersion > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true); // Set cookie usage all
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        // SINGLE_COLUMN is set first as the fallback; if the TEXT_AUTOSIZING call below throws,
        // the caught exception leaves SINGLE_COLUMN in place.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* Version condition */
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Applies only below API 17.
            webSettings.setEnableSmoothTransition(true);
        }

        /** Setting in Android 4.2 or higher version * **/
        if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
            // The condition means API 17 and up; media can then start without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            // setAllowFileAccess is on, but these two calls stop file: pages from reading other
            // files or other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (sdkVersion < Build.VERSION_CODES.KITKAT) {
            // Below API 19, the database path is set to an app-private directory, since getDir
            // with mode 0 is MODE_PRIVATE.
            String databasePath = context.getDir(JsInterface.decode(""), 0).getPath();
            webSettings.setDatabasePath(databasePath);
        }

        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http content load inside https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Passes the raw pixel height, whereas setHeaders sends the dp value.
        WebUtil.setDimensionCookie(context, statusBarHeight);
    }

    public void initWebViewWithControl(Activity activity, boolean scrollEventEnabled, ECBaseControl control) {
        // Delegates with existJS set to true, so the JavaScript bridge is added.
        initWebViewWithControl(activity, scrollEventEnabled, control, true);
    }

    /**
     * Webview Basic setting Webview client Cookie setting Webview chrome client Webview setting
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebViewWithControl(Activity activity, boolean scrollEventEnabled, ECBaseControl control, boolean existJS) {
        // Unlike initWebView, this variant builds a FullScreenChromeClient and an
        // IntentWebViewClient tied to control, and enables zoom. It does not clear history or
        // cache, and leaves text zoom alone.
        this.scrollEventEnabled = scrollEventEnabled;

        final int sdkVersion = Build.VERSION.SDK_INT;

        /* Chrome Client Setting */
        chromeClient = new FullScreenChromeClient(context, this, R.drawable.small_icon, com.netfunnel.api.R.string.app_name, control);

        /* Basic settings */
        final WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true); // JS enabled
        webSettings.setDomStorageEnabled(true); // HTML5 support
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // JS can enable the window script
        webSettings.setSupportMultipleWindows(true); // Window support
        webSettings.setBuiltInZoomControls(true); // Zoom ability
        // Opposite of initWebView, which disables zoom support.
        webSettings.setSupportZoom(true); // enable zoom
        webSettings.setDisplayZoomControls(false); // disable zoom buttons
        webSettings.setBlockNetworkImage(false); // network picture open
        webSettings.setLoadsImagesAutomatically(true); // Auto picture loading
        webSettings.setDefaultTextEncodingName(FileCache.decodeXor("")); // Set the encoding format
        webSettings.setAllowFileAccess(true); // file access enabled
        webSettings.setUseWideViewPort(true); // Extended viewPort
        webSettings.setLoadWithOverviewMode(true); // Content fits the viewport
        String ua = webSettings.getUserAgentString(); // get the user agent
        webSettings.setUserAgentString(ua + JsInterface.decode(""));

        // When existJS is false no bridge is added here, but a bridge added by an earlier
        // initWebView call on the same view is not removed.
        if (existJS) {
            addJavascriptInterface(new JsBridge(activity), FileCache.decodeXor(""));
        }

        setWebViewClient(new IntentWebViewClient(context, this, control));
        // The same instance stored in chromeClient is installed here, so getChromeClient returns
        // the active client.
        setWebChromeClient(chromeClient);
        setNetworkAvailable(true);

        // Cookies
        final CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null && sdkVersion > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true); // Set cookie usage all
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* Version condition */
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setEnableSmoothTransition(true);
        }

        /** Setting in Android 4.2 or higher version * **/
        if (sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (sdkVersion < Build.VERSION_CODES.KITKAT) {
            String databasePath = context.getDir(JsInterface.decode(""), 0).getPath();
            webSettings.setDatabasePath(databasePath);
        }

        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebUtil.setDimensionCookie(context, statusBarHeight);
    }

    /**
     * Returns null unless initWebViewWithControl has run.
     */
    public FullScreenChromeClient getChromeClient() {
        return chromeClient;
    }

    public void setHeaders() {
        // In the layout editor no headers are built, and headers stays null.
        if (this.isInEditMode()) return;

        headers = new HashMap<>();
        headers.put(FileCache.decodeXor(""), JsInterface.decode(""));
        headers.put(FileCache.decodeXor(""), JsInterface.decode(""));
        // The device UUID from DeviceUtil is sent with every header-based load.
        headers.put(FileCache.decodeXor(""), DeviceUtil.getUUID(context));
        // The status bar height is converted from px to dp through WebUtil.pxToDp before being
        // turned into a string.
        headers.put(JsInterface.decode(""), String.valueOf(WebUtil.pxToDp(statusBarHeight)));
        String version = ECUtil.getAppVersion(context);
        headers.put(FileCache.decodeXor(""), version);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing is posted on the bus unless a callback is registered; scrollEventEnabled alone
        // is not enough.
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t, oldl, oldt);
            if (scrollEventEnabled) {
                // Only the vertical offset t is posted.
                BusProvider.getInstance().post(new AppModels.Move(t));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The callback sees ACTION_UP before the gesture detector, so it fires even when the
        // detector consumes the event.
        if (onScrollChangedCallback != null && ev.getAction() == MotionEvent.ACTION_UP) {
            onScrollChangedCallback.onScrollActionUp();
        }

        if (gestureDetector != null) {
            // If the detector consumes the event, short-circuiting skips super.onTouchEvent, and
            // the WebView's own scrolling does not receive it.
            return gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public LaLaTripIScrollChangedCallback getLaLaTripOnScrollChangedCallback() {
        return onScrollChangedCallback;
    }

    public void setOnScrollChangedCallback(LaLaTripIScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    public void loadUrl(String url) {
        // Every plain loadUrl call, including calls made by the clients, uses the header path with
        // isHide false.
        loadUrlWithHeaders(url, false);
    }

    /**
     * Url Load Method
     *
     * @param url    Url to be loaded
     * @param isHide Header settings
     */
    public void loadUrlWithHeaders(String url, boolean isHide) {
        // URLs with this decoded prefix load as-is, without headers or any added query.
        if (url.startsWith(FileCache.decodeXor(""))) {
            super.loadUrl(url);
            return;
        }
        // A suffix is appended only when the URL lacks the decoded token. Which of the two
        // suffixes is used depends on whether the URL already contains a second decoded substring.
        if (!url.contains(JsInterface.decode(""))) {
            if (url.contains(FileCache.decodeXor(""))) {
                url = url + JsInterface.decode("");
            } else {
                url = url + FileCache.decodeXor("");
            }
        }
        if (isHide) {
            // The previous page's URL is stored under this header; getUrl may be null before the
            // first load.
            headers.put(JsInterface.decode(""), getUrl());
        } else {
            // Writes a null value into the shared map instead of removing the entry.
            headers.put(FileCache.decodeXor(""), null);
        }
        // Logs the whole header map, including the device UUID, at debug level.
        Logger.d(LOG_TAG, JsInterface.decode("") + headers);
        super.loadUrl(url, headers);
    }
}
