/*
 * Carries the filters of a layer list request: arcSDEName, layer name, group, a down flag and a
 * Page, each set independently.
 */
package com.selnevio.protocol.freegis2;

public class SDWLayersListReq {

    protected String arcSDEName;
    protected String layerName;
    protected String group;
    protected Boolean down;
    protected Page page;

    public String getArcSDEName() {
        return arcSDEName;
    }

    public void setArcSDEName(String value) {
        this.arcSDEName = value;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String value) {
        this.layerName = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Returns a boxed Boolean that is null until setDown is called, so using it directly in a
     * condition throws NullPointerException when it is unset.
     */
    public Boolean isDown() {
        return down;
    }

    public void setDown(Boolean value) {
        this.down = value;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

}
