package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client of a popup web view: shows its progress views (by id, in the popup's layout) while a page
 * loads, and the page's alerts as dialogs.
 */
public class PopupChromeClient extends WebChromeClient {
    private final Context context;
    private final WebView webView;
    private final int progressContainerId;
    private final int progressStaticId;

    public PopupChromeClient(Context context, WebView webView, int progressContainerId, int progressStaticId) {
        this.context = context;
        this.webView = webView;
        this.progressContainerId = progressContainerId;
        this.progressStaticId = progressStaticId;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        int visibility = newProgress < 100 ? View.VISIBLE : View.GONE;
        setVisibility(progressContainerId, visibility);
        setVisibility(progressStaticId, visibility);
    }

    private void setVisibility(int id, int visibility) {
        if (id == 0) return;
        View root = webView.getRootView();
        View progress = root == null ? null : root.findViewById(id);
        if (progress != null) progress.setVisibility(visibility);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .setOnCancelListener(dialog -> result.cancel())
                .show();
        return true;
    }
}
