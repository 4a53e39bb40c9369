/*
 * Holds LayerProgress entries in a list created empty on the first getLayerProgress call and
 * filled by adding to it.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class SDWImportMonitor {

    protected List<LayerProgress> layerProgress;

    public List<LayerProgress> getLayerProgress() {
        if (layerProgress == null) {
            layerProgress = new ArrayList<LayerProgress>();
        }
        return this.layerProgress;
    }

}
