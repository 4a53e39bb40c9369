package com.valtarel.sdk.push;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.valtarel.sdk.IAPMSConsts;
import com.valtarel.sdk.api.APIManager;
import com.valtarel.sdk.api.request.ClickMsg;
import com.valtarel.sdk.api.request.ReadMsg;
import com.valtarel.sdk.common.util.APMSUtil;
import com.valtarel.sdk.common.util.CLog;
import com.valtarel.sdk.common.util.DateUtil;
import com.valtarel.sdk.common.util.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 웹 뷰의 JavaScriptInterface를 위한 클래스
 */
public class APMSWebViewBridge implements IAPMSConsts {

	private final Context mContext;

	public APMSWebViewBridge(Context context){
		this.mContext = context;
	}

	/**
	 * 웹 뷰에서 푸시 링크를 가로챌 것인지 여부를 리턴
	 *
	 * @return 푸시 링크를 가로챌 것인지 여부
	 */
	@JavascriptInterface
	public boolean isReplaceLink(){
		CLog.i("call isReplaceLink");
		// Always true, so the page is told to intercept push links on every call.
		return true;
	}

	/**
	 * 가로챈 링크의 메시지 ID, 링크 번호, 푸시 타입을 이용하여 클릭 서버로 전송하기 위한 데이터를 저장하고, 클릭 서버와 읽음
	 * 서버로 전송한다.
	 *
	 * @param msgId
	 *            메시지 ID
	 * @param linkSeq
	 *            링크 번호
	 * @param pushMsgId
	 *            메시지 푸시 타입
	 */
	@JavascriptInterface
	public void addRichClick(String msgId, String linkSeq, String pushMsgId){
		CLog.i("call onRichClick");

		JSONObject mapParams = new JSONObject();
		try {
			mapParams.put("msgId", msgId);
			mapParams.put("linkSeq", linkSeq);
			mapParams.put("msgPushType", pushMsgId);
			mapParams.put("workday", DateUtil.getNowDate());
		} catch (Exception e) {
			e.printStackTrace();
		}

		CLog.d(String.format("msgId:%s,linkSeq:%s,pushMsgId:%s", msgId, linkSeq, pushMsgId));

		// The click is queued in preferences before sending, so a failed send keeps it and the
		// next click resends every queued entry.
		APMSUtil.arrayToPrefs(mContext, "click_list", mapParams);
		CLog.d("clickList:" + APMSUtil.arrayFromPrefs(mContext, "click_list"));

		JSONArray arrReadParams = new JSONArray();
		arrReadParams.put(APMSUtil.getReadParam(msgId));

		new ReadMsg(mContext).request(arrReadParams, null);

		// Sends the whole stored list, not just this click.
		new ClickMsg(mContext).request(APMSUtil.arrayFromPrefs(mContext, "click_list"), new APIManager.APICallback() {

			@Override
			public void response(String code, JSONObject result) {
				// 전송에 성공하면 저장된 클릭 목록을 비운다
				if ("000".equals(code)) {
					Prefs prefs = new Prefs(mContext);
					// The list is emptied only on code "000"; any other code leaves it queued for
					// the next call.
					prefs.putString("click_list", "");
				}
			}
		});
	}
}
