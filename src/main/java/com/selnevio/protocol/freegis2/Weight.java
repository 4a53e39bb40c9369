package com.selnevio.protocol.freegis2;

/**
 * <p>Java class for Weight complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Weight">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="weightFactor" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="weight" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class Weight {

    /**
     * The schema types are int and double, but these fields are boxed, so both can be null.
     * Unboxing a null getter result into int or double throws NullPointerException.
     */
    protected Integer weightFactor;
    protected Double weight;

    /**
     * Gets the value of the weightFactor property.
     * 
     */
    public Integer getWeightFactor() {
        // Returns null until setWeightFactor is called.
        return weightFactor;
    }

    /**
     * Sets the value of the weightFactor property.
     * 
     */
    public void setWeightFactor(Integer value) {
        this.weightFactor = value;
    }

    /**
     * Gets the value of the weight property.
     * 
     */
    public Double getWeight() {
        return weight;
    }

    /**
     * Sets the value of the weight property.
     * 
     */
    public void setWeight(Double value) {
        this.weight = value;
    }

}
