/*
 * Handles page lifecycle, load errors and SSL errors for an EXWebView, and offers helpers that run
 * JavaScript in it. A network error reloads the failing URL once; lastErrorUrl, shared between
 * onReceivedError and onPageStarted, stops reload loops. SSL errors are shown in a non-cancelable
 * dialog whose only button cancels the load. The class extends this package's WebViewClient, and
 * like the chrome client it casts its Context to Activity.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;

public class EXWebViewClient extends WebViewClient {
    private final Context context;
    protected WeakReference<Activity> activityRef;
    protected WebView webView;
    private final String TAG = "EXWebViewClient";
    /**
     * URL of the last error that triggered a reload; reset to null once a different URL starts
     * loading.
     */
    private String lastErrorUrl;

    public EXWebViewClient(Context aActivity, WebView webView) {
        this.context = aActivity;
        activityRef = new WeakReference<Activity>((Activity) aActivity);
        this.webView = webView;
    }


    /**
     * Builds one javascript: URL that calls method with args inside try/catch, so a script error
     * goes to console.error. Strings are single-quoted, with backslashes escaped first and then
     * quotes, newlines and carriage returns, so the added backslashes are not doubled. Other
     * values use their string form, and null becomes null. Example: method f with args it's and 3
     * gives javascript:try{f('it\'s',3)}catch(error){console.error(error.message);}. The method
     * text itself is not escaped.
     */
    public void callJavaScript(WebView webView, String method, Object... args) {
        StringBuilder sbJavaScript = new StringBuilder();
        sbJavaScript.append("javascript:try{");
        sbJavaScript.append(method);
        sbJavaScript.append("(");
        String separator = "";
        for (Object arg : args) {
            sbJavaScript.append(separator);
            if (arg instanceof String)
                sbJavaScript.append("'");
            sbJavaScript.append(arg instanceof String ? ((String) arg).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r") : arg);
            if (arg instanceof String)
                sbJavaScript.append("'");
            separator = ",";
        }
        sbJavaScript.append(")}catch(error){console.error(error.message);}");
        webView.loadUrl(sbJavaScript.toString());
    }



    private void hideErrorPage(WebView aView, final String aUrl) {
        // Stopping first drops the error page's load before the same URL is requested again.
        aView.stopLoading();
        aView.loadUrl(aUrl);
        Logger.d("hideErrorPage ::reload", aUrl + " ");
    }

    private void web2app(WebView aView, String url) {
        // A percent sign not followed by two hex digits becomes %25 and every # becomes %23 before
        // parsing, so a # stays inside the query rather than starting a fragment. For example,
        // a=50%&b=#1 becomes a=50%25&b=%231.
        url = url.replaceAll("%(?![0-9a-fA-F]{2})","%25").replaceAll("#","%23");

        Uri uri = Uri.parse(url);

        String authority = uri.getAuthority();
        String query = uri.getQuery();

        // NOTE: host is authority
        Logger.i("Scheme", "getScheme is " + uri.getScheme() + ", getLastPathSegment is " + uri.getLastPathSegment());
        Logger.v("Scheme", "Authority is " + authority + ", Query is " + query);
    }


    public void loadScript(String script) {
        loadScript(script, null);
    }


    public void loadScript(String script, @Nullable ValueCallback<String> callback) {
        // Null or empty scripts and a missing view are ignored, and the callback is not called in
        // those cases.
        if (script == null || script.isEmpty() || webView == null) {
            return;
        }

        script = "javascript:" + script + ";";

        // On API 19 and later, evaluateJavascript delivers the script's result to callback; older
        // versions run the script through loadUrl and never call callback. For example, foo() is
        // run as javascript:foo();.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, callback);
        } else {
            webView.loadUrl(script);
        }
    }



    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        Logger.w("Navigator", "@@@@ OnPageVisible url:" + url);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {			//API 23미만
            return ;
        }

        // A hidden view becomes visible on the first commit of any other URL; about:blank and any
        // URL containing </html> leave it hidden.
        if ((view.getVisibility() != View.VISIBLE)
                && url.equals("about:blank") == false
                && url.contains("</html>") == false) {
            view.setVisibility(View.VISIBLE);
            Logger.d("WEB_VIEW", "WebView VISIBLE :: PageCommitVisible : "+url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.w("Navigator", "@@@@ OnPageFinished url:" + url);
        // The superclass is this package's WebViewClient, whose history dump returns early here
        // because EXWebViewClient is not in its name list.
        super.onPageFinished(view, url);

        if ((view != null) && (view.getUrl() != null)) {
            view.getUrl();
        }

        // A new listener replaces the old one after each page; returning false leaves every touch
        // to the WebView's own handling.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
            }
        });
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view != null && url != null) {
            Logger.w("Navigator", "@@@@ OnPageStarted url:" + url+" userAgent : "+view.getSettings().getUserAgentString());
        }
        // Clearing the marker only when a different URL starts keeps it in place during the reload
        // that hideErrorPage starts for the same URL.
        if (!TextUtils.equals(url, lastErrorUrl)) {
            lastErrorUrl = null;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            Logger.d("onReceivedError :::: ", errorCode+", "+description + ", " + failingUrl);

            // Trace: URL A fails, so lastErrorUrl becomes A and A is reloaded. If that reload also
            // fails, the URLs match and no further reload happens until some other URL starts.
            if (!TextUtils.equals(failingUrl, lastErrorUrl)) {
                lastErrorUrl = failingUrl;
                hideErrorPage(view, failingUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

        // Errors that arrive before the view has a URL are dropped without calling the superclass.
        if (TextUtils.isEmpty(view.getUrl())) return;
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handle, SslError error) {
        String errorMsg = "SSL INVALID CERTIFICATION";
        int check = error.getPrimaryError();

        // Codes not listed keep the default message.
        switch (check) {
            case SslError.SSL_IDMISMATCH:
                errorMsg = "SSL ID DISMATCH";
                break;
            case SslError.SSL_NOTYETVALID:
                errorMsg = "SSL NOT YET VALID";
                break;
            case SslError.SSL_EXPIRED:
                errorMsg = "SSL EXPIRED";
                break;
            case SslError.SSL_UNTRUSTED:
                errorMsg = "SSL UNTRUSTED";
                break;
            case SslError.SSL_DATE_INVALID:
                errorMsg = "INVALID SSL DATE";
                break;
            case SslError.SSL_INVALID:
                errorMsg = "SSL INVALID";
                break;
            default:
                break;
        }

        Logger.e("redfox", "OnReceivedSslError " + errorMsg);
        final Context parentContext = this.context;
        // With no context, or with an Activity already destroyed (checked from API 17), the method
        // returns before any dialog is built.
        if (parentContext == null) return;
        if (parentContext instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) parentContext).isDestroyed()) {
                    return;
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        String title = "sampleshop";

        // The dialog can only be closed by its button, which cancels the load; no path in this
        // method calls proceed.
        builder.setTitle(title).setMessage(errorMsg).setCancelable(false)
                .setPositiveButton("Ok", (dialogInterface, i) -> handle.cancel());

        try {
            AlertDialog dialog = builder.create();

            //NOTE: when setting mode is DEV cancel without asking
            if (ECConstants.DEV_SETTING_MODE) {
                handle.cancel();
            } else {
                dialog.show();
            }
        } catch (Exception e) {
            // If creating or showing the dialog throws, the load is cancelled directly.
            handle.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.w("Navigator", "@@@@ ShouldOverrideUrlLoading() url:" + url);
        // Returning false lets WebView load every URL itself; this override only logs.
        return false;
    }

}
