/*
 * Decides where each WebView navigation goes. shouldOverrideUrlLoading checks, in order:
 * other-service links, app-scheme links, "m-rewards" links, intent links, and then allowed hosts,
 * which either load in place with extra headers or, for store pages, open a separate activity;
 * everything else goes to the external browser. On page start and finish it resets the back-press
 * check, may replace window.history.back, and the first time defaultUrl finishes it injects a
 * login or logout script once. The host takes part through CommClientCallback. The no-argument
 * constructor leaves context and callback null, so every step that needs them is skipped.
 */
package ixnodex.osd.common.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.WebViewClient;

import java.util.Locale;
import java.util.Map;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.sharedpre.File_Setting;

public class CommWebViewClient extends WebViewClient {

    // region 초기값
    private final String LOGNAME = "CommMainClient";

    /**
     * Used to start activities and read stored login settings; when null, those steps are skipped.
     */
    private final Context context;

    /**
     * Set to true once the login or logout script has been injected, so it runs once per client
     * unless setCallScript(false) re-arms it.
     */
    private boolean isCallScript;
    private final String defaultUrl;
    /**
     * Entries may be bare hosts or full URLs; hostMatches normalises both forms.
     */
    private final String[] validUrlList;
    private final Map<String, String> httpHeaders;
    private final CommClientCallback clientCallback;

    // endregion

    public CommWebViewClient() {
        context = null;
        isCallScript = false;
        defaultUrl = "";
        validUrlList = null;
        httpHeaders = null;
        clientCallback = null;
    }

    public CommWebViewClient(Context ctx, String url, String[] urlList, Map<String, String> headers, CommClientCallback callback) {
        context = ctx;
        isCallScript = false;
        defaultUrl = url;
        validUrlList = urlList;
        httpHeaders = headers;
        clientCallback = callback;
    }

    private boolean checkGoOtherServiceLinkUrl(Context context, String link) {
        // The literal "guide" is passed in the callback's url slot and the link in its history
        // slot.
        if (clientCallback != null && clientCallback.checkGoOtherServiceUrl(context, "guide", link)) {
            DebugLog.d("@@@@ GoOtherServiceUrl :: " + link + " (guide)");
            return true;
        }
        return false;
    }

    private boolean checkSchemeWebToApp(String link) {
        if (link == null) return false;
        // App-scheme links are consumed even without a callback, so the WebView never loads them.
        if (ECConstants.locale.startsAppSchemeWithUrl(link)) {
            if (clientCallback != null) clientCallback.schemeWebToApp(link);
            return true;
        }
        return false;
    }

    private void fnCustomHistoryBack(WebView view, String link) {
        try {
            // Only for links carrying a landing parameter, the page's window.history.back is
            // replaced with a call to window.AF.goServiceBack. It runs on both page start and
            // finish, so the override is reapplied after the page script loads.
            if (Navigator.hasLandingParameter(link)) {
                Logger.i(LOGNAME, "CustomHistoryBack : window.AF.goServiceBack :: " + link);
                view.loadUrl("javascript:window.history.back = function(){ window.AF.goServiceBack(); };");
            }
        } catch (UnsupportedOperationException e) {
            Logger.e(LOGNAME, "CustomHistoryBack error : " + e.getMessage());
        }
    }

    private void initNeedCheckBackPress() {
        if (clientCallback != null) clientCallback.initNeedCheckBackPress();
    }

    private void loadExternalView(String link) {
        // With no context nothing opens, and any exception from building or starting the intent,
        // such as no app handling the link, is ignored, so the link is dropped silently.
        if (context == null) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // NEW_TASK is needed because the stored context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void loadScript(String function_script) {
        if (clientCallback != null) clientCallback.executeScript(function_script);
    }

    public void setCallScript(boolean t) {
        isCallScript = t;
    }

    private boolean urlCheck(String link) {
        // An empty or missing list allows no host, so every link that reaches the host check is
        // sent to the external browser.
        if (validUrlList == null || validUrlList.length <= 0) return false;
        String host = Uri.parse(link).getHost();
        if (host == null || host.isEmpty()) return false;
        host = host.toLowerCase(Locale.ROOT);
        for (String target : validUrlList) {
            if (target == null || target.isEmpty()) continue;
            // A target must both appear in the link text and match its host. For example, target
            // "a.b" accepts host "x.a.b" because the host ends with ".a.b".
            if (link.contains(target) && hostMatches(host, target)) return true;
        }
        return false;
    }

