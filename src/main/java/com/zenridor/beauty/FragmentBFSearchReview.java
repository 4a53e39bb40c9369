/*
 * Hosts a WebView that loads a configured search page and turns custom navigation from that page
 * into fragment results. onLayoutCreate loads the page first and then reads a serializable
 * argument, which is later sent back together with a selected product number. The WebViewClient
 * intercepts URLs that contain any of five markers, logs their query parameters, and dispatches on
 * the URI host to close as cancelled, show a toast, return a popup result or return a chosen
 * product. Cookie syncing is started, stopped and flushed around the lifecycle, through
 * CookieSyncManager below Lollipop and CookieManager otherwise.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.zenridor.melrorixCnMobile.R;

import java.io.Serializable;
import java.util.Set;

import app.util.AppUtil;
import app.util.FileEntry;
import app.util.MessageCodes;
import app.util.ServerConfig;
import app.util.UrlQueryParser;

import app.util.KeyValue2;
public class FragmentBFSearchReview extends SHBaseFragment {

    public static final String TAG = FragmentBFSearchReview.class.getSimpleName();
    private WebView webView;
    /**
     * Compared in onActivityResult; any result carrying this code closes the fragment as
     * cancelled.
     */
    private final int requestCode = 0x4E21;

    /**
     * Set from the fragment Bundle in onLayoutCreate and returned with the product result through
     * getArgumentData. It stays null when no arguments were given.
     */
    private Serializable argumentData = null;

    public final static String PARAM_SUB_DATA = MessageCodes.decodeXor("");
    
    public FragmentBFSearchReview() {
        super();
    }


    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_search_goods;
    }

    @Override
    public void onLayoutCreate() {

        // The page starts loading before the argument is read. argumentData is only read inside
        // WebViewClient callbacks, which the WebView delivers after this method returns.
        loadSearchPage();
        Bundle argument = getArguments();
        if (null != argument) {
            argumentData = argument.getSerializable(KeyValue2.decodeXor(""));
        }
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public void onLayoutPause() {
        super.onLayoutPause();
        // Below Lollipop, cookie persistence runs through CookieSyncManager, so syncing stops
        // while paused and restarts in onLayoutResume. The instance is created at the end of
        // configureWebView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) CookieSyncManager.getInstance().startSync();
    }

    private void loadSearchPage() {

        webView = (WebView) findViewById(R.id.webview_tp_search_info);
        // Settings and clients have to be in place before loadUrl so that they apply to the first
        // page.
        configureWebView(webView, false);
        webView.loadUrl(ServerConfig.eventUrlAlt);
    }

    public void toastMsg(String url)
    {
        // UrlQueryParser.splitParamsLimit must yield exactly one parameter. Any other count, or
        // null, ends the method without a toast.
        String [] params = UrlQueryParser.splitParamsLimit(url, 1);
        if(params == null || params.length != 1) {
            return;
        }

        String message = "";

        // The body runs at most once, for params[0], and the length test only repeats the guard
        // above.
        for (int i = 0; i < 1 && (params.length == 1); i++) {

            // The limit of 2 keeps any further separators inside the value. A parameter without a
            // separator gives one piece and ends the method silently.
            String[] parser = params[i].split(MessageCodes.decodeXor(""), 2);

            if (parser == null || parser.length != 2) { return; }

            String key = parser[0];
            String value = parser[1];
            if(KeyValue2.decodeXor("").compareToIgnoreCase(key) == 0) {
                message = value;
            }
        }

        // A toast appears only when the key matched case-insensitively and the value is non-empty.
        if(!AppUtil.isEmpty(message)) {
            AppUtil.showToast(getActivity(),message);
        }
    }

    public void closePopupWebview(String url)
    {
        // Parses the single parameter the same way as toastMsg. It then finishes with RESULT_OK
        // and an Intent holding a fixed extra plus the parsed value. If the key does not match,
        // the value sent is the empty string.
        String [] params = UrlQueryParser.splitParamsLimit(url, 1);
        if(params == null || params.length != 1) {
            return;
        }

        String productNo = "";

        for (int i = 0; i < 1 && (params.length == 1); i++) {

            String[] parser = params[i].split(MessageCodes.decodeXor(""), 2);

            if (parser == null || parser.length != 2) { return; }

            String key = parser[0];
            String value = parser[1];
            if(KeyValue2.decodeXor("").compareToIgnoreCase(key) == 0) {
                productNo = value;
            }
        }

        if(productNo == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra(MessageCodes.decodeXor(""), KeyValue2.decodeXor(""));
        data.putExtra(MessageCodes.decodeXor(""), productNo);
        setResult(Activity.RESULT_OK, data);
        finishFragment();
    }

    /**
     * 스킴 분석
     */
    public String parsingSchemeReview(String url) {

        // url must be non-null. The result is everything after the first occurrence of the marker,
        // or an empty string when the marker is absent. For example, a 5-character marker found at
        // index 10 makes the result start at index 15.
        String schemeUrl = KeyValue2.decodeXor("");

        int firstIdx = url.indexOf(schemeUrl);
        if(firstIdx < 0) {
            return "";
        }

        return url.substring(firstIdx + schemeUrl.length());
    }

    /**
     * 웹뷰를 설정한다.
     * @param webView
     * @param builtInZoom true인 경우 확대/축소 허용
     */
    private void configureWebView(final WebView webView, boolean builtInZoom) {
        // Third-party cookies can be accepted per WebView only from Lollipop on, since older
        // versions lack this setting.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode combined with a wide viewport lays the page out at its viewport width and
        // zooms out to fit the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);

        // The default user agent is read before the suffix is appended, so the page receives the
        // stock string plus a fixed suffix.
        String ua = webSettings.getUserAgentString();

        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setUserAgentString(ua + MessageCodes.decodeXor(""));

        // configureWebView is only called with false, so this zoom block does not run in this
        // fragment.
        if(builtInZoom) {
            // zoom , pinch
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cookies received during the load are written to persistent storage after each
                // page finishes. The pre-Lollipop path relies on the instance created at the end
                // of configureWebView.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    CookieSyncManager.getInstance().sync();
                else
                    CookieManager.getInstance().flush();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView _view, String url) {

                // Returning true stops the WebView from loading the URL itself. Every URL that
                // contains a marker is consumed, even when its host matches no branch below, while
                // all other URLs load normally.
                boolean result = false;
                boolean filterFlag = false;
                if (url.contains(FileEntry.decodeXor(""))
                        || url.contains(FileEntry.decodeXor(""))
                        || url.contains(FileEntry.decodeXor(""))
                        || url.contains(FileEntry.decodeXor(""))
                        || url.contains(FileEntry.decodeXor("")) ) {
                    filterFlag = true;
                }

                if (filterFlag) {
                    result = true;
                    Uri uri = Uri.parse(url);
                    String host = uri.getHost();
                    // A missing host is only logged, and processing continues with the parameter
                    // logging and host checks.
                    if (null == host) {
                        Logger.d(FileEntry.decodeXor(""), FileEntry.decodeXor(""));
                    }

                    // Parameters are logged and never used here. getQueryParameterNames throws on
                    // a non-hierarchical URI such as a mailto: link.
                    Set<String> names = uri.getQueryParameterNames();
                    if (!names.isEmpty()) {
                        for (String name : names) {
                            String param = uri.getQueryParameter(name);
                            Logger.d(TAG, FileEntry.decodeXor("") + name + FileEntry.decodeXor("") + param);
                        }
                    }

                    // The host selects the action: cancel and close, show a toast, return the
                    // popup result, or return the product number cut from the URL.
                    if (FileEntry.decodeXor("").equals(host)) {
                        Intent data = new Intent();
                        setResult(Activity.RESULT_CANCELED, data);
                        finishFragment();
                    } else if (FileEntry.decodeXor("").equals(host)) {
                        toastMsg(url);
                    } else if (FileEntry.decodeXor("").equals(host)) {
                        closePopupWebview(url);

                    } else if (FileEntry.decodeXor("").equals(host)) {
                        String productNo = parsingSchemeReview(url);
                        // An empty result means the marker was missing or nothing followed it, so
                        // the screen closes as cancelled instead of returning a product.
                        if (!AppUtil.isEmpty(productNo)) {
                            Intent data = new Intent();
                            data.putExtra(FileEntry.decodeXor(""), productNo);
                            // The argument captured in onLayoutCreate goes back alongside the
                            // product number.
                            data.putExtra(FileEntry.decodeXor(""), getArgumentData(FragmentBFSearchReview.this));
                            setResult(Activity.RESULT_OK, data);
                            finishFragment();
                        } else {
                            Intent data = new Intent();
                            setResult(Activity.RESULT_CANCELED, data);
                            finishFragment();
                        }
                    }
                } else {
                    return false;
                }
                return result;
            }

            @Override
            public void onReceivedSslError(WebView _view, final SslErrorHandler handler, SslError error) {

                String message;

                // Each primary SSL error type maps to its own message, with a default for any
                // other code.
                switch (error.getPrimaryError()) {

                    case SslError.SSL_UNTRUSTED:
                        message = FileEntry.decodeXor("");
                        break;
                    case SslError.SSL_EXPIRED:
                        message = FileEntry.decodeXor("");
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = FileEntry.decodeXor("");
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = FileEntry.decodeXor("");
                        break;

                    case SslError.SSL_DATE_INVALID:
                        message = FileEntry.decodeXor("");
                        break;
                    case SslError.SSL_INVALID:
                        message = FileEntry.decodeXor("");
                        break;
                    default:
                        message = FileEntry.decodeXor("");
                        break;
                }

                Context context = getContext();
                // Returns when detached from a context. isDestroyed exists only from API 17, so
                // older versions skip that check.
                if(null == context) return;

                if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) return;
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(FileEntry.decodeXor(""))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(FileEntry.decodeXor(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both buttons cancel the handler, so the page with the
                                // certificate error never loads and the dialog only informs the
                                // user.
                                handler.cancel();
                            }
                        }).setNegativeButton(FileEntry.decodeXor(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });

                final AlertDialog dialog = builder.create();

                // In dev setting mode the dialog is skipped and the load is cancelled at once.
                if(ECConstants.DEV_SETTING_MODE) {
                    // DEV_MODE
                    handler.cancel();
                } else {
                    dialog.show();
                }
            }
        });

        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the CookieSyncManager singleton has to exist before getInstance is
            // used in onPageFinished and in the pause and resume hooks.
            CookieSyncManager.createInstance(getContext());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result with this fragment's request code calls AppUtil.toggleKeyboard and closes as
        // cancelled, ignoring resultCode and data.
        if (requestCode == this.requestCode) {
            AppUtil.toggleKeyboard(getContext());
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finishFragment();
        }
    }

    /**
     * Static accessor used by the anonymous WebViewClient to read the stored argument. It returns
     * null when the fragment received no arguments.
     */
    public static Serializable getArgumentData(FragmentBFSearchReview fragment) {
        return fragment.argumentData;
    }
}
