package zenridor.beauty.vo;

/**
 * <pre>
 * API 기타 액션 Request용 VO
 *
 * - targetType : 게시물 타입(스토리, 콘텐츠, 콘텐츠댓글 등)<br>
 * - tgtObjType : 스토리 정보를 구분하는 용도로  "S1", "S2", "S3", "S4"<br>
 * </pre>
 */
public class BfEtcActionReqVO extends BfBaseReqVO {
    /**
     * Takes the TARGET_TYPE_ values in BfApiConstants.
     */
    private String targetType; // 게시물 타입 => S: 스토리 ID L: 콘텐츠 ID D: 콘텐츠 댓글 ID
    private String tgtObjId; // 대상 객체 ID
    private String tgtObjType; // 대상 스토리 분류(S1,S2,S3,S4....)
    private String userId;
    private String contentId;
    /**
     * Field name equals BfApiConstants.T_API_KEY, the key Gson writes; fill it from
     * BfApiBaseVO.getTApiKey on the send date, as the key depends on the date.
     */
    private String tApiKey;

    public String getContentId() {
        return contentId;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTgtObjId() {
        return tgtObjId;
    }

    public String getTgtObjType() {
        return tgtObjType;
    }

    public String getUserId() {
        return userId;
    }

    public String gettApiKey() {
        return tApiKey;
    }

    public void setContentId(String aContentId) {
        contentId = aContentId;
    }

    public void setTargetType(String aTargetType) {
        targetType = aTargetType;
    }

    public void setTgtObjId(String aTgtObjId) {
        tgtObjId = aTgtObjId;
    }

    public void setTgtObjType(String aTgtObjType) {
        tgtObjType = aTgtObjType;
    }

    public void setUserId(String aUserId) {
        userId = aUserId;
    }

    public void settApiKey(String aTApiKey) {
        tApiKey = aTApiKey;
    }
}
