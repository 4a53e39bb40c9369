/*
 * Pairs a service name with its URL as plain strings. Both stay null until set and are not
 * checked.
 */
package com.selnevio.protocol.freegis2;

/**
 * An indoor route service of the platform.
 */
public class IndoorRouteService {

    protected String name;
    protected String url;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

}
