package com.selnevio.protocol.freegis2;

/**
 * <p>
 * formatType에 대한 Java 클래스입니다.
 * 
 * <p>
 * 다음 스키마 단편이 이 클래스에 포함되는 필요한 내용을 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="formatType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public enum FormatType {

	JSON("json"),
	KML("kml"),
	SHAPE("shape"),
	XML("xml");

	private final String value;

	private FormatType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * This matches the lowercase wire value exactly, so "JSON" is rejected with
	 * IllegalArgumentException. A null argument throws NullPointerException.
	 */
	public static FormatType fromValue(String v) {
		for (FormatType c : FormatType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v.toString());
	}

}
