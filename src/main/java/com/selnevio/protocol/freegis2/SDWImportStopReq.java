/*
 * Carries one importId string, the same single field that SDWImportMonitorReq holds.
 */
package com.selnevio.protocol.freegis2;

public class SDWImportStopReq {

    protected String importId;

    public String getImportId() {
        return importId;
    }

    public void setImportId(String value) {
        this.importId = value;
    }

}
