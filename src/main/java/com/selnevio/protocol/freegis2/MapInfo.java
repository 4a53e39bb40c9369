/*
 * Holds display settings for a map: a name, an update string, a background colour string and the
 * LevelConfigs per level. All are plain fields with getter and setter pairs. The update value is
 * kept as text and never parsed here, and unset fields read as null.
 */
package com.selnevio.protocol.freegis2;

/**
 * Indoor map display settings: background colour as "r/g/b" and the layers drawn per level.
 */
public class MapInfo {

    protected String name;
    protected String update;
    protected String backgroundColor;
    protected LevelConfigs levelConfigs;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String value) {
        this.update = value;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String value) {
        this.backgroundColor = value;
    }

    public LevelConfigs getLevelConfigs() {
        return levelConfigs;
    }

    public void setLevelConfigs(LevelConfigs value) {
        this.levelConfigs = value;
    }

}
