package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for TileMapInfos complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TileMapInfos">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="tileMapInfo" type="{}TileMapInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class TileMapInfos {

    /**
     * Null until getTileMapInfo is first called. A TileMapInfos with no entries and one whose list
     * was never touched read the same through the getter.
     */
    protected List<TileMapInfo> tileMapInfo;

    /**
     * Gets the value of the tileMapInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tileMapInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTileMapInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TileMapInfo }
     * 
     * 
     */
    public List<TileMapInfo> getTileMapInfo() {
        // Lazy creation guarantees a non-null, mutable list.
        if (tileMapInfo == null) {
            tileMapInfo = new ArrayList<TileMapInfo>();
        }
        // The returned list is the stored one, so edits made to it apply to this object.
        return this.tileMapInfo;
    }

}
