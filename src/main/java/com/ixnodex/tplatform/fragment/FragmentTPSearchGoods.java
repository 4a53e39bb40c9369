/*
 * Shows a goods search page in a WebView and turns the navigations it triggers into a result for
 * the hosting screen. onLayoutCreate calls loadSearchPage, which configures the view through
 * setupWebView and loads ServerConfig.searchUrl. The WebViewClient's shouldOverrideUrlLoading
 * catches URLs containing any of several decoded marker substrings and routes each to cancelling,
 * registering the chosen goods, showing a toast, or closing with a returned value. A goods choice
 * is posted to ServerConfig.orderUrl by the registerGoodInfo AsyncTask, and parseSearchResult
 * checks the reply before returning RESULT_OK. Each closing path sets a result Intent first and
 * then calls closeSelf.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.zenridor.melrorixCnMobile.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.util.ConfirmClickListener;
import app.util.AppUtil;
import app.util.MenuItem;
import app.util.UrlQueryParser;
import app.util.PushRegistrar;
import app.util.KeyValue;
import app.util.ModeConstants;
import app.util.ServerConfig;
import app.util.NotificationHelper;
import app.util.DialogHelper;

import ixnodex.common.setting.DebugLog;

import app.util.KeyValue2;
public class FragmentTPSearchGoods extends SHBaseFragment {

    private final int timeoutMs = 20000;
    /**
     * Assigned in loadSearchPage; holds the single WebView this fragment loads.
     */
    private WebView webView;

    /**
     * Sets up cookies, JavaScript, viewport, user agent and the intercepting client on the given
     * view. It must run before loadUrl so the client sees the first navigations. The topMargin
     * flag only turns on pinch zoom with the on-screen zoom buttons hidden.
     */
    private void setupWebView(WebView view, boolean topMargin) {
        // The per-view third-party cookie setting exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        WebSettings ws = view.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);
        ws.setLoadsImagesAutomatically(true);

        String uA = ws.getUserAgentString();
        WebChromeClient client = new WebChromeClient();
        view.setWebChromeClient(client);
        // The default user agent is read first, so the decoded suffix is appended to it rather
        // than replacing it.
        view.getSettings().setUserAgentString(new StringBuilder().insert(0, uA).append(KeyValue.decodeXor("")).toString());

        if (topMargin) {
            ws.setBuiltInZoomControls(true);
            ws.setDisplayZoomControls(false);
            ws.setSupportZoom(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Saves cookies to storage after each page: CookieSyncManager before Lollipop,
                // CookieManager.flush from then on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) CookieSyncManager.getInstance().sync();
                else CookieManager.getInstance().flush();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Default message for error codes not listed below; each listed primary error
                // replaces it.
                String tmp = KeyValue2.decodeXor("");
                switch (error.getPrimaryError()) {
                    case SslError.SSL_DATE_INVALID:
                        tmp = KeyValue2.decodeXor("");
                        break;
                    case SslError.SSL_EXPIRED:
                        tmp = NotificationHelper.decode("");
                        break;
                    case SslError.SSL_IDMISMATCH:
                        tmp = KeyValue2.decodeXor("");
                        break;
                    case SslError.SSL_INVALID:
                        tmp = NotificationHelper.decode("");
                        break;
                    case SslError.SSL_NOTYETVALID:
                        tmp = KeyValue2.decodeXor("");
                        break;
                    case SslError.SSL_UNTRUSTED:
                        tmp = NotificationHelper.decode("");
                        break;
                }

                // A detached fragment or a destroyed Activity cannot host the dialog, so the
                // method returns without showing anything; isDestroyed exists only from API 17.
                Context context = getContext();
                if (context == null) return;
                if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isDestroyed()) return;
                }
                // Both buttons call handler.cancel, so the page load is aborted whichever one is
                // pressed, and the dialog only tells the user why.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog alert = builder.setTitle(NotificationHelper.decode("")).setMessage(tmp).setCancelable(false).
                        setPositiveButton(KeyValue2.decodeXor(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        }).
                        setNegativeButton(NotificationHelper.decode(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        }).create();

                // In developer mode the load is cancelled without asking
                if (ECConstants.DEV_SETTING_MODE) handler.cancel();
                else alert.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a marker URL; any other URL loads
                // normally. The branches are tested in order, so a URL that matches several
                // markers is handled by the first one.
                if (url.contains(NotificationHelper.decode("")) || url.contains(KeyValue2.decodeXor("")) ||
                        url.contains(NotificationHelper.decode("")) || url.contains(KeyValue2.decodeXor("")) ||
                        url.contains(NotificationHelper.decode(""))) {

                    if (url.contains(KeyValue2.decodeXor(""))) {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_CANCELED, intent);
                        closeSelf();

                    } else if (url.contains(NotificationHelper.decode(""))) {
                        // An empty value means the expected key was not found, so the fragment
                        // closes as cancelled rather than posting nothing.
                        String result = parsingSchemeGood(url);
                        if (!AppUtil.isEmpty(result)) {
                            // The post runs off the main thread; the fragment stays open until
                            // parseSearchResult handles the reply.
                            new registerGoodInfo().execute(result);
                        } else {
                            Intent intent = new Intent();
                            setResult(Activity.RESULT_CANCELED, intent);
                            closeSelf();
                        }
                    } else if (url.contains(KeyValue2.decodeXor(""))) {
                        toastMsg(url);
                    } else if (url.contains(NotificationHelper.decode(""))) {
                        closePopupWebview(url);
                    }
                    return true;
                }
                return false;
            }
        });

        // Before Lollipop, CookieSyncManager must be created before getInstance is called in
        // onPageFinished and in the pause and resume handlers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) CookieSyncManager.createInstance(getContext());
    }

    private void closeSelf() {
        finishFragment();
    }

    /**
     * Reads one query parameter from the URL, split into key and value, and returns the value with
     * RESULT_OK when the key matches the decoded name, ignoring case. If the URL has no single
     * parameter, or that parameter has no separator, it returns without closing.
     */
    public void closePopupWebview(String url) {
        String[] pair = null;
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1) return;

        String key, value, reSerial = "";
        for (int i = 0; i < 1; i++) {
            // A limit of 2 keeps any further separators inside the value.
            pair = params[i].split(MenuItem.decodeText(""), 2);
            if (pair == null || pair.length != 2) return;
            key = pair[0];
            value = pair[1];

            if (KeyValue.decodeXor("").compareToIgnoreCase(key) == 0) {
                reSerial = value;
            }
        }

        if (reSerial == null) return;
        // Also reached when the key did not match, in which case an empty value is returned with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra(MenuItem.decodeText(""), KeyValue.decodeXor(""));
        intent.putExtra(MenuItem.decodeText(""), reSerial);
        setResult(Activity.RESULT_OK, intent);
        closeSelf();
    }

    /**
     * Only request code 20000 is handled; resultCode and data are not read. It toggles the
     * keyboard and then closes as cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 20000:
                AppUtil.toggleKeyboard(getContext());
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                closeSelf();
                break;
        }
    }

    @Override public int getLayoutId() { return R.layout.tp_activity_search_goods; }
    /**
     * The page is loaded once, when the layout is first created.
     */
    @Override public void onLayoutCreate() {
        loadSearchPage();
    }
    @Override public void onLayoutDestroy() { }
    @Override public void onLayoutPause() {
        super.onLayoutPause();

        // Before Lollipop, cookie syncing is stopped while paused and started again in
        // onLayoutResume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)CookieSyncManager.getInstance().stopSync();
    }
    @Override public void onLayoutResume() {
        super.onLayoutResume();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) CookieSyncManager.getInstance().startSync();
    }

    /**
     * Uses the same parsing as closePopupWebview but returns the value instead of closing. It
     * returns an empty string if there is no single parameter, no separator, or no key match, and
     * the caller treats that as a cancel.
     */
    public String parsingSchemeGood(String url) {
        String[] pair = null;
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1) return "";

        String key, value, reSerial = "";
        for (int i = 0; i < 1; i++) {
            pair = params[i].split(MenuItem.decodeText(""), 2);
            if (pair == null || pair.length != 2) return reSerial;
            key = pair[0];
            value = pair[1];

            if (KeyValue.decodeXor("").compareToIgnoreCase(key) == 0) {
                reSerial = value;
            }
        }
        return reSerial;
    }

    /**
     * Parses like parsingSchemeGood but with a different separator and key. A non-empty value is
     * shown as a toast, and the fragment stays open either way.
     */
    public void toastMsg(String url) {
        String[] pair = null;
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1) return;

        String key, value, reSerial = "";
        for (int i = 0; i < 1; i++) {
            pair = params[i].split(KeyValue.decodeXor(""), 2);
            if (pair == null || pair.length != 2) return;
            key = pair[0];
            value = pair[1];

            if (MenuItem.decodeText("").compareToIgnoreCase(key) == 0) {
                reSerial = value;
            }
        }
        if (!AppUtil.isEmpty(reSerial)) {
            AppUtil.showToast(getActivity(), reSerial);
        }
    }

    private void loadSearchPage(){
        // The view must come from the inflated layout, so this runs only after onLayoutCreate.
        webView = (WebView) findViewById(R.id.webview_tp_search_info);

        setupWebView(webView, false);
        webView.loadUrl(ServerConfig.searchUrl);
    }

    /**
     * Posts the selected goods value to ServerConfig.orderUrl on a background thread and hands the
     * response body, with the value it sent, back to the fragment on the main thread.
     */
    public class registerGoodInfo extends AsyncTask<String, Void, String> {

        public String line;
        public String result = "";
        public String productInfo = "";

        @Override
        public String doInBackground(String... strings) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(ServerConfig.orderUrl);
                // Kept in a field so onPostExecute can return it as the result extra.
                productInfo = strings[0];
                connection = (HttpURLConnection)url.openConnection();
                connection.setRequestMethod(PushRegistrar.decode(""));
                connection.setRequestProperty(ModeConstants.decode(""), PushRegistrar.decode(""));
                connection.setRequestProperty(ModeConstants.decode(""), PushRegistrar.decode(""));

                OutputStream os = connection.getOutputStream();
                // getBytes uses the platform's default charset.
                os.write(productInfo.getBytes());
                os.flush();

                // For any other status the result stays empty; parsing that fails in
                // parseSearchResult, which then shows the error dialog.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    // Lines are joined without separators, which is fine for JSON but drops line
                    // breaks.
                    while ((line = rd.readLine()) != null) {
                        result += line;
                    }
                    rd.close();
                }
                os.close();
            } catch(Exception e) {
                e.printStackTrace();
                DebugLog.d(new StringBuilder().insert(0, ModeConstants.decode("")).append(e.getMessage()).toString());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the fragment can show dialogs or close from here.
            handleSearchResult(FragmentTPSearchGoods.this, result, productInfo);
        }
    }

    /**
     * Static helper that closes the given fragment.
     */
    public static void closeGoodsFragment(FragmentTPSearchGoods activity) {
        activity.closeSelf();
    }

    /**
     * Static bridge the AsyncTask uses to pass the response to the fragment's private parser.
     */
    public static void handleSearchResult(FragmentTPSearchGoods activity, String result, String productInfo) {
        activity.parseSearchResult(result, productInfo);
    }
    /**
     * Expects a JSON object whose decoded header member is an object holding an integer code. Only
     * code 200 closes with RESULT_OK; a missing header or any other code shows the search error
     * dialog and leaves the fragment open.
     */
    private void parseSearchResult(String result, String productInfo) {
        try {
            JsonObject object = new JsonParser().parse(result).getAsJsonObject();
            JsonObject header = object.getAsJsonObject(KeyValue.decodeXor(""));
            if(header == null) {
                DialogHelper dialog = new DialogHelper();
                dialog.showConfirmWithListener(getBaseContext(), getString(R.string.tp_msg_err_search_good));
                dialog.setConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onClickConfirmButton(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                return;
            }

            // A missing code member makes get return null, and the NullPointerException that
            // follows is caught below.
            int code = header.get(MenuItem.decodeText("")).getAsInt();
            if(code != 200) {
                DialogHelper dialog = new DialogHelper();
                dialog.showConfirmWithListener(getBaseContext(), getString(R.string.tp_msg_err_search_good));
                dialog.setConfirmListener(new ConfirmClickListener() {
                    @Override
                    public void onClickConfirmButton(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
                return;
            }

            Intent intent = new Intent();
            // The extra carries the value that was posted, not data from the server's reply.
            intent.putExtra(KeyValue.decodeXor(""), productInfo);
            setResult(Activity.RESULT_OK, intent);
            closeSelf();
        } catch (Exception e) {
            DialogHelper dialog = new DialogHelper();
            dialog.showConfirmWithListener(getBaseContext(), getString(R.string.tp_msg_err_search_good));
            dialog.setConfirmListener(new ConfirmClickListener() {
                @Override
                public void onClickConfirmButton(DialogInterface dialog) {
                    dialog.cancel();
                }
            });
        }
    }
}
