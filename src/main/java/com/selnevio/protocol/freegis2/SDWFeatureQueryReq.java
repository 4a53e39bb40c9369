/*
 * Names a layer, lists field names and carries a Page for a feature query request.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SDWFeatureQueryReq {

    protected String layerName;
    protected List<String> fieldName;
    protected Page page;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String value) {
        this.layerName = value;
    }

    /**
     * No setter exists; field names are added to this list, which is created empty on the first
     * call and reused afterwards.
     */
    public List<String> getFieldName() {
        if (fieldName == null) {
            fieldName = new ArrayList<String>();
        }
        return this.fieldName;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page value) {
        this.page = value;
    }

}
