/*
 * Groups the app's fixed strings and numbers into nested objects by area: payment hosts and paths,
 * site paths, HLS playlist tags, query and extra keys, names exchanged with web pages as scripts
 * or scheme commands, push codes, beacon settings and virtual try-on keys. Every member is a const
 * val, so the compiler copies each value into the code that reads it, and changing one means
 * rebuilding every module that uses it. The objects hold no state, need no setup and impose no
 * call order.
 */
package com.melrorix.dfs.ec.common

object ECConst {

    object EasyPay {
        const val HOST_URL = "easypay.co.kr"

        const val HOST_URL_TEST = "https://testsp.easypay.co.kr"
        const val HOST_URL_REAL = "https://sp.easypay.co.kr"

        const val INPUT_ACTION = "/EasyPayCardInfoInputAction.do"
        const val PAY_MANAGEMENT = "/paymentMethodManagement.do"
        const val INPUT_COMPLETE = "/EasyPayPaymentCompleteAction.do"
        const val INPUT_PASSWORD = "/EasyPayInputPasswordAction"
    }

    object SafeName {
        /**
         * Like EasyPay.HOST_URL, this is a bare host with no scheme or path.
         */
        const val HOST_URL = "safe.ok-name.co.kr"
    }

    /**
     * Every path here begins with a slash except DEEP_LINK, which is a bare word.
     */
    object Url {
        const val MY_MELRORIX_ORDER_AVAIL = "/shilladfscustomercenter/orderAvailable"
        const val MY_MELRORIX_GUIDE_RECEIVE = "/shilladfscustomercenter/centerguidereceive"
        const val MY_MELRORIX_SPECIAL_ORDER = "/shilladfscustomercenter/specialorderInfo"
        const val MY_MELRORIX_MEMBERSHIP = "/shilladfscustomercenter/centermembership"

        const val CATEGORY = "/category"
        const val CART = "/cart"
        const val EVENT = "/event"
        const val MY_PAGE = "/myshilla/main"
        const val POSTING_REVIEW = "/posting/postReview/reviewEdit"
        const val UPDATE_MY_INFO = "/myshilla/user/regular/info"
        const val EXHIBITION = "/ex"

        const val DEEP_LINK = "deeplink"
    }

    /**
     * These are tags and attribute names from the HLS playlist format. STREAM_INFO keeps its
     * trailing colon, so the attribute list follows it directly, and the STREAM_ names are keys
     * inside that list.
     */
    object M3UKey {
        const val START = "#EXTM3U"
        const val STREAM_INFO = "#EXT-X-STREAM-INF:"
        const val SEGMENTS = "#EXT-X-INDEPENDENT-SEGMENTS"
        /**
         * BANDWIDTH is also the tail of AVERAGE-BANDWIDTH, so a plain substring search for it can
         * land on the average value; match whole attribute names instead.
         */
        const val STREAM_BANDWIDTH = "BANDWIDTH"
        const val STREAM_AVERAGE_BW = "AVERAGE-BANDWIDTH"
        const val STREAM_RESOLUTION = "RESOLUTION"
        const val STREAM_CODECS = "CODECS"
        const val STREAM_FRAME_RATE = "FRAME-RATE"
        /**
         * The extension keeps its leading dot, so it can be compared directly against the end of a
         * path.
         */
        const val FILE_EXTENSION = ".m3u8"
    }

    object Value {
        /**
         * Flags travel as strings rather than Booleans: uppercase Y and N here, lowercase true and
         * false below, so comparisons must use these exact forms.
         */
        const val YES = "Y"
        const val NO = "N"

        const val TRUE = "true"
        const val FALSE = "false"

        const val LEFT = "left"
        const val RIGHT = "right"

        const val LOGIN_PAGE = "login"

        const val AUTO_LOGIN_COOKIE = "zenridorKRRM"

        const val MOBILE_APP_PARAM = "uiel=Mobile"
        const val APP_CONNECT_PARAM = "isAppConnect=Y"
        /**
         * A string template built only from const vals is itself constant, so this becomes
         * ?uiel=Mobile&isAppConnect=Y at compile time. Because it starts with ?, it only fits a
         * URL that has no query yet.
         */
        const val APP_URL_PARAMETER = "?$MOBILE_APP_PARAM&$APP_CONNECT_PARAM"
        const val MELRORIX_PAY_MENU_OPEN = "#menu_open"

        const val VTO_START = "VTO_START"
        const val VTO_USE = "VTO_USE"
        const val VTO_END = "VTO_END"

