/*
 * Pairs a package name with a version string. The version is stored as text and never compared or
 * parsed here.
 */
package com.selnevio.protocol.freegis2;

/**
 * SDK package registered for a key.
 */
public class Sdk {

    protected String pkName;
    protected String version;

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String value) {
        this.pkName = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
