package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * One import source: the files, their charset, coordinate system and ellipsoid, plus an optional
 * path, ArcSDE info name and where condition.
 */
public class Input {

    /**
     * Filled only through getFile(), which creates the list on first use.
     */
    protected List<String> file;
    // 文件编码
    protected String charset;
    /**
     * Null until set; no default system or ellipsoid is chosen here.
     */
    protected Geosystem geosystem;
    protected Geoellips geoellips;
    // 导入的路径
    protected String path;
    // 导入数据ArcSDE时所需字段
    protected String arcsdeinfoName;
    // 输入where条件
    protected String where;

    /**
     * Gets the value of the file property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside this object. This is why there is not a <CODE>set</CODE> method
     * for the file property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFile().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     * @return a reference to the live list.
     * 
     */
    public List<String> getFile() {
        if (file == null) {
            file = new ArrayList<>();
        }
        return this.file;
    }

    /**
     * 文件编码.
     * 
     */
    public String getCharset() {
        return charset;
    }

    /**
     * Sets the value of the charset property.
     * 
     */
    public void setCharset(String value) {
        this.charset = value;
    }

    public Geosystem getGeosystem() {
        return geosystem;
    }

    /**
     * Sets the value of the geosystem property.
     * 
     */
    public void setGeosystem(Geosystem value) {
        this.geosystem = value;
    }

    public Geoellips getGeoellips() {
        return geoellips;
    }

    /**
     * Sets the value of the geoellips property.
     * 
     */
    public void setGeoellips(Geoellips value) {
        this.geoellips = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getArcsdeinfoName() {
        return arcsdeinfoName;
    }

    public void setArcsdeinfoName(String value) {
        this.arcsdeinfoName = value;
    }

    /**
     * Returned as stored; nothing here parses or checks the condition.
     */
    public String getWhere() {
        return where;
    }

    public void setWhere(String value) {
        this.where = value;
    }

}
