package com.ixnodex.tplatform.fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebBackForwardList;
import android.widget.Toast;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.zenridor.beauty.FragmentBfcWebView;
import com.zenridor.melrorixCnMobile.LoadingDialog;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.WholesaleActivity;
import com.zenridor.melrorixCnMobile.util.DeviceUtil;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.unionpay.UPPayAssistEx;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util.AppUtil;
import app.util.DialogHelper;
import app.util.ServerConfig;
import app.util.StringDecoder;
import app.util.UrlQueryParser;
import org.json.JSONObject;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
	private TPPopupWebView popupWebView;
	private LoadingDialog loadingDialog;
	public boolean loginCallbackPending;
	@Override
	public boolean executeScheme(String scheme, String message) {
		if (scheme == null) {
			Logger.d(DialogHelper.xorString(""), StringDecoder.decode(""));
			return false;
		}

		if (scheme.equals(DialogHelper.xorString(""))) {
			parseQueryParams(message);
			return true;
		} else if (scheme.equals(StringDecoder.decode(""))) {
			try {
				JSONObject jsonObject = new JSONObject(message);
				shareLinkToWeChat(jsonObject.optString(DialogHelper.xorString("")),
						jsonObject.optString(StringDecoder.decode("")),
						jsonObject.optString(DialogHelper.xorString("")),
						jsonObject.optString(StringDecoder.decode("")));
			} catch (Exception e) {
				e.printStackTrace();
				Logger.i(DialogHelper.xorString(""), StringDecoder.decode(""));
			}
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			String shareBaseUrl = SPUtil.getSharedPreference(context, ECConstants.MARKET_VERSION, "");
			loadScript(StringDecoder.decode("") + shareBaseUrl + DialogHelper.xorString(""));
			return true;
		} else if (scheme.equals(StringDecoder.decode(""))) {
			OApplication mOApplication = OApplication.getInstance();
			if (mOApplication == null) {
				return true;
			}
			if(!mOApplication.IsShowPopup()){
				new Handler().postDelayed(this::showPopupIfIdle, 500);
			}
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			// 메인 팝업창을 보여준다.
			showPopups(true);
			return true;
		} else if (scheme.equals(StringDecoder.decode(""))) {
			String content = message;
			shareText(content);
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			Uri uri = Uri.parse(message);
			String fullUrl = uri.getQueryParameter(StringDecoder.decode(""));
			if (fullUrl == null) {
				return true;
			}
			Intent intent = new Intent(context, FragmentPopupWebview.class);
			intent.putExtra(DialogHelper.xorString(""), fullUrl);
			startFragmentForResult(intent, 20011);
			return true;
		} else if (scheme.equals(StringDecoder.decode(""))) {
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))){
			DeviceUtil.vibratorFeedback(getActivity());
			return true;
		} else if (scheme.equals(StringDecoder.decode(""))) {
			Uri uri = Uri.parse(DialogHelper.xorString("")+message);
			String fullUrl = uri.getQueryParameter(StringDecoder.decode(""));
			if (fullUrl == null) {
				Toast.makeText(getContext(), DialogHelper.xorString(""), Toast.LENGTH_SHORT).show();
				return true;
			}
			openNewWebTab(fullUrl);
			return true;
		} else if (scheme.equals(StringDecoder.decode(""))) {
			closeLastWebTab();
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			onBackPressed();
			return true;
		} else if (scheme.equals(StringDecoder.decode(""))) {
			try {
				((Main) getActivity()).appForceExitProcess();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else {
			Logger.d(DialogHelper.xorString(""),StringDecoder.decode("")+scheme+DialogHelper.xorString("")+message);
			return super.executeScheme(scheme, message);
		}
	}

    @Override
    public void goSearch() {
        changeUrl(getBaseUrl() + StringDecoder.decode(""));
    }

	@Override
	public void moveServiceWithLinkUrl(String baseUrl, String url) {
		ServiceNavigator.checkGoOtherServiceUrl(getBaseActivity(), baseUrl, url);
	}

	@Override
	public void hideAllSettingLayout() {
		super.hideAllSettingLayout();
	}

	@Override
	public void isECWebGnbVisible(boolean isVisibleECWebGnb) {
		super.isECWebGnbVisible(isVisibleECWebGnb);
		if (isVisibleECWebGnb) {
			setVisibilityTpGnbView(View.GONE);
			setVisibility(viewTpFnbLayout, View.GONE);
		}
	}

	@Override
	public void hideFloatingButton() {
		super.hideFloatingButton();
	}

	@Override
	public void fnTipping(String params) {
		clearLayerPopup();
		closeOtherActivities();
		String[] all = UrlQueryParser.splitParamsLimit(params, 2);
		if(all == null || all.length != 2){
			return;
		}
		String url = "";
		String dt = "";
		for (int i = 0; i < 2; i++) {
			String[] ite = all[i].split(DialogHelper.xorString(""), 2);
			if(ite.length != 2){
				return;
			}
			String key = ite[0];
			String val = ite[1];
			switch (i) {
				case 0:
					if (StringDecoder.decode("").compareToIgnoreCase(key) == 0) {
						url = val;
					}
					break;
				case 1:
					if (DialogHelper.xorString("").compareToIgnoreCase(key) == 0) {
						dt = val;
					}
					break;
			}
		}

		if(TextUtils.isEmpty(url)){
			return;
		}

		if(!TextUtils.isEmpty(url)){
			if(StringDecoder.decode("").equalsIgnoreCase(dt)){
				setVisibility(ecWebView(), View.GONE);
				popupWebView.stopLoading();
				popupWebView.loadUrl(url);
				setVisibility(popupWebView, View.VISIBLE);
				setVisibility(ecWebView(), View.GONE);
			}else{
				setVisibility(popupWebView,View.GONE);
				changeUrl(url);
				setVisibility(ecWebView(), View.VISIBLE);
				setVisibility(popupWebView, View.GONE);
			}
		}
	}

	@Override
	public boolean isUnionPayInstalled(Context context) {
		return UPPayAssistEx.checkWalletInstalled(context);
	}

	@Override
	public String getLocaleString(String key) {
		if (DialogHelper.xorString("").equals(key)) {
			return "";
		} else if (StringDecoder.decode("").equals(key)) {
			return DialogHelper.xorString("");
		} else if (StringDecoder.decode("").equals(key)) {
			return DialogHelper.xorString("");
		} else if (StringDecoder.decode("").equals(key)) {
			return DialogHelper.xorString("");
		}else {
			return "";
		}
	}

	@Override
	public String getBaseUrl() {
		return ECConstants.uriManager.ecBasePathUrl();
	}

	@Override
	public String getAppTitleLabel() {
		return getString(getAppTitleResource());
	}

	@Override
	public void getIsUploadToWifi() {
		String isUpload = SPUtil.getSharedPreference(context, DialogHelper.xorString(""), StringDecoder.decode(""));
		AppUtil.callJavaScript(ecWebView(), DialogHelper.xorString(""), isUpload);
	}

	@Override
	public NavigatorValue getNavigatorValue() {
		return NavigatorValue.EC_WEB;
	}

	@Override
	public void getPushSettingView() {
		hideCategory();
		showPushSettingView(true);
	}

	@Override
	public void gobackOtherService(String otherService, String windowOpenYn, String url) {
		DebugLog.d(DialogHelper.xorString("") + otherService + StringDecoder.decode("") + windowOpenYn + DialogHelper.xorString("") + url);
		if (StringDecoder.decode("").equals(otherService)) {
			moveFragment(windowOpenYn);
		} else if (DialogHelper.xorString("").equals(otherService)) {
			moveFragment(windowOpenYn);
			Intent intent = new Intent(StringDecoder.decode(""));
			sendBroadcast(intent);
		}

		goBackUrl();
	}

	/**
	 * 브랜드 상품상세 화면으로 이동한다.
	 */
	@Override
	public void goDetailGoodToEC(String brandNo){
		String[] all = UrlQueryParser.splitParamsLimit(brandNo, 1);
		if(all == null || all.length != 1){
			return;
		}
		String brandNoValue = "";
		for (int i = 0; i < 1; i++) {
			String[] ite = all[i].split(StringDecoder.decode(""), 2);
			if(ite.length != 2){
				return;
			}
			String key = ite[0];
			String val = ite[1];
			switch (i) {
				case 0:
					if (DialogHelper.xorString("").compareToIgnoreCase(key) == 0) {
						brandNoValue = val;
					}
					break;
			}
		}
		if(TextUtils.isEmpty(brandNoValue)){
			return;
		}
		String urlMainDirect = ServerConfig.brandUrl + brandNoValue;
		if(TextUtils.isEmpty(urlMainDirect)){
			return;
		}
		loadLinkUrl(urlMainDirect);
	}

	@Override
	public void goToWholesaleView() {
		if (context != null) {
			Intent intent = new Intent(context, WholesaleActivity.class);
			startActivity(intent);
			finishFragment();
		}
	}

	@Override
	public void goOtherService(String locale, String otherService, String url) {
		DebugLog.d(DialogHelper.xorString("") + url);
		if (StringDecoder.decode("").equals(otherService)) {
			Intent intent = new Intent(context, FragmentBfcWebView.class);
			intent.putExtra(DialogHelper.xorString(""), ECUtil.getOtherServiceUrl(locale, otherService, url));
			intent.putExtra(StringDecoder.decode(""), DialogHelper.xorString(""));
			startFragment(intent);
		} else {
			ServiceNavigator.goOtherService(context == null ? getContext() : context, locale, otherService, url);
		}
	}

	@Override
	public void loginN() {
		Logger.e(StringDecoder.decode(""), DialogHelper.xorString(""));
		if (loginCallbackPending) {
			AppUtil.callJavaScript(ecWebView(), StringDecoder.decode(""), new Object[0]);
		}
		loginCallbackPending =false;
		setBottomTabbarLogout();
	}

	@Override
	public void loginResultOnPageFinished(String userId, String memberNo) {
		saveLoginInfo(userId, memberNo);
	}

	@Override
	public void loginY(String json) {
		Logger.e(DialogHelper.xorString(""), StringDecoder.decode("") + json);
		DebugLog.d(DialogHelper.xorString("") + json);
		String[] all = UrlQueryParser.splitParamsLimit(json, 4);
		int i = 0;
		if(all == null || all.length != 4){
			all = UrlQueryParser.splitParamsLimit(json, 3);
			if(all == null || all.length != 3){
				return;
			}
		}
		String memberNo = StringDecoder.decode("");
		String targetUrl = "";
		for(i = 0; i< all.length; i++) {
			String[] ite = all[i].split(DialogHelper.xorString(""), 2);
			if(ite.length != 2){
				return;
			}
			String key = ite[0];
			String val = ite[1];
			switch (i) {
				case 0:
					if (StringDecoder.decode("").compareToIgnoreCase(key) == 0) {
						tpUid = val;
					}
					break;
				case 1:
					if (DialogHelper.xorString("").compareToIgnoreCase(key) == 0) {
						memberNo = val;
					}
					break;
				case 2:
					if (StringDecoder.decode("").compareToIgnoreCase(key) == 0) {
						targetUrl = val;
					}
					break;
				case 3:
					if (DialogHelper.xorString("").equals(key)) {
						tApiKey = val;
					}
					break;
			}
		}

		// 로그인이 성공하면 하단 메뉴 추가
		setBottomTabbarLogin();

		SPUtil.setSharedPreference(context, StringDecoder.decode(""), tpUid);

		if(DialogHelper.xorString("").equalsIgnoreCase(memberNo)){
			if (loginCallbackPending) {
				AppUtil.callJavaScript(ecWebView(), StringDecoder.decode(""), new Object[0]);
			}
			loginCallbackPending =false;
		}else if(DialogHelper.xorString("").equalsIgnoreCase(memberNo)) {
			loadLinkUrl(targetUrl);
		}
	}

	@Override
	public WeakRefHandler makeWeakRefHandler() {
		return new WeakRefHandler(this);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				showPopups(false);
				break;
			case 2000:
				moveGnbMenuPosition(msg.getData());
				break;
		}
	}

	@Override
	public void hideMainPopup(boolean isHiding) {
		if (isClosingPopup) {
			return;
		}
		isClosingPopup = true;

		Logger.i(DialogHelper.xorString(""), StringDecoder.decode(""));
		popupTimeLimitHandler.removeCallbacksAndMessages(null);

		if (!isViewVisible(tippingPopupWebview) || !isViewVisible(viewMainPopupLayout)) {
			if(isViewVisible(mainPopupWebView) && isViewVisible(viewMainPopupLayout)) {
				if(isHiding) {
					try {
						if (mainPopupResource != null) {
							Calendar day = Calendar.getInstance();
							SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
							day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(mainPopupResource.getCookieValidDays()) - 1);
							String expireDate = sdf.format(day.getTime());
							SPUtil.setSharedPreference(context, DialogHelper.xorString(""), expireDate);
							Logger.d(StringDecoder.decode(""), DialogHelper.xorString("") + expireDate);
						}
					} catch (Exception e) {
						Logger.e(StringDecoder.decode(""), e.getMessage());
					}
				}
			}
		} else {
			isTpPopupClosed = true;
			if(isHiding){
				try {
					if (tippingPopupResource != null) {
						Calendar day = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat(DialogHelper.xorString("") , Locale.getDefault());
						day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(tippingPopupResource.getCookieValidDays()) - 1);
						String expireDate = sdf.format(day.getTime());
						SPUtil.setSharedPreference(context, StringDecoder.decode(""), expireDate);
						Logger.d(DialogHelper.xorString(""), StringDecoder.decode("") + expireDate);
					}
				} catch (Exception e) {
					Logger.e(DialogHelper.xorString(""), e.getMessage());
				}
			}
		}

		// 화면에서 사라지는 애니메이션 보여주기
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1f);
		anim.setFillAfter(true);
		// 애니메이션 설정 - 듀레이션
		anim.setDuration(300);
		viewMainPopupContent.startAnimation(anim);
		uiHandler.postDelayed(this::hideMainPopup2,300);
	}

	public void hideEcWebAndPopup() {
		if (!TextUtils.isEmpty(getCurrentLoadingUrl())) {
			stopWebLoading();
			setVisibilityTpGnbView(View.GONE);
			setVisibility(viewTpFnbLayout, View.GONE);
			setVisibility(ecWebView(), View.INVISIBLE);
			DebugLog.d(StringDecoder.decode(""));
		}
		Logger.i(DialogHelper.xorString(""), StringDecoder.decode(""));
		setVisibility(viewMainPopupLayout, View.GONE);
	}

	@Override
	public void hideTPBottomMenu() {
		setVisibilityTpGnbView(View.GONE);
		setVisibility(viewTpFnbLayout, View.GONE);
	}


	@Override
	public void hideTPMenu() {
		setVisibilityTpGnbView(View.GONE);
		setVisibility(viewTpFnbLayout, View.GONE);
	}

	@Override
	public void hideBottomMenu() {
		super.hideBottomMenu();
		setVisibility(viewTpFnbLayout, View.GONE);
	}

	@Override
	public void goBack(){
		if (isViewVisible(ecWebView())) {
			boolean isNewOpenTabExecuted = onBackPressed();
			if(!isNewOpenTabExecuted) {
				goBackUrl();
			}
		} else if (isViewVisible(popupWebView)) {
			WebBackForwardList list = popupWebView.copyBackForwardList();
			String backWebUrl = "";
			int curIndex = list.getCurrentIndex();
			if(curIndex>0) {
				backWebUrl = list.getItemAtIndex(curIndex-1).getUrl();
			}
			if(backWebUrl.equalsIgnoreCase(StringDecoder.decode(""))){
				backPopupWebview();
			}else {
				popupWebView.goBack();
			}
		}else {
			backPopupWebview();
		}
	}

    public void requestPhotoGallery() {
        TedPermission.with(context).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            	setPopupShowing(FragmentMain.this,true);
                Intent photoGalleryIntent = new Intent(getMainContext(FragmentMain.this), ActivityTPPhotoGallery.class);
                FragmentMain.this.startActivityForResult(photoGalleryIntent, 20001);
            }
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            	setPopupShowing(FragmentMain.this,false);
            }
        }).setPermissions(ECUtil.getStoragePermission())
                .check();
    }

    @Override
    public void loadingCustomDialogDismiss(int pageNumber) {
        if(1==pageNumber)
        {
            return;
        }
        if(null!=loadingDialog&&loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadingCustomDialogShow(int pageNumber) {
        if(1==pageNumber)
        {
            return;
        }
        if(null!=loadingDialog)
        {
            loadingDialog.show();
        }
    }
}
