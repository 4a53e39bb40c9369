/*
 * Gathers app-wide constants: the service charset, HTTP timeouts in milliseconds, debug switches,
 * form content types, numeric request, result and activity codes, file path names for close-popup
 * and splash assets, the four edition package names, a redirect-URL parameter key, and the airport
 * open API endpoints with their service key.
 */
package com.melrorix.dfs.ec.common;

public class Constants {

	public static final String SERVICE_CHAR_SET = "UTF-8";

	/**
	 * 1000 * 30 is 30,000 ms, so 30 seconds each for the socket and connection timeouts.
	 */
	public static final int TIMEOUT_HTTP_SOCKET = 1000 * 30;
	public static final int TIMEOUT_HTTP_CONNECTION = 1000 * 30;

	public static final boolean DEBUG_REQUEST = false;
	public static final boolean DEBUG_DATABASE = false;

	public static final String HEADER_CONTENT_TYPE_MULTIPART = "multipart/form-data";
	public static final String HEADER_CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

	/**
	 * Request codes run from 9000 to 9003, apart from the 9103 and 9203 result codes and the 1000
	 * and 1001 activity codes.
	 */
	public static final int REQUEST_IS_LOGIN_USER = 9000;							// 로그인 유저 여부 확인
	public static final int REQUEST_RECOMM_PRODUCT = 9001;							// 추천 상품 조회
	public static final int REQUEST_FAILED = 9002;									// 통신 실패
	public static final int REQUEST_AIRPORT_INFO = 9003;                            // 인천공항 출국장혼잡도

	public static final int RESULT_AIRPORT_3HOUR_SHOP = 9103;
	public static final int RESULT_AIRPORT_EVENT= 9203;

	public static final int ACTIVITY_EC_MAIN = 1000;
	public static final int ACTIVITY_WHOLESALE = 1001;

	public static final String CLOSE_POPUP_FILE_PATH = "ClosePopup";
	public static final String SPLASH_TXT_FILE_PATH = "SplashTxt";
	public static final String SPLASH_BG_FILE_PATH = "SplashBg";

	/**
	 * Same values as the package names in AppLocale's constants, so a change in one place needs
	 * the same change in the other.
	 */
	public static final String PACKAGE_NAME_KR = "com.ixnodex";
	public static final String PACKAGE_NAME_CN = "com.zenridor.melrorixCnMobile";
	public static final String PACKAGE_NAME_EN = "com.zenridor.melrorixEnMobile";
	public static final String PACKAGE_NAME_JP = "com.zenridor.melrorixJpMobile";

	public static final String SH_PARAM_REDIRECT_URL = "sh.param.redirect_url";

	// 인천공항 API
	public static final String API_AIRPORT_GATE_INFO_URL = "http://openapi.airport.kr/openapi/service/StatusOfDepartures/getDeparturesCongestion";//인천공항_출국장_혼잡도(1)
	public static final String API_AIRPORT_PASSENGER_INFO_URL = "http://openapi.airport.kr/openapi/service/PassengerNoticeKR/getfPassengerNoticeIKR";//인천공항_승객유동_정보(1)
	public static final String API_AIRPORT_SERVICE_KEY = "YOUR_AIRPORT_SERVICE_KEY";

}
