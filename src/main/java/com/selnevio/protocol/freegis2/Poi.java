/*
 * Pairs the Page of a search answer with the found features as one geojson string. Both are null
 * until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * POI search answer: the features as geojson.
 */
public class Poi {

    protected Page page;
    protected String geojson;

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

    public String getGeojson() {
        return geojson;
    }

    public void setGeojson(String value) {
        this.geojson = value;
    }

}
