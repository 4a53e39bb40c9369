/*
 * Pairs a category source name with its table name. Both are plain strings, null until set, with
 * no checks.
 */
package com.selnevio.protocol.freegis2;

/**
 * POI category table of the POI service.
 */
public class PoiCategoryInfo {

    protected String name;
    protected String table;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String value) {
        this.table = value;
    }

}
