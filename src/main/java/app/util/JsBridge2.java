/*
 * Exposes onJsMessage to JavaScript running in a WebView and passes each message string unchanged
 * to uiHandler as a Message with what 9300 and the string as obj. The context, web view and an
 * IJsListener are held with plain getters and setters.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.util.Logger;

/**
 * Bridge exposed to the web view; forwards script messages to the UI handler.
 **/

public class JsBridge2{
    private static final String TAG = "";
    private Context context;
    public WebView webView;
    public Handler uiHandler;

    private JsBridge2.IJsListener jsListener;


    public interface IJsListener {
        void goMain();

        void requestCodeInfo();

        void requestDeviceAutoOn(String param);

        void requestDeviceState(String param);

        void requestLogIn(String param);

        void requestLogOut();
    }

    /**
     * uiHandler must be non-null, because onJsMessage uses it without a check.
     */
    public JsBridge2(Context context, WebView webView, Handler uiHandler) {
        this.uiHandler = uiHandler;
        setWebView(webView);
        setContext(context);
    }

    public void setContext(Context p_context) {
        this.context = p_context;
    }

    public void setWebView(WebView p_webView) {
        this.webView = p_webView;
    }

    public WebView getWebView() {
        return this.webView;
    }

    public Context getContext() {
        return this.context;
    }

    public void setJsListener(JsBridge2.IJsListener p_listener) {
        this.jsListener = p_listener;
    }

    /**
     * WebView calls interface methods on its own background thread rather than the main thread, so
     * the message is handed through uiHandler to run on that handler's thread.
     */
    @JavascriptInterface
    public void onJsMessage(String message) {
        Logger.e(TAG, XorStringDecoder.decode("") + message + XorStringDecoder.decode(""));


        Message msg =  uiHandler.obtainMessage(9300, message);
        uiHandler.sendMessage(msg);

    }

}
