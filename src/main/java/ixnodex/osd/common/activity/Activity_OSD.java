/*
 * Hosts the main web view screen. onCreate wires up the layout, the quick-menu dock, the broadcast
 * receivers and a timed splash overlay. onResume starts a permission chain (phone state, then
 * location) whose callbacks finally read the launch intent and load the first page. A launch URI
 * with one of two accepted schemes becomes a product lookup request, and a positive answer is
 * routed through requestscanok exactly like a scanner result. JavaScript bridge overrides update
 * badge counts, show or hide the dock and start position, map or wait-ticket checks, which all
 * report back through the shared checkOSDMainProcessor callback.
 */
package ixnodex.osd.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.github.clans.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.DebugLog;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.animation.ExpandCollapseAnimation;
import ixnodex.osd.common.execute.CommonExecute;
import ixnodex.osd.common.execute.Map_execute;
import ixnodex.osd.common.execute.OSD_execute;
import ixnodex.osd.common.execute.WaitTicket_execute;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.data.Data_IsMscProduct;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_IsMscProduct;
import ixnodex.osd.common.noti.Dialog_Alert;
import ixnodex.osd.common.pntsdk.ActionManager;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.pntsdk.PntService;
import ixnodex.osd.common.pntsdk.PntServiceMonitor;
import ixnodex.osd.common.pntsdk.data.ContentData;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.SubQuickMenuManager;
import ixnodex.osd.common.ui.dialog.DataBaseDialog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.utils.OSDUtil;
import ixnodex.osd.common.utils.OUtils;

@SuppressLint("NewApi")
public class Activity_OSD extends Common_WebActivity implements Serializable {

	/**
	 * Fixed version id for the Serializable contract this activity declares.
	 */
	private static final long serialVersionUID = 1L;

	// 문자별코드 Format CODE(String) 바코드일때는 001
	// 문자별코드 관련번호 (String)
	private String qrFormat = "", qrProduct = "";

	/**
	 * Receiver for coupon scan requests; created and registered in registerReceiver and
	 * unregistered in onDestroy.
	 */
	private RequestCouponCodeInfoReceiver reqCouponCodeReceiver;
	/**
	 * Coupon type taken from the last coupon scan broadcast and handed to the coupon scanner once
	 * camera permission is granted.
	 */
	private String reqCouponCodeType;

	/**
	 * Badge views inside the dock; they start hidden and are shown only when the formatted count
	 * is neither empty nor "0".
	 */
	private TextView cartCount, couponCount, exchangeCount;

	/**
	 * Tells the camera permission callback which scanner to open; each request receiver sets it
	 * just before asking for permission. While it is still null, neither branch of the callback
	 * runs.
	 */
	private ScanType reqCodeCat;

	/**
	 * Receiver for Bluetooth adapter state changes that forwards on/off to the page.
	 */
	private SensorBroadCastReceiver sensorBroadcastreceiver;

	/**
	 * Becomes true only in the phone-state grant callback. While it is false, every onResume asks
	 * again, and a grant then reruns the location request and checkGetData; once true, later
	 * resumes skip the whole chain.
	 */
	private boolean phonePermissionGranted = false;

	/**
	 * Quick-menu bar; the JS show/hide handlers check its visibility before animating it.
	 */
	private LinearLayout dockbar;

	/**
	 * Overlay shown above the web view at start. getSplashImage hides it at once on every failing
	 * path, and after 1500 ms when both stored images are shown.
	 */
	RelativeLayout splashLayout;
	private boolean IS_HIDE_SPLASHLAYOUT = false;

	// 스캔 타입
	enum ScanType {

		// 상품
		PRODUCT,
		// 쿠폰
		COUPON
	}

