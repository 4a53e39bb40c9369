package com.selnevio.protocol.freegis2;

/**
 * <p>
 * deleteStatus complex type에 대한 Java 클래스입니다.
 * 
 * <p>
 * 다음 스키마 단편이 이 클래스에 포함되는 필요한 내용을 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="deleteStatus">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="layerName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="result" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

public class DeleteStatus {

	/**
	 * The schema requires this, but nothing checks it here, so it may be null after decoding.
	 */
	protected String layerName;
	/**
	 * This is a primitive, so a missing result key decodes as false and cannot be told apart from
	 * an explicit false.
	 */
	protected boolean result;
	
	/**
	 * layerName 속성에 대한 값을 가져옵니다.
	 * 
	 * @return possible object is
	 *         {@link String }
	 *         
	 */
	public String getLayerName() {
		return layerName;
	}

	/**
	 * layerName 속성에 대한 값을 설정합니다.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setLayerName(String value) {
		this.layerName = value;
	}

	/**
	 * result 속성에 대한 값을 가져옵니다.
	 * 
	 */
	public boolean isResult() {
		return result;
	}

	/**
	 * result 속성에 대한 값을 설정합니다.
	 * 
	 */
	public void setResult(boolean value) {
		this.result = value;
	}

}
