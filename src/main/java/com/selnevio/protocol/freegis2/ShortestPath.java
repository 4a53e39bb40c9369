/*
 * Carries one geojson payload typed as Object; readers cast it to the stored type.
 */
package com.selnevio.protocol.freegis2;

public class ShortestPath {

    protected Object geojson;

    public Object getGeojson() {
        return geojson;
    }

    public void setGeojson(Object value) {
        this.geojson = value;
    }

}
