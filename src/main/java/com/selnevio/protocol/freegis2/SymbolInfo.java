/*
 * Pairs a symbol's name with the path of its stored image, both plain strings set and read through
 * getters and setters.
 */
package com.selnevio.protocol.freegis2;

/**
 * A stored symbol image.
 */
public class SymbolInfo {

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
