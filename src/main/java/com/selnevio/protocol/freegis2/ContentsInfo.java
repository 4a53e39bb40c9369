package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * contentInfo complex type에 대한 Java 클래스입니다.
 * 
 * <p>
 * 다음 스키마 단편이 이 클래스에 포함되는 필요한 내용을 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="contentInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="geometryType" type="{}geometryType" minOccurs="0"/>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="umdName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="desc" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="fieldInfo" type="{}fieldInfo" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */

public class ContentsInfo {

	/**
	 * Only name is required by the schema above, but nothing here enforces it, so name can still
	 * be null after decoding.
	 */
	protected String name;
	protected String umdName;
	protected String desc;
	/**
	 * There is no setter for this list. Callers fill it through getFieldInfo, and Gson assigns the
	 * field directly when decoding.
	 */
	protected List<FieldInfo> fieldInfo;
	/**
	 * This is optional in the schema and stays null unless it is set.
	 */
	protected GeometryType geometryType;
	
	/**
	 * name 속성에 대한 값을 가져옵니다.
	 * 
	 * @return possible object is
	 *         {@link String }
	 *         
	 */
	public String getName() {
		return name;
	}

	/**
	 * name 속성에 대한 값을 설정합니다.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * umdName 속성에 대한 값을 가져옵니다.
	 * 
	 * @return possible object is
	 *         {@link String }
	 *         
	 */
	public String getUmdName() {
		return umdName;
	}

	/**
	 * umdName 속성에 대한 값을 설정합니다.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setUmdName(String value) {
		this.umdName = value;
	}

	/**
	 * desc 속성에 대한 값을 가져옵니다.
	 * 
	 * @return possible object is
	 *         {@link String }
	 *         
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * desc 속성에 대한 값을 설정합니다.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDesc(String value) {
		this.desc = value;
	}

	/**
	 * fieldInfo 속성에 대한 값을 가져옵니다.
	 * 
	 * <p>
	 * 이 메서드는 실제 JAXB 객체를 반환하는 라이브 리스트를 되돌립니다.
	 * 이 때문에 이 때문에 Java 코드 변경사항을 원래의 JAXB 객체에 컨텍스트에 따라 반영할 수 있습니다.
	 * <p>
	 * 예를 들어, 속성의 명명된 &#064;Name.get() 메서드에 대한 콘텐츠 목록을 수정하려면
	 * 다음을 수행하기만 하면 됩니다.
	 * <pre>
	 *    get&#064;Name().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link FieldInfo }
	 * 
	 * 
	 */
	public List<FieldInfo> getFieldInfo() {
		// The list is created on first access, so this getter never returns null. A missing or
		// explicit null list in decoded JSON reads back as empty.
		if (fieldInfo == null) {
			fieldInfo = new ArrayList<FieldInfo>();
		}
		return this.fieldInfo;
	}

	/**
	 * @return possible object is
	 *         {@link GeometryType }
	 *         
	 */
	public GeometryType getGeometryType() {
		return geometryType;
	}

	/**
	 * @param geometryType {@link GeometryType}
	 */
	public void setGeometryType(GeometryType geometryType) {
		this.geometryType = geometryType;
	}

}
