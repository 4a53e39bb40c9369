package com.selnevio.protocol.freegis2;

/**
 * <p>
 * geoType complex type에 대한 Java 클래스입니다.
 * 
 * <p>
 * 다음 스키마 단편이 이 클래스에 포함되는 필요한 내용을 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="geoType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

public enum GeoType {

	CENTER("center"),
	EMPTY("empty"),
	ENVELOPE("envelope"),
	ORIGIN("origin");

	private final String value;

	private GeoType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The lookup is case-sensitive on the lowercase wire value. Unknown strings throw
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static GeoType fromValue(String v) {
		for (GeoType c : GeoType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v.toString());
	}

}
