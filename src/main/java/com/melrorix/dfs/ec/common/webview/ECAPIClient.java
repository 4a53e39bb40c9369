/*
 * Connects a web page to native screens. shouldOverrideUrlLoading catches each navigation.
 * App-scheme URLs go to web2app, which picks a handler by the URI authority (or by a substring for
 * a few commands), parses the query as JSON and calls into act; other URLs are loaded into
 * mTargetWebView. App-to-web calls run JavaScript in webView through loadUrl("javascript:...").
 * isLoginResult links the two directions: it starts true, so the first iamReady asks the page for
 * the store UID, and a later setUID from a /login/result URL sets it again.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.AppUriManager;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ECAPIClient extends WebViewClient {
  /**
   * View that the app2web calls run their JavaScript in; web2app replies go instead to the view
   * passed in by each callback.
   */
  protected WebView webView;

  /**
   * Receives ordinary navigations; while it is null, shouldOverrideUrlLoading loads nothing yet
   * still consumes every URL.
   */
  protected ECWebView mTargetWebView;

  protected ECBaseControl act;

  protected WeakReference<Activity> activityRef;

  private String PUSHIPIA_LOGINED = null;

  private Context context = null;
  /**
   * True until the next iamReady consumes it; setUID sets it again on a /login/result URL and
   * clears it on logout/success.
   */
  private boolean isLoginResult = true;


  /**
   * Called from onReceivedError to replace the failed page with an empty document.
   */
  private void hideErrorPage(WebView mWebView) {
    mWebView.loadData("<html></html>", "text/html", null);
  }

  /**
   * Reads the iamReady query as JSON, e.g. {"cart":"3","rate":"1300.5"} stores cart count 3 and
   * that rate string. A missing rate makes getString throw; the inner catch keeps "" so setRate is
   * skipped. A getDeviceModelName key with any non-null value also answers the page with the model
   * name.
   */
  private void parseCartAndDeviceModelName(WebView ms, String GetQuery) {
    JSONObject jo;
    try {
      jo = new JSONObject(GetQuery);
      // the exchange rate is only read when a cart count is present
      if (!jo.isNull("cart")) {
        String cartCount = jo.getString("cart");
        if (cartCount != null)
          ECUtil.writeCartCount(Integer.valueOf(cartCount));
        String rateStr = "";
        try {
          rateStr = jo.getString("rate");
        } catch (Exception e) {
        }

        if (rateStr != null && !"".equals(rateStr)) {
          ECUtil.setRate(rateStr);
        }
      }
      if (!jo.isNull("getDeviceModelName")) {
        web2app_getDeviceModelName(ms, GetQuery);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * Every URL is first passed to addStringForDevLogView. The authority then selects the command,
   * and the decoded query is handed to the chosen handler as its JSON argument; an unmatched URL
   * does nothing more.
   */
  private void web2app(WebView ms, String durl) {

    act.addStringForDevLogView(durl);

    Uri data = Uri.parse(durl);
    String host = data.getAuthority();
    String urlQuery = data.getQuery();

    if ("iamReady".equals(host)) {

      Logger.d("EC",
              "-- melrorix : ECWevViewClient : web2app : iamReady : url : " + durl
                      + " / isLoginResult == " + isLoginResult);

      // Clearing the flag here means later iamReady calls skip getStoreUID until setUID sets it
      // again.
      if (this.isLoginResult) {
        this.isLoginResult = false;
        app2web_call_getUID();
      }

      app2web_call_getKeyword();
      if (urlQuery != null) {
        parseCartAndDeviceModelName(ms, urlQuery);
        act.setDelayCartCount();
        act.setExchangeRate();
      }

      act.hideSplashRelativeLayout();

    } else if ("isLogined".equals(host)) {
      web2app_isLogined(ms, urlQuery);
    } else if ("updateCartNumber".equals(host)) {
      web2app_updateCartNumber(ms, urlQuery);
    } else if ("getDeviceModelName".equals(host)) {
      web2app_getDeviceModelName(ms, urlQuery);
    } else if ("showPushSettingView".equals(host)) {
      web2app_showPushSettingView(ms, urlQuery);
    } else if ("showAppSettingView".equals(host)) {
      web2app_showAppSettingView(ms, urlQuery);
    } else if ("getWeChatAppId".equals(host)) {
      web2app_getWeChatAppId(ms, urlQuery);
    } else if ("setUID".equals(host)) {
      web2app_setUID(ms, durl, urlQuery);
    } else if ("goToCnApp".equals(host)) {
      web2app_goToCnApp(ms, urlQuery);
    } else if ("showBarcodeSearchView".equals(host)) {
      web2app_showBarcodeSearchView(ms, urlQuery);
    } else if ("showVoiceSearchView".equals(host)) {
      web2app_showVoiceSearchView(ms, urlQuery);
    } else if ("setBuyProduct".equals(host)) {
      web2app_setBuyProduct(urlQuery);
    } else if (durl.contains("callLongPressMenu")) {
      Logger.d("Integration_log", "Call \u25b6\u25b6\u25b6 web2app_callLongPressMenu");
      web2app_callLongPressMenu(ms, durl);
    } else if ("setKeyword".equals(host)) {
      web2app_setKeyword(ms, durl);
    } else if ("setLayerPopup".equals(host)) {
      web2app_setLayerPopup(ms, durl, urlQuery);
    } else if ("setMainPopupContentHeight".equals(host)) {
      web2app_setMainPopupContentHeight(ms, urlQuery);
    } else if (durl.contains("showAniLoading")) {
      web2app_showAniLoading(ms, durl);
    } else if (durl.contains("dismissAniLoading")) {
      web2app_dismissAniLoading(ms, durl);
    }
  }

  private void web2app_callLongPressMenu(WebView ms, String durl) {
    try {
      String[] str = durl.split(":");
      String orderId = str[2];
      String key = str[3];
      if(orderId.isEmpty() || key.isEmpty()){
        Logger.i("EC", "-- web2app_callLongPressMenu : " + orderId + ", " + key);
        return;
      }
      act.callLongPressMenu(orderId, Integer.valueOf(key));
    } catch (Exception e) {
      Logger.e("EC", "-- web2app_callLongPressMenu : " + e.toString());
    }
  }

  /**
   * Dismisses loading dialog type 2, the same type web2app_showAniLoading shows.
   */
  private void web2app_dismissAniLoading(WebView ms, String durl) {
    act.loadingCustomDialogDismiss(2);
  }

  /**
   * Calls a no-argument page function named in JSON: {"functionName":"refresh"} loads
   * "javascript:refresh();".
   */
  private void web2app_excuteWebviewFunction(WebView ms, String postUrl) {
    try {
      JSONObject jo;
      jo = new JSONObject(postUrl);
      String functionName = jo.getString("functionName");
      ms.loadUrl("javascript:" + functionName + "();");
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Answers the page by calling webDeviceModelName with Build.MODEL inside single quotes.
   */
  private void web2app_getDeviceModelName(WebView ms, String GetQuery) {
    String model = Build.MODEL;
    ms.loadUrl("javascript:webDeviceModelName('" + model + "');");
  }

  /**
   * Same reply pattern as the model name, using the app id from act.
   */
  private void web2app_getWeChatAppId(WebView ms, String GetQuery) {
    String appId = act.getWeChatAppId();
    ms.loadUrl("javascript:webWeChatAppId('" + appId + "');");
  }

  /**
   * A missing UID makes getString throw, and the catch then skips every later step, including
   * loginResultOnPageFinished. employee is optional; only "true", in any letter case, marks staff.
   * A UID counts as logged in when it is longer than two characters and is not "anonymous", so
   * "ab" and "anonymous" both set the logged-out tab bar. Both country branches run the same
   * steps.
   */
  private void web2app_setUID(WebView ms, String durl, String urlQuery) {
    JSONObject jo;
    String uid = "";
    String countryCode = "";
    String melrorixBizzYn = "";
    try {
      jo = new JSONObject(urlQuery);
      countryCode = act.getLocaleString("COUNTRY_URL");
      uid = jo.getString("UID");
      melrorixBizzYn = "";

      try {
        melrorixBizzYn = jo.getString("employee");
      } catch (Exception e) {
      }

      String dgUid = ECUtil.getDgUuid(context, ECConstants.uriManager.ecBaseUrl());
      if (melrorixBizzYn != null && "true".equalsIgnoreCase(melrorixBizzYn)) {
        act.setMelrorixStaff(true);
      } else {
        act.setMelrorixStaff(false);
      }

      if ("ko".equals(countryCode)) {
        if (uid != null) {
          if (uid.length() > 2 && !("anonymous".equals(uid))) {
            act.setBottomTabbarLogin();
            act.setDelayCartCount();
          } else {
            act.setBottomTabbarLogout();
            act.setDelayCartCount();
          }
        }

        // A /login/result URL sets isLoginResult so the next iamReady asks for the UID again;
        // logout/success clears it along with the staff flag.
        if (durl.contains("/login/result")) {
          this.isLoginResult = true;
        } else if (durl.contains("logout/success")) {
          act.setBottomTabbarLogout();
          this.isLoginResult = false;
          act.setMelrorixStaff(false);
        }
      } else {
        if (uid != null) {
          if (uid.length() > 2 && !("anonymous".equals(uid))) {
            act.setBottomTabbarLogin();
            act.setDelayCartCount();
          } else {
            act.setBottomTabbarLogout();
            act.setDelayCartCount();
          }
        }

        if (durl.contains("/login/result")) {
          this.isLoginResult = true;
        } else if (durl.contains("logout/success")) {
          act.setBottomTabbarLogout();
          this.isLoginResult = false;
          act.setMelrorixStaff(false);
        }
      }
      // Reached only when parsing succeeded; passes the UID together with the device id that
      // ECUtil.getDgUuid gives for the EC base URL.
      act.loginResultOnPageFinished(uid, dgUid);

    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  private void web2app_showAniLoading(WebView ms, String durl) {
    act.loadingCustomDialogShow(2);
  }

  private void web2app_showAppSettingView(WebView ms, String GetQuery) {
    act.showAppSettingView(true);
  }

  private void web2app_showBarcodeSearchView(WebView ms, String GetQuery) {
    act.showBarcodeSearchView();
  }

  /**
   * Both locale branches call getPushSettingView.
   */
  private void web2app_showPushSettingView(WebView ms, String GetQuery) {
    if ("ko".equals(act.getLocaleString("COUNTRY_URL"))) {
      act.getPushSettingView();
    } else {
      act.getPushSettingView();
    }

  }

  private void web2app_showVoiceSearchView(WebView ms, String GetQuery) {
    Logger.d("alskaejr", "durl 3");
    act.showVoiceSearchView();
  }

  private void web2app_goToCnApp(WebView ms, String GetQuery) {
    act.goToCnApp();
  }


  /**
   * Reports a purchase only for a non-empty orderID and a non-zero price, so
   * {"orderID":"A1","price":0} is ignored. Null or missing keys keep the defaults "" and 0.0.
   */
  private void web2app_setBuyProduct(String GetQuery) {
    JSONObject jo;
    try {
      jo = new JSONObject(GetQuery);
      String orderID = "";
      Double price = 0.0;
      if (!jo.isNull("orderID")) {
        orderID = jo.getString("orderID");
      }
      if (!jo.isNull("price")) {
        price = jo.getDouble("price");
      }

      if (!"".equals(orderID) && price != 0.0) {
        act.setBuyProduct(orderID, price);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onPageFinished(WebView poView, String postUrl) {
    super.onPageFinished(poView, postUrl);
    Logger.d("Integration_log", "API CLIENT onPageFinished() : " + postUrl);

    AppUriManager uriManager = ECConstants.uriManager;
     // For the two EC API pages, injects JavaScript that hands the whole html element, wrapped in
     // html tags, to window.Android.saveHTML with a different number per page; other pages trigger
     // nothing.
     if (postUrl.equalsIgnoreCase(uriManager.ecApiBasePathUrl() + "/isLoginUser")) {
      poView.loadUrl("javascript:window.Android.saveHTML(9000, '<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>');");
    } else if (postUrl.equalsIgnoreCase(uriManager.ecApiBasePathUrl() + "/recommendProduct")) {
      poView.loadUrl("javascript:window.Android.saveHTML(9001, '<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>');");
    }

  }

  @Override
  public void onPageStarted(WebView poView, String postUrl, Bitmap poFavIcon) {
    Logger.d("Integration_log", "API CLIENT onPageStarted() : " + postUrl);
  }

  /**
   * Closes loading dialog type 1 and blanks the view; failures there are only printed.
   */
  @Override
  public void onReceivedError(WebView poView, int errorCode, String description, String failingUrl) {
    try {
      act.loadingCustomDialogDismiss(1);
      hideErrorPage(poView);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onReceivedSslError(WebView poView, final SslErrorHandler handler, SslError error) {

    String sslErrorString = "";

    // The label is used only for the log: every primary error, listed or not, ends in
    // handler.cancel(), so the load never continues past an SSL error.
    switch (error.getPrimaryError()) {
      case SslError.SSL_UNTRUSTED:
        sslErrorString = "SSL UNTRUSTED";
        break;
      case SslError.SSL_EXPIRED:
        sslErrorString = "SSL EXPIRED";
        break;
      case SslError.SSL_IDMISMATCH:
        sslErrorString = "SSL ID DISMATCH";
        break;
      case SslError.SSL_NOTYETVALID:
        sslErrorString = "SSL NOT YET VALID";
        break;
      case SslError.SSL_DATE_INVALID:
        sslErrorString = "INVALID SSL DATE";
        break;
      case SslError.SSL_INVALID:
        sslErrorString = "SSL INVALID";
        break;
      default:
        sslErrorString = "SSL INVALID CERTIFICATION";
    }

    Logger.e("redfox", "OnReceivedSslError handler.cancel() : " + sslErrorString);

    handler.cancel();

  }

  /**
   * Returns true for every URL, so the view never navigates on its own. Each URL is dispatched to
   * web2app, loaded through act or mTargetWebView, or handed to an ACTION_VIEW intent; it is
   * dropped when mTargetWebView is null.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView poView, String postUrl) {
    Logger.d("Integration_log", "API CLIENT shouldOverrideUrlLoading() : " + postUrl);

    if (mTargetWebView != null) {
      if (ECUrlUtil.isAppScheme(postUrl)) {
        web2app(poView, postUrl);
        return true;
      }
      // URLs on the EC host under /comm/ are loaded through act with extra HTTP headers instead of
      // directly.
      if (postUrl.contains(ECConstants.uriManager.ecHost() + "/comm/")) {
        act.loadUrlAdditionalHttpHeaders(postUrl);
      } else {
        // Case-insensitive, so "UIEL=Desktop" also matches; the URL goes to act.startActivityEx as
        // an ACTION_VIEW intent, and hideMainPopup is skipped.
        if (postUrl.toLowerCase().contains("uiel=desktop")) {
          Intent browseIntent = new Intent();
          browseIntent.setAction(Intent.ACTION_VIEW);
          browseIntent.setData(Uri.parse(postUrl));
          act.startActivityEx(browseIntent);

          return true;
        }
        if (postUrl.contains("?nextUrl=/estore/kr/ko/category")) {
          postUrl = postUrl.replace("?nextUrl=/estore/kr/ko/category", "");
        }

        mTargetWebView.loadUrl(postUrl);

      }
      // Runs after both the /comm/ load and the direct load, but not for app-scheme or desktop
      // URLs, which return early.
      act.hideMainPopup(false);
    }


    return true;
  }


  /**
   * Nulls the context, both views and act; activityRef is left as it is.
   */
  public void clearMemory() {
    this.context = null;
    this.webView = null;
    this.mTargetWebView = null;
    this.act = null;
  }


  private void web2app_isLogined(WebView ms, String GetQuery) {
  }


  /**
   * Sets the cart badge from {"number":n}; a missing or null number changes nothing, and a
   * non-integer value throws JSONException, which is printed.
   */
  private void web2app_updateCartNumber(WebView ms, String postUrl) {
    JSONObject jo;
    try {
      jo = new JSONObject(postUrl);
      if (!jo.isNull("number")) {
        int number = jo.getInt("number");
        act.setCartCount(number);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }


  /**
   * Runs the page's getKeyword function in webView, not in the view that raised the callback.
   */
  public void app2web_call_getKeyword() {
    Logger.d("Integration_log", "App to Web :::: javascript:getKeyword()");
    webView.loadUrl("javascript:getKeyword();");
  }

  public void app2web_call_getUID() {
    Logger.d("Integration_log", "App to Web :::: javascript:getStoreUID()");
    webView.loadUrl("javascript:getStoreUID();");

  }

  /**
   * Parses the still-encoded query as JSON and URL-decodes only the name. Each % not followed by
   * two hex digits is first turned into %25 so URLDecoder does not reject it: "50%off" comes back
   * as "50%off", while "a%20b" and "a+b" both decode to "a b".
   */
  private void web2app_setKeyword(WebView webView, String durl) {
    try {
      Uri data = Uri.parse(durl);
      String query = data.getEncodedQuery();
      JSONObject jo = new JSONObject(query);
      String keywordName = jo.getString("name");
      String keywordUrl = jo.getString("url");

      String keyword = URLDecoder.decode(keywordName.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");


      act.setGnbSearchTxt(keyword, keywordUrl);
    } catch (JSONException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Passes the JSON status string to act.setLayerPopup; a missing status throws and is printed.
   */
  private void web2app_setLayerPopup(WebView ms, String durl, String urlQuery) {
    JSONObject jo;
    try {
      jo = new JSONObject(urlQuery);
      String type = jo.getString("status");
      act.setLayerPopup(type);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Needs both width and height; each is read as a string and parsed, so
   * {"width":320,"height":480} calls setMainPopupContentHeight(320, 480).
   */
  private void web2app_setMainPopupContentHeight(WebView ms, String urlQuery) {
    JSONObject jo;
    try {
      jo = new JSONObject(urlQuery);
      if (!jo.isNull("width") && !jo.isNull("height")) {
        int w = Integer.parseInt(jo.getString("width"));
        int h = Integer.parseInt(jo.getString("height"));
        act.setMainPopupContentHeight(w, h);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * paramContext must be an Activity, because it is cast for activityRef and any other Context
   * throws ClassCastException.
   */
  public ECAPIClient(Context paramContext, WebView mWebView, ECWebView target,
                     ECBaseControl parent) {
    this.context = paramContext;
    activityRef = new WeakReference<Activity>((Activity)paramContext);
    webView = mWebView;
    mTargetWebView = target;
    act = parent;
  }
}
