/*
 * Routes every link a WebView tries to follow: shouldOverrideUrlLoading always claims the
 * navigation, then reloads the URL in the same WebView, hands it to another app through an Intent,
 * or drops it, based on substrings, prefixes and the URI scheme. Page start, finish and error
 * callbacks show and dismiss the shared progress dialog, record the latest URL in the static
 * currentPageUrl, and forward each event to an optional OnPageChangeListener. When a
 * Common_WebActivity has been set, routing and page start also ask it to show or hide its quick
 * menu based on the URL. Listed load errors swap in an error page with an alert.
 */
package ixnodex.osd.common.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.Common_WebActivity;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.ui.dialog.DataBaseDialog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;

public class OSDWebViewClient extends WebViewClient {

    /**
     * Query parameter read from a URL, and its two recognised values; any other value leaves the
     * quick menu as it is.
     */
    private static final String ISQUICKMENU = "isQuickMenu";
    private static final String QUCKMENUISHIDE  = "hide";
    private static final String QUCKMENUISSHOW = "show";

    private OSDJavascriptInterface javascriptInterface;
    private Common_WebActivity commonWebActivity;
    /**
     * Static, so it is shared by every instance and readable without one; it is overwritten on
     * each page start and finish with a non-empty URL, so it holds the URL of the most recent such
     * event.
     */
    public static String currentPageUrl = "";
    private Context context;
    private WebView webView;

    /**
     * Optional observer; every use checks it for null, so leaving it unset only drops the
     * notifications.
     */
    private OnPageChangeListener onPageChangeListener;


