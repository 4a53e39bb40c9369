package com.selnevio.protocol.freegis2;

/**
 * One vector layer of an indoor map; geojson holds the layer data (base64 in answers).
 */
public class VectorLayer {

    protected String name;
    protected String update;
    protected String geojson;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String value) {
        this.update = value;
    }

    public String getGeojson() {
        return geojson;
    }

    public void setGeojson(String value) {
        this.geojson = value;
    }

}
