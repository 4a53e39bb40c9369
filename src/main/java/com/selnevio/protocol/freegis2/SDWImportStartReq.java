/*
 * Pairs an arcSDEName string with an ImportLayer object; both start null and are set independently
 * through their setters.
 */
package com.selnevio.protocol.freegis2;

public class SDWImportStartReq {

    protected String arcSDEName;
    protected ImportLayer importLayer;

    public String getArcSDEName() {
        return arcSDEName;
    }

    public void setArcSDEName(String value) {
        this.arcSDEName = value;
    }

    public ImportLayer getImportLayer() {
        return importLayer;
    }

    public void setImportLayer(ImportLayer value) {
        this.importLayer = value;
    }

}
