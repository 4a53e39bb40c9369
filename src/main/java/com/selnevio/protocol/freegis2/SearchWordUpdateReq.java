/*
 * Lists words for an update, together with a delete flag. getWord creates the list on first call
 * and returns it live, so callers add to it; delete defaults to false.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * Request to add or remove search words.
 */
public class SearchWordUpdateReq {

    protected List<String> word;
    protected boolean delete;

    public List<String> getWord() {
        if (word == null) {
            word = new ArrayList<>();
        }
        return word;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean value) {
        this.delete = value;
    }

}
