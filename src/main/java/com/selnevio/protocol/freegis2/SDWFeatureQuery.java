/*
 * Holds a Page and a geojson payload typed as Object, so readers cast the payload to whatever type
 * was stored.
 */
package com.selnevio.protocol.freegis2;

public class SDWFeatureQuery {

    protected Page page;
    protected Object geojson;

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

}
