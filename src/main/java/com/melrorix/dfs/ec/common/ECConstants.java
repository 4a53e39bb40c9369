package com.melrorix.dfs.ec.common;

/**
 * App-wide settings of this build: the app's locale and server type, the host table built from them, and the ids the
 * push API knows the app by.
 */
public class ECConstants {

    // This build is the Chinese-language store app, talking to the production servers.
    public static AppLocale locale = AppLocale.CN;
    public static AppServerType serverType = AppServerType.PRD;
    public static AppUriManager uriManager = new AppUriManager();

    /** Developer setting mode: server switching and debug menus. */
    public static final boolean DEV_SETTING_MODE = false;

    // App ids of the push API (the device key is UUID + "//" + app id).
    public static final String APP_ID_KR = "ECKR";
    public static final String APP_ID_CN = "ECCN";
    public static final String APP_ID_JP = "ECJP";

    // Service codes of the push API.
    public static final String PUSH_SERVICE_CODE_CN = "ecom_app_cn";
    public static final String PUSH_SERVICE_TP_CODE_CN = "tping_app_cn";
    public static final String PUSH_SREWARDS_SERVICE_CODE_CN = "srewards_app_cn";
    public static final String PUSH_CS_SERVICE_CODE_CN = "cs_app_cn";

    public static final String PUSHAPI_BASE_URL = uriManager.psBaseUrl();
    public static final String GATE_WEB_LOG_BASE_URL = uriManager.ecBaseUrl();

    /** Preference key of the store's version of the app. */
    public static final String MARKET_VERSION = "MARKET_VERSION";

    /** First page number of a paged list. */
    public static final String FIRST_APP_PAGE = "1";
}
