/*
 * Exposes the view itself to page script as bfcApp, turns each JSON message from the page into a
 * module name, a method and a parameter map with Gson, and hands it to the IWebJsBridge host.
 * setWebSetting has to run first: it stores the bridge, turns on JavaScript and DOM storage,
 * installs the clients and registers the interface, and until then the bridge is null and posted
 * calls do nothing. Page calls arrive on the WebView's JavaBridge thread, so each one is re-posted
 * to the main looper before it reaches the host.
 */
package zenridor.beauty.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import zenridor.beauty.common.CmLog;
import zenridor.beauty.common.CmStr;

/**
 * The beauty web container. Its page talks to the app through the "bfcApp" JavaScript object:
 * bfcApp.postMessage('{"moduleName":..,"method":..,"params":{..}}') and bfcApp.webAppWebviewClose();
 * both are handed to the IWebJsBridge on the main thread.
 */
public class BfcWebView extends WebView {
    public static final String TAG = BfcWebView.class.getSimpleName();
    public static final String JS_INTERFACE = "bfcApp";

    private IWebJsBridge bridge;
    /**
     * Bound to the main looper, so bridge callbacks run on the UI thread whichever thread the
     * page's call came in on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BfcWebView(Context context) {
        super(context);
    }

    public BfcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BfcWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param bridge  the host screen
     * @param setting a token added to the user agent (null: none)
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setWebSetting(IWebJsBridge bridge, String setting) {
        this.bridge = bridge;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (!CmStr.isEmpty(setting)) {
            // The token follows a single space, e.g. "... Mobile Safari/537.36" becomes "...
            // Mobile Safari/537.36 token".
            settings.setUserAgentString(settings.getUserAgentString() + " " + setting);
        }
        setWebViewClient(new BfcWebClient(bridge));
        setWebChromeClient(new WebChromeClient());
        // Registers this instance, so every @JavascriptInterface method of it is callable from the
        // page as bfcApp.<name>(...); methods without the annotation stay hidden from the page.
        addJavascriptInterface(this, JS_INTERFACE);
    }

    public IWebJsBridge getBridge() {
        return bridge;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        final String moduleName;
        final String method;
        final Map<String, Object> params;
        try {
            // Malformed JSON, a top level that is not an object, or a moduleName or method given
            // as an array or object throws a RuntimeException, which is caught below.
            JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            moduleName = stringOf(json.get("moduleName"));
            method = stringOf(json.get("method"));
            JsonElement p = json.get("params");
            // Missing or non-object params give an empty map, never null; Gson reads JSON numbers
            // here as Double, so {"n":1} arrives as 1.0.
            params = (p != null && p.isJsonObject())
                    ? new Gson().<Map<String, Object>>fromJson(p, new TypeToken<Map<String, Object>>() { }.getType())
                    : new HashMap<String, Object>();
        } catch (RuntimeException e) {
            // A rejected message is only logged; nothing reaches the bridge.
            CmLog.e(TAG, "postMessage() - bad message: " + message);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked at run time because the bridge exists only after setWebSetting.
                if (bridge != null) bridge.postMessage(moduleName, method, params);
            }
        });
    }

    @JavascriptInterface
    public void webAppWebviewClose() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bridge != null) bridge.webAppWebviewClose();
            }
        });
    }

    private static String stringOf(JsonElement e) {
        // An absent key or JSON null gives null; a number gives its text, e.g. 5 gives "5".
        return (e == null || e.isJsonNull()) ? null : e.getAsString();
    }
}
