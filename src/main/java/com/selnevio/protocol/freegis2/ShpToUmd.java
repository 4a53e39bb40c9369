/*
 * Holds two strings for a shape-file conversion service, a url and a path, each read and written
 * through a plain getter and setter.
 */
package com.selnevio.protocol.freegis2;

/**
 * Shape-file conversion service settings.
 */
public class ShpToUmd {

    protected String url;
    protected String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

}
