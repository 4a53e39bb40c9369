/*
 * Handles popup windows, console output and JavaScript dialogs for a WebView. Subclasses supply
 * the WebViewClient for popups and the dialog title. A popup gets a new WebView that uses this
 * same chrome client; it is added to the parent container when one is given and removed and
 * destroyed when the page closes it. JavaScript alert and confirm calls are shown as native
 * dialogs whose buttons resolve the page's pending result.
 */
package ixnodex.osd.common.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.dfs.ec.common.util.Logger;

public abstract class CommWebChromeClient extends WebChromeClient {

    protected final String LOG_CHROME = "CommMainChrome";

    /**
     * Container for popup WebViews. It is null with the no-argument constructor, so popups are
     * then neither attached nor removed by onCloseWindow.
     */
    private final WebView parentView;

    protected abstract WebViewClient getWebViewClient();
    protected abstract String getDialogTitle();

    public CommWebChromeClient(){
        parentView = null;
    }

    public CommWebChromeClient(WebView parent){
        parentView = parent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebViewClient client = getWebViewClient();
        // A subclass may return null, and a plain WebViewClient is then used for the popup.
        if(client == null) client = new WebViewClient();

        WebView newWebView = new WebView(view.getContext());
        newWebView.setWebViewClient(client);
        // Reusing this instance means nested popups, alerts and console output from the popup
        // follow the same rules.
        newWebView.setWebChromeClient(this);
        newWebView.getSettings().setJavaScriptEnabled(true);

        if(parentView != null) parentView.addView(newWebView);

        // The message's obj carries the transport that receives the new WebView; sending the
        // message hands it to the engine, and returning true reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();

        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.e(LOG_CHROME, consoleMessage.message()
                + " -- From Line "
                + consoleMessage.lineNumber()
                + "of"
                + consoleMessage.sourceId());
        // Returning true marks the console message as handled here.
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // Only popups that are direct children of parentView are removed and destroyed; any other
        // window is left as it is.
        if(parentView != null && window.getParent() == parentView) {
            parentView.removeView(window);
            window.destroy();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog cannot be cancelled, so OK is the only way to close it and confirm the
        // pending alert, which the page waits on.
        new AlertDialog.Builder(view.getContext()).setTitle(getDialogTitle())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setCancelable(false)
                .create()
                .show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // OK confirms and Cancel cancels, and back or an outside tap also reports cancel through
        // the cancel listener, so the page gets an answer from each of these paths.
        new AlertDialog.Builder(view.getContext()).setTitle(getDialogTitle())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> result.cancel())
                .setOnCancelListener(dialog -> result.cancel())
                .create()
                .show();
        return true;
    }
}
