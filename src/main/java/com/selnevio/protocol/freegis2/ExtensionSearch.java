package com.selnevio.protocol.freegis2;

public class ExtensionSearch {

	/**
	 * When sent through GISProtocol.getJson, this must hold JSON text as a String, which is then
	 * re-parsed into an object.
	 */
	protected Object geojson;
	protected Page page;

	/**
	 * @return Object
	 */
	public Object getGeojson() {
		return geojson;
	}

	/**
	 * @param geojson Object
	 */
	public void setGeojson(Object geojson) {
		this.geojson = geojson;
	}

	/**
	 * @return {@link Page}
	 */
	public Page getPage() {
		return page;
	}
	
	/**
	 * @param page {@link Page}
	 */
	public void setPage(Page page) {
		this.page = page;
	}
}
