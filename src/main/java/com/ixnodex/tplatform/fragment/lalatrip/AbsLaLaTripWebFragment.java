/*
 * Base fragment that answers the page bridge calls declared by ECBaseControl and the
 * LocationListener callbacks, so a concrete web fragment only has to supply its WebView and
 * override what it needs. It keeps two strings, weChatAppId and localeValue, set once in the
 * constructor and served back through getWeChatAppId and getLocaleString. Intent-launching calls
 * check isFinishing before starting anything, and goOtherService opens FragmentMain with a service
 * URL built by ECUtil. Most remaining callbacks have empty bodies or return a fixed default such
 * as null, false or 0, and FragmentTrip overrides getLayoutId and onLayoutCreate to give the
 * fragment its layout and page.
 */
package com.ixnodex.tplatform.fragment.lalatrip;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.ixnodex.tplatform.fragment.FragmentMain;

import app.util.KeyValue2;
public abstract class AbsLaLaTripWebFragment extends SHBaseFragment
		implements LocationListener, ECBaseControl {

	/**
	 * Assigned only in the constructor and returned for the fourth key that getLocaleString
	 * checks.
	 */
	private String localeValue;
	/**
	 * Empty after construction; it is served both by getWeChatAppId and by the first key that
	 * getLocaleString checks.
	 */
	private String weChatAppId;

	public AbsLaLaTripWebFragment() {
		super();
		weChatAppId = "";
		localeValue = KeyValue2.decodeXor("");
	}

	@Override
	public void executeHistoryBack() {
		Logger.i(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));
	}

	@Override
	public String getLocaleString(String key) {
		if (KeyValue2.decodeXor("").equals(key)) {
			return weChatAppId;
		} else if (KeyValue2.decodeXor("").equals(key)) {
			return KeyValue2.decodeXor("");
		} else if (KeyValue2.decodeXor("").equals(key)) {
			return KeyValue2.decodeXor("");
		} else if (KeyValue2.decodeXor("").equals(key)) {
			return localeValue;
		}

		return "";
	}

	@Override
	public String getWeChatAppId() {
		return weChatAppId;
	}

	/**
	 * Each subclass supplies the WebView it hosts; FragmentTrip returns the view it finds in
	 * onLayoutCreate, so the result is null before that runs.
	 */
	public abstract WebView getWebView();

	@Override
	public void goOtherService(String type, String param, String url) {
		Intent newFr = new Intent(getContext(), FragmentMain.class);
		newFr.putExtra(KeyValue2.decodeXor(""), 
					ECUtil.getOtherServiceUrl(type, param, url));
		newFr.putExtra(KeyValue2.decodeXor(""), url.contains(ECConstants.uriManager.tpHost()));
		startFragment(newFr);
	}

	@Override
	public void setNeedCheckBackPress(boolean needCheck) {
		Logger.i(KeyValue2.decodeXor(""), KeyValue2.decodeXor(""));
	}

	@Override
	public void startActivityEx(Intent intent) {
		if (isFinishing()) {
			return;
		}

		startActivity(intent);
	}

	@Override
	public void startActivityForResultEx(Intent intent, int reqCode) {
		if (isFinishing()) {
			return;
		}

		startActivityForResult(intent, reqCode);
	}

	@Override
	public boolean startActivityIfNeededEx(Intent intent, int reqCode) {
		if (isFinishing()) {
			return false;
		}

		return startActivityIfNeeded(intent, reqCode);
	}

	@Override
	public void watchLalaTv(Uri uri) {
		
	}

	@Override
	public void addStringForDevLogView(String log) {
		
	}

	@Override
	public void backPopupWebview() {
		
	}

	@Override
	public void blackCustomer(String content) {
		
	}

	@Override
	public void callLongPressMenu(String url, int type) {
		
	}

	@Override
	public void changeECAndTP(String data) {
		
	}

	@Override
	public void changeUrl(String url) {
		
	}

	@Override
	public void checkAfterLoginTalk() {
		
	}

	@Override
	public void closePopupWebview(String code) {
		
	}

	@Override
	public void closeTpTopMenu() {
		
	}

	@Override
	public void contentsSharing(String data) {
		
	}

	@Override
	public void copyBankNumToClipboard(String accountNumber) {
		
	}

	@Override
	public void countCartToTp(String id) {
		
	}

	@Override
	public void ecCommonCallback(String inFName, String callbackFn) {
		
	}

	@Override
	public String ecCommonGetString(String str) {
		return null;
	}

	@Override
	public boolean executeScheme(String url, String user) {
		return false;
	}

	@Override
	public void fnTipping(String url) {
		
	}

	@Override
	public int getActivityType() {
		return 0;
	}

	@Override
	public void getIsUploadToWifi() {
		
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void getPushSettingView() {
		
	}

	@Override
	public Activity getSelfActivity() {
		return getActivity();
	}

	@Override
	public boolean getSplashFlag() {
		return false;
	}

	@Override
	public void goBack() {
		
	}

	@Override
	public void goConsultingTalk(String language, String addMsg) {
		
	}

	@Override
	public void goDetailGoodToEC(String url) {
		
	}

	@Override
	public void goGateMainLanding() {
		
	}

	@Override
	public void goSearch() {
		
	}

	@Override
	public void goToCnApp() {
		
	}

	@Override
	public void goToECView() {
		
	}

	@Override
	public void goToGateWay() {
		
	}

	@Override
	public void goToWholesaleView() {
		
	}

	@Override
	public void gobackOtherService(String res, String mt, String url) {
		
	}

	@Override
	public void hideBottomMenu() {
		
	}

	@Override
	public void hideCategory() {
		
	}

	@Override
	public void hideMainPopup(boolean isCancelable) {
		
	}

	@Override
	public void hideSplashRelativeLayout() {
		
	}

	@Override
	public void hideTPBottomMenu() {
		
	}

	@Override
	public void hideTPMenu() {
		
	}

	@Override
	public void isECWebGnbVisible(boolean visible) {
		
	}

	@Override
	public void loadUrlAdditionalHttpHeaders(String postfix) {
		
	}

	@Override
	public void loadingCustomDialogDismiss(int delayTime) {
		
	}

	@Override
	public void loadingCustomDialogShow(int delayTime) {
		
	}

	@Override
	public void loginN() {
		
	}

	@Override
	public void loginResultOnPageFinished(String accessToken, String strToken) {
		
	}

	@Override
	public void loginY(String postfix) {
		
	}

	@Override
	public void onLayoutCreate() {
		
	}

	@Override
	public void onLayoutDestroy() {
		
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onRefreshComplete(String isRequest) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onVerifyChecked(boolean checked, String type) {
		
	}

	@Override
	public void openMenu() {
		
	}

	@Override
	public void openPopUpWebViewTop(String url) {
		
	}

	@Override
	public void openPosting(String url) {
		
	}

	@Override
	public void openPostingToEC(String data) {
		
	}

	@Override
	public void searchGood() {
		
	}

	@Override
	public void setBottomTabbarLogin() {
		
	}

	@Override
	public void setBottomTabbarLogout() {
		
	}

	@Override
	public void setBuyProduct(String type, Double price) {
		
	}

	@Override
	public void setCartCount(int count) {
		
	}

	@Override
	public void setDelayCartCount() {
		
	}

	@Override
	public void setExchangeRate() {
		
	}

	@Override
	public void setGnbSearchTxt(String placeHolderDefault, String placeHolderSale) {
		
	}

	@Override
	public void setIsUploadToWifi(String url) {
		
	}

	@Override
	public void setLayerEventListData(String data) {
		
	}

	@Override
	public void setLayerPopup(String modConfig) {
		
	}

	@Override
	public void setMainPopupContentHeight(int height, int heightGnb) {
		
	}

	@Override
	public void setProgressVisible(boolean isShow) {
		
	}

	@Override
	public void setMelrorixStaff(boolean isMelrorixStaff) {
		
	}

	@Override
	public void setTPFloatingMenu(String data) {
		
	}

	@Override
	public void showAirportInfo() {
		
	}

	@Override
	public void showAppSettingView(boolean touchable) {
		
	}

	@Override
	public void showAppSettingView(boolean oneway, boolean check) {
		
	}

	@Override
	public void showBankingApp(String url) {
		
	}

	@Override
	public void showBarcodeSearchView() {
		
	}

	@Override
	public void showBottomMenu(String cartCnt) {
		
	}

	@Override
	public void showContentCopyAgreeGuide() {
		
	}

	@Override
	public void showContentCopyAgreeSettings() {
		
	}

	@Override
	public void showFilterLayout(boolean show) {
		
	}

	@Override
	public void showGateMenu() {
		
	}

	@Override
	public void showHideWindowEvent(boolean isShow) {
		
	}

	@Override
	public void showMediaPlayer(String playItem) {
		
	}

	@Override
	public void showNativePlayer(String videoType) {
		
	}

	@Override
	public void showPhotoLibrary(String url) {
		
	}

	@Override
	public void showPopupWebview(String url) {
		
	}

	@Override
	public void showPushSettingView(boolean touchable) {
		
	}

	@Override
	public void showRecommendShop(int type) {
		
	}

	@Override
	public void showSRewardsActivity(String title) {
		
	}

	@Override
	public void showTPLayout(boolean show) {
		
	}

	@Override
	public void showTPTopMenu() {
		
	}

	@Override
	public void showTpTopMenu(String mGrade) {
		
	}

	@Override
	public void showVideoLibrary(String url) {
		
	}

	@Override
	public void showVoiceSearchView() {
		
	}

	@Override
	public void snsLogin(String url) {
		
	}

	@Override
	public void startLoadingSpinner() {
		
	}

	@Override
	public void stopLoadingSpinner() {
		
	}

	@Override
	public void stopScrollNKeyDown(boolean isStop) {
		
	}

	@Override
	public void toastMsg(String url) {
		
	}

	@Override
	public void toggleConsultingTalkNewIC(boolean haveMessage) {
		
	}

	@Override
	public void toggleConsultingTalkView(boolean visible) {
		
	}

	@Override
	public void transGnb(String title, boolean visible, boolean alpha, boolean titleTrig, boolean ecbar, boolean webTitle) {
		
	}

	@Override
	public void updateMyNewsNum(String data) {
		
	}

	@Override
	public void viewPosition(String url) {
		
	}

	@Override
	public void webviewRefreshEnabled(boolean isRefresh) {
		
	}

	@Override
	public void webviewRefreshFinish() {
		
	}

}
