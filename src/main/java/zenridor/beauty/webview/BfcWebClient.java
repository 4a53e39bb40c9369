/*
 * A WebViewClient that lets the WebView load http and https links itself. Any other scheme goes to
 * UrlRouter through the nearest SHBaseActivity. The bridge is told each time a page finishes
 * loading, and a static helper turns a URI's query string into an ordered map.
 */
package zenridor.beauty.webview;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.dfs.ec.common.fragment.SHBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.UrlRouter;

/**
 * Loads http(s) pages in place; an app-scheme link goes to UrlRouter; a finished page is reported
 * to the bridge.
 */
public class BfcWebClient extends WebViewClient {
    private final IWebJsBridge bridge;

    public BfcWebClient(IWebJsBridge bridge) {
        this.bridge = bridge;
    }

    /** The query parameters of the uri as a name -> value map (in their order). */
    public static Map<String, Object> makeParamFromQueryParameter(Uri uri) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Opaque URIs such as "tel:123" have no query to read, and getQueryParameterNames throws
        // on them, so an empty map is returned.
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            // For a repeated name only the first value is kept, because getQueryParameter returns
            // the first match: ?a=1&a=2 gives a=1.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // Returning false lets the WebView load the page itself.
            return false;
        }
        SHBaseActivity activity = activityOf(view.getContext());
        if (activity != null) {
            new UrlRouter(activity).handleUrl(url);
        }
        // Returning true stops the WebView loading the link even when no SHBaseActivity is found,
        // so the link then does nothing.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (bridge != null) {
            bridge.webPageFinished(view, url);
        }
    }

    private static SHBaseActivity activityOf(Context context) {
        // Unwraps ContextWrappers until an SHBaseActivity is found. A WebView whose context chain
        // holds none, such as an application context, gets null.
        while (context instanceof ContextWrapper) {
            if (context instanceof SHBaseActivity) {
                return (SHBaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
