package com.selnevio.protocol.freegis2;

/**
 * <p>Java class for SubGeocoding complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SubGeocoding">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="geojson" type="{http://www.w3.org/2001/XMLSchema}anyType"/>
 *         &lt;element name="page" type="{}Page"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class SubGeocoding {

    /**
     * Typed Object because the schema declares geojson as anyType. Callers must check the runtime
     * type before casting, and the value is null until set.
     */
    protected Object geojson;
    /**
     * page is held independently of geojson, so either one may be null while the other is set.
     */
    protected Page page;

    /**
     * Gets the value of the geojson property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getGeojson() {
        return geojson;
    }

    /**
     * Sets the value of the geojson property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setGeojson(Object value) {
        this.geojson = value;
    }

    /**
     * Gets the value of the page property.
     * 
     * @return
     *     possible object is
     *     {@link Page }
     *     
     */
    public Page getPage() {
        return page;
    }

    /**
     * Sets the value of the page property.
     * 
     * @param value
     *     allowed object is
     *     {@link Page }
     *     
     */
    public void setPage(Page value) {
        this.page = value;
    }

}
