package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.Toast;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECTalkWebChromeClient;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.ui.TPPopupWebView;

import java.io.File;
import java.util.ArrayList;

import app.util.AppUtil;
import app.util.DialogHelper;
import app.util.MenuItem;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

@SuppressWarnings("deprecation")
public class FragmentMain extends BaseFragmentMain
		implements
		View.OnClickListener,
		CommunicationBetweenActivity.OnCustomStateListener,
		IOnHandlerMessage 
{
	private TPPopupWebView popupWebView;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		DebugLog.d(DialogHelper.xorString("") + requestCode + MenuItem.decodeText("") + resultCode
				+ DialogHelper.xorString("") + data);

		if (requestCode == 9975) {
			return;
		} 
		else {
			if (requestCode == 10) {//银联支付回调url
				requestUnionPayResult(data);
				return;
			} 

			String url = getBaseUrl();

			if (requestCode == 50000) {
				if (data == null)
					return;

				Bundle extras = data.getExtras();

				if (extras != null) {
					boolean b = data.getBooleanExtra(MenuItem.decodeText(""), false);
					if (b) {
						changeUrl(url + DialogHelper.xorString(""));
					} else {
						changeUrl(url + MenuItem.decodeText(""));
					}
				}
			} 
			else if (requestCode == 20001) {
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<String> arrayList = (ArrayList<String>) data
							.getSerializableExtra(DialogHelper.xorString(""));

					if (arrayList != null) {
						if (arrayList.size() > 1) {

						} else if (arrayList.size() > 0) {
							String path = arrayList.get(0);
							if (TextUtils.isEmpty(path))
								return;

							if (isFileTooLarge(path)) {
								// 提示语
								String message = getString(R.string.tp_msg_over_upload_photo);
								AppUtil.showToast(getActivity(), message);
							} else {
								mPathOrigin = path;
								uploadFile(path, true);
							}
						}
					}
				}
			} else if (requestCode == 20002) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;
					String path = extras.getString(MenuItem.decodeText(""));
					if (TextUtils.isEmpty(path))
						return;
					uploadFile(path, false);
				}
			} 
			else if (requestCode == 20003) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String cameraID = extras.getString(DialogHelper.xorString(""));

					if (TextUtils.isEmpty(cameraID))
						return;

					AppUtil.callJavaScript(ecWebView(),
							MenuItem.decodeText(""), cameraID);
				}
			} else if (requestCode == 20004) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String cameraID = extras.getString(DialogHelper.xorString(""));

					if (TextUtils.isEmpty(cameraID))
						return;

					AppUtil.callJavaScript(popupWebView,
							MenuItem.decodeText(""), cameraID);
				}

			} 
			else if (requestCode == 20005) {
				if (resultCode == Activity.RESULT_OK) {
					String path = getCurrentLoadingUrl();
					if (TextUtils.isEmpty(path))
						return;

					Bundle extras = data.getExtras();
					if (extras == null)
						return;
					
					String cameraID = extras.getString(DialogHelper.xorString(""));

					if (ECConstants.uriManager.isEcDomain(path)) {
						if (TextUtils.isEmpty(cameraID)) {
							AppUtil.callJavaScript(ecWebView(),
									MenuItem.decodeText(""));
						} else {
							AppUtil.callJavaScript(ecWebView(),
									DialogHelper.xorString(""), cameraID);
						}
					}
				}
			} 
			else if (requestCode == 20006) {
				if (resultCode == Activity.RESULT_OK) {

					String path = getCurrentLoadingUrl();
					if (TextUtils.isEmpty(path))
						return;

					Bundle extras = data.getExtras();
					if (extras == null)
						return;
					
					String cameraID = extras.getString(MenuItem.decodeText(""));
					String foceCheck = extras.getString(DialogHelper.xorString(""));

					if (TextUtils.isEmpty(cameraID)) {
						AppUtil.callJavaScript(ecWebView(),
								MenuItem.decodeText(""));
					} else {
						AppUtil.callJavaScript(ecWebView(),
								DialogHelper.xorString(""), cameraID,
								foceCheck);
					}
				}
			} else if (requestCode == 20007) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String result2 = extras.getString(MenuItem.decodeText(""));
					if (!TextUtils.isEmpty(result2)) {
						AppUtil.callJavaScript(ecWebView(),
								DialogHelper.xorString(""), result2);
					}
				}
			} else if (requestCode == 20008) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String result2 = extras.getString(MenuItem.decodeText(""));
					if (!TextUtils.isEmpty(result2)) {
						AppUtil.callJavaScript(popupWebView,
								DialogHelper.xorString(""), result2);
					}
				}
			} else if (requestCode == 20009) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String result2 = extras.getString(MenuItem.decodeText(""));
					if (!TextUtils.isEmpty(result2)) {
						if (popupWebView.isShown())
							popupWebView.loadUrl(result2);
						else
							loadLinkUrl(result2);
					}
				}
			} else if (requestCode == 9003) {
				if (resultCode == 9103) {
					changeUrl(url + DialogHelper.xorString(""));
					return;
				}

				if (resultCode == 9203) {
					NavigationManager.quickMenuComm(context, ECConstants.uriManager.URL_OSD_EVENT_MAIN);
				}

				return;
			} else if (isVisibleConsultingTalkLayout()) 
			{
				ECTalkWebChromeClient webChromeClient = getConsultingTalkWebViewClient();
				if (webChromeClient == null)
					return;

				if (requestCode == 111
						&& resultCode == Activity.RESULT_OK) {
					if (webChromeClient.filePathCallbackNormal == null)
						return;
					Uri result2 = (data == null) ? null : data.getData();

					webChromeClient.filePathCallbackNormal
							.onReceiveValue(result2);
					webChromeClient.filePathCallbackNormal = null;
				}
				else if (requestCode == 112
						&& resultCode == Activity.RESULT_OK) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						if (webChromeClient.filePathCallbackLollipop == null)
							return;

						Uri[] dataUris = new Uri[1];
						dataUris[0] = getResultUri(data);

						webChromeClient.filePathCallbackLollipop
								.onReceiveValue(dataUris);
						webChromeClient.filePathCallbackLollipop = null;
					} 
					else {
						if (webChromeClient.filePathCallbackLollipop == null) {
							super.onActivityResult(requestCode, resultCode,
									data);
							return;
						}

						Uri[] dataUris = new Uri[1];
						dataUris[0] = getResultUri(data);

						webChromeClient.filePathCallbackLollipop
								.onReceiveValue(dataUris);
						webChromeClient.filePathCallbackLollipop = null;
						DebugLog.d(MenuItem.decodeText(""));
					}
				}
				else {
					if (webChromeClient.filePathCallbackLollipop != null) {
						webChromeClient.filePathCallbackLollipop
								.onReceiveValue(null);
						webChromeClient.filePathCallbackLollipop = null;
					}

					if (webChromeClient.filePathCallbackNormal != null) {
						webChromeClient.filePathCallbackNormal
								.onReceiveValue(null);
						webChromeClient.filePathCallbackNormal = null;
					}
				}

				return;
			}
			else
			{
				if (requestCode == 111) {
					if (ecWebView().ecWebCromeClient.filePathCallbackNormal == null)
						return;
					Uri result2 = (data == null) ? null : data.getData();

					ecWebView().ecWebCromeClient.filePathCallbackNormal
							.onReceiveValue(result2);
					ecWebView().ecWebCromeClient.filePathCallbackNormal = null;
					return;
				} 
				else if (requestCode == 112) {
					if (ecWebView().ecWebCromeClient.filePathCallbackLollipop == null)
						return;

					ecWebView().ecWebCromeClient.filePathCallbackLollipop
							.onReceiveValue(WebChromeClient.FileChooserParams
									.parseResult(resultCode, data));
					ecWebView().ecWebCromeClient.filePathCallbackLollipop = null;
					return;
				} 
				else if (requestCode == 114) {
					if (ecWebView().ecWebCromeClient.filePathCallbackCommon == null)
						return;

					Uri[] dataUris = null;

					if (resultCode == Activity.RESULT_CANCELED) {
						ecWebView().ecWebCromeClient.filePathCallbackCommon
								.onReceiveValue(null);
						ecWebView().ecWebCromeClient.filePathCallbackCommon = null;

						String cropPath = SPUtil.getSharedPreference(context,
								DialogHelper.xorString(""), "");
						if (!TextUtils.isEmpty(cropPath)) {
							File imageFile = new File(cropPath);
							if (imageFile.exists()) {
								imageFile.delete();
							}
						}

					} else if (data != null) {
						if (data.getClipData() != null) {
							ClipData cd = data.getClipData();
							dataUris = new Uri[cd.getItemCount()];
							for (int i = 0; i < cd.getItemCount(); i++) {
								dataUris[i] = cd.getItemAt(i).getUri();
							}
						} else {
							dataUris = WebChromeClient.FileChooserParams
									.parseResult(resultCode, data);
						}

						ecWebView().ecWebCromeClient.filePathCallbackCommon
								.onReceiveValue(dataUris);
						ecWebView().ecWebCromeClient.filePathCallbackCommon = null;

						String cropPath = SPUtil.getSharedPreference(context,
								MenuItem.decodeText(""), "");
						if (!TextUtils.isEmpty(cropPath)) {
							File imageFile = new File(cropPath);
							if (imageFile.exists()) {
								imageFile.delete();
							}
						}
					} 
					else {
						String cropPath = SPUtil.getSharedPreference(context,
								DialogHelper.xorString(""), "");
						if (!TextUtils.isEmpty(cropPath)) {
							File imageFile = new File(cropPath);
							// An empty capture file is discarded instead of being returned
							if (imageFile.exists() && imageFile.length() == 0) {
								imageFile.delete();
								imageFile = null;
							}

							if (imageFile != null) {
								dataUris = new Uri[1];
								dataUris[0] = Uri.fromFile(imageFile);
							}
						}

						ecWebView().ecWebCromeClient.filePathCallbackCommon
								.onReceiveValue(dataUris);
						ecWebView().ecWebCromeClient.filePathCallbackCommon = null;

					}

					SPUtil.setSharedPreference(context,
							MenuItem.decodeText(""), "");
				}
				else if (requestCode == 30584) {
					return;
				}

				if (data != null && data.hasExtra(DialogHelper.xorString(""))) {
					Bundle extras = data.getExtras();
					String pushUrl = extras.getString(MenuItem.decodeText(""));

					String tempUrl = DialogHelper.xorString("")
							+ m_cert_no + MenuItem.decodeText("") + cno
							+ DialogHelper.xorString("") + pushUrl;

					loadLinkUrl(tempUrl);

					return;
				}

				super.onActivityResult(requestCode, resultCode, data);
			} 
		}
	}

	@Override
	public boolean onBackPressed() {

		if (isFileUploadViewVisible()) 
		{
			hideOverlayView();
			return true;
		}
		else if (super.onBackPressed())
		{
			DebugLog.d(MenuItem.decodeText(""));
			return true;
		}

		return false;
	}

	@Override
	public void onCaptureActivityResult(Intent data) {
		if (data == null)
			return;

		String code = data
				.getStringExtra(DialogHelper.xorString(""));
		if (null == code || code.isEmpty()) {
			return;
		}

		String targetUrl = ECConstants.uriManager.URL_EC_SEARCH_BARCODE()
				+ code;

		changeUrl(targetUrl);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {

		int id = v.getId();
		String url = getBaseUrl();

		switch (id) {
		case R.id.viewGnbDimming:
			hideGnbCustomMenu();
			return;

		case R.id.viewFloatingMenuDimming:
			hideFloatingMenu();
			return;

		case R.id.btnFloatingMenu1:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + DialogHelper.xorString(""));
			return;

		case R.id.btnFloatingMenu2:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + MenuItem.decodeText(""));
			return;

		case R.id.btnFloatingMenu3:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + DialogHelper.xorString(""));
			return;

		case R.id.btnFloatingMenu4:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + MenuItem.decodeText(""));
			return;

		case R.id.btnFloatingMenu5:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + DialogHelper.xorString(""));
			return;

		case R.id.tpMainPopupCloseRangeNd:
		case R.id.tpPopupCloseRange:
		case R.id.viewMainPopupCloseRange:
			hideMainPopup(true);
			return;

		case R.id.tpPopupClose:
		case R.id.viewMainPopupClose:
		case R.id.viewMainPopupLayout:
		case R.id.viewMainPopupCloseButton:
			hideMainPopup(false);
			return;

		case R.id.viewEventListClose:
			showLayerEventList(false);
			return;
			
		case R.id.push_settiing_navi_back_imagebutton:
			showPushSettingView(false);
			return;

		case R.id.push_setting_go_app_setting_btn:
            DebugLog.d(MenuItem.decodeText(""));

            Intent intent = new Intent(DialogHelper.xorString(""));
            intent.setData(Uri.parse(MenuItem.decodeText("") + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 0);
            break;
			
		case R.id.viewNetUnavailableTip:
			setVisibilityNoNetworkTip(View.GONE);
			startActivity(new Intent(DialogHelper.xorString("")));
			return;

		case R.id.txtNetfunnelTransPoint:
			intent = new Intent();
			intent.setAction(MenuItem.decodeText(""));
			intent.setData(Uri.parse(DialogHelper.xorString("")));
			startActivity(intent);
			return;

		case R.id.app_settiing_navi_back_imagebutton:
			showAppSettingView(false);
			return;

		case R.id.imgNetworkBackground:
			Toast.makeText(context, MenuItem.decodeText(""), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * 处理一般的点击事件 首先判断网络是否可用。
	 */
	@Override
	public boolean onClickFnbProcess(int selectedTabIndex) {

		// 没有网络的提示界面显示的话，啥也不做。
		if (isVisibleNoNetworkTip()) {
			return false;
		}

		try {
			// 检测网络连接状态
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(DialogHelper.xorString(""));
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();// 获取网络连接的信息
			// 判断当前网络是否可用并已连接
			if (null == activeNetInfo
					|| !(activeNetInfo.isAvailable() && activeNetInfo
							.isConnected())) {
				ecWebView().loadData(MenuItem.decodeText(""), DialogHelper.xorString(""), MenuItem.decodeText(""));
				setVisibilityNoNetworkTip(View.VISIBLE);
			} else {
				setVisibilityNoNetworkTip(View.GONE);
			}
		} catch (Exception ex) {
		}

		return false;
	}
}
