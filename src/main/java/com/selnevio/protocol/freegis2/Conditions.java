package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class Conditions {

    /**
     * Null until set; the getter does not create one.
     */
    protected GeoCondition geometry;
    protected List<Field2> field;

    /**
     * geometry 값을 가져옵니다.
     * 
     * @return geometry
     */
    public GeoCondition getGeometry() {
        return geometry;
    }

    /**
     * geometry 값을 설정합니다.
     * 
     * @param value geometry
     */
    public void setGeometry(GeoCondition value) {
        this.geometry = value;
    }

    /**
     * field 값을 가져옵니다.
     * 
     * @return field
     */
    public List<Field2> getField() {
        // Created on first read, so this getter never returns null. Callers add conditions to the
        // returned list directly.
        if (field == null) {
            field = new ArrayList<Field2>();
        }
        return this.field;
    }

}
