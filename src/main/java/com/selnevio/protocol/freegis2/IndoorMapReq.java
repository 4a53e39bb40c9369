/*
 * Gathers the parameters of a request for one indoor map: its id, an optional floor, four update
 * strings, the data type wanted, the response language and a list of vector layer entries. The
 * floor is an Integer so it can be left unset, and the list is created empty on first read.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class IndoorMapReq {

    // 室内地图id
    protected String indoorMapId;
    // 楼层
    protected Integer floor;
    // 地图基础数据信息的相关参数
    protected String mapInfoUpdate;
    // 样式信息的相关参数
    protected String styleUpdate;
    // 用于地图匹配的路网信息的相关参数
    protected String networkUpdate;
    // 瓦片地图的相关参数
    protected String tileMapInfoUpdate;
    // 要请求的数据类型
    protected String layerDataType;
    // 返回数据的语言
    protected Lang resLang;

    /**
     * No setter; entries are added through getVectorLayer().
     */
    protected List<VectorLayerInfo> vectorLayer;

    public String getIndoorMapId() {
        return indoorMapId;
    }

    public void setIndoorMapId(String value) {
        this.indoorMapId = value;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer value) {
        this.floor = value;
    }

    public String getMapInfoUpdate() {
        return mapInfoUpdate;
    }

    public void setMapInfoUpdate(String value) {
        this.mapInfoUpdate = value;
    }

    public String getStyleUpdate() {
        return styleUpdate;
    }

    public void setStyleUpdate(String value) {
        this.styleUpdate = value;
    }

    public String getNetworkUpdate() {
        return networkUpdate;
    }

    public void setNetworkUpdate(String value) {
        this.networkUpdate = value;
    }

    public String getTileMapInfoUpdate() {
        return tileMapInfoUpdate;
    }

    public void setTileMapInfoUpdate(String value) {
        this.tileMapInfoUpdate = value;
    }

    public String getLayerDataType() {
        return layerDataType;
    }

    public void setLayerDataType(String value) {
        this.layerDataType = value;
    }

    /**
     * Creates the list on first call, so an absent list and an empty one look the same.
     */
    public List<VectorLayerInfo> getVectorLayer() {
        if (vectorLayer == null) {
            vectorLayer = new ArrayList<>();
        }
        return vectorLayer;
    }

    public Lang getResLang() {
        return resLang;
    }

    public void setResLang(Lang value) {
        this.resLang = value;
    }

}
