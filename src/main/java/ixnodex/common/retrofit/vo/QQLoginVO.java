package ixnodex.common.retrofit.vo;

/**
 * Answer of the QQ access-token lookup.
 */
public class QQLoginVO {

    private String client_id;
    private String openid;

    public String getClientId() {
        return client_id;
    }

    public String getOpenid() {
        return openid;
    }
}
