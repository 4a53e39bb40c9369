/*
 * Carries a user's nickname and shop URL, with a factory that builds an instance from a nickname
 * alone.
 */
package zenridor.beauty.vo;

public class BfUserInfoVO extends BfApiBaseVO {
    private String nickName;
    private String myShopUrl;


    /**
     * 유저 정보 입력..
     */
    public static BfUserInfoVO create(String nickName){
        BfUserInfoVO vo = new BfUserInfoVO();
        vo.setNickName(nickName);
        // myShopUrl already defaults to null, so this call only makes the empty URL explicit.
        vo.setMyShopUrl(null);
        return vo;
    }

    public String getMyShopUrl() {
        return myShopUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setMyShopUrl(String myShopUrl) {
        this.myShopUrl = myShopUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
