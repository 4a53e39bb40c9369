/*
 * Wraps the list of LevelConfig entries, created on first read so callers never receive null.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class LevelConfigs {

    protected List<LevelConfig> levelConfig;

    public List<LevelConfig> getLevelConfig() {
        if (levelConfig == null) {
            levelConfig = new ArrayList<>();
        }
        return levelConfig;
    }

}
