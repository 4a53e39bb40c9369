/*
 * Logs a customer in through loginPms.m. request stores the id as cust_id and wipes the local DB
 * when the id differs from the last logged-in one, then sends the body from getParam. On "000",
 * requiredResultProc records the customer as logged in and overwrites the stored time window and
 * message flags with the server's values.
 */
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.bean.LoginCheck;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PMS API 실행 - loginPms.m
 * 
 */
public class LoginPms extends BaseRequest{

	public LoginPms(Context context) {
		super(context);
	}
	
	public JSONObject getParam(String custId, JSONObject userData)
	{
		JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject();
				jsonObject.put("custId", custId);
				// The login check and the LoginCheck insert use APMSUtil.getCustId, while the
				// body's custId comes from the argument.
				if (mDB.selectLoginCheck(APMSUtil.getCustId(mContext))) {
					jsonObject.put("loginCheck", "Y");
					LoginCheck login = new LoginCheck();
					login.custid = APMSUtil.getCustId(mContext);
					login.date = DateUtil.getNowDate();
					mDB.insertLoginId(login);
				} else
					jsonObject.put("loginCheck", "N");

				if (userData != null)
					jsonObject.put("userData", userData);
			} catch (JSONException e) {
				e.printStackTrace();
				jsonObject = null;
			}
		return jsonObject;
	}

	public void request(String custId, JSONObject userData, final APIManager.APICallback apiCallback)
	{
			try {
				DataKeyUtil.setDBKey(mContext, "cust_id", custId);

				// A null custId throws here. The catch swallows it, so nothing is sent and
				// apiCallback is never called.
				if (!custId.equals(DataKeyUtil.getDBKey(mContext, "logined_cust_id"))) { // 새로운
																							// user이면
					CLog.i("LoginPms:new user");
					mDB.deleteAll();
				}
				apiManager.call("loginPms.m", getParam(custId, userData), new APIManager.APICallback() {

					@Override
					public void response(String code, JSONObject response) {
						if ("000".equals(code)) {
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
	private boolean requiredResultProc(JSONObject response)
	{
		// Saving logined_cust_id makes the next login or deviceCert with the same id skip the DB
		// wipe.
		if (!StringUtil.isEmpty(APMSUtil.getCustId(mContext)))
			DataKeyUtil.setDBKey(mContext, "logined_cust_id", APMSUtil.getCustId(mContext));

		//로그인 상태 정보 서버의 값으로 셋팅
		try {
			DataKeyUtil.setDBKey(mContext, "etq_start", response.getString("etqStart"));
			DataKeyUtil.setDBKey(mContext, "etq_end", response.getString("etqEnd"));

			// Unlike DeviceCert, which seeds only empty flags, these three flags are always
			// replaced. A missing key stops the stores that follow it.
			DataKeyUtil.setDBKey(mContext, "msg_flag", response.getString("msgFlag"));
			DataKeyUtil.setDBKey(mContext, "noti_flag", response.getString("notiFlag"));
			DataKeyUtil.setDBKey(mContext, "mkt_flag", response.getString("mktFlag"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
