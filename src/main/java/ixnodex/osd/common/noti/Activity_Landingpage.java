/*
 * Shows a web page in a full-screen activity, driven by intent extras, with an optional title bar
 * and a back or close button. getData reads the url, title and type, sizes the WebView to the
 * screen minus the status bar and any visible title, and appends the app version. onWebSetting
 * then configures the WebView, attaches the script bridge, sets the session cookie and loads the
 * page. A static network listener stores agreement flags and starts or stops the PntServiceMonitor
 * service.
 */
package ixnodex.osd.common.noti;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.network.data.Data_Agreement_Get;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.pntsdk.PntServiceMonitor;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.utils.OUtils;
import ixnodex.osd.common.web.OSDJavascriptInterface;
import ixnodex.osd.common.web.OSDWebChromeClient;
import ixnodex.osd.common.web.OSDWebViewClientDefault;

public class Activity_Landingpage extends Activity
{
	private final Context cx = this;
	private WebView webView;
	protected OSDJavascriptInterface jsinterface; 
	private WindowManager wm;
	/**
	 * Close and back controls; pageCheck shows one and hides the other.
	 */
	private Button landingpopupclose;
	private LinearLayout landingpopupback;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_landing);
		
		// createInstance must run before the getInstance calls in getData and onWebSetting, which
		// rely on the instance existing.
		CookieSyncManager.createInstance(this);
		
		webView = (WebView) findViewById(R.id.webpage);
		wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

		landingpopupclose = (Button) findViewById(R.id.landing_popupclose);
		landingpopupback = (LinearLayout) findViewById(R.id.landing_popupback);
		landingpopupclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Result 30592 is also what goBack returns when there is no history, so the caller
				// sees the same code for both ways of closing.
				setResult(30592);
				finish();
			}
		});
		
		landingpopupback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   goBack();	
			}
		});
	
		getData(getIntent());
	};
		
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Runs the whole setup again with the new intent's extras on the existing WebView.
		getData(intent);
	}

	/**
	 * Type "PU" hides the title bar whatever the title. For other types the bar shows only for a
	 * non-empty title. The WebView is resized in every case, but the page loads only for a
	 * non-null, non-empty url.
	 */
	private void getData(Intent intent)
	{
		String url = intent.getStringExtra("landingpage_url");
		String title = intent.getStringExtra("landingpage_title");
		String type = intent.getStringExtra("landingpage_type");
		RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.layout_title);
		TextView landingtitle = (TextView) findViewById(R.id.landing_title);
		
		// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight below returns the bar's
		// natural height even before the first layout pass.
		titlelayout.measure(0, 0);
		
		if(type != null && type.equals("PU") == true)
		{
			titlelayout.setVisibility(View.GONE);
		}
		else
		{
			if(title == null || title.equals(""))
			{
				titlelayout.setVisibility(View.GONE);
			}
			else
			{	// 타이틀이 있는 경우만 타이틀 노출
				titlelayout.setVisibility(View.VISIBLE);
				landingtitle.setText(title);
			}	
		}
		
		// Example: a 1080 x 1920 display with a 72 px status bar and a visible 150 px title bar
		// gives a 1080 x 1698 WebView. With the bar hidden, tbHeight stays 0 and the height is
		// 1848.
		int flWidth = wm.getDefaultDisplay().getWidth();
		int flHeight = wm.getDefaultDisplay().getHeight()-OUtils.getStatusBarHeight(this);
		int tbHeight = 0;
		
		if(titlelayout.getVisibility() == View.VISIBLE)
		{
			tbHeight = titlelayout.getMeasuredHeight();
		}		
		
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(flWidth, flHeight-tbHeight);
		webView.setLayoutParams(layoutparams);
		// The version is joined with "&", so the url is expected to carry a query already; for
		// example "page?id=7" becomes "page?id=7&appVer=" plus the version.
		if(url != null)
			url = url + "&appVer="+OUtils.getAppVer(this);
		OLog.uilog("Landing  "+ url);

		CookieSyncManager.getInstance().startSync();
		
		if(url != null && url.equals("") == false)
			onWebSetting(url);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	/**
	 * @메소드 설명 웹뷰 설정
	 */
	@SuppressLint(
	{ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void onWebSetting(String url)
	{
		// The test is strict and HONEYCOMB is 11, so this runs only on API 12 and later.
		if (android.os.Build.VERSION_CODES.HONEYCOMB < android.os.Build.VERSION.SDK_INT)
		{
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null); // 하드웨어 가속 끔.
		}

		// Passing true also clears disk cache files, so every setup starts without cached content.
		webView.clearCache(true);
		webView.setInitialScale(100);
		webView.setHorizontalScrollBarEnabled(false); // 수평 스크롤바안보이기
		webView.setVerticalScrollBarEnabled(false); // 수직 스크롤바 안보이기
		webView.getSettings().setJavaScriptEnabled(true); // 자바스크립트사용
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 자바스크립트
																				// Window
																				// 생성
																				// 속성을
																				// '
																				// 사용'
																				// 으로
																				// 변경
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setBlockNetworkImage(false); // 웹뷰에서 네트워크의 이미지 리소스를 가져오는 경우를 설정합니다
		webView.getSettings().setLoadsImagesAutomatically(true); // 웹뷰에서 자동으로
																	// 이미지 로드
																	// 설정을 합니다
		webView.getSettings().setSupportMultipleWindows(true); // 멀티윈도우_사용여부
		webView.getSettings().setAllowFileAccess(true); // 웹뷰 내에서 파일 액세스 설정을 합니다.
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND); // 웹뷰에서 플러그인에 대한 액세스
																		// 권한 설정을 합니다.Enables
																		// plugins
																		// to
																		// be
																		// loaded
																		// on-demand
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH); // Render
																		// priority
																		// 값을
																		// 설정합니다.

		/**
		 * 웹뷰에 대한 하드웨어 가속 렌더링을 사용합니다.
		 **/
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		webView.getSettings().setAllowContentAccess(true); // 웹뷰 내에서 콘텐트 URL 액세스를
															// 사용

		webView.setScrollbarFadingEnabled(false);
	
		// The Handler is created on the thread running onWebSetting, which is the main thread for
		// calls from onCreate and onNewIntent.
		jsinterface = new OSDJavascriptInterface(this,webView,new Handler());
		jsinterface.setJsListener(jsListener); // JS에서 요청하는 것을 처리하는 리스너.
		// Page scripts reach jsListener through the window object named AndroidFuc.
		webView.addJavascriptInterface(jsinterface, "AndroidFuc"); // 자바스크립트
																	// 인터페이스 연결

		webView.setOnLongClickListener(new View.OnLongClickListener() // webView의
																		// Long Click
																		// 방지.
		{
			@Override
			public boolean onLongClick(View v)
			{
				// Returning true consumes the long press, which stops the WebView's default
				// selection and context menu.
				return true;
			}
		});
		
		OSDWebViewClientDefault osdwvcd = new OSDWebViewClientDefault(Activity_Landingpage.this, webView);
				
		// When the client calls pageCheck, it shows the back control if the WebView has history
		// and the close control if it does not. The visible button then matches what goBack would
		// do at that moment.
		osdwvcd.setOnPageController(new OSDWebViewClientDefault.OnPageController() {
			
			@Override
			public void pageCheck() {
				 if(webView.canGoBack()) {
						OLog.urllog("\ub79c\ub529 \ub4a4\ub85c \uac08\uc218\uc788\uc74c.");
						landingpopupback.setVisibility(View.VISIBLE);
						landingpopupclose.setVisibility(View.GONE);
					}else{
						OLog.urllog("\ub79c\ub529 \ub4a4\ub85c \uac08\uc218\uc5c6\uc74c.");
						landingpopupback.setVisibility(View.GONE);
						landingpopupclose.setVisibility(View.VISIBLE);
					}
			}
		});
		
		webView.setWebViewClient(osdwvcd);
		webView.setWebChromeClient(new OSDWebChromeClient((Activity) cx, webView,null));
		
		//19버전 이상일 때 캐시를 사용하지 않게.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2){   	
        	webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager != null)
		{
			// Clears cookies that have no expiry before the new session id is set below.
			cookieManager.removeSessionCookie();
		}

		// Set before the load so the first request for url carries the JSESSIONID stored by
		// File_Setting.
		cookieManager.setCookie(url, "JSESSIONID=" + File_Setting.getJsessionID(cx));
		CookieSyncManager.getInstance().sync();
		
		// The load is the last step, so every setting, the bridge and the cookie are in place
		// first.
		OUtils.webviewUrl(Activity_Landingpage.this,webView,osdwvcd,url,false);
	}
	

	@Override
    public void onBackPressed() {
		goBack();       
	}
	
	/**
	 * Shared by the back key and the back control; with no history it closes with result 30592,
	 * the same as the close button.
	 */
	protected void goBack(){
        if (webView != null) {        	
        	if (webView.canGoBack()) {
        		// 히스토리의 첫 페이지로 이동
        		WebBackForwardList backForwardList = webView.copyBackForwardList();	        		
        		// An offset of -(size - 1) moves to the first history entry when the current page
        		// is the newest. For example, 4 entries give -3, jumping from entry 3 to entry 0.
        		int offset = (backForwardList.getSize() - 1) * -1;	        		        		
        		webView.goBackOrForward(offset);
        	}else{
        		setResult(30592);
    			finish();
        	}
        }		
	}	
	
	// JS 요청 처리 리스너
	protected OSDJavascriptInterface.IJsListener jsListener = new OSDJavascriptInterface.IJsListener()
	{
		@Override
		public void setLogInInfoToDevice(String loginType, String deviceUuId, int pushStatus) {
			
		}
		
		@Override
		public void requestWechatReq(String param) {
			
		}
		
		@Override
		public void requestWechat() {
			
		}
		
		@Override
		public void requestUserUpdate() {

		}

		@Override
		public void requestSuttleBusPositionInfo() {

		}

		@Override
		public void requestSettingView() {

		}		
		
		@Override
		public void requestQuickMenuShow() {
		
		}

		@Override
		public void requestQuickMenuHide() {
			
		}
		
		@Override
		public void setQuickMenuUrl(String urlType, String iconUrl, String menuName, String openUrl , String closeUrl ,String countUrl,String countCheckTimes,String menuCheckTimes){
			
		}

		@Override
		public void requestPushServiceLogout() {

		}

		@Override
		public void requestPushServiceLogin() {

		}

		@Override
		public void requestPositionInfo(String menuName) {

		}

		@Override
		public void requestNFCInfo() {

		}
		
		@Override
		public void requestMapView(String url, String pos_X, String pos_Y) {

		}

		@Override
		public void requestMainPositionInfo() {

		}
		
		@Override
		public void requestLogOut(){
			OApplication.getInstance().requestLogOut();
		}

		@Override
		public void requestDeviceState(String state) {

		}

		@Override
		public void requestDeviceAutoOn(String status) {

		}

		@Override
		public void requestCouponCodeInfo(String couponCode) {

		}

		@Override
		public void requestCodeInfo() {

		}

		@Override
		public void setOSDLogInInfoToDevice(String id, String pw, int pushSet, String membership) {			
			// The log records the id, auto-login flag and membership but not the password.
			OLog.pcslog("setOSDLogInInfoToDevice : id" + id + " /autoLogin : "+pushSet+" /memType : "+membership);
			// A non-empty id stores the given credentials and push setting; an empty id stores
			// blanks and 0 instead. A null id is not equal to "", so it takes the first branch.
			if (!"".equals(id))
				File_Setting.putLoginInfo(cx, id, pw, pushSet);
			else
				File_Setting.putLoginInfo(cx, "", "", 0);
			
			// Login is requested only after the values are written.
			OApplication.getInstance().requestLogin();
		}
		
		@Override
		public void goMain() {

		}
		
		@Override
		public void updateQuickMenuCount(String memCount, String shopCount, String noticeCount) {
			
		}

		@Override
		public void requestExchangeMember() {
			
		}

		@Override
		public void showMtsCall() {
			
		}

		@Override
		public void showMtsMass() {
			
		}
	};
	
	// 동의 정보 조회 결과로 설정값 저장 및 위치 모니터링 제어
    public static CommonNT_Request.onConnectionListener connectionlistener = 
            new CommonNT_Request.onConnectionListener()
    {
        @Override
        public void onConnection(Context context, CommonNT_Request.CONNECTION state, CommonNT_Request netReq, Message msg)
        {
            if(state == CommonNT_Request.CONNECTION.NETWORK_SUCCESS)
            {
                Data_Agreement_Get data = (Data_Agreement_Get) netReq.getResult();
                
                String Position = data.getPositionInfoAgree();
                String Pricate = data.getPrivateInfoAgree();
                String Push = data.getPushAgree();
                boolean isPositionState = false;
                boolean isPriateState = false;
                boolean isPushState = false;
                
                // Only the exact string "Y" counts as agreed, so "y" or "N" leaves the flag false.
                // A null private-info value also gives false.
                if(Position.equals("Y"))
                    isPositionState = true;
                
                if(Pricate != null && Pricate.equals("Y"))
                    isPriateState = true;
                
                if(Push.equals("Y"))
                    isPushState = true;
                
                // 개인정보제공 동의 값 세팅
                File_Setting.putPositionInfo(context, isPositionState);
                File_Setting.putPrivateInfo(context, isPriateState);
                File_Setting.putPushAlarm(context, isPushState);
                
                // Starts the service only when it is not already running and both position and
                // private-info agreement are stored as true; push agreement plays no part.
                if(!PntServiceMonitor.monitorCheck())
                {
                    if(File_Setting.getPositionInfo(context) && File_Setting.getPrivateInfo(context)){
                		PntServiceMonitor.serviceStartAfterCheck(context,APP_Constants.WHERE.APPSTARTING); // 모니터링을 다시 구동시켜 준다.
                	}
                }
        
            }
            else
            {
                // Any state other than NETWORK_SUCCESS stops the service if it is running and
                // leaves the stored agreement flags as they were.
                if(PntServiceMonitor.monitorCheck())
                {
                    PntServiceMonitor.serviceStop(context);
                }
            }
        }
    };
}
