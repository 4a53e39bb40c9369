/*
 * Moves cookies between the WebView cookie store and app settings: one method turns a URL's
 * cookies into a JSON object string, the other saves that string's JSESSIONID value.
 */
package ixnodex.osd.common.web;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.sharedpre.File_Setting;

public class OCookieManager {
	public static final String JSESSIONID = "JSESSIONID";

	/**
	 * 쿠키를 Json 형태로 가져오기
	 * 
	 * @param Context
	 *            context 컨텍스트 정보
	 * @param String
	 *            url 쿠키 대상
	 * @return String js=테스트;TOKEN=테스트2 등 Json형태로 리턴됨.
	 */
	public static String getCookiesToJson(Context context, String url) {
		String areSessionID = "";
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			String cookieString = cookieManager.getCookie(url);

			if (cookieString != null && !"".equals(cookieString)) {
				OLog.applog("cookiestring : " + cookieString);

				JSONObject json = new JSONObject();
				String[] cookies = cookieString.split(";");

				for (int i = 0; i < cookies.length; i++) {
					// Limit 2 keeps any = inside a value; names are trimmed but values are not,
					// and a repeated name keeps its last value. For a=1; b=x=y the result is
					// {"a":"1","b":"x=y"}.
					String[] cookie = cookies[i].split("=", 2);

					json.put(cookie[0].trim(), cookie.length > 1 ? cookie[1] : "");
				}

				areSessionID = json.toString();
			}
		} catch (JSONException e) {
			OLog.e(e.getMessage());
		}
		// Returns an empty string when the URL has no cookies or JSON building fails.
		return areSessionID;
	}

	/**
	 * setJsessionid 설정
	 * 
	 * @param Context
	 *            context 컨텍스트 정보
	 * @param String
	 *            cookieJson getCookieToJson에서 받아온 쿠키정보
	 */
	public static void setJsessionid(Context context, String cookieJson) {

		if (cookieJson != null && !"".equals(cookieJson)) {
			try {
				JSONObject cookie = new JSONObject(cookieJson);

				// A string without JSESSIONID, or one that is not valid JSON, leaves the stored
				// value unchanged.
				if (cookie.has(JSESSIONID)) {
					File_Setting.putJsessionID(context, cookie.getString(JSESSIONID));
				}

			} catch (JSONException e) {
				OLog.e(e.getMessage());
			}
		}
	}
}
