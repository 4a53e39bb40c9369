/*
 * Carries the inputs of a POI search: a name, a category code, the Lang for the answer and the
 * requested Page. Fields are stored as set with no check, so an unset filter reads as null.
 */
package com.selnevio.protocol.freegis2;

/**
 * POI search request.
 */
public class PoiReq {

    protected String name;
    protected String cateCode;
    protected Lang resLang;
    protected Page page;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String value) {
        this.cateCode = value;
    }

    public Lang getResLang() {
        return resLang;
    }

    public void setResLang(Lang value) {
        this.resLang = value;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

}
