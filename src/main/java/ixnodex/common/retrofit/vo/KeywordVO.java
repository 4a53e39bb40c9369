/*
 * Holds one keyword entry: its text, two codes, several Y/N flags, a sort number and tip text.
 * Each value is stored and returned as the raw string from JSON, with no null substitution.
 * KeywordListVO.getAdverYnFor reads keyCd and adverYn from these entries and calls equals on each
 * keyCd, so keyCd is the code used for lookups there.
 */
package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 키워드 VO
 */
public class KeywordVO {

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("keywordcode")
    private String keywordCode;

    /**
     * getAdverYnFor treats this value as allowing advertising only when it is exactly "Y".
     */
    @SerializedName("adveryn")
    private String adverYn;

    @SerializedName("keycd")
    private String keyCd;

    @SerializedName("notiagreeyn")
    private String notiAgreeYn;

    @SerializedName("premiumyn")
    private String premiumYn;

    /**
     * Because this is a string, comparing it directly orders it lexically: "10" comes before "9".
     * A numeric order needs the value parsed first.
     */
    @SerializedName("sortno")
    private String sortNo;

    @SerializedName("tiptext")
    private String tipText;

    @SerializedName("tipuseyn")
    private String tipUseYn;

    public String getAdverYn() {
        return adverYn;
    }

    public String getKeyCd() {
        return keyCd;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getKeywordCode() {
        return keywordCode;
    }

    public String getNotiAgreeYn() {
        return notiAgreeYn;
    }

    public String getPremiumYn() {
        return premiumYn;
    }

    public String getSortNo() {
        return sortNo;
    }

    public String getTipText() {
        return tipText;
    }

    public String getTipUseYn() {
        return tipUseYn;
    }

    public void setAdverYn(String adverYn) {
        this.adverYn = adverYn;
    }

    public void setKeyCd(String keyCd) {
        this.keyCd = keyCd;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordCode(String keywordCode) {
        this.keywordCode = keywordCode;
    }

    public void setNotiAgreeYn(String notiAgreeYn) {
        this.notiAgreeYn = notiAgreeYn;
    }

    public void setPremiumYn(String premiumYn) {
        this.premiumYn = premiumYn;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setTipUseYn(String tipUseYn) {
        this.tipUseYn = tipUseYn;
    }
}
