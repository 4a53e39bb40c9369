package com.valtarel.sdk.api.request;

import android.content.Context;
import android.content.Intent;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.PhoneState;
import com.valtarel.sdk.service.SenderSeviceReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 세션 시작
*/
public class SessionStart extends BaseRequest {

	public SessionStart(Context context) {
		super(context);
	}

	/**
	 * 세션 시작 API 파라미터 생성 메소드
	 * @param startTime - 세션 시작 시간
	 * @return 세션 시작 API 파라미터
	 */
	private JSONObject getParam(long startTime) {
		JSONObject param = new JSONObject();
		try {
			// getParam also persists the session id and start times before the request is sent, so
			// they are stored even if the call fails.
			String globailDI = PhoneState.getGlobalDeviceToken(mContext);
			String stringStartTime = DateUtil.getNowDate(startTime);//시작 StartTime 저장 용
			// The session id is the device token with dashes removed, followed by the start
			// milliseconds. For example, "ab-cd" with 12345 gives "abcd12345".
			String sessId = globailDI.replace("-", "")+String.valueOf(startTime);
			DataKeyUtil.setDBKey(mContext, "session_id", sessId);
			mPrefs.putString("pref_start_time", stringStartTime);
			mPrefs.putLong("pref_system_start_time", startTime);//DurTime 계산용.
			
			String networkState = ""; //네트워크 상태
		    // Wi-Fi takes precedence over 3G. If neither is connected, an empty string is sent.
		    if(PhoneState.getWifiState(mContext)) networkState = "wifi";//wifi 연결 상태 체크
		    else if(PhoneState.get3GState(mContext)) networkState = "3g";//3g 연결상태 체크
			
			String ipAddr = PhoneState.checkAvailableConnection(mContext);
			
			param.put("sessionId", sessId);
			param.put("appUserId", APMSUtil.getAppUserId(mContext));
			param.put("deviceId", PhoneState.getGlobalDeviceToken(mContext));
			param.put("appKey", APMSUtil.getApplicationKey(mContext));
			param.put("pushToken", APMSUtil.getGCMToken(mContext));
			param.put("appVersion", PhoneState.getAppVersion(mContext));
			param.put("device", PhoneState.getDeviceName());
			param.put("platform", "A");//sdk 버전에서 결정 되어 변경 되지 않는 영역	
			param.put("sdkVersion", "1.0.3");//sdk 버전에서 결정 되어 변경 되지 않는 영역 
			param.put("osVersion", PhoneState.getOsVersion());
			param.put("ipAddress", ipAddr);
			param.put("networkState", networkState);
			param.put("apptractState", "Y");//항상 Y
			param.put("startTime", stringStartTime);//시작 startTime
			param.put("newUser", DataKeyUtil.getDBKey(mContext, "new_user"));//checkSDKStatus 에서 설정 된 값
			param.put("uniqueUser", DataKeyUtil.getDBKey(mContext, "unique_User"));//checkSDKStatus 에서 설정 된 값
			param.put("retainedUser", DataKeyUtil.getDBKey(mContext, "retained_User"));//checkSDKStatus 에서 설정 된 값
			param.put("jailBreak", PhoneState.checkRooting());
		} catch (JSONException e) {
			param = null;
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * 세션 시작 API 호출
	 * @param apiCallback - API 콜백
	 */
	public void request(final APIManager.APICallback apiCallback) {
		try {
			final long now = System.currentTimeMillis();
			
			final String sessionStartFlag = DataKeyUtil.getDBKey(mContext, "session_start_falg");
			final String sessionEndFlag = DataKeyUtil.getDBKey(mContext, "session_end_falg");
			
			
			CLog.e(sessionStartFlag+" "+sessionEndFlag);
			
			//session start 보내기 전에 end가 비 정상적으로 동여 있다면 end 를 보낸다람쥐.
			if("Y".equals(sessionStartFlag) && "N".equals(sessionEndFlag))  {
				//서버로 전송하여서 정상 종료 되도록 하고
				new SessionEnd(mContext).request(null);
			}
			// This must run before getParam, which reads the new_user, unique_User and
			// retained_User keys that it sets.
			checkSDKStatus(now);//Retained 관계를 결정한다람쥐.
			
        	apiManager.call("sessionStart.m", getParam(now), new APIManager.APICallback() {
				@Override
				public void response(String resultCode, JSONObject json) {
					if("000".equals(resultCode))requiredResultProc(json);
					if (apiCallback != null) apiCallback.response(resultCode, json);
				}
			});
			

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * API 필수 결과 처리 메소드
	 * @param jsonResult - API 결과값
	 * @return 성공 여부
	 */
	private boolean requiredResultProc(JSONObject jsonResult){
		
		//immediately_sender 가 N 이면 sender 에 동작 명령을 내린다람쥐^^
		if("N".equals(DataKeyUtil.getDBKey(mContext, "immediately_sender"))){

			// A sender start broadcast is sent only when immediately_sender is "N".
			Intent senderService = new Intent(mContext, SenderSeviceReceiver.class);
			senderService.setAction("SENDER.START");
			mContext.sendBroadcast(senderService);
		}
		
		// The start flag becomes "Y" only after a "000" response.
		DataKeyUtil.setDBKey(mContext, "session_start_falg", "Y");//세션결과 . Y=성공  N=없음or실패
		return true;
	}
	
	/**
	 * Data Key Table 의 Session 관련 retained, unique, new user 설정
	 * @param startTime 현재 시간
	 */
	private void checkSDKStatus(long startTime) {
		CLog.d("checkSDKStatus");
		/*
		 * 최초 실행이거나 누적 간격이 24시간을 넘은 경우 Yes unique, No retained
		 * 24시간 안의 두번째 실행은 Yes retained, 그 이후 실행은 No retained, No unique
		 */

		long startDate = mPrefs.getLong("pref_last_start_time");
		// A value of -1 from the prefs marks an absent key. Here a missing accumulated duration
		// counts as 0.
		long duringDate = mPrefs.getLong("pref_start_duration_time")==-1?0:mPrefs.getLong("pref_start_duration_time");	
		boolean isRetained = mPrefs.getBoolean("pref_is_retained_run");
		
		// The first run ever stores only the start time. The duration and retained prefs stay
		// unset until a later run.
		if (startDate == -1) {
			//No data - first run in all
			mPrefs.putLong("pref_last_start_time", startTime);
			DataKeyUtil.setDBKey(mContext, "new_user", "Y");
			DataKeyUtil.setDBKey(mContext, "unique_User", "Y");
			DataKeyUtil.setDBKey(mContext, "retained_User", "N");
		} else {
			// The gap since the previous start is added to the carried remainder. For example, 20h
			// carried plus a 10h gap gives 30h.
			duringDate += startTime-startDate; // 시간간격 누적

			if (duringDate > 24 * 60 * 60 * 1000) {
				// 시간간격의 누적이 24시간이 넘은 경우
				CLog.d("first start");
				DataKeyUtil.setDBKey(mContext, "unique_User", "Y");
				DataKeyUtil.setDBKey(mContext, "retained_User", "N");
				// Keeps only the part past full days, so 30h carries 6h into the next window.
				// 24*60*60*1000 is 86,400,000, which fits in an int.
				duringDate = (duringDate) % (24 * 60 * 60 * 1000);
				mPrefs.putLong("pref_start_duration_time", duringDate);
				//어차피 24 넘었으므로
				mPrefs.putBoolean("pref_is_retained_run" , false);
				
			} else {
				// Only the first later run inside the window is marked retained. Runs after that
				// are marked neither unique nor retained.
				if (!isRetained) {
					CLog.d("second start");
					DataKeyUtil.setDBKey(mContext, "unique_User", "N");
					DataKeyUtil.setDBKey(mContext, "retained_User", "Y");
					mPrefs.putBoolean("pref_is_retained_run", true);
				}else{
					CLog.d("over third start");
					DataKeyUtil.setDBKey(mContext, "unique_User", "N");
					DataKeyUtil.setDBKey(mContext, "retained_User", "N");					
				}
				mPrefs.putLong("pref_start_duration_time", duringDate);
			}
			DataKeyUtil.setDBKey(mContext, "new_user", "N");
			
			mPrefs.putLong("pref_last_start_time", startTime);
		}
	}
}
