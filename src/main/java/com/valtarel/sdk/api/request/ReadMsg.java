/*
 * Marks messages as read on the server through "readMsg.m" and, after a "000" reply, applies the
 * same read state to the local APMSDB before passing the result on. There are three ways to pick
 * the messages: a range inside one message group, an array of objects keyed by "msgId", or an
 * array of user message id strings. Each request method builds its body with the matching getParam
 * variant, then refreshes the stored new-message count after the read flags change. The caller's
 * callback is invoked for every result code, whether the call succeeded or not.
 */
package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.db.APMSDB;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 메시지 확인
*/
public class ReadMsg extends BaseRequest {

    public ReadMsg(Context context) {
		super(context);
	}

	/**
	 * Returns null instead of throwing when building the body fails, so callers never receive a
	 * partly filled body.
	 */
	public JSONObject getParam(String msgGrpCd, String firstUserMsgId, String lastUserMsgId) {
		JSONObject param = null;

		try {
			param = new JSONObject();
			param.put("msgGrpCd", msgGrpCd);
			param.put("firstUserMsgId", firstUserMsgId);
			param.put("lastUserMsgId", lastUserMsgId);
		} catch (Exception e) {
			param = null;
			e.printStackTrace();
		}

		return param;
	}
	
	/**
	 * Each element should be an object with a "msgId" field, because the success callback in
	 * request(JSONArray, ...) reads that field from every entry.
	 */
	public JSONObject getParam(JSONArray reads) {
		JSONObject param = null;

		try {
			param = new JSONObject();
			param.put("reads", reads);
		} catch (Exception e) {
			param = null;
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * Each element should be a plain user message id string; requestUserId reads the elements back
	 * with getString(i).
	 */
	public JSONObject getParamUserId(JSONArray reads) {
		JSONObject param = null;

		try {
			param = new JSONObject();
			param.put("userMsgIds", reads);
		} catch (Exception e) {
			param = null;
			e.printStackTrace();
		}

		return param;
	}
	
	/**
	 * 메시지 확인 API
	 * @param msgGrpCd
	 * @param firstUserMsgId
	 * @param lastUserMsgId
	 * @param apiCallback
	 */
	public void request(final String msgGrpCd, final String firstUserMsgId, final String lastUserMsgId, final APIManager.APICallback apiCallback) {
		try {
			apiManager.call("readMsg.m", getParam(msgGrpCd, firstUserMsgId, lastUserMsgId), new APIManager.APICallback() {
				@Override
				public void response(String resultCode, JSONObject json) {
					// This callback writes to the local DB only when the server answers "000".
					if("000".equals(resultCode)){
						APMSDB db = APMSDB.getInstance(mContext);
						// The same group and id range sent to the server are marked read locally.
						// The count is recalculated only after this, so it reflects the new read
						// flags.
						db.updateReadMsg(msgGrpCd, firstUserMsgId, lastUserMsgId);
						db.updateNewMsgCnt();
						requiredResultProc(json);
					}
					
					// Runs after any local update, so on success the caller sees a database that
					// already shows the messages as read.
					if (apiCallback != null) apiCallback.response(resultCode, json);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void request(final JSONArray reads, final APIManager.APICallback apiCallback) {
		try {
			apiManager.call("readMsg.m", getParam(reads), new APIManager.APICallback() {
				@Override
				public void response(String resultCode, JSONObject json) {
					if("000".equals(resultCode)){
						APMSDB db = APMSDB.getInstance(mContext);
						JSONObject iJson;
						// Entries are handled one at a time. An entry without "msgId" is logged
						// and skipped, and the remaining entries are still marked read.
						for(int i = 0; i < reads.length(); i++){
							try {
								iJson = reads.getJSONObject(i);
								db.updateReadMsgWhereMsgId(iJson.getString("msgId"));
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The count is refreshed once after the whole loop, not once per entry.
						db.updateNewMsgCnt();
						requiredResultProc(json);
					}
					if (apiCallback != null) apiCallback.response(resultCode, json);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void requestUserId(final JSONArray reads, final APIManager.APICallback apiCallback) {
		try {
			apiManager.call("readMsg.m", getParamUserId(reads), new APIManager.APICallback() {
				@Override
				public void response(String resultCode, JSONObject json) {
					if("000".equals(resultCode)){
						APMSDB db = APMSDB.getInstance(mContext);
						for(int i = 0; i < reads.length(); i++){
							try {
								// An element that cannot be read as a string is logged and skipped
								// without stopping the loop.
								db.updateReadMsgWhereUserMsgId(reads.getString(i));
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						db.updateNewMsgCnt();
						requiredResultProc(json);
					}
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
		return true;
	}
}