	/**
	 * Setup order matters: views must exist before the dock, quick menu and splash lookups, and
	 * the page itself is only loaded later from the permission callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.d("onCreate");
		super.onCreate(savedInstanceState);

		// Adds this activity to the application-wide list; onDestroy removes it again.
		OApplication.getInstance().addActivity(this);
		// Passes the checkOSDMainProcessor field; field initializers run before onCreate, so it is
		// already set here.
		OSDUtil.osdCreate(this, checkOSDMainProcessor);

		// 앱실행 플래그 ON으로 변경
		File_Setting.putAppLaunch(Activity_OSD.this, true);

		context.getPackageName();

		// setContentView must come before onLayoutCreate, DockControl and quickMenu, which all
		// look views up in this layout.
		setContentView(R.layout.activity_osd);
		onLayoutCreate();

		// Registers eight receivers; unregisterReceiver in onDestroy removes the same eight, so
		// the two methods must be changed together.
		registerReceiver();

		// Fills cartCount, couponCount, exchangeCount and dockbar, which the badge updates and the
		// dock show/hide handlers dereference later.
		DockControl();
		// 서브메뉴
		quickMenu();

		// splashLayout must be assigned before getSplashImage runs, because every branch there
		// changes its visibility.
		splashLayout = (RelativeLayout) findViewById(R.id.splash);
		getSplashImage(context);

	}

	private void getSplashImage(Context context) {
		DebugLog.d("serviceType : " + "04");

		try {
			// Reads the stored splash settings for service type "04"; the same code names the
			// private directory the image files are read from below.
			SplashImageVO.SplashImage splashImage = AdminDownloadUtil.getSplashImage(context, "04");

			// No stored settings means no splash, so the overlay is hidden straight away.
			if(splashImage == null) {
				splashLayout.setVisibility(View.GONE);
			} else {
				// 시작날짜 / 종료날짜가 빈 값일 경우 0으로 치환
				long nowDate, startDate = 0, endDate = 0;
				// An empty date string becomes 0. With both dates empty, start is 0 and end is 0,
				// so the end >= now test fails for any current day and the overlay is hidden. A
				// non-numeric date throws and lands in the catch block, which also hides it.
				startDate = !"".equals(splashImage.getStartDate()) ? Long.valueOf(splashImage.getStartDate()) : 0;
				endDate = !"".equals(splashImage.getEndDate()) ? Long.valueOf(splashImage.getEndDate()) : 0;
				//현재 날짜 - splash image 노출 기간 내에 있는지 확인 [yyyyMMdd]
				nowDate = Long.valueOf(DateUtil.getCurrentDate("yyyyMMdd"));

				// Today as a yyyyMMdd number orders correctly against the stored dates because the
				// digits run from year down to day. Both ends of the window are inclusive.
				if(startDate <= nowDate && endDate >= nowDate) { //기간 안에 있을 경우 splash image 노출
					String bgImage = "";
					String txtImage = "";
					// When several entries share a format, the last one wins. Entries with other
					// formats are ignored.
					for(SplashImageVO.SplashImageInfo info : splashImage.getResult()) {
						if("splashBG".equalsIgnoreCase(info.getFormat())) {
							bgImage = info.getImage();
						} else if("splashTXT".equalsIgnoreCase(info.getFormat())) {
							txtImage = info.getImage();
						}
					}

					// Both the background and the text image are required; if either is missing,
					// no splash is shown.
					if("".equals(bgImage) || "".equals(txtImage)) {
						splashLayout.setVisibility(View.GONE);
					} else {
						// The file name is the text after the last '/'. A value without a slash is
						// kept whole, since lastIndexOf returns -1 and substring(0) is the full
						// string.
						String bgImageFileName = bgImage.substring(bgImage.lastIndexOf('/') + 1);
						String txtImageFileName = txtImage.substring(txtImage.lastIndexOf('/') + 1);

						// Only looks for files already stored in the private "SplashFilePath04"
						// directory; nothing is fetched here.
						String bgAbsoluteFilePath = getDir("SplashFilePath" + "04", MODE_PRIVATE).getAbsolutePath() + "/" + bgImageFileName;
						String txtAbsoluteFilePath = getDir("SplashFilePath" + "04", MODE_PRIVATE).getAbsolutePath() + "/" + txtImageFileName;

						File bgImageFile = new File(bgAbsoluteFilePath);
						File txtImageFile = new File(txtAbsoluteFilePath);

						// Shows the overlay only when both files are on disk; otherwise it is
						// hidden.
						if(bgImageFile.exists() && txtImageFile.exists()) {
							DebugLog.d("여기 오지 ? 1 bgAbsoluteFilePath : " + bgAbsoluteFilePath);
							DebugLog.d("여기 오지 ? 1 txtAbsoluteFilePath : " + txtAbsoluteFilePath);
							ImageView splashImg = ((ImageView) findViewById(R.id.splashLogo));
							ImageView splashTxtImg = ((ImageView) findViewById(R.id.splashLogoTxt));

							splashImg.setImageURI(Uri.parse(bgAbsoluteFilePath));
							splashTxtImg.setImageURI(Uri.parse(txtAbsoluteFilePath));

							(new Handler()).postDelayed(new Runnable() {
								@Override
								public void run() {
									// Runs on the handler created in onCreate on the main thread,
									// 1500 ms after the images are set, so the overlay stays up
									// for that long.
									splashLayout.setVisibility(View.GONE);
								}
							}, 1500);
						} else {
							splashLayout.setVisibility(View.GONE);
						}
					}
				} else {
					splashLayout.setVisibility(View.GONE);

				}
			}
		} catch(Exception e) {
			// Any failure, including a bad date number, hides the overlay so it never stays over
			// the page.
			splashLayout.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	/**
	 * checkGetData
	 * <p/>
	 * QR로 인한 실행 또는 외부(푸시)에서 실행 GET DATA
	 */
	private void checkGetData() {
		// Called from both outcomes of the location permission request. It only records a launch
		// URI with an accepted scheme; the product lookup itself runs from handleQrLaunchUrl.
		Intent intent = getIntent();
		if (intent != null) {
			Uri uri = intent.getData();

			if (uri != null && ("zenridor".equals(uri.getScheme()) || "shilladfscn".equals(uri.getScheme()))) {
				DebugLog.d("QR landing: " + uri.getQuery());
				launchUri = uri;
			}
		}
		// Runs whatever the URI was, so the start page is loaded and the position check started on
		// every first launch.
		getData(getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A URI with an accepted scheme is handled immediately and returns, skipping both the
		// reload and getData. Any other intent reloads the current page first.
		if (intent != null) {
			Uri uri = intent.getData();

			if (uri != null && ("zenridor".equals(uri.getScheme()) || "shilladfscn".equals(uri.getScheme()))) {
				// QR 로 Launch된 URI
				DebugLog.d("QR landing: " + uri.getQuery());
				launchUri = uri;

				// QR 코드 처리
				handleQrLaunchUrl();
				return;
			} else {
				webView.reload();
			}
		}

		// A non-empty landingpage_url extra then runs getData, which may load a different page
		// after the reload above.
		if (intent.getStringExtra("landingpage_url") != null) {
			if (!intent.getStringExtra("landingpage_url").equals("")) {
				getData(intent);
			}
		}
	}

	/**
	 * A fresh handler per QR launch; posting defers the lookup until after the current main-thread
	 * message instead of running it inline.
	 */
	private Handler qrLandingHandler;

	@Override
	protected void handleQrLaunchUrl() {
		qrLandingHandler = new Handler();
		qrLandingHandler.post(qrLandingRunnable);
	}

	private Runnable qrLandingRunnable = new Runnable() {

		@Override
		public void run() {

			// Expects launchUri to be non-null here; onNewIntent sets it just before posting.
			DebugLog.d("(QR landing:" + launchUri.getQuery() + ")");

			// QR 코드 처리
			// 문자별코드 구분 (String)
			qrFormat = launchUri.getQueryParameter("code");

			// 문자별코드 관련번호 (String)
			qrProduct = launchUri.getQueryParameter("codeNo");

			// Both parameters must be present and non-empty. Code "001" maps to BAR_CODE, and any
			// other non-empty code maps to QR_CODE. If validation fails, the runnable returns and
			// launchUri is kept.
			if (qrFormat != null && qrProduct != null && !"".equals(qrFormat) && !"".equals(qrProduct)) {

				if (qrFormat.equals("001")) {
					qrFormat = "BAR_CODE";

				} else {
					qrFormat = "QR_CODE";
				}
			} else {
				DebugLog.d("--(qrFormat: " + qrFormat + ", qrProduct: " + qrProduct + ") is NOT Valid");
				return;
			}
			// Cleared only after validation succeeds, so an invalid URI remains in launchUri.
			launchUri = null;

			// codeNo must have at least four comma-separated fields, and the third field (index 2)
			// is the master code. For example, "a,b,M,d" gives four segments and mastercode "M",
			// while "a,b,c" returns without sending any request.
			String segment[] = qrProduct.toString().split(",");
			if (segment == null || segment.length <= 3) {
				return;
			}

			final String mastercode = segment[2]; // 바코드 마스터코드

			try {
				DebugLog.d("qrFormat: " + qrFormat + ", qrProduct: " + qrProduct + ", mastercode: " + mastercode);

				// The request body is built from the converted format name and the full, unsplit
				// codeNo string.
				String json = JsonBody.isMscByCode(Activity_OSD.this, qrFormat, qrProduct);

				Request_IsMscProduct isMscProduct = new Request_IsMscProduct(Activity_OSD.this, json, null);

				// Acts only on NETWORK_SUCCESS with a non-empty flag: "Y" opens the product page
				// and any other value shows the failure dialog. Network and server failures are
				// only logged, so the user sees nothing.
				isMscProduct.setConnectionListener(new CommonNT_Request.onConnectionListener() {
					@Override
					public void onConnection(Context context, CommonNT_Request.CONNECTION connection, CommonNT_Request request, Message message) {
						if (connection == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {
							Data_IsMscProduct productdata = (Data_IsMscProduct) request.getResult();

							if (productdata.getIsMscProduct() == null || productdata.getIsMscProduct().equals("")) {
								DebugLog.d("init : 0");
								return;
							}

							if (productdata.getIsMscProduct().equals("Y")) {

								// 상품별 화면이동
								barcodeComplete(qrFormat, qrProduct, productdata.getMscProductId(), mastercode);
							} else {
								barcodeFail();
							}
						} else if (connection == CommonNT_Request.CONNECTION.NETWORK_FAIL) {
							DebugLog.d("isMscProduct Network Fail");
						} else if (connection == CommonNT_Request.CONNECTION.SERVER_FAIL) {
							DebugLog.d("isMscProduct Server Fail");
						}
					}
				});

				// Each QR launch replaces httpsManager with a new manager bound to a new
				// main-thread handler.
				httpsManager = new HTTPSManager(Activity_OSD.this, new Handler(), true, true);
				httpsManager.execute(isMscProduct);

				qrFormat = "";
				qrProduct = "";
			} catch (JSONException e) {
				OLog.e(e.getMessage());
			}
		}
	};

	/**
	 * Builds an intent with the same extras a scanner result carries (howpage 3) and feeds it to
	 * requestscanok, so QR launches and camera scans load the product page through one path. The
	 * third argument is stored as barcodeproductid.
	 */
	private void barcodeComplete(String qrFormat, String qrProduct, String userid, String mastercode) {

		Intent intent = new Intent();

		DebugLog.d("barcodeType : " + qrFormat + "/produt : " + qrProduct + "/productId : " + userid);
		intent.putExtra("howpage", 3);
		intent.putExtra("barcodetype", qrFormat);
		intent.putExtra("barcodeproduct", qrProduct);
		intent.putExtra("barcodeproductid", userid);
		intent.putExtra("barcodemastercode", mastercode);

		requestscanok(intent);
	}

	/**
	 * Shows a one-button notice; the second label is empty, and both listeners only dismiss the
	 * dialog.
	 */
	private void barcodeFail() {
		String title = getString(R.string.dailog_alarm_title);
		String message = getResources().getString(R.string.barcode_msc_fail);
		String nagative = getString(R.string.barcode_msc_close);
		DialogSimple.requestDialog(Activity_OSD.this,
				new DataBaseDialog(title, message, nagative, "", false, null), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {
						DialogSimple.dismiss(Activity_OSD.this);
					}
				},
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {
						DialogSimple.dismiss(Activity_OSD.this);
					}
				});
	}

