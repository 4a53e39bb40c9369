package ixnodex.osd.common.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;

/**
 * Chrome client of the OSD web screens: page alerts and confirms as app dialogs, and windows the
 * page opens (window.open / target=_blank) loaded in the screen's own web view, where the
 * "AndroidFuc" bridge is.
 */
public class OSDWebChromeClient extends WebChromeClient {

    private final Activity activity;
    private final WebView webView;
    private final OSDJavascriptInterface javascriptInterface;

    public OSDWebChromeClient(Activity activity, WebView webView, OSDJavascriptInterface javascriptInterface) {
        this.activity = activity;
        this.webView = webView;
        this.javascriptInterface = javascriptInterface;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView popup = new WebView(activity);
        popup.getSettings().setJavaScriptEnabled(true);
        if (javascriptInterface != null) {
            popup.addJavascriptInterface(javascriptInterface, "AndroidFuc");
        }
        popup.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView popupView, WebResourceRequest request) {
                return open(popupView, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                return open(popupView, url);
            }
        });
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }

    /** The window's first page opens in the screen's web view; the window itself is dropped. */
    private boolean open(WebView popup, String url) {
        OLog.urllog("OSDWebChromeClient new window : " + url);
        if (webView != null) {
            webView.loadUrl(url);
        }
        popup.destroy();
        return true;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (activity == null || activity.isFinishing()) {
            result.confirm();
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_alert_submit, (dialog, which) -> result.confirm())
                .setCancelable(false)
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (activity == null || activity.isFinishing()) {
            result.cancel();
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_alert_yes, (dialog, which) -> result.confirm())
                .setNegativeButton(R.string.dialog_alert_no, (dialog, which) -> result.cancel())
                .setCancelable(false)
                .show();
        return true;
    }
}
