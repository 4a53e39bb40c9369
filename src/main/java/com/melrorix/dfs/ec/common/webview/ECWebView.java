/*
 * Configures a WebView subclass for one of several page roles and routes the page's requests back
 * to a controller object. There are five setup methods: setConsultingTalk, setCategory, setAPI,
 * setMainPopup and setWebView. Each one applies a near-identical block of WebSettings, installs a
 * role-specific WebViewClient, a chrome client that can drive a ProgressBar, and a JavaScript
 * bridge registered as "Android". Each then copies the app's default cookies into the WebView.
 * Every setup method reads act, and casts context to Activity, so setECBaseControl must be called
 * first, and the view must be built with an Activity context. Messages posted by the bridge land
 * on Handlers bound to the main looper and are forwarded to act. clearMemory detaches and releases
 * everything and ends with destroy(), after which the instance must not be reused.
 */
package com.melrorix.dfs.ec.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStructure;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.melrorix.dfs.ec.common.Constants;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Touch and scroll events are also passed to an optional gesture detector and scroll callback,
 * both set from outside.
 */
public class ECWebView extends ECBaseWebView {

    /**
     * Controller that receives navigation, scheme and recommendation calls. It is passed into
     * every client these methods create, and dereferenced directly by the handlers and the cookie
     * copy, so it must be non-null before any setup method or bridge message runs.
     */
    protected ECBaseControl act;
    /**
     * Rebuilt by every setup method from context. A context that is not an Activity fails there
     * with a ClassCastException.
     */
    protected WeakReference<Activity> activityRef;

    /**
     * Only setWebView assigns this. getECWebViewClient and isLoginResult depend on it, and it is
     * null until then and again after clearMemory.
     */
    private ECWebViewClient ecWebViewClient;

    /**
     * Each of these role clients is assigned only by its own setup method, and the others stay
     * null. hideCategory assumes setCategory ran.
     */
    private ECTalkClient ecTalkClient;
    private ECCategoryClient ecCategoryClient;
    private ECMainPopupClient ecMainPopupClient;
    private ECAPIClient ecAPIClient;
    /**
     * Receives finger-up and scroll notifications. Null means no forwarding.
     */
    private IScrollChangedCallback mScrollChangedCallback;
    /**
     * When non-null it gets first look at every touch event in onTouchEvent.
     */
    private GestureDetector gestureDetector;
    /**
     * Replaced by every setup method and registered under the name "Android". clearMemory removes
     * that name before releasing it.
     */
    protected ECJavascriptInterface jsinterface;

    /**
     * Shared by setCategory, setAPI, setMainPopup and setWebView. Whichever of them ran last owns
     * this field.
     */
    public ECWebChromeClient ecWebCromeClient;
    /**
     * Set only by setConsultingTalk.
     */
    public ECTalkWebChromeClient ecTalkWebCromeClient;

    /**
     * Kept from the constructor and used for settings paths, client construction, downloads and
     * permission requests. clearMemory nulls it, so any later setup call fails.
     */
    private Context context;

    /**
     * All three constructors store the context and then append the user-agent suffix, so every
     * instance gets it exactly once, whichever constructor the inflater or caller uses.
     */
    public ECWebView(Context context) {
        super(context);
        this.context = context;
        useragentSetting();
    }

