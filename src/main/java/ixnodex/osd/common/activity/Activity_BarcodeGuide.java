package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ixnodex.osd.common.R;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.utils.OUtils;
import ixnodex.osd.common.web.OSDWebChromeClient;
import ixnodex.osd.common.web.OSDWebViewClientDefault;

/**********************************************************************************************************************************************
 * 클    래    스 : Activity_BarcodeGuide
 * 기        능 : 상품바코드스캔시 가이드 화면
 **********************************************************************************************************************************************/
public class Activity_BarcodeGuide extends Activity {

	//전역 변수 선언 시작
	private final Context cx = this;
	private WebView webView;

	//액티비티 생성됐을 때 호출
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		//액티비티 리스트에 추가
		OApplication.getInstance().addActivity( this );

		//뷰 설정
		setContentView( R.layout.activity_barcodeguide_layout );

		// 닫기처리
		LinearLayout selectorguideright = (LinearLayout) findViewById( R.id.selector_guide_right_btn );
		selectorguideright.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				finish();
			}
		} );

		// 다시보지않기 버튼처리
		LinearLayout selectorguideleft = (LinearLayout) findViewById( R.id.selector_guide_left_btn );
		selectorguideleft.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				File_Setting.putAppOSDGuideNoRetry( getApplicationContext(), true );
				finish();
			}
		} );

		//쿠키 동기화 매니저 생성
		CookieSyncManager.createInstance( this );

		LinearLayout bottomInfo = (LinearLayout) findViewById( R.id.bottombar );
		bottomInfo.measure( 0, 0 );

		final WindowManager window = (WindowManager) getApplicationContext().getSystemService( Context.WINDOW_SERVICE );

		final int width = (int) ( window.getDefaultDisplay().getWidth() * 0.95 );
		final int height = (int) ( ( window.getDefaultDisplay().getHeight() - OUtils.getStatusBarHeight( this ) - bottomInfo.getMeasuredHeight() ) * 0.95 );

		//웹뷰
		webView = (WebView) findViewById( R.id.guidewebview );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( width, height );
		webView.setLayoutParams( params );

		// 가이드 URL 지정
		onWebSetting( OApplication.getInstance().osdguideurl() );
	}

	@Override
	protected void onDestroy() {
		//progressbar 해제
		OProgressDialogManager.getInstance().dismissDestroy();

		// 액티비티 리스트에서 삭제
		OApplication.getInstance().removeActivity( this );
		webView.destroy();
		super.onDestroy();
	}

	//액티비티가 재개됐을 때 호출
	@Override
	public void onResume() {
		super.onResume();
		//쿠키 동시화
		CookieSyncManager.getInstance().startSync();

	}

	//액티비티가 일시정지됐을 때 호출
	@Override
	public void onPause() {
		//쿠키 동시화 해제
		CookieSyncManager.getInstance().stopSync();
		//progressbar 해제
		OProgressDialogManager.getInstance().dismissDestroy();
		super.onPause();

	}

	@Override
	public void finish() {
		setResult(Activity.RESULT_CANCELED);
		super.finish();
	}

	/**********************************************************************************************************************************************

	 *
	 *
	 * 기        능 : WebView 설정하기
	 *
	 * @parameter : (String) mURL - 접속할 URL
	 **********************************************************************************************************************************************/
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onWebSetting( String mURL ) {

		//크롬 개발자 도구 수행
		OUtils.chromeDebug();

		if( Build.VERSION_CODES.HONEYCOMB < Build.VERSION.SDK_INT ) {
			webView.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
		}

		//캐쉬 삭제
		webView.clearCache( true );

		//스크롤바 페이드 사용 안함
		webView.setScrollbarFadingEnabled( false );

		//길게 터치 기능 동작 안하도록 처리
		webView.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick( View v ) {
				return true;
			}
		} );

		webView.setInitialScale(100);                               //웹뷰의 초기 배율 설정
		webView.setHorizontalScrollBarEnabled(false);               //웹뷰의 가로 스크롤 표시 설정
		webView.setVerticalScrollBarEnabled(false);                 //웹뷰의 세로 스크롤 표시 설정
		webView.getSettings().setJavaScriptEnabled(true);           //자바스크립트 허용 처리
		webView.getSettings().setLoadWithOverviewMode(true);        //웹뷰에 컨텐츠를 불러 들일때 지정된 비율에 맞게 사용
		webView.getSettings().setUseWideViewPort(true);             //메타태그에서 설정된 뷰포트 비율에 맞게 화면에 뿌려줌
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);   //Javascript 가 window 를 열어도 되는지 여부 설정 (onCreateWindow 를 호출한다.)
		webView.getSettings().setSupportZoom(false);                //Webview 가 줌 기능을 지원하는지 설정 (기본값은 true)
		webView.getSettings().setBuiltInZoomControls(false);        //Webview 에서 화면 확대/축소 지원을 할것인지 설정 (기본값은 false)
		webView.getSettings().setBlockNetworkImage(false);          //WebView 가 Network 로 부터 Image 를 가져올지 설정 (기본값은 false)
		webView.getSettings().setLoadsImagesAutomatically(true);    //WebView가 리소스들을 자동으로 불러 올 것인지 지정 (즉, <img src=” “ 와같은 리소스들을 자동호출)
		webView.getSettings().setSupportMultipleWindows(true);      //Multiple windows 를 지원할 건지 설정 (즉, <a target=”_blank” 설정과 같은 기능)
		webView.getSettings().setAllowFileAccess(true);             //Webview 에서 파일 엑세스 허용 여부
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);    //Webview 에서 플러그인 기능 허용 여부
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);   //Webpage의 rendering 우선순위 설정 (기본값은 NORMAL)
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);	//Hardware acceleration 사용
		webView.getSettings().setAllowContentAccess(true);          //ContentProiveder로 부터 컨텐츠를 얻어오는 접근여부 설정

        //Webview 클라이언트
        OSDWebViewClientDefault OSDWebViewClientDefault = new OSDWebViewClientDefault( this, webView );
        webView.setWebViewClient( OSDWebViewClientDefault );
        webView.setWebChromeClient( new OSDWebChromeClient( this, webView, null ) );

		//JELLY_BEAN_MR2 초과 버전이면
		if( android.os.Build.VERSION_CODES.JELLY_BEAN_MR2 < android.os.Build.VERSION.SDK_INT ) {
			//웹뷰 캐시 사용하지 않음
			webView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
		}

		//세션 쿠키 삭제
		CookieManager cookieManager = CookieManager.getInstance();
		if( cookieManager != null ) {
			cookieManager.removeSessionCookie();
		}
		cookieManager.setCookie( mURL, "JSESSIONID=" + File_Setting.getJsessionID( this.cx ) );
		CookieSyncManager.getInstance().sync();

		//URL 접속
		OUtils.webviewUrl( this, webView, OSDWebViewClientDefault, mURL, false );
	}
}
