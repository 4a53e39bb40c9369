package com.selnevio.protocol.freegis2;

/**
 * GISProtocol.setJson decodes GEOCODING bodies into this class. Gson binds JSON keys to these
 * field names, so the expected key is "fulladdress" with a lowercase a.
 */
public class GeocodingReq {

	protected String fulladdress;
	/**
	 * The addressType and crs fields are optional, and a missing key leaves them null with no
	 * default substituted.
	 */
	protected AddressType addressType;
	protected SelectFields selectFields;
	protected Crs crs;
	protected Page page;
	/**
	 * The request and response languages are set independently. Either one may be null, and
	 * nothing here falls back from one to the other.
	 */
	protected Lang reqLang;
	protected Lang resLang;

	/**
	 * @return {@link String}
	 */
	public String getFulladdress() {
		return fulladdress;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link String}
	 */
	public void setFulladdress(String value) {
		this.fulladdress = value;
	}

	/**
	 * @return {@link AddressType}
	 */
	public AddressType getAddressType() {
		return addressType;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link AddressType}
	 */
	public void setAddressType(AddressType value) {
		this.addressType = value;
	}

	/**
	 * @return {@link SelectFields}
	 */
	public SelectFields getSelectFields() {
		return selectFields;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link SelectFields}
	 */
	public void setSelectFields(SelectFields value) {
		this.selectFields = value;
	}

	/**
	 * @return {@link Crs}
	 */
	public Crs getCrs() {
		return crs;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link Crs}
	 */
	public void setCrs(Crs value) {
		this.crs = value;
	}

	/**
	 * @return {@link Page}
	 */
	public Page getPage() {
		return page;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link Page}
	 */
	public void setPage(Page value) {
		this.page = value;
	}

	/**
	 * @return {@link Lang}
	 */
	public Lang getReqLang() {
		return reqLang;
	}
	
	/**
	 * @param value
	 *      allowed object is
	 *      {@link Lang}
	 */
	public void setReqLang(Lang value) {
		this.reqLang = value;
	}
	
	/**
	 * @return {@link Lang}
	 */
	public Lang getResLang() {
		return resLang;
	}
	
	/**
	 * @param value
	 *      allowed object is
	 *      {@link Lang}
	 */
	public void setResLang(Lang value) {
		this.resLang = value;
	}
	
}
