/*
 * Logs the customer out. It clears the customer id, logged-in id and local DB, and resets
 * max_user_msg_id to "-1". Only then does it send an empty body to logoutPms.m, so local state is
 * cleared whatever the server returns. The callback gets every code.
 */
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.DataKeyUtil;

import org.json.JSONObject;

/**
 * PMS API 실행 - logoutPms.m
 * 
 */
public class LogoutPms extends BaseRequest {

	public LogoutPms(Context context) {
		super(context);
	}

	public void request(final APIManager.APICallback apiCallback) {

		try {
			APMSUtil.setCustId(mContext, "");
			DataKeyUtil.setDBKey(mContext, "logined_cust_id", "");
			DataKeyUtil.setDBKey(mContext, "max_user_msg_id", "-1");
			mDB.deleteAll();

			apiManager.call("logoutPms.m", new JSONObject(), new APIManager.APICallback() {

				@Override
				public void response(String code, JSONObject response) {
					if("000".equals(code)){
						requiredResultProc(response);
					}
					if (apiCallback != null)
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
	private boolean requiredResultProc(JSONObject response) {

		return true;
	}
}
