/*
 * Ties one level id to the list of LayerInfo entries shown at it; the list is created empty on
 * first read and filled through the getter.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class LevelConfig {

    // 图层显示可用的级别
    protected int levelId;
    protected List<LayerInfo> layerInfo;

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int value) {
        this.levelId = value;
    }

    public List<LayerInfo> getLayerInfo() {
        if (layerInfo == null) {
            layerInfo = new ArrayList<>();
        }
        return layerInfo;
    }

}
