/*
 * Pairs a GeoType with a list of field names; the list has no setter and is created on the first
 * getFieldNames call, while geoType starts null.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SelectFields {

    protected GeoType geoType;
    protected List<String> fieldNames;

    public List<String> getFieldNames() {
        if (fieldNames == null) {
            fieldNames = new ArrayList<String>();
        }
        return this.fieldNames;
    }

    public GeoType getGeoType() {
        return geoType;
    }

    public void setGeoType(GeoType value) {
        this.geoType = value;
    }

}
