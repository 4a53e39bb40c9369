/*
 * Wraps a list of group names. getGroup creates the list empty on first call and returns it live.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer listing the SDW layer groups.
 */
public class SDWGroupList {

    protected List<String> group;

    public List<String> getGroup() {
        if (group == null) {
            group = new ArrayList<>();
        }
        return group;
    }

}
