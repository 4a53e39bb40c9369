package com.melrorix.dfs.ec.common.gate;

/**
 * One page of the gate page's banner pager built into the app: its image, the service type it opens and its link.
 */
public class GatePageViewVO {
    private final int imgResId;
    private final String type;
    private final String urlLink;

    public GatePageViewVO(int imgResId, String type, String urlLink) {
        this.imgResId = imgResId;
        this.type = type;
        this.urlLink = urlLink;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getType() {
        return type;
    }

    public String getUrlLink() {
        return urlLink;
    }
}
