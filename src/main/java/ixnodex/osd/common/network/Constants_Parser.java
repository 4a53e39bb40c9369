package ixnodex.osd.common.network;

/**
 * Keys for reading fields out of server responses. Each value must match the response field name
 * exactly, and the constant name may differ from it: COMNAME reads "comNameKr" and MAPID reads
 * "dawulMapId".
 */
public class Constants_Parser {
    /**
     * 서버 통신 요청 후 응답을 받았을경우의 응답 데이터
     */


    public static final String DATA = "data";

    /**
     * 대화면 모드 매장 리스트
     */
    // Entity Main
    public static final String MALLTYPECODE = "mallTypeCode";
    public static final String MALLTYPENAME = "mallTypeName";

    public static final String COMNUM = "comNum";
    public static final String COMNAME = "comNameKr";
    public static final String COMNAMECN = "comNameCn";
    public static final String RADIUS = "radius";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String CONNUM = "conNum";
    public static final String MASTERCOMCODE = "masterComCode";
    public static final String MAPID = "dawulMapId";
    public static final String DEFAULTCOM = "defaultCom";
    public static final String ISMSCPRODUCT = "isMscProduct";
    public static final String MSCPRODUCTID = "mscProductId";
    public static final String DEFAULTFLOOR = "defaultFloor";
    public static final String COMBIZNUM = "comBizNum";
    public static final String ISGUIDE = "isGuide";
    public static final String ISOSDSVC = "isOsdSvc";
    public static final String GUIDEURL = "guideUrl";
    public static final String GATEWAYURL = "gatewayUrl";

    public static final String PNSTITLE = "pnsTitle";
    public static final String PNSCONTENT = "pnsContent";
    public static final String PNSIMGSRC = "pnsImgSrc";
    public static final String URL = "url";

    /**
     * 매장정보 호출 ( 매장 정보 API )
     */
    // Entity Main
    public static final String RESULT = "result";
    /**
     * The two fields every response carries. CommonNT_ResponseData keeps them as result and code
     * for all the data classes.
     */
    public static final String CODE = "code";

    // Entity SubStore
    public static final String MOVINGSPEED = "movingSpeed";
    public static final String EXCLUDEMETER = "excludeMeter";
    public static final String BEACONCOUNT = "beaconCount";
    /**
     * This key is all lower case, unlike its neighbours. Keep it exactly as written, because the
     * key must match the response field.
     */
    public static final String BEACONZONE = "beaconzone";
    // Entity InnerBeacon
    public static final String PAYZONE = "payzone";
    public static final String BRANCHIN = "branchIn";
    public static final String BRANCHOUT = "branchOut";
    public static final String SOLERESSI = "soleRessi";
    public static final String SIGMAXNUM = "sigMaxNum";
    public static final String SIGMAX = "sigMax";

    /**
     * 버전업 체크 ( 버전업 체크 API )
     */
    // Entity Main
    public static final String APPVERSION = "appVersion";
    public static final String APPSTOREURL = "appStoreUrl";
    public static final String FORCEDUPDATE = "forcedUpdate";


    /**
     * 와이파이 입존 처리 ( 와이파이 입존 처리 API )
     */
    // Entity Main
    public static final String RESPONSE = "response";
    /**
     * This is a separate field from CODE. Data_IsMscCoupon keeps both, the inherited code and its
     * own resultCode.
     */
    public static final String RESULTCODE = "resultCode";


    /**
     * 푸시 발송을 위한 Mapping ( 나중에 푸시 시작 API )
     */
    // Entity Main
    public static final String BSSID = "bssid";
    public static final String UUID = "uuid";


    /**
     * 푸시 수신동의/비동의 ( 푸시수신 동의여부 API )
     */
    // Entity Main
    public static final String PUSHAGREE = "pushAgree";
    public static final String POSITIONINFOAGREE = "positionInfoAgree";
    public static final String PRIVATEINFOAGREE = "privateInfoAgree";
    public static final String REGDATE = "regDate";


    /**
     * 마이카트 담은 상품 수, 보유 쿠폰 수 , 보유 상품권 수 데이터 파싱 키 ( 마이 카드 담은 상품 수, 보유 쿠폰 수, 보유 상품권 수 호출 API )
     */
    // Entity Main
    public static final String CARTCOUNT = "cartCount";
    /**
     * The three count keys below fill Data_MyPocketCount. Their values are kept there as strings.
     */
    public static final String CUPONCOUNT = "cuponCount";
    public static final String EXCHANGETICKETCOUNT = "exchangeTicketCount";
}
