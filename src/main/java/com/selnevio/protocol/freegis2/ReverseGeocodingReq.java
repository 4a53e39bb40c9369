/*
 * Collects the inputs of a reverse-geocoding call: a spatial operation, an Mbr, a single point and
 * a point list, an admin type, selected fields, request and response languages, and an optional
 * sequence number. Each is set on its own; no code here chooses between point, points and mbr or
 * checks that any of them is present.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeocodingReq {

    protected SpatialOperation spatialOperation;
    protected Mbr mbr;
    protected String point;
    /**
     * Has no setter; the list is created on the first getPoints call, and entries are added to the
     * list it returns.
     */
    protected List<String> points;
    protected AdminType adminType;
    protected SelectFields selectFields;
    protected Lang reqLang;
    protected Lang resLang;
    /**
     * A boxed Integer, so null stands for no sequence number given, where a primitive would
     * default to 0.
     */
    protected Integer seq;

    public String getPoint() {
        return point;
    }

    public void setPoint(String value) {
        this.point = value;
    }

    public SpatialOperation getSpatialOperation() {
        return spatialOperation;
    }

    public void setSpatialOperation(SpatialOperation value) {
        this.spatialOperation = value;
    }

    public AdminType getAdminType() {
        return adminType;
    }

    public void setAdminType(AdminType value) {
        this.adminType = value;
    }

    public SelectFields getSelectFields() {
        return selectFields;
    }

    public void setSelectFields(SelectFields value) {
        this.selectFields = value;
    }

    public Lang getReqLang() {
        return reqLang;
    }

    public void setReqLang(Lang value) {
        this.reqLang = value;
    }

    public Lang getResLang() {
        return resLang;
    }

    public void setResLang(Lang value) {
        this.resLang = value;
    }

    public List<String> getPoints() {
        if (points == null) {
            points = new ArrayList<String>();
        }
        return this.points;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer value) {
        this.seq = value;
    }

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

}
