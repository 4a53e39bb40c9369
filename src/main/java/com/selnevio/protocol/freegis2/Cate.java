/*
 * Value holder for one POI category. Code, name and count are stored as given, with count
 * defaulting to 0 and the strings to null when unset.
 */
package com.selnevio.protocol.freegis2;

/**
 * A POI category: code, name and sub categories count.
 */
public class Cate {

    protected String code;
    protected String name;
    protected int count;

    public String getCode() {
        return code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
    }

}
