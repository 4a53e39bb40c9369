/*
 * Connects a WebView to an ECBaseControl host (act): it turns page lifecycle callbacks and link
 * clicks into calls on act, and it answers the page by loading javascript: URLs.
 * shouldOverrideUrlLoading decides for each URL whether to hand it to web2app (the app's custom
 * schemes), start an external Intent, reload it with extra headers, or let the WebView load it.
 * web2app then dispatches on the URI authority or a URL substring to small web2app_* helpers,
 * which mostly forward to act or reply through a page function. onPageStarted and onPageFinished
 * adjust the native GNB, progress bar, refresh, login flags and saved last URL, and both re-run
 * fnCustomHistoryBack. The callbacks share isLoginResult, currentUrl and the splash Handler;
 * clearMemory nulls context, webView and act, so callbacks that use them must not arrive after it.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.Constants;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ECWebView WebViewClient 처리를 한다.
 */
public class ECWebViewClient extends WebViewClient{
	private final String TAG = "WebViewClient";
	/**
	 * Cast to Activity in the constructor, so it must be an Activity; clearMemory nulls it, and
	 * onReceivedSslError checks it for null.
	 */
	private Context context;
	/**
	 * Host control that receives nearly every action; every web2app_* helper and page callback
	 * calls into it, so it must be non-null while the WebView is delivering callbacks.
	 */
	protected ECBaseControl act;
	protected WebView webView;
	/**
	 * Weak reference built from the same context; clearMemory does not touch it.
	 */
	protected WeakReference<Activity> activityRef;
	/**
	 * Starts true so the first iamReady after construction turns on third-party cookies. It is set
	 * true again whenever a /login/result URL is started, finished or reported by setUID, and
	 * false after iamReady uses it or on logout/success.
	 */
	private boolean isLoginResult = true;

	/**
	 * Last URL seen by onPageCommitVisible; a second commit of the same URL forces the view
	 * visible again. onPageFinished declares a local of the same name that hides this field there.
	 */
	String currentUrl="";

    /**
     * 생성자 함수
     *
     * @param context
     * @param _view
     * @param _act
     */
    public ECWebViewClient(Context context , WebView _view , ECBaseControl _act) {
		this.context = context;
		// The cast throws ClassCastException when context is not an Activity, for example an
		// application context, so construction fails early rather than at the first callback.
		activityRef = new WeakReference<Activity>((Activity) context);
    	this.webView = _view;
    	this.act = _act;
    }

	/**
	 * fnCustomHistoryBack compares this value with "OWNER_TRIP" to choose which bridge the
	 * redefined history functions call. This class returns "OWNER_EC", so the Android bridge is
	 * used unless a subclass overrides it.
	 */
	@NonNull
	public String getWebViewOwner(){
		return "OWNER_EC";
	}

	/* ==================================================================== */
	/* == public Method section */
	/* ==================================================================== */
	/**
	 * native 호출 시, parameter 를 page script로 넘겨줄때 호출한다.
	 *
	 * @param webView
	 * @param function
	 * @param objects
	 */
	public void callJavaScript(WebView webView, String function, Object... objects) {
		// Builds a javascript: URL that wraps the call in try/catch, so a missing page function
		// only logs to the console. Strings are put between single quotes as they are, and other
		// objects use their toString form. Example: function "f" with ("a", 3) gives
		// javascript:try{f('a',3)}catch(error){console.error(error.message);}, and with no objects
		// it calls f().
		StringBuilder builder = new StringBuilder();
		builder.append("javascript:try{");
		builder.append(function).append("(");
		// Empty before the first argument and "," afterwards, so commas appear only between
		// arguments.
		String preFix = "";

		for(Object o : objects) {
			builder.append(preFix);

			boolean isString = o instanceof String;
			if(isString) {
				builder.append("'");
			}
			builder.append(o);
			if(isString) {
				builder.append("'");
			}
			preFix = ",";
		}
		builder.append(")}catch(error){console.error(error.message);}");

		// Loading a javascript: URL runs the script in the current document without navigating
		// away from it.
		webView.loadUrl(builder.toString());
	}

	/**
	 * ECWebView | TPWebView 종료 시 memory leak을 방지하기 위해 webView | activity references을 삭제한다.
	 */
	public void clearMemory(){
    	// Only these three references are dropped; activityRef and the splash Handler stay. After
    	// this, any callback that calls act throws NullPointerException, while loadScript returns
    	// quietly because it checks webView.
    	context = null;
    	webView = null;
    	act = null;
    }

	/**
	 * Lets subclasses read the flag that iamReady, setUID and the page callbacks toggle.
	 */
	protected boolean isLoginResult() {
		return isLoginResult;
	}

	/* ==================================================================== */
	/* == private Method section */
	/* ==================================================================== */

	/**
	 * 랜딩 파라미터가 있는 URL 등에서 history back 스크립트 함수를 재정의한다.
     *
     * @param view
     * @param targetUrl
     */
    private void fnCustomHistoryBack(WebView view, String targetUrl) {
		// Runs at both start and finish of each load, because definitions injected into the old
		// document are discarded when the new document replaces it. A null URL does nothing.
		if (targetUrl == null)
			return;

		try {
			String strUrl;

			Uri uri = Uri.parse(targetUrl);

			Logger.d("Navigator", "CustomHistoryBack : " + targetUrl);

			// Two separate cases apply. The first covers URLs that Navigator reports as carrying a
			// landing parameter. The second covers URLs matching the payment-host or terms-page
			// substrings. Any other URL leaves the page's history functions untouched.
			if (uri != null && Navigator.hasLandingParameter(targetUrl)) {
				// An authority of null, for example for an opaque URI, becomes "" so the contains
				// checks below simply fail.
				strUrl = uri.getAuthority() == null ? "" : uri.getAuthority();

                /* Back Function 재선언
                 *  - (TP)신라면세점 Tipping History back
                 *  - (공통)Shillatrip History back
                 */
				String funcName;
				// An authority containing "tipping" redefines the page's own func_historyBack; any
				// other authority replaces window.history.back itself.
				if(strUrl.contains("tipping"))
					funcName = "func_historyBack";
				else
					funcName = "window.history.back";

				Logger.d("WebViewClient", "222 mama funcName : " + funcName);

				// For authorities containing "shillatrip", both history.go and history.back call
				// goServiceBack on the page's service bridge, and funcName is not used.
				if (strUrl.contains("shillatrip")) {
					view.loadUrl("javascript:history.go = function(){window.zenridor.goServiceBack()};");
					view.loadUrl("javascript:history.back = function(){window.zenridor.goServiceBack()};");
				} else {
					// script 문자열 안에 넣기 위해 역슬래시와 작은따옴표를 escape 한다.
					String escapedUrl = targetUrl.replace("\\", "\\\\").replace("'", "\\'");
					// Both redefinitions post the original target URL to the Android bridge, so a
					// back action in the page reaches native code together with that URL.
					// history.back is replaced here only when funcName is window.history.back.
					view.loadUrl("javascript:" + funcName + " = function(){window.Android.postMessage('" + escapedUrl + "')};");
					view.loadUrl("javascript:history.go = function(){window.Android.postMessage('" + escapedUrl + "')};");
				}
			} else if (targetUrl.contains("easypay.co.kr") || targetUrl.contains("/lalapay/terms?nextUrl=")) {
				Logger.d("Navigator", "Add JavaScript History : " + targetUrl);

				// Owners reporting OWNER_TRIP route back navigation to goServiceBack; the EC owner
				// calls goBackSteps on the Android bridge.
				String funcGoBacks = "OWNER_TRIP".equals(getWebViewOwner()) ? "window.zenridor.goServiceBack()" : "window.Android.goBackSteps()";

				view.loadUrl("javascript:history.go = function(){" + funcGoBacks + "};");
				view.loadUrl("javascript:history.back = function(){" + funcGoBacks + "};");
			}
		} catch (UnsupportedOperationException e) {
			// Only UnsupportedOperationException is caught here; any other runtime exception
			// propagates into the WebView callback that called this method.
			Logger.e("Navigator", "fnCustomHistoryBack error : " + e.getMessage());
        }
    }

