/*
 * Sends the user's message, notification and marketing flags plus the etqStart/etqEnd values to
 * "setConfig.m". On a "000" reply it stores the values echoed in the response into the DataKey
 * table, not the values that were passed in.
 */
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.DataKeyUtil;

import org.json.JSONObject;

/**
 * 설정 변경
*/
public class SetConfig extends BaseRequest {

    public SetConfig(Context context) {
		super(context);
	}

	/**
	 * Returns null if building the body fails.
	 */
	public JSONObject getParam(String msgFlag, String notiFlag, String mktFlag, String etqStart, String etqEnd) {
		JSONObject param = null;

		try {
			param = new JSONObject();
			param.put("msgFlag", msgFlag);
			param.put("notiFlag", notiFlag);
			param.put("mktFlag", mktFlag);
			param.put("etqStart", etqStart);
			param.put("etqEnd", etqEnd);
		} catch (Exception e) {
			param = null;
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * 설정 변경 API 호출
	 * @param msgFlag 메시지 플래그
	 * @param notiFlag 알림 플래그
	 * @param mktFlag 마케팅 플래그
	 * @param etqStart etqStart
	 * @param etqEnd etqEnd
	 * @param apiCallback apiCallback
	 */
	public void request(String msgFlag, String notiFlag, String mktFlag, String etqStart, String etqEnd, final APIManager.APICallback apiCallback) {
		try {
			apiManager.call("setConfig.m", getParam(msgFlag, notiFlag, mktFlag, etqStart, etqEnd), new APIManager.APICallback() {
				@Override
				public void response(String resultCode, JSONObject json) {
					// The settings are stored locally only on success. The caller's callback runs
					// for every result code.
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
		boolean isSuccess = true;

		try {
			// Whatever the server returns is what gets stored, even if it differs from the request
			// arguments.
			DataKeyUtil.setDBKey(mContext, "msg_flag", jsonResult.getString("msgFlag"));
			DataKeyUtil.setDBKey(mContext, "noti_flag", jsonResult.getString("notiFlag"));
			DataKeyUtil.setDBKey(mContext, "mkt_flag", jsonResult.getString("mktFlag"));
			DataKeyUtil.setDBKey(mContext, "etq_start", jsonResult.getString("etqStart"));
			DataKeyUtil.setDBKey(mContext, "etq_end", jsonResult.getString("etqEnd"));
		} catch (Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}

		return isSuccess;
	}
}
