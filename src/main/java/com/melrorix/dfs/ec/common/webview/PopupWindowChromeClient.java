package com.melrorix.dfs.ec.common.webview;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The client of a window a page opens into its parent view: window.close() in the window reaches
 * this client (not the opener's), which detaches the window from the parent and releases it.
 */
class PopupWindowChromeClient extends WebChromeClient {

    private final ViewGroup parent;

    PopupWindowChromeClient(ViewGroup parent) {
        this.parent = parent;
    }

    @Override
    public void onCloseWindow(WebView window) {
        parent.removeView(window);
        window.destroy();
    }
}
