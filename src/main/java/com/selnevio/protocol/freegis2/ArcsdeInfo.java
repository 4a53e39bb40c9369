/*
 * Holds the connection details of an ArcSDE source and the layer to read, as four plain strings.
 * Each has a getter and setter with no check or default, so any unset field reads as null.
 */
package com.selnevio.protocol.freegis2;

/**
 * Connection of an ArcSDE source.
 */
public class ArcsdeInfo {

    protected String server;
    protected String instance;
    protected String user;
    protected String layerName;

    public String getServer() {
        return server;
    }

    public void setServer(String value) {
        this.server = value;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String value) {
        this.instance = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String value) {
        this.layerName = value;
    }

}
