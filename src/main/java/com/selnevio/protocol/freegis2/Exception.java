package com.selnevio.protocol.freegis2;

/**
 * <p>
 * exceptionType complex type에 대한 Java 클래스입니다.
 * 
 * <p>
 * 다음 스키마 단편이 이 클래스에 포함되는 필요한 내용을 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="exceptionType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
public enum Exception {

	/**
	 * Because it is declared in this package, this enum shadows java.lang.Exception for every
	 * unqualified use of Exception in com.selnevio.protocol.freegis2.
	 */
	FEATURE("feature"),
	POLYLINE("polyline"),
	PROPERTY("property");

	private final String value;

	private Exception(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * A null argument throws NullPointerException.
	 */
	public static Exception fromValue(String v) {
		for (Exception c : Exception.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v.toString());
	}

}
