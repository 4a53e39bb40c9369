/*
 * Holds a layer's name, GeometryType, bounding rectangle and field descriptions. The single values
 * have getter and setter pairs; the field list has only a getter, which hands out the live list.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * Meta data of one SDW layer.
 */
public class LayerMetaInfo {

    protected String layerName;
    protected GeometryType geometryType;
    protected Mbr mbr;
    protected List<FieldInfo> fieldInfo;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String value) {
        this.layerName = value;
    }

    public GeometryType getGeometryType() {
        return geometryType;
    }

    public void setGeometryType(GeometryType value) {
        this.geometryType = value;
    }

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    /**
     * The list is created empty on first call, so callers add FieldInfo entries to it directly and
     * never receive null.
     */
    public List<FieldInfo> getFieldInfo() {
        if (fieldInfo == null) {
            fieldInfo = new ArrayList<>();
        }
        return fieldInfo;
    }

}
