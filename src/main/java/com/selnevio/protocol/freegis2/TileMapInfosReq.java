package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for TileMapInfosReq complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TileMapInfosReq">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tileMapInfoName" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="reqLang" type="{}Lang"/>
 *         &lt;element name="resLang" type="{}Lang"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TileMapInfosReq {

    /**
     * Holds zero or more names. It stays null until the getter runs, and duplicate names are kept
     * because it is a plain ArrayList.
     */
    protected List<String> tileMapInfoName;
    /**
     * reqLang and resLang are independent fields. Both are required by the schema yet start null.
     */
    protected Lang reqLang;
    protected Lang resLang;

    /**
     * Gets the value of the tileMapInfoName property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tileMapInfoName property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTileMapInfoName().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getTileMapInfoName() {
        // The first call creates an empty list, so an unset name list and an empty one look the
        // same to callers.
        if (tileMapInfoName == null) {
            tileMapInfoName = new ArrayList<String>();
        }
        // This is a live list with no setter, so names are added through it.
        return this.tileMapInfoName;
    }

    /**
     * Gets the value of the reqLang property.
     * 
     * @return
     *     possible object is
     *     {@link Lang }
     *     
     */
    public Lang getReqLang() {
        return reqLang;
    }

    /**
     * Sets the value of the reqLang property.
     * 
     * @param value
     *     allowed object is
     *     {@link Lang }
     *     
     */
    public void setReqLang(Lang value) {
        this.reqLang = value;
    }

    /**
     * Gets the value of the resLang property.
     * 
     * @return
     *     possible object is
     *     {@link Lang }
     *     
     */
    public Lang getResLang() {
        return resLang;
    }

    /**
     * Sets the value of the resLang property.
     * 
     * @param value
     *     allowed object is
     *     {@link Lang }
     *     
     */
    public void setResLang(Lang value) {
        this.resLang = value;
    }

}
