/*
 * Shows the page's alert and confirm calls as app dialogs and handles the windows a page asks for.
 * onCreateWindow hands WebView a new popup view through the transport message. The popup's client
 * catches its first navigation and passes the url to open. open checks the url against the main
 * view's current url in sameSite, then loads it in the main view or starts an outside viewer, and
 * destroys the popup either way. The dialog handlers resolve the JsResult on every path, since the
 * page's script waits until it is confirmed or cancelled.
 */
package ixnodex.osd.common.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
 * page opens (window.open / target=_blank) to its own site loaded in the screen's own web view,
 * where the "AndroidFuc" bridge is; windows to other sites open in the browser.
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

    /**
     * Returning true after sending resultMsg tells WebView the window exists; the popup is not
     * added to any layout here and lives only until its first navigation.
     */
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
                // WebView calls this overload on API 24 and later; the String overload below
                // serves older versions.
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

    /**
     * The window's first page opens in the screen's web view when it is on the same site, else in
     * the browser; the window itself is dropped.
     */
    private boolean open(WebView popup, String url) {
        OLog.urllog("OSDWebChromeClient new window : " + url);
        // When there is no main view or the site differs, the url goes to the browser; when there
        // is no activity either, it is dropped.
        if (webView != null && sameSite(url)) {
            webView.loadUrl(url);
        } else if (activity != null) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                OLog.urllog("OSDWebChromeClient no app for : " + url);
            }
        }
        // The popup is destroyed once its url is routed, and returning true stops it from loading
        // that url itself.
        popup.destroy();
        return true;
    }

    private boolean sameSite(String url) {
        String currentUrl = webView.getUrl();
        // A main view with no page yet matches nothing, so the window opens in the browser.
        if (currentUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri current = Uri.parse(currentUrl);
        // Host and scheme must both match, ignoring case; port and path are not compared, and a
        // url with no host never matches.
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(current.getHost())
                && target.getScheme() != null
                && target.getScheme().equalsIgnoreCase(current.getScheme());
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // A finishing activity can't show a dialog, so the alert is confirmed at once and the
        // script goes on.
        if (activity == null || activity.isFinishing()) {
            result.confirm();
            return true;
        }
        // Not cancelable, so the only way out is the button, which confirms the result.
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
            // The page's confirm() then returns false, as if the user had said no.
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
