/*
 * Registers this device with the server through deviceCert.m and applies the settings the server
 * returns. request runs the work on an AsyncTask: it waits for a push token and, on Android 6.0
 * and later, for the phone-state permission, then clears the local DB if the customer changed, and
 * calls the API with the body from getParam. On code "000", requiredResultProc stores the returned
 * keys and flags, syncs notification settings, resends queued read and click lists, adjusts the
 * MQTT service and may start log collection through setCollectLog.
 */
package com.valtarel.sdk.api.request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.bean.LoginCheck;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.PhoneState;
import com.valtarel.sdk.common.util.Prefs;
import com.valtarel.sdk.common.util.StringUtil;
import com.valtarel.sdk.push.mqtt.MQTTService;
import com.valtarel.sdk.push.mqtt.RestartReceiver;

import java.net.URI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PMS API 실행 - deviceCert.m
 * 
 */
public class DeviceCert extends BaseRequest {
	public DeviceCert(Context context) {
		super(context);
	}

	/**
	 * Builds the deviceCert.m body from stored app, device and customer values, with sdkVer, os
	 * and sessCnt fixed. Returns null if any put throws, and the caller passes that null on to
	 * apiManager.call.
	 */
	public JSONObject getParam(JSONObject userData) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();

			jsonObject.put("appKey", APMSUtil.getApplicationKey(mContext));
			jsonObject.put("uuid", PhoneState.getGlobalDeviceToken(mContext));
			jsonObject.put("pushToken", APMSUtil.getGCMToken(mContext));
			jsonObject.put("custId", APMSUtil.getCustId(mContext));
			jsonObject.put("appVer", PhoneState.getAppVersion(mContext));
			jsonObject.put("sdkVer", "1.0.3");
			jsonObject.put("os", "A");
			jsonObject.put("osVer", PhoneState.getOsVersion());
			jsonObject.put("device", PhoneState.getDeviceName());
			jsonObject.put("sessCnt", "1");
			// loginCheck is "Y" only when a customer id is set and mDB.selectLoginCheck returns
			// true for it. In that case a LoginCheck row with the current date is also inserted,
			// so building the body writes to the DB.
			if (!StringUtil.isEmpty(APMSUtil.getCustId(mContext))) {
				if (mDB.selectLoginCheck(APMSUtil.getCustId(mContext))) {
					jsonObject.put("loginCheck", "Y");
					LoginCheck login = new LoginCheck();
					login.custid = APMSUtil.getCustId(mContext);
					login.date = DateUtil.getNowDate();
					mDB.insertLoginId(login);
				} else
					jsonObject.put("loginCheck", "N");
			} else
				jsonObject.put("loginCheck", "N");

