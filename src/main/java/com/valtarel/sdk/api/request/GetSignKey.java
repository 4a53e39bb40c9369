/*
 * Fetches an SSL signing key and password from getSignKey.m and stores them as DB keys. The body
 * holds only the app key and the MQTT server URL. The stored values are written only on code
 * "000", and the callback gets every code.
 */
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.DataKeyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PMS API 실행 - getSignKey.m
 * 
 */
public class GetSignKey extends BaseRequest {
	public GetSignKey(Context context) {
		super(context);
	}

	/**
	 * event_id is not used; the body depends only on stored values.
	 */
	public JSONObject getParam(String event_id) {
		JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				jsonObject.put("appKey", APMSUtil.getApplicationKey(mContext));
				jsonObject.put("pUrl", APMSUtil.getMQTTServerUrl(mContext));
			} catch (Exception e) {
				e.printStackTrace();
				jsonObject = null;
			}
		return jsonObject;
	}

	public void request(String event_id, APIManager.APICallback apiCallback) {
			try {
				apiManager.call("getSignKey.m", getParam(event_id), new APIManager.APICallback() {

					@Override
					public void response(String code, JSONObject response) {
						if("000".equals(code)){
							requiredResultProc(response);
						}
						if(apiCallback != null)
							apiCallback.response(code, response);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * 필수 리턴값 적용
	 * @param response
	 */
	private boolean requiredResultProc(JSONObject response)
	{
		try {
			// If signKey is missing, the exception is thrown before signPw is stored, so neither
			// is written.
			DataKeyUtil.setDBKey(mContext, "ssl_sign_key", response.getString("signKey"));
			DataKeyUtil.setDBKey(mContext, "ssl_sign_pass", response.getString("signPw"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
