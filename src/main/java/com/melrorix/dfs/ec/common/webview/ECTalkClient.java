/*
 * Acts as the WebViewClient for the consultation talk web view. It turns navigations to four
 * custom app schemes into native commands and hides the talk view when a page fails to load.
 * shouldOverrideUrlLoading catches those URLs and hands them to web2app, which reads the command
 * from the last path segment. web2app then calls into the shared ECBaseControl to hide the view,
 * clear the page, go back, open a link in the main screen or show the new-message icon. In the
 * other direction, the app2web_call methods run fixed JavaScript functions in the page held by
 * webView.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 문의 : 상담톡 웹뷰에 해당하는 부분입니다.
 */
public class ECTalkClient extends WebViewClient {

    private boolean isLoginResult = true; //계정정보 유무 for로그인
    private String PUSHIPIA_LOGINED;//계정정보 유무 for로그인

    private final Context context;
    protected WeakReference<Activity> activityRef = null; //Activity 처리
    protected WebView webView;
    protected ECWebView mTargetWebView;
    protected ECBaseControl act;

    /**
     * 생성자
     *
     * @param context        context
     * @param webView        app->web 호출에 사용되는 웹뷰입니다.
     * @param mTargetWebView BASE 뷰 노출(로딩) 및 교체시 사용될 대상 웹뷰입니다.
     * @param act            ECBaseControl act - 기본액티비티컨트롤 정보
     */
    public ECTalkClient(Context context, WebView webView, ECWebView mTargetWebView, ECBaseControl act) {
        this.context = context;
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException, so the client is never built.
        this.activityRef = new WeakReference<>((Activity) context);
        this.webView = webView;
        this.mTargetWebView = mTargetWebView;
        this.act = act;

        // 디버그 모드에서 크롬 디버그 지원용
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            // Tests the FLAG_DEBUGGABLE bit of the installed app's flags, so builds without that
            // bit skip the debugging switch.
            boolean isDebuggable = (0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE));
            if (isDebuggable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The switch exists only from KitKat and is static, so it applies to every
                    // WebView in the process, not just this one.
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * webview 에러페이지 호출시 화면을 가리기위한 용도
     */
    private void hideErrorPage(WebView webView) {
        // Loading a blank page replaces the WebView's own error page before the talk view is
        // hidden, so the failed page's error content no longer sits in the view.
        webView.loadUrl("about:blank");
        act.toggleConsultingTalkView(false);
    }


    /**
     * 웹->앱 커맨드 처리
     *
     * @param tmpUrl url
     */
    private void web2app(WebView web, String tmpUrl) {
        act.addStringForDevLogView(tmpUrl);

        // Example: a URL whose path ends in /link and whose query string is JSON gives command
        // "link", with parameter holding that JSON; any command not matched below is ignored.
        Uri uri = Uri.parse(tmpUrl);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String parameter = uri.getQuery();
        String command = uri.getLastPathSegment();
        if ("hide".equals(command)) {
            act.toggleConsultingTalkView(false);
        } else if ("exit".equals(command)) {
            // Exit wipes the cache (disk files too, since the flag is true), the back history and
            // the current page before hiding the view.
            web.clearCache(true);
            web.clearHistory();
            web.loadUrl("");
            act.toggleConsultingTalkView(false);
        } else if ("link".equals(command)) {
            web2app_loadLink(parameter);
        } else if ("newMessage".equals(command)) {
            web2app_newCounselTalk();
        } else if ("historyback".equals(command)) {
            // Back navigates inside the talk page while it has history; at its first page the same
            // command hides the view instead.
            if (web.canGoBack()) {
                web.goBack();
            } else {
                act.toggleConsultingTalkView(false);
            }
        }
    }


    /**
     * url loading
     *
     * @param parameter parameter
     */

    private void web2app_loadLink(String parameter) {
        try {
            // The query must be a JSON object with a url string. A null, malformed or url-less
            // parameter throws here and is caught below, and the talk view stays open because the
            // hide call comes after parsing.
            JSONObject jobj = new JSONObject(parameter);
            String url = jobj.getString("url");

            act.toggleConsultingTalkView(false);

            // The prefix test ignores case because the URL is lowered first; matching URLs go
            // through loadUrlAdditionalHttpHeaders, all others through changeUrl.
            if (url.toLowerCase().startsWith("http://m.store.example/comm/")) {
                act.loadUrlAdditionalHttpHeaders(url);
            } else {
                act.changeUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 새 메시지 아이콘 표시
     */
    private void web2app_newCounselTalk() {
        act.toggleConsultingTalkNewIC(true);
    }


    /**
     * app->web
     */

    //  콜 KeyWord
    public void app2web_call_getKeyword() {
        Logger.d("Integration_log", "App to Web :::: " + "javascript:getKeyword()");
        // Loading a javascript: URL runs the named function in the page currently in webView,
        // which is the view given to the constructor, not the one passed to callbacks.
        webView.loadUrl("javascript:getKeyword();");
    }

    //  콜 UID
    public void app2web_call_getUID() {
        Logger.d("Integration_log", "App to Web :::: " + "javascript:getStoreUID()");
        webView.loadUrl("javascript:getStoreUID();");
    }

    // 숨김 이벤트 호출
    public void app2web_call_hideWindowEvent() {
        Logger.d("Integration_log", "App to Web :::: " + "javascript:hideWindowEvent()");
        webView.loadUrl("javascript:hideWindowEvent();");
    }

    // 펼침 이벤트 호출
    public void app2web_call_showWindowEvent() {
        Logger.d("Integration_log", "App to Web :::: " + "javascript:showWindowEvent()");
        webView.loadUrl("javascript:showWindowEvent();");
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d("Integration_log", "CONSULTING CLIENT onPageFinished() url : " + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d("Integration_log", "CONSULTING CLIENT onPageStarted url : " + url);
    }


    /*
     * 에러 (모든 에러를 대상으로 함)
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        try {
            act.loadingCustomDialogDismiss(1);
            // A failure reported here dismisses the loading dialog and blanks the page; the try
            // block keeps an exception from escaping into the WebView callback.
            hideErrorPage(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SSL 오류 처리
     */
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handle, SslError error) {
        int primaryError = error.getPrimaryError();

        String msgStr = "";
        // The mapped text is used only for the log line; each listed SslError code gets its own
        // label and any other code falls to the default.
        switch (primaryError) {
            case SslError.SSL_NOTYETVALID:
                msgStr = "SSL NOT YET VALID";
                break;
            case SslError.SSL_EXPIRED:
                msgStr = "SSL EXPIRED";
                break;
            case SslError.SSL_IDMISMATCH:
                msgStr = "SSL ID DISMATCH";
                break;
            case SslError.SSL_UNTRUSTED:
                msgStr = "SSL UNTRUSTED";
                break;
            case SslError.SSL_DATE_INVALID:
                msgStr = "INVALID SSL DATE";
                break;
            case SslError.SSL_INVALID:
                msgStr = "SSL INVALID";
                break;
            default:
                msgStr = "SSL INVALID CERTIFICATION";
                break;
        }

        Logger.e("ssl_log", "OnReceivedSslError " + msgStr);
        // The base WebViewClient cancels the load, so a page with a certificate error is not
        // shown.
        super.onReceivedSslError(view, handle, error);
    }


    /**
     * URL control
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d("Integration_log", "CONSULTING CLIENT shouldOverrideUrlLoading() : " + url);
        String scheme = "zenridor://";
        String scheme_cn = "shilladfscn://";
        String scheme_jp = "shilladfsjp://";
        String scheme_en = "shilladfsen://";
        // The check uses contains, not startsWith, so a URL carrying one of the four schemes
        // anywhere in it is handled natively. Returning true stops the WebView from loading it;
        // false lets it load as usual.
        if (url.contains(scheme_cn) || url.contains(scheme) || url.contains(scheme_jp) || url.contains(scheme_en)) {
            web2app(view, url);
            return true;
        } else {
            return false;
        }
    }
}
