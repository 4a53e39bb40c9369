/*
 * Hosts a web page in a WebView and links it to native features. onWebSetting sets up the view and
 * registers an OSDJavascriptInterface under the name "AndroidFuc". It wires a page client that
 * syncs cookies and shows or hides the floating menu, then loads the URL with the stored session
 * cookie. Page script calls arrive through jsListener, which passes some to abstract js* methods
 * that subclasses implement and handles others with broadcasts, SDK toggles or navigation. Replies
 * go back to the page through jsinterface.javascriptCall with named script functions, while goBack
 * chooses between web history, the main sub page or finishing the activity.
 */
package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elravia.common.GeofenceInfo;
import com.github.clans.fab.FloatingActionMenu;

import java.io.Serializable;
import java.util.Locale;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.execute.CommonExecute;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.pntsdk.data.ContentData;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.SubQuickMenuManager;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.utils.BackPressCloseHandler;
import ixnodex.osd.common.utils.OUtils;
import ixnodex.osd.common.web.OCookieManager;
import ixnodex.osd.common.web.OSDJavascriptInterface;
import ixnodex.osd.common.web.OSDWebChromeClient;
import ixnodex.osd.common.web.OSDWebViewClient;

/**
 * WebView 를 보여주는 액티비티 클래스
 */
