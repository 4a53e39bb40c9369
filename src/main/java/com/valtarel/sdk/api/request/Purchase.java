/*
 * Sends purchases to purchase.m. getParam loads the queued rows, adds the new purchase if one is
 * given, and keeps the ids of the loaded rows in mStrMaxIds. After a "000" response,
 * requiredResultProc deletes exactly those rows, so unsent rows stay queued for the next call.
 */
package com.valtarel.sdk.api.request;

import android.content.Context;
import android.database.Cursor;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PMS API 실행 - purchase.m
 * 
 */
public class Purchase extends BaseRequest {
	/**
	 * Holds the ids sent by the latest getParam on this instance. It is read back in
	 * requiredResultProc when the response arrives.
	 */
	String[] mStrMaxIds = null;
	
	public Purchase(Context context) {
		super(context);
	}

	private JSONObject getParam(String code, String quantity, String units) {
		JSONArray jsonArray = new JSONArray();
		JSONObject paramObject = new JSONObject();
		JSONObject jso = new JSONObject();
		try {

			// DB에서 구매정보 다 가져와서 JSONObject로 변환
			Cursor cursor = mDB.selectAllPurchase(Integer.valueOf(DataKeyUtil.getDBKey(mContext, "sender_count")));
			try {
			cursor.moveToFirst();
			int length = cursor.getCount();
			mStrMaxIds = new String[length];
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					// Each bean reads the cursor's current row, so moveToNext must follow the
					// read. For example, with 3 rows, rows 0, 1 and 2 become entries 0 to 2 and
					// their ids fill mStrMaxIds[0..2].
					com.valtarel.sdk.bean.Purchase purchase = new com.valtarel.sdk.bean.Purchase(cursor);
					mStrMaxIds[i] = purchase.id;
					jso = new JSONObject();
					jso.put("pTime", purchase.time);
					jso.put("itemCode", purchase.code);
					jso.put("itemQuantity", purchase.quantity);
					jso.put("units", purchase.units);
					jsonArray.put(jso);
					cursor.moveToNext();
				}
			}
			} finally {
				cursor.close();
			}

			// The new purchase is added only when code, quantity and units are all non-empty, and
			// it is stamped with the current time. With no queued rows and empty arguments, an
			// empty params array is sent.
			if (!StringUtil.isEmpty(code) && !StringUtil.isEmpty(quantity) && !StringUtil.isEmpty(units)) {
				jso = new JSONObject();
				jso.put("pTime", DateUtil.getNowDate());
				jso.put("itemCode", code);
				jso.put("itemQuantity", quantity);
				jso.put("units", units);
				jsonArray.put(jso);
			}

			paramObject.put("sessionId", DataKeyUtil.getDBKey(mContext, "session_id"));
			paramObject.put("params", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObject;
	}

	public void request(final String code, final String quantity, final String units, final APIManager.APICallback apiCallback)
	{
			try {
				apiManager.call("purchase.m", getParam(code, quantity, units), new APIManager.APICallback() {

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

		// The new purchase has no id in mStrMaxIds, so only the rows that came from the DB are
		// deleted.
		if (!StringUtil.isEmptyArr(mStrMaxIds)) {
			for (int i = 0; i < mStrMaxIds.length; i++)
				mDB.deletePurchase(mStrMaxIds[i]);
			return true;
		}

		return true;
	}
}
