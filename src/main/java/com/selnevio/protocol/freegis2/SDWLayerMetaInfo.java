/*
 * Holds LayerMetaInfo entries in a list created empty on the first getLayerMetaInfo call and
 * reused on later calls.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SDWLayerMetaInfo {

    protected List<LayerMetaInfo> layerMetaInfo;

    public List<LayerMetaInfo> getLayerMetaInfo() {
        if (layerMetaInfo == null) {
            layerMetaInfo = new ArrayList<LayerMetaInfo>();
        }
        return this.layerMetaInfo;
    }

}
