/*
 * Checks whether Google Play services are usable on the device, and registers the device with GCM
 * for a project number on a background thread. Registration saves the returned ID through
 * APMSUtil, then logs the result. The two static methods share no state, and neither one calls the
 * other.
 */
package com.valtarel.sdk.push;

import android.content.Context;
import android.os.AsyncTask;

import com.valtarel.sdk.IAPMSConsts;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * 구글 플레이 서비스를 통해 GCM 등록 ID를 발급받는 클래스
 */
public class GetGCMRegisterId implements IAPMSConsts {

	/**
	 * 구글 플레이 서비스 사용 가능 여부 Check
	 * @param context
	 * @return 사용 가능 여부
	 */
	public static boolean checkPlayServices(final Context context) {
		int resultCode = 0;
		try {
			resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context.getApplicationContext());
			CLog.e("GooglePlayServices -> " + resultCode);
			// Any non-success code returns false, whether recoverable or not; recoverability only
			// picks the log message.
			if (resultCode != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					CLog.e("GooglePlayServices Error -> " + GooglePlayServicesUtil.getErrorString(resultCode));
				} else {
					CLog.i("This device is not supported.");
				}

				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when the availability check throws.
		return false;
	}

	/**
	 * GCMRegisterID를 발급 받는 쓰레드
	 * @param con
	 * @param projectNumber 프로젝트 번호
	 */
	public static void registerInBackground(final Context con, final String projectNumber) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(con.getApplicationContext());

					// This call blocks on the network, which is why it runs in doInBackground.
					String regId = gcm.register(projectNumber);
					msg = "Device registered, registration ID = " + regId;

					APMSUtil.setGCMToken(con, regId);

				} catch (IOException ex) {
					// The token is not saved on this path.
					msg = "Error : " + ex.getMessage();
				}

				return msg;

			}

			@Override
			protected void onPostExecute(String msg) {
				CLog.i(msg);
			}
		}.execute(null, null, null);
	}

}