	/**
	 * getData(Intent _intent)
	 *
	 * QR,PUSH로 인한 실행이 아닐경우 GET DATA PUSH, QR인 경우 웹페이지 분기
	 */
	private void getData(Intent _intent){
		DebugLog.d("getData");
		Boolean isLanding = false;
		int iIndex = -1;
		String howpage = "";

		// howpage 1 marks a landing launch: the main page is loaded and the intent is then handed
		// to moveLanding. Otherwise, a landingpage_type of "PU" loads landingpage_url instead of
		// the main page. For example, with no howpage (-1), type "PU" and url X, only X is loaded,
		// because the check below falls through to its last branch.
		iIndex = _intent.getIntExtra("howpage", -1);

		DebugLog.d("howpage : " + iIndex);
		switch (iIndex) {
			case 1:
				DebugLog.d("init : 0");
				isLanding = true;
				break;
			default:
				DebugLog.d("init : 1");
				if (_intent.getStringExtra("landingpage_type") != null) {
					howpage = _intent.getStringExtra("landingpage_type");
					DebugLog.d("init : 2");
					DebugLog.d("type : " + howpage);
					if (howpage.equals("PU")) {
						DebugLog.d("init : 3");
						String waitUrl = _intent.getStringExtra("landingpage_url");
						DebugLog.d("waitUrl : " + waitUrl);
						onWebSetting(waitUrl);
					} else {
						DebugLog.d("init : 4");
					}
				}
				break;
		}

		// Loads the main page for every case except a "PU" landing, which has already loaded its
		// own URL above.
		if (iIndex == 1) {
			DebugLog.d("init : 5");
			onWebSetting(OApplication.getInstance().mainsuburl());
		} else if (!howpage.equals("PU")) {
			DebugLog.d("init : 6");
			onWebSetting(OApplication.getInstance().mainsuburl());
		} else {
			DebugLog.d("init : 7");
		}

		// Each call starts a new OSD_execute, so getData from onNewIntent starts another check;
		// its result arrives through checkOSDMainProcessor.
		positionExecute = new OSD_execute(this, new Handler());
		positionExecute.setCheckProcessor(checkOSDMainProcessor);
		positionExecute.start();

		if (isLanding) {
			DebugLog.d("init : isLanding");
			// Runs after the page load was requested and the position check started.
			NavigationManager.moveLanding(Activity_OSD.this, _intent);
		}
	}

