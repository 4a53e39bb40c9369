package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for WeightConstant complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="WeightConstant">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="constants" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="weights" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class WeightConstant {

    /**
     * constants and weights are two separate lists. Nothing here keeps them the same length or
     * pairs entry i of one with entry i of the other.
     */
    protected List<String> constants;
    protected List<String> weights;

    /**
     * Gets the value of the constants property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the constants property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConstants().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getConstants() {
        // Because of lazy creation, the getter never returns null, and an absent element reads as
        // an empty list.
        if (constants == null) {
            constants = new ArrayList<String>();
        }
        // This is a live list shared with this object. There is no setter, so replacing the
        // contents means clear() followed by addAll().
        return this.constants;
    }

    /**
     * Gets the value of the weights property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the weights property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWeights().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getWeights() {
        // Follows the same lazy rule as getConstants, but the two lists are created independently.
        // Filling one leaves the other empty.
        if (weights == null) {
            weights = new ArrayList<String>();
        }
        return this.weights;
    }

}