    public OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }


    /**
     * Mirrors four WebViewClient callbacks, but shouldOverrideUrlLoading here returns nothing, so
     * a listener can observe a navigation but cannot change how it is routed.
     */
    public interface OnPageChangeListener{
        void onPageStarted(WebView view, String url, Bitmap favicon) ;
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl) ;
        void onPageFinished(WebView view, String url);
        void shouldOverrideUrlLoading(WebView view, String url);
    }


    /**
     * commonWebActivity is not set here; until setCommonWebActivity is called, the quick-menu
     * requests in routing and page start are skipped.
     */
    public OSDWebViewClient(Context context, WebView webview, OSDJavascriptInterface javascriptInterface) {
        setContext(context);
        setWebView(webview);
        setJavascriptInterface(javascriptInterface);
    }

    @Override
    @TargetApi(4)
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        OLog.urllog("OSDWebViewClient shouldOverrideUrlLoading$$$$$$" + url);
        Intent intent = null;

        // The listener is told before any routing, so it also sees URLs that are later handed to
        // other apps or dropped.
        if (getOnPageChangeListener() != null) {
            getOnPageChangeListener().shouldOverrideUrlLoading(webView, url);
        }

        OLog.urllog("OSDWebViewClient shouldOverrideUrlLoading★★★★★★" + url);
        // Never set to false on any branch, so the WebView never loads a URL by itself; every
        // branch that keeps the user in the app calls loadUrl explicitly, and a URL that matches
        // no branch and no listed scheme is silently ignored.
        boolean result = true;

        // Checked first, so a page can send any URL, even one of the app's own hosts, to an
        // external viewer by adding this marker.
        if (url.contains("osdtarget=_blank")) {
            OLog.urllog("osdtarget=_blank");
            final Uri uri = Uri.parse(url);
            Intent final_intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(final_intent);
        } else {
            // The storefront host and the URLs that start with the valet default prefix stay in
            // the WebView. The quick menu is updated here and again in onPageStarted, which
            // applies the same rules to the loaded page.
            if (url.contains("m.storefront.example") || url.startsWith(OApplication.getInstance().valetdefault())) {
                if(commonWebActivity != null) {
                    if (url.contains(ISQUICKMENU)) {
                        OLog.urllog("shouldOverrideUrlLoading url get parmeter ISQUICKMENU");

                        // Example: a URL ending in ?isQuickMenu=hide hides the menu, and
                        // isQuickMenu=show shows it. If the name appears only as a substring
                        // elsewhere in the URL, or has any other value, the menu is left
                        // unchanged.
                        String isQuickMenuQueryParam = Uri.parse(url).getQueryParameter(ISQUICKMENU);

                        if (QUCKMENUISHIDE.equals(isQuickMenuQueryParam)) {
                            OLog.urllog("shouldOverrideUrlLoading url QUCKMENUISHIDE");
                            commonWebActivity.jsRequestQuickMenuHide();
                        } else if (QUCKMENUISSHOW.equals(isQuickMenuQueryParam)) {
                            OLog.urllog("shouldOverrideUrlLoading url QUCKMENUISSHOW");
                            commonWebActivity.jsRequestQuickMenuShow();
                        }
                    } else {
                        OLog.urllog("onPageFinishouldOverrideUrlLoadingshed url dont have parmeter ISQUICKMENU");
                        OLog.urllog("shouldOverrideUrlLoading url QUCKMENUISSHOW");
                        // Without the parameter, the menu follows the host: it is shown for
                        // storefront URLs and hidden for every other URL in this branch.
                        if (url.contains("storefront.example")) {
                            commonWebActivity.jsRequestQuickMenuShow();
                        } else {
                            commonWebActivity.jsRequestQuickMenuHide();
                        }
                    }
                }
                OLog.urllog("check url1 : " + url);
                webView.loadUrl(url);
            } else if (url.contains(OApplication.getInstance().loginurldefault())
                    || url.contains(OApplication.getInstance().communicationdefault())
                    || url.contains(OApplication.getInstance().communicationdefault2())
                    || url.contains(OApplication.getInstance().payment())) {
                // Login, communication and payment hosts are kept in the WebView without touching
                // the quick menu.
                webView.loadUrl(url);
            } else if (url.startsWith("intent")) {
                OLog.w("기타 예외 사이트 처리 = " + url);
                try {
                    // The URI is parsed into an Intent. Clearing the component and the selector
                    // and adding the browsable category means the system picks the target by
                    // action and data, not by a class named in the URL.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                } catch (URISyntaxException ex) {
                    OLog.e(ex.getMessage());
                } catch (Exception e) {
                    // If starting the activity failed and nothing resolves the Intent, the app
                    // store is searched for the package named in the URI. A URI without a package
                    // is dropped.
                    if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                        String packagename = intent.getPackage();
                        if (packagename != null) {
                            final Uri uri = Uri.parse("market://search?q=pname:" + packagename);
                            Intent final_intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(final_intent);
                        }
                    }
                }

            } else if (url.toLowerCase(Locale.getDefault()).contains("tenpay") || url.toLowerCase(Locale.getDefault()).contains("eximbay")) {
                OLog.w("tenpay or eximbay = " + url);
                // Matching is case-insensitive for these two payment names, and those requests are
                // loaded with a fixed Referer header added.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://secureapi.eximbay.com/");
                webView.loadUrl(url, extraHeaders);
            } else if (url.toLowerCase(Locale.getDefault()).contains("alipay")) {
                OLog.w("alipay = " + url);
                webView.loadUrl(url);
            } else if (url.contains(OApplication.getInstance().ullenUrl())
                    || url.contains(OApplication.getInstance().ullenUrl2())
                    || url.contains(OApplication.getInstance().ullenUrl3())
                    || url.contains(OApplication.getInstance().ullenUrl4())
                    || url.contains(OApplication.getInstance().ullenUrl5())) {
                // Any URL containing one of the five configured hosts stays in the WebView.
                OLog.w("ullenUrl = " + url);
                webView.loadUrl(url);
            } else if (url.startsWith("https://play.google.com") || url.startsWith("http://openbox.mobilem.360.cn")) {
                OLog.w("ullenUrl = " + url + " -> startActivity android.intent.action.VIEW");
                // Links to the two app-store hosts open in whichever app handles a VIEW intent for
                // them, instead of loading in the page.
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                Uri mUri = Uri.parse(url);
                intent1.setData(mUri);
                context.startActivity(intent1);
                result = true;
            } else {
                // All remaining URLs are sorted by scheme. The query is read here because one
                // scheme below rebuilds its URI from it.
                Uri urls = Uri.parse(url);
                String protocolStr = urls.getScheme();
                String sinaWeiboQuery = urls.getQuery();

                // An ActivityNotFoundException from any scheme branch is only logged, so a missing
                // target app leaves the user on the current page.
                try {
                    // These schemes are passed through unchanged as a VIEW intent. A scheme not
                    // listed here, such as a plain http link to an unlisted host, falls through
                    // and is ignored.
                    if ("ispmobile".equals(protocolStr)) {
                        final Intent final_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(final_intent);
                    } else if ("samsungpay".equals(protocolStr)) {
                        final Intent final_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(final_intent);
                    } else if ("market".equals(protocolStr)) {
                        final Intent final_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(final_intent);
                    } else if ("kftc-bankpay".equals(protocolStr)) {
                        final Intent final_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(final_intent);
                    } else if ("app".equals(protocolStr)) {
                        // Handled like the intent branch above. The empty Intent created first
                        // keeps intentApp non-null in the catch, where its package drives the app
                        // store search only if parsing succeeded.
                        Intent intentApp = new Intent();
                        try {
                            intentApp = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intentApp.addCategory(Intent.CATEGORY_BROWSABLE);
                            intentApp.setComponent(null);
                            intentApp.setSelector(null);
                            context.startActivity(intentApp);
                        } catch (Exception ex) {
                            OLog.e(ex.getMessage());
                            String packagename = intentApp.getPackage();
                            if (packagename != null) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packagename)));
                            }
                        }
                    } else if ("sinaweibo".equals(protocolStr)) {
                        try {
                            Intent weiboIntent = new Intent();
                            weiboIntent.setAction(Intent.ACTION_VIEW);
                            weiboIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            // Only the query of the original URL is kept, moved onto a fixed
                            // browser path under the same scheme; for example, a query of a=1
                            // becomes browser?a=1.
                            weiboIntent.setData(Uri.parse("sinaweibo://browser?" + sinaWeiboQuery));
                            context.startActivity(weiboIntent);
                        } catch (Exception ex) {
                            OLog.e(ex.getMessage());
                        }
                    } else if ("weixin".equals(protocolStr)) {
                        final Intent final_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(final_intent);
                    }
                } catch (ActivityNotFoundException e) {
                    OLog.e(e.getMessage());
                }
            }
        }

        return result;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        OLog.urllog("url onPageStarted: " + url);
        // The progress dialog is shown on every start, even for a null or empty URL.
        OProgressDialogManager.getInstance().show(context);
        // A null or empty URL skips the URL record, the quick-menu update and the listener.
        if (url != null && !url.equals("")) {
            currentPageUrl = url;
            if (commonWebActivity != null) {
                // Same quick-menu rules as in shouldOverrideUrlLoading, applied here so that loads
                // which do not pass through that method, such as an app-initiated loadUrl, also
                // update the menu.
                if (url.contains(ISQUICKMENU)) {
                    OLog.urllog("onPageStarted url get parmeter ISQUICKMENU");

                    String isQuickMenuQueryParam = Uri.parse(url).getQueryParameter(ISQUICKMENU);

                    if (QUCKMENUISHIDE.equals(isQuickMenuQueryParam)) {
                        OLog.urllog("onPageStarted url QUCKMENUISHIDE");
                        commonWebActivity.jsRequestQuickMenuHide();
                    } else if (QUCKMENUISSHOW.equals(isQuickMenuQueryParam)) {
                        OLog.urllog("onPageStarted url QUCKMENUISSHOW");
                        commonWebActivity.jsRequestQuickMenuShow();
                    }
                } else {
                    OLog.urllog("onPageStarted url dont have parmeter ISQUICKMENU");
                    OLog.urllog("onPageStarted url QUCKMENUISSHOW");
                    if (url.contains("storefront.example")) {
                        commonWebActivity.jsRequestQuickMenuShow();
                    } else {
                        commonWebActivity.jsRequestQuickMenuHide();
                    }
                }
            }

            if (onPageChangeListener != null) {
                onPageChangeListener.onPageStarted(webView, url, favicon) ;
            }
        }
    } // onPageStarted

    @Override
    public void onPageFinished(WebView view, String url) {
        OLog.urllog("url onPageFinished: " + url);


        // Dismissed even for an empty URL, unlike the record and the listener below.
        OProgressDialogManager.getInstance().dismiss(context);

        if (url != null && !url.equals("")) {
            currentPageUrl = url;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageFinished(view, url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // For every error code the progress dialog is dismissed and the listener notified; only
        // the codes listed below also replace the page and show an alert.
        OProgressDialogManager.getInstance().dismiss(context);

        if (getOnPageChangeListener() != null) {
            getOnPageChangeListener().onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);

        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION: // 서버에서 사용자 인증 실패
            case WebViewClient.ERROR_BAD_URL: // 잘못된 URL
            case WebViewClient.ERROR_CONNECT: // 서버로 연결 실패
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: // SSL handshake 수행 실패
            case WebViewClient.ERROR_FILE: // 일반 파일 오류
            case WebViewClient.ERROR_FILE_NOT_FOUND: // 파일을 찾을 수 없습니다
            case WebViewClient.ERROR_HOST_LOOKUP: // 서버 또는 프록시 호스트 이름 조회 실패
            case WebViewClient.ERROR_IO: // 서버에서 읽거나 서버로 쓰기 실패
            case WebViewClient.ERROR_PROXY_AUTHENTICATION: // 프록시에서 사용자 인증 실패
            case WebViewClient.ERROR_REDIRECT_LOOP: // 너무 많은 리디렉션
            case WebViewClient.ERROR_TIMEOUT: // 연결 시간 초과
            case WebViewClient.ERROR_TOO_MANY_REQUESTS: // 페이지 로드중 너무 많은 요청 발생
            case WebViewClient.ERROR_UNKNOWN: // 일반 오류
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME: // 지원되지 않는 인증 체계
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME: // URI가 지원되지 않는 방식
                // Loads the with-button error URL, whereas OSDWebViewClientDefault loads the
                // no-button variant. The alert has a single submit label and an empty second
                // label.
                webView.loadUrl(OApplication.getInstance().errorurlbtn());

                String message = context.getResources().getString(R.string.dialog_webview_networkerror);
                String title = context.getResources().getString(R.string.dialog_alert_title);
                String positivebt = context.getResources().getString(R.string.dialog_alert_submit);
                String negativebt = "";

                DataBaseDialog dbDialog = new DataBaseDialog(title, message, positivebt, negativebt, false, null);

                DialogSimple.requestDialog(context, dbDialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Dismisses only when the context is an Activity that is not finishing;
                        // for any other context the click does nothing here.
                        if (context != null && context instanceof Activity) {
                            if (((Activity) context).isFinishing())
                                return;
                            else {
                                DialogSimple.dismiss(context);
                            }
                        }
                    }
                }, null);
                break;
        }
        OLog.urllog("errorCode : " + errorCode);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Both buttons and cancelling the dialog all call handler.cancel(), so a page with a
        // certificate error is never loaded, whichever option the user picks.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.error_ssl_cert_invalid_notification);
        builder.setPositiveButton(R.string.error_ssl_cert_invalid_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setNegativeButton(R.string.error_ssl_cert_invalid_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancel();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Casts without a check; a context that is not an Activity throws ClassCastException here.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Common_WebActivity getCommonWebActivity() {
        return commonWebActivity;
    }

    public void setCommonWebActivity(Common_WebActivity commonWebActivity) {
        this.commonWebActivity = commonWebActivity;
    }

    public OSDJavascriptInterface getJavascriptInterface() {
        return javascriptInterface;
    }

    public void setJavascriptInterface(OSDJavascriptInterface javascriptInterface) {
        this.javascriptInterface = javascriptInterface;
    }
} // OSDWebViewClient