    private boolean hostMatches(String host, String target) {
        // A scheme is added to bare targets so Uri can extract a host, and leading dots are
        // removed so ".a.b" behaves like "a.b". Because the suffix test includes the dot, "xa.b"
        // does not match "a.b".
        String targetHost = Uri.parse(target.contains("://") ? target : "https://" + target).getHost();
        if (targetHost == null) return false;
        targetHost = targetHost.toLowerCase(Locale.ROOT);
        while (targetHost.startsWith(".")) targetHost = targetHost.substring(1);
        if (targetHost.isEmpty()) return false;
        return host.equals(targetHost) || host.endsWith("." + targetHost);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String link) {
        Logger.w("Navigator", "@@@@ ShouldOverrideUrlLoading() url:" + link);
        // A null link is left for the WebView to handle.
        if (link == null) return false;

        if (checkGoOtherServiceLinkUrl(view.getContext(), link)) return true;
        if (checkSchemeWebToApp(link)) return true;

        // Any link containing "m-rewards" anywhere is consumed; without a context it is simply
        // dropped.
        if (link.contains("m-rewards")) {
            if (context != null) {
                Logger.d(LOGNAME, "ShouldOverrideUrlLoading :: go S-Rewards");
                NavigationManager.quickMenuSRewards(context, link);
            }
            return true;
        }

        if (CommonUtil.isProcessIntent(context, link)) {
            Logger.d("INTENT", "FINISH-PROCESS :: " + link);
            return true;
        }

        Logger.v("CheckOnBack", "Init FALSE overriding");
        // Only links that get past the earlier checks reset the back-press check; links consumed
        // earlier leave it as it was.
        initNeedCheckBackPress();

        try {
            if (urlCheck(link)) {
                Logger.d("EC", "add inApp=1 to header");
                // Allowed store links without "login" open the EC activity, reusing an existing
                // instance through REORDER_TO_FRONT. Other allowed links load in this WebView,
                // with the headers only when there are some.
                if (!link.contains("login") && link.contains("/estore/")) {
                    if (context != null) {
                        Intent intent = new Intent(ActionManager.ecaction(context));
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("url", link);
                        intent.putExtra("pushYn", "Y");
                        intent.putExtra("title", "test");
                        context.startActivity(intent);
                    }
                } else {
                    if (httpHeaders != null && httpHeaders.size() != 0)
                        view.loadUrl(link, httpHeaders);
                    else view.loadUrl(link);
                }
            } else {
                Logger.d(LOGNAME, "ShouldOverrideUrlLoading :: Extern Browser :: " + link);
                loadExternalView(link);
            }
            // Every path in the try consumes the link, while an exception returns false and lets
            // the WebView load the link itself.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d(LOGNAME, "OnPageStarted : " + url);

        //@desc pre-check. child link is started!
        Logger.v("CheckOnBack", "Init FALSE page started (" + url + ")");
        // The reset comes before the other-service check, so it also happens for pages that are
        // then navigated away from.
        initNeedCheckBackPress();

        if (checkGoOtherServiceLinkUrl(view.getContext(), url)) {
            // A page that belongs to another service is backed out of, so the WebView returns to
            // the previous entry.
            view.goBack();
            return;
        }
        fnCustomHistoryBack(view, url);
        // The result is ignored here; the callback still receives any app-scheme URL that starts
        // loading.
        checkSchemeWebToApp(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(LOGNAME, "OnPageFinished : " + url);

        fnCustomHistoryBack(view, url);
        // The script runs only on the first finish of a URL equal to defaultUrl, ignoring case,
        // while isCallScript is false; the flag is set before the script is sent, so a repeated
        // finish does not send it again.
        if (context != null && !isCallScript && url.equalsIgnoreCase(defaultUrl)) {
            isCallScript = true;
            String id = File_Setting.getLoginId(context);
            String token = File_Setting.getToken(context);
            // the token itself is never written to the log
            Logger.d(LOGNAME, "Setting value : id ->'" + id + "', token ->'" + (TextUtils.isEmpty(token) ? "" : "***") + "'");
            // A missing id or token logs the page out. Otherwise loginApp gets mode 2, the id, the
            // token, and keep set to true only when the auto-login setting equals 1.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
                loadScript("logoutApp()");
            } else {
                String keep = (File_Setting.getAutoLogin(context) == 1) ? "true" : "false";
                loadScript("loginApp(2,'" + id + "','" + token + "'," + keep + ")");
                // Posts "loginYN" on the event bus only after the login script is requested, never
                // after logout.
                BusProvider.getInstance().post("loginYN");
            }
        }

        // Cookies are synced after every finished page, not only after the login page.
        CookieSyncManager.getInstance().sync();
    }
}
