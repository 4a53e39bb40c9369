/*
 * Hosts a single WebView screen with a five-button bottom bar, and leaves URLs, headers, labels
 * and button handling to subclasses through abstract hooks. onCreate asks the subclass for the
 * default URL, the valid URLs and the HTTP headers. It then builds the first URL from the intent's
 * "URL" extra or the default, adds tracking and landing parameters, and loads it with those
 * headers. Pages reach back through clientCallback, which loads URLs, runs scripts and acts on app
 * schemes by host. A back press tries a pending popup close, then NavigatorManager's landing-page
 * handling, then WebView history, and only then the system default.
 */
package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.view.BaseActivity;
import com.melrorix.dfs.ec.common.webview.ECBaseWebView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ixnodex.osd.common.R;
import ixnodex.osd.common.client.CommClientCallback;

public abstract class CommScreenActivity extends BaseActivity implements View.OnClickListener {
    protected final String LOGNAME = "CommMain";

    /**
     * Set only when the default layout is used. With a custom layout it stays null, so loadUrl,
     * loadScript and reloadWebView do nothing and getCurrentUrl returns "".
     */
    private ECBaseWebView mWebView;

    /**
     * Set by the popupChk scheme and cleared by goHistoryBack, by initNeedCheckBackPress and by
     * processOnBack itself, so a single back press consumes it.
     */
    private boolean isNeedCheckBackPress = false;               /* 하드키에 대해서 처리가 필요한지 여부 : 상태가 바뀌거나 해제할 때는 반드시 initNeedCheckBackPress() 실행하여야 한다 */
    /**
     * Filled in onCreate from makeDefaultUrl through convertCommDomain, so it is not null once
     * onCreate has run. Bottom button 0 loads it by default.
     */
    private String defaultLinkUrl = "";
    /**
     * Stored from makeValidUrl and only handed out through getValidUrlList; nothing here checks
     * URLs against it.
     */
    private String[] validUrl;
    /**
     * Attached to every page load made through loadUrl; whatever makeHttpHeader returns is passed
     * on unchanged.
     */
    private Map<String, String> headers;
    /**
     * Both lists hold five entries, indexed 0 to 4 to match viewFnbBottom0..4. An entry is null
     * when the layout lacks that view, which is why the update methods check each view before
     * using it.
     */
    private List<ImageView> fnbImageList;
    private List<TextView> fnbLabelList;

    protected Context mContext;

