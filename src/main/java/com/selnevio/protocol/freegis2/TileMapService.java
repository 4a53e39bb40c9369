package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for TileMapService complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TileMapService">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="desc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="mbr" type="{}Mbr"/>
 *         &lt;element name="oriX" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="oriY" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="imageFormat" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="imageBit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tilePath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="dbPath" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="urlPath" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="imageWidth" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="imageHeight" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="mapInfoName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="fontSizeRatio" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;element name="pathMapping" type="{}PathMapping"/>
 *         &lt;element name="extensionPath" type="{}ExtensionPath" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="update" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TileMapService {

    /**
     * Reference fields start null. Only urlPath, mapInfoName, fontSizeRatio and extensionPath are
     * optional in the schema, but nothing here checks the required ones.
     */
    protected String name;
    protected String desc;
    protected Mbr mbr;
    /**
     * oriX and oriY are primitive doubles, so an unset origin reads as 0.0. That is
     * indistinguishable from a true origin at 0.0.
     */
    protected double oriX;
    protected double oriY;
    protected String imageFormat;
    /**
     * imageBit is stored as a string, not a number, and no parsing or range check happens here.
     */
    protected String imageBit;
    protected String tilePath;
    protected String dbPath;
    protected String urlPath;
    /**
     * imageWidth and imageHeight are primitive ints that default to 0, so a 0 may mean the value
     * was never set. No check rejects zero or negative sizes.
     */
    protected int imageWidth;
    protected int imageHeight;
    protected String mapInfoName;
    /**
     * A boxed Double because the element is optional, so null means absent. Unboxing
     * getFontSizeRatio() into a double without a null check throws NullPointerException.
     */
    protected Double fontSizeRatio;
    protected PathMapping pathMapping;
    /**
     * Null until getExtensionPath is first called. There is no setter.
     */
    protected List<ExtensionPath> extensionPath;
    protected String update;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * 切图服务名称
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the desc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 切图服务描述
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc(String value) {
        this.desc = value;
    }

    /**
     * Gets the value of the mbr property.
     * 
     * @return
     *     possible object is
     *     {@link Mbr }
     *     
     */
    public Mbr getMbr() {
        return mbr;
    }

    /**
     * 记录图层外包矩形
     * 
     * @param value
     *     allowed object is
     *     {@link Mbr }
     *     
     */
    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    /**
     * Gets the value of the oriX property.
     * 
     */
    public double getOriX() {
        return oriX;
    }

    /**
     * 记录切图原点X坐标
     * 
     */
    public void setOriX(double value) {
        // Stores exactly the given value. No range or projection check is applied.
        this.oriX = value;
    }

    /**
     * Gets the value of the oriY property.
     * 
     */
    public double getOriY() {
        return oriY;
    }

    /**
     * 记录切图原点Y坐标
     * 
     */
    public void setOriY(double value) {
        this.oriY = value;
    }

    /**
     * Gets the value of the imageFormat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageFormat() {
        return imageFormat;
    }

    /**
     * Sets the value of the imageFormat property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageFormat(String value) {
        this.imageFormat = value;
    }

    /**
     * Gets the value of the imageBit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getImageBit() {
        return imageBit;
    }

    /**
     * Sets the value of the imageBit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setImageBit(String value) {
        this.imageBit = value;
    }

    /**
     * Gets the value of the tilePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTilePath() {
        return tilePath;
    }

    /**
     * Sets the value of the tilePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTilePath(String value) {
        this.tilePath = value;
    }

    /**
     * Gets the value of the dbPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDbPath() {
        return dbPath;
    }

    /**
     * Sets the value of the dbPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDbPath(String value) {
        this.dbPath = value;
    }

    /**
     * Gets the value of the urlPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrlPath() {
        return urlPath;
    }

    /**
     * Sets the value of the urlPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrlPath(String value) {
        this.urlPath = value;
    }

    /**
     * Gets the value of the imageWidth property.
     * 
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Sets the value of the imageWidth property.
     * 
     */
    public void setImageWidth(int value) {
        // Any int is stored, including 0 and negative values.
        this.imageWidth = value;
    }

    /**
     * Gets the value of the imageHeight property.
     * 
     */
    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Sets the value of the imageHeight property.
     * 
     */
    public void setImageHeight(int value) {
        this.imageHeight = value;
    }

    /**
     * Gets the value of the mapInfoName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMapInfoName() {
        return mapInfoName;
    }

    /**
     * 切图作业信息文件名
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMapInfoName(String value) {
        this.mapInfoName = value;
    }

    /**
     * Gets the value of the fontSizeRatio property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public Double getFontSizeRatio() {
        return fontSizeRatio;
    }

    /**
     * Sets the value of the fontSizeRatio property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setFontSizeRatio(Double value) {
        // Null is accepted and marks the ratio as absent.
        this.fontSizeRatio = value;
    }

    /**
     * 记录地址映射关系
     * 
     * @return
     *     possible object is
     *     {@link PathMapping }
     *     
     */
    public PathMapping getPathMapping() {
        return pathMapping;
    }

    /**
     * Sets the value of the pathMapping property.
     * 
     * @param value
     *     allowed object is
     *     {@link PathMapping }
     *     
     */
    public void setPathMapping(PathMapping value) {
        this.pathMapping = value;
    }

    /**
     * Gets the value of the extensionPath property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the extensionPath property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExtensionPath().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExtensionPath }
     * 
     * 
     */
    public List<ExtensionPath> getExtensionPath() {
        // Lazy creation means callers get an empty list, never null, when there are no
        // extensionPath elements.
        if (extensionPath == null) {
            extensionPath = new ArrayList<ExtensionPath>();
        }
        // Returns the stored list itself, so changes made through it become part of this object.
        return this.extensionPath;
    }

    /**
     * Gets the value of the update property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdate() {
        return update;
    }

    /**
     * Sets the value of the update property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdate(String value) {
        this.update = value;
    }

}
