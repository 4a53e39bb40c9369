/*
 * Sends one app event to event.m along with the event that came before it, and keeps the current
 * event in prefs as the "previous" for the next call. request builds the body with getParam and
 * forwards the code and response to the caller's callback. On "000" it also calls
 * requiredResultProc, which does nothing and returns true.
 */
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.common.util.DataKeyUtil;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PMS API 실행 - event.m
 * 
 */
public class Event extends BaseRequest {
	public Event(Context context) {
		super(context);
	}

	private JSONObject getParam(String event_id) {
		JSONArray jsonArray = new JSONArray();
		JSONObject paramObject = new JSONObject();
		JSONObject jso = new JSONObject();

		String event_time = DateUtil.getNowDate();

		try {
			// An empty event_id sends an empty params array.
			if (!StringUtil.isEmpty(event_id)) {
				jso.put("evtId", event_id);
				jso.put("evtTime", event_time);
				jso.put("prevEvtId", mPrefs.getString("pref_prev_event_id"));
				jso.put("prevEvtTime", mPrefs.getString("pref_prev_event_time"));
				jsonArray.put(jso);
			}

			paramObject.put("sessionId", DataKeyUtil.getDBKey(mContext, "session_id"));
			paramObject.put("params", jsonArray);

			// The previous id and time are overwritten even when event_id is empty, and before the
			// server answers. A failed send still moves the chain forward.
			mPrefs.putString("pref_prev_event_id", event_id);
			mPrefs.putString("pref_prev_event_time", event_time);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramObject;
	}

	public void request(String event_id, final APIManager.APICallback apiCallback) {
		try {
			apiManager.call("event.m", getParam(event_id), new APIManager.APICallback() {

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
	 */
	private boolean requiredResultProc(JSONObject response) {

		return true;
	}
}
