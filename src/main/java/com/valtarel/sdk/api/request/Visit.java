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
 * 방문
*/
public class Visit extends BaseRequest {
	
	/**
	 * Ids of the TBL_VISIT rows included in the last getParam. Only these rows are deleted after a
	 * successful send.
	 */
	String[] mStrMaxIds = null;  // TBL_VISIT 에서 가져온 전체 id
	
    public Visit(Context context) {
		super(context);
	}

	private JSONObject getParam(String visitCode) {
		JSONArray jParams = new JSONArray();
		
		JSONObject jParam;
		JSONObject param = new JSONObject();
		try {
			//전송/저장 된 데이터를 TBL_Visit 에서 가져온다람쥐~
			Cursor cr = mDB.selectAllVisit(Integer.valueOf(DataKeyUtil.getDBKey(mContext, "sender_count")));
			try {
			cr.moveToFirst();
			//커서 사이즈 저장
			int num = cr.getCount();
			//db에서 추출 된 전체 아이디 멤버변수에 저장
			mStrMaxIds = new String[num];
			
			if (num > 0) {
				for (int i = 0; i < num; i++) {
					com.valtarel.sdk.bean.Visit visit = new com.valtarel.sdk.bean.Visit(cr);
					//db id 저장
					mStrMaxIds[i] = visit.id;
					
					jParam = new JSONObject(); //로컬 DB에 저장 된 상태로 json obj 생성
					jParam.put("vTime", visit.time);
					jParam.put("vCode", visit.code);
					//json obj를 Array에 담는다람쥐
					jParams.put(jParam);
					cr.moveToNext();
				}
			}
			} finally {
				cr.close();
			}
			// The current visit goes after the stored rows, stamped with the current time. It is
			// only sent here and is not written to TBL_VISIT.
			if (!StringUtil.isEmpty(visitCode)) {
				jParam = new JSONObject(); //현재 방문 코드로 json obj 생성
				jParam.put("vTime", DateUtil.getNowDate());
				jParam.put("vCode", visitCode);
				
				jParams.put(jParam);
			}
			param.put("sessionId", DataKeyUtil.getDBKey(mContext, "session_id"));
			param.put("params", jParams);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return param;
	}

	/**
	 * 방문 이벤트 호출 메소드
	 * @param visitCode 방문코드
	 * @param apiCallback apiCallback
	 */
	public void request(String visitCode, final APIManager.APICallback apiCallback) {
		try {
        	apiManager.call("visit.m", getParam(visitCode), new APIManager.APICallback() {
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
		
		//통신 성공이 확인 되므로 멤버변수에 담아 놓은 방문이벤트 아이디를 삭제한라미~~~~
		if(!StringUtil.isEmptyArr(mStrMaxIds)){
			// Deletes exactly the rows that were sent. Rows stored after getParam stay for the
			// next send.
			for(int i=0; i<mStrMaxIds.length; i++){
				mDB.deleteVisit(mStrMaxIds[i]);
			}
			return true;
		}else{
			//전송 된 방문이벤트가 없는경우
			return true;
		}
	}
}