        const val OWNER_EC = "OWNER_EC"
        const val OWNER_TRIP = "OWNER_TRIP"

        const val TPP_LOGIN = "TPP@LOGIN"

        const val ALLOW = "allow"
        const val DENY = "deny"

        const val TRIP_GNB_THEME_WHITE = "TRIP_GNB_THEME_WHITE"
        const val TRIP_GNB_THEME_TRANS = "TRIP_GNB_THEME_TRANS"
    }

    /**
     * Because these are const Booleans, code guarded by a false flag can be dropped at compile
     * time.
     */
    object Feature {
        const val USE_SHOW_QUALITY_INFO = false
        const val USE_TIME_STAMP_LOG = false        // Perf. Logging
        const val USE_NAV_GNB_LOG = false           // Main GNB 변경시 기록 제거
        const val USE_NAV_FNB_LOG = false           // Main FNB 변경시 기록 제거

        const val USE_SLIDE_UP_CATEGORY = true      // 카테고리 상단 이동 형태 사용
    }

    object GateService {
        const val GNB_SERVICE_ITEM = "KOREA"

        const val NO_GATE = "NO GATE"

        const val POPUP_PIXEL_PREVIEW = "PIXELINTRO"
        const val POPUP_PIXEL_ART_PAGE = "PIXEL"

        const val GATE_LEFT_ITEM = "GATE LEFT"
        const val GATE_RIGHT_ITEM = "GATE RIGHT"

        const val GATE_LEFT_ICON = "GATE LEFT ICON"
        const val GATE_RIGHT_ICON = "GATE RIGHT ICON"
    }

    /**
     * These are bare words with no slash, unlike the paths in Url.
     */
    object GnbPageUrl {
        const val EVENT = "event"
        const val FAST_SHOP = "fastshop"
        const val BRAND_WEEK = "brandweek"
        const val LUXURY = "luxury"
        const val SALE = "sale"
        const val RANKING = "ranking"
        const val KR_MALL = "ko"
    }

    object MelrorixPay {
        /**
         * Both terms paths end in an open nextUrl= parameter, so whatever is appended becomes that
         * parameter's value.
         */
        const val TERMS_URL = "/lalapay/terms?nextUrl="
        const val TERMS_URL_FOR_TRIP = "/lalaSmilepay/terms?nextUrl="

        /**
         * This and the METHOD_ and PASSWORD_ names carry no leading slash, unlike TERMS_URL and
         * BASE_URL.
         */
        const val TERMS_REGISTER = "kiccShillapay/auth"
        /**
         * This ends in ?, so query pairs follow directly; TRIP_CHECKOUT below ends the same way.
         */
        const val TERMS_REGISTER_RETURN = "/lalapay/kiccShillapay/authReturn?"

        const val METHOD_CARD_INPUT = "kiccShillapayCardInfoInput"
        const val METHOD_REGISTER = "kiccShillapayPaymentMethodReg"
        const val PASSWORD_MODIFY = "kiccShillapayPasswordModi"

        const val METHOD_REG_FOR_TRIP = "smilepayPaymentMethodReg"
        const val PAY_REQUEST_FOR_TRIP = "/kiccShillapay/pay/request"

        const val TRIP_CHECKOUT = "/shop/kr/ko/checkout?"

        const val BASE_URL = "/lalapay"
    }

    object UnionPay {
        const val SCHEME_UNION_PAY = "eximupay"
        /**
         * This holds the same text as SCRIPT_APP_INSTALLED, so a string equal to either one equals
         * both.
         */
        const val SCHEME_APP_INSTALLED = "isUnionPayAppInstalled"
        const val SCRIPT_APP_INSTALLED = "isUnionPayAppInstalled"

        const val KEY_TRAN_NUMBER = "upAppTxtNo"
        const val KEY_PAY_RESULT = "pay_result"
        const val KEY_PAY_RESULT_DATA = "result_data"
        const val PAY_RESULT_SUCCESS = "success"
        const val PAY_RESULT_FAILURE = "fail"
        const val PAY_RESULT_CANCEL = "cancel"

        /**
         * Server modes are two-digit strings. Comparing them as text keeps the leading zero that
         * tells 00 from a bare 0.
         */
        const val DEV_SERVER_MODE = "01"
        const val REAL_SERVER_MODE = "00"

        const val PLUGIN_NOT_INSTALLED = -1
        const val PLUGIN_NEED_UPGRADE = 2
    }

    object RequestCode {
        const val REQUEST_MAKEUP_SCREEN = 9975
        const val REQUEST_CODE_UNION_PAY = 10
    }

