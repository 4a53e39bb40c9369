package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for Storage complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Storage">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice>
 *           &lt;element name="sourceData" type="{}SourceData"/>
 *           &lt;element name="umd" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *           &lt;element name="key" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *           &lt;element name="staticsLog" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *           &lt;element name="sdk" type="{}Sdk"/>
 *           &lt;element name="realTimeUmd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *           &lt;element name="font" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *           &lt;element name="logInfo" type="{}LogInfo"/>
 *           &lt;element name="symbol" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *           &lt;element name="symbolInfo" type="{}SymbolInfo" maxOccurs="unbounded" minOccurs="0"/>
 *           &lt;element name="tileImage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;/choice>
 *         &lt;element name="path" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="temp" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public class Storage {

    /**
     * The schema puts these eleven elements in a choice, but each one has its own field and no
     * setter clears the others. Any number of them can therefore be non-null at once, and nothing
     * here records which one was chosen.
     */
    protected SourceData sourceData;
    protected String umd;
    /**
     * key and realTimeUmd are optional in the schema. Like every reference field here, they stay
     * null until set.
     */
    protected String key;
    protected String staticsLog;
    protected Sdk sdk;
    protected String realTimeUmd;
    protected String font;
    protected LogInfo logInfo;
    protected String symbol;
    /**
     * Stays null until getSymbolInfo is first called. After that it holds the list the getter
     * hands out.
     */
    protected List<SymbolInfo> symbolInfo;
    protected String tileImage;
    /**
     * path is optional in the schema and may be null. temp sits outside the choice, so the schema
     * expects it next to whichever choice element is present.
     */
    protected String path;
    protected String temp;

    /**
     * Gets the value of the sourceData property.
     * 
     * @return
     *     possible object is
     *     {@link SourceData }
     *     
     */
    public SourceData getSourceData() {
        return sourceData;
    }

    /**
     * Sets the value of the sourceData property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceData }
     *     
     */
    public void setSourceData(SourceData value) {
        // Stores the reference without copying, so later changes made to that SourceData object
        // are visible through this Storage.
        this.sourceData = value;
    }

    /**
     * Gets the value of the umd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUmd() {
        return umd;
    }

    /**
     * Sets the value of the umd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUmd(String value) {
        this.umd = value;
    }

    /**
     * Gets the value of the key property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKey() {
        return key;
    }

    /**
     * Sets the value of the key property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKey(String value) {
        this.key = value;
    }

    /**
     * Gets the value of the staticsLog property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStaticsLog() {
        return staticsLog;
    }

    /**
     * Sets the value of the staticsLog property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStaticsLog(String value) {
        this.staticsLog = value;
    }

    /**
     * Gets the value of the sdk property.
     * 
     * @return
     *     possible object is
     *     {@link Sdk }
     *     
     */
    public Sdk getSdk() {
        return sdk;
    }

    /**
     * Sets the value of the sdk property.
     * 
     * @param value
     *     allowed object is
     *     {@link Sdk }
     *     
     */
    public void setSdk(Sdk value) {
        this.sdk = value;
    }

    /**
     * Gets the value of the realTimeUmd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRealTimeUmd() {
        return realTimeUmd;
    }

    /**
     * Sets the value of the realTimeUmd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRealTimeUmd(String value) {
        this.realTimeUmd = value;
    }

    /**
     * Gets the value of the font property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFont() {
        return font;
    }

    /**
     * Sets the value of the font property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFont(String value) {
        this.font = value;
    }

    /**
     * Gets the value of the logInfo property.
     * 
     * @return
     *     possible object is
     *     {@link LogInfo }
     *     
     */
    public LogInfo getLogInfo() {
        return logInfo;
    }

    /**
     * Sets the value of the logInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link LogInfo }
     *     
     */
    public void setLogInfo(LogInfo value) {
        this.logInfo = value;
    }

    /**
     * Gets the value of the symbol property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * Sets the value of the symbol property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSymbol(String value) {
        this.symbol = value;
    }

    /**
     * Gets the value of the symbolInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the symbolInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSymbolInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SymbolInfo }
     * 
     * 
     */
    public List<SymbolInfo> getSymbolInfo() {
        // Because the list is created on first access, the getter never returns null. An absent
        // symbolInfo element reads the same as an empty list.
        if (symbolInfo == null) {
            symbolInfo = new ArrayList<SymbolInfo>();
        }
        // Every call returns the same list instance, so add, remove and clear on it change this
        // object directly. There is no setter, so replacing the contents means clear() followed by
        // addAll().
        return this.symbolInfo;
    }

    /**
     * Gets the value of the tileImage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTileImage() {
        return tileImage;
    }

    /**
     * Sets the value of the tileImage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTileImage(String value) {
        this.tileImage = value;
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
     * Plain assignment. Passing null stores null and leaves path absent.
     */
    public void setPath(String value){
    	this.path=value;
    }
    /**
     * Gets the value of the temp property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTemp() {
        return temp;
    }

    /**
     * Sets the value of the temp property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTemp(String value) {
        this.temp = value;
    }

}
