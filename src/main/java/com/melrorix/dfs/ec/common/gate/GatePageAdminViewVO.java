package com.melrorix.dfs.ec.common.gate;

/**
 * One banner of the gate page as the admin sets it (the gate banner API's list items, kept as JSON by
 * CustomSharePreferenceUtil), or one of the app's own banners (imgResId) when none is saved.
 */
public class GatePageAdminViewVO {
    private int imgResId;
    private String type;
    private String shoppingAreaCode;
    private String urlLink;
    private String androidBannerImg;
    private String img;

    public GatePageAdminViewVO(int imgResId, String type, String shoppingAreaCode, String urlLink, String androidBannerImg) {
        this.imgResId = imgResId;
        this.type = type;
        this.shoppingAreaCode = shoppingAreaCode;
        this.urlLink = urlLink;
        this.androidBannerImg = androidBannerImg;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getType() {
        return type;
    }

    public String getShoppingAreaCode() {
        return shoppingAreaCode;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public String getAndroidBannerImg() {
        return androidBannerImg;
    }

    public String getImg() {
        return img;
    }
}
