package ixnodex.common.setting;

import com.melrorix.dfs.ec.common.ECConstants;

/**
 * Fields are static final and are computed once, at class initialization. Later changes inside
 * ECConstants.uriManager are not reflected here.
 */
public final class Constants_Url {

    public static final String BASE_DOMAIN = ECConstants.uriManager.ecDomain(); // 도메인
    /**
     * MELRORIX_DOMAIN must stay declared before COMMON_URL, since static fields initialize in
     * textual order. Every endpoint below inherits COMMON_URL's fixed https scheme and /osd/kr/ko
     * path.
     */
    public static final String MELRORIX_DOMAIN = ECConstants.uriManager.ecHost(); // 호스트
    public static final String BASE_URL = ECConstants.uriManager.ecBaseUrl(); // 기본경로

    /**
     * 공통 주소
     */
    public static final String COMMON_URL = "https://" + MELRORIX_DOMAIN + "/osd/kr/ko/bms_api";

    /**
     * 게이트웨이 정보 조회
     */
    public static final String GETGATEWAYINFO_URL = COMMON_URL + "/getGatewayInfo";

    /**
     * 비콘 존 여부 조회
     */
    public static final String ISBEACONZONE_URL = COMMON_URL + "/isBeaconzone";

    /**
     * 비콘 매핑 조회(매장,브랜드)
     */
    public static final String BEACONMAPPING_URL = COMMON_URL + "/beaconMapping";

    /**
     * 매장 입장 등록
     */
    public static final String CERTIFICATION_URL = COMMON_URL + "/certification";

    /**
     * BMS_UUID 목록 조회
     */
    public static final String UUIDLIST_URL = COMMON_URL + "/uuidList";

    /**
     * 페이존 여부 조회 (결제 가능 여부)
     */
    public static final String ISPAYZONE_URL = COMMON_URL + "/isPayzone";

    /**
     * Legal Notice 동의 설정/변경
     */
    public static final String SETAGREEMENT_URL = COMMON_URL + "/setAgreement";

    /**
     * Legal Notice 동의 정보 조회
     */
    public static final String GETAGREEMENT_URL = COMMON_URL + "/getAgreement";

    /**
     * 앱 정보
     */
    public static final String APPINFO_URL = COMMON_URL + "/appInfo";

    /**
     * MSC 구분 조회 및 POI URL(브랜드)
     */
    public static final String ISMSCPRODUCT_URL = COMMON_URL + "/isMscProduct";

    /**
     * MSC 쿠폰 조회
     */
    public static final String ISMSCCOUPON_URL = COMMON_URL + "/isMscCoupon";

    /**
     * MyPocket 아이콘 정보 조회(장바구니)
     */
    public static final String MYPOCKETCOUNT_URL = COMMON_URL + "/getCart";

    /**
     * 비콘 로그 송신
     */
    public static final String LOGSENDER_URL = COMMON_URL + "/logSender";
}