    /**
     * Bridge given to page-side client code. Each method forwards to this activity, so web content
     * can load URLs, run scripts, reset the back-press flag and trigger app schemes.
     */
    protected CommClientCallback clientCallback = new CommClientCallback() {
        @Override
        public boolean checkGoOtherServiceUrl(Context context, String requestUrl, String customUrl) {
            return checkGoOtherServiceLinkUrl(context, requestUrl, customUrl);
        }

        @Override
        public void executeScript(String jsFunction) {
            loadScript(jsFunction);
        }

        @Override
        public void initNeedCheckBackPress() {
            isNeedCheckBackPress = false;
        }

        @Override
        public void loadLinkUrl(String url) {
            loadUrl(url);
        }

        @Override
        public void schemeWebToApp(String scheme) {
            if (TextUtils.isEmpty(scheme)) {
                return;
            }
            Uri urlFilter = Uri.parse(scheme);
            String host = urlFilter.getAuthority();
            if ("goGateMainLanding".equals(host)) {
                NavigationManager.goGatePage(CommScreenActivity.this, 9);
                return;
            }
            if ("popupChk".equals(host)) {
                Logger.i("CheckOnBack", "Init TRUE :: Scheme [WebView :: " + ((mWebView != null && mWebView.getUrl() != null)? mWebView.getUrl() : "URL is NULL") + "]");
                isNeedCheckBackPress = true;
                return;
            }
            // The flag is cleared before processOnBack, so the page's own back request skips the
            // popup-close script and goes straight to history navigation.
            if ("goHistoryBack".equals(host)) {
                Logger.d("CheckOnBack", "Execute Scheme :: HistoryBack [WebView :: " + ((mWebView != null && mWebView.getUrl() != null)? mWebView.getUrl() : "URL is NULL") + "]");
                isNeedCheckBackPress = false;
                processOnBack();
                return;
            }
            if ("weChatShare".equals(host)) {
                try {
                    // The whole query must be a JSON object, e.g. ?{"title":"T","linkUrl":"L"}.
                    // Keys that are absent become empty strings through optString, and a parse
                    // failure is logged instead of thrown.
                    String query = urlFilter.getQuery();
                    JSONObject json = new JSONObject(query);
                    String title = json.optString("title");
                    String description = json.optString("description");
                    String imageUrl = json.optString("imageUrl");
                    String linkUrl = json.optString("linkUrl");

                    weChatShareContent(title, description, imageUrl, linkUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i("Scheme", "WeChat SHARE :: Invalid parameter");
                }
                return;
            }
            Logger.d("Scheme", "Scheme is " + host + " :: " + urlFilter);
        }

    };

    // 개발서버 접근시 URL 자동변환
    private String convertCommDomain(String url) {
        // Null input yields "", which the isEmpty check in onNewIntent treats as no URL.
        if (url == null) {
            return "";
        }
        // 개발접속
        if (ECConstants.DEV_SETTING_MODE) {
            return url.replace("m.storefront", "m2.storefront")
                    .replace("stage1.storefront", "m2.storefront");
        }
        return url;

    }

    /**
     * Registers this activity as click listener for the five bottom buttons, skipping any that are
     * missing. It then collects their icons and labels in index order.
     */
    private void initFnbButton() {
        View view;

        view = findViewById(R.id.viewFnbBottom0);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = findViewById(R.id.viewFnbBottom1);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = findViewById(R.id.viewFnbBottom2);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = findViewById(R.id.viewFnbBottom3);
        if (view != null) {
            view.setOnClickListener(this);
        }
        view = findViewById(R.id.viewFnbBottom4);
        if (view != null) {
            view.setOnClickListener(this);
        }

        fnbImageList = new ArrayList<>();
        fnbImageList.add((ImageView) findViewById(R.id.imgFnbBottom0));
        fnbImageList.add((ImageView) findViewById(R.id.imgFnbBottom1));
        fnbImageList.add((ImageView) findViewById(R.id.imgFnbBottom2));
        fnbImageList.add((ImageView) findViewById(R.id.imgFnbBottom3));
        fnbImageList.add((ImageView) findViewById(R.id.imgFnbBottom4));

        fnbLabelList = new ArrayList<>();
        fnbLabelList.add((TextView) findViewById(R.id.txtFnbBottom0));
        fnbLabelList.add((TextView) findViewById(R.id.txtFnbBottom1));
        fnbLabelList.add((TextView) findViewById(R.id.txtFnbBottom2));
        fnbLabelList.add((TextView) findViewById(R.id.txtFnbBottom3));
        fnbLabelList.add((TextView) findViewById(R.id.txtFnbBottom4));

        // Runs after both lists are filled; updateFnbImage and updateFnbLabel ignore calls made
        // while the lists are still null.
        updateFnbResource();
    }

    /**
     * Returns true when the back press was consumed. A pending popup comes first: the flag is
     * cleared and popupCloseChk() runs in the page, so the next press goes to onHistoryBack
     * instead.
     */
    private boolean processOnBack() {
        if (isNeedCheckBackPress) {
            isNeedCheckBackPress = false;
            String jsEventName = "popupCloseChk()";
            Logger.d("CheckOnBack", "Execute Popup Close :: " + jsEventName);
            loadScript(jsEventName);
            return true;
        }

        if (onHistoryBack()) {
            return true;
        }

        Logger.d("Navigator", "ProcessOnBack do nothing - CommInfo");

        return false;
    }

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Nullable
    protected WebView getWebView() {
        return mWebView;
    }

    // 여기에 언어코드를 넘겨주면 됩니다.
    protected abstract String getSiteLocale();
    
    protected abstract boolean isUseCustomLayout();            // 레이아웃등을 더 커스터마이징 해야 할때 쓴다

    protected abstract String makeStoreMain();
    protected abstract String makeDefaultUrl();
    protected abstract String[] makeValidUrl();
    protected abstract Map<String, String> makeHttpHeader();

    protected abstract void updateFnbResource();
    protected abstract boolean onClickFnbProcess(int position);            // 0, 1, 2, 3, 4
    /**
     * Called from clientCallback with the request URL and custom string, and its result is
     * returned to the client unchanged.
     */
    protected abstract boolean checkGoOtherServiceLinkUrl(Context context, String linkUrl, String jsonObjectString);
    protected abstract void doOnCreateView();

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void attachBaseContext(Context base) {
        // From API 17 the base is wrapped in a context built from its own current configuration;
        // older versions attach the application context instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context wrapped = base.createConfigurationContext(base.getResources().getConfiguration());

            super.attachBaseContext(wrapped);
        } else {
            super.attachBaseContext(base.getApplicationContext());
        }
    }

    @Override
    public void finish() {
        // Zero for both animation resources turns off the closing transition; onResume does the
        // same on entry.
        overridePendingTransition(0, 0);    // none
        super.finish();
    }

    // 현재 url
    protected String getCurrentUrl() {
        // May return null when the WebView has no page yet, but returns "" when there is no
        // WebView at all.
        if (mWebView != null) {
            return mWebView.getUrl();
        }
        return "";
    }

    protected String getDefaultLinkUrl() {
        return defaultLinkUrl;
    }