    object Query {
        const val PARAMETER = "parameter"
        const val SERVICE = "service"
        const val MAKEUP_PRODUCT_CODE = "productCode"
        const val MAKEUP_BRAND_CODE = "brandCode"
        const val MAKEUP_STORE_CODE = "storeCode"
        const val MAKEUP_USER_AGENT = "userAgent"
        const val SITE_CD = "fsitecd"
        const val SEARCH = "search"
        const val IS_TP_YN = "isTPYn"
        const val REDIRECT_URL = "redirectUrl"
        const val FNB = "fnb"
        const val GNB = "gnb"
    }

    object ServiceType {
        const val BEACON = "beacon"
    }

    object Extra {
        /**
         * REDIRECT_URL and URL are both "url", so they name the same extra, and a value stored
         * under one is read back under the other.
         */
        const val REDIRECT_URL = "url"
        const val NEED_LOAD_DEFAULT = "needLoadDefault"

        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val IMAGE_URL = "imageUrl"
        const val LINK_URL = "linkUrl"

        const val FROM_SPLASH = "fromSplash"
        const val FROM_PUSH = "push"

        const val CONTENT_LIST = "CONTENT_LIST"
        const val POSITION = "POSITION"
        const val CONTENT_NUMBER = "CONTENT_NUMBER"

        const val URL = "url"
    }

    object Script {
        // toApp 타입 스크립트 명
        const val BIO_LOGIN_AUTH = "getBioAuthInfo"
        /**
         * This has the same text as Scheme.BIO_ACTIVE_AUTH, and the device-info name matches
         * Scheme too. The login names differ: getBioAuthInfo here, loginBioAuthInfo there.
         */
        const val BIO_ACTIVE_AUTH = "isActiveBioAuth"
        const val BIO_DEVICE_INFO_AUTH = "getBioAuthDeviceInfo"
        const val READY_MALL = "onReadyEcMall"
        const val READY_PIXEL_ART = "EventAction"
        const val POPUP_CLOSE = "popupCloseChk"
        const val STORE_VERSION = "fn_checkAppStoreVersionResult"
    }


    object Scheme {
        // Scheme 으로 넘어오는 커맨드 명
        const val BIO_LOGIN_AUTH = "loginBioAuthInfo"
        const val BIO_ACTIVE_AUTH = "isActiveBioAuth"
        const val BIO_DEVICE_INFO = "getBioAuthDeviceInfo"
        const val PAGE_FINISHED = "pageFinished"
        const val I_AM_READY = "iamReady"
        const val GET_PERMISSION = "getPermission"
        /**
         * menuvisible is all lowercase, unlike the camelCase names around it, so any match must
         * keep that exact casing.
         */
        const val MENU_VISIBLE = "menuvisible"
        const val SHOW_POPUP_WEBVIEW = "showPopupWebview"
        const val HIDE_POPUP_WEBVIEW = "hidePopupWebview"
        const val SHARE_URL = "shareUrl"

        const val SHOW_NATIVE_VIEW = "showNativeView"

        const val WEB_CONTENT_VISIBLE = "webContentVisible"
        const val TIPPING_LOGIN = "tippingLogin"

        const val POPUP_CHECK = "popupChk"
        const val APP_STORE_VERSION = "getAppStoreVersion"

        const val CLOSE_LAST_WEB_TAB = "closeLastWebTab"
        const val APP_EXIT = "appExit"
        const val DEEP_LINK = "deepLink"

        const val SEND_COMMAND = "sendCommand"

        const val SHOW_MALL_POPUP = "showMallPopup"
        const val SHOW_MAKEUP_VIEW = "vtoMakeup"
        const val SHOW_ART_POPUP = "showPixelArtPopup"
        const val SHORT_FORM_FILE_UPLOAD = "shortFormFileUpload"
        const val PLAY_SHORT_FORM = "playShortForm"

        const val SHOW_PUSH_SETTING_VIEW = "showPushSettingView"
        const val SHOW_PUSH_LIST = "showPushView"
        const val SHOW_SETTING_VIEW = "showSettingView"
        const val SHOW_TALK_POPUP = "showTalkPopup"
        const val SHOW_SEARCH_BARCODE = "showBarcodeSearchView"
        const val SHOW_SEARCH_VOICE = "showVoiceSearchView"
        const val SHOW_RECOMMEND_SHOP = "showRecommendShopView"

        const val PAGE_RELOAD_REQUEST = "pageReloadRequest"
        const val PAGE_RELOAD_CHECK = "pageReloadCheck"
        const val WECHAT_SHARE = "weChatShare"      //위챗 공유하기

