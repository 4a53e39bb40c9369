/*
 * Carries one geojson value of any type under the key geojson.
 */
package com.selnevio.protocol.freegis2;

public class ExtensionGeo {
	
	protected Object geojson;

	public Object getGeojson() {
		return geojson;
	}

	public void setGeojson(Object geojson) {
		this.geojson = geojson;
	}
}
