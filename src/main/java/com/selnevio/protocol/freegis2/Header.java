/*
 * Holds the header values of a message: key, package name, answer FormatType and requested
 * ServiceName. All four are plain fields with getter and setter pairs and no checks, so any unset
 * field reads as null.
 */
package com.selnevio.protocol.freegis2;

/**
 * Message header: the service asked for, the answer format and the caller's key and package.
 */
public class Header {

    protected String key;
    protected String pkName;
    protected FormatType format;
    protected ServiceName serviceName;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String value) {
        this.pkName = value;
    }

    public FormatType getFormat() {
        return format;
    }

    public void setFormat(FormatType value) {
        this.format = value;
    }

    public ServiceName getServiceName() {
        return serviceName;
    }

    public void setServiceName(ServiceName value) {
        this.serviceName = value;
    }

}
