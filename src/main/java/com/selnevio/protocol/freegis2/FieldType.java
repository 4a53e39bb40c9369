package com.selnevio.protocol.freegis2;

/**
 * <p>
 * fieldType complex type에 대한 Java 클래스입니다.
 * 
 * <p>
 * 다음 스키마 단편이 이 클래스에 포함되는 필요한 내용을 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="fieldType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

public enum FieldType {

	CLOB("CLOB"),
	DATE("DATE"),
	/**
	 * The wire value drops the underscore, so fromValue("FLOAT32") finds this constant while
	 * valueOf("FLOAT32") would fail.
	 */
	FLOAT_32("FLOAT32"),
	FLOAT_64("FLOAT64"),
	INT_16("INT16"),
	INT_32("INT32"),
	INT_64("INT64"),
	NCLOB("NCLOB"),
	NSTRING("NSTRING"),
	STRING("STRING");

	private final String value;

	private FieldType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * The match on the wire value is exact and case-sensitive. An unknown value throws
	 * IllegalArgumentException, and null throws NullPointerException.
	 */
	public static FieldType fromValue(String v) {
		for (FieldType c : FieldType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v.toString());
	}

}
