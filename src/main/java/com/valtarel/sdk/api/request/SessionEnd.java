package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.PhoneState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 세션 종료
*/
public class SessionEnd extends BaseRequest {

    public SessionEnd(Context context) {
		super(context);
	}

	/**
	 * endTime is in milliseconds. durSeconds counts whole seconds since the stored system start
	 * and truncates. For example, a start of 1,000,000 and an end of 1,095,500 gives 95.5, sent as
	 * "95". Returns null if any put fails.
	 */
	private JSONObject getParam(Long endTime) {
		JSONObject param = new JSONObject();
		try {
			String startTime = mPrefs.getString("pref_start_time");
			
			String stringEndTime = DateUtil.getNowDate(endTime);//마지막 DurTime 저장 용
			long systemStartTime = mPrefs.getLong("pref_system_start_time");//DurTime 계산 시 필요
			long durSeconds = (long) ((endTime - systemStartTime) / 1000.);//DurTime 계산
			
			param.put("sessionId", DataKeyUtil.getDBKey(mContext, "session_id"));
			param.put("device", PhoneState.getDeviceName());
			param.put("appKey", APMSUtil.getApplicationKey(mContext));
			param.put("appVersion", PhoneState.getAppVersion(mContext));
			param.put("endTime", stringEndTime);
			param.put("durSeconds", String.valueOf(durSeconds));
			param.put("startTime", startTime);
			param.put("newUser", DataKeyUtil.getDBKey(mContext, "new_user"));
			param.put("uniqueUser", DataKeyUtil.getDBKey(mContext, "unique_User"));
			param.put("retainedUser", DataKeyUtil.getDBKey(mContext, "retained_User"));
			param.put("jailBreak", PhoneState.checkRooting());
		} catch (JSONException e) {
			param = null;
			e.printStackTrace();
		}

		return param;
	}

	public void request(final APIManager.APICallback apiCallback) {
        try {

        	CLog.e(DataKeyUtil.getDBKey(mContext, "session_start_falg"));
        	
        	// With no started session, the method returns here without sending anything and
        	// without invoking apiCallback.
        	if(!"Y".equals(DataKeyUtil.getDBKey(mContext, "session_start_falg"))){//세션이 시작된 상태에서만 종료를 보냄
        		return;
        	}
        	
        	//////////////////////////////////마지막 로컬 데이터 전송//////////////////////////////////////
        	
        	//Visit 로컬 데이터 전송
        	if(mDB.selectRowTotalCnt("TBL_VISIT") > 0){//저장 된 데이터가 있는 경우
        		// Flushes the stored visit, cart and purchase rows before the end call. Each is
        		// issued with empty arguments and its result is ignored.
        		new Visit(mContext).request("", new APIManager.APICallback() {
					@Override
					public void response(String resultCode, JSONObject json) {
					
					}
				});
        	}
        	//Cart 로컬 데이터 전송
        	if(mDB.selectRowTotalCnt("TBL_CART") > 0){
        		new Cart(mContext).request("", "", new APIManager.APICallback() {
					
					@Override
					public void response(String resultCode, JSONObject json) {
						
					}
				});
        	}
        	//구매 로컬 데이터 전송
        	if(mDB.selectRowTotalCnt("TBL_PURCHASE") > 0){
        		new Purchase(mContext).request("", "","",new APIManager.APICallback() {
					
					@Override
					public void response(String resultCode, JSONObject json) {
						
					}
				});
        	}

        	
        	//////////////////////////////////마지막 로컬 데이터 전송//////////////////////////////////////
        	
        	long now = System.currentTimeMillis();
        	final String sessionId = DataKeyUtil.getDBKey(mContext, "session_id");
			// getParam(now) is evaluated here, before the call, so it reads the current session's
			// id and start time.
			apiManager.call("sessionEnd.m", getParam(now), new APIManager.APICallback() {
				@Override
				public void response(String resultCode, JSONObject json) {
					// Session state is cleared only on "000", and only while no new session has
					// started since. After a failure the start flag stays "Y", so the next
					// SessionStart retries the end.
					if("000".equals(resultCode) && sessionId.equals(DataKeyUtil.getDBKey(mContext, "session_id")))requiredResultProc(json);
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
		DataKeyUtil.setDBKey(mContext, "session_start_falg", "N");
		DataKeyUtil.setDBKey(mContext, "session_end_falg", "N");
		// session_id is overwritten with "N", not removed.
		DataKeyUtil.setDBKey(mContext, "session_id", "N");
		mPrefs.putString("pref_start_time", "");
		return true;
	}
}
