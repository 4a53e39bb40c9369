package com.selnevio.protocol.freegis2;

/**
 * Name and update stamp of a vector layer the caller already holds.
 */
public class VectorLayerInfo {

    protected String name;
    protected String update;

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

}
