/*
 * Wraps a list of Cate entries that is created empty on the first getCate call; with no setter,
 * callers fill it by adding to the returned list.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class PoiCategory {

    protected List<Cate> cate;

    public List<Cate> getCate() {
        if (cate == null) {
            cate = new ArrayList<Cate>();
        }
        return this.cate;
    }

}
