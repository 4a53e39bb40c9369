package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for the meta data of SDW layers.
 */
public class SDWLayerMetaInfoReq {

    protected List<String> layerName;

    public List<String> getLayerName() {
        if (layerName == null) {
            layerName = new ArrayList<>();
        }
        return layerName;
    }

}
