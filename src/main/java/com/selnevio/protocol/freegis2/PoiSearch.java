/*
 * Bundles one POI search record: codes, address codes and names, several name variants, address
 * strings, a phone number, a service name, a file name and a description. Every scalar field has a
 * plain getter and setter and starts null. The one list, defaultExceptionField, has no setter and
 * is created on demand by its getter, so it can only be filled by adding to the list that getter
 * returns.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /**
     * Stays null until getDefaultExceptionField is first called, so code that reads the field
     * directly instead of through the getter can see null.
     */
    protected List<String> defaultExceptionField;
    protected String fileName;

    /**
     * Each code field is independent, and nothing here checks that a code agrees with the matching
     * name field.
     */
    protected String cateCode;
    protected String code;
    protected String jijukAddressCode;
    protected String roadAddressCode;
    protected String jijukAddressName;
    protected String roadAddressName;

    /**
     * The name variants are unrelated strings stored side by side; setting one leaves the others
     * untouched.
     */
    protected String name;
    protected String desc;
    protected String korName;
    protected String engName;
    protected String janName;
    protected String chinagName;
    protected String chinabName;

    /**
     * The laddress, haddress and saddress strings are kept exactly as given, with no parsing or
     * validation.
     */
    protected String laddress;
    protected String haddress;
    protected String saddress;
    protected String tel;
    /**
     * Held as a free string rather than as the ServiceName enum, so any text can be stored here.
     */
    protected String serviceName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getJijukAddressCode() {
        return jijukAddressCode;
    }

    public void setJijukAddressCode(String jijukAddressCode) {
        this.jijukAddressCode = jijukAddressCode;
    }

    public String getRoadAddressCode() {
        return roadAddressCode;
    }

    public void setRoadAddressCode(String roadAddressCode) {
        this.roadAddressCode = roadAddressCode;
    }

    public String getJijukAddressName() {
        return jijukAddressName;
    }

    public void setJijukAddressName(String jijukAddressName) {
        this.jijukAddressName = jijukAddressName;
    }

    public String getRoadAddressName() {
        return roadAddressName;
    }

    public void setRoadAddressName(String roadAddressName) {
        this.roadAddressName = roadAddressName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Creates the list once and then returns the same instance on every later call, so entries
     * added by one caller are seen by all.
     */
    public List<String> getDefaultExceptionField() {
        if (defaultExceptionField == null) {
            defaultExceptionField = new ArrayList<String>();
        }
        return this.defaultExceptionField;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getKorName() {
        return korName;
    }

    public void setKorName(String value) {
        this.korName = value;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String value) {
        this.engName = value;
    }

    public String getJanName() {
        return janName;
    }

    public void setJanName(String value) {
        this.janName = value;
    }

    public String getChinagName() {
        return chinagName;
    }

    public void setChinagName(String value) {
        this.chinagName = value;
    }

    public String getChinabName() {
        return chinabName;
    }

    public void setChinabName(String value) {
        this.chinabName = value;
    }

    public String getLaddress() {
        return laddress;
    }

    public void setLaddress(String value) {
        this.laddress = value;
    }

    public String getHaddress() {
        return haddress;
    }

    public void setHaddress(String value) {
        this.haddress = value;
    }

    public String getSaddress() {
        return saddress;
    }

    public void setSaddress(String value) {
        this.saddress = value;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String value) {
        this.tel = value;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String value) {
        this.serviceName = value;
    }

}
