/*
 * Top-level push and app settings menu: it shows the app version and a login or logout label, and
 * sends each button to a sub-screen, a system screen or a result back to the caller. Most
 * sub-screens open through PushConsentHelper, and the advertising and push-list screens open only
 * after an agreement check. The S-Rewards and tipping screens first go through a
 * device-registration call whose callback either opens them or shows an API failure dialog. Public
 * permission listeners run the same flows when a permission is granted and show a phone-permission
 * dialog when it is denied.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncNewAppSettingBinding;
import com.zenridor.melrorixCnMobile.push.PushListActivity;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import java.util.List;
import java.util.Map;

import app.util.PushConsentHelper;
import app.util.KeyValue;
import app.util.KeyValue2;
import app.util.XorStringDecoder;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;

/**
 * @fileoverview PUSH SETTING화면
 */
public class AppPushSetting extends Activity implements View.OnClickListener {

	/**
	 * Set in onCreate before loadVersionInfo, which reads preferences and device info with it;
	 * getActivityContext also returns it to the listeners.
	 */
	private Context activityContext;
	public IncNewAppSettingBinding binding;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.inc_new_app_setting);

		activityContext = this;

		//App 버전 정보 표시
		loadVersionInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_settiing_navi_back_imagebutton:
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
			case R.id.app_setting_app_auth_btn:
				// Opens a system screen for this app: the intent action and the URI scheme are
				// decoded constants, and the package name fills the scheme-specific part.
				Intent intent = new Intent(LoginDTO.decodeXor(""));
				intent.setData(Uri.fromParts(LoginDTO.decodeXor(""), getPackageName(), null));
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
				break;
			case R.id.app_setting_cs_btn:
				// These sub-screens open without any check, through PushConsentHelper's delayed
				// open.
				PushConsentHelper.openActivityDelayed(activityContext, CSPushSetting.class);
				break;
			case R.id.app_setting_background_btn:
				PushConsentHelper.openActivityDelayed(activityContext, BackgroundSetting.class);
				break;
			case R.id.app_setting_advertise_btn:
				// The advertising and push-list screens go through checkAgreementAndOpen instead.
				openAdvertisingSetting();
				break;
			case R.id.app_setting_private_time_btn:
				PushConsentHelper.openActivityDelayed(activityContext, PrivateTimeSetting.class);
				break;
			case R.id.app_setting_open_license_view_btn:
				PushConsentHelper.openActivityDelayed(activityContext, LicenseSetting.class);
				break;
			case R.id.app_setting_push_list_btn:
				openPushList();
				break;
			case R.id.app_setting_srw_btn:
				openSRewardsSetting();
				break;
			case R.id.app_setting_tipping_btn:
				openTippingSetting();
				break;
			// Despite the id, logout() handles both login and logout by returning a flag to the
			// calling activity.
			case R.id.app_setting_app_logout:
				logout();
				break;
			case R.id.app_setting_app_version_btn:
				// Starts an activity with a decoded action and a URI built from a decoded prefix
				// plus this package name, then plays the slide-in animation.
				activityContext.startActivity(
						new Intent(LoginDTO.decodeXor(""),
								Uri.parse(LoginDTO.decodeXor("")
										+ activityContext.getPackageName())));

				overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);

				break;
		}
	}

	//back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back finishes with the slide-out animation; other keys go to the superclass, and
			// false is returned for every key.
			case KeyEvent.KEYCODE_BACK:
				DebugLog.d(LoginDTO.decodeXor(""));
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;
			default:
				super.onKeyDown(keyCode, event);
				break;

		}
		return false;
	}


	/**
	 * App 정보 로딩
	 */
	private void loadVersionInfo() {
		Map<String, String> deviceInfo = DeviceUtil.deviceInfo(activityContext);
		// Falls back to a decoded default when the device info map has no version entry.
		String deviceVer = deviceInfo.containsKey(LoginDTO.decodeXor("")) ? deviceInfo.get(LoginDTO.decodeXor("")) : LoginDTO.decodeXor("");

		//마켓 버전
		String marketVersion = SPUtil.getSharedPreference(activityContext, ECConstants.MARKET_VERSION, "");
		DebugLog.d(LoginDTO.decodeXor("") + getPackageName());
		DebugLog.d(LoginDTO.decodeXor("") + marketVersion);
		// An empty market version adds no suffix; otherwise the suffix joins decoded separators,
		// the new-version title and the stored market version, and is appended after the current
		// version.
		String marketVerStr = ECUtil.isEmpty(marketVersion) ? "" : LoginDTO.decodeXor("") + getString(R.string.app_setting_new_version_title) + LoginDTO.decodeXor("") + marketVersion;

		//App 버전 정보
		String versionInfo = getString(R.string.app_setting_current_version_title) + LoginDTO.decodeXor("") + deviceVer + marketVerStr;
		binding.appSettingAppVersionTxt.setText(versionInfo);

		// 로그인 관련
		String memNo = SPUtil.getSharedPreference(activityContext, LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
		// An empty member number, or one equal to a decoded sentinel, counts as logged out, so the
		// button offers login; logout() repeats the same test.
		if(TextUtils.isEmpty(memNo) || LoginDTO.decodeXor("").equals(memNo)){
			binding.appSettingLogin.setText(R.string.app_setting_login);
		}else{
			binding.appSettingLogin.setText(R.string.app_setting_logout);
		}
	}

	/**
	 * 광고설정 오픈
	 */
	private void openAdvertisingSetting() {
		PushConsentHelper.checkAgreementAndOpen(activityContext, AdvertisingPushSetting.class);
	}

	/**
	 * tipping설정 오픈
	 */
	private void openTippingSetting() {
		// The registration helper returns a boolean: when it is true the tipping screen opens at
		// once. The listener also opens the screen after a successful reply whose result code
		// matches the XorStringDecoder constant; a non-2xx reply, a different code or a failure
		// shows the API failure dialog instead.
		if (RetrofitUtil.fnCallBackPushDeviceRegistCN(activityContext, new RetrofitCallbackListener<ResultVO>() {
			@Override
			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
				if (response.isSuccessful() && XorStringDecoder.decode("").equals(response.body().getResultCode())) {
					PushConsentHelper.openActivityDelayed(getActivityContext(AppPushSetting.this), TippingPushSetting.class);
				} else {
					ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
				}
			}

			@Override
			public void onfail(Call<ResultVO> call, Throwable t) {
				ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
			}
		})) {
			PushConsentHelper.openActivityDelayed(activityContext, TippingPushSetting.class);
		}
	}

	/**
	 * S-Rewards설정 오픈
	 */
	private void openSRewardsSetting() {
		// Same flow as openTippingSetting, but it opens the S-Rewards screen and compares the
		// result code against the KeyValue2 constant.
		if (RetrofitUtil.fnCallBackPushDeviceRegistCN(activityContext, new RetrofitCallbackListener<ResultVO>() {
			@Override
			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
				if (response.isSuccessful() && KeyValue2.decodeXor("").equals(response.body().getResultCode())) {
					PushConsentHelper.openActivityDelayed(getActivityContext(AppPushSetting.this), SRewardsPushSetting.class);
				} else {
					ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
				}
			}

			@Override
			public void onfail(Call<ResultVO> call, Throwable t) {
				ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
			}
		})) {
			PushConsentHelper.openActivityDelayed(activityContext, SRewardsPushSetting.class);
		}
	}

	/**
	 * 푸시리스트 오픈
	 */
	private void openPushList() {
		PushConsentHelper.checkAgreementAndOpen(activityContext, PushListActivity.class);
	}

	/**
	 * 로그인 or 로그아웃
	 */
	private void logout() {
		Intent intent = new Intent();
		String memNo = SPUtil.getSharedPreference(activityContext, LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
		// The extra is true when no member is logged in and false otherwise, which lets the caller
		// choose between starting login and logging out.
		if (TextUtils.isEmpty(memNo) || LoginDTO.decodeXor("").equals(memNo)) {
			intent.putExtra(LoginDTO.decodeXor(""), true);
		} else {
			intent.putExtra(LoginDTO.decodeXor(""), false);
		}
		// The result is set before finish so the caller receives RESULT_OK together with the flag.
		setResult(RESULT_OK, intent);

		// 딜레이 후 종료
		new Handler().postDelayed(new Runnable() {
			public void run() {
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
			}
		}, 500);
	}

    /**
     * In each permission listener a grant runs the matching open flow, and a denial shows the
     * phone-permission failure dialog.
     */
    public PermissionListener advertisePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            AppPushSetting.this.openAdvertisingSetting();
        }
        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failPhonePermissionkDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
        }
    };

    public PermissionListener tippingPermissionListener = new PermissionListener() {
    	@Override
    	public void onPermissionGranted() {
    		// Repeats openTippingSetting's registration flow, but compares the result code against
    		// the KeyValue constant.
    		if (RetrofitUtil.fnCallBackPushDeviceRegistCN(getActivityContext(AppPushSetting.this), new RetrofitCallbackListener<ResultVO>() {
    			@Override
    			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
    				if (response.isSuccessful() && KeyValue.decodeXor("").equals(response.body().getResultCode())) {
    					PushConsentHelper.openActivityDelayed(getActivityContext(AppPushSetting.this), TippingPushSetting.class);
    				} else {
    					ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
    				}
    			}

    			@Override
    			public void onfail(Call<ResultVO> call, Throwable t) {
    				ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
    			}
    		})) {
    			PushConsentHelper.openActivityDelayed(getActivityContext(AppPushSetting.this), TippingPushSetting.class);
    		}
    	}
    	@Override
    	public void onPermissionDenied(List<String> deniedPermissions) {
    		ECCommDialog.failPhonePermissionkDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
    	}
    };

    public PermissionListener srewardsPermissionListener = new PermissionListener() {
    	@Override
    	public void onPermissionGranted() {
    		// Repeats openSRewardsSetting's flow, but compares the result code against the
    		// LoginDTO constant.
    		if (RetrofitUtil.fnCallBackPushDeviceRegistCN(getActivityContext(AppPushSetting.this), new RetrofitCallbackListener<ResultVO>() {
    			@Override
    			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
    				if (response.isSuccessful() && LoginDTO.decodeXor("").equals(response.body().getResultCode())) {
    					PushConsentHelper.openActivityDelayed(getActivityContext(AppPushSetting.this), SRewardsPushSetting.class);
    				} else {
    					ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
    				}
    			}

    			@Override
    			public void onfail(Call<ResultVO> call, Throwable t) {
    				ECCommDialog.failAPIDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
    			}
    		})) {
    			PushConsentHelper.openActivityDelayed(getActivityContext(AppPushSetting.this), SRewardsPushSetting.class);
    		}
    	}
    	@Override
    	public void onPermissionDenied(List<String> deniedPermissions) {
    		ECCommDialog.failPhonePermissionkDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
    	}
    };
    
    public PermissionListener pushListPermissionListener = new PermissionListener() {

    	@Override
    	public void onPermissionGranted() {
    		// A grant goes through the same agreement check as the push-list button.
    		AppPushSetting.this.openPushList();
    	}

    	@Override
    	public void onPermissionDenied(List<String> deniedPermissions) {
    		ECCommDialog.failPhonePermissionkDialog(getActivityContext(AppPushSetting.this), R.drawable.small_icon);
    	}
    };
    
    /**
     * Returns the context stored in onCreate, or null if called before it, for use by the
     * anonymous callbacks.
     */
    public static Context getActivityContext(AppPushSetting advertisingPushSetting) {
        return advertisingPushSetting.activityContext;
    }
}
