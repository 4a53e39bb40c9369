/*
 * Carries a category code, a subdepth and two Lang settings, one named for the request and one for
 * the response, all set through plain setters.
 */
package com.selnevio.protocol.freegis2;

public class PoiCategoryReq {

    protected String code;
    /**
     * This is a primitive int, so a request built without setSubdepth sends 0.
     */
    protected int subdepth;
    protected Lang reqLang;
    protected Lang resLang;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public int getSubdepth() {
        return subdepth;
    }

    public void setSubdepth(int value) {
        this.subdepth = value;
    }

    public Lang getReqLang() {
        return reqLang;
    }

    public void setReqLang(Lang value) {
        this.reqLang = value;
    }

    public Lang getResLang() {
        return resLang;
    }

    public void setResLang(Lang value) {
        this.resLang = value;
    }

}
