/*
 * Shows and changes the user's advertising push consent, kept in shared preferences and sent to
 * the server. On creation the stored value is drawn on the toggle and, unless a stored sync flag
 * is set, sent again without a toast. A tap chooses the value to send from the stored one. One
 * outcome first passes a battery-optimisation check that may detour through the system settings
 * screen and come back through onActivityResult; the other goes straight to updateAgree.
 * updateAgree draws the requested state at once, then stores it on success or redraws from
 * preferences on failure.
 */
package com.zenridor.melrorixCnMobile.push.apppushsetting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.zenridor.melrorixCnMobile.util.LoginDTO;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.databinding.IncAdvertisingAppSettingBinding;

import java.io.IOException;

import app.util.AppModels;
import app.util.PushConsentHelper;
import app.util.PushRegistrar;
import app.util.UrlUtil;
import app.util.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.utils.OUtils;

/**
 * @fileoverview 광고푸시설정 화면
 */
public class AdvertisingPushSetting extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; the callbacks and getActivityContext read it for dialogs,
	 * toasts and preference access.
	 */
	private Context activityContext;
	public IncAdvertisingAppSettingBinding binding;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before showToggleState below, because loading the value may start
		// updateAgree, which touches the toggle button.
		binding = DataBindingUtil.setContentView(this, R.layout.inc_advertising_app_setting);

		// Assigned before showToggleState because applyToggleState and the preference reads use
		// this context.
		activityContext = this;

		// loadAgreeValue may start a silent network update before the toggle is first drawn; the
		// stored value it returns is what gets drawn here.
		showToggleState(loadAgreeValue());

		//광고수신동의
		binding.advertiseAgreeBtn.setOnClickListener(new View.OnClickListener() {					
			@Override 
			public void onClick(View view) {
				String previousValue;
				// Picks the value to send from the stored agreement: the PushRegistrar constant
				// when the stored value matches the LoginDTO constant, otherwise the LoginDTO
				// constant itself.
				if (LoginDTO.decodeXor("").equals(AdvertisingPushSetting.getAgreeValue(AdvertisingPushSetting.this))) {
					previousValue = PushRegistrar.decode("");
				} else {
					previousValue = LoginDTO.decodeXor("");
				}

				// When the chosen value is the PushRegistrar constant, the battery-optimisation
				// check runs first; otherwise the value is sent immediately with a toast.
				if (previousValue.equals(PushRegistrar.decode(""))) {
					AdvertisingPushSetting.checkBatteryOptimizationFor(AdvertisingPushSetting.this, AdvertisingPushSetting.getActivityContext(AdvertisingPushSetting.this));
				} else {
					AdvertisingPushSetting.updateAgreeFor(AdvertisingPushSetting.this, previousValue, true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This is the only id handled here; any other view routed to this listener does nothing.
		case R.id.app_settiing_navi_back_imagebutton:
			finish();
			overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
			break;
	}
	}

	//back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the same slide-out animation as the back button; other keys go to the
		// superclass, and false is returned for every key.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				DebugLog.d(UrlUtil.decodeXor(""));
				finish();
				overridePendingTransition(R.anim.anim_alpha100, R.anim.slide_out_to_right);
				break;

			default:
				super.onKeyDown(keyCode, event);
				break;

		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Runs when the battery-optimisation settings screen opened by openBatterySettings
			// returns; the result code is not checked, only the current exemption state.
			case REQUEST_CODE_OPTIMIZE_BATTERY_PERMISSION: 
				String previousValue;
				// Recomputes the value to send the same way checkBatteryOptimization does, from
				// the stored agreement.
				if (AppModels.xorDecode("").equals(AdvertisingPushSetting.getAgreeValue(AdvertisingPushSetting.this))) {
					previousValue = UrlUtil.decodeXor("");
				} else {
					previousValue = AppModels.xorDecode("");
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					PowerManager pm = (PowerManager) this.getSystemService(UrlUtil.decodeXor(""));
					boolean isBatteryWhite = pm.isIgnoringBatteryOptimizations(getPackageName());
					// If the app is still not exempt, the consent is not sent and a boolean
					// preference is stored as true instead; below API 23 there is no exemption
					// check and the value is sent directly.
					if (!isBatteryWhite) {
						SPUtil.setSharedPreference(this, AppModels.xorDecode(""), true);
					} else {
						AdvertisingPushSetting.updateAgreeFor(this, previousValue, true);
					}
				} else {
					AdvertisingPushSetting.updateAgreeFor(this, previousValue, true);
				}
				break;
		}
	}

	/**
	 * @param AdverAgreeYN Advertise Y/N
	 */
	private void updateAgree(final String AdverAgreeYN, boolean showToast) {
		// The button is disabled while the request is in flight and re-enabled in each response
		// and failure branch, so taps made before the answer do nothing; the requested state is
		// drawn before the server replies.
		binding.advertiseAgreeBtn.setClickable(false);
		showToggleState(AdverAgreeYN);

		Call<ResultVO> call = RetrofitUtil.updateAgree(activityContext, AdverAgreeYN, ECConstants.APP_ID_CN);
		call.enqueue(new Callback<ResultVO>() {
			@Override
			public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
				try {
					if (response.isSuccessful()) {
						ResultVO resultVO = response.body();

						DebugLog.d(PushConsentHelper.decodeString("") + resultVO.toString());

						//결과 코드가 정상이 아닐 경우 버튼 상태 복원
						if (!ApiResponse.decode("").equals(response.body().getResultCode())) {
							binding.advertiseAgreeBtn.setClickable(true);
							AdvertisingPushSetting.applyToggleStateFor(AdvertisingPushSetting.this, AdverAgreeYN, true);
							return;
						}

						DebugLog.d(PushConsentHelper.decodeString(""));

						//버튼 상태 변경
						showToggleStateFor(AdvertisingPushSetting.this, AdverAgreeYN);

						//업데이트 상태 저장
						SPUtil.setSharedPreference(getActivityContext(AdvertisingPushSetting.this), ApiResponse.decode(""), AdverAgreeYN);
						//업데이트 완료 여부 저장
						SPUtil.setSharedPreference(getActivityContext(AdvertisingPushSetting.this), PushConsentHelper.decodeString(""), true);

						//토스트 메시지 출력              
						if (showToast) {
							boolean isTurnOn;
							// The toast reports on when the sent value equals the ApiResponse
							// constant, and off otherwise.
							isTurnOn = ApiResponse.decode("").equals(AdverAgreeYN);
							OUtils.showPushToastCN(getActivityContext(AdvertisingPushSetting.this), isTurnOn);
						}
						binding.advertiseAgreeBtn.setClickable(true);

					} else {
						try {
							// A non-2xx reply shows the network failure dialog, redraws from
							// preferences and re-enables the button; reading the error body may
							// throw IOException, which is caught here.
							ECCommDialog.failNetwrokDialog(getActivityContext(AdvertisingPushSetting.this), R.drawable.small_icon);
							AdvertisingPushSetting.applyToggleStateFor(AdvertisingPushSetting.this, AdverAgreeYN, true);
							binding.advertiseAgreeBtn.setClickable(true);
							DebugLog.d(PushConsentHelper.decodeString("") + response.errorBody().source().readUtf8());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// 응답 처리 중 예외는 무시
				}
			}

			@Override
			public void onFailure(Call<ResultVO> call, Throwable t) {
				// A transport failure gets the same recovery as a non-2xx reply.
				ECCommDialog.failNetwrokDialog(getActivityContext(AdvertisingPushSetting.this), R.drawable.small_icon);
				AdvertisingPushSetting.applyToggleStateFor(AdvertisingPushSetting.this, AdverAgreeYN, true);
				binding.advertiseAgreeBtn.setClickable(true);
				DebugLog.d(ApiResponse.decode("") + t.getMessage());
				t.printStackTrace();
			}
		});
	}

	/**
	 * Request code that ties startActivityForResult in openBatterySettings to the matching branch
	 * in onActivityResult.
	 */
	private static final int REQUEST_CODE_OPTIMIZE_BATTERY_PERMISSION = 1234;
	private void checkBatteryOptimization(Context context) {        
		String previousValue;
		if (AppModels.xorDecode("").equals(AdvertisingPushSetting.getAgreeValue(AdvertisingPushSetting.this))) {
			previousValue = UrlUtil.decodeXor("");
		} else {
			previousValue = AppModels.xorDecode("");
		}
		String packageName = context.getPackageName();        
		PowerManager pm = (PowerManager) context.getSystemService(UrlUtil.decodeXor(""));           
		// Battery-optimisation exemption exists only from API 23; on older versions the value is
		// sent at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {           
			boolean isBatteryWhite = pm.isIgnoringBatteryOptimizations(packageName);
			if (isBatteryWhite) {                   
				AdvertisingPushSetting.updateAgreeFor(this, previousValue, true);
			} else {                   
				// When the app is not exempt, a non-cancellable dialog with only an OK button
				// leads to the system settings; the value is sent later from onActivityResult.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openBatterySettings(packageName, dialog, which);
					}
				});   
				alertDialog.setCancelable(false);
				alertDialog.setMessage(getString(R.string.battery_optimize_agree));
				alertDialog.show();               
			}           
		} else {
			AdvertisingPushSetting.updateAgreeFor(this, previousValue, true);
		}
	}

	private void openBatterySettings(String packageName, DialogInterface dialog, int which) {
		dialog.dismiss();
		// The action and the URI prefix are decoded constants; the URI ends with this package name
		// so the settings screen targets this app.
		Intent intent = new Intent();           
		intent.setAction(AppModels.xorDecode(""));
		intent.setData(Uri.parse(UrlUtil.decodeXor("") + packageName));
		startActivityForResult(intent, REQUEST_CODE_OPTIMIZE_BATTERY_PERMISSION);
	}

	/**
	 * Used only by loadAgreeValue, to resend the stored value without a toast.
	 */
	private void updateAgreeSilently(String AdverAgreeYN) {
		AdvertisingPushSetting.updateAgreeFor(AdvertisingPushSetting.this, AdverAgreeYN, false);
	}

	/**
	 * With isTurnOn true, the saved preference overrides the argument unless it equals the
	 * AppModels constant, so failure paths redraw the last confirmed state rather than the
	 * requested one.
	 */
	private void applyToggleState(String AdverAgreeYN, boolean isTurnOn) {    	
		if (isTurnOn) {
			String savedValue = SPUtil.getSharedPreference(activityContext, AppModels.xorDecode(""), UrlUtil.decodeXor(""));
			if (!AppModels.xorDecode("").equals(savedValue)) {
				AdverAgreeYN = savedValue;
			}
		}

		// Shows push_on when the resulting value equals the UrlUtil constant, and push_off for
		// anything else, including null.
		int resId = UrlUtil.decodeXor("").equals(AdverAgreeYN) ?
				R.drawable.push_on : R.drawable.push_off;
		binding.advertiseAgreeBtn.setImageResource(resId);
	}
	
	private String loadAgreeValue() {
		String currentValue = getAgreeValue(this);
		// The sync flag is read with default false; when unset, the stored value is sent to the
		// server again without a toast, and the button stays disabled until that call answers.
		boolean toBeSync = SPUtil.getBooleanSharedPreference(activityContext, AppModels.xorDecode(""), false);
		DebugLog.d(UrlUtil.decodeXor("") + currentValue);
		DebugLog.d(AppModels.xorDecode("") + toBeSync);
		if (!toBeSync) {
			updateAgreeSilently(currentValue);
			DebugLog.d(UrlUtil.decodeXor("") + currentValue);
		}
		return currentValue;
	}
	
	private void showToggleState(String AdverAgreeYN) {
		AdvertisingPushSetting.applyToggleStateFor(this, AdverAgreeYN, false);
	}
	
	/**
	 * These static forwarders let the anonymous listener classes reach this activity's private
	 * state and methods through an explicit instance.
	 */
	public static Context getActivityContext(AdvertisingPushSetting advertisingPushSetting) {
		return advertisingPushSetting.activityContext;
	}
	
	public static void updateAgreeFor(AdvertisingPushSetting advertisingPushSetting, String AdverAgreeYN, boolean showToast) {
		advertisingPushSetting.updateAgree(AdverAgreeYN, showToast);
	}
	
	public static void checkBatteryOptimizationFor(AdvertisingPushSetting advertisingPushSetting, Context context) {
		advertisingPushSetting.checkBatteryOptimization(context);
	}
	
	public static void showToggleStateFor(AdvertisingPushSetting advertisingPushSetting, String AdverAgreeYN) {
		advertisingPushSetting.showToggleState(AdverAgreeYN);
	}
	
	public static void applyToggleStateFor(AdvertisingPushSetting advertisingPushSetting, String AdverAgreeYN, boolean isTurnOn) {
		advertisingPushSetting.applyToggleState(AdverAgreeYN, isTurnOn);
	}
	
	/**
	 * Reads the stored agreement with a decoded key and decoded default; the server is not
	 * contacted.
	 */
	public static String getAgreeValue(AdvertisingPushSetting setting) {
		return SPUtil.getSharedPreference(setting.activityContext, AppModels.xorDecode(""), UrlUtil.decodeXor(""));
	}
}