	/**
	 * CookieManager 에 저장된 domain의 Cookie를 Json형태로 변형
	 *
	 * @param context
	 * @param domainName
	 * @return
	 */
	public static String getCookiesToJson(Context context, String domainName) {
		// Returns "" when the domain has no cookie or building the JSON throws.
		String result = "";
		try {
			// CookieSyncManager.getInstance throws IllegalStateException unless createInstance has
			// run, so this call also prepares the sync calls made elsewhere in this class.
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			String cookieString = cookieManager.getCookie(domainName);
			if (cookieString != null && !"".equals(cookieString)) {
				JSONObject cookie = new JSONObject();
				// The cookie string is a list of name=value pairs separated by ";". Splitting on
				// "=" with a limit of 2 keeps any "=" inside the value: "a=1; b=x=y" becomes
				// {"a":"1","b":"x=y"}, and "c" with no "=" maps to "". Names are trimmed, values
				// are not, and a later duplicate name overwrites the earlier one.
				String[] cooks = cookieString.split(";");
				for (int i = 0; i < cooks.length; i++) {
					String[] c = cooks[i].split("=", 2);
					cookie.put(c[0].trim(), c.length > 1 ? c[1] : "");
				}
				result = cookie.toString();
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Web App 공통 에러 페이지를 Hide 한다
	 *
	 * @param webView
	 * @param targetURL
	 */
	private void hideErrorPage(WebView webView, String targetURL) {
		// Loading is stopped first so the error page is abandoned before loadUrl retries the same
		// URL.
		webView.stopLoading();
		webView.loadUrl(targetURL);
		Logger.d("hideErrorPage ::reload", targetURL + " ");
	}

	/**
	 * 마지막 URL로 저장하지 않을 URL인지 확인한다.
	 *
	 * @param currentUrl
	 * @return boolean
	 */
	private boolean isNotSaveUrl(String currentUrl) {
		// True marks a URL that onPageFinished must not store as the last visited URL: login and
		// logout pages, category, detail, search, settings, social and game screens. A null URL
		// returns false.
		boolean isHistoryBackSkipUrl = false;

		if (currentUrl == null)
			return isHistoryBackSkipUrl;

		// The three login and logout checks are case-insensitive. Every other check is a
		// case-sensitive substring match, except category, which must start with ecHost() followed
		// by /category.
		if (currentUrl.toLowerCase().contains("/login")
				|| currentUrl.toLowerCase().contains("/login/result")
				|| currentUrl.toLowerCase().contains("logout/success")
				|| currentUrl.startsWith(ECConstants.uriManager.ecHost() + "/category")

				|| currentUrl.contains("/myMenu") // 마이신라 올 메뉴
				|| currentUrl.contains("/tipping/redirect")// 팅 redirect
				|| currentUrl.contains("/totalSearch/") // 통합검색 & 검색중 화면

				// 디테일 페이지
				|| currentUrl.contains("/frontDetail/")

				|| currentUrl.contains("/setting/basic")// 기본설정
				|| currentUrl.contains("/setting/detail")// 기본설정
				|| currentUrl.contains("/search/brandSearch")// 브랜드 검색

				// 테마페이지
				|| currentUrl.contains("/myshop/thema/detail")

				// 댓글페이지
				|| currentUrl.contains("/common/replyList?")

				// 신고
				|| currentUrl.contains("/report/report?")

				// 팔로잉 1, 2, 3 단계
				|| currentUrl.contains("/friend/following")
				|| currentUrl.contains("/friend/follower")
				|| currentUrl.contains("/friend/friend")

				// 게임 1단계(게이트페이지), 2단계(게임실행페이지)
				|| currentUrl.contains("/gateway")
				|| currentUrl.contains("clubgamegate")

				// 검색
				|| currentUrl.contains("/search")
		) {
			isHistoryBackSkipUrl = true;
		}

		return isHistoryBackSkipUrl;
	}

	/**
	 * Cart & DeviceModel 정보 파싱한다.
	 *
	 * @param webView
	 * @param queryStr
	 */
	private void parseCartAndDeviceModelName(WebView webView, String queryStr) {
		// queryStr must be the text of a JSON object. Any parse or number failure is caught and
		// printed, and it also skips act.setCartCount at the end.
		try {
			JSONObject jsonParser = new JSONObject(queryStr);
			String cartText = "";
			int cartCount = 0;

			// The rate is read only inside this branch, so JSON that has a rate but no cart leaves
			// the rate unchanged. A cart of "" counts as 0, "12" as 12, and "abc" throws
			// NumberFormatException, skipping both cart writes.
			if (!jsonParser.isNull("cart")) {
				cartText = jsonParser.getString("cart");
				if (!TextUtils.isEmpty(cartText)) {
					cartCount = Integer.parseInt(cartText);
				}

				// Cart Number Write
				ECUtil.writeCartCount(cartCount);
				
				String rateText = "";
				try {
					// getString throws when rate is missing; the empty catch turns that into "",
					// so setRate is skipped.
					rateText = jsonParser.getString("rate");
				} catch(Exception e) {}
				if (!TextUtils.isEmpty(rateText)) {
					ECUtil.setRate(rateText);
				}
			}

			if (!jsonParser.isNull("getDeviceModelName")) {
				// Any non-null getDeviceModelName key makes the app answer the page with
				// Build.MODEL; the key's value is not read.
				web2app_getDeviceModelName(webView, queryStr);
			}

			// BottomTabBar CartNumber
			act.setCartCount(cartCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * webview URL Scheme을 처리한다.
	 * web에서 zenridorUrl Scheme event 호출 시 처리해주도록 한다.
	 *
	 * @param webView
	 * @param url
	 */
	private void web2app(WebView webView, String url) {
		// The order of the dispatch matters, because authority equality checks and url.contains
		// checks are interleaved and the first match wins. For example, a URL containing
		// "openPopUpWebView" also contains "openPopUp", but it reaches openPopUpWebViewTop because
		// that test comes first; "openPostingToEC" is likewise tested before "openPosting".
		act.addStringForDevLogView(url);

		// Escapes a % that is not followed by two hex digits, so URI decoding cannot fail on it:
		// "50%off" becomes "50%25off", while "%2F" is left as it is.
		url = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
		url = url.replaceAll("#", "%23");
		Uri uri = Uri.parse(url);
		String authority = uri.getAuthority();
		String query = uri.getQuery();
		Logger.i("Scheme",
				"getScheme is " + uri.getScheme() + ", getLastPathSegment is " + uri.getLastPathSegment());
		Logger.v("Scheme",
				"Authority is " + authority + ", Query is " + query);
		
		// Authorities that ECUrlUtil lists as special skip the table below and go straight to
		// act.executeScheme with the decoded query.
		if (ECUrlUtil.isSpecialScheme(authority)) {
			Logger.i("Scheme", "Scheme is " + authority + ", Query is " + query);
			act.executeScheme(authority, query);
			return;
		}
		
		// iamReady is the page's ready signal. It runs the cookie step once, requests the store
		// UID, applies cart and rate data, hides the splash, shows or switches the TP layout and
		// re-enables scrolling.
		if ("iamReady".equals(authority)) {
			Logger.d("Scheme",
					"-- melrorix : ECWevViewClient : web2app : iamReady : url : " + url + " / isLoginResult == " + isLoginResult);

			act.executeScheme("iamReady", "");
			// The flag makes the third-party cookie setup run once for each construction or login
			// result; it is cleared as soon as it has been used.
			if (isLoginResult)
			{
				isLoginResult = false;
				// setAcceptThirdPartyCookies exists from Lollipop, so older versions skip the
				// cookie step but still clear the flag.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
					CookieSyncManager.getInstance().sync();
				}
			}

			// Signup pages stop here, after the cookie step, so the UID request, cart parsing,
			// splash hiding and the scroll re-enable are all skipped.
			if (webView.getUrl() != null && webView.getUrl().contains("/signup/")) {
				return;
			}

			// iamReady Cart info 파싱전 앱->웹으로 정보를 넘겨준다.
			new android.os.Handler().postDelayed(this::app2web_call_getUID, 300);

			// With no query, the cart count and exchange rate keep their current values.
			if (query != null) {
                // Cart 정보 & DeviceModelName 파싱
                parseCartAndDeviceModelName(webView, query);

                // Delay Cart Number
                act.setDelayCartCount();

                // SetExchangeRate
                act.setExchangeRate();
            }

			// 스플래시로고 제거
			act.hideSplashRelativeLayout();

			// Tipping 식별자 전달
			if (ECUrlUtil.isLoginWithTipping(webView.getUrl())) {
                // On a tipping login page the host runs tippingLogin; every other page shows the
                // TP layout instead.
                logMessageNavBar("Web2App::IamReady - Call ExecuteScheme (TIPPING LOGIN)");
                act.executeScheme("tippingLogin", "");
			} else {
				logMessageNavBar("Web2App::IamReady - Call ShowTPLayout - TRUE");
				act.showTPLayout(true);
			}

			// 스크롤, 키 이벤트 활성화
			act.stopScrollNKeyDown(true);

		} else if ("popupChk".equals(authority)) {
			// popupChk tells the host to check the next back press itself. onPageStarted and
			// shouldOverrideUrlLoading set this back to false on the next navigation.
			String strURL = webView.getUrl() != null? webView.getUrl(): "URL is NULL";
			Logger.i("CheckOnBack", "Init TRUE :: Scheme [ECWebView :: " + strURL + "]");
			act.setNeedCheckBackPress(true);
		} else if("goHistoryBack".equals(authority)) {
            String strURL = webView.getUrl() != null? webView.getUrl(): "URL is NULL";
            Logger.d("CheckOnBack", "Execute Scheme :: HistoryBack [ECWebView :: " + strURL + "]");
            act.executeHistoryBack();
        }
		else if ("isLogined".equals(authority)) {
			web2app_isLogined(webView, query);
		} else if ("updateCartNumber".equals(authority)) {
			web2app_updateCartNumber(webView, query);
		} else if ("getDeviceModelName".equals(authority)) {
			web2app_getDeviceModelName(webView, query);
		} else if ("showPushSettingView".equals(authority)) {
			web2app_showPushSettingView(webView, query);
		} else if ("showAppSettingView".equals(authority)) {
			web2app_showAppSettingView(webView, query);
		} else if ("getWeChatAppId".equals(authority)) {// web으로 AppID전달.
			web2app_getWeChatAppId(webView, query);
		} else if ("setUID".equals(authority)) {
			web2app_setUID(webView, url, query);
		} else if ("goToCnApp".equals(authority)) {
			web2app_goToCnApp(webView, query);
		} else if ("showBarcodeSearchView".equals(authority)) {
			web2app_showBarcodeSearchView(webView, query);
		} else if ("showVoiceSearchView".equals(authority)) {
			web2app_showVoiceSearchView(webView, query);
		} else if ("setBuyProduct".equals(authority)) {// 주문완료 시 등록한 product정보를 save시킨다.
			web2app_setBuyProduct(query);
		} else if ("showLayerEventList".equals(authority)) {
			act.setLayerEventListData(query);
		} else if ("showLayerTodayBenefitList".equals(authority)) {
			act.setLayerTodayBenefitListData(query);
		} else if ("showFilterLayout".equals(authority)) {
			act.showFilterLayout(true);
		} else if ("hideFilterLayout".equals(authority)) {
			act.showFilterLayout(false);
		} else if ("showAirportInfo".equals(authority)) {
			act.showAirportInfo();
		} else if (url.contains("callLongPressMenu")) {
			Logger.d("WebViewClient", "Call ▶▶▶ web2app_callLongPressMenu");
			web2app_callLongPressMenu(webView, url);
		} else if ("setKeyword".equals(authority)) {
			web2app_setKeyword(webView, url, query);
		} else if ("setLayerPopup".equals(authority)) {//레이어 팝업 상태 전달
			web2app_setLayerPopup(webView, url, query);
		} else if (url.contains("showAniLoading")) {
			web2app_showAniLoading(webView, url);
		} else if (url.contains("dismissAniLoading")) {
			web2app_dismissAniLoading(webView, url);
		} else if ("talkPopup".equals(authority)) {
			web2app_consultingTalk(webView, query);
		} else if ("counselTalk".equalsIgnoreCase(authority)
				&& "newMessage".equalsIgnoreCase(uri.getLastPathSegment())) {
			web2app_newCounselTalk();
		} else if ("showPushKeywordSettingView".equals(authority)) {
            act.showAppSettingView(true, true);
        } else if (url.contains("showBankingApp")) {
			act.showBankingApp(query);
		} else if (url.contains("copyBankNumToClipboard")) {
			act.copyBankNumToClipboard(query);
		} else if (url.contains("goGateMainLanding")) {
			act.goGateMainLanding();
		} else if (url.contains("showContentCopyAgreeSettings")) {
			act.showContentCopyAgreeSettings();
		} else if (url.contains("showContentCopyAgreeGuide")) {
			act.showContentCopyAgreeGuide();
		} else if (url.contains("showSrewardsPushSettingView")) {
			act.showAppSettingView(true,false);
		} else if (url.contains("searchDetail")) {
			act.searchDetail(url);
		} else if (url.contains("showPopupWebview")) {
			act.executeScheme("showPopupWebview", url);
		} else if (url.contains("hidePopupWebview")) {
			act.executeScheme("hidePopupWebview", url);
		} else if (url.contains("openPopUpWebView")) {
			web2app_openPopUpWebViewTop(webView, url);
		} else if (url.contains("showFullPopup")) {
			web2app_openPopUpWebViewTop(webView, url + "&style=full");
		} else if (url.contains("openPopUp")) {
			// Tested after openPopUpWebView, so only other URLs containing "openPopUp" reach
			// act.showPopupWebview.
			web2app_openPopupWebView(webView, url);
		} else if (url.contains("closePopUp")) {
			web2app_closePopupWebView(webView, url);
		} else if (url.contains("backPopUp")) {
			web2app_backPopupWebView();
		} else if (url.contains("openMenu")) {
			web2app_openMenu();
		} else if (url.contains("goSearch")) {
			web2app_goSearch();
		} else if (url.contains("toast")) {
			web2app_toastMsg(webView, url);
		} else if (url.contains("goBack")) {
			web2app_goBack();
		} else if (url.contains("showBottomMenu")) {
			web2app_showBottomMenu(webView, url);
		} else if (url.contains("showPhotoGallery")) {
			web2app_showPhotoGellery(webView, url);
		} else if (url.contains("showVideoGallery")) {
			web2app_showVideoGellery(webView, url);
		} else if (url.contains("searchGood")){
			web2app_searchGood();
		} else if(url.contains("setIsUploadToWifi")) {
			web2app_setIsUploadToWifi(webView, url);
		} else if(url.contains("getIsUploadToWifi")) {
			web2app_getIsUploadToWifi();
		} else if (url.contains("openPostingToEC")){
			web2app_openPostingToEC(webView, url);
		} else if (url.contains("openPosting")){
			web2app_openPosting(webView, url);
		} else if (url.contains("viewPosition")) {
			web2app_viewPosition(webView, url);
		} else if (url.contains("loginY")) {
			web2app_loginY(webView, url);
		} else if (url.contains("loginN")) {
			web2app_loginN();
		} else if (url.contains("updateMyNewsNum")) {
			web2app_updateMyNewsNum(webView, url);
		} else if (url.contains("showMediaPlayer")){
			web2app_showMediaPlayer(webView, url);
		} else if (url.contains("showNativePlayer")){
			web2app_showNativePlayer(webView, url);
		} else if (url.contains("countCartToTP")){ //장바구니 클릭 개수 파악
			web2app_countCartToTp(webView, url);
		} else if (url.contains("blackCustomer")){ //블랙 컨슈머 처리
			web2app_blackCustomer(webView, url);
		} else if (url.contains("showTpTopMenu")) { //Tipping TopMenu를 보이도록 처리
			web2app_showTpTopMenu(webView, url);
		} else if (url.contains("closeTpTopMenu")) { //Tipping TopMenu를 숨기도록 처리
			web2app_closeTpTopMenu(webView, url);
		} else if (url.contains("fnTipping")){
			web2app_fnTipping(webView, url);
		} else if (url.contains("showGateMenu")){	//GateMenu 보이도록 처리
			web2app_showGateMenu();
		}  else if (url.contains("goDetailGoodToEC")){
			web2app_goDetailGoodToEC(webView, url);
		}  else if ("snsLogin".equalsIgnoreCase(authority)){ // SNS 로그인
			web2app_snsLogin(query);
		} else if ("goOtherService".equalsIgnoreCase(authority)) {
			web2app_goOtherService(uri);
		} else if ("contentsSharing".equalsIgnoreCase(authority)) {
			web2app_contentsSharing(uri);
		} else if ("watchLaLaTV".equalsIgnoreCase(authority)) {	//LALATV 스트리밍
			web2app_watchLalaTv(uri);
		} else if (url.contains("isSmilePayExists")) {
			// Probes for the package by name. NameNotFoundException leaves "N", and the answer
			// goes back through the page's isSmileAppInstalled function.
			PackageManager pm = context.getPackageManager();
			String id = "N";

			try {
				pm.getPackageInfo("com.mysmilepay.app", PackageManager.GET_ACTIVITIES);
				id = "Y";
			} catch(PackageManager.NameNotFoundException e) {

			}

			loadScript("isSmileAppInstalled('"+id+"')");
		}
		else {
			// URLs that match nothing above fall back to the host. The three listed hosts all
			// start the same act.webBfcmStart flow, and any other URL is ignored.
			String host = uri.getHost();
			if ("appDTexec".equalsIgnoreCase(host)) {
				web2app_webBfcmStart(url);
			} else if ("appBFexec".equalsIgnoreCase(host)) {
				web2app_webBfcmStart(url);
			} else if ("webBFstart".equalsIgnoreCase(host)) {
				web2app_webBfcmStart(url);
			}
		}
	}

    private void web2app_backPopupWebView() {
        act.backPopupWebview();
	}

	private void web2app_blackCustomer(WebView webView, String query) {
		act.blackCustomer(query);
	}

	private void web2app_callLongPressMenu(WebView webView, String url) {
		try {
			String[] values = url.split(":");
			String type = values[2];
			String id = values[3];

			if (type.isEmpty() || id.isEmpty()) {
				Logger.i("EC", "-- web2app_callLongPressMenu : " + type + ", " + id);
				return;
			}

			act.callLongPressMenu(type, Integer.parseInt(id));
		} catch (Exception e) {
			Logger.e("EC", "-- web2app_callLongPressMenu : " + e.toString());
		}
	}

	private void web2app_closePopupWebView(WebView webView, String param) {
		act.closePopupWebview(param);
	}

	private void web2app_closeTpTopMenu(WebView webView, String url) {
		act.closeTpTopMenu();
	}

	/**
	 * The query must be JSON with both url and param; a missing key throws JSONException and
	 * nothing is opened.
	 */
	private void web2app_consultingTalk(WebView webView, String query) {
		try {
			JSONObject jsonObject = new JSONObject(query);
			String url = jsonObject.getString("url");
			String param = jsonObject.getString("param");
			Logger.d("WebViewClient", "@@@@@@@@@@@@@@@@@@@@ url : " + url + "\n@@@@@@@@@@@@@@@@@ param : " + param);
			act.goConsultingTalk(url, param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_contentsSharing(Uri uri) {
		// getQueryParameter returns the decoded value; when contentsUrl is absent, nothing is
		// shared.
		String contentsUrl = uri.getQueryParameter("contentsUrl");
		if (contentsUrl == null) return;
		act.contentsSharing(contentsUrl);
	}

	private void web2app_countCartToTp(WebView webView, String url) {
		act.countCartToTp(url);
	}

	private void web2app_dismissAniLoading(WebView webView, String url) {
		act.loadingCustomDialogDismiss(2);
	}

	private void web2app_excuteWebviewFunction(WebView webView, String query) {
		try {
			JSONObject jsonObj = new JSONObject(query);
			String functionName = jsonObj.getString("functionName");
			String scriptCode = "javascript:" + functionName + "();";
			webView.loadUrl(scriptCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_fnTipping(WebView webView, String url) {
		act.fnTipping(url);
	}

	private void web2app_getDeviceModelName(WebView webView, String queryStr) {
		// Build.MODEL is placed between quotes as it is and delivered through the page's
		// webDeviceModelName function.
		String scriptCode = "javascript:webDeviceModelName('" + Build.MODEL + "');";
		webView.loadUrl(scriptCode);
	}

	private void web2app_getIsUploadToWifi() {
		act.getIsUploadToWifi();
	}

	private void web2app_getWeChatAppId(WebView webView, String authority) {
		// The app id supplied by act is delivered through the page's webWeChatAppId function.
		String scriptCode = "javascript:webWeChatAppId('" + act.getWeChatAppId() + "');";
		webView.loadUrl(scriptCode);
	}

	private void web2app_goBack() {
		act.goBack();
	}

	private void web2app_goDetailGoodToEC(WebView webView, String url){
		act.goDetailGoodToEC(url);
	}

	private void web2app_goOtherService(Uri uri) {
		String from = uri.getQueryParameter("from");
		String to = uri.getQueryParameter("to");
		String url = uri.getQueryParameter("url");

		// to and url are required. from may be null and is passed as it is to
		// ECUtil.getOtherServiceUrl, which builds the final address.
		if (to == null || url == null) return;
		act.goOtherService(from, to, ECUtil.getOtherServiceUrl(from, to, url));
	}

	private void web2app_goSearch() {
		act.goSearch();
	}

	private void web2app_goToCnApp(WebView webView, String query) {
		act.goToCnApp();
	}

	private void web2app_goToWholesaleView(WebView webView, String authority) {
		// Reached from onPageStarted when the wholesale main URL starts loading inside the EC main
		// activity.
		act.goToWholesaleView();
	}

	private void web2app_isLogined(WebView webView, String query) {

	}

	private void web2app_loginN() {
		act.loginN();
	}

	private void web2app_loginY(WebView webView, String url) {
		act.loginY(url);
	}

	private void web2app_newCounselTalk() {
		act.toggleConsultingTalkNewIC(true);
	}

	private void web2app_openMenu() {
		act.openMenu();
	}

	private void web2app_openPopUpWebViewTop(WebView webView, String url) {
		act.openPopUpWebViewTop(url);
	}

	private void web2app_openPopupWebView(WebView webView, String url) {
		act.showPopupWebview(url);
	}

	private void web2app_openPosting(WebView webView, String url) {
		act.openPosting(url);
	}

	private void web2app_openPostingToEC(WebView webView, String url) {
		act.openPostingToEC(url);
	}

	private void web2app_searchGood() {
		act.searchGood();
	}

	/**
	 * Reports a purchase only when orderID is non-empty and price is non-zero. For example,
	 * {"orderID":"A1","price":0} is dropped, while {"orderID":"A1","price":12.5} reports 12.5.
	 * Malformed JSON or a non-numeric price is printed and ignored.
	 */
	private void web2app_setBuyProduct(String query) {
		double price = 0;
		String orderID = "";
		try {
			JSONObject jsonObj = new JSONObject(query);
			if (!jsonObj.isNull("orderID"))
				orderID = jsonObj.getString("orderID");
			if (!jsonObj.isNull("price"))
				price = jsonObj.getDouble("price");
			if (!TextUtils.isEmpty(orderID) && price != 0) act.setBuyProduct(orderID, price);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_setIsUploadToWifi(WebView webView, String url) {
		act.setIsUploadToWifi(url);
	}

	private void web2app_setKeyword(WebView webView, String url, String query) {
		// URL의 인코딩된 Query 전체를 먼저 파싱하고, 실패하면 전달받은 query로 다시 파싱한다.
		try {
			// getEncodedQuery keeps percent escapes, so this first attempt parses the raw query
			// text. If that text is not valid JSON, the JSONException falls through to the decoded
			// query below.
			Uri pagerUri = Uri.parse(url.replaceAll("#", "%23"));
			String encodedQuery = pagerUri.getEncodedQuery();
			JSONObject jsonObj = new JSONObject(encodedQuery);
			String text = jsonObj.getString("name");
			String linkUrl = jsonObj.getString("url");
			// Stray % signs are repaired as in web2app before name is URL-decoded, so "a%20b"
			// becomes "a b" and "50%" stays "50%"; a "+" also becomes a space. linkUrl is passed
			// on undecoded.
			text = URLDecoder.decode(text.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
			act.setGnbSearchTxt(text, linkUrl);
			return;
		} catch (JSONException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		try{
			JSONObject jsonObj = new JSONObject(query);

			String text = jsonObj.getString("name");
			String linkUrl = jsonObj.getString("url");
			text = URLDecoder.decode(text.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
			act.setGnbSearchTxt(text, linkUrl);
		} catch(JSONException e2){
			e2.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	private void web2app_setLayerPopup(WebView webView, String url, String query) {
		try {
			// status is required; the JSON is parsed from the query that web2app has already
			// decoded.
			JSONObject jsonObj = new JSONObject(query);
			String status = jsonObj.getString("status");

			act.setLayerPopup(status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_setUID(WebView webView, String targetUrl, String query) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(query);
			final String country = act.getLocaleString("COUNTRY_URL");
			// UID is required; a missing key ends the whole method through JSONException and
			// leaves the login state unchanged.
			final String UID = jsonObj.getString("UID");
			String isStaff = "";
			try {
				// employee is optional; a missing value becomes "", which counts as not staff
				// below.
				isStaff = jsonObj.getString("employee");
			} catch (Exception e) {}

			// App에서 UUID를 가져온다.
			final String uuid = ECUtil.getDgUuid(context, ECConstants.uriManager.ecBaseUrl());
			// Only "true", in any letter case, marks the user as staff.
			act.setMelrorixStaff("true".equalsIgnoreCase(isStaff) ? true : false);

			// Both branches run the same steps and differ only in their log text.
			if ("ko".equals(country)) {

				// A UID longer than two characters that is not "anonymous" counts as logged in and
				// is saved as LOGIN_UID. For example, "ab" or "anonymous" sets the tab bar to
				// logged out. The cart count is requested in both cases.
				if (UID.length() > 2 && !"anonymous".equals(UID)) {
					SPUtil.setSharedPreference(context, "LOGIN_UID", UID);
					act.setBottomTabbarLogin();
					act.setDelayCartCount();		// Request Cart Count (본회원)
					Logger.d(TAG, "SP_LOGIN KR");
				} else {
					// Bottom MyPage Clear
					act.setBottomTabbarLogout();
					act.setDelayCartCount();		// Request Cart Count (비회원)
				}

                // targetUrl is the whole scheme URL, so this matches only when that URL contains
                // /login/result. logout/success also clears the staff flag that was set just
                // above.
                if (targetUrl.contains("/login/result")) {
					isLoginResult = true;
				} else if (targetUrl.contains("logout/success")) {
                    act.setBottomTabbarLogout();
                    isLoginResult = false;
                    act.setMelrorixStaff(false);
                }
				Logger.d(TAG, "Login Check KR");

			} else {

				if (UID.length() > 2 && !"anonymous".equals(UID)) {
					SPUtil.setSharedPreference(context, "LOGIN_UID", UID);
					act.setBottomTabbarLogin();
					act.setDelayCartCount();		// Request Cart Count (본회원)
					Logger.d(TAG, "SP_LOGIN");
				} else {
					// Bottom MyPage Clear
					act.setBottomTabbarLogout();
					act.setDelayCartCount();		// Request Cart Count (비회원)
				}

                if (targetUrl.contains("/login/result")) {
					isLoginResult = true;
				} else if (targetUrl.contains("logout/success")) {
                    act.setBottomTabbarLogout();
                    isLoginResult = false;
                    act.setMelrorixStaff(false);
                }
				Logger.d(TAG, "Login Check");

			}

			// Runs for every UID that was parsed, after the login state has been updated, passing
			// the uuid that ECUtil returned for the EC base URL.
			act.loginResultOnPageFinished(UID, uuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_showAniLoading(WebView webView, String url) {
		act.loadingCustomDialogShow(2);
	}

	private void web2app_showAppSettingView(WebView webView, String authority) {
		act.showAppSettingView(true);
	}

	private void web2app_showBarcodeSearchView(WebView webView, String authority) {
		act.showBarcodeSearchView();
	}

	private void web2app_showBottomMenu(WebView webView, String url) {
		act.showBottomMenu(url);
	}

	private void web2app_showGateMenu() {
		act.showGateMenu();
	}

	private void web2app_showMediaPlayer(WebView webView, String url){
		act.showMediaPlayer(url);
	}

	private void web2app_showNativePlayer(WebView webView, String query){ act.showNativePlayer(query); }

	private void web2app_showPhotoGellery(WebView webView, String url) {
		act.showPhotoLibrary(url);
	}

	private void web2app_showPushSettingView(WebView webView, String authority) {
		// Both country branches call the same method; only the KO branch logs.
		final String country = act.getLocaleString("COUNTRY_URL");
		if ("ko".equals(country)) {
			act.getPushSettingView();
			Logger.d(TAG, "ShowPushSettingView KO");
		} else {
			act.getPushSettingView();
		}
	}

	private void web2app_showTpTopMenu(WebView webView, String url) {
		act.showTpTopMenu(url);
	}

	private void web2app_showVideoGellery(WebView webView, String url) {
		act.showVideoLibrary(url);
	}

	private void web2app_showVoiceSearchView(WebView webView, String authority) {
		act.showVoiceSearchView();
	}

	private void web2app_snsLogin(String query) {
		act.snsLogin(query);
	}

	private void web2app_toastMsg(WebView webView, String url) {
		act.toastMsg(url);
	}

	private void web2app_updateCartNumber(WebView webView, String query) {
		Logger.d(TAG, "web2app_updateCartNumber @@@@@@@");
		try {
			// {"number":"20"}
			JSONObject jsonObj = new JSONObject(query);
			int number = 0;
			if (!jsonObj.isNull("number")) {
				// getInt accepts a JSON number or a numeric string such as "20". A non-numeric
				// value throws and the count stays as it was, and a missing or null number leaves
				// the cart count untouched.
				number = jsonObj.getInt("number");
				act.setCartCount(number);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_updateMyNewsNum(WebView webView, String url) {
		act.updateMyNewsNum(url);
	}

	private void web2app_viewPosition(WebView webView, String url) {
		act.viewPosition(url);
	}

	private void web2app_watchLalaTv(Uri uri) {
		if (uri == null) return;
		act.watchLalaTv(uri);
	}

	private void web2app_webBfcmStart(String url) {
		act.webBfcmStart(url);
	}

	/* iamReady 후, web의 getStoreUID() 호출 */
	public void app2web_call_getUID() {
		// Posted from iamReady after 300 ms; loadScript returns quietly if clearMemory has already
		// nulled the webView.
		Logger.d(TAG, "App to Web :::: javascript:getStoreUID()");
		loadScript("getStoreUID()");
	}

	/* ==================================================================== */
	/* == Override WebViewClient */
	/* ==================================================================== */
	/**
	 * 페이지 정상 visible 시 호출한다 -> WebView visible 전환한다.
	 *
	 * @param _view
	 * @param url url
	 */
	@Override
	public void onPageCommitVisible(WebView _view, String url) {
		super.onPageCommitVisible(_view, url);

		Logger.w("Navigator", "@@@@ OnPageVisible url:" + url);

		logMessageNavBar(":::::::::::::::::::: OnPageVisible :: url=" + url);

		// The callback exists from API 23; this guard also leaves currentUrl unchanged on older
		// versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			return;

		// Shows the view when it is hidden and the URL is a real new page, meaning not
		// about:blank, not the previous URL and not HTML text. It also shows the view whenever the
		// same URL commits twice in a row, as on a reload of the current page. The host then
		// receives webContentVisible.
		if ((_view.getVisibility() != View.VISIBLE &&
				(!url.equals("about:blank") && !url.equals(currentUrl) && !url.contains("</html>")))
				|| currentUrl.equals(url))  {
			_view.setVisibility( View.VISIBLE );
			Logger.d("WEB_VIEW", "WebView VISIBLE :: PageCommitVisible : " + url);
			act.executeScheme("webContentVisible", "");
		}

		currentUrl = url;
	}

	/**
	 * page load 완료 후, scheme 및 화면 상태를 처리한다.
	 *
	 * @param _view
	 * @param url url
	 */
	@Override
	public void onPageFinished(WebView _view, String url) {
		Logger.w("Navigator", "@@@@ OnPageFinished url:"+url);

		super.onPageFinished(_view, url);

		// The view's current URL, which can differ from the finished url after a redirect or
		// sub-load; it is used only to decide whether the refresh is complete.
		String currentUrl = _view != null && _view.getUrl() != null? _view.getUrl(): "";
		url = url != null? url: "";
		boolean isCheckAbnormalFinish = ECUrlUtil.isCheckAbnormalFinish(url);

		logMessageNavBar("::::: OnPageFinished :: url=" + url + " , CheckFinish" + isCheckAbnormalFinish);

		//onPageFinished Scheme 처리
		act.executeScheme("pageFinished", url);

		if (url.contains("kr/zh/auth/thirdparty/customer")) {
			// With no arguments this runs setValidPath() on the field webView, not on _view.
			callJavaScript(webView, "setValidPath");
		}

		// history back 스크립트 함수를 재정의한다.
		fnCustomHistoryBack(_view, url);

		// Replaces any previous touch listener with one that returns false, so touches are never
		// consumed here and reach the WebView normally.
		_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// refresh 완료 처리
		act.webviewRefreshFinish();

        // spinner stop
		act.stopLoadingSpinner();

		/* viewport meta 재설정 */
		if (ECConstants.uriManager.isEcDomain(url)) {
			// Writes the viewport content twice, ending at initial-scale 1.0; the first write with
			// a different scale makes the second one a real change of the attribute.
			StringBuilder script = new StringBuilder();
			script.append("javascript:(function(){")
				.append("document.querySelector(\"meta[name=viewport]\").setAttribute('content', 'width=device-width, initial-scale=0, maximun-scale=2.0, user-scalable=yes');document.querySelector(\"meta[name=viewport]\").setAttribute('content', 'width=device-width, initial-scale=1.0, maximun-scale=2.0, user-scalable=yes');") // Javascript
				.append("})();");

			webView.loadUrl(script.toString());
		}

		// Tipping Login .. ignore OnRefreshComplete
		if (ECUrlUtil.isLoginWithTipping(url)) {
			logMessageNavBar("OnPageFinished - Ignore OnRefreshComplete :: TIPPING LOGIN");
		}
		else {
			// For URLs that ECUrlUtil flags for the abnormal-finish check, refresh completes only
			// when the view's URL equals the finished url, so a finish belonging to a different
			// load is skipped. All other URLs always complete the refresh.
			if (isCheckAbnormalFinish) {
				if (currentUrl.equals(url)) {
					logMessageNavBar("OnPageFinished - MyPage , Cart :: Call OnRefreshComplete");
					act.onRefreshComplete(url);
				}
				else
					logMessageNavBar("OnPageFinished - MyPage , Cart :: WebURL = " + currentUrl);
			}
			else  {
				logMessageNavBar("OnPageFinished - Call OnRefreshComplete");
				act.onRefreshComplete(url);
			}
		}

		//webview spinner
		act.loadingCustomDialogDismiss(1);

		CookieSyncManager.getInstance().sync();

        // Mirrors onPageStarted. A login result re-arms the iamReady cookie step. Logout resets
        // the tab bar and the staff flag, returns the wholesale activity to the EC view and runs
        // the after-login talk check.
        if (url.contains("/login/result")) {
            isLoginResult = true;
        } else if (url.contains("logout/success")) {
            act.setBottomTabbarLogout();
            isLoginResult = false;
            act.setMelrorixStaff(false);
			if (act.getActivityType() == Constants.ACTIVITY_WHOLESALE)
				act.goToECView();
			act.checkAfterLoginTalk();
		}

		/* 질문 탭 검색은 통합 검색 페이지로 명시적 전환 */
		if (url.contains("/search") && url.contains("tab=question")) {
			StringBuilder sb = new StringBuilder();
			sb.append(url);
			sb.append(url.contains("?") ? "&" : "?");
			sb.append("open=N");
			act.searchDetail(sb.toString());
		}

		// Each finished load restarts a 2 s timer, so the splash hides 2 s after the latest
		// finish. Removing the pending callback first keeps only one run queued.
		if (!act.getSplashFlag()) {
			splash_handler.removeCallbacks(splash_runnable);
			splash_handler.removeCallbacks(null);
			splash_handler.postDelayed(splash_runnable, 2000);
		}

		// Passes the quoted string 'true', not a boolean, to mainWindowFlag after every finish.
		callJavaScript(webView, "mainWindowFlag", "true");

		// Only http(s) URLs on the EC or TP host are remembered. The EC test lowercases the URL,
		// while the TP save uses the URL's original case.
		if ( (url.startsWith("http://") || url.startsWith("https://")) &&
				( url.toLowerCase().contains(ECConstants.uriManager.ecHost()) || url.toLowerCase().contains(ECConstants.uriManager.tpHost()) )) {
			boolean isSave = !isNotSaveUrl(url);
			if (isSave) {
				if (url.toLowerCase().contains(ECConstants.uriManager.ecHost()))
					SPUtil.setSharedPreference(context, "pref_last_url_commerce", url);
				else if (url.contains(ECConstants.uriManager.tpHost()))
					SPUtil.setSharedPreference(context, "pref_last_url_tplatform", url);
			}

			if (url.contains("/frontDetail/")) {
				logMessageNavBar("OnPageFinished - Call ChangeECAndTP :: DETAIL url=" + url);
				act.changeECAndTP(url);
			}
		}
	}

	/**
	 * page loading 시작 시, scheme 및 GNB 상태를 처리한다.
	 *
	 * @param _view
	 * @param url url
	 * @param favicon
	 */
	@Override
	public void onPageStarted(WebView _view, String url, Bitmap favicon) {
		// Both _view and url must be present; otherwise the start is ignored.
		if (_view == null || url == null)
			return;

		Logger.w("Navigator", "@@@@ OnPageStarted url:" + url + " userAgent : " + _view.getSettings().getUserAgentString());

		logMessageNavBar("::::: OnPageStarted :: url=" + url);

		String compare = null;

		// compare is the service the view is on now: "tipping" when its URL contains "-tipping",
		// otherwise "ec". It stays null while the view has no URL, which turns off the
		// cross-service check.
		if(_view.getUrl() != null) {
			compare = _view.getUrl().contains("-tipping") ? "tipping" : "ec";
		}

		String target = CommonServiceNavigator.checkGoOtherServiceUrl(url);

		// A load of mallMainPopup is undone by going back, and none of the start processing runs.
		if (url.contains("mallMainPopup")) {
			_view.goBack();
			return;
		}

        // Applies only to an ECWebView class name. A load that belongs to another service goes
        // back here and is reopened through act.goOtherService, and no other start processing
        // runs.
        if (_view.getClass().getName().endsWith("ECWebView") && target != null && compare != null && !compare.equals(target)) {
            Logger.d(_view.getClass().getSimpleName(), "##### CommonServiceNavigator goOtherService #####\n" + compare + ", " + target + ", " + url);

            _view.goBack();
            act.goOtherService(compare, target, url);
            return;
        }

        // onPageStarted Scheme 처리
        act.executeScheme("pageStarted", url);

        // pageReloadCheck Scheme 처리
        act.executeScheme("pageReloadCheck", url);

        Logger.v("CheckOnBack", "Init FALSE page started ("+url+")");
        // Every new page clears the back-press check that popupChk may have set.
        act.setNeedCheckBackPress(false);

        // history back 스크립트 함수를 재정의한다.
        fnCustomHistoryBack(_view, url);

        /* viewport meta 추가 */
        if (ECConstants.uriManager.isEcDomain(url)) {
            // Appends a new viewport meta tag to head; onPageFinished later rewrites the first
            // viewport meta it finds.
            StringBuilder script = new StringBuilder();
            script.append("javascript:(function(){")
                    .append("var meta = document.createElement('meta');" +
                            "meta.name = 'viewport';" +
                            "meta.content = 'width=device-width, initial-scale=1.0, maximum-scale=3.0, user-scalable=yes';" +
							"var head = document.getElementsByTagName('head')[0];" +
							"head.appendChild(meta);") // Javascript
                    .append("})();");

            webView.loadUrl(script.toString());
        }

		// Ec:Webview에 App 기본 쿠키를 저장한다.
        if (_view.getClass().getName().endsWith("ECWebView")) {
			// Default app cookies are copied before an ECWebView page loads, so the first request
			// already carries them.
			ECUtil.appDefaultCookieCopyToWebview(context, act.getWeChatAppId(), ECConstants.uriManager.ecHost());
		}

		// Scrolling and key input stay off until iamReady turns them back on. Loading dialog 1
		// stays up until onPageFinished or onReceivedError dismisses it.
		act.stopScrollNKeyDown(false);
		act.loadingCustomDialogShow(1);

		if (url.startsWith("objcsaveimages://")) {
			_view.stopLoading();
		}

        // The wholesale main URL inside the EC main activity is diverted to the wholesale view.
        // The reverse case, a /login URL inside the wholesale activity, returns to the EC view.
        if (url.lastIndexOf(ECConstants.uriManager.URL_EC_WHOLESALE_MAIN) != -1 && act.getActivityType() == Constants.ACTIVITY_EC_MAIN) {
            _view.stopLoading();
            web2app_goToWholesaleView(_view, url);
        }

        if (url.lastIndexOf("/login") != -1 && act.getActivityType() == Constants.ACTIVITY_WHOLESALE) {
            _view.stopLoading();
            act.goToECView();
        }

        // A login result re-arms the iamReady cookie step. Otherwise, detail pages on the EC or TP
        // host switch the EC/TP mode as soon as they start.
        if (url.contains("/login/result")) {
            isLoginResult = true;
            act.checkAfterLoginTalk();
        } else if ((url.startsWith("http://") || url.startsWith("https://")) &&
				( url.toLowerCase().contains(ECConstants.uriManager.ecHost()) || url.toLowerCase().contains(ECConstants.uriManager.tpHost()) )) {
            if (url.contains("/frontDetail/")) {
                logMessageNavBar("OnPageStarted - Call ChangeECAndTP :: DETAIL url=" + url);
                act.changeECAndTP(url);
            }
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
			if (url.contains(ECConstants.uriManager.ecHost()) ||
					url.toLowerCase().contains("mysmilepay.com") ||
					url.contains(ECConstants.uriManager.tpHost()) ||
					url.contains("easypay.co.kr") ||
					url.contains("safe.ok-name.co.kr")) {

				// The GNB is visible only on the EC host and the payment domain; TP and the other
				// payment pages hide it.
				boolean isECWebGnbVisible = url.contains(ECConstants.uriManager.ecHost()) || url.toLowerCase().contains("mysmilepay.com");
				logMessageNavBar("OnPageStarted - Call IsECWebGnbVisible :: " + isECWebGnbVisible + " , URL=" + url);
				act.isECWebGnbVisible(isECWebGnbVisible);										// EC-Webview 에서 GNB 상태값을 본다.

				if (!url.contains(ECConstants.uriManager.tpHost())) {
					logMessageNavBar("OnPageStarted - Call HideTPBottomMenu :: Melrorix Domain");
					act.hideTPBottomMenu();
				}
				else {
					logMessageNavBar("OnPageStarted - Call ShowTPLayout - FALSE :: Tipping Domain");
					act.showTPLayout(false);					// BottomMenu, TabBar 동시 숨김.
				}

				// Login, security-check and ECUtil hide-pages force the GNB off after the call
				// above, so this later call wins.
				if (url.contains("/login") || url.toLowerCase().contains("_security_check") || ECUtil.isGnbHidePage(url)) {
					act.hideTPMenu();
					logMessageNavBar("OnPageStarted - Call IsECWebGnbVisible :: FALSE (LOGIN _ HidePage)");
					act.isECWebGnbVisible(false);
					act.setTPFloatingMenu(url);
				}

				// 메인 페이지 여부에 따라 progressbar visible 여부를 설정한다.
				boolean isMainEC = false;
				Uri uri = Uri.parse(url);
				String lastPath = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
				if (act.getActivityType() == Constants.ACTIVITY_EC_MAIN) {
					if (lastPath.equals("ko") || lastPath.equals("zh") || lastPath.equals("ja")) {
						act.setProgressVisible(false);
						isMainEC = true;
					} else {
						act.setProgressVisible(true);
					}
				} else {
					if (lastPath.equals("main")) {
						act.setProgressVisible(false);
						isMainEC = true;
					} else {
						act.setProgressVisible(true);
					}
				}

				// Branches are tested in order and the first match sets the transGnb flags. For
				// example, ".../myshilla/numberTicket" takes the number-ticket branch before the
				// later myshilla branch. The NullPointerException catch swallows any failure
				// inside.
				try {
					act.setStatusBarTransparent(false);
					if (!url.contains("/login") && url.contains("clubgamegate")) {
						CookieSyncManager.getInstance().sync();

						logMessageNavBar("OnPageStarted - Call TransGnb :: Game");
						act.transGnb(url, false, true, false, true, false);
					} else if (lastPath.equals("next") || lastPath.equals("paymentRequest") || lastPath.equals("buynow") || lastPath.equals("login")
							|| ECUtil.isGnbHidePage(url)
							|| url.toLowerCase().contains("/prepick/guide") || url.toLowerCase().contains("/prepick/pre/")
							|| url.toLowerCase().contains("/prepick/preorder") || url.toLowerCase().contains("/prepick/preorder/success"))  // 현지픽업서비스 url...
					{
						logMessageNavBar("OnPageStarted - Call TransGnb :: Login _ Pay _ HidePage");
						act.transGnb(url, false, true, true, false, isMainEC);

					} else if (url.toLowerCase().contains("/postreview/reviewedit")) { // 굿즈 포스팅 작성/수정시 네비게이션 바 노출 안되도록 처리
						logMessageNavBar("OnPageStarted - Call TransGnb :: Posting _ ReviewEdit");
						act.showTPLayout(false);
					} else if (lastPath.equals("numberTicket") || url.contains("/myshilla/numberTicket")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: NumberTicket");
						act.transGnb(url, false, true, false, true, false);
					} else if (lastPath.equals("cart")) { // cart
						logMessageNavBar("OnPageStarted - Call TransGnb :: Cart");
						act.transGnb(url, false, true, false, true, false);
					}  else if (url.contains("/checkout") || url.toLowerCase().contains("/myshilla")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: CheckOut, MyMelrorix");
						act.transGnb(url, false, true, true, true, isMainEC);
					}
					else if (url.toLowerCase().contains("/lalapay") || url.toLowerCase().contains("mysmilepay.com") || url.toLowerCase().contains("easypay.co.kr") || url.contains("safe.ok-name.co.kr")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: Pay");
						act.transGnb(url, false, true, false, true, isMainEC);

						if ((url.endsWith("lalapay") && !url.contains("nextUrl")) || url.contains("lalapay#") || url.contains("lalapay;jsessionid") || url.contains("lalapay?")) {
							act.setStatusBarTransparent(true);
						}
					} else if (url.toLowerCase().contains("/p/")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: p");
						act.transGnb(url, false, true, true, false, isMainEC);
					} else if (url.toLowerCase().contains("/c/")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: c");
						act.transGnb(url, true, false, false, false, isMainEC);
					} else if (url.toLowerCase().contains("/category")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: Category");
						act.transGnb(url, false, true, false, true, isMainEC);
					} else if (url.toLowerCase().contains("/search/forapp") || url.toLowerCase().contains("/search")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: Search");
						act.transGnb(url, false, true, true, false, isMainEC);
					} else if (url.toLowerCase().contains("/logout") || url.toLowerCase().contains("/login") || url.toLowerCase().contains("_security_check")) {
						logMessageNavBar("OnPageStarted - Call TransGnb :: Logout, Login, _security");
						act.transGnb(url, false, false, false, false, isMainEC);
					} else if (url.contains(ECConstants.uriManager.tpHost())) {
                        // On the TP host, detail pages get no transGnb call here; the check above
                        // has already sent them to changeECAndTP.
                        if (url.endsWith("/myMenu")) {

                            logMessageNavBar("OnPageStarted - Call TransGnb :: Tipping , Special URL (MyMenu)");
                            act.transGnb(url, false, false, false, false, true);
                        } else if (!url.contains("/frontDetail/")) {
                            logMessageNavBar("OnPageStarted - Call TransGnb :: Tipping , No Detail");
                            act.transGnb(url, false, false, true, true, true);
                        }
                    } else {
                        logMessageNavBar("OnPageStarted - Call TransGnb :: Case Else");
                        act.transGnb(url, true, false, true, false, isMainEC);
                    }
                } catch (NullPointerException e) {
                }
            }

            // For every http(s) URL, pull-to-refresh and zoom are enabled or disabled together
            // according to ECUtil.isDisableRefresh.
            boolean isWebViewRefreshDisable = ECUtil.isDisableRefresh(url);
            act.webviewRefreshEnabled(!isWebViewRefreshDisable);  // true 시 리프레쉬, false 시 리프레쉬 disable

            _view.getSettings().setSupportZoom(!isWebViewRefreshDisable); // true 시 zoom 가능, false 시 zoom 불가능
        }
    }

	/**
	 * 페이지 로딩 에러 시, 네트워크 연결 오류가 아니면 에러 페이지를 숨기고 failingUrl을 다시 로드한다.
	 *
	 * @param _view
	 * @param errorCode
	 * @param description
	 * @param failingUrl
	 */
	@Override
	public void onReceivedError(WebView _view, int errorCode, String description, String failingUrl) {
		try {
			// Dismissed first, so the loading dialog never stays up after an error.
			act.loadingCustomDialogDismiss(1);

			Logger.d("onReceivedError :::: ", errorCode+", "+description+", "+failingUrl);

			// Host-lookup, connect and timeout errors keep the WebView's error page; any other
			// error code stops the load and reloads failingUrl.
			if (errorCode == android.webkit.WebViewClient.ERROR_HOST_LOOKUP || errorCode == android.webkit.WebViewClient.ERROR_CONNECT || errorCode == android.webkit.WebViewClient.ERROR_TIMEOUT)
				return;

			hideErrorPage(_view, failingUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * http error 발생 시, 처리
     * @param view The WebView that is initiating the callback.
	 * @param request The originating request.
	 * @param errorResponse Information about the error occured.
	 */
	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		// Decisions use the view's current URL, not the URL of the failing request; a view with no
		// URL yet is skipped.
		if (TextUtils.isEmpty(view.getUrl()))
			return;

		String url = view.getUrl();

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			int errorCode = errorResponse.getStatusCode();
			Logger.d("errorWebview", "onReceivedHttpError view.getUrl() : "+view.getUrl());
			Logger.d("errorWebview","onReceivedHttpError errorCode : "+errorResponse.getStatusCode());
			Logger.d("errorWebview","url.contains(MELRORIX_EC_GATE_URL) : "+url.contains("/tipping/redirect"));
			Logger.d("errorWebview","url.contains(MELRORIX_TP_GATE_URL) : "+url.contains("/gateway/ec"));
			// Only a non-200 main-frame response while the view sits on one of the two gateway
			// redirect pages sends it to the EC base path with the app-connect query.
			if (errorCode != 200 && request.isForMainFrame()) {
				if (url.contains("/tipping/redirect") || url.contains("/gateway/ec")) {
					view.loadUrl(ECConstants.uriManager.ecBasePathUrl() + "?uiel=Mobile&isAppConnect=Y");
				}
			}
		}
	}

    /**
	 * SSL 오류 시, 오류 팝업으로 사용자에게 알리고 로딩을 취소한다.
	 * 
	 * @param _view
	 * @param handler handler
	 * @param error
	 */
	@Override
	public void onReceivedSslError(WebView _view, final SslErrorHandler handler, SslError error) {

		// title holds the message text for the error code; the dialog title itself is fixed.
		int errCode = error.getPrimaryError();
		String title = "zenridor";

		switch (errCode) {
			case SslError.SSL_NOTYETVALID:
				title = "SSL NOT YET VALID";
				break;

			case SslError.SSL_EXPIRED:
				title = "SSL EXPIRED";
				break;

			case SslError.SSL_IDMISMATCH:
				title = "SSL ID DISMATCH";
				break;

			case SslError.SSL_UNTRUSTED:
				title = "SSL UNTRUSTED";
				break;

			case SslError.SSL_DATE_INVALID:
				title = "INVALID SSL DATE";
				break;

			case SslError.SSL_INVALID:
				title = "SSL INVALID";
				break;

			default:
				title = "SSL INVALID CERTIFICATION";
				break;
		}

		Logger.e("graywolf", "OnReceivedSslError handle.proceed()");

		// With no context, or with an activity that has been destroyed, the method returns before
		// building the dialog.
		if (context == null) {
			return;
		}

		// Activity.isDestroyed exists from API 17.
		if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (((Activity) context).isDestroyed()) {
				return;
			}
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Both buttons cancel the load and the dialog cannot be dismissed any other way, so every
		// dialog path ends in handler.cancel.
		builder.setTitle("zenridor").setMessage(title).setCancelable(false).setPositiveButton("Ok", (dialog, which) -> handler.cancel()).setNegativeButton("Cancel", (dialog, which) -> handler.cancel());

		try {
			AlertDialog dialog = builder.create();
			// In dev setting mode the load is cancelled without showing the dialog; a failure to
			// create or show the dialog also cancels.
			if (ECConstants.DEV_SETTING_MODE) {
				handler.cancel();
			} else {
				dialog.show();
			}
		} catch (Exception e) { handler.cancel(); }
	}

	/**
	 * URL 로딩을 가로채 처리한다.
     * 타사 연동을 처리하며 인텐트 처리도 한다.
	 *
	 * @param _view
	 * @param url url
	 * @return 처리 여부
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView _view, String url) {
		logMessageNavBar("::::: ShouldOverrideUrl :: url=" + url);

		Logger.w("Navigator", "@@@@ ShouldOverrideUrlLoading() url:"+url);

		// Returning true means this client handled the URL and the WebView does not load it; false
		// lets the WebView load it. The checks run in order and the first case that returns
		// decides.
		if(url.startsWith("eximupay://")) {
			act.executeScheme("eximupay", url);
			return true;
		}

		String compare = null;

		if (_view.getUrl() != null) {
			compare = _view.getUrl().contains("-tipping") ? "tipping" : "ec";
		}

		String target = CommonServiceNavigator.checkGoOtherServiceUrl(url);

        // Same cross-service check as onPageStarted, but nothing goes back here because this
        // navigation has not started yet.
        if (_view.getClass().getName().endsWith("ECWebView") && compare != null && !TextUtils.isEmpty(target) && !compare.equals(target)) {
            Logger.d(_view.getClass().getSimpleName(), "##### CommonServiceNavigator goOtherService #####\n" + compare + ", " + target + ", " + url);

            act.goOtherService(compare, target, url);
            return true;
        }

        // A login-provider error returns the user to the EC login page.
        if (url.contains("https://passport.livere.com/") && url.contains("error=")) {
            _view.stopLoading();
            _view.loadUrl(ECConstants.uriManager.URL_EC_LOGIN);
            return true;
        }

		// From a detail or event page, a link whose URL lacks the app's own host markers and
		// "oauth" opens in another app through ACTION_VIEW.
		if (_view.getUrl() != null) {
            if ((_view.getUrl().contains("/frontDetail/") || _view.getUrl().contains("/eventView"))
                    && !url.contains("zenridor") && !url.contains("ixnodex") && !url.toLowerCase().contains("oauth")) {// 디테일 페이지에서 외부로 이동할 때는 native로
				_view.stopLoading();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				_view.getContext().startActivity(intent);
				return true;
			}
		}


		// A login result or any URL containing "logout" posts a bus event after 500 ms. Processing
		// then continues with the checks below, since this branch does not return.
		if (url.contains("/login/result") || url.contains("logout")) {
			Logger.d(TAG, "should login url: " + url);

			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Logger.d(TAG, "should BUS_SCHEME_ZENRIDOR");
					BusProvider.getInstance().post("zenridor" + "://" + this.getClass().getSimpleName() + "?loginYn=YN");
				}
			}, 500);
		}
		
		CookieSyncManager.getInstance().sync();

		// intent 처리 start----------------------------------
		if (url.startsWith("intent:")) {
			Intent intent;
			try {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e) {
				return false;
			}

			String packageName = intent.getPackage();
			if (context.getPackageManager().resolveActivity(intent, 0) == null && packageName != null) {
				Uri uri = Uri.parse("market://details?id=" + packageName);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					act.startActivityEx(marketIntent);
					return true;
				} catch (ActivityNotFoundException e) {
					Logger.e("intent", url + ":" + e.getMessage());
					return false;
				}
			}

			if ("com.kakao.talk".equalsIgnoreCase(packageName) || "com.google.android.gms".equalsIgnoreCase(packageName)) {
				try {
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Clearing component and selector makes the system resolve the intent by
					// action, data and category instead of a target named in the URL.
					intent.setComponent(null);
					intent.setSelector(null);
					act.startActivityIfNeededEx(intent, -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

		} else if (url.startsWith(ECConstants.uriManager.srBaseUrl())) { //웹에서 s-rewards 호출
			act.showSRewardsActivity(url);
			return true;
		} else if (url.contains("/checkout")) {
			 // Checkout loads are reissued with a smileAppInstalled header of "true" or "false",
			 // taken from a package probe.
			 String smileAppInstalled = "false";
			 PackageManager pm = context.getPackageManager();

			 try {
				 pm.getPackageInfo("com.mysmilepay.app", PackageManager.GET_ACTIVITIES);
				 smileAppInstalled = "true";
			 } catch(PackageManager.NameNotFoundException e) {
			 }

			 Logger.d("smileAppInstalled", smileAppInstalled);
			 Map<String, String> headermap = new HashMap<String, String>();
			 headermap.put("smileAppInstalled", smileAppInstalled);
			 _view.loadUrl(url, headermap);
			 return true;
		}

		// intent 처리 end----------------------------------

		if (url.contains("zenridor://" + "gotoGateway")) {
            // Opens the gateway but does not return, so the URL keeps going through the checks
            // below.
            act.goToGateWay();
        }

        // 댓글 목록에서는 TP BottomMenu 숨김
        if (url.contains("/common/replyList?")) {
            logMessageNavBar("OverrideURL - Call HideTPBottomMenu :: REPLY LIST_URL");
            act.hideTPBottomMenu();
        }


		// All the app's custom schemes are dispatched by web2app and never loaded by the WebView.
		if (url.startsWith("shilladfscn://") || url.startsWith("zenridor://")
				|| url.startsWith("shilldfs://") || url.startsWith("shilldfscn://")
				|| url.startsWith("shilladfsjp://") || url.startsWith("shilladfsen://")) {
            Logger.i("WebViewClient", "Call ▶▶▶ web2app :: " + url);
            web2app(_view, url);
            return true;
        }

		Logger.v("CheckOnBack", "Init FALSE overriding");
		// Any URL that reaches this point resets the back-press check.
		act.setNeedCheckBackPress(false);

		if (url.contains("bridgeNativeLink")) {
			act.bridgeNativeLink(url);
			act.goBack();
			return true;
		}

		if (url.contains("zenridor.external:")) {
			String externalUrl = url.replace("zenridor.external:", "");
			Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
			act.startActivityEx(externalIntent);
			return true;
		}

		// Common-code URLs reload with extra headers, desktop UI opens externally, and logout and
		// terms pages reload with default headers. estore URLs also pass through web2app. Every
		// other URL in this group returns false, so the WebView loads it itself.
		if (url.contains(".ixnodex.cn/")
                && !url.startsWith("sms")) {
            if (url.contains(ECConstants.uriManager.ecHost()+"/comm/")) { // 공통 코드 주소 호출시 헤더를 붙여서 요청
                act.loadUrlAdditionalHttpHeaders(url);
                return true;
            }

            if (url.toLowerCase().contains("uiel=desktop")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                act.startActivityEx(intent);
                return true;
            }
            else if (url.contains("logout/success") || url.contains("/myshilla/user/regular/")) {          // (로그아웃, 약관동의 2가지 작업 다 처리...)
                HashMap<String, String> header = new HashMap<String, String>();
                ECUtil.getWebviewDefaultHeader(context, header, act.getWeChatAppId());
                _view.loadUrl(url, header);
                return true;
            } else if (url.contains(".ixnodex.cn/estore/")) {
				web2app(_view, url);
			}
            return false;

        } else if (url.startsWith("app://upmp")) {
            // Parses the URL and logs three query values; this branch then leaves the chain and
            // reaches the final return false, so the WebView loads the URL.
            Intent parsedIntent;
            try {
                parsedIntent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                Logger.e("KICC_Browser", "kicc : upmp : Bad URI " + url + ":" + e.getMessage());
                return false;
            }

            Uri uri = parsedIntent.getData();
            String cert_no = uri.getQueryParameter("m_cert_no");
            String cno = uri.getQueryParameter("cno");
            String tn = uri.getQueryParameter("tn");

            Logger.d("kicc : m_cert_no : " + cert_no);
            Logger.d("kicc : cno : " + cno);
            Logger.d("kicc : tn : " + tn);

        } else if (url.toLowerCase().contains("uiel=desktop")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            act.startActivityEx(intent);
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // V백신 설치파일 여부 확인
            if (url.equals("http://m.vgurad.co.kr/card/vguard_webstandard.apk")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("market://details?id=" + "kr.co.shiftworks.vguardweb"));
                context.startActivity(intent);
                _view.loadUrl(url);
                return true;
            }

            /* 외부 앱/브라우저로 여는 URL */
            if (url.startsWith("http://connect.qq.com") /* QQ */
                    || url.startsWith("http://v.t.sina.com.cn") /* weibo */
                    || url.startsWith("http://widget.renren.com") || url.contains("jump=ok") /* renren */
                    || url.startsWith("http://www.myapp.com")
                    || url.startsWith("http://www.hanguoing.com") /* hanguoing */
                    || url.startsWith("http://cn.konest.com") /* konest */
                    || url.startsWith("http://service.weibo.com")) {/* weibo */
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                act.startActivityEx(intent);
                return false;
            } else if (url.equals("http://openbox.mobilem.360.cn/qcms/view/t/detail?sid=1976217")) {
                Intent appStore = new Intent();
                appStore.setAction(Intent.ACTION_VIEW);
                if (context.getPackageManager().getLaunchIntentForPackage("com.qihoo.appstore") != null) {
                    appStore.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                } else {
                    appStore.setData(Uri.parse(url));
                }
                context.startActivity(appStore);
            } else  {

                // 위챗 결제시 Referer 헤더 처리
                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (url.startsWith("https://wx.tenpay.com/") && !url.contains("smartrowechat=1")) {
                    Logger.d(TAG, "▶▶▶ Set referer in header(Referer > https://secureapi.eximbay.com/) : " + url);
                    extraHeaders.put("Referer", "https://secureapi.eximbay.com/");
                } else if (url.startsWith("https://wx.tenpay.com/") && url.contains("smartrowechat=1")) {
                    Logger.d(TAG, "▶▶▶ Set referer in header(Referer > https://chn-pay.smilepay.co.kr/) : " + url);
                    extraHeaders.put("Referer", "https://chn-pay.smilepay.co.kr/");
                }

                _view.loadUrl(url,extraHeaders);
            }

            return true;
        }

		else if (url.startsWith("tel:")) {
			// ACTION_DIAL opens the dialer with the number filled in without placing the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			act.startActivityEx(intent);
			return true;
		} else if (url.endsWith(".mp3")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "audio/*");
			act.startActivityEx(intent);
			return true;
		} else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), "video/*");
			act.startActivityEx(intent);
			return true;
		} else if (url.startsWith("intent")) {
			Intent intent = null;
			try {

				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

				String packageName = intent.getPackage();
				if (context.getPackageManager().resolveActivity(intent, 0) == null && packageName != null) {
					Uri uri = Uri.parse("market://details?id=" + packageName);
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						act.startActivityEx(marketIntent);
						return true;
					} catch (ActivityNotFoundException e) {
						Logger.e("intent", url + ":" + e.getMessage());
						return false;
					}
				}
			} catch (URISyntaxException e) {
				Logger.e("KICC_Browser", "kicc : intent : Bad URI " + url + ":" + e.getMessage());
				return false;
			}

			String packageName = intent.getPackage();

			// For the card-pay URL with a package using the tested prefix, srCode is forwarded
			// through the card app's own scheme. If that fails, the store page of the package
			// named in the URL opens. If even that cannot be read, the store page of a fixed
			// package opens.
			if (url.startsWith("intent://pay?srCode") && packageName != null) {
				if (packageName.startsWith("com.kbcard")) {

					try {
						final String srCode = Uri.parse(url).getQueryParameter("srCode");

						Intent intent2 = new Intent(Intent.ACTION_VIEW);
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.setData(Uri.parse("kb-acp://pay?srCode=" + srCode + "&kb-acp://"));
						act.startActivityEx(intent2);
					} catch (Exception e) {
						try {
							String packagePos = url.split(";")[2].split("=")[1];
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id=" + packagePos));
							act.startActivityEx(intent);
						} catch (Exception eee) {
							intent = new Intent(Intent.ACTION_VIEW);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("market://details?id=" + "com.kbcard.kbkookmincard"));
							act.startActivityEx(intent);
						}
					}
					return true;
				}
			}
			// A general intent is made browsable with component and selector cleared, then
			// started. Failures are logged and still return true.
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(null);
			intent.setSelector(null);
			try {
				act.startActivityIfNeededEx(intent, -1);
			} catch (Exception e2) {
				Logger.e("Exception", e2.getMessage());
			}
			return true;

		} else {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String query = uri.getQuery();

			// These payment and store schemes are passed to ACTION_VIEW unchanged.
			if ("ispmobile".equals(scheme)) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				act.startActivityEx(i);
				return true;
			} else if ("market".equals(scheme)) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				act.startActivityEx(i);
				return true;
			} else if ("kftc-bankpay".equals(scheme)) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				act.startActivityEx(i);
				return true;
			} else if ("sinaweibo".equals(scheme)) {

				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setData(Uri.parse("sinaweibo://browser" + "?" + query));
					act.startActivityEx(intent);
				} catch (Exception e) {
				}
				return true;
			} else if ("bhcs".equals(scheme)) {
				try {
					Uri uri2;
					if (context.getPackageManager().getPackageInfo("com.hanaskcard.rocomo.potal", PackageManager.GET_ACTIVITIES) != null) {
						uri2 = Uri.parse("bhcs://cardpotal.hanaskcard.com");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						act.startActivityEx(intent);
					} else {
						uri2 = Uri.parse("market://details?id=com.hanaskcard.rocomo.potal");
						Intent intent = new Intent(Intent.ACTION_VIEW, uri2);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						act.startActivityEx(intent);
					}
				} catch (Exception e) {
				}
				return true;
			}

			try {

				// Parsing here only checks the URL's syntax. A URISyntaxException returns false,
				// so the WebView attempts the load.
				Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

			} catch (URISyntaxException e) {
				Logger.e("Browser", "Bad URI " + url + ":" + e.getMessage());
				return false;
			}

			// For this scheme the field webView also goes back one page before the other app
			// opens.
			if (url.startsWith("weixin://")) {
				webView.goBack();
			}

			try {
				// Any remaining scheme is handed to ACTION_VIEW; failures are logged and the
				// method still returns true.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				act.startActivityEx(i);
			} catch (Exception e2) {
				Logger.e("Exception", e2.getMessage());
			}
			return true;
		}
		return false;
	}

    /**
     * WebView에 script|js를 넘길 때 호출한다.
     *
     * @param script
     * @param msg
     */
    public void loadScript(String script, @Nullable ValueCallback<String> msg) {
        // A null or empty script, or a webView already nulled by clearMemory, does nothing.
        if(script == null || script.isEmpty() || webView == null)
            return;

        StringBuilder builder = new StringBuilder();
        builder.append("javascript:")
                .append(script)
                .append(";");

        // evaluateJavascript, available from KitKat, delivers the script's result to msg, which
        // may be null. The loadUrl path used on older versions cannot report a result.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(builder.toString(), msg);
        } else {
            webView.loadUrl(builder.toString());
        }
    }

    /**
     * Form without a result callback, used for getStoreUID and isSmileAppInstalled.
     */
    public void loadScript(String script) {
        loadScript(script, null);
    }

    private void logMessageNavBar(String message) {
	}

	/**
	 * Bound to the Looper of the thread that constructs this client, so the splash Runnable runs
	 * on that thread.
	 */
	Handler splash_handler = new Handler();

	/**
	 * Hides the splash only if the host's splash flag is still false when the 2 s delay from
	 * onPageFinished expires. Exceptions are printed, including the NullPointerException from an
	 * act that clearMemory has nulled.
	 */
	Runnable splash_runnable = new Runnable() {
		public void run() {
			try {
				if(!act.getSplashFlag()) {
					// Splash 이미지를 포함하고 있는 레이아웃 종료
					act.hideSplashRelativeLayout();
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
	};
}
