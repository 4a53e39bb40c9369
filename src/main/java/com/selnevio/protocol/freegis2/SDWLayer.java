/*
 * Pairs a layer name with its group name as plain strings. Both are null until set and are not
 * checked against each other.
 */
package com.selnevio.protocol.freegis2;

/**
 * One SDW layer in a list answer.
 */
public class SDWLayer {

    protected String layerName;
    protected String groupName;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String value) {
        this.layerName = value;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String value) {
        this.groupName = value;
    }

}
