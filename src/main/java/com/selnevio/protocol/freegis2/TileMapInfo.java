/*
 * Carries the description of one tile map as plain properties: name, url, an update stamp, its
 * bounding Mbr, the tiling origin, the tile image size and a list of per-level LevelInfo entries.
 * Each scalar has a getter and setter. The level list has only a getter, so callers fill it by
 * adding to the list that getter returns.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile map: its url, origin, tile size and the scale of each level.
 */
public class TileMapInfo {

    protected String name;
    protected String url;
    protected String update;
    protected Mbr mbr;
    protected double originX;
    protected double originY;
    protected int imageSize;
    protected List<LevelInfo> levelInfos;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String value) {
        this.update = value;
    }

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    public double getOriginX() {
        return originX;
    }

    public void setOriginX(double value) {
        this.originX = value;
    }

    public double getOriginY() {
        return originY;
    }

    public void setOriginY(double value) {
        this.originY = value;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int value) {
        this.imageSize = value;
    }

    /**
     * Never returns null: a missing list is replaced by an empty ArrayList that is stored in the
     * field, so entries added to the returned list stay in this object.
     */
    public List<LevelInfo> getLevelInfos() {
        if (levelInfos == null) {
            levelInfos = new ArrayList<>();
        }
        return levelInfos;
    }

}
