/*
 * Describes one image layer: its extent, file name, a coordinate string, and which projection
 * system and ellipsoid its coordinates use, the last two held as enum constants.
 */
package com.selnevio.protocol.freegis2;

public class ImageLayer {

    // 图层坐标范围
    protected Mbr mbr;
    // 文件名
    protected String fileName;
    // 图层文件坐标字符串
    protected String coord;
    // 地理坐标系统类型:wtm-通用高斯投影系统;etm-东北高斯投影系统;mtm-蒙古高斯投影系统;utm-UTM投影系统;longitudeLatitude-经纬度;longitudeLatitude_3600-经纬度(小数)
    protected Geosystem geosystem;
    // 地理坐标系统ellipsoid:bessel1984-贝塞尔椭球;grs80-GRS椭球;wgs84-WGS椭球
    protected Geoellips geoellips;

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getCoord() {
        return coord;
    }

    public void setCoord(String value) {
        this.coord = value;
    }

    public Geosystem getGeosystem() {
        return geosystem;
    }

    /**
     * Stored as given, null included; nothing here checks it against coord or the ellipsoid.
     */
    public void setGeosystem(Geosystem value) {
        this.geosystem = value;
    }

    public Geoellips getGeoellips() {
        return geoellips;
    }

    /**
     * Geoellips.value() gives the text form, e.g. "wgs84" for WGS_84.
     */
    public void setGeoellips(Geoellips value) {
        this.geoellips = value;
    }

}
