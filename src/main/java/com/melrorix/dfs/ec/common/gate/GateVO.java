/*
 * A plain mutable holder with no logic: every field is set one at a time through its setter and
 * read back unchanged, with no checks or conversion.
 */
package com.melrorix.dfs.ec.common.gate;

/**
 * One gate (service) entry shown in the gate page and the GNB service popup. Filled from a
 * GateServiceVO by OApplication.getGateVoServicesList.
 */
public class GateVO {
    private String name;
    private String imgUrl;
    /**
     * Stays 0 until setImgResId is called, as gateType below does; the string fields stay null
     * until set.
     */
    private int imgResId;
    private int gateType;
    private String urlLink;
    private String type;
    /**
     * False until setSelected(true); it is the only boolean here and is read through getSelected
     * rather than an is-prefixed getter.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getGateType() {
        return gateType;
    }

    public void setGateType(int gateType) {
        this.gateType = gateType;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
