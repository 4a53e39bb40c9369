/*
 * Plays media in a WebView and hands a value back to the caller when the page navigates to a
 * recognised address. The address is the server base plus a path from the arguments. Two seconds
 * after loading, a script is run. Back presses are consumed and passed to the page as another
 * script. The WebViewClient intercepts addresses containing any of five markers. One kind goes to
 * handleResult, which returns a query value as RESULT_OK and closes. Another goes to toastMsg,
 * which shows such a value.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.zenridor.melrorixCnMobile.R;
import app.util.AppUtil;
import app.util.ModeConstants;
import app.util.ServerConfig;
import app.util.UrlQueryParser;

import app.util.KeyValue2;
/**
 * 미디어 플레이어
 */
public class FragmentTPMediaPlayer extends SHBaseFragment {
    private WebView webView;
    private String url;

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            final String url1 = arguments.getString(ModeConstants.decode(""));
            url = ServerConfig.serverBase + url1;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_media_player;
    }

    @Override
    public void onLayoutCreate() {
        // Must run before loadMedia, which loads the url built here.
        readArguments();
        loadMedia();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press. The fragment is not closed here; only the page
        // is notified.
        AppUtil.callJavaScript(webView, ModeConstants.decode(""));
        return true;
    }

    @Override
    public void onLayoutDestroy() {

    }

    private void loadMedia() {
        webView = (WebView) findViewById(R.id.webview_media_player);
        // Zoom stays off for the player.
        configureWebView(webView, false);
        webView.loadUrl(url);
        webView.requestFocus();

        // The script runs 2000 ms after loading starts, on the view's thread.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.callJavaScript(webView, KeyValue2.decodeXor(""));
            }
        }, 2000);
    }

    public void toastMsg(String query) {
        // Exactly one pair is required, otherwise nothing is shown.
        String[] pairs = UrlQueryParser.splitParamsLimit(query, 1);
        if (pairs == null || pairs.length != 1) {
            return;
        }

        String val = "";
        for (int index = 0; index < 1; index++) {
            String pair = pairs[index];
            // Limit 2 splits at the first separator only, so later separators stay in the value.
            String[] nv = pair.split(KeyValue2.decodeXor(""), 2);
            if (nv == null || nv.length != 2) {
                return;
            }

            String item = nv[0];
            // The parameter name matches case-insensitively. A different name leaves val empty and
            // no toast appears.
            if (ModeConstants.decode("").compareToIgnoreCase(item) == 0) {
                val = nv[1];
            }
        }
        if (!AppUtil.isEmpty(val)) {
            AppUtil.showToast(getActivity(), val);
        }
    }

    private void configureWebView(WebView webView, boolean supportZoom) {
        // Third-party cookies are allowed only on API 21 and above, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        String originalUserAgent = webSettings.getUserAgentString();
        // A suffix is appended to the default user agent rather than replacing it.
        webSettings.setUserAgentString(originalUserAgent + KeyValue2.decodeXor(""));

        if (supportZoom) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http resources on API 21 and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains(KeyValue2.decodeXor(""))
                        || url.contains(ModeConstants.decode(""))
                        || url.contains(KeyValue2.decodeXor(""))
                        || url.contains(ModeConstants.decode(""))
                        || url.contains(KeyValue2.decodeXor(""))) {
                    // The result marker is checked first, so an address matching both goes to
                    // handleResult.
                    if (url.contains(ModeConstants.decode(""))) {
                        handleResult(url);
                    } else if (url.contains(KeyValue2.decodeXor(""))) {
                        toastMsg(url);
                    }
                    // Every intercepted address is kept from loading, even when neither handler
                    // matched it.
                    return true;
                }
                return false;  // Use the WebView.
            }
        });
    }

    private void handleResult(String query) {
        // Uses the same single-pair parsing as toastMsg.
        String[] pairs = UrlQueryParser.splitParamsLimit(query, 1);
        if (pairs == null || pairs.length != 1) {
            return;
        }

        String val = "";
        for (int index = 0; index < 1; index++) {
            String pair = pairs[index];
            String[] nv = pair.split(KeyValue2.decodeXor(""), 2);
            if (nv == null || nv.length != 2) {
                return;
            }

            String item = nv[0];
            if (ModeConstants.decode("").compareToIgnoreCase(item) == 0) {
                val = nv[1];
            }
        }

        // An empty value leaves the player open with no result set.
        if (AppUtil.isEmpty(val)) {
            KeyValue2.decodeXor("");
            return;
        }

        // The result carries only the parsed value. closePlayer then ends the fragment.
        Intent intent = new Intent();
        intent.putExtra(ModeConstants.decode(""), val);
        setResult(Activity.RESULT_OK, intent);
        closePlayer();
    }

    private void closePlayer() {
        finishFragment();
    }
}
