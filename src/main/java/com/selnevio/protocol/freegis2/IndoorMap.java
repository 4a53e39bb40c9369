/*
 * Carries one indoor map: its name, description and id, floor counts, request and response
 * languages, extent, image URL, and nested map info, styles, tile map info and vector layers. The
 * scalar and nested fields use plain getters and setters, while the layer list is created on first
 * read and has no setter.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class IndoorMap {

    // 室内地图名称
    protected String name;
    protected String desc;
    protected String id;
    /**
     * Primitive int, so an unset count reads as 0 and cannot be told apart from an explicit zero
     * floors.
     */
    protected int upfloor;
    protected int underfloor;
    /**
     * Kept apart from resLang; the two fields may hold different Lang values.
     */
    protected Lang reqLang;
    protected Lang resLang;

    // 最大显示范围
    protected Mbr mbr;
    protected String imageUrl;
    protected MapInfo mapInfo;
    protected Styles styles;
    protected List<VectorLayer> layer;
    protected TileMapInfo tileMapInfo;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public int getUpfloor() {
        return upfloor;
    }

    public void setUpfloor(int value) {
        this.upfloor = value;
    }

    public int getUnderfloor() {
        return underfloor;
    }

    public void setUnderfloor(int value) {
        this.underfloor = value;
    }

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public MapInfo getMapInfo() {
        return mapInfo;
    }

    public void setMapInfo(MapInfo value) {
        this.mapInfo = value;
    }

    public Styles getStyles() {
        return styles;
    }

    public void setStyles(Styles value) {
        this.styles = value;
    }

    /**
     * Returns the same live list on every call; layers are added through it.
     */
    public List<VectorLayer> getLayer() {
        if (layer == null) {
            layer = new ArrayList<>();
        }
        return layer;
    }

    public TileMapInfo getTileMapInfo() {
        return tileMapInfo;
    }

    /**
     * Set independently of mapInfo and styles; this object keeps no consistency between them.
     */
    public void setTileMapInfo(TileMapInfo value) {
        this.tileMapInfo = value;
    }

    public Lang getReqLang() {
        return reqLang;
    }

    public void setReqLang(Lang value) {
        this.reqLang = value;
    }

    public Lang getResLang() {
        return resLang;
    }

    public void setResLang(Lang value) {
        this.resLang = value;
    }

}
