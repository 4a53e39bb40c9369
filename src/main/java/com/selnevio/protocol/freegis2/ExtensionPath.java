package com.selnevio.protocol.freegis2;

/**
 * Extra tile path of a tile map service.
 */
public class ExtensionPath {

    protected String name;
    protected String path;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

}
