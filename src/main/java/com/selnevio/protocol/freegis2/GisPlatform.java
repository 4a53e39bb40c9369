/*
 * Holds the whole platform configuration: storage, source-data conversion, styles, authority and
 * distribution as single objects, and each kind of service plus the map infos as lists. The single
 * objects have getters and setters and stay null until set. The lists have only getters, each
 * creating an empty ArrayList on its first call and returning that same list afterwards, so
 * callers fill them through calls such as getPoiService().add(...) and never get null back.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class GisPlatform {

    // umd引擎运行时所需的文件的存放位置
    protected Storage storage;

    // 源数据转换成umd数据所需的配置信息
    protected ShpToUmd shpToUmd;

    // 样式文件和其对应信息
    protected Styles styles;

    // 一个POI服务对应一个配置文件
    protected List<PoiService> poiService;

    // 地理编码服务配置
    protected List<GeocodingService> geocodingService;

    // 一种自定义扩展服务对应1个配置信息
    protected List<ExtensionService> extensionService;

    // 一个瓦片地图对应1个配置节点
    protected List<TileMapService> tileMapService;

    // 一个室内地图服务对应1个配置节点
    protected List<IndoorMapService> indoorMapService;

    // 一个室内地图导航服务对应1个配置信息
    protected List<IndoorRouteService> indoorRouteService;

    // 一个mapinfo对应一个配置信息
    protected List<MapInfo> mapInfo;

    // 授权相关配置
    protected Authority authority;

    // 程序分发相关配置
    protected Distribution distribution;

    public Storage getStorage() {
        return storage;
    }

    public void setStorage(Storage value) {
        this.storage = value;
    }

    public ShpToUmd getShpToUmd() {
        return shpToUmd;
    }

    public void setShpToUmd(ShpToUmd value) {
        this.shpToUmd = value;
    }

    public Styles getStyles() {
        return styles;
    }

    public void setStyles(Styles value) {
        this.styles = value;
    }

    /**
     * Lazy creation means a list that was never touched and one that was emptied look alike to
     * callers; both read as empty.
     */
    public List<PoiService> getPoiService() {
        if (poiService == null) {
            // Created once; later calls return this same object, so changes made through an
            // earlier reference stay visible.
            poiService = new ArrayList<>();
        }
        return poiService;
    }

    public List<GeocodingService> getGeocodingService() {
        if (geocodingService == null) {
            geocodingService = new ArrayList<>();
        }
        return geocodingService;
    }

    public List<ExtensionService> getExtensionService() {
        if (extensionService == null) {
            extensionService = new ArrayList<>();
        }
        return extensionService;
    }

    public List<TileMapService> getTileMapService() {
        if (tileMapService == null) {
            tileMapService = new ArrayList<>();
        }
        return tileMapService;
    }

    public List<IndoorMapService> getIndoorMapService() {
        if (indoorMapService == null) {
            indoorMapService = new ArrayList<>();
        }
        return indoorMapService;
    }

    public List<IndoorRouteService> getIndoorRouteService() {
        if (indoorRouteService == null) {
            indoorRouteService = new ArrayList<>();
        }
        return indoorRouteService;
    }

    /**
     * Same pattern as the service lists: the list cannot be replaced here, only cleared and
     * refilled through the returned reference.
     */
    public List<MapInfo> getMapInfo() {
        if (mapInfo == null) {
            mapInfo = new ArrayList<>();
        }
        return mapInfo;
    }

    /**
     * May return null, because no default Authority is made, unlike the list getters.
     */
    public Authority getAuthority() {
        return authority;
    }

    public void setAuthority(Authority value) {
        this.authority = value;
    }

    public Distribution getDistribution() {
        return distribution;
    }

    public void setDistribution(Distribution value) {
        this.distribution = value;
    }

}