			// userData is nested as a JSON object, not flattened into the top level.
			if (userData != null)
				jsonObject.put("userData", userData);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		return jsonObject;
	}

	/**
	 * The work runs on an AsyncTask. The result is passed through publishProgress, so apiCallback
	 * runs in onProgressUpdate and not on the background thread. A failure before the call answers
	 * code "-1", as a failed call does.
	 */
	public void request(final JSONObject userData, final APIManager.APICallback apiCallback) {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		final AsyncTask task = new AsyncTask() {

			@Override
			protected Boolean doInBackground(Object... params) {
				try {
					String custid = APMSUtil.getCustId(mContext);
					int cnt = 0;
					// Waits while the token is empty or the "noToken" marker, sleeping 2000 ms per
					// try for up to 15 tries, so at most about 30 seconds. An interrupt only skips
					// the rest of that sleep and still counts as a try.
					while (cnt < 15 && (StringUtil.isEmpty(APMSUtil.getGCMToken(mContext)) || "noToken".equals(APMSUtil.getGCMToken(mContext)))) {
						try {
							//push token이 없을 경우 2초간 대기후 다시 시도
							CLog.i("deviceCert:pushToken is null, sleep(2000)");
							cnt++;
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					//android 6.0 이상의 경우, 권한이 없을 시 최대 30초간 대기하면서 권한을 요청함
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
						cnt = 0;
						while (cnt < 15 && ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
							try {
								//UUID가 없을 경우 2초간 대기후 다시 시도
								CLog.i("deviceCert:UUID is null, sleep(2000)");
								// The permission dialog is requested only on the first try and
								// only when mContext is an Activity. Otherwise the loop just polls
								// for the same 15 tries of 2000 ms.
								if (cnt == 0 && mContext instanceof Activity)
									ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
								cnt++;
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// push 등록 실패시 noToken
					if (StringUtil.isEmpty(APMSUtil.getGCMToken(mContext))) {
						CLog.i("DeviceCert:no push token");
						DataKeyUtil.setDBKey(mContext, "registration_id", "noToken");
					}
					// just in case new user is cert
					if (!custid.equals(DataKeyUtil.getDBKey(mContext, "logined_cust_id"))) {
						CLog.i("DeviceCert:new user");
						mDB.deleteAll();
					}
					CLog.i("DeviceCert:validate ok");
					apiManager.call("deviceCert.m", getParam(userData), new APIManager.APICallback() {
						@Override
						public void response(String code, JSONObject response) {
							if ("000".equals(code)) {
								APMSUtil.setDeviceCertStatus(mContext, "devicecert_complete");
								requiredResultProc(response);
							}
							// Runs for every code, so apiCallback gets failures as well as "000".
							publishProgress(code, response);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception before or during the call is reported as "-1" with an empty
					// object.
					publishProgress("-1", new JSONObject());
					return false;
				}
				return true;
			}

			@Override
			protected void onProgressUpdate(Object... values) {
				if (apiCallback != null)
					apiCallback.response((String) values[0], (JSONObject) values[1]);
			}
		};

		task.execute();
	}

	/**
	 * 필수 리턴값 적용
	 */
	@SuppressLint("DefaultLocale")
	private boolean requiredResultProc(JSONObject response) {
		try {
			APMSUtil.setAppUserId(mContext, response.getString("appUserId"));
			APMSUtil.setEncKey(mContext, response.getString("encKey"));

			if (response.has("license")) {
				APMSUtil.setLicenseFlag(mContext, response.getString("license"));
				// License "E" or "P" stops the MQTT service. An sdkHalt of "Y" below does the
				// same.
				if ("E".equals(APMSUtil.getLicenseFlag(mContext)) || "P".equals(APMSUtil.getLicenseFlag(mContext)))
					mContext.stopService(new Intent(mContext, MQTTService.class));
			}
			if (response.has("sdkHalt")) {
				APMSUtil.setSDKLockFlag(mContext, response.getString("sdkHalt"));
				if ("Y".equals(APMSUtil.getSDKLockFlag(mContext)))
					mContext.stopService(new Intent(mContext, MQTTService.class));
			}
			if (response.has("trackable"))
				APMSUtil.setAppTrackFlag(mContext, response.getString("trackable"));

			String etqStartTime = response.getString("etqStart");
			String etqEndTime = response.getString("etqEnd");
			DataKeyUtil.setDBKey(mContext, "etq_start", etqStartTime);
			DataKeyUtil.setDBKey(mContext, "etq_end", etqEndTime);

			DataKeyUtil.setDBKey(mContext, "api_log_flag", response.getString("collectApiLogFlag"));
			DataKeyUtil.setDBKey(mContext, "private_log_flag", response.getString("collectPrivateLogFlag"));

			if (!StringUtil.isEmpty(APMSUtil.getCustId(mContext)))
				DataKeyUtil.setDBKey(mContext, "logined_cust_id", APMSUtil.getCustId(mContext));

			//로그인 상태 정보 사용자 셋팅 값과 서버의 값이 다를경우 셋팅
			String msgFlag = response.getString("msgFlag");
			String notiFlag = response.getString("notiFlag");
			String mktFlag = response.getString("mktFlag");
			// Each stored flag is seeded from the server value only when it is empty.
			if(StringUtil.isEmpty(DataKeyUtil.getDBKey(mContext, "msg_flag"))){
				DataKeyUtil.setDBKey(mContext, "msg_flag", msgFlag);
			}
			if(StringUtil.isEmpty(DataKeyUtil.getDBKey(mContext, "noti_flag"))){
				DataKeyUtil.setDBKey(mContext, "noti_flag", notiFlag);
			}
			if(StringUtil.isEmpty(DataKeyUtil.getDBKey(mContext, "mkt_flag"))){
				DataKeyUtil.setDBKey(mContext, "mkt_flag", mktFlag);
			}
			// If any stored flag still differs from the server value, SetConfig is sent the
			// server's three flags and times with no callback.
			if(!DataKeyUtil.getDBKey(mContext, "msg_flag").equals(msgFlag) || !DataKeyUtil.getDBKey(mContext, "noti_flag").equals(notiFlag) || !DataKeyUtil.getDBKey(mContext, "mkt_flag").equals(mktFlag)){
				SetConfig setConfig = new SetConfig(mContext);
				setConfig.request( msgFlag, notiFlag, mktFlag, etqStartTime, etqEndTime, null);
			}

			//리드,클릭 값 서버로 전송
			final JSONArray readArray = APMSUtil.arrayFromPrefs(mContext, "read_list");
			// Queued read entries are sent with ReadMsg, and the queue is cleared only on "000".
			if (readArray.length() > 0) {
				ReadMsg readRequest = new ReadMsg(mContext);
				readRequest.request(readArray, new APIManager.APICallback() {

					@Override
					public void response(String code, JSONObject response) {
						if ("000".equals(code))
							new Prefs(mContext).putString("read_list", "");
						// On code "104", every entry that is not a JSONObject is replaced in place
						// by APMSUtil.getReadParam of its string. The array is then sent once
						// more, and the queue is cleared only if that second send returns "000".
						if ("104".equals(code)) {
							for (int i = 0; i < readArray.length(); i++) {
								try {
									if (readArray.get(i) instanceof JSONObject) { // Can cast to
																					// JSON Object

									} else { // Cannot cast to JSON Object, treat as String

										readArray.put(i, APMSUtil.getReadParam(readArray.getString(i)));

									}
								} catch (JSONException e) {
									e.printStackTrace();

								}
							}
							ReadMsg r = new ReadMsg(mContext);
							r.request(readArray, new APIManager.APICallback() {
								@Override
								public void response(String code, JSONObject response) {
									if ("000".equals(code))
										new Prefs(mContext).putString("read_list", "");
								}
							});
							return;
						}

					}
				});
			} else
				CLog.i("readArray is null");

			// Queued click entries are sent once, and the queue is cleared only on "000".
			JSONArray clickArray = APMSUtil.arrayFromPrefs(mContext, "click_list");
			if (clickArray.length() > 0) {
				ClickMsg clickRequest = new ClickMsg(mContext);
				clickRequest.request(clickArray, new APIManager.APICallback() {

					@Override
					public void response(String code, JSONObject response) {
						if ("000".equals(code))
							new Prefs(mContext).putString("click_list", "");
					}
				});
			} else
				CLog.i("clickArray is null");

			//mqtt flag Y 일때만 private 설정 적용
			if("Y".equals(APMSUtil.getMQTTFlag(mContext))){
				//private_flag 관련 로직 Y/N
				String privateFlag = response.getString("privateFlag");
				DataKeyUtil.setDBKey(mContext, "private_flag", privateFlag);

				if("Y".equals(privateFlag)){
					//DESC: private_flag 가 Y 일때만 private_protocol 세팅 해줌
					String privateProtocol = response.getString("privateProtocol");

					URI mqttServerUrl = null;
					String protocol = "";
					try {
						mqttServerUrl = new URI(APMSUtil.getMQTTServerUrl(mContext));
						if (privateProtocol.equals("T")) {
							protocol = privateProtocol.toLowerCase() + "cp";
						} else if (privateProtocol.equals("S")) {
							protocol = privateProtocol.toLowerCase() + "sl";
						}
						// When the stored server URL's scheme differs from the wanted one, the
						// protocol is saved and the service is stopped. The RestartReceiver
						// broadcast below then starts it again.
						if (!mqttServerUrl.getScheme().equals(protocol)) {
							//DESC: 프로토콜 값이 변경 되는 경우는 mqtt 서비스 재시작
							DataKeyUtil.setDBKey(mContext, "private_protocol", privateProtocol);
							mContext.stopService(new Intent(mContext, MQTTService.class));
						}else{
							DataKeyUtil.setDBKey(mContext, "private_protocol", privateProtocol);
						}
					}catch(NullPointerException e){
						DataKeyUtil.setDBKey(mContext, "private_protocol", privateProtocol);
					}
					//DESC: MQTTService 시작
					Intent intent = new Intent(mContext, RestartReceiver.class);
					mContext.sendBroadcast(intent);

				}else{
					//Y가 아닐 경우는 mqtt 서비스 중단
					mContext.stopService(new Intent(mContext, MQTTService.class));
				}

			}

			//로그 수집
			if (!"N".equals(DataKeyUtil.getDBKey(mContext, "api_log_flag")) || !"N".equals(DataKeyUtil.getDBKey(mContext, "private_log_flag"))) {
				setCollectLog();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Decides whether to send collected logs. "yesterday" holds the collection date. When
	 * DateUtil.isDateAfter returns true for it against today's date, oneday_log is reset to "N"
	 * and nothing is sent. If isDateAfter throws, dateCheck stays false.
	 */
	private void setCollectLog() {
		// 수집 날짜
		String yesterday = DataKeyUtil.getDBKey(mContext, "yesterday");
		boolean dateCheck = false;
		try {
			dateCheck = DateUtil.isDateAfter(yesterday, DateUtil.getNowDateMo());
		} catch (Exception e) {

		}
		if (dateCheck) {
			DataKeyUtil.setDBKey(mContext, "oneday_log", "N");
		}

		if (!"N".equals(DataKeyUtil.getDBKey(mContext, "oneday_log"))) {
			// On the first run no date is stored, so today's date is saved and used.
			if (yesterday.equals("")) {
				yesterday = DateUtil.getNowDateMo();
				DataKeyUtil.setDBKey(mContext, "yesterday", yesterday);
			}
			CollectLog request = new CollectLog(mContext);
			request.request(yesterday, null);
		}
	}
}
