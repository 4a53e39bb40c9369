/*
 * Holds a user's nickname and profile image path; getProfileImageCH turns the stored path into an
 * image address.
 */
package zenridor.beauty.vo;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcThumb;

/**
 * 사용자 정보 VO
 */
public class BfNickInfoVO extends BfApiBaseVO {

    private String nickName;        // 닉네임
    private String profileImage;	// 사용자이미지경로
    //~ gettter/setter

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

    /**
     * Null or empty gives "". A path without "://" goes through BfApiURL.makeTpUrl_domain; for
     * example, "/img/a.jpg" takes that branch. A full URL goes through BfcThumb.photoPath.
     */
    public String getProfileImageCH(){

        if( profileImage == null || profileImage.isEmpty()){
            return "";

        }else if( !profileImage.contains("://") ){
            return BfApiURL.makeTpUrl_domain(profileImage);
        }

        return BfcThumb.photoPath(profileImage);
    }
}
