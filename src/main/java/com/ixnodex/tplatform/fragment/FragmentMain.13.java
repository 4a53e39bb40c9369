package com.ixnodex.tplatform.fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fab.FloatingActionButton;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import com.zenridor.melrorixCnMobile.util.PromptManager;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppUtil;
import app.util.BridgeMessages;
import app.util.DialogHelper;
import app.util.MenuItem;
import app.util.NotificationHelper;
import app.util.ServerConfig;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.vo.BfSCutInfoVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain
		implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

	private boolean floatingMenuAllowed;

	private static void onViewAction(View v) {

	}

	private static void onOtherViewAction(View v) {

	}

	private void noOp() {

	}

	/**
	 * 플로팅 메뉴 표시 여부 설정
	 */
	private void setFloatingMenuVisible2(boolean z) {

		FloatingActionMenu tpFloatingMenu = (FloatingActionMenu) findViewById(com.zenridor.melrorixCnMobile.R.id.btnBfFloatingMenu);
		if (z && floatingMenuAllowed && !isECommerce) {
			tpFloatingMenu.setPadding(DevUtils.dpToPx(context, 5f), 0, 0, (DevUtils.dpToPx(context, 10f) + DevUtils.dpToPx(context, 48f)));
			setVisibility(tpFloatingMenu, View.VISIBLE);
		} else {
			setVisibility(tpFloatingMenu, View.GONE);
		}
	}

	private void setFloatingButtonIcon(FloatingActionButton button, BfSCutInfoVO vo) {
		if (vo.isImageType()) {
			if (vo.getImageFilePath().endsWith(DialogHelper.xorString(""))) {
				Glide.with(context).asGif().load(vo.getImageFilePath()).circleCrop().into(button);
				return;
			}
			int size = DevUtils.dpToPx(context, 50f);
			Glide.with(context).load(vo.getImageFilePath()).override(size, size).fitCenter().circleCrop().into(button);
			return;
		}
		String text = vo.getText2Char();
		int textSize = DevUtils.dpToPx(context, 20f);
		int fontColor = DevUtils.parseColor(vo.getTextFontColor());
		int bgColor = DevUtils.parseColor(vo.getTextBgColor());
		button.setImageBitmap(CmBitmap.makeTextToBitmap(context, zenridor.beauty.R.drawable.gate_move_btn_bg,
				text, textSize, fontColor, bgColor));
	}

	private void setFloatingMenuIcon(FloatingActionMenu menu, BfSCutInfoVO vo) {
		ImageView menuIconView = menu.getMenuIconView();
		if (vo.isImageType()) {
			if (vo.getImageFilePath().endsWith(MenuItem.decodeText(""))) {
				Glide.with(context).asGif().load(vo.getImageFilePath()).circleCrop().into(menuIconView);
				return;
			}
			int size = DevUtils.dpToPx(context, 50f);
			Glide.with(context).load(vo.getImageFilePath()).override(size, size).fitCenter().circleCrop().into(menuIconView);
			return;
		}
		String text = vo.getTextIconText();
		int textSize = DevUtils.dpToPx(context, 20f);
		int fontColor = DevUtils.parseColor(vo.getTextFontColor());
		int bgColor = DevUtils.parseColor(vo.getTextBgColor());
		menuIconView.setImageBitmap(CmBitmap.makeTextToBitmap(context, zenridor.beauty.R.drawable.gate_move_btn_bg,
				text, textSize, fontColor, bgColor));
	}

	// 1GB 이상인 파일인지 확인
	private boolean isFileTooLarge(String path) {
		return new File(path).length() >= 1.073741824E9;
	}

	@Override
	public boolean isSingleInstanceMode() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return com.zenridor.melrorixCnMobile.R.layout.fragment_main;
	}

	@Override
	public int getGnbLayoutId() {
		return com.zenridor.melrorixCnMobile.R.id.viewGnbServiceLayout;
	}

	@Override
	public int getAppTitleResource() {
		return com.netfunnel.api.R.string.app_name;
	}

	@Override
	public int getAppIconResource() {
		return com.zenridor.melrorixCnMobile.R.drawable.small_icon;
	}

	@Override
	public long getSplashShowDuration() {
		return 2000;
	}

	@Override
	public String getWeChatAppId() {
		return "";
	}

	@Override
	public Animation getSettingPromotionAnimation(boolean z) {
		return null;
	}

	@Override
	public View makeSettingPromotionContentView() {
		return null;
	}

	@Override
	public void goToCnApp() {

	}

	@Override
	public void toggleConsultingTalkNewIC(boolean isVisible) {

	}

	@Override
	public void initAllPromotionView() {

	}

	@Override
	public void startVoiceSearchView() {

	}

	private void handleIntentUrl(String urlExtraPathAndQuery) {

		Intent intent = getIntent();

		if (intent == null || intent.getExtras() == null) {
			changeUrl(urlExtraPathAndQuery);
		} else {
			// bundle처리
			Bundle bundle = intent.getBundleExtra(MenuItem.decodeText(""));
			if (null != bundle) {
				String returnUrlExtraPathAndQuery = bundle.getString(DialogHelper.xorString(""), MenuItem.decodeText(""));
				DebugLog.d(DialogHelper.xorString("") + returnUrlExtraPathAndQuery);

				if(urlExtraPathAndQuery.equals(returnUrlExtraPathAndQuery)) {
					intent.removeExtra(MenuItem.decodeText(""));
				}

				// 등록된 url이 없으면 메인 페이지를 연다.
				if ( TextUtils.isEmpty(returnUrlExtraPathAndQuery) && TextUtils.isEmpty(urlExtraPathAndQuery) ) {
					changeUrl(getApplicationMainPage());
				}
				else {
					DebugLog.d(DialogHelper.xorString("") + urlExtraPathAndQuery + MenuItem.decodeText("") + returnUrlExtraPathAndQuery);

					new Handler().postDelayed(() -> openUrl(returnUrlExtraPathAndQuery), 1000);
				}
			}

			// 일반 파라미터처리
			String legacyRedirectUrl = intent.getStringExtra(DialogHelper.xorString(""));
			if (legacyRedirectUrl != null) {
				DebugLog.d(MenuItem.decodeText("") + legacyRedirectUrl + DialogHelper.xorString("") + intent.getStringExtra(MenuItem.decodeText("")));

				if (intent.hasExtra(DialogHelper.xorString(""))) {
					boolean isDcIcUrl = urlExtraPathAndQuery.equals(intent.getStringExtra(DialogHelper.xorString("")));
					DebugLog.d(MenuItem.decodeText("") + isDcIcUrl);
				}

				// 리턴할 URL이 현재 URL과 같으면 해당 extra를 삭제한다.
				if (intent.hasExtra(MenuItem.decodeText("")) && urlExtraPathAndQuery.equals(intent.getStringExtra(DialogHelper.xorString("")))) {
					intent.removeExtra(MenuItem.decodeText(""));
					return;
				}
			}

		}
	}

	private void openUrl(String url) {
		changeUrl(url);
	}

	private void changeUrlAndHandleIntent(String url, String urlExtraPathAndQuery) {
		changeUrl(url);
		handleIntentUrl(urlExtraPathAndQuery);
	}

	private void loadPageByTypeDelayed(int type, String trackingParam) {
		Logger.i(MenuItem.decodeText(""), DialogHelper.xorString(""));
		stopWebLoading();
		isECWebGnbVisible(false);
		new Handler().postDelayed(() -> loadPageByType(type, trackingParam), 500);
	}

	private void loadPageByType(int type, String trackingParam) {
		String applicationMainPage = getApplicationMainPage();
		HashMap<String, String> headers = new HashMap<>();
		ECUtil.getWebviewDefaultHeader(context, headers, "");

		if (type != 1 && type != 5) {
			if (type == 2 || type == 6) {
				String currentLoadingUrl = getCurrentLoadingUrl();
				String tpMainUrl = ServerConfig.tpMainUrl;
				String lastTpUrl = ECTracking.removeParameter(type == 6 || currentViewState == 2
						? SPUtil.getSharedPreference(context, MenuItem.decodeText("")) : tpMainUrl);

				if (!TextUtils.isEmpty(lastTpUrl) && !lastTpUrl.contains(ServerConfig.tpMainUrl)) {
					changeECAndTP(lastTpUrl);
					if (currentLoadingUrl.contains(ECConstants.uriManager.tpHost())) {
						setVisibility(ecWebView(), View.VISIBLE);
					} else {
						setVisibility(ecWebView(), View.INVISIBLE);
					}
					stopWebLoading();
					if (!TextUtils.isEmpty(trackingParam) && !lastTpUrl.contains(DialogHelper.xorString(""))) {
						lastTpUrl = ECTracking.makeUrl(lastTpUrl, trackingParam);
						Logger.d(ECTracking.LOG_TAG, MenuItem.decodeText("") + lastTpUrl);
					}
					loadLinkUrl(lastTpUrl, headers);
					showBottomMenu(ServerConfig.tpMainUrl);
					DebugLog.d(DialogHelper.xorString("") + lastTpUrl);
					return;
				}

				if (currentLoadingUrl.contains(ECConstants.uriManager.tpHost())) {
					setVisibility(ecWebView(), View.VISIBLE);
				} else {
					setVisibility(ecWebView(), View.INVISIBLE);
				}
				changeECAndTP(ServerConfig.tpMainUrl);
				String tpUrl = ServerConfig.tpMainUrl;
				if (!TextUtils.isEmpty(trackingParam) && !tpUrl.contains(MenuItem.decodeText(""))) {
					tpUrl = ECTracking.makeUrl(tpUrl, trackingParam);
					Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("") + tpUrl);
				}
				changeUrl(tpUrl);
				showBottomMenu(ServerConfig.tpMainUrl);
			}
			return;
		}

		String lastEcUrl = ECTracking.removeParameter(SPUtil.getSharedPreference(context, DialogHelper.xorString("")));
		if (!TextUtils.isEmpty(lastEcUrl) && !lastEcUrl.equals(applicationMainPage)) {
			stopWebLoading();
			if (!TextUtils.isEmpty(trackingParam) && !lastEcUrl.contains(MenuItem.decodeText(""))) {
				lastEcUrl = ECTracking.makeUrl(lastEcUrl, trackingParam);
				Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("") + lastEcUrl);
			}
			loadLinkUrl(lastEcUrl, headers);
			return;
		}

		stopWebLoading();
		if (!TextUtils.isEmpty(trackingParam) && !applicationMainPage.contains(MenuItem.decodeText(""))) {
			applicationMainPage = ECTracking.makeUrl(applicationMainPage, trackingParam);
			Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("") + applicationMainPage);
		}
		loadLinkUrl(applicationMainPage, headers);
	}


	/**
	 * 이 웹뷰 좌우측 영역을 벗어나는 상하 스크롤시에만 웹뷰 새로고침 처리시에 사용함.
	 */
	private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_THRESHOLD_VELOCITY = 800;

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			String loadingUrl = FragmentMain.getLoadingUrl(FragmentMain.this);
			if (!TextUtils.isEmpty(loadingUrl) && e1 != null && e2 != null) {
				if (loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))
						|| loadingUrl.contains(NotificationHelper.xorDecode(""))
						|| loadingUrl.contains(PromptManager.decodeString(""))) {
					FragmentMain.toggleSwipeRefresh(FragmentMain.this, false);
					DebugLog.d(NotificationHelper.xorDecode(""));
				} else {
					if (FragmentMain.getEcWebViewShown(FragmentMain.this).getScrollY() == 0) {
						FragmentMain.setSwipeRefreshEnabled(FragmentMain.this, true);
						DebugLog.d(PromptManager.decodeString(""));
					} else {
						FragmentMain.setSwipeRefreshEnabled2(FragmentMain.this, false);
						DebugLog.d(NotificationHelper.xorDecode(""));
					}
				}
			}

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			if (e1 == null || e2 == null) {
				return false;
			}
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
				return false;
			} else {
				// 위아래의 Y좌표가 어느정도 차이있으면 좌우 제스쳐를 막음
				if (Math.abs(e1.getY() - e2.getY()) > 250) {
					return false;
				}

				try {
					// right to left swipe
					if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						if ( FragmentMain.getEcWebViewMain(FragmentMain.this).canGoForward() ) {
							int viewWidth = FragmentMain.getEcWebViewReady(FragmentMain.this).getWidth(); // 웹뷰 넓이
							float payX = viewWidth - e1.getX(); // 오른쪽에서 총 어느정도 떨어져 있는지

							if (payX < 100) {
								return false;
							}
						}
					}

					// left to right swipe
					if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY && e1.getX() < 100) {
						DebugLog.d(NotificationHelper.xorDecode(""));
					} else {
						// bottom to top swipe
						if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY
								&& FragmentMain.getEcWebView(FragmentMain.this).getScrollY() >= FragmentMain.getEcWebViewCurrent(FragmentMain.this).getScale() * (FragmentMain.getEcWebViewHost(FragmentMain.this).getContentHeight() - FragmentMain.getEcWebViewOrNull(FragmentMain.this).getHeight())) {
							return false;
						}

						// top to bottom swipe
						if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) {
							return false;
						}
					}
				} catch (Exception e) {
					Logger.e(PromptManager.decodeString(""), e.getMessage());
				}
			}

			return false;
		}
	}

	/**
	 * 저장소 권한 확인 후 동영상 갤러리 화면을 연다.
	 */
	public void requestVideoGalleryPermission(){
		PermissionListener permissionListener = new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				FragmentMain.setPopupShowing(FragmentMain.this, true);
				Intent intent = new Intent(FragmentMain.getContext2(FragmentMain.this), ActivityTPVideoGallery.class);
				FragmentMain.this.startActivityForResult(intent, 20002);
			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {
				FragmentMain.setPopupShowing(FragmentMain.this, false);
			}

		};

		TedPermission.with(context)
				.setPermissionListener(permissionListener)
				.setPermissions(ECUtil.getStoragePermission())
				.check();
	}


	class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {

		public OnProgressListener2 mProgressListener;

		public TippingUploadAsyncTask() {

			mProgressListener = ((l, diff) -> {
				int lTotal = (int) (l / diff * 1000);
				publishProgress((int) l, lTotal);
			});

		}


		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public WebResult doInBackground(String... params) {
			File file;
			HashMap<String, Object> mapUpdateData = new HashMap<>();
			String newUrlFromServer = null;
			int lTryCount = 0;

			String pathOrigin = FragmentMain.getPathOrigin(FragmentMain.this);

			WebResult globalRet = null;

			if (!TextUtils.isEmpty(pathOrigin)) {
				pathOrigin = FragmentMain.getLayerPopup(FragmentMain.this).getFilePath(FragmentMain.getAppContext(FragmentMain.this), pathOrigin);

				file = new File(pathOrigin);

				DebugLog.d(BridgeMessages.xorDecode("") + pathOrigin);

				while (true) {
					DebugLog.d(JsInterface.decodeString("") + pathOrigin);

					if (file.exists()) {
						break;
					}

					WebResult ret = new WebResult();
					ret.setResultCode(601);

					FragmentMain.getLayerPopup(FragmentMain.this).cleanUp();

					if (lTryCount > 3) {
						return ret;
					}

					lTryCount++;
				}

				mapUpdateData.put(BridgeMessages.xorDecode(""), file);
				mapUpdateData.put(JsInterface.decodeString(""), FragmentMain.getTransType(FragmentMain.this)); // 업로드 구분

				newUrlFromServer = fileUpload(mapUpdateData);

				if (newUrlFromServer == null) {
					WebResult ret = new WebResult();
					ret.setResultCode(601);

					FragmentMain.getLayerPopup(FragmentMain.this).cleanUp();

					return ret;
				}
				else {
					Logger.d(BridgeMessages.xorDecode(""), newUrlFromServer);
					FragmentMain.getLayerPopup(FragmentMain.this).cleanUp();
				}
			}

			globalRet = new WebResult();
			globalRet.setResultCode(200);
			globalRet.setResultData(newUrlFromServer);

			return globalRet;
		}

		private String fileUpload(HashMap<String, Object> mapData) {
			WebResult ret = imageUpload(mapData);

			Logger.d("", BridgeMessages.xorDecode("") + ret.getResultCode());

			if (ret.getResultCode() != 200) {
				return null;
			} else {
				JsonObject json = ret.parseJson();

				JsonElement urlElement = json.get(JsInterface.decodeString(""));
				String url = (urlElement == null) ? null : urlElement.getAsString();

				if (urlElement == null) {
					return null;
				}

				return url;
			}
		}

		public WebResult imageUpload(HashMap<String, Object> mapData) {

			String cookie = CookieManager.getInstance().getCookie(ServerConfig.serverBase);

			Map<String, String> mapCookie = new HashMap<>();
			mapCookie.put(BridgeMessages.xorDecode(""), cookie);

			return PhotoUpload.upload(JsInterface.decodeString(""), mapCookie, mapData, mProgressListener);
		}

		@Override
		public void onPostExecute(WebResult result) {
			super.onPostExecute(result);

			if (!result.isRetOK()) {
				String msg = result.getResultCode() + BridgeMessages.xorDecode("") + result.getResultData();
				Toast.makeText(FragmentMain.getToastContext(FragmentMain.this), msg, Toast.LENGTH_LONG).show();

				FragmentMain.this.onFileUploadResult(-1, "");
			} else {
				Logger.d(JsInterface.decodeString(""), String.valueOf(result.getResultCode()));

				FragmentMain.this.onFileUploadResult(1, result.getResultData());
			}
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			String str1 = AppUtil.formatFileSize(values[0].intValue());
			str1 += JsInterface.decodeString("");
			String str2 = AppUtil.formatFileSize(0L);
			str1 += str2;

			FragmentMain.setFileUploadSizeText(FragmentMain.this, str1);

			super.onProgressUpdate(values);
		}
	}
}
