package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.netfunnel.api.Netfunnel;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.push.PushListActivity;
import com.ixnodex.vto.VtoActivity;
import java.util.List;

import app.util.MenuItem;
import app.util.PushConsentHelper;
import app.util.DialogHelper;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener
    , CommunicationBetweenActivity.OnCustomStateListener
    , IOnHandlerMessage
{
	private View overlayView;
	private TextView closeRangeSecText;
	private String queryParamOne;
	private String queryParamTwo;
	private String queryParamThree;
	private String combinedQueryParam;
	private String vtoSku;
	private boolean isRedirecting;

	private void handleVtoAction(int menuIndex) {
		if (menuIndex == 1) {
			Logger.d(MenuItem.decodeText(""), DialogHelper.xorString(""));
			startVtoActivity(1, null, null);
		} else {
			FragmentActivity activity = getActivity();
			if (activity instanceof Main) {
				Logger.d(MenuItem.decodeText(""), DialogHelper.xorString(""));
				((Main) activity).requestVtoImage((uri, imagePath) -> 
					handleUriResult(uri, imagePath)
				);
			}
		}
		hideOverlayView();
	}

	private void openPushList() {
		PushConsentHelper.checkAgreementAndOpen(context,
				PushListActivity.class);
	}

	private void showCloseRangeSeconds(int seconds) {
		setTextValue(closeRangeSecText, context.getString(R.string.main_popup_close_range_sec, seconds));
	}

	/**
	 * 接收到NetFunnel操作后跳转Url
	 */
	public void loadRedirectedUrl(String aUrl, String aLockedURL) {
		
		updateSentNetFunnel();
		Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("") + aLockedURL);
		
		// 防止重复处理
		if (isRedirecting) {
			Logger.v(MenuItem.decodeText(""),DialogHelper.xorString(""));
			return;
		}
		Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("") + aUrl);
		
		isRedirecting = true;
		final String defaultUrl = getApplicationMainPage();	

		try {
			setVisibilityNetfunnelView(View.GONE);
			runHideSplashLayout(MenuItem.decodeText(""));
			String trackParam = "";
			boolean isLanding = false;
			Bundle bundle = getArguments();
			if ( bundle != null ) {
				isLanding = bundle.getBoolean(DialogHelper.xorString(""), false);
				trackParam =bundle.getString(ECTracking.TRACK_PARAMETER, "");
			}
			
			if (!"".equals(firstRedirectUrl)) {
				Logger.d(MenuItem.decodeText(""), DialogHelper.xorString("") + firstRedirectUrl);
				String url = firstRedirectUrl;
				if (!TextUtils.isEmpty(trackParam) && !url.contains(MenuItem.decodeText(""))) {
					url = ECTracking.makeUrl(url, trackParam);
					Logger.d(ECTracking.LOG_TAG,DialogHelper.xorString("") + url);
				}
				if ( isLanding ) { 
					url = Navigator.makeLandingParameter(url);
					Logger.d(MenuItem.decodeText(""),DialogHelper.xorString("") + url);
				}
				if (url.contains(MenuItem.decodeText(""))) {
					NavigationManager.quickMenuComm(context, url);
					changeUrl(defaultUrl);
				} else {
					changeUrl(url);
				}
			} else {				
				Logger.d(DialogHelper.xorString(""), MenuItem.decodeText("") + aLockedURL);
				String url = aLockedURL;
				if (aLockedURL.startsWith(DialogHelper.xorString(""))) {
					url = defaultUrl;
				}
				if (!TextUtils.isEmpty(trackParam) && !url.contains(MenuItem.decodeText(""))) {
					url = ECTracking.makeUrl(url, trackParam);
					Logger.d(ECTracking.LOG_TAG,DialogHelper.xorString("") + url);
				}
				if ( isLanding ) { 
					url = Navigator.makeLandingParameter(url);
					Logger.d(MenuItem.decodeText(""), DialogHelper.xorString("") + url);
				}
				
				if(getIntent() != null && getIntent().hasExtra(MenuItem.decodeText(""))) {
					Logger.d(DialogHelper.xorString(""), MenuItem.decodeText(""));
					// 延迟1.5秒后再执行URL加载
					final String finalUrl = url;
					new Handler().postDelayed(() -> loadRedirectUrlDelayed(finalUrl, aLockedURL), 1500);
				} else {
					if (URLUtil.isNetworkUrl(url)) {
						changeUrl(url);
					}
					handleIntentUrl(aLockedURL);
				}
			}
			
			Netfunnel.END();
			isRedirecting = false;
		} catch (Exception ex) {
			Logger.e(DialogHelper.xorString(""), MenuItem.decodeText("") + ex.getMessage());
			setVisibilityNetfunnelView(View.GONE);
			runHideSplashLayout(DialogHelper.xorString(""));
			if (!"".equals(firstRedirectUrl)) {
				if (firstRedirectUrl.contains(MenuItem.decodeText(""))) {
					NavigationManager.quickMenuComm(context, firstRedirectUrl);
					changeUrl(defaultUrl);
				} else {
					changeUrl(firstRedirectUrl);
				}
			} else {
				String url = aLockedURL.toLowerCase().startsWith(DialogHelper.xorString("")) ? defaultUrl : aLockedURL;
				if(getIntent() != null && getIntent().hasExtra(MenuItem.decodeText(""))) {
					// 延迟1.5秒后再执行URL加载
					final String finalUrl = url;
					new Handler().postDelayed(() -> loadFallbackUrlDelayed(finalUrl, aLockedURL), 1500);
				} else {
					changeUrl(url);
					handleIntentUrl(aLockedURL);
				}
			}
		}
	}

	private void onRetryClicked(View v) {
		clearVtoState();
		requestCameraPermission(1);
	}

	private void hideOverlayView() {
		setVisibility(overlayView, View.GONE);		
	}

	private void startVtoActivity(int menuIndex, Uri imageUri, String imagePath) {
		Activity activity = getActivity();
		if (null != activity) {
			Intent intent = new Intent(activity, VtoActivity.class);
			intent.putExtra(DialogHelper.xorString(""), menuIndex);
			intent.putExtra(MenuItem.decodeText(""), queryParamOne);
			intent.putExtra(DialogHelper.xorString(""), queryParamTwo);
			intent.putExtra(MenuItem.decodeText(""), queryParamThree);
			intent.putExtra(DialogHelper.xorString(""), vtoSku);
			
			if (null != imageUri) {
				intent.putExtra(MenuItem.decodeText(""), imageUri);
			} else {
				intent.putExtra(DialogHelper.xorString(""), imagePath);
			}
			
			startActivityForResultEx(intent, 9975);
			activity.overridePendingTransition(0, 0);
			queryParamOne = "";
			queryParamTwo = "";
			queryParamThree = "";
			combinedQueryParam = "";
		}
	}

	// ==================== Permission Helpers ====================

	private void requestCameraPermission(int menuIndex) {
		Context context = getContext();
		if (null == context) return;

		TedPermission.Builder builder = TedPermission.with(context)
			.setPermissions(DialogHelper.xorString(""))
			.setDeniedMessage(getString(R.string.vto_permission_denied_camera))
			.setDeniedCloseButtonText(R.string.vto_close)
			.setGotoSettingButtonText(R.string.vto_setting);

		builder.setPermissionListener(new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				handleVtoAction(menuIndex);
			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {}
		}).check();
	}
}
