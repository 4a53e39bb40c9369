package com.selnevio.protocol.freegis2;

/**
 * <p>Java class for SubGeocodingReq complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SubGeocodingReq">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="code" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="adminType" type="{}AdminType"/>
 *         &lt;element name="reqAdminType" type="{}AdminType"/>
 *         &lt;element name="resAdminType" type="{}AdminType"/>
 *         &lt;element name="selectFields" type="{}SelectFields"/>
 *         &lt;element name="crs" type="{}Crs"/>
 *         &lt;element name="page" type="{}Page"/>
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
public class SubGeocodingReq {

    /**
     * code is a plain string, and no format check is made on it here.
     */
    protected String code;
    /**
     * adminType, reqAdminType and resAdminType share the AdminType type but are stored and set
     * independently. Setting one never changes the others.
     */
    protected AdminType adminType;
    protected AdminType reqAdminType;
    protected AdminType resAdminType;
    /**
     * selectFields, crs and page are required in the schema yet start null, and no setter rejects
     * null.
     */
    protected SelectFields selectFields;
    protected Crs crs;
    protected Page page;
    /**
     * reqLang and resLang are independent fields, so the request language and the result language
     * can differ.
     */
    protected Lang reqLang;
    protected Lang resLang;

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * 填写某区域对应的adminCode，用于筛选该区域内到指点类型的子区域。例如围填430000在adminType上填det，则返回430000湖南省下的所有市。如果是430181，则返回增城区下所有街道。
     * 
     * 
     * @return
     *     possible object is
     *     {@link AdminType }
     *     
     */
    public AdminType getAdminType() {
        // Returns null until setAdminType is called. The schema requires the element, but nothing
        // here enforces it.
        return adminType;
    }

    /**
     * Sets the value of the adminType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdminType }
     *     
     */
    public void setAdminType(AdminType value) {
        this.adminType = value;
    }

    /**
     * Gets the value of the reqAdminType property.
     * 
     * @return
     *     possible object is
     *     {@link AdminType }
     *     
     */
    public AdminType getReqAdminType() {
        return reqAdminType;
    }

    /**
     * Sets the value of the reqAdminType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdminType }
     *     
     */
    public void setReqAdminType(AdminType value) {
        this.reqAdminType = value;
    }

    /**
     * Gets the value of the resAdminType property.
     * 
     * @return
     *     possible object is
     *     {@link AdminType }
     *     
     */
    public AdminType getResAdminType() {
        return resAdminType;
    }

    /**
     * Sets the value of the resAdminType property.
     * 
     * @param value
     *     allowed object is
     *     {@link AdminType }
     *     
     */
    public void setResAdminType(AdminType value) {
        this.resAdminType = value;
    }

    /**
     * Gets the value of the selectFields property.
     * 
     * @return
     *     possible object is
     *     {@link SelectFields }
     *     
     */
    public SelectFields getSelectFields() {
        return selectFields;
    }

    /**
     * Sets the value of the selectFields property.
     * 
     * @param value
     *     allowed object is
     *     {@link SelectFields }
     *     
     */
    public void setSelectFields(SelectFields value) {
        this.selectFields = value;
    }

    /**
     * Gets the value of the crs property.
     * 
     * @return
     *     possible object is
     *     {@link Crs }
     *     
     */
    public Crs getCrs() {
        return crs;
    }

    /**
     * Sets the value of the crs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Crs }
     *     
     */
    public void setCrs(Crs value) {
        this.crs = value;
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

    /**
     * 内部请求对象语言类型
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
     * 结果返回语言类型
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
