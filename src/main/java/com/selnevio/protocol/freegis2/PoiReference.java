/*
 * Pairs a reference name with a table name as plain strings. Both are kept as given and are null
 * until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Reference table of the POI service.
 */
public class PoiReference {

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
