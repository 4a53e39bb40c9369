package ixnodex.common.retrofit.vo;

/**
 * Answer of the Baidu user id lookup: the Baidu push user id and channel id of this device.
 */
public class BaiduUserIdVo extends ResultVO {

    private String baiduid;
    private String channelid;

    public String getBaiduid() {
        return baiduid;
    }

    public String getChannelid() {
        return channelid;
    }

    @Override
    public String toString() {
        return "BaiduUserIdVo{" + super.toString() + " baiduid=" + baiduid + " channelid=" + channelid + "}";
    }
}
