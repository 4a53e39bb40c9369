/*
 * Pairs an arcSDEName with a list of layer names; the list has no setter and is created on the
 * first getLayerName call.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SDWImportLayerDeleteReq {

    protected String arcSDEName;
    protected List<String> layerName;

    public String getArcSDEName() {
        return arcSDEName;
    }

    public void setArcSDEName(String value) {
        this.arcSDEName = value;
    }

    public List<String> getLayerName() {
        if (layerName == null) {
            layerName = new ArrayList<String>();
        }
        return this.layerName;
    }

}
