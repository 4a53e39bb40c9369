/*
 * Plain data holder for one timeline, story or webzine posting. There is no logic beyond getters
 * and setters. Every field, including counts, dates and Y/N flags, is a String that starts as
 * null. Setters store values as given, with no trimming, parsing or checks. Callers must therefore
 * handle null and do their own number parsing or flag comparison.
 */
package zenridor.beauty.vo;

/**
 * 타임라인, 스토리, 웹진 게시물 정보 VO
 */
public class BfReviewInfoVO extends BfApiBaseVO {

    /**
     * Both my-shop fields are Strings, so myShopReviewList holds whatever text it was set with,
     * not a parsed list of postings.
     */
    private String totalCount = null;       // (참고)마이매장의 경우만 사용
    private String myShopReviewList = null; // (참고)마이매장의 경우만 사용
    private String createId = null;         // 등록자 id
    private String nickName = null;         // 닉네임
    private String profileImage = null;     // 사용자이미지경로
    /**
     * Kept as the raw code text; nothing here maps it to another type.
     */
    private String shopKind = null;         // 매장종류(appm:앱, pcm:PC)
    private String rviewId = null;          // 포스팅 아이디
    private String rviewTitle = null;       // 포스팅 제목
    private String prdId = null;            // (참고)고객후기의 경우만 사용
    private String satisfactionGrd = null;  // (참고)고객후기의 경우만 사용
    /**
     * Both dates are kept as text; no format is checked or parsed here.
     */
    private String createDate = null;       // 포스팅 등록일
    private String updateDate = null;       // 포스팅 수정일
    private String contentsSummary = null;  // 포스팅 요약
    /**
     * The user and admin visibility flags are stored separately; no combined visibility check
     * exists in this class.
     */
    private String displayFlag = null;      // 포스팅 사용자 노출여부
    private String adminDisplayFlag = null; // 포스팅 관리자 노출여부
    /**
     * readCnt, goodCnt and replyCnt are text counts. A missing value stays null, so check for null
     * before Integer.parseInt, which throws on null or non-numeric text.
     */
    private String readCnt = null;          // 포스팅 조회수
    private String majorImageFileId = null; // 대표 이미지 아이디
    private String filePath = null;         // 대표 이미지 경로
    private String movFlag = null;          // 동영상 여부(Y/N)
    private String goodCnt = null;          // 추천수(좋아요)
    private String replyCnt = null;         // 댓글수
    /**
     * loginUserGoodYn and scrapYn are not turned into booleans; compare them against the flag
     * text.
     */
    private String loginUserGoodYn = null;  // 로그인 사용자 좋아요 여부(Y/N)
    private String scrapYn = null;          // 로그인 사용자 스크랩 여부
    private String productImgUrl = null;    // 상품 이미지 Url
    //~ gettter/setter

    public String getTotalCount() {
        return totalCount;
    }
    public void setTotalCount( String totalCount ) {
        this.totalCount = totalCount;
    }
    public String getMyShopReviewList() {
        return myShopReviewList;
    }
    public void setMyShopReviewList( String myShopReviewList ) {
        this.myShopReviewList = myShopReviewList;
    }
    public String getCreateId() {
        return createId;
    }
    public void setCreateId( String createId ) {
        this.createId = createId;
    }
    public String getNickName() {
        return nickName;
    }
    public void setNickName( String nickName ) {
        this.nickName = nickName;
    }
    public String getProfileImage() {
        return profileImage;
    }
    public void setProfileImage( String profileImage ) {
        this.profileImage = profileImage;
    }
    public String getShopKind() {
        return shopKind;
    }
    public void setShopKind( String shopKind ) {
        this.shopKind = shopKind;
    }
    public String getRviewId() {
        return rviewId;
    }
    public void setRviewId( String rviewId ) {
        this.rviewId = rviewId;
    }
    public String getRviewTitle() {
        return rviewTitle;
    }
    public void setRviewTitle( String rviewTitle ) {
        this.rviewTitle = rviewTitle;
    }
    public String getPrdId() {
        return prdId;
    }
    public void setPrdId( String prdId ) {
        this.prdId = prdId;
    }
    public String getSatisfactionGrd() {
        return satisfactionGrd;
    }
    public void setSatisfactionGrd( String satisfactionGrd ) {
        this.satisfactionGrd = satisfactionGrd;
    }
    public String getCreateDate() {
        return createDate;
    }
    public void setCreateDate( String createDate ) {
        this.createDate = createDate;
    }
    public String getUpdateDate() {
        return updateDate;
    }
    public void setUpdateDate( String updateDate ) {
        this.updateDate = updateDate;
    }
    public String getContentsSummary() {
        return contentsSummary;
    }
    public void setContentsSummary( String contentsSummary ) {
        this.contentsSummary = contentsSummary;
    }
    public String getDisplayFlag() {
        return displayFlag;
    }
    public void setDisplayFlag( String displayFlag ) {
        this.displayFlag = displayFlag;
    }
    public String getAdminDisplayFlag() {
        return adminDisplayFlag;
    }
    public void setAdminDisplayFlag( String adminDisplayFlag ) {
        this.adminDisplayFlag = adminDisplayFlag;
    }
    public String getReadCnt() {
        return readCnt;
    }
    public void setReadCnt( String readCnt ) {
        this.readCnt = readCnt;
    }
    public String getMajorImageFileId() {
        return majorImageFileId;
    }
    public void setMajorImageFileId( String majorImageFileId ) {
        this.majorImageFileId = majorImageFileId;
    }
    public String getFilePath() {
        return filePath;
    }
    public void setFilePath( String filePath ) {
        this.filePath = filePath;
    }
    public String getMovFlag() {
        return movFlag;
    }
    public void setMovFlag( String movFlag ) {
        this.movFlag = movFlag;
    }
    public String getGoodCnt() {
        return goodCnt;
    }
    public void setGoodCnt( String goodCnt ) {
        this.goodCnt = goodCnt;
    }
    public String getReplyCnt() {
        return replyCnt;
    }
    public void setReplyCnt( String replyCnt ) {
        this.replyCnt = replyCnt;
    }
    public String getLoginUserGoodYn() {
        return loginUserGoodYn;
    }
    public void setLoginUserGoodYn( String loginUserGoodYn ) {
        this.loginUserGoodYn = loginUserGoodYn;
    }
    public String getScrapYn() {
        return scrapYn;
    }
    public void setScrapYn( String scrapYn ) {
        this.scrapYn = scrapYn;
    }
    public String getProductImgUrl() {
        return productImgUrl;
    }
    public void setProductImgUrl( String productImgUrl ) {
        this.productImgUrl = productImgUrl;
    }
}