        const val HARDWARE_BACK = "hardwareBack"
        const val PAGE_STARTED = "pageStarted"
        const val GO_HISTORY_BACK = "goHistoryBack"
        const val GO_HISTORY_BACK_STAR = "goStarHistoryBack"
        const val OPEN_NEW_WEB_TAB = "openNewWebTab"

        const val HAPTIC_FEEDBACK = "hapticFeedback"
    }

    object NativeScreenID {
        const val SETTING = "setting"
        const val APP_STORE = "appStore"
        const val SYSTEM_PERMISSION = "systemPermission"
        const val SYSTEM_NOTIFICATION = "systemNotification"
        const val SYSTEM_SETTING = "systemSetting"
        const val EXTERNAL_BROWSER = "externalBrowser"
        const val BEACON_SETTING = "beaconSetting"
    }

    object PushService {
        // Code of push message
        const val CODE_SHOPPING = "ecom_app_kr_fcm"
        const val CODE_REWARDS = "srewards_app_kr_fcm"
        const val CODE_BEACON_STATE = "beacon_kr_fcm"
        const val CODE_BEACON_UPDATE = "beacon_kr_fcm_type01"
        const val CODE_ACTIVATE = "activate_app_kr_fcm"
        const val CODE_ACTIVATE_GOOD = "activate_app_kr_fcm_type01"
        const val CODE_ACTIVATE_REPLY = "activate_app_kr_fcm_type02"
        const val CODE_ACTIVATE_FOLLOW = "activate_app_kr_fcm_type03"
        const val CODE_ACTIVATE_GRADE = "activate_app_kr_fcm_type04"
        const val CODE_TV_LIVE = "live_app_kr_fcm"
        const val CODE_TV_LIVE_RESERVE = "live_app_kr_fcm_type02"

        // Channel of Agree button
        const val AGREE_CHANNEL_INSTALL = "install"
        const val AGREE_CHANNEL_SETTING = "settings"
    }

    object BeaconInfo {
        const val NOTIFICATION_CHANNEL_ID = "MelrorixBeacon"

        // Result code
        const val CODE_SUCCESS = 1000
        const val CODE_NOT_SUPPORT = 1100
        const val CODE_BLUETOOTH = 1200
        const val CODE_BLUETOOTH_SCAN = 1201
        const val CODE_LOCATION = 1300
        const val CODE_BACKGROUND = 1400
        const val CODE_ERROR = 1500

        // Beacon information
        const val BEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
        const val IDENTIFIER_UUID = "A49E2F48-5396-4586-803F-E6C9140980F7"
        const val IDENTIFIER_MAJOR = "1000"
        const val IDENTIFIER_MINOR = ""
        const val UNIQUE_REGION_ID = "radius-unique-id"
        /**
         * This and SCRIPT_SEND_MINOR hold the same text.
         */
        const val SCHEME_REQUEST_MINOR = "getBeaconMinorInfo"
        const val SCRIPT_SEND_MINOR = "getBeaconMinorInfo"
        const val SCRIPT_SEND_PERMISSION = "fn_beaconPermissionResult"

        /**
         * 1000 * 120 is a constant expression equal to 120000. It fits in Int range before it is
         * stored as a Long.
         */
        const val BEACON_SCAN_PERIOD: Long = 1000 * 120     // 2분
    }

    object VtoKey {
        /**
         * SUCCESS is the four-character string 0000, so it must be compared as text against the
         * whole result value.
         */
        const val SUCCESS = "0000"
        const val RESULT = "result"
        const val COLOR_NAME = "colorNm"
        const val SORT_NUMBER = "sortNo"
        const val UPC_VALUE = "upc"
        const val SHADE_INFO = "shadeArray"

        const val CATEGORY = "category"
        const val PRODUCTS = "products"

        /**
         * The category values are single lowercase words and must match the incoming category text
         * exactly.
         */
        const val CATEGORY_EYESHADOW = "eyeshadow"
        const val CATEGORY_LIPCOLOR = "lipcolor"
        const val CATEGORY_MASCARA = "mascara"
        const val CATEGORY_BLUSH = "blush"
        const val CATEGORY_BROW = "brow"
        const val CATEGORY_CONTOUR = "contour"
        const val CATEGORY_HIGHLIGHT = "highlight"
        const val CATEGORY_FOUNDATION = "foundation"
        const val CATEGORY_CONCEALER = "concealer"
        const val CATEGORY_EYELINER = "eyeliner"
    }
}
