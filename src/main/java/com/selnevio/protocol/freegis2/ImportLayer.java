/*
 * Describes one layer to create by import: target layer name, group name and the SourceData to
 * read from. The SourceData object is held by reference, so later changes to it show here.
 */
package com.selnevio.protocol.freegis2;

/**
 * Layer to be made by an SDW import.
 */
public class ImportLayer {

    protected String layerName;
    protected String groupName;
    protected SourceData sourceData;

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

    public SourceData getSourceData() {
        return sourceData;
    }

    public void setSourceData(SourceData value) {
        this.sourceData = value;
    }

}
