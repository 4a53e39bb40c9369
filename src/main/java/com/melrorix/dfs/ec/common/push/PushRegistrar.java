/*
 * Registers the device with the push API and sends its marketing-consent answer, both over
 * Retrofit calls queued on a client built for each request. register first clears a stored
 * "registered" flag, then sets it from the server's answer, and keeps the uuid it was given.
 * setMarketingConsent rebuilds the same "uuid//appId" key from that kept uuid. Subclasses change
 * only the app id.
 */
package com.melrorix.dfs.ec.common.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melrorix.dfs.ec.common.AppLocale;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.network.MelrorixClient;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import ixnodex.common.retrofit.DefaultPushtRestrofitService;
import ixnodex.common.retrofit.vo.ResultVO;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Device certification with the push server (push API app/regist) and the marketing-consent answer
 * (app/modifyagree), for the app id of this build's locale. The device key is the device uuid + "//" + app id.
 */
public class PushRegistrar {
	public static final String PREF_REGISTERED = "PUSHPIA_DEVICE_CERT_REGISTERED";
	private static final String RESULT_SUCCESS = "200";

	/**
	 * KR and JP get their own ids; any other locale, null included, falls through to the CN id.
	 */
	protected String getAppId() {
		AppLocale locale = ECConstants.locale;
		if (locale == AppLocale.KR) return ECConstants.APP_ID_KR;
		if (locale == AppLocale.JP) return ECConstants.APP_ID_JP;
		return ECConstants.APP_ID_CN;
	}

	private DefaultPushtRestrofitService service(Context context) {
		return new MelrorixClient<DefaultPushtRestrofitService>(context, ECConstants.PUSHAPI_BASE_URL)
				.getClient(DefaultPushtRestrofitService.class);
	}

	public void register(final Context context, String deviceUuid) {
		final String appId = getAppId();
		String uuid = deviceUuid + "//" + appId;
		// The flag is cleared before the call so a failure or an unanswered call leaves it false;
		// only a resultCode of "200" in a non-null body sets it true.
		ECPreferences.put(context, PREF_REGISTERED, false);
		service(context).pushRegistDevice(uuid, appId, "", DeviceUtil.deviceModel(), "ANDROID",
				DeviceUtil.getAppVersionName(context)).enqueue(new Callback<ResultVO>() {
			@Override
			public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
				boolean ok = response.isSuccessful() && response.body() != null
						&& RESULT_SUCCESS.equals(response.body().getResultCode());
				ECPreferences.put(context, PREF_REGISTERED, ok);
				Logger.d("EC", "Push : device cert " + appId + " : " + ok);
			}

			@Override
			public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
				// The flag is not touched here, so it stays false from the reset above.
				Logger.e("EC", "Push : device cert failed : " + t.getMessage());
			}
		});
		// The uuid is kept without the app-id suffix, and it is kept as soon as the call is
		// queued, whatever the server answers.
		this.deviceUuid = deviceUuid;
	}

	private String deviceUuid;

	/** Sends the advertising (marketing) push answer, "Y" or "N", for the device registered last. */
	public void setMarketingConsent(final Context context, String marketingYorN) {
		// If register has not run on this instance, the per-install id from DeviceUtil is used, so
		// the key is still "<uuid>//<appId>".
		String uuid = (deviceUuid != null ? deviceUuid : DeviceUtil.getUUID(context)) + "//" + getAppId();
		service(context).updateAgree(uuid, marketingYorN).enqueue(new Callback<ResultVO>() {
			@Override
			public void onResponse(@NonNull Call<ResultVO> call, @NonNull Response<ResultVO> response) {
				Logger.d("EC", "Push : marketing consent : " + response.code());
			}

			@Override
			public void onFailure(@NonNull Call<ResultVO> call, @NonNull Throwable t) {
				Logger.e("EC", "Push : marketing consent failed : " + t.getMessage());
			}
		});
	}
}
