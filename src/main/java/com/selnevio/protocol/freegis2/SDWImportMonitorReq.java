/*
 * Carries one importId string as its only field, null until setImportId is called.
 */
package com.selnevio.protocol.freegis2;

public class SDWImportMonitorReq {

    protected String importId;

    public String getImportId() {
        return importId;
    }

    public void setImportId(String value) {
        this.importId = value;
    }

}