abstract public class Common_WebActivity extends Activity implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Marked transient so Java serialization skips it; it is set to this activity in onCreate, so
	 * any use before onCreate sees null.
	 */
	protected transient Context context;

	/**
	 * 시설물 연동실행 관리 클래스
	 */
	protected CommonExecute positionExecute = null;

	/**
	 * Subclasses must assign this before calling onWebSetting, which uses it without a null check.
	 */
	protected WebView webView;

	protected OSDWebViewClient webViewClient;

	/**
	 * Stays null until onWebSetting runs; most senders below check for null and skip the script
	 * call.
	 */
	protected OSDJavascriptInterface jsinterface;

	/**
	 * 백버튼 이벤트 전담 핸들러
	 */
	private BackPressCloseHandler backPressCloseHandler;
	
	/**
	 * Must be assigned before the first page finishes loading, because onPageFinished uses it
	 * without a null check.
	 */
	protected FloatingActionMenu floatingMenu;
	protected SubQuickMenuManager quickMenuManager;

	/**
	 * Collects the device UUID, geofence, branch and radio states and sends them in one
	 * nine-argument setPositionInfo call. Each SDK lookup has its own try block, so a failed
	 * geofence read still lets the wifi lookup run. For example, type -1 is sent as the string
	 * "-1".
	 */
	protected void jsSetPositioninfo(int type) {
		String uuid = PntSDKManager.currentUUID;
		String geoNum = "";
		String geoName = "";
		String zoneType = "";
		String wifi = "";
		OLog.jslog("uuid : " + uuid);

		// Each radio state becomes the literal "on" or "off", which is the form the page script
		// receives.
		String isBle = PntSDKManager.enableBluetooth() ? "on" : "off";
		String isGps = PntSDKManager.gpsCheck(this) ? "on" : "off";
		String isWifi = PntSDKManager.wifiCheck(this) ? "on" : "off";

		try {
			if (PntSDKManager.getCurrentGeofenceInfo() != null) {
				GeofenceInfo geofenceInfo = PntSDKManager.getCurrentGeofenceInfo();
				geoNum = String.valueOf(geofenceInfo.fcNum);
				OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() geoNum :" + geoNum);
				zoneType = geofenceInfo.zoneType;
				OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() zoneType :" + zoneType);
				geoName = geofenceInfo.fcName;
				OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() geoName :" + geoName);
			} else {
				OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() : null");
			}
		} catch (Exception e) {
			// geoNum and zoneType are reset to empty, so a partly read geofence is not sent as a
			// real location.
			OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() geoNum :RemoteException");
			zoneType = "";
			OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() zoneType :RemoteException");
			OLog.e(e.getMessage());
			geoNum = "";
		}

		try {
			// When the branch lookup returns null, wifi keeps its empty default.
			if (PntSDKManager.getCurrentBranchByWIFI() != null) {
				wifi = PntSDKManager.getCurrentBranchByWIFI();
			}
			OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() wifi :" + wifi);
		} catch (Exception e) {
			wifi = "";
			OLog.jslog("PntSDKManager.getCurrentGeofenceInfo() wifi :RemoteException");
			OLog.e(e.getMessage());
		}

		if (jsinterface != null) {
			OLog.jslog("jsSetPositioninfo : type : " + type+" uuid : " + uuid+" geoNum : " + geoNum+" wifi : " + wifi+" zoneType : " + zoneType+" geoName : " + geoName+" isBle : " + isBle+" isGps : " + isGps+" isWifi : " + isWifi);
			// wifi 지점 정보는 로그로만 남기고 스크립트에는 빈 값을 전달
			jsinterface.javascriptCall("setPositionInfo", uuid, geoNum, "", zoneType, String.valueOf(type), geoName, isBle, isGps, isWifi);
		}
	}

	/**
	 * Sends the same nine-argument shape as jsSetPositioninfo but with every location field empty,
	 * and only the type and radio states filled. It uses jsinterface without a null check, so
	 * onWebSetting must have run first.
	 */
	protected void jsSetPositioninfoNoService(int type) {

		String isBle = PntSDKManager.enableBluetooth() ? "on" : "off";
		String isGps = PntSDKManager.gpsCheck(this) ? "on" : "off";
		String isWifi = PntSDKManager.wifiCheck(this) ? "on" : "off";

		jsinterface.javascriptCall("setPositionInfo", PntSDKManager.currentUUID, "", "", "", String.valueOf(type), "", isBle, isGps, isWifi);
	}

	/**
	 * Sends "Y" when the package with the given name is installed and "N" otherwise, using the
	 * same path as a direct page request.
	 */
	protected void jsRequestWechat() {
		String isValidWechat = "N";
		if (OUtils.isPackageInstalled(this, "com.tencent.mm")) {
			isValidWechat = "Y";
		}
		
		OLog.jslog("calling jsRequestWechatReq:" + isValidWechat);

		jsRequestWechatReq(isValidWechat);
	}

	protected void jsRequestWechatReq(String isValidWechatSession) {
		OLog.jslog("jsRequestWechatReq");
		jsinterface.javascriptCall("requestWechatReq", isValidWechatSession);
	}

	/**
	 * Starts whichever activity answers this action string. REORDER_TO_FRONT brings an existing
	 * instance forward instead of stacking a new one. Any exception, such as no activity matching
	 * the action, is only logged.
	 */
	protected void jsShowMtsCall() {
		OLog.jslog("Implemented by MTS Taxicall");

		try {
			Intent in = new Intent("com.zenridor.melrorixCnMobile.MTSVIEWACTIVITY");
			in.putExtra("urlType", "taxicall");
			in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			((Activity) context).startActivity(in);
		} catch (Exception e) {
			OLog.e(e.getMessage());
		}
	}

	/**
	 * Same launch as jsShowMtsCall; only the urlType extra differs.
	 */
	protected void jsShowMtsMass() {
		OLog.jslog("Implemented by MTS Masstransit");

		try {
			Intent in = new Intent("com.zenridor.melrorixCnMobile.MTSVIEWACTIVITY");
			in.putExtra("urlType", "masstransit");
			in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			((Activity) context).startActivity(in);
		} catch (Exception e) {
			OLog.e(e.getMessage());
		}
	}

	/**
	 * Sends six arguments, not nine, and leaves every field empty except the type.
	 */
	protected void setPositioninfoNull(int type) {
		if (jsinterface != null) {
			jsinterface.javascriptCall("setPositionInfo", "", "", "", "", String.valueOf(type), "");
		}
	}

	/**
	 * 자바스크립트로 사용자 위치정보 갱신
	 */
	protected void updateGeofenceInfo(ContentData contentData) {

		// contentData must be non-null whenever jsinterface is set. The numeric fcNum and state
		// are converted to strings for the script.
		if (jsinterface != null) {
			jsinterface.javascriptCall("updateGeofenceInfo", PntSDKManager.currentUUID, String.valueOf(contentData.fcNum), contentData.zoneType, contentData.fcName, String.valueOf(contentData.state));

			OLog.jslog("UPDATEGEOFENCEINFO / UUID:" + PntSDKManager.currentUUID + " fcNum:" + contentData.fcNum + " zoneType:" + contentData.zoneType + " fcName:" + contentData.fcName + " state:" + contentData.state);
		}
	}

	protected void setCouponCodeInfo(String couponCode) {
		if (jsinterface != null) {
			jsinterface.javascriptCall("setCouponCodeInfo", couponCode);

			OLog.jslog("SETCOUPONCODEINFO / couponCode:" + couponCode);
		}
	}

	/**
	 * The order matters: the task moves to the background and the activity finishes before the
	 * process kills itself.
	 */
	protected void killProcess() {
		moveTaskToBack(true);
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cookie sync manager is created here because onWebSetting and onPageFinished later
		// call getInstance on it.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();

		// 백버튼 이벤트 초기화
		backPressCloseHandler = new BackPressCloseHandler(this);
		

		// context is assigned before setOSDGuideBackPress, which receives it.
		context = this;
		
		OUtils.setOSDGuideBackPress(context, webView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Applies the back-press guide setting again each time the activity returns to the
		// foreground.
		OUtils.setOSDGuideBackPress(context, webView);
	}

	@Override
	protected void onDestroy() {
		// Shared dialogs are dismissed before super.onDestroy, so they do not stay attached to a
		// destroyed window.
		DialogSimple.dismissDestroy();
		OProgressDialogManager.getInstance().dismissDestroy();
		super.onDestroy();
	}

	/**
	 * 웹뷰 위로 바로 올리기
	 */
	protected void requestWebViewUp() {
		if (webView != null) {
			webView.pageUp(true);
		}
	}

	/**
	 * 백버튼 처리 ( 웹뷰일 경우 이전페이지 존재 검사하여 처리함 )
	 */
	protected void goBack() {

		if (webView != null) {
			String currentUrl = OSDWebViewClient.currentPageUrl;

			if (OSDWebViewClient.currentPageUrl.length() > 0) {
				int qst_index = OSDWebViewClient.currentPageUrl.indexOf("?");

				// Requires the index to be above 0, so a "?" at the very start is left in place.
				if (qst_index > 0) {
					currentUrl = OSDWebViewClient.currentPageUrl.substring(0, qst_index);
				}
			}

			OLog.urllog("back url check : " + currentUrl);

			if (webView.canGoBack()) {
				canGoBack(currentUrl);
			} else {

				canGoBackElse(currentUrl);
			}
		}
	}

	/**
	 * Runs when the WebView has no history. Either main sub check URL finishes the activity; any
	 * other URL loads the main sub page. In every case the guide back-press handling runs
	 * afterward.
	 */
	private void canGoBackElse(String currentUrl) {

		OLog.urllog("web canGoBack else");

		if (currentUrl.equals(OApplication.getInstance().mainsuburlcheck())) {
			OLog.urllog("activity finish");
			finish();
		} else if (currentUrl.equals(OApplication.getInstance().mainsuburlcheck2())) {
			OLog.urllog("activity finish");
			finish();
		} else {
			OLog.urllog("Main page 이동");

			OUtils.webviewGetPlusUrl(this, webView, webViewClient, OApplication.getInstance().mainsuburl(), true);
		}

		OUtils.handleOSDGuideBackPress(context);
	}

	/**
	 * The two main checks use exact equality, but the wait-ticket and order-complete checks use
	 * contains. Any URL holding those fragments reloads the main sub page instead of stepping back
	 * in web history.
	 */
	private void canGoBack(String currentUrl) {
		OLog.urllog("web canGoBack");
		
		if (currentUrl.equals(OApplication.getInstance().mainsuburlcheck())) {
			OLog.urllog("activity finish");
			finish();
		} else if (currentUrl.equals(OApplication.getInstance().mainsuburlcheck2())) {
			OLog.urllog("activity finish");
			finish();
		} else if (currentUrl.contains(OApplication.getInstance().waitTicketurl())) {
			OLog.urllog("waitTicketurl -> Main page 이동");

			OUtils.webviewGetPlusUrl(this, webView, webViewClient, OApplication.getInstance().mainsuburl(), true);
		} else if (currentUrl.contains(OApplication.getInstance().orderCompleteViewUrl())) {
			OLog.urllog("orderCompleteViewUrl -> Main page 이동");

			OUtils.webviewGetPlusUrl(this, webView, webViewClient, OApplication.getInstance().mainsuburl(), true);
		} else {
			OLog.urllog("history back ( web )");

			webView.goBack();
		}
	}

	/**
	 * 화면 웹뷰 설정
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onWebSetting(String url) {
		OUtils.chromeDebug();

		// The comparison is strict, so only API levels above Honeycomb get the software layer.
		if (android.os.Build.VERSION_CODES.HONEYCOMB < android.os.Build.VERSION.SDK_INT) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Passing true also removes cached files on disk, so the page loads fresh.
		webView.clearCache(true);
		// Sets the initial zoom to 100 percent.
		webView.setInitialScale(100);
		webView.setHorizontalScrollBarEnabled(false); // 횡 스크롤 비활성화
		webView.setVerticalScrollBarEnabled(false); // 종 스크롤 비활성화
		// 자바스크립트 사용여부
		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // window.open() 사용가능

		webView.getSettings().setSupportZoom(false); // 줌 제어 가능 여부
		webView.getSettings().setBuiltInZoomControls(false); // 줌버튼 제어 여부
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.getSettings().setAllowContentAccess(true);
		webView.setScrollbarFadingEnabled(false);
		// new Handler() binds to the looper of the calling thread, so this method must run on a
		// thread that has one, normally the main thread.
		jsinterface = new OSDJavascriptInterface(context, webView, new Handler());
		jsinterface.setJsListener(jsListener);
		// Page script reaches the native methods through the global object with this exact name.
		webView.addJavascriptInterface(jsinterface, "AndroidFuc");

		// Returning true consumes long presses, so the WebView's default long-press handling does
		// not run.
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// The client is built after jsinterface because its constructor takes it.
		webViewClient = new OSDWebViewClient((Activity) context, webView, jsinterface);
		webViewClient.setCommonWebActivity(this);
		webViewClient.setOnPageChangeListener(new OSDWebViewClient.OnPageChangeListener() {

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Cookies are flushed after every page so the session set during navigation is
				// persisted.
				CookieSyncManager.getInstance().sync();
				CookieManager.getInstance();
				// While launchUri is non-null, the QR hook runs after every finished page, not
				// just the first.
				if(launchUri != null){
					handleQrLaunchUrl();
				}
				// The floating menu is visible only on the two index pages; for example, a URL
				// ending in "/osd/kr/zh/index.dfs?x=1" shows it, and any other page hides it.
				if(url.contains("/osd/kr/ko/index.dfs") || url.contains("/osd/kr/zh/index.dfs")) {
					floatingMenu.setVisibility(View.VISIBLE);    
				} else {
					floatingMenu.setVisibility(View.GONE);
				}
			}

			@Override
			public void shouldOverrideUrlLoading(WebView view, String url) {
				// Saves the cookies for the overridden URL as the stored session id, which
				// onWebSetting later sends as JSESSIONID.
				OCookieManager.setJsessionid(context, OCookieManager.getCookiesToJson(Common_WebActivity.this, url));
			}
		});

		OSDWebChromeClient webChromeClient = new OSDWebChromeClient((Activity) context, webView, jsinterface);

		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);

		// On API levels above Jelly Bean MR2, pages are always fetched from the network.
		if (android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 < android.os.Build.VERSION.SDK_INT) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

		// The stored session id is set as a cookie before the load, so the first request already
		// carries it.
		CookieManager.getInstance().setCookie(url, "JSESSIONID=" + File_Setting.getJsessionID(context));
		CookieSyncManager.getInstance().sync();

		OUtils.webviewGetPlusUrl(this, webView, webViewClient, url, true);
	}
	
	/**
	 * Empty hook that onPageFinished calls when launchUri is set; subclasses override it to act on
	 * the launch URI.
	 */
	protected void handleQrLaunchUrl(){
		
	}
	
	/**
	 * These abstract methods receive page requests that jsListener forwards, so each subclass
	 * decides how they are handled.
	 */
	public abstract void jsRequestPositionInfo(String checkStartActivity);

	public abstract void jsRequestMapView(String geofences, String locations, String checkStartActivity);

	public abstract void jsGoMain();

	public abstract void jsRequestQuickMenuHide();

	public abstract void jsRequestQuickMenuShow();

	public abstract void jsUpdateQuickMenuCount(String cartSize, String cupSize, String exchangeTicketSize);

	public abstract void jsSetQuickMenuUrl(String hsTemp, String huTemp, String csTemp, String cuTemp, String psTemp, String puTemp, String ssTemp, String suTemp);

	/**
	 * Passed to jsinterface in onWebSetting; each callback logs the request and then forwards it,
	 * broadcasts it, or answers the page directly.
	 */
	protected OSDJavascriptInterface.IJsListener jsListener = new OSDJavascriptInterface.IJsListener() {

		@Override
		public void requestPositionInfo(String checkStartActivity) {
			OLog.branchlog("requestPositionInfo " + checkStartActivity);
			jsRequestPositionInfo(checkStartActivity);
		}

		@Override
		public void requestCodeInfo() {
			OLog.branchlog("requestCodeInfo");
			// Sends an intent with only an action and no extras, for any receiver registered on
			// that action.
			Intent callIntent = new Intent();
			callIntent.setAction("com.zenridor.osd_common.requestCodeInfo");
			context.sendBroadcast(callIntent);

		}

		@Override
		public void requestDeviceAutoOn(String type) {
			OLog.jslog("requestDeviceAutoOn" + type);
			// The type is lowercased, so "WiFi" matches "wifi"; unknown types are ignored.
			String deviceType = type.toLowerCase(Locale.getDefault());
			if (deviceType.equals("bluetooth")) {
				PntSDKManager.bleon(context);
			} else if (deviceType.equals("wifi")) {
				PntSDKManager.wifiOn(context);
			} else if (deviceType.equals("push")) {
				File_Setting.putPushAlarm(getApplicationContext(), true);
			}
		}

		@Override
		public void requestDeviceState(String type) {
			// The reply repeats the type exactly as received, with "on" or "off".
			String isOnOff = requestDeviceStateCheckonff(type);

			if (jsinterface != null) {
				jsinterface.javascriptCall("setDeviceState", type, isOnOff);
			}
			OLog.jslog("requestDeviceState type " + type + " onff " + isOnOff);

		}

		// Unlike requestDeviceAutoOn, this compares the type without changing its case, so
		// "Bluetooth" returns the default "off".
		private String requestDeviceStateCheckonff(String type) {
			String isOnOff = "off";

			if (type.equals("bluetooth")) {
				isOnOff = PntSDKManager.enableBluetooth() ? "on" : "off";
			} else if (type.equals("wifi")) {
				isOnOff = PntSDKManager.wifiCheck(context) ? "on" : "off";
			} else if (type.equals("push")) {
				isOnOff = File_Setting.getPushAlarm(getApplicationContext()) ? "on" : "off";
			}

			return isOnOff;
		}

		@Override
		public void requestNFCInfo() {
			OLog.jslog("requestNFCInfo");
		}

		@Override
		public void setLogInInfoToDevice(String id, String pass, int code) {
			OLog.jslog("setLogInInfo : " + id + " /pass : **** /autoLogin : " + code);
			// positionExecute starts as null, so a subclass must set it before the page sends
			// login data. This path passes an empty member type.
			positionExecute.responseLogIn(id, pass, code, "");

		}

		@Override
		public void setOSDLogInInfoToDevice(String id, String pass, int code, final String memType) {
			OLog.jslog("setOSDLogInInfoToDevice : id" + id + " /pass : **** /autoLogin : " + code + " /memType : " + memType);
			positionExecute.responseLogIn(id, pass, code, memType);
		}

		@Override
		public void requestMapView(String force, String game, String checkStartActivity) {
			OLog.jslog("requestMapView ");

			jsRequestMapView(force, game, checkStartActivity);
		}

		@Override
		public void requestQuickMenuHide() {
			OLog.jslog("requestQuickMenuHide");
			jsRequestQuickMenuHide();
		}

		@Override
		public void requestQuickMenuShow() {
			OLog.jslog("requestQuickMenuShow");
			jsRequestQuickMenuShow();
		}

		@Override
		public void requestPushServiceLogin() {
			OLog.branchlog("requestPushServiceLogin");
		}

		@Override
		public void requestPushServiceLogout() {
			OLog.jslog("requestPushServiceLogout");
		}

		@Override
		public void updateQuickMenuCount(String cartSize, String cupSize, String exchangeTicketSize) {
			OLog.jslog("cartCount " + cartSize + "cuponsize " + cupSize + "exchangeTicketsize " + exchangeTicketSize);
			jsUpdateQuickMenuCount(cartSize, cupSize, exchangeTicketSize);
		}

		@Override
		public void requestMainPositionInfo() {
			OLog.jslog("requestMainPositionInfo ");
			// Both the main and shuttle-bus requests send type -1 through the same position call.
			jsSetPositioninfo(-1);
		}

		@Override
		public void requestSuttleBusPositionInfo() {
			OLog.jslog("requestSuttleBusPositionInfo ");
			jsSetPositioninfo(-1);
		}

		@Override
		public void requestCouponCodeInfo(String type) {
			OLog.jslog("requestCouponCodeInfo type : " + type);
			Intent callIntent = new Intent();
			callIntent.setAction("com.zenridor.osd_common.requestCouponCodeInfo");
			// The request type travels as an extra under an action-qualified key.
			callIntent.putExtra("com.zenridor.osd_common.requestCouponCodeInfo.type", type);
			context.sendBroadcast(callIntent);
			
		}

		@Override
		public void requestSettingView() {
			OLog.jslog("requestSettingView ");
			NavigationManager.moveSetting(context);
		}

		@Override
		public void goMain() {
			OLog.jslog("goMain ");
			jsGoMain();
		}

		@Override
		public void requestLogOut() {
			OLog.jslog("requestLogOut ");
			OApplication.getInstance().requestLogOut();
		}

		@Override
		public void setQuickMenuUrl(final String hsTemp, final String huTemp, final String csTemp, final String cuTemp, final String psTemp, final String puTemp, final String ssTemp,
				final String suTemp) {

			OLog.jslog("setQuickMenuUrl hs :" + hsTemp + "hu :" + huTemp + "cs :" + csTemp + "cu :" + cuTemp + "ps :" + psTemp + "pu :" + puTemp + "hs :" + ssTemp + "hs :" + ssTemp);
			// Posted to the UI thread so subclasses can change views inside jsSetQuickMenuUrl
			// whatever thread delivered the call.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					jsSetQuickMenuUrl(hsTemp, huTemp, csTemp, cuTemp, psTemp, puTemp, ssTemp, suTemp);
				}
			});
		}

		@Override
		public void requestExchangeMember() {
			NavigationManager.moveEcExchangemember(Common_WebActivity.this);
		}

		@Override
		public void requestUserUpdate() {
			NavigationManager.moveEcUserupdate(Common_WebActivity.this);
		}

		@Override
		public void requestWechat() {
			OLog.jslog("requestWechat");
			jsRequestWechat();
		}

		@Override
		public void requestWechatReq(String isValidWechatSession) {
			OLog.jslog("requestWechatReq");
			jsRequestWechatReq(isValidWechatSession);
		}

		@Override
		public void showMtsCall() {
			OLog.jslog("showMtsCall");
			jsShowMtsCall();
		}

		@Override
		public void showMtsMass() {
			OLog.jslog("showMtsMass");
			jsShowMtsMass();
		}
	};
	
	/**
	 * Set by subclasses; when non-null, each finished page calls handleQrLaunchUrl.
	 */
	protected Uri launchUri = null;
	
	public void checkMoveMap(){
		// Opens the SDK map screen for this activity with a fixed identifier string.
		PntSDKManager.startMapDW(this, "686F7465-6C73-6869-6C6C-61696E63FE6D");
	}
}
