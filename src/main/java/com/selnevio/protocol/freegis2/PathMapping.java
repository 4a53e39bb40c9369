package com.selnevio.protocol.freegis2;

/**
 * Mapping of a tile path to a storage path.
 */
public class PathMapping {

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
