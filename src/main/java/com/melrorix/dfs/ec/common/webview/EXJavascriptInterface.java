/*
 * Serves as a bridge object exposed to the page's JavaScript; its methods run off the UI thread,
 * so they pass work to the shared Handler. sendCommand, postMessage and goBackSteps forward their
 * string as a Message with what set to 9500, 9300 and 9400, and the handler decides what each
 * means. javascriptCall goes the other way: it builds a javascript: URL calling the named function
 * with escaped string arguments and posts loadUrl to the handler's thread.
 */
package com.melrorix.dfs.ec.common.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.util.Logger;

/**
 * 자바스크립트를 통해 window 객체에 바인딩된 객체입니다.
 * WebView 에서 {@link android.webkit.WebSettings#setJavaScriptEnabled(boolean)} 설정 적용되어야 함
 */

@SuppressWarnings({"SameReturnValue", "unused"})
public class EXJavascriptInterface extends Object {

    public static final String JSCLASS = "Android";

    private WebView webView = null;
    private Context context = null;
    private Handler handler = null;

    public EXJavascriptInterface(Context context, WebView webView, Handler handler) {
        setContext(context);
        setWebView(webView);
        this.handler = handler;
    }

    /**
     * @return context current Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @return webView current WebView
     */
    public WebView getWebView() {
        return webView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * 자바스크립트 전달용 함수
     *
     * @param javascript : 자바스크립트에 해당하는 (window 객체에서 호출될) 함수명 입니다.
     * @param params     : 함수 내 선언된 인자(매개변수) 값입니다(string 에 포함). - 복수개도 가능 합니다.
     */

    @JavascriptInterface
    public void javascriptCall(final String javascript, final String... params) {
        // Example: javascriptCall("f", "a", "b", "c") gives javascript:f('a', 'b', 'c'); no params
        // gives f() and one gives f('a'). The function name is inserted as is, and only the
        // arguments are escaped.
        final int limit = params.length;
        final StringBuilder builder = new StringBuilder();

        builder.append("javascript:");
        if (limit == 0) {
            builder.append(javascript + "()");
        } else if (limit == 1) {
            builder.append(javascript + "('" + escapeJs(params[0]) + "')");
        } else {
            for (int i = 0; i < limit; i++) {
                if (i == 0){
                    builder.append(javascript + "('" + escapeJs(params[i]) + "', '");
                }else if (i == (limit - 1)){
                    builder.append(escapeJs(params[i]) + "')");
                }else{
                    builder.append(escapeJs(params[i]) + "', '");
                }
            }
        }

        // loadUrl runs inside the posted Runnable because WebView calls must happen on the thread
        // that owns the view, not on the JavaScript bridge thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(builder.toString());
            }
        });
    }

    // Each char that is not an ASCII letter or digit becomes a four-digit unicode escape, so it
    // cannot end the quoted string. For example, a quote 0x27 gives 0x10027, whose hex is 10027,
    // and dropping the leading 1 leaves backslash-u0027. A null value becomes the text null.
    private static String escapeJs(String value) {
        final String text = String.valueOf(value);
        final StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * 웹->네이티브 호출
     *
     * @param str 전달 메시지
     */
    @JavascriptInterface
    public void sendCommand(String str) {
        Logger.v("LAVIEW_BRIDGE", "SendCommand : " + str);
        // With no handler, the command is dropped without any message.
        if (handler != null) {
            Message msg = handler.obtainMessage(9500, str);
            handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void goBackSteps() {
        Logger.i("Navigator", "Script Interface :: goBackSteps");
        Message msg = handler.obtainMessage(9400, "");
        handler.sendMessage(msg);
    }

    @JavascriptInterface
    public void postMessage(String str) {
        Logger.d("dev_log", "mama \npostMessage msg: " + str);
        Message msg = handler.obtainMessage(9300, str);
        handler.sendMessage(msg);
    }
}