	// 물리키보드 버튼
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dispatched = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back steps through web history only when the current URL is known, does not
				// contain "landingpage_url" and there is history to go back to. In every other
				// case the guide back handler runs and the method returns false.
				if (webView.getUrl() != null && (webView.getUrl() == null || !webView.getUrl().contains("landingpage_url")) && webView.canGoBack()) {
					webView.goBack();
					dispatched = true;
				} else {
					OUtils.handleOSDGuideBackPress(getApplicationContext());
				}
				break;
			default:
				// Keys other than Back keep the default handling.
				dispatched = super.onKeyDown(keyCode, event);
				break;
		}

		return dispatched;
	}

	@Override
	protected void onResume() {
		DebugLog.d("onResume");
		// Passing 0 for both turns off the transition animation on return; finish does the same on
		// exit.
		overridePendingTransition(0, 0);
		super.onResume();
		// Resets the service running state and marks the app as in the foreground; onPause sets
		// the app state back to false.
		PntService.initRunningState();
		PntService.setAppState(true);
		// Starts the permission chain, which ends in checkGetData, so the first page loads only
		// after this point.
		if(!phonePermissionGranted) {
			showPhoneStatePermission();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PntService.setAppState(false);
	}

	/**
	 * 현재 화면이 보이지 않을때
	 */
	@Override
	protected void onStop() {
		super.onStop();
		DebugLog.d("onStop");
	}

	@Override
	public void finish() {
		overridePendingTransition(0, 0);
		super.finish();
	}

	/**
	 * onDestroy 현재 화면이 제거 되기 전
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 종료 시 배터리 용량체크 로그 전송
		PntSDKManager.uploadBattLevel();

		// Undoes the registration and setup done at the top of onCreate.
		OApplication.getInstance().removeActivity(this);
		OSDUtil.osdDestroy(this);

		// Removes every receiver added in registerReceiver; a receiver that was not registered
		// would make unregisterReceiver throw.
		unregisterReceiver();
	}

	/**
	 * On a grant, applies the stored agreement, sets the flag so later resumes do not ask again,
	 * and chains to the location request.
	 */
	PermissionListener phoneStatePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			osdAgerrMentSetting();
			OLog.ntlog("Read Phone State Permission Granted");
			phonePermissionGranted = true;
			showLocationPermission();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			OLog.ntlog("Read Phone State Permission Denied");

			// On a denial, opens the alert screen with REQUEST_OSD_EXIT; onActivityResult finishes
			// this activity for that code whatever the result, and the flag stays false.
			Intent dialog = new Intent(Activity_OSD.this.context, Dialog_Alert.class);
			startActivityForResult(dialog, APP_Constants.REQUEST_OSD_EXIT);
			phonePermissionGranted = false;
		}
	};

	public void showPhoneStatePermission() {
		OLog.ntlog("showPhoneStatePermission");
		TedPermission.with(this)
				.setPermissionListener(phoneStatePermissionListener)
				.setPermissions(Manifest.permission.READ_PHONE_STATE)
				.check();
	}

	/**
	 * Both outcomes call checkGetData, so the page loads even without location access; a denial
	 * also shows the location notice.
	 */
	PermissionListener locationPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			checkGetData();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			checkGetData();
			ECCommDialog.failLocationPermissionkDialog(Activity_OSD.this.context, R.drawable.osd_small_icon);
		}
	};

	public void showLocationPermission() {
		TedPermission.with(this)
				.setPermissionListener(locationPermissionListener)
				.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
				.check();
	}

	private void osdAgerrMentSetting() {
		// Uses the stored agreement flag, defaulting to false when it was never saved.
		OSDUtil.getAgreeMentEC(this, SPUtil.getBooleanSharedPreference(context, "SMART_STORE_IS_AGREE", false));
	}

	/***************************** 자바스크립트 이벤트 처리 or 이 곳에 추가 ****************************/

	/**
	 * 웹페이지 위치정보 요청 (4 : 지도, 3 : 대기표)
	 */
	@Override
	public void jsRequestPositionInfo(String position) {
		DebugLog.d("js_RequestPositionInfo : " + position);
		// A non-numeric position throws NumberFormatException here. "4" starts the map check, "3"
		// starts the wait-ticket check, and any other number does nothing.
		int iposition = Integer.valueOf(position);
		if (iposition == 4) {
			Map_execute mapExcute = new Map_execute(context, new Handler());
			mapExcute.setCheckProcessor(checkOSDMainProcessor);
			mapExcute.start();

		} else if (iposition == 3) {
			WaitTicket_execute waitticketExcute = new WaitTicket_execute(context, new Handler());
			waitticketExcute.setCheckProcessor(checkOSDMainProcessor);
			waitticketExcute.start();
		}

	}

	/**
	 * 웹페이지 맵호출 mapLoginYn : 로그인여부 값 mapPoi : 인도장 POI destinationPoi : 목적지 POI
	 */
	@Override
	public void jsRequestMapView(String mapLoginYn, String mapPoi, String destinationPoi) {
		// The values are saved before the map check starts, so requestpntmapok can replay the same
		// map request when the map screen returns "restart map".
		DebugLog.d("jsRequestMapView - loginYn:" + mapLoginYn + ", delivDeskPoi:" + mapPoi + ", destPoi:" + destinationPoi);
		// shared preference 에 넘어온 값을 저장한다.
		File_Setting.putMapLoginYn(context, mapLoginYn);
		File_Setting.putMapDeliveryDeskPoi(context, mapPoi);
		File_Setting.putMapDestinationPoi(context, destinationPoi);

		Map_execute mapExcute = new Map_execute(context, new Handler());
		mapExcute.setCheckProcessor(checkOSDMainProcessor);
		mapExcute.start();

	}

	/****************************** Setting return 처리 ******************************/

	private final BroadcastReceiver mBranchChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// A branch change always passes -1 to the page, unlike the wait-ticket path, which
			// passes the function index.
			jsSetPositioninfo(-1);
		}
	};

	private void setBranchReceiver() {
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(ActionManager.branchchangecompletebroadcastaction(context));
		registerReceiver(mBranchChangeReceiver, intentFilter);

	}

	private final BroadcastReceiver mGeoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Enter and leave broadcasts are handled the same way; the receiver only forwards the
			// parcel, and updateGeofenceInfo tells them apart.
			ContentData mGeoFenceData = intent.getParcelableExtra("contentdata");

			updateGeofenceInfo(mGeoFenceData);

		}
	};

	private void setGeoFenceReceiver() {
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(ActionManager.geofenceenterbroadcastaction(context));
		intentFilter.addAction(ActionManager.geofenceleavebroadcastaction(context));
		registerReceiver(mGeoReceiver, intentFilter);
	}

	private final BroadcastReceiver mPageChange = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Loads the URL from the broadcast's landingpage_url extra, but only when the web view
			// exists.
			if (webView != null) {
				String url = intent.getStringExtra("landingpage_url");
				OUtils.webviewGetPlusUrl(Activity_OSD.this, webView, webViewClient, url, true);
			}

		}
	};

	private void setPageChangeReceiver() {
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(ActionManager.pagechageaction(context));
		// From API 33 on, the receiver is registered as not exported, so only broadcasts from this
		// app reach it; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mPageChange, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mPageChange, intentFilter);
		}
	}

	BroadcastReceiver showMapDWReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			PntSDKManager.showLocationPermission(context);
		}
	};

	/**
	 * OSD turn on파라메터 실행
	 */
	private void osdFun(CommonExecute.SERVICE_STATE state) {
		// 서비스 시작
		if (state == CommonExecute.SERVICE_STATE.GO_SERVICE) {
			// GO_SERVICE and GO_USER_SERVICE both start the service with APPSTARTING; every other
			// state does nothing.
			PntServiceMonitor.serviceStartAfterCheck(Activity_OSD.this, APP_Constants.WHERE.APPSTARTING);
		} else if (state == CommonExecute.SERVICE_STATE.GO_USER_SERVICE) {
			// U유저도 시작
			PntServiceMonitor.serviceStartAfterCheck(Activity_OSD.this, APP_Constants.WHERE.APPSTARTING);
		}
	}

	/**
	 * Map 파라메터 실행
	 */
	private void mapFun(CommonExecute.SERVICE_STATE state) {
		// The service states need both stored consents (position and private info); without them
		// nothing happens. If the service is not running, it is started with APPSTARTING_MAP, and
		// its end broadcast later dismisses the progress dialog and opens the map in
		// mPntServiceReceiver. If it is already running, checkMoveMap runs directly.
		if (state == CommonExecute.SERVICE_STATE.GO_SERVICE) {

			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {

				boolean moniter = PntServiceMonitor.monitorCheck();

				if (!moniter) {
					PntServiceMonitor.serviceStartAfterCheck(context, APP_Constants.WHERE.APPSTARTING_MAP);
				} else {
					checkMoveMap();
				}

			}
		} else if (state == CommonExecute.SERVICE_STATE.NO_SERVICE) {
			// NO_SERVICE goes straight to checkMoveMap without the consent check.
			checkMoveMap();
		} else if (state == CommonExecute.SERVICE_STATE.GO_USER_SERVICE) {
			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {
				boolean runningCheck = PntServiceMonitor.monitorCheck();
				if (!runningCheck) {
					PntServiceMonitor.serviceStartAfterCheck(context, APP_Constants.WHERE.APPSTARTING_MAP);
				} else {
					checkMoveMap();
				}

			}
		}
	}

	/**
	 * Waiting 파라메터 실행
	 */
	private void waitticketFun(int iPosition, CommonExecute.SERVICE_STATE state) {
		// Same consent gate as mapFun, but a stopped service is only started in the background and
		// position info is sent to the page right away. iPosition is the function index passed in
		// by checkOSDMainProcessor.
		if (state == CommonExecute.SERVICE_STATE.GO_SERVICE) {

			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {

				boolean moniter = PntServiceMonitor.monitorCheck();

				if (!moniter) {
					PntServiceMonitor.serviceStartAfterCheck(Activity_OSD.this, APP_Constants.WHERE.APPSTARTING);
				}

				// 웹페이지에 위치정보 넘김
				jsSetPositioninfo(iPosition);

			}
		} else if (state == CommonExecute.SERVICE_STATE.NO_SERVICE) {
			// Without the service, the page gets the no-service variant of the position call.
			jsSetPositioninfoNoService(iPosition);
		} else if (state == CommonExecute.SERVICE_STATE.GO_USER_SERVICE) { // 유저
			// 상태로

			if (File_Setting.getPositionInfo(Activity_OSD.this) && File_Setting.getPrivateInfo(Activity_OSD.this)) {

				boolean moniter = PntServiceMonitor.monitorCheck();

				if (!moniter) { // 서비스가 돌고있는지 아닌지
					PntServiceMonitor.serviceStartAfterCheck(Activity_OSD.this, APP_Constants.WHERE.APPSTARTING);

				}
				// 웹페이지에 위치정보 넘김
				jsSetPositioninfo(iPosition);

			}
		}
	}

	/**
	 * 레이아웃 생성 onCreate 후
	 */
	private void onLayoutCreate() {
		// Fills the web view and menu fields this class uses, but does not declare itself.
		webView = (WebView) findViewById(R.id.mainwebview);
		// 홈메뉴 호출기
		floatingMenu = (FloatingActionMenu) findViewById(R.id.floatingmenu_osd);
		floatingMenu.setIconAnimated(false);
		// Both opening and closing the menu navigate to the gate page with argument 2, so the menu
		// works as a single button.
		floatingMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
			@Override
			public void onMenuToggle(boolean opened) {
				NavigationManager.goGatePage(Activity_OSD.this, 2);
			}
		});
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context so the typeface library can swap fonts in every view this
		// activity inflates.
		super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
	}

	/**************************************************************************************************/
	// 이 하 자바스크립트 응답 처리

	// 알림 메뉴 즉시증감
	Handler handler = new Handler();

	@Override
	public void jsUpdateQuickMenuCount(final String cartsize, final String cuponsize, final String exchangeTicketsize) {
		OLog.jslog("cartCount " + cartsize + "cuponsize " + cuponsize + "exchangeTicketsize " + exchangeTicketsize);
		// Posts to the handler created with the activity on the main thread, where view changes
		// must happen. A null argument throws at trim inside the update methods.
		handler.post(new Runnable() {
			public void run() {
				updateCartCount(cartsize);
				updateCuponCount(cuponsize);
				updateExchangeTicketCount(exchangeTicketsize);
			}
		});

	}

	@Override
	public void jsGoMain() {
		// Does nothing until both the web view and its client exist.
		if (webView != null && webViewClient != null) {
			OUtils.webviewGetPlusUrl(Activity_OSD.this, webView, webViewClient,
					OApplication.getInstance().mainsuburl(), true);
		}

	}

	private void updateCuponCount(String _count) {
		// The count is trimmed before formatting; for example, " 3 " is formatted as "3". The
		// badge is hidden first and shown only when the formatted text is non-empty and not "0",
		// so "0" leaves it hidden.
		_count = _count.trim();

		OLog.branchlog("updateCuponCount : " + _count);

		String badgetext = OUtils.countBadgeDigit(_count);

		OLog.branchlog("updateCuponCount : " + badgetext);
		couponCount.setVisibility(View.GONE);

		if (badgetext != null && !"".equals(badgetext) && !"0".equals(badgetext)) {

			couponCount.setVisibility(View.VISIBLE);
			couponCount.setText(badgetext);
		} else {
			couponCount.setVisibility(View.GONE);
		}

	}

	private void updateCartCount(String _count) {
		// Same rule as the coupon badge: trim, format, then show only for a non-empty value other
		// than "0".
		_count = _count.trim();
		OLog.branchlog("updateCartCount : " + _count);
		String badgetext = OUtils.countBadgeDigit(_count);

		OLog.branchlog("updateCartCount : " + badgetext);
		cartCount.setVisibility(View.GONE);

		if (badgetext != null && !"".equals(badgetext) && !"0".equals(badgetext)) {

			cartCount.setVisibility(View.VISIBLE);
			cartCount.setText(badgetext);
		} else {
			cartCount.setVisibility(View.GONE);

		}

	}

	private void updateExchangeTicketCount(String _count) {
		// Same hide-then-show rule for the exchange-ticket badge.
		_count = _count.trim();
		OLog.branchlog("updateExchangeTicketCount : " + _count);
		String badgetext = OUtils.countBadgeDigit(_count);

		exchangeCount.setVisibility(View.GONE);
		OLog.branchlog("updateExchangeTicketCount : " + badgetext);

		if (badgetext != null && !"".equals(badgetext) && !"0".equals(badgetext)) {

			exchangeCount.setVisibility(View.VISIBLE);
			exchangeCount.setText(badgetext);
		} else {
			exchangeCount.setVisibility(View.GONE);

		}

	}
	@Override
	public void jsRequestQuickMenuHide() {

		OLog.jslog("js_RequestQuickMenuHide");

		// Hides only a visible dock (argument 1), so repeated hide calls do not restart the
		// animation.
		if (dockbar != null && dockbar.getVisibility() == View.VISIBLE) {
			quickMenuAnimation(1);
		}

	}

	@Override
	public void jsRequestQuickMenuShow() {

		OLog.jslog("js_RequestQuickMenuShow");

		// Shows only a dock that is not visible (argument 0), mirroring the hide guard above.
		if (dockbar != null && dockbar.getVisibility() != View.VISIBLE) {
			quickMenuAnimation(0);
		}

	}

	// 퀵메뉴 처리
	private void DockControl() {
		cartCount = (TextView) findViewById(R.id.cart_count);
		couponCount = (TextView) findViewById(R.id.coupon_count);
		exchangeCount = (TextView) findViewById(R.id.exchange_count);
		dockbar = (LinearLayout) findViewById(R.id.dockbar);

		// All three badges start hidden until the page reports counts through
		// jsUpdateQuickMenuCount.
		exchangeCount.setVisibility(View.GONE);
		couponCount.setVisibility(View.GONE);
		cartCount.setVisibility(View.GONE);

		// 대기표 화면 이동
		RelativeLayout busetime = (RelativeLayout) findViewById(R.id.servicemove);

		busetime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Loads a fixed wait-ticket page with a plain loadUrl, without the session cookie
				// step used by the sub-menu click path.
				webView.loadUrl("https://m.dutyfree.example/osd/kr/ko/waitTicket/waitTicketView.dfs?isQuickMenu=hide");

			}
		});

	}

	/**
	 * 퀵메뉴 애니매이션
	 *
	 */
	private void quickMenuAnimation(int expand) {
		// Argument 0 is the show request and 1 the hide request, as the two JS handlers call it.
		// For a show, the bar is set GONE just before the animation starts.
		if (expand == 0) {
			dockbar.setVisibility(View.GONE);
		}

		ExpandCollapseAnimation mExpandAni = new ExpandCollapseAnimation(Activity_OSD.this, dockbar,
				Gravity.BOTTOM, expand);

		mExpandAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		dockbar.startAnimation(mExpandAni);

	}

	/************** 액티비티 결과 처리 ********************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		OLog.pcslog("requestCode : " + requestCode + " / resultCode : " + resultCode);

		// Scanner and map results are handled only with RESULT_OK. REQUEST_OSD_EXIT finishes
		// whatever the result, and unknown codes are ignored.
		switch (requestCode) {
			case APP_Constants.REQUEST_SCAN: {
				if (resultCode == Activity.RESULT_OK) {

					requestscanok(data);
				}

				break;

			}
			case PntSDKManager.REQUEST_PNTMAP: {
				if (resultCode == Activity.RESULT_OK) {

					requestpntmapok(data);

				}
				break;
			}
			case APP_Constants.REQUEST_OSD_EXIT:
				finish();
				break;
			case APP_Constants.REQUEST_LANDING: {

				if(webView != null) {
					DebugLog.d("LANDING : reload!");
					// The reload is posted on the web view 500 ms after returning from a landing
					// screen, and only if the web view exists.
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							webView.reload();
						}
					}, 500);
				}
				break;
			}

			default:

				break;
		}
	}

	/****************************** Setting return 처리 ******************************/

	private void requestpntmapok(Intent data) {

		if (data != null) {
			String result = data.getStringExtra("result");
			// Only a "restart map" result acts: it replays the last map request with the values
			// jsRequestMapView saved.
			if ("restart map".equals(result)) {
				String mapLoginYn = File_Setting.getMapLoginYn(this);
				String mapPoi = File_Setting.getMapDeliveryDeskPoi(this);
				String mapDestinationPoi = File_Setting.getMapDestinationPoi(this);
				jsListener.requestMapView(mapLoginYn, mapPoi, mapDestinationPoi);
			}
		}

	}

	private void requestscanok(Intent data) {

		int iIndex = -1;
		// data must be non-null. It comes from a REQUEST_SCAN result with RESULT_OK or from
		// barcodeComplete. howpage values other than 2 and 3 do nothing.
		iIndex = data.getIntExtra("howpage", -1);

		String barcodeProdut = data.getStringExtra("barcodeproduct");
		String barcodeProdutID = data.getStringExtra("barcodeproductid");
		String barcodeMastercode = data.getStringExtra("barcodemastercode");


		OLog.e("barcodeProdut : " + barcodeProdut + " barcodeProdutID: " + barcodeProdutID +" barcodeMastercode: " + barcodeMastercode);

		switch (iIndex) {

			case 3: {

				// Product scan: the page URL is built from the product, product id, master code
				// and the stored member type.
				String url = NavigationManager.moveBarCodeUrl(barcodeProdut, barcodeProdutID, barcodeMastercode, File_Setting.getMemType(context));

				onWebSetting(url);

				break;
			}

			case 2: {
				String couponType = data.getStringExtra("coupontype");

				OLog.pcslog("coupon : " + couponType);

				// Coupon scan: type "0" just reloads the page; any other type passes the scanned
				// code to setCouponCodeInfo.
				if ("0".equals(couponType)) {
					webView.reload();
					OLog.pcslog("reload : " + couponType);
				} else {
					setCouponCodeInfo(barcodeProdut);
					OLog.pcslog("setCouponCodeInfo : " + couponType);
				}

				break;
			}
		}
	}

	/**************************************************************************************************/
	// 이 하 자바스크립트 응답 처리

	@Override
	public void jsSetQuickMenuUrl(String hs, String hu, String cs, String cu, String ps, String pu, String ss, String su) {
		OLog.jslog("hs : " + hs + " /hu : " + hu + " /cs : " + cs + " /cu : " + cu + " /ps : " + ps + " /pu : " + pu + " /ss : " + ss + " /su : " + su);
		// The eight strings go to the manager unchanged; quickMenuManager is created in quickMenu
		// during onCreate, so it must exist before the page calls this.
		quickMenuManager.dataSet(Activity_OSD.this, hs, hu, cs, cu, ps, pu, ss, su);
		quickMenuManager.controler(Activity_OSD.this);
	}

	/***************************** 서브퀵 메뉴 ******************************/

	/**
	 * 서브퀵 메뉴 셋팅
	 */
	private void quickMenu() {

		// 서브퀵 셋팅
		quickMenuManager = new SubQuickMenuManager();
		quickMenuManager.setSubQuickMenuClickListener(subQuickMenuClickListener);

		// For the non-ko setting, the four quick buttons get their _cn background variants.
		if (!OApplication.getInstance().checkKo()) {
			Button home = (Button) findViewById(R.id.selector_quick_home);
			home.setBackgroundResource(R.drawable.selector_quick_home_cn);

			Button cart = (Button) findViewById(R.id.selector_quick_cart);
			cart.setBackgroundResource(R.drawable.selector_quick_cart_cn);

			Button coupon = (Button) findViewById(R.id.selector_quick_coupon);
			coupon.setBackgroundResource(R.drawable.selector_quick_coupon_cn);

			Button point = (Button) findViewById(R.id.selector_quick_exchange);
			point.setBackgroundResource(R.drawable.selector_quick_exchange_cn);

			Button servicemove = (Button) findViewById(R.id.selector_quick_servicemove);
		}

	}

	/**
	 * 서브퀵메뉴 클릭
	 */
	SubQuickMenuManager.OnSubQuickMenuClickListener subQuickMenuClickListener = new SubQuickMenuManager.OnSubQuickMenuClickListener() {

		@Override
		public void onSubQuickMenuClick(String type, String url) {
			// "P", "N" and "U" each open a dialog instead of navigating; any other type loads the
			// URL with the session cookie. A null type throws here.
			if (type.equals("P")) {
				// 비회원 다이얼로그
				readyNoUserDialog();

			} else if (type.equals("N")) {
				// 준비중 다이얼로그
				readyNoServiceDialog();

			} else if (type.equals("U")) {

				// 로그아웃 상태 로그인 다이얼로그
				readyLogoutUserDialog(url);

			} else {
				CookieManager cookieManager = CookieManager.getInstance();
				// Sets the stored session id as the JSESSIONID cookie for the target URL and syncs
				// it before the load, so the page opens in the app's session.
				cookieManager.setCookie(url, "JSESSIONID=" + File_Setting.getJsessionID(context));
				CookieSyncManager.getInstance().sync();

				OUtils.webviewGetPlusUrl(Activity_OSD.this, webView, webViewClient, url, true);

			}

		}

	};

	/**
	 * 로그아웃상태 다이얼로그 셋팅및 콜백
	 */
	private void readyLogoutUserDialog(final String url) {

		String title = getString(R.string.dialog_noservice_ready_title);
		String message = getResources().getString(R.string.dialog_noservice_u_label);
		String alarm_ok = getString(R.string.dialog_alert_yes);
		String alarm_close = getString(R.string.dialog_alert_no);

		DialogSimple.requestDialog(Activity_OSD.this,
				new DataBaseDialog(title, message, alarm_ok, alarm_close, true, null),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {

						// "Yes" opens the URL through the login-aware loader and then dismisses
						// the dialog; "No" only dismisses.
						OUtils.webviewUrlLogin(Activity_OSD.this, webView, webViewClient, url, true);
						DialogSimple.dismiss(Activity_OSD.this);
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {

						DialogSimple.dismiss(Activity_OSD.this);

					}
				});

	}

	/**
	 * 로그인상태가 아닐시 다이얼로그 셋팅및 콜백
	 */
	private void readyNoUserDialog() {
		String title = getString(R.string.dialog_noservice_ready_title);
		String message = getResources().getString(R.string.dialog_noservice_p_label);
		String alarm_ok = getString(R.string.dialog_alert_yes);
		String alarm_close = getString(R.string.dialog_alert_no);

		DialogSimple.requestDialog(Activity_OSD.this,
				new DataBaseDialog(title, message, alarm_ok, alarm_close, true, null),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {

						// "Yes" moves to the member exchange screen before dismissing.
						NavigationManager.moveEcExchangemember(context);
						DialogSimple.dismiss(Activity_OSD.this);
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {

						DialogSimple.dismiss(Activity_OSD.this);

					}
				});

	}

	/**
	 * 준비중 다이얼로그 셋팅및 콜백
	 */
	private void readyNoServiceDialog() {

		String title = getString(R.string.dialog_noservice_ready_title);
		String message = getResources().getString(R.string.dialog_noservice_ready_label);
		String alarm_close = getString(R.string.dialog_alert_submit);

		// A single-button notice: the second label is empty, and both listeners only dismiss.
		DialogSimple.requestDialog(Activity_OSD.this,
				new DataBaseDialog(title, message, alarm_close, "", true, null),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {

						DialogSimple.dismiss(Activity_OSD.this);
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int index) {

						DialogSimple.dismiss(Activity_OSD.this);

					}
				});

	}

	/**************************************************************************************************/
	// 카메라 퍼미션

	PermissionListener cameraPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {

			// Opens the scanner chosen by the last request receiver and passes the coupon type for
			// coupon scans.
			if (reqCodeCat == ScanType.PRODUCT) {
				NavigationManager.moveBarQPCode(context);
			} else if (reqCodeCat == ScanType.COUPON) {
				NavigationManager.moveCuponCode(context, reqCouponCodeType);
			}
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			// A denial only shows the camera notice; no scanner opens.
			ECCommDialog.failCameraPermissionkDialog(Activity_OSD.this.context, R.drawable.osd_small_icon);
		}
	};

	/***************************** 리시버 등록 / 해제 ******************************/

	@SuppressLint("InlinedApi")
	private void registerReceiver() {

		sensorBroadcastreceiver = new SensorBroadCastReceiver();

		// The action string matches BluetoothAdapter.ACTION_STATE_CHANGED, which the receiver
		// checks again before acting.
		registerReceiver(sensorBroadcastreceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));

		IntentFilter intentFilter = new IntentFilter();

		// Start and end broadcasts of the position service share one receiver, which tells them
		// apart by action.
		intentFilter.addAction(ActionManager.startbroadcastaction(context));
		intentFilter.addAction(ActionManager.endbroadcastaction(context));
		registerReceiver(mPntServiceReceiver, intentFilter);

		setPageChangeReceiver();

		setBranchReceiver();
		setGeoFenceReceiver();

		// Code and coupon requests arrive as app-defined broadcasts; each only sets the scan type
		// and asks for camera permission.
		reqCodeReceiver = new RequestCodeInfoReceiver();

		intentFilter = new IntentFilter();

		intentFilter.addAction("com.zenridor.osd_common.requestCodeInfo");
		registerReceiver(reqCodeReceiver, intentFilter);

		reqCouponCodeReceiver = new RequestCouponCodeInfoReceiver();

		intentFilter = new IntentFilter();

		intentFilter.addAction("com.zenridor.osd_common.requestCouponCodeInfo");
		registerReceiver(reqCouponCodeReceiver, intentFilter);

		intentFilter = new IntentFilter();

		intentFilter.addAction("com.zenridor.osd_common.showMapDW");
		registerReceiver(showMapDWReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		// Must list exactly the receivers registered in registerReceiver; changing one list
		// without the other makes this throw or leaves a receiver registered.
		unregisterReceiver(mGeoReceiver);
		unregisterReceiver(sensorBroadcastreceiver);
		unregisterReceiver(mBranchChangeReceiver);
		unregisterReceiver(mPntServiceReceiver);
		unregisterReceiver(mPageChange);
		unregisterReceiver(reqCodeReceiver);
		unregisterReceiver(reqCouponCodeReceiver);
		unregisterReceiver(showMapDWReceiver);
	}

	// 안드로이드 Bluetooth 센서 Broadcast 감지

	@SuppressLint("InlinedApi")
	public class SensorBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

				// -1 covers a missing extra. Only the final OFF and ON states reach the page;
				// transitional states are ignored.
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

				switch (state) {
					case BluetoothAdapter.STATE_OFF:
						// 꺼짐
						if (jsinterface != null) {
							// Tells the page through the JS bridge, and only when the interface
							// exists.
							jsinterface.javascriptCall("setDeviceState", "bluetooth", "off");
						}
						break;
					case BluetoothAdapter.STATE_ON:
						// 켜짐
						if (jsinterface != null) {
							jsinterface.javascriptCall("setDeviceState", "bluetooth", "on");
						}
						break;
				}
			}
		}
	}

	// 바코드 리시버
	private RequestCodeInfoReceiver reqCodeReceiver;

	// 카메라 퍼미션 요청
	public void showCameraPermision() {
		OLog.branchlog("showCameraPermision");
		// Each call asks again, and the listener decides what to open from reqCodeCat at the time
		// of the answer.
		TedPermission.with(context)
				.setPermissionListener(cameraPermissionListener)
				.setPermissions(Manifest.permission.CAMERA)
				.check();
		OLog.branchlog("showCameraPermision end");
	}

	/**
	 * Set per QR lookup in qrLandingRunnable; each lookup replaces the previous manager.
	 */
	private HTTPSManager httpsManager;

	// 웹뷰 코드리더 액티비티에 전달
	public class RequestCodeInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.d("RequestCodeInfoReceiver onReceive");
			// Product scan request: no extras are read.
			reqCodeCat = ScanType.PRODUCT;

			showCameraPermision();

		}
	}

	public class RequestCouponCodeInfoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			DebugLog.d("RequestCouponCodeInfoReceiver onReceive");
			// Coupon scan request: the type extra is stored for the permission callback, and may
			// be null if the sender omitted it.
			reqCouponCodeType = intent.getStringExtra("com.zenridor.osd_common.requestCouponCodeInfo.type");
			reqCodeCat = ScanType.COUPON;
			showCameraPermision();

		}
	}

	/***************************************************************************************************/
	// PNT 서비스 시작 / 종료 브로드 캐스트

	private final BroadcastReceiver mPntServiceReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) {
				String action = intent.getAction();

				// -1 covers a missing wherekey, which matches neither where value, so the
				// broadcast is only logged.
				int where = intent.getIntExtra("wherekey", -1);
				OLog.pcslog("appStarting_Payment where : " + where);

				if (action.equals(ActionManager.startbroadcastaction(context))) {

					// A start for payment or map shows a progress dialog the user cannot cancel.
					if (where == APP_Constants.WHERE.APPSTARTING_PAYMENT) {
						OLog.pcslog("appStarting_Payment start");
						OProgressDialogManager.getInstance().showNoCancel(context);
					} else if (where == APP_Constants.WHERE.APPSTARTING_MAP) {
						OLog.pcslog("APPSTARTING_MAP start");
						OProgressDialogManager.getInstance().showNoCancel(context);
					}
				} else if (action.equals(ActionManager.endbroadcastaction(context))) {
					// An end for payment is only logged. An end for map closes the progress dialog
					// and opens the map.
					if (where == APP_Constants.WHERE.APPSTARTING_PAYMENT) {
						OLog.pcslog("appStarting_Payment end");

					} else if (where == APP_Constants.WHERE.APPSTARTING_MAP) {
						OLog.pcslog("APPSTARTING_MAP end");
						OProgressDialogManager.getInstance().dismiss(context);
						PntSDKManager.startMapDW(Activity_OSD.this, "00000000-0000-0000-0000-000000000000");
					}

				}
			}
		}
	};

	CommonExecute.OnCheckProcessor checkOSDMainProcessor = new CommonExecute.OnCheckProcessor() {

		@Override
		public void onCheck(int index, CommonExecute.SERVICE_STATE state) {
			DebugLog.d("checkOSDMainProcessor function : " + index);
			// Dispatches by function index. The OSD case runs only when the stored
			// "pntServiceFlag" is not 0; it defaults to 1, so only an explicit 0 turns it off.
			switch (index) {
				case CommonExecute.SERVICE_FUNCTION.OSD: {

					// flag에 따라 실행 결정
					int flag = SPUtil.getIntSharedPreference(context, "pntServiceFlag", 1);
					DebugLog.d("checkOSDMainProcessor flag : " + flag);

					if (flag != 0)
						osdFun(state);
				}
				break;

				case CommonExecute.SERVICE_FUNCTION.MAP: {
					mapFun(state);
				}
				break;

				case CommonExecute.SERVICE_FUNCTION.WAITTICKET: {
					// The index itself is passed on as the position value, so the page receives
					// the WAITTICKET constant.
					waitticketFun(index, state);
				}
				break;

			}
		}
	};

}
