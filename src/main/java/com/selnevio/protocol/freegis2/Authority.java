/*
 * Holds a URL and a flag saying whether the check is used. The flag stays false until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Service authority check settings.
 */
public class Authority {

    protected String url;
    protected boolean use;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean value) {
        this.use = value;
    }

}
