package zenridor.beauty.vo;

/**
 * <pre>
 * 파라미터 주요 타입 정리
 * - "targetType" : 게시물 타입
 * > 스토리 : S
 * > 콘텐츠 : L
 * > 콘텐츠 댓글 : D
 * > 진단하기 댓글 : H
 * - "mode" : 대상을 설정
 * > 좋아요 : like
 * > 이용자스크랩 : scrap
 * > 위시리스트 : wishPrd
 * > 댓글영역 : reply
 * > 신고 : report
 * - "tgtObjType" : 스토리 정보를 구분하는 용도로  "S1", "S2", "S3", "S4"
 * > 포토 : S1
 * > 영상 : S2
 * > 웹진 : S3
 * > 리스트 : S4
 * - 웹진 타입
 * > T3 : 3단 타입 웹진
 * > T5 : 5단 타입 웹진
 * > T9 : 9단 타입 웹진
 * </pre>
 */
public class BfApiConstants {
    // 파라미터 별 데이터 값 설정
    // STORY & SHORTCUT
    public static final String STORY_PHOTO = "S1"; // 포토스토리
    /**
     * Code order differs from StoryType's declaration order, so a code cannot be derived from an
     * ordinal.
     */
    public static final String STORY_VIDEO = "S2"; // 비디오스토리
    public static final String STORY_WEBZINE = "S3"; // 웹진스토리
    public static final String STORY_LIST = "S4"; // 리스트스토리
    // WEBZINE - mappingional
    public static final String WEBZINE_3DAN = "T3"; // 3단
    /**
     * Layout codes for webzine stories, named after the number of sections.
     */
    public static final String WEBZINE_5DAN = "T5"; // 5단
    public static final String WEBZINE_9DAN = "T9"; // 9단
    // 기본설정값
    public static final String FLAG_MAIN_IMG_ON = "1"; // 대표이미지 구분값 On
    /**
     * Off is "2", not "0"; these flags do not share the on/off encoding of the display flags
     * below.
     */
    public static final String FLAG_MAIN_IMG_OFF = "2"; // 대표이미지 구분값 Off
    public static final String FLAG_DISPLAY_PUBLIC = "1"; // 공개게시설정 Public
    /**
     * Private is "0" here, while main image off above is "2"; check the flag group before
     * comparing.
     */
    public static final String FLAG_DISPLAY_PRIVATE = "0"; // 공개게시설정 Private
    // API별 타입 값 설정
    public static final String TYPE_MAPPING_PRD = "PRD"; // API 상품 API
    public static final String TYPE_MAPPING_REVIEW = "RVIEW"; // API 상품평 API
    // API별 모드 값 설정
    public static final String MODE_DELETE = "delete"; // 컨턴츠 삭제
    public static final String MODE_LIKE = "like"; // 좋아요 모드
    public static final String MODE_REPLY = "reply"; // 댓글영역 모드
    public static final String MODE_REPORT = "report"; // 신고
    public static final String MODE_SCRAP = "scrap"; // 이용자스크랩
    public static final String MODE_SHOWYN = "showYN"; // 스토리 사용여부 변경
    public static final String MODE_WISH_PRD = "wishPrd"; // 위시리스트
    // API명 설정값
    public static final String API_PARAM_LANGCD = "langCd";
    public static final String API_ID_GET_STORY = "IF-TP-K-1-001"; // 스토리조회
    public static final String API_ID_SET_INSERT_STORY = "IF-TP-K-1-002"; // 스토리등록
    public static final String API_ID_SET_UPDATE_STORY = "IF-TP-K-1-003"; // 스토리수정
    public static final String API_ID_SET_INSERT_WISHPRD = "IF-TP-K-1-004"; // 위시상품 등록
    public static final String API_ID_GET_SHORTCUT = "IF-TP-K-1-005"; // 바로가기 메뉴
    public static final String API_ID_GET_BEAUTIFINDER_HEAD = "IF-TP-K-1-006"; // 뷰티파인더 배너영역
    public static final String API_ID_GET_BEAUTIFINDER_BODY = "IF-TP-K-1-007"; // 뷰티파인더 컨텐츠영역
    public static final String API_ID_GET_DIAGNOLIST = "IF-TP-K-1-008"; // 진단카드 질문 가져오기 API
    public static final String API_ID_SET_INSERT_DIAGNORESULT = "IF-TP-K-1-009"; // 진단카드 결과 넣어주는 API
    public static final String API_ID_GET_SEARCH_STORY_NICKNAME = "IF-TP-K-1-010"; // 진단하기 아이디 검색 호출 API
    public static final String API_ID_SET_FILE_UPLOAD = "IF-TP-K-1-011"; // 대용량 파일 업로드(동영상)
    public static final String API_ID_GET_SEARCH_STORYVOD = "IF-TP-K-1-012"; // 동영상용 스토리 조회
    public static final String API_ID_SET_ETC_ACTION = "IF-TP-K-1-013"; // 기타 액션 API
    public static final String API_ID_SET_STORY_DETAILLOG = "IF-TP-K-1-014"; // API별 로그정보 호출

    // targetType 값
    public static final String TARGET_TYPE_H = "H"; // 진단하기 댓글
    /**
     * Values for targetType in BfEtcActionReqVO; H is one of them though that field's comment
     * lists only S, L and D.
     */
    public static final String TARGET_TYPE_D = "D"; // 콘텐츠 댓글
    public static final String TARGET_TYPE_S = "S"; // 스토리
    public static final String TARGET_TYPE_L = "L"; // 콘텐츠

    /**
     * REQ_DT_START 정보를 구분하는 용도로 3000 에서 시작
     */
    public static final int REQ_DT_START = 3000;

    /**
     * Access Token Key 값
     */
    public static final String T_API_KEY = "tApiKey";
}
