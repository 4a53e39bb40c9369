/*
 * Requests a map image from a named tile map at a level, over the area given by an Mbr.
 */
package com.selnevio.protocol.freegis2;

public class MapImageReq {

    // 瓦片地图名称
    protected String tileMapName;
    // 请求的级别
    protected Integer levelId;

    protected Mbr mbr;

    public String getTileMapName() {
        return tileMapName;
    }

    public void setTileMapName(String value) {
        this.tileMapName = value;
    }

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    /**
     * Integer, so the level may be null when the request leaves it out.
     */
    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer value) {
        this.levelId = value;
    }

}
