/*
 * Pairs a list of SDWLayer entries with a Page; the list is created on the first getSDWLayer call,
 * and the Page has a plain setter.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SDWLayersList {

    protected List<SDWLayer> sdwLayer;
    protected Page page;

    public List<SDWLayer> getSDWLayer() {
        if (sdwLayer == null) {
            sdwLayer = new ArrayList<SDWLayer>();
        }
        return this.sdwLayer;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

}
