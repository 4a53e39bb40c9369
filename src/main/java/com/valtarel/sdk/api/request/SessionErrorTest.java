package com.valtarel.sdk.api.request;

import android.content.Context;

import com.valtarel.sdk.api.APIManager;

import org.json.JSONObject;

/**
 * 세션 에러 테스트 API
*/
public class SessionErrorTest extends BaseRequest {

	/**
	 * 세션 에러 테스트 API 생성자
	 * @param context - 컨텍스트
	 */
	public SessionErrorTest(Context context) {
		super(context);
	}

	/**
	 * 세션 에러 테스트 API 호출
	 * @param apiCallback - API 콜백
	 */
	public void request(final APIManager.APICallback apiCallback) {
		try {
			// Sends an empty body. The result is forwarded for any resultCode, and
			// requiredResultProc has no side effect.
			apiManager.call("sessionErrorTest.m", new JSONObject(), new APIManager.APICallback() {
				@Override
				public void response(String resultCode, JSONObject json) {
					requiredResultProc(json);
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