    protected String[] getValidUrlList() {
        return validUrl;
    }

    protected Map<String, String> getHttpHeaders() {
        return headers;
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings ws = webView.getSettings();

        // JS(JavaScript)을 사용할 수 있도록 설정
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        // WebView 내장 줌 사용 설정
        ws.setBuiltInZoomControls(true);

        // 멀티윈도우 사용 안함
        ws.setSupportMultipleWindows(false);
        ws.setSupportZoom(false);
        ws.setBlockNetworkImage(false);
        ws.setLoadsImagesAutomatically(true);

        // 화면에 웹뷰를 꽉차게 보이도록 설정
        ws.setUseWideViewPort(true);

        ws.setCacheMode(WebSettings.LOAD_NO_CACHE); // 항상 최신 웹페이지를 받아옴
        ws.setDefaultTextEncodingName("utf-8");
        ws.setAllowFileAccess(true); // file scheme 을 허용
        ws.setLoadsImagesAutomatically(true);

        // 안드로이드 5.0(롤리팝) 대응하도록 Mixed Content 처리
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setNetworkAvailable(true);
        // API 21 초과에서만 쿠키 설정 적용
        CookieManager cookieManager = CookieManager.getInstance();
        if (null != cookieManager){
            final int apiLevel = Build.VERSION.SDK_INT;
            if(apiLevel > Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(webView, true);
                cookieManager.flush();
            }
        }
    }

