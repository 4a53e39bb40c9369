package com.selnevio.protocol.freegis2;

public class Geocoding {

	/**
	 * Because this is declared as Object, Gson decodes a JSON object here into a map rather than a
	 * String, while GISProtocol.getJson needs a String.
	 */
	protected Object geojson;
	protected Page page;
	/**
	 * Both strings are optional and stay null unless they are set.
	 */
	protected String refineResult;
	protected String inputAddress;
	
	/**
	 * @return {@link Object}
	 */
	public Object getGeojson() {
		return geojson;
	}

	/**
	 * @param value
	 * geojson
	 */
	public void setGeojson(Object value) {
		this.geojson = value;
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
	 * @return {@link String}
	 */
	public String getRefineResult() {
		return refineResult;
	}
	
	/**
	 * @param value {@link String}
	 */
	public void setRefineResult(String value) {
		this.refineResult = value;
	}
	
	/**
	 * @return {@link String}
	 */
	public String getInputAddress() {
		return inputAddress;
	}
	
	/**
	 * @param value {@link String}
	 */
	public void setInputAddress(String value) {
		this.inputAddress = value;
	}
}