    public ECWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        useragentSetting();
    }

    public ECWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        useragentSetting();
    }

    private boolean isEnableTimeStampUrl(@NonNull final String url) {
        return URLUtil.isNetworkUrl(url) &&
                !url.endsWith("/estore/kr/ko/category") &&
                !url.endsWith("/estore/kr/ko/app/webView/mainBanner");
    }

	/**
	 * Passes the URL and extra headers to the base class unchanged.
	 */
	@Override
    public void loadUrl(@NonNull final String url, @NonNull final Map<String, String> additionalHttpHeaders) {
            super.loadUrl(url, additionalHttpHeaders);
	}

    /**
     * Passes the URL to the base class unchanged.
     */
    @Override
    public void loadUrl(@NonNull final String url) {
            super.loadUrl(url);
    }

    /**
     * In the layout editor preview there is no working WebView, so setup stops there.
     */
    private void useragentSetting() {
        if (isInEditMode())	{
            return;
        }

        // Reads the platform's current agent first, so the app's tokens are appended to it rather
        // than replacing it.
        String orginAgent = getSettings().getUserAgentString();
        String ua = orginAgent +
                    " MelrorixApp cdn-cn-access-key:YOUR_CDN_ACCESS_KEY";
        // Runs once per instance from the constructor, so the suffix is not doubled.
        getSettings().setUserAgentString(ua);
    }

    /**
     * 메모리 정리
     */
    public void clearMemory() {
    	// The Java references are dropped first, and the gesture detector is cleared through its
    	// setter.
    	act = null;
    	context = null;
        mScrollChangedCallback = null;
        setGestureDetector( null );

        // Detaches both clients and the bridge from the view before each object is released, so
        // the WebView no longer holds them when their clearMemory runs.
        setWebViewClient(null);
        setWebChromeClient(null);
        removeJavascriptInterface("Android");
        // Each release is guarded by a null check, because only the clients of the setup methods
        // that actually ran exist. Calling clearMemory twice therefore skips them the second time.
        if(jsinterface != null){
        	jsinterface.clearMemory();
        	jsinterface = null;
        }

        if(ecWebCromeClient != null){
        	ecWebCromeClient.clearMemory();
        	ecWebCromeClient = null;
        }
        if(ecWebViewClient != null){
        	ecWebViewClient.clearMemory();
        	ecWebViewClient = null;
        }
        if(ecCategoryClient != null){
        	ecCategoryClient.clearMemory();
        	ecCategoryClient = null;
        }

        if(ecMainPopupClient != null){
        	ecMainPopupClient.clearMemory();
        	ecMainPopupClient = null;
        }

        if(ecAPIClient != null){
        	ecAPIClient.clearMemory();
        	ecAPIClient = null;
        }

        if(ecTalkWebCromeClient != null){
        	ecTalkWebCromeClient.clearMemory();
        	ecTalkWebCromeClient = null;
        }

        // destroy() runs last, after everything attached to the view is gone. Nothing may be
        // called on this WebView afterwards.
        destroy();
    }

    /**
     * Returns null unless setWebView has run, and again after clearMemory.
     */
    public ECWebViewClient getECWebViewClient() {
        return this.ecWebViewClient;
    }

    public IScrollChangedCallback getOnScrollChangedCallback() {
        return mScrollChangedCallback;
    }

    /**
     * Passed to every bridge the setup methods create. Each callback here has an empty body, so
     * these bridge requests have no effect unless a subclass assigns a different listener before
     * setup.
     */
    protected ECJavascriptInterface.IJsListener jsListener = new ECJavascriptInterface.IJsListener() {
        @Override
        public void requestLogIn(String url) {
        }

        @Override
        public void requestLogOut() {
        }

        @Override
        public void goMain() {
        }

        @Override
        public void requestCodeInfo() {
        }

        @Override
        public void requestDeviceAutoOn(String mode) {
        }

        @Override
        public void requestDeviceState(String tryNumber) {
        }
    };

    /**
     * Needs setCategory to have run first. Otherwise ecCategoryClient is null and this throws.
     */
    public void hideCategory() {
        ecCategoryClient.web2app_hideCategory();
    }

    /**
     * Bound to the main looper, so act is always called on the UI thread, whichever thread the
     * bridge posts from. Only the bridge created by setWebView uses it.
     */
    final Handler mainWebViewHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            Logger.d("alskaejr", "mama\n come here handleMessage msg.what: " + msg.what);
            Logger.d("alskaejr", "mama\n come here handleMessage msg.what: " + ECWebView.this.canGoBack());
            // Any msg.what not listed is ignored. For the two cases that read msg.obj, the object
            // must be a String.
            switch (msg.what) {
                case 9300:
                    Uri uri = Uri.parse((String) msg.obj);
                    String backUrl = uri.getQueryParameter("from");
                    String targetName = uri.getQueryParameter("to");
                    String scheme;
                    // Only the presence of a backWatchTv parameter matters, not its value. When it
                    // is present, a fixed scheme is passed to act; otherwise the scheme is null.
                    if (uri.getQueryParameter("backWatchTv") != null) {
                        scheme = "fnLaLaTV://backWatchTv";
                    } else {
                        scheme = null;
                    }
                    act.gobackOtherService(backUrl , targetName, scheme);
                    // The log shows the URL still loaded at that moment, after act has been asked
                    // to go back.
                    Logger.d("alskaejr", "gobackOtherService preUrl: " + getUrl());
                    break;
                case 9400:
                    Logger.i("Navigator", "Script Interface :: goBackSteps .....");
                    // Navigation is delegated to act, not to this WebView's own history.
                    act.goBack();
                    break;

                case 9500:
                    Logger.i("Navigator", "Script Interface :: Send Command .....");
                    // The command string from the page is handed to act as the argument of the
                    // "sendCommand" scheme.
                    act.executeScheme("sendCommand", (String) msg.obj);
                    break;

            }
        }
    };

    /**
     * Used only by the bridge that setAPI creates. Each of the three request constants is
     * forwarded unchanged to act.showRecommendShop, and other values are ignored.
     */
    final Handler apiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constants.REQUEST_IS_LOGIN_USER:
                    act.showRecommendShop(Constants.REQUEST_IS_LOGIN_USER);
                    break;
                case Constants.REQUEST_RECOMM_PRODUCT:
                    act.showRecommendShop(Constants.REQUEST_RECOMM_PRODUCT);
                    break;
                case Constants.REQUEST_FAILED:
                    act.showRecommendShop(Constants.REQUEST_FAILED);
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The finger-up notification goes out before gesture detection, regardless of whether the
        // detector later consumes the event.
        if (mScrollChangedCallback != null)
            if (ev.getAction() == MotionEvent.ACTION_UP)
                mScrollChangedCallback.onScrollActionUp();

        // With a detector set, super.onTouchEvent runs only when the detector returns false. An
        // event the detector consumes never reaches the WebView, so it neither scrolls nor clicks
        // for that event.
        return gestureDetector == null ?
                super.onTouchEvent(ev) :
                gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    public void onProvideAutofillVirtualStructure(
            ViewStructure structure, int flags) {

        // Any exception from the platform's autofill structure building is swallowed, so autofill
        // gets whatever was filled before the failure instead of the app crashing.
        try {
            super.onProvideAutofillVirtualStructure(structure, flags);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        // Base scrolling runs first. The callback then gets the new offsets (l, t) and the
        // previous ones (oldl, oldt) in pixels.
        super.onScrollChanged(l, t, oldl, oldt);

        if (mScrollChangedCallback != null)
            mScrollChangedCallback.onScroll(l, t, oldl, oldt);
    }

    /**
     * Delegates to the main client, so setWebView must have run first.
     */
    public boolean isLoginResult() {
        return ecWebViewClient.isLoginResult();
    }


    @SuppressLint("NewApi")
    public void setConsultingTalk(final int sViewId, final int eViewId, ECWebView newECWebView ) {

        // Role setup for the consulting-talk page. It uses the talk-specific WebViewClient and
        // chrome client, default caching, zoom gestures without on-screen buttons, and media that
        // waits for a user gesture.
        WebSettings settings = null;
        activityRef = new WeakReference<Activity>((Activity) context);
        settings = this.getSettings();

        final int currentVersion = Build.VERSION.SDK_INT;
int realScale = 100;
        this.setInitialScale(realScale);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setSaveEnabled(true);
        this.setNetworkAvailable(true);

        // The client receives this view, the second view passed in and act. act must already be
        // set here.
        ecTalkClient = new ECTalkClient(context, this, (ECWebView) newECWebView, act);
        this.setWebViewClient(ecTalkClient);
        // Handler() binds to the calling thread's looper, so this method must run on a thread that
        // has one, such as the UI thread. Otherwise the constructor throws.
        Handler mHandler = new Handler();

        jsinterface = new ECJavascriptInterface(context, this, mHandler);
        jsinterface.setJsListener(jsListener);
        this.addJavascriptInterface(jsinterface, "Android");

        //캐쉬 설정
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be on for the "Android" bridge added above to be reachable from the
        // page.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportZoom(true);
        // Pinch zoom works while setDisplayZoomControls(false) keeps the on-screen zoom buttons
        // hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

      //추가 설정
        settings.setAllowContentAccess(true);				/* 컨텐츠 URL 액세스를 허용할지 지정 */
        // DOM storage and the database API are enabled. The database path is set to a private app
        // directory.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);				/* 데이터베이스 Storage API 사용가능 설정 */
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        // File access itself is allowed, but file URLs are later barred from reading other file or
        // universal origins.
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        // A fixed 100 percent text zoom keeps page text from following the system font size.
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(false);				/* 패스워드 저장여부 설정 */
        settings.setSaveFormData(false);				/* 폼 데이터 저장여부 */

        /* 폼 데이터 삭제 */
        clearFormData();

        // NARROW_COLUMNS is set first as the fallback. On KitKat and later it is replaced by
        // TEXT_AUTOSIZING, and if that call throws, the swallowed exception leaves NARROW_COLUMNS
        // in place.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (currentVersion >= Build.VERSION_CODES.KITKAT) {
            try {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
            }
        }

        /* 부드러운 전환효과 사용 JELLY_BEAN_MR1 = v17 */
        if (currentVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Applies only below API 17.
            settings.setEnableSmoothTransition(true);
        }

        /* 웹페이지 컨텐츠에서 자동 미디어 재생 권한 설정 */
        if (currentVersion > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }

        /* LOLLIPOP = v21*/
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, a secure page may load some insecure subresources under the
            // compatibility mode instead of blocking all of them.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /* JELLY_BEAN = 16*/
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Below KitKat this overwrites the earlier path with the "databases" directory, so the
        // "database" path takes effect only on API 19 and later.
        if (currentVersion < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        }

        CookieManager manager = CookieManager.getInstance();
        // Cookie acceptance, including third-party cookies for this view, is changed only on API
        // 21 and later. On older versions the manager's existing setting stands.
        if(manager != null){
            if(currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
                manager.setAcceptCookie(true);
                manager.setAcceptThirdPartyCookies(this, true);
            }
        }

        // The progress-driving client is created only if setProgressBar was called before this
        // method. Otherwise a plain client is installed and the bar is never updated.
        if(progressBar != null){
            ecTalkWebCromeClient = new ECTalkWebChromeClient(context, this, sViewId, eViewId, act){
                @Override
                public void onProgressChanged(WebView webview, int newProgress) {
                    // While the visibility flag is set, the bar follows each progress value and is
                    // shown again if it had been hidden. At 100 it is hidden and the flag is
                    // cleared. For example, the values 30, 70, 100 show the bar, update it twice
                    // and then hide it. A later load starting at 10 keeps the bar hidden, because
                    // the flag stays false until it is set again.
                    if (isProgressVisible) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            isProgressVisible = false;
                        } else if(progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    // The base client's own progress handling still runs after the bar is updated.
                    super.onProgressChanged(webview, newProgress);
                }
            };
        } else {
            ecTalkWebCromeClient = new ECTalkWebChromeClient(context, this, sViewId, eViewId, act);
        }
        // After the chrome client is attached, the app's default cookies are copied into the
        // WebView for the store host, using an app id read from act. This relies on act being
        // non-null.
        this.setWebChromeClient( ecTalkWebCromeClient );

        /* 앱의 기본 쿠키를 웹뷰의 쿠키에도 복사한다. */
        ECUtil.appDefaultCookieCopyToWebview(context, act.getWeChatAppId(), ECConstants.uriManager.ecHost());
    }

    @SuppressLint("NewApi")
    public void setCategory( int sViewId, int eViewId, ECWebView newECWebView ) {

        // Role setup for the category page. It matches the consulting-talk setup except that it
        // uses the category WebViewClient and the shared ecWebCromeClient field.
        WebSettings settings = null;
        activityRef = new WeakReference<Activity>( (Activity)context );
        settings = this.getSettings();
        final int currentVersion = Build.VERSION.SDK_INT;
int realScale = 100;
        this.setInitialScale(realScale);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setSaveEnabled(true);
        this.setNetworkAvailable(true);

        // This is the only place ecCategoryClient is set, which is what hideCategory depends on.
        ecCategoryClient = new ECCategoryClient(context, this, (ECWebView) newECWebView, act);
        this.setWebViewClient(ecCategoryClient);
        // As in the talk setup, Handler() needs a looper on the calling thread.
        Handler mHandler = new Handler();

        jsinterface = new ECJavascriptInterface(context, this, mHandler);
        jsinterface.setJsListener(jsListener);
        this.addJavascriptInterface(jsinterface, "Android");

        //캐쉬 설정
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

      //추가 설정
        settings.setAllowContentAccess(true);				/* 컨텐츠 URL 액세스를 허용할지 지정 */
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);				/* 데이터베이스 Storage API 사용가능 설정 */
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(false);				/* 패스워드 저장여부 설정 */
        settings.setSaveFormData(false);				/* 폼 데이터 저장여부 */

        /* 폼 데이터 삭제 */
        clearFormData();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (currentVersion >= Build.VERSION_CODES.KITKAT) {
            try {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
            }
        }

        /* 부드러운 전환효과 사용 JELLY_BEAN_MR1 = v17 */
        if (currentVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setEnableSmoothTransition(true);
        }

        /* 웹페이지 컨텐츠에서 자동 미디어 재생 권한 설정 */
        if (currentVersion > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }

        /* LOLLIPOP = v21*/
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /* JELLY_BEAN = 16*/
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (currentVersion < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        }

        CookieManager manager = CookieManager.getInstance();
        if(manager != null){
            if(currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
                manager.setAcceptCookie(true);
                manager.setAcceptThirdPartyCookies(this, true);
            }
        }

        // Same progress-bar rule as the talk setup: the bar is driven only if it was set before
        // this call.
        if(progressBar != null){
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act){
                @Override
                public void onProgressChanged(WebView webview, int newProgress) {
                    if (isProgressVisible) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            isProgressVisible = false;
                        } else if(progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(webview, newProgress);
                }
            };
        } else {
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act);
        }
        this.setWebChromeClient( ecWebCromeClient );

        /* 앱의 기본 쿠키를 웹뷰의 쿠키에도 복사한다. */
        ECUtil.appDefaultCookieCopyToWebview(context, act.getWeChatAppId(), ECConstants.uriManager.ecHost());
    }

    @SuppressLint("NewApi")
    public void setAPI( int sViewId, int eViewId, ECWebView newECWebView ) {

        // Role setup for the API view. It differs from the category setup in three ways: it uses
        // the API WebViewClient, disables zoom entirely, and gives the bridge apiHandler, so
        // recommendation results reach act on the main thread.
        WebSettings settings = null;
        activityRef = new WeakReference<Activity>( (Activity)context );
        settings = this.getSettings();
        final int currentVersion = Build.VERSION.SDK_INT;
        int realScale = 100;
        this.setInitialScale(realScale);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setSaveEnabled(true);
        this.setNetworkAvailable(true);

        ecAPIClient = new ECAPIClient(context, this, (ECWebView) newECWebView, act);
        this.setWebViewClient(ecAPIClient);

        // No new Handler is made here, so unlike the other roles this method does not depend on
        // the calling thread's looper for the bridge.
        jsinterface = new ECJavascriptInterface(context, this, apiHandler);
        jsinterface.setJsListener(jsListener);
        this.addJavascriptInterface(jsinterface, "Android");

        //캐쉬 설정
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Zoom is off in this role, both gestures and built-in controls.
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

        //추가 설정
        settings.setAllowContentAccess(true);				/* 컨텐츠 URL 액세스를 허용할지 지정 */
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);				/* 데이터베이스 Storage API 사용가능 설정 */
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(false);				/* 패스워드 저장여부 설정 */
        settings.setSaveFormData(false);				/* 폼 데이터 저장여부 */

        /* 폼 데이터 삭제 */
        clearFormData();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (currentVersion >= Build.VERSION_CODES.KITKAT) {
            try {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
            }
        }

        /* 부드러운 전환효과 사용 JELLY_BEAN_MR1 = v17 */
        if (currentVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setEnableSmoothTransition(true);
        }

        /* 웹페이지 컨텐츠에서 자동 미디어 재생 권한 설정 */
        if (currentVersion > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }

        /* LOLLIPOP = v21*/
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /* JELLY_BEAN = 16*/
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (currentVersion < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        }

        CookieManager manager = CookieManager.getInstance();
        if(manager != null){
            if(currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
                manager.setAcceptCookie(true);
                manager.setAcceptThirdPartyCookies(this, true);
            }
        }

        // The progress bar is handled the same way as in the other roles, and the result is stored
        // in the shared ecWebCromeClient field.
        if(progressBar != null){
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act){
                @Override
                public void onProgressChanged(WebView webview, int newProgress) {
                    if (isProgressVisible) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            isProgressVisible = false;
                        } else if(progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(webview, newProgress);
                }
            };
        } else {
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act);
        }
        this.setWebChromeClient( ecWebCromeClient );

        /* 앱의 기본 쿠키를 웹뷰의 쿠키에도 복사한다. */
        ECUtil.appDefaultCookieCopyToWebview(context, act.getWeChatAppId(), ECConstants.uriManager.ecHost());
    }

    public void initTickTime() {
    }

    @SuppressLint("NewApi")
    public void setMainPopup( int sViewId, int eViewId, ECWebView newECWebView ) {

        // Role setup for the main popup. It matches the API role's zoom settings but uses its own
        // WebViewClient and a Handler tied to the caller's looper. It also differs from all other
        // roles by bypassing the cache.
        WebSettings settings = null;
        activityRef = new WeakReference<Activity>( (Activity)context );
        settings = this.getSettings();
        final int currentVersion = Build.VERSION.SDK_INT;
int realScale = 100;
        this.setInitialScale(realScale);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setSaveEnabled(true);
        this.setNetworkAvailable(true);

        ecMainPopupClient = new ECMainPopupClient(context, this, (ECWebView) newECWebView, act);
        this.setWebViewClient(ecMainPopupClient);
        // Handler() again requires a looper on the calling thread.
        Handler mHandler = new Handler();

        jsinterface = new ECJavascriptInterface(context, this, mHandler);
        jsinterface.setJsListener(jsListener);
        this.addJavascriptInterface(jsinterface, "Android");

        //캐쉬 설정
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Paired with the LOAD_NO_CACHE mode set just above: the popup always fetches fresh
        // content rather than reusing cached pages.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

      //추가 설정
        settings.setAllowContentAccess(true);				/* 컨텐츠 URL 액세스를 허용할지 지정 */
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);				/* 데이터베이스 Storage API 사용가능 설정 */
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(false);				/* 패스워드 저장여부 설정 */
        settings.setSaveFormData(false);				/* 폼 데이터 저장여부 */

        /* 폼 데이터 삭제 */
        clearFormData();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (currentVersion >= Build.VERSION_CODES.KITKAT) {
            try {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
            }
        }

        /* 부드러운 전환효과 사용 JELLY_BEAN_MR1 = v17 */
        if (currentVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setEnableSmoothTransition(true);
        }

        /* 웹페이지 컨텐츠에서 자동 미디어 재생 권한 설정 */
        if (currentVersion > Build.VERSION_CODES.JELLY_BEAN) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }

        /* LOLLIPOP = v21*/
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /* JELLY_BEAN = 16*/
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (currentVersion < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        }

        CookieManager manager = CookieManager.getInstance();
        if(manager != null){
            if(currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
                manager.setAcceptCookie(true);
                manager.setAcceptThirdPartyCookies(this, true);
            }
        }

        if(progressBar != null){
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act){
                @Override
                public void onProgressChanged(WebView webview, int newProgress) {
                    if (isProgressVisible) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            isProgressVisible = false;
                        } else if(progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(webview, newProgress);
                }
            };
        } else {
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act);
        }
        this.setWebChromeClient( ecWebCromeClient );

        /* 앱의 기본 쿠키를 웹뷰의 쿠키에도 복사한다. */
        ECUtil.appDefaultCookieCopyToWebview(context, act.getWeChatAppId(), ECConstants.uriManager.ecHost());
    }

    /**
     * 웹뷰 세팅변경
     */
    @SuppressLint("NewApi")
    public void setWebView( int sViewId, int eViewId ) {

        // Setup for the main page. This is the only role that installs ECWebViewClient and routes
        // bridge messages through mainWebViewHandler. It also lets media play without a gesture,
        // enables the drawing cache, and registers a download listener.
        WebSettings settings = null;
        activityRef = new WeakReference<Activity>( (Activity)context );
        settings = this.getSettings();

        final int currentVersion = Build.VERSION.SDK_INT;

        // From API 26, the view lets the system decide whether it takes part in autofill, and
        // onProvideAutofillVirtualStructure guards that path.
        if (currentVersion >= Build.VERSION_CODES.O) {		/* API LEVEL 26 */
            this.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
        }
int realScale = 100;
        this.setInitialScale(realScale);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        // PluginState.ON is set here, but the ON_DEMAND call further down replaces it.
        this.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.setDrawingCacheEnabled(true);
        this.setWillNotCacheDrawing(false);
        this.setSaveEnabled(true);
        this.setNetworkAvailable(true);

        // Unlike the other roles, the main client gets no second WebView.
        ecWebViewClient = new ECWebViewClient(context, this, act);
        this.setWebViewClient(ecWebViewClient);

        /* Add JavaScript Interface */
        jsinterface = new ECJavascriptInterface(context, this, mainWebViewHandler);
        jsinterface.setJsListener(jsListener);
        this.addJavascriptInterface(jsinterface, "Android");

        //캐쉬 설정
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportZoom(true);


        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setLoadWithOverviewMode(true);

        /* Enable responsive layout */
        settings.setUseWideViewPort(true);

        /* Zoom out if the content width is greater than the width of the viewport */
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

        //추가 설정
        settings.setAllowContentAccess(true);				/* 컨텐츠 URL 액세스를 허용할지 지정 */
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);				/* 데이터베이스 Storage API 사용가능 설정 */
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setTextZoom(100);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setSavePassword(false);				/* 패스워드 저장여부 설정 */
        settings.setSaveFormData(false);				/* 폼 데이터 저장여부 */

        /* 폼 데이터 삭제 */
        clearFormData();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (currentVersion >= Build.VERSION_CODES.KITKAT) {
            try {
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Exception e) {
            }
        }

        /* 부드러운 전환효과 사용 JELLY_BEAN_MR1 = v17 */
        if (currentVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setEnableSmoothTransition(true);
        }

        /* 웹페이지 컨텐츠에서 자동 미디어 재생 권한 설정 */
        if (currentVersion > Build.VERSION_CODES.JELLY_BEAN) {
            // Opposite of the other roles: on API 17 and above, media on the main page may start
            // without a user gesture.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        /* LOLLIPOP = v21*/
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /* JELLY_BEAN = 16*/
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (currentVersion < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
        }

        CookieManager manager = CookieManager.getInstance();
        if(manager != null){
            if(currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
                manager.setAcceptCookie(true);
                manager.setAcceptThirdPartyCookies(this, true);
            }
        }

        // The progress bar is driven only if it was supplied before this call, as in every role.
        if(progressBar != null){
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act){
                @Override
                public void onProgressChanged(WebView webview, int newProgress) {
                    if (isProgressVisible) {
                        progressBar.setProgress(newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            isProgressVisible = false;
                        } else if(progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(webview, newProgress);
                }
            };
        } else {
            ecWebCromeClient = new ECWebChromeClient(context, this, sViewId, eViewId, act);
        }
        this.setWebChromeClient( ecWebCromeClient );

        /* 앱의 기본 쿠키를 웹뷰의 쿠키에도 복사한다. */
        ECUtil.appDefaultCookieCopyToWebview(context, act.getWeChatAppId(), ECConstants.uriManager.ecHost());

	   	/* for file download */
        setDownloadListener(new DownloadListener() {
            // Hands each page download to the system DownloadManager. The file name is derived
            // once per use from the URL, Content-Disposition and MIME type, and the same name
            // serves as title and destination in the public Downloads directory.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Logger.d("alskaejr", "url : " + url);
                Logger.d("alskaejr", "userAgent : " + userAgent);
                Logger.d("alskaejr", "contentDisposition : " + contentDisposition);
                Logger.d("alskaejr", "mimetype : " + mimetype);
                Logger.d("alskaejr", "contentLength : " + contentLength);
                Logger.d("alskaejr", "URLUtil.guessFileName(url, contentDisposition, mimetype) :  : " + URLUtil.guessFileName(url, contentDisposition, mimetype));
                try {

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType(mimetype);
                    // The WebView's cookies for this URL and the page's user agent are forwarded,
                    // so the download request carries the same session as the page.
                    String cookies = CookieManager.getInstance().getCookie(url);
                    request.addRequestHeader("cookie", cookies);
                    request.addRequestHeader("User-Agent", userAgent);
                    request.setDescription("Download file...");
                    request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                    request.allowScanningByMediaScanner();
                    // The system notification stays visible while downloading and after
                    // completion.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                    // context is read when the download starts, so a download triggered after
                    // clearMemory fails here and falls into the catch.
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    downloadManager.enqueue(request);
                    Toast.makeText(context.getApplicationContext(), "Downloading File", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Logger.e("ECWebView download", "download failed: " + e);
                    if (ECUtil.isStoragePermissionDenied(context)) {
                        ActivityCompat.requestPermissions((Activity) context, ECUtil.getStoragePermission(), 110);
                    }
                }
            }
        });
    }

    @Override
    public void stopLoading() {
        // Loading stops first, then the URL that was stopped is logged, or "NULL" when none is
        // loaded.
        super.stopLoading();
        if (null != this.getUrl()) {
            Logger.e("ECWebView stopped", this.getUrl());
        } else {
            Logger.e("ECWebView stopped", "NULL");
        }
    }

    /**
     * Must be called before any setup method, because they pass act to their clients and read it
     * for the cookie copy.
     */
    public void setECBaseControl(ECBaseControl act) {
        this.act = act;
    }

    /**
     * Passing null stops scroll and finger-up forwarding.
     */
    public void setOnScrollChangedCallback(IScrollChangedCallback cb) {
        mScrollChangedCallback = cb;
    }

    /**
     * onScrollActionUp fires on each ACTION_UP seen by onTouchEvent. onScroll receives the new and
     * old scroll offsets after each scroll change.
     */
    public interface IScrollChangedCallback {
        void onScrollActionUp();
        void onScroll(int x, int y, int oldx, int oldy);
    }

    /**
     * Passing null returns touch handling entirely to the WebView.
     */
    public void setGestureDetector( GestureDetector d){
        gestureDetector = d;
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility changes first, then it is logged only when a URL is loaded. Any value other
        // than VISIBLE or INVISIBLE is logged as gone.
        super.setVisibility(visibility);

        if (null != this.getUrl()) {
            if (android.view.View.VISIBLE == visibility) {
                Logger.d("ECWebView visibled", this.getUrl());
            } else if (android.view.View.INVISIBLE == visibility) {
                Logger.d("ECWebView invisibled", this.getUrl());
            } else {
                Logger.d("ECWebView gone", this.getUrl());
            }
        }
    }

    /**
     * Checked once by each setup method when it runs, so it has to be set before setup for the
     * progress-driving chrome client to be installed.
     */
    private ProgressBar progressBar = null;
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Starts true, so the first load shows the bar. The progress client clears its flag when a
     * load reaches 100.
     */
    private boolean isProgressVisible = true;
    public void setProgressVisible(boolean isProgressVisible) {
        this.isProgressVisible = isProgressVisible;
    }
}
