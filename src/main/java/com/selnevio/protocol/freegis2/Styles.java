package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for Styles complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Styles">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="update" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="polygonStyle" type="{}PolygonStyle" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="polylineStyle" type="{}PolylineStyle" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="pointStyle" type="{}PointStyle" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="resource" type="{}Resource"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class Styles {
	/**
	 * name and update are required by the schema, but nothing here checks them, and both start
	 * null.
	 */
	protected String name;
    protected String update;

    /**
     * The three style lists have no setters. Each is created lazily by its getter and is filled
     * through the list that getter returns.
     */
    protected List<PolygonStyle> polygonStyle;
    protected List<PolylineStyle> polylineStyle;
    protected List<PointStyle> pointStyle;
    protected Resource resource;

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
     * 获取样式更新标识，用于标注该样式内容是否变更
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
     * 设置样式更新标识，用于标注该样式内容是否变更  
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdate(String value) {
        this.update = value;
    }

    /**
     * Gets the value of the polygonStyle property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the polygonStyle property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPolygonStyle().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PolygonStyle }
     * 
     * 
     */
    public List<PolygonStyle> getPolygonStyle() {
        // The first access replaces null with an empty ArrayList. Callers never need a null check,
        // and a Styles with no polygonStyle elements yields an empty list.
        if (polygonStyle == null) {
            polygonStyle = new ArrayList<PolygonStyle>();
        }
        // Returns the stored instance itself, not a copy.
        return this.polygonStyle;
    }

    /**
     * Gets the value of the polylineStyle property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the polylineStyle property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPolylineStyle().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PolylineStyle }
     * 
     * 
     */
    public List<PolylineStyle> getPolylineStyle() {
        if (polylineStyle == null) {
            polylineStyle = new ArrayList<PolylineStyle>();
        }
        return this.polylineStyle;
    }

    /**
     * Gets the value of the pointStyle property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pointStyle property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPointStyle().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PointStyle }
     * 
     * 
     */
    public List<PointStyle> getPointStyle() {
        if (pointStyle == null) {
            pointStyle = new ArrayList<PointStyle>();
        }
        return this.pointStyle;
    }

    /**
     * resource is required by the schema, yet this getter returns null until setResource is
     * called.
     */
    public Resource getResource() {
		return resource;
	}

	/**
	 * Stores the given reference as is. Passing null clears it.
	 */
	public void setResource(Resource resource) {
		this.resource = resource;
	}

}
