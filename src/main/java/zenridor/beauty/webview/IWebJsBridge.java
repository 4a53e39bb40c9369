package zenridor.beauty.webview;

import android.webkit.WebView;

import java.util.Map;

/**
 * The host of a BfcWebView: what the page asks through the bridge, and when a page has loaded.
 */
public interface IWebJsBridge {
    void postMessage(String moduleName, String method, Map<String, Object> params);

    void webAppWebviewClose();

    void webPageFinished(WebView view, String url);
}
