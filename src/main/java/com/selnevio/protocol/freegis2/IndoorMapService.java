/*
 * Configures one indoor map service: name, description and extent, the names of the map info and
 * tile map info it uses, the field names for floor and primary key, relative paths to vector data
 * and floor plans, and a few further strings. It refers to other configuration entries only by
 * name and holds no links to those objects. Every field starts null, and each setter stores its
 * value as given.
 */
package com.selnevio.protocol.freegis2;

public class IndoorMapService {

    // 服务名称
    protected String name;

    // 描述信息
    protected String desc;

    // 绝对范围的坐标
    protected Mbr mbr;

    // 对应的mapinfo的名称
    protected String mapInfoName;

    // 瓦片图名
    protected String tileMapInfoName;

    // 记录楼层的字段
    protected String floorFieldName;

    // 主键字段名
    protected String idFieldName;

    // umd数据相对路径
    protected String vectorPath;

    // 楼层平面图相对路径
    protected String imagePath;

    // 引用的BuildInfoUmd的名称
    protected String buildInfoUmdName;

    // 更新信息
    protected String update;

    // URL路径
    protected String urlPath;

    // 特殊属性值主键UF_ID
    protected String specialUfid;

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

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    public String getMapInfoName() {
        return mapInfoName;
    }

    public void setMapInfoName(String value) {
        this.mapInfoName = value;
    }

    public String getTileMapInfoName() {
        return tileMapInfoName;
    }

    public void setTileMapInfoName(String value) {
        this.tileMapInfoName = value;
    }

    public String getIdFieldName() {
        return idFieldName;
    }

    public void setIdFieldName(String value) {
        this.idFieldName = value;
    }

    public String getFloorFieldName() {
        return floorFieldName;
    }

    public void setFloorFieldName(String value) {
        this.floorFieldName = value;
    }

    public String getVectorPath() {
        return vectorPath;
    }

    public void setVectorPath(String value) {
        this.vectorPath = value;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String value) {
        this.imagePath = value;
    }

    public String getBuildInfoUmdName() {
        return buildInfoUmdName;
    }

    public void setBuildInfoUmdName(String value) {
        this.buildInfoUmdName = value;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String value) {
        this.update = value;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String value) {
        this.urlPath = value;
    }

    /**
     * Stored as a plain string with no format check.
     */
    public String getSpecialUfid() {
        return specialUfid;
    }

    public void setSpecialUfid(String value) {
        this.specialUfid = value;
    }

}
