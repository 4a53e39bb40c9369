package com.selnevio.protocol.freegis2;

/**
 * <p>Java class for TileLayer complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TileLayer">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="desc" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="tilePatten" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="mbr" type="{}Mbr"/>
 *         &lt;element name="orix" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="oriy" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *         &lt;element name="projection" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="scaleInfos" type="{}ScaleInfos"/>
 *         &lt;element name="existArea" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TileLayer {

    /**
     * The schema requires every element except existArea. Only the reference-typed fields can
     * actually hold null here.
     */
    protected String name;
    protected String desc;
    /**
     * tilePatten is kept as an opaque string, and nothing here checks its content.
     */
    protected String tilePatten;
    protected String path;
    protected Mbr mbr;
    /**
     * orix and oriy are primitive doubles, so an unset origin reads as 0.0. That cannot be told
     * apart from a real origin at 0.0.
     */
    protected double orix;
    protected double oriy;
    protected String projection;
    protected ScaleInfos scaleInfos;
    /**
     * Optional in the schema. It is null when the element is absent.
     */
    protected String existArea;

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
     * Sets the value of the name property.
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
     * Sets the value of the desc property.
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
     * Gets the value of the tilePatten property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTilePatten() {
        return tilePatten;
    }

    /**
     * Sets the value of the tilePatten property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTilePatten(String value) {
        this.tilePatten = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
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
        // Returns the stored Mbr without copying, so changes made through it affect this layer.
        return mbr;
    }

    /**
     * Sets the value of the mbr property.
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
     * Gets the value of the orix property.
     * 
     */
    public double getOrix() {
        // Never null. Returns 0.0 if setOrix was never called.
        return orix;
    }

    /**
     * Sets the value of the orix property.
     * 
     */
    public void setOrix(double value) {
        this.orix = value;
    }

    /**
     * Gets the value of the oriy property.
     * 
     */
    public double getOriy() {
        return oriy;
    }

    /**
     * Sets the value of the oriy property.
     * 
     */
    public void setOriy(double value) {
        this.oriy = value;
    }

    /**
     * Gets the value of the projection property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProjection() {
        return projection;
    }

    /**
     * Sets the value of the projection property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProjection(String value) {
        this.projection = value;
    }

    /**
     * Gets the value of the scaleInfos property.
     * 
     * @return
     *     possible object is
     *     {@link ScaleInfos }
     *     
     */
    public ScaleInfos getScaleInfos() {
        return scaleInfos;
    }

    /**
     * Sets the value of the scaleInfos property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScaleInfos }
     *     
     */
    public void setScaleInfos(ScaleInfos value) {
        this.scaleInfos = value;
    }

    /**
     * Gets the value of the existArea property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExistArea() {
        return existArea;
    }

    /**
     * Sets the value of the existArea property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExistArea(String value) {
        this.existArea = value;
    }

}
