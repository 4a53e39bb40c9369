/*
 * Holds one user's profile data for display: identifiers, grade code and icon, two attribute
 * codes, nickname, profile image, follow flag, shop info and a count. It has no logic beyond field
 * access, and every getter returns exactly what the matching setter last stored.
 */
package zenridor.beauty.vo;

public class BfUserInfo extends BfApiBaseVO {
    /*	follow_yn   	팔로우 여부	판매자 팔로우 여부 (Y / N)
            profileImage	프로파일 썸네일 이미지	프로필사진 (Full URL)
            user_grd_cd	유저 등급 코드
            userGrdIcon	유저 등급 아이콘	 아이콘 이미지 URL
            user_attr_cd1	유저 속성
            user_attr_cd2	2번째 유저 속성
            myShopInfo	나의 Shop 명
    */	
    private String userId;	
    private String userGrdCd;	
    private String userGrdIcon;	
    /**
     * userAttr1 and userAttr2 are two separate fields rather than a list, so a third attribute
     * would need a new field and its own accessors.
     */
    private String userAttr1;	
    private String userAttr2;	
    private String nickName;

    private String profileImage;
    private String kwordName;
    /**
     * No setter checks its value, so followYn can hold any string, including null, not just Y or
     * N.
     */
    private String followYn;
    private String myshopInfo;
    /**
     * totCnt is the only primitive field: it reads 0 until set, while every String field reads
     * null.
     */
    private int totCnt;

    public String getFollowYn() {
        return followYn;
    }

    public String getKwordName() {
        return kwordName;
    }

    public String getMyshopInfo() {
        return myshopInfo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public int getTotCnt() {
        return totCnt;
    }

    public String getUserAttr1() {
        return userAttr1;
    }

    public String getUserAttr2() {
        return userAttr2;
    }

    public String getUserGrdCd() {
        return userGrdCd;
    }

    public String getUserGrdIcon() {
        return userGrdIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setFollowYn(String followYn) {
        this.followYn = followYn;
    }

    public void setKwordName(String kwordName) {
        this.kwordName = kwordName;
    }

    public void setMyshopInfo(String myshopInfo) {
        this.myshopInfo = myshopInfo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setTotCnt(int totCnt) {
        this.totCnt = totCnt;
    }

    public void setUserAttr1(String userAttr1) {
        this.userAttr1 = userAttr1;
    }

    public void setUserAttr2(String userAttr2) {
        this.userAttr2 = userAttr2;
    }

    public void setUserGrdCd(String userGrdCd) {
        this.userGrdCd = userGrdCd;
    }

    public void setUserGrdIcon(String userGrdIcon) {
        this.userGrdIcon = userGrdIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
