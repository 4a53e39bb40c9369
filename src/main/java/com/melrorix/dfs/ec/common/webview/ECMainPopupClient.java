/*
 * A WebViewClient for the main popup WebView that decides, URL by URL, whether the popup loads a
 * link itself, hands it to the main ECWebView, opens it externally, or treats it as a native
 * command. Custom-scheme URLs go to web2app, which routes on the URI authority and gives the query
 * text, usually JSON, to a per-command method that calls back into the ECBaseControl owner or
 * answers the page through javascript: URLs. isLoginResult links two commands: setUID arms it on a
 * login result page and the next iamReady spends it to request the UID. One retry counter bounds
 * automatic reloads after load errors, and SSL errors always end in cancellation.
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ECMainPopupClient extends WebViewClient {
	/** 컨텍스트 */
	private Context context;
	/** WEB VIEW */
	protected WebView webView;
	/** 팝업 담당 메인용 WEB VIEW */
	protected ECWebView mTargetWebView;
	/** 기능 실행 부모 레퍼런스 */
	protected ECBaseControl act;
	protected WeakReference<Activity> activityRef;

	private String PUSHIPIA_LOGINED;
	/** LOGIN RESULT 플래그 */
	private boolean isLoginResult = true;
	
	/**
	 * Reload attempts for this client's lifetime, shared by both retrying error callbacks; nothing
	 * in this class resets it, so at most three automatic reloads happen in total.
	 */
	int retry = 0;

	// Constructor
	public ECMainPopupClient(Context context, WebView webView, ECWebView targetWebView, ECBaseControl act) {
		this.context = context;
		// The cast requires an Activity; any other Context throws ClassCastException here.
		this.activityRef = new WeakReference<Activity>((Activity) context);
		this.webView = webView;
		this.mTargetWebView = targetWebView;
		this.act = act;
	}

	// 초기화 작업
	public void clearMemory(){
		// Once cleared, callbacks that use act or webView fail, while onReceivedSslError checks
		// context and returns early.
		context = null;
		webView = null;
		mTargetWebView = null;
		act = null;
	}


	// 페이지 종료 시
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.d("Integration_log", "MAIN POPUP CLIENT onPageFinished() : " + url);

		// Requests a fresh layout pass once loading ends, so the popup is measured again against
		// the finished content.
		view.requestLayout();
		Logger.d("popuptime end", view.getUrl() + " :: "+ String.valueOf(System.currentTimeMillis()/1000 ) );
	}

	// 페이지 로딩 시
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.d("Integration_log", "MAIN POPUP CLIENT onPageStarted() : " + url);
	}


	/** 빈 페이지를 로드 */
	private void hideErrorPage(WebView view){
		view.loadData("<html></html>", "text/html", null);
	}

	/**
	 * 초기 JSON 파싱
	 *
	 * cart : 장바구니 숫자 (cart 값이 있을 때 'rate' 값이 include 되어 있으면 환율 셋팅)
	 * getDeviceModelName : 포함되어 있으면 기기 모델명 전달
	 */
	private void parseCartAndDeviceModelName(WebView view, String initJson){
		// Example: {"cart":"3","rate":"1.2"} writes a cart count of 3 and sets the rate; rate is
		// only looked at when cart is present, and a missing rate is swallowed, leaving it empty
		// so setRate is skipped.
		try {
			JSONObject json = new JSONObject(initJson);

			if (!json.isNull("cart")) {
				String cartCount = json.getString("cart");
				if (cartCount != null) {
					ECUtil.writeCartCount(Integer.valueOf(cartCount));
				}

				String rate = "";
				try {
					rate = json.getString("rate");
				}catch (Exception e){}


				if( rate != null && !"".equals(rate) ){
					ECUtil.setRate( rate );
				}
			}

			if (!json.isNull("getDeviceModelName")) {
				// Any non-null getDeviceModelName key triggers the model-name reply; its value is
				// not read.
				web2app_getDeviceModelName(view, initJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// over ride : url 해석
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.d("Integration_log", "MAIN POPUP CLIENT shouldOverrideUrlLoading() : " + url);
		
		// A URL containing any of these schemes anywhere in its text is handled as a native
		// command and never loaded.
		if( url.contains("shilladfscn://")
				|| url.contains("zenridor://") 
				|| url.contains("shilldfs://")
				|| url.contains("shilldfscn://")
				|| url.contains("shilladfsjp://")
				|| url.contains("shilladfsen://") ){
			web2app(view, url);
			return true;

		} else if (url.equals( "http://m.store.example/estore/kr/ko/" )) {

			// One fixed store home URL is not followed; the popup reloads its current page
			// instead.
			Logger.e("POPUP ERROR", view.getUrl() + ", " +url);
			view.reload();
			return true;

		} else {

			// CUSTOM URL 처리
			if( mTargetWebView != null ){

				// Common-path URLs on the store host are loaded by the owner with extra HTTP
				// headers; the true returned below keeps the popup from navigating as well.
				if(url.contains(ECConstants.uriManager.ecHost() + "/comm/")){
					act.loadUrlAdditionalHttpHeaders(url);
				} else if( url.toLowerCase().contains("uiel=desktop") ){
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					act.startActivityEx(intent);
					return true;
				} else if( url.contains("bridgeNativeLink")){
					// The popup is hidden but false is returned, so the popup WebView itself still
					// loads the link.
					act.hideMainPopup(false);
					return false;
				} else {

					// Stripping comes before the checks below:
					// ".../x?nextUrl=/estore/kr/ko/category" becomes ".../x", which no longer
					// matches "/category" and so goes to the main WebView.
					if( url.contains("?nextUrl=/estore/kr/ko/category") ){
						url = url.replace("?nextUrl=/estore/kr/ko/category", "");
					}

					// 팝업 웹뷰에서 직접 로드
					if( url.contains("mallMainPopup") ){
						// Popup-owned pages: these substrings keep the navigation inside the popup
						// by returning false.
						return false;
					} else if( url.contains("serviceInfo") ){
						return false;
					} else if( url.contains("mainBanner") ){
						return false;
					} else if( url.contains("/category") ){
						return false;
					}
					// Everything else opens in the main WebView and the popup is hidden; returning
					// true stops the popup from loading it too.
					mTargetWebView.loadUrl(url);
					act.hideMainPopup(false);
				}
				return true;
			}
		}
		// Reached only without a target WebView: ordinary links are consumed and nothing loads.
		return true;
	}

	/**
	 * @param view
	 * @param url 웹에서 받은 요청
	 */
	private void web2app(WebView view, String url){

		// 개발 로그 뷰에 기록
		act.addStringForDevLogView(url);
		Uri uri = Uri.parse(url);
		String request_type = uri.getAuthority();

		String messageBody = uri.getQuery();

		// initialize : 초기 정보를 전달 및 로딩 처리
		if ("iamReady".equals(request_type)) {
			Logger.d("EC", "-- store : " + "ECWevViewClient : web2app : iamReady : url : " + url + " / isLoginResult == " + isLoginResult);
			// The UID is requested on the first iamReady and again only after setUID saw a login
			// result page; clearing the flag first makes later iamReady events skip it.
			if (isLoginResult) {
				isLoginResult = false;
				app2web_call_getUID();
			}
			app2web_call_getKeyword();
			if (messageBody != null) {
				parseCartAndDeviceModelName(view, messageBody);
				act.setDelayCartCount();
			}
			act.hideSplashRelativeLayout();
		} else if ("isLogined".equals(request_type)) {
			web2app_isLogined(view, messageBody);

		} else if ("updateCartNumber".equals(request_type)) {
			web2app_updateCartNumber(view, messageBody);
		} else if ("getDeviceModelName".equals(request_type)) {
			web2app_getDeviceModelName(view, messageBody);
		} else if ("showPushSettingView".equals(request_type)) {
			web2app_showPushSettingView(view, messageBody);
		} else if ("showAppSettingView".equals(request_type)) {
			web2app_showAppSettingView(view, messageBody);
		}else if ("getWeChatAppId".equals(request_type)) {
			web2app_getWeChatAppId(view,messageBody);
		}else if ("setUID".equals(request_type)) {
			web2app_setUID(view, url, messageBody);
		} else if ("goToCnApp".equals(request_type)) {
			web2app_goToCnApp(view, messageBody);
		} else if ("showBarcodeSearchView".equals(request_type)) {
			web2app_showBarcodeSearchView(view, messageBody);
		} else if ("showVoiceSearchView".equals(request_type)) {
			web2app_showVoiceSearchView(view, messageBody);
		} else if ("setBuyProduct".equals(request_type)) {
			web2app_setBuyProduct( messageBody);
		} else if (url.contains("callLongPressMenu")) {
			Logger.d("Integration_log", "Call ▶▶▶ web2app_callLongPressMenu");
			web2app_callLongPressMenu(view, url);
		} else if ("setKeyword".equals(request_type)) {
			// Receives the whole URL because it reads the still-encoded query itself.
			web2app_setKeyword(view, url);
		}else if ("setLayerPopup".equals(request_type)) {
			web2app_setLayerPopup(view, url,messageBody);
		}else if ("setMainPopupContentHeight".equals(request_type)) {
			web2app_setMainPopupContentHeight(view,messageBody);
		} else if (url.contains("showAniLoading")) {
			web2app_showAniLoading(view, url);
		} else if (url.contains("dismissAniLoading")) {
			web2app_dismissAniLoading(view, url);
		} else if (url.contains("showContentCopyAgreeSettings")) {
			act.showContentCopyAgreeSettings();
			act.hideMainPopup(false);
		} else if (url.contains("showContentCopyAgreeGuide")) {
			act.showContentCopyAgreeGuide();
		}
	}

	// functionName 호출
	private void web2app_excuteWebviewFunction(WebView view, String messageBody){
		try {
			JSONObject json = new JSONObject(messageBody);
			String functionName = json.getString("functionName");
			view.loadUrl("javascript:"+functionName +"();");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_getDeviceModelName(WebView view, String messageBody){
		// Replies through the page's webDeviceModelName function with Build.MODEL; messageBody is
		// not read.
		view.loadUrl( "javascript:webDeviceModelName('" + Build.MODEL +"');" );
	}

	private void web2app_getWeChatAppId(WebView view, String messageBody){
		// Replies through webWeChatAppId with the value the owner supplies; messageBody is not
		// read.
		view.loadUrl( "javascript:webWeChatAppId('"+ act.getWeChatAppId()+"');" );
	}

	private void web2app_isLogined(WebView view, String messageBody){

	}

	/**
	 * messageBody
	 * UID : utf-8,
	 * employee : "true" or "false"
	 * @param view
	 * @param url
	 * @param messageBody
	 */
	private void web2app_setUID(WebView view, String url, String messageBody){
		try {


			// UID is required, so a missing UID throws JSONException and ends the method before
			// any tab bar or staff change; employee is optional.
			JSONObject json = new JSONObject(messageBody);
			  String country = act.getLocaleString("COUNTRY_URL");
			  String uid = json.getString("UID");
			  String employee = "";
			  try {
				  employee = json.getString("employee");
			  }catch (Exception e){}

			String dUuid = ECUtil.getDgUuid(this.context,
					ECConstants.uriManager.ecBaseUrl());

			  // The staff flag is set only for "true" in any letter case; an absent or other value
			  // clears it.
			  if (employee != null && "true".equalsIgnoreCase(employee)) {
				  act.setMelrorixStaff(true);
			  } else {
				  act.setMelrorixStaff(false);
			  }

			  // Both locale branches run the same steps.
			  if( "ko".equals(country) ) {

				  if (uid != null) {
					  // A UID longer than two characters other than "anonymous" counts as logged
					  // in; "ab" or "anonymous" gives the logged-out tab bar.
					  if (uid.length() > 2 && !"anonymous".equals(uid)) {
						  // 로그인 상태
						  act.setBottomTabbarLogin();
						  act.setDelayCartCount();
					  } else {
						  // 로그아웃 상태
						  act.setBottomTabbarLogout();
						  act.setDelayCartCount();
					  }
				  }


				  // A login result page arms isLoginResult so the next iamReady fetches the UID
				  // again; a logout success page disarms it and resets the tab bar and staff flag.
				  if(url.contains("/login/result")){
					  isLoginResult = true;
				  } else if(url.contains("logout/success")){
					  act.setBottomTabbarLogout();
					  isLoginResult = false;
					  act.setMelrorixStaff(false);

				  }
			  } else {
				  if (uid != null) {
					  if (uid.length() > 2 && !"anonymous".equals(uid)) {
						  // 로그인 상태
						  act.setBottomTabbarLogin();
						  act.setDelayCartCount();
					  } else {
						  // 로그아웃 상태
						  act.setBottomTabbarLogout();
						  act.setDelayCartCount();
					  }
				  }

				  if(url.contains("/login/result")){
					  isLoginResult = true;
				  } else if(url.contains("logout/success")){
					  act.setBottomTabbarLogout();
					  isLoginResult = false;
					  act.setMelrorixStaff(false);

				  }
			  }

			// Runs after every successful parse, passing the UID and a device UUID looked up for
			// the store base URL.
			act.loginResultOnPageFinished(uid, dUuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 웹에 UID 요청
	public void app2web_call_getUID(){
		Logger.d( "Integration_log", "App to Web :::: javascript:getStoreUID()" );
		// Calls getStoreUID in the page held by the webView field, not in a callback's view.
		webView.loadUrl( "javascript:getStoreUID();" );
	}

	public void app2web_call_getKeyword(){
		Logger.d( "Integration_log", "App to Web :::: javascript:getKeyword()" );
		webView.loadUrl( "javascript:getKeyword();" );
	}

	private void web2app_updateCartNumber(WebView view, String messageBody){
		try {

			JSONObject json = new JSONObject(messageBody);
			// A missing or null number leaves the cart count unchanged; a non-numeric value throws
			// JSONException and is only logged.
			if( !json.isNull("number") ){
				int number = json.getInt("number");
				act.setCartCount(number);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void web2app_showPushSettingView(WebView view, String messageBody){
		String country = act.getLocaleString( "COUNTRY_URL" );
		// Both locale branches open the same push settings view.
		if( "ko".equals(country) ){
			act.getPushSettingView();
		}else{
			act.getPushSettingView();
		}
	}

	private void web2app_showAppSettingView(WebView view, String messageBody){
		act.showAppSettingView(true);
	}

	private void web2app_showBarcodeSearchView(WebView view, String messageBody){
		act.showBarcodeSearchView();
	}

	private void web2app_showVoiceSearchView(WebView view, String messageBody){
		Logger.d("devlog", "durl 2");
		act.showVoiceSearchView();
	}

	private void web2app_goToCnApp(WebView view, String messageBody){
		act.goToCnApp();
	}

	private void web2app_setBuyProduct(String messageBody){
		try{
			JSONObject json = new JSONObject(messageBody);
			String orderID = "";
			// Reported only when both an order ID and a non-zero price are present, e.g.
			// {"orderID":"A1","price":12.5}; a missing key keeps the empty or zero default and
			// skips the call.
			if( !json.isNull("orderID") ){
				orderID = json.getString("orderID");
			}
			double price = 0;
			if( !json.isNull("price") ){
				price = json.getDouble("price");
			}
			if( !"".equals(orderID) && price != 0 ){
				act.setBuyProduct(orderID, price);
			}
		}catch( JSONException e ){
			e.printStackTrace();
		}
	}

	private void web2app_setKeyword(WebView view, String url ){
		try {
			Uri uri = Uri.parse(url);
			// The raw query is used, so name still carries its percent escapes and is decoded once
			// below.
			String messageBody = uri.getEncodedQuery();
			JSONObject json = new JSONObject(messageBody);
			String name = json.getString("name");
			String link = json.getString("url");
			// Escapes each % not followed by two hex digits, e.g. "50%+off" becomes "50%25+off"
			// and decodes to "50% off" instead of failing on a bad escape.
			String regex = "%(?![0-9a-fA-F]{2})";
			name = name.replaceAll(regex, "%25");
			name = URLDecoder.decode(name, "UTF-8");
			act.setGnbSearchTxt(name, link);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void web2app_setLayerPopup(WebView view, String url ,String messageBody){
		try {
			JSONObject json = new JSONObject(messageBody);
			String status = json.getString("status");
			act.setLayerPopup(status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 메인 팝업 콘텐츠 높이 설정
	private void web2app_setMainPopupContentHeight(WebView view , String messageBody){
		try{
			JSONObject json = new JSONObject(messageBody);
			int width = 0;
			int height = 0;
			// Both keys must be present or nothing changes; getString also accepts JSON numbers,
			// so 320 and "320" both parse.
			if(   json.isNull("width") || json.isNull("height")){
				return;
			}
			width = Integer.parseInt( json.getString("width") );
			height = Integer.parseInt( json.getString("height") );

			act.setMainPopupContentHeight(width, height);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	// 롱 프레스 메뉴 호출
	private void web2app_callLongPressMenu(WebView view, String url ){
		try{
			String[] args = url.split(":");
			String source_url = args[2];
			String product_status = args[3];

			if (source_url.isEmpty() || product_status.isEmpty()) {
				Logger.i("EC","-- web2app_callLongPressMenu : " + source_url + ", " + product_status);
				return;
			}

			act.callLongPressMenu(source_url, Integer.valueOf(product_status));
		}catch( Exception e ){
			Logger.e("EC","-- web2app_callLongPressMenu : " + e.toString());
		}
	}

	// 로딩 바 처리
	private void web2app_showAniLoading(WebView view, String url){
		act.loadingCustomDialogShow(2);
	}

	private void web2app_dismissAniLoading(WebView view, String url){
		act.loadingCustomDialogDismiss(2);
	}

	// SSL 에러 대응
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {

		String message = "SSL INVALID CERTIFICATION";
		// Picks a dialog label from the primary error; codes not listed keep the generic text.
		switch (error.getPrimaryError()) {
			case android.net.http.SslError.SSL_EXPIRED:
				message = "SSL EXPIRED";
				break;
			case android.net.http.SslError.SSL_IDMISMATCH:
				message = "SSL ID DISMATCH";
				break;
			case android.net.http.SslError.SSL_INVALID:
				message = "SSL INVALID";
				break;
			case android.net.http.SslError.SSL_NOTYETVALID:
				message = "SSL NOT YET VALID";
				break;
			case android.net.http.SslError.SSL_UNTRUSTED:
				message = "SSL UNTRUSTED";
				break;
			case android.net.http.SslError.SSL_DATE_INVALID:
				message = "INVALID SSL DATE";
				break;
		}

		Logger.e("sslcheck", "OnReceivedSslError handel.proceed()");
		if(context == null) {
			return;
		}

		// No dialog can be shown for a destroyed Activity; isDestroyed exists only from API 17,
		// hence the version check.
		if(context instanceof Activity  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
			return;
		}
		// Both buttons cancel the load, so the dialog only informs and never lets the page
		// proceed.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("storeapp").setMessage(message).setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
							}
						}).setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});

		AlertDialog dialog = builder.create();

		// In development mode the request is cancelled at once, with no dialog.
		if(ECConstants.DEV_SETTING_MODE){  // 개발 모드에서는 확인 없이 취소
			handler.cancel();
		} else {
			dialog.show();
		}
	}


	  @Override
	  public void onReceivedError(WebView view, int errorCode, String description,
		  String failingUrl) {
		try{
		super.onReceivedError(view, errorCode, description, failingUrl);
			// The post-increment compares the old value, so reloads happen while retry is 0, 1 or
			// 2: three attempts shared with onReceivedHttpError.
			if( retry ++ < 3)
			{
				view.loadUrl(failingUrl);
				view.requestLayout();
				Logger.d("EC", "retry popup "+failingUrl);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		// The request-based overload keeps the default behaviour; the retry logic is in the older
		// overload above.
		super.onReceivedError(view, request, error);
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);
		// Only main-frame HTTP errors retry, reloading the current URL; the && skips the increment
		// for subresource errors, so they never use up the counter.
		if( request.isForMainFrame() && retry ++ < 3)
		{
			view.loadUrl(view.getUrl());
			view.requestLayout();
			Logger.d("EC", "retry popup "+view.getUrl());
		}
	}
}
