/*
 * Summarises one map service by id, name and bounding rectangle. The Mbr is stored by reference
 * and is null when unset.
 */
package com.selnevio.protocol.freegis2;

/**
 * Summary of one indoor map service.
 */
public class MapServiceInfo {

    protected String id;
    protected String name;
    protected Mbr mbr;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

}
