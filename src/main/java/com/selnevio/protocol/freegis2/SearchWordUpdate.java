/*
 * Holds the single boolean result of an update, which is false until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Answer to a search-word update.
 */
public class SearchWordUpdate {

    protected boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean value) {
        this.result = value;
    }

}