    /**
     * Runs one JavaScript call in the current page; for example, popupCloseChk() is sent as
     * javascript:popupCloseChk();. From KitKat it uses evaluateJavascript with no result callback,
     * and older versions load it as a javascript: URL.
     */
    protected void loadScript(String jsFunc) {
        if (mWebView != null) {
            String testUrl = "javascript:" + jsFunc + ";";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(testUrl, null);
            } else {
                mWebView.loadUrl(testUrl);
            }
        }
    }

    /**
     * Page loads made here carry the headers from makeHttpHeader; nothing happens without a
     * WebView.
     */
    protected void loadUrl(final String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url, headers);
        }
    }

    @Override
    public void onBackPressed() {
        // Falls back to the system back behaviour only when neither the popup flag nor history
        // navigation consumed the press.
        if (processOnBack() == false) {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Each button first calls onClickFnbProcess with its index 0 to 4, and only a false result
        // runs the default. The defaults are: 0 loads the default URL, 1 acts as back, 2 runs
        // openGnbMenu(), 3 runs appBtnCall(3), and 4 loads the converted notice list URL.
        switch (view.getId()) {
            case R.id.viewFnbBottom0:
                if (onClickFnbProcess(0) == false) {
                    loadUrl(defaultLinkUrl);
                }
                break;
            case R.id.viewFnbBottom1:
                if (onClickFnbProcess(1) == false) {
                    processOnBack();
                }
                break;
            case R.id.viewFnbBottom2:
                if (onClickFnbProcess(2) == false) {
                    loadScript("openGnbMenu()");
                }
                break;
            case R.id.viewFnbBottom3:
                if (onClickFnbProcess(3) == false) {
                    loadScript("appBtnCall(3)");
                }
                break;
            case R.id.viewFnbBottom4:
                if (onClickFnbProcess(4) == false) {
                    loadUrl(convertCommDomain(ECConstants.uriManager.URL_OSD_NOTICE_LIST));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A custom layout skips the content view, WebView and bottom bar here, so mWebView stays
        // null and the loadUrl at the end has no effect.
        if (isUseCustomLayout()) {
            Logger.d(LOGNAME, "Custom Layout ------");
        } else {
            setContentView(R.layout.comm_screen_activity);

            //webView
            mWebView = (ECBaseWebView) findViewById(R.id.webViewComm);
            initWebView(mWebView);

            //하단 버튼
            initFnbButton();
        }
        mContext = this;

        final Intent intent = getIntent();

        // 기본 홈 URL 지정
        defaultLinkUrl = convertCommDomain(makeDefaultUrl());
        validUrl = makeValidUrl();
        headers = makeHttpHeader();

        doOnCreateView();

        // Pushes INFO onto the Navigator stack, which NavigatorManager.goBackService pops when
        // leaving a landing page.
        Navigator.pushNavigatorValue(NavigatorValue.INFO);

        String trackUrl = "";
        String loadUrl = "";

        if (intent != null) {
            if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
                trackUrl = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
            }

            // The extra is used as given here; onNewIntent passes it through convertCommDomain
            // first.
            loadUrl = intent.getStringExtra("URL");
        }

        if (TextUtils.isEmpty(loadUrl)) {
            loadUrl = defaultLinkUrl;
            Logger.d("Navigator", "OnCreate :: Default URL : " + loadUrl);
        }

        // Tracking is added before the landing parameter. With no URL extra the result is
        // defaultLinkUrl, plus tracking if present, plus the landing parameter.
        if (!TextUtils.isEmpty(trackUrl)) {
            loadUrl = ECTracking.makeUrl(loadUrl, trackUrl);
            Logger.d(ECTracking.LOG_TAG, "OnCreate :: Track Url : " + loadUrl);
        }

        loadUrl = Navigator.makeLandingParameter(loadUrl);
        Logger.d("Navigator", "OnCreate :: Landing URL : " + loadUrl);

        loadUrl(loadUrl);
    }

    @Override
    protected void onDestroy() {
        // 종료
        super.onDestroy();
    }

    /**
     * NavigatorManager gets first say, and it may reopen another service from a landing page. If
     * it consumed the press and Navigator reports no info pages left, this activity finishes.
     * Otherwise the WebView steps back in history, and false is returned only when neither
     * applies.
     */
    public boolean onHistoryBack() {
        if (NavigatorManager.goBackService(this, mWebView)) {
            Logger.d("Navigator", "OnHistoryBack LandingPage - CommInfo");
            if (Navigator.isInfoWebEmpty()) {
                Logger.w("Navigator", "================ ExitScreen Comm Activity ================");
                this.finish();
            }
            return true;
        }

        if (mWebView != null && mWebView.canGoBack()) {
            Logger.d("Navigator", "OnHistoryBack CanGoBack - CommInfo");
            mWebView.goBack();
            return true;
        }

        Logger.e("Navigator", "OnHistoryBack do nothing - CommInfo");
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final String action = intent.getAction();
        Logger.d(LOGNAME, "onNewIntent() - action : " + action);

        // A reload intent, such as the one NavigatorManager.reloadInfo starts, only brings this
        // activity forward: the page is kept as is and nothing is pushed onto the Navigator stack.
        if (NavigatorManager.inforeload(this).equals(action)) {
            Logger.d("Navigator", "CommMain - Action Reload");
            return;
        }

        Navigator.pushNavigatorValue(NavigatorValue.INFO);
        String trackUrl = "";
        if (intent.hasExtra(ECTracking.TRACK_PARAMETER)) {
            trackUrl = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }

        String url = intent.getStringExtra("URL");
        // Conversion happens before the emptiness check, so a missing extra becomes "" and takes
        // the else branch.
        url = convertCommDomain(url);
        if (!TextUtils.isEmpty(url)) {
            Logger.i(LOGNAME, "OnNewIntent DirectUrl : " + url);
            if (!TextUtils.isEmpty(trackUrl)) {
                url = ECTracking.makeUrl(url, trackUrl);
                Logger.d(ECTracking.LOG_TAG, "OnNewIntent :: DirectUrl Track : " + url);
            }
            url = Navigator.makeLandingParameter(url);
            Logger.d("Navigator", "OnNewIntent :: DirectUrl Landing URL : " + url);
            loadUrl(url);
        } else {
            // Without a URL the current page reloads with a fresh landing parameter, and any
            // existing one is removed first so it is not added twice. Nothing loads when the
            // WebView has no URL.
            url = getCurrentUrl();

            if(!TextUtils.isEmpty(url)){
                if (Navigator.hasLandingParameter(url)){
                    url = Navigator.removeLandingParameter(url);
                }

                url = Navigator.makeLandingParameter(url);

                Logger.d("Navigator", "OnNewIntent :: Landing URL : " + url);
                loadUrl(url);
            }
        }
    }

    @Override
    protected void onPause() {
        // 앱이 중지
        super.onPause();
    }

    @Override
    protected void onResume() {
        // No Animation
        overridePendingTransition(0, 0);   // none
        super.onResume();
    }

    protected void reloadWebView() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    protected void updateFnbImage(int position, int resIcon) {
        // Negative resource ids, positions outside 0 to size-1 and slots whose view is missing are
        // all ignored.
        if (resIcon < 0) {
            return;
        }
        if (fnbImageList == null || position < 0 || position >= fnbImageList.size()) {
            // index out of bound
            return;
        }

        ImageView view = fnbImageList.get(position);
        if (view != null) {
            view.setImageResource(resIcon);
        }
    }

    protected void updateFnbLabel(int position, String text) {
        // Null text leaves the label unchanged, while an empty string clears it.
        if (text == null) {
            return;
        }
        if (fnbLabelList == null || position < 0 || position >= fnbLabelList.size()) {
            // index out of bound
            return;
        }

        TextView view = fnbLabelList.get(position);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * The body is empty, so the weChatShare scheme has no visible effect unless a subclass
     * overrides this. Values absent from the JSON arrive as empty strings.
     */
    protected void weChatShareContent(String title, String description, String imageUrl, String linkUrl) {
    }

}
