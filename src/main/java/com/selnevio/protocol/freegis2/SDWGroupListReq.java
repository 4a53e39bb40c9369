/*
 * Holds only the arcSDEName string, which is null until setArcSDEName is called.
 */
package com.selnevio.protocol.freegis2;

public class SDWGroupListReq {

    protected String arcSDEName;

    public String getArcSDEName() {
        return arcSDEName;
    }

    public void setArcSDEName(String value) {
        this.arcSDEName = value;
    }

}
