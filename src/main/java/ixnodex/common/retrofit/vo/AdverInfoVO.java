package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 광고성/개인정보 수신 동의 VO
 */
public class AdverInfoVO extends ResultVO {

    @SerializedName("adveragree_yn")
    private String adverAgreeYn;

    @SerializedName("infoagree_yn")
    private String infoAgreeYn;

    //광고성 정보
    public boolean getAdverAgree() {
        // True only for exactly "Y". The match is case-sensitive, so "y" or "N" both give false.
        return "Y".equals(this.adverAgreeYn);
    }

    // 광고성 정보 수신 여부 : Y/N
    public String getAdverAgreeYn() {
        return adverAgreeYn;
    }

    // 개인정보 수신 여부 : Y/N
    public String getInfoAgreeYn() {
        return infoAgreeYn;
    }

    public void setAdverAgreeYn(String adverAgreeYn) {
        this.adverAgreeYn = adverAgreeYn;
    }

    public void setInfoAgreeYn(String infoAgreeYn) {
        this.infoAgreeYn = infoAgreeYn;
    }
}
