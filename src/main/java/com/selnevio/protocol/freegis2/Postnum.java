/*
 * Holds one result: a Page, a geojson payload typed as Object, and two strings for the refined
 * result and the input address.
 */
package com.selnevio.protocol.freegis2;

public class Postnum {

    protected Page page;
    /**
     * Typed as Object, so callers must know the concrete type stored here and cast it before use.
     */
    protected Object geojson;
    protected String refineResult;
    protected String inputAddress;

    public Object getGeojson() {
        return geojson;
    }

    public void setGeojson(Object value) {
        this.geojson = value;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

    public String getRefineResult() {
        return refineResult;
    }

    public void setRefineResult(String value) {
        this.refineResult = value;
    }

    public String getInputAddress() {
        return inputAddress;
    }

    public void setInputAddress(String value) {
        this.inputAddress = value;
    }

}
