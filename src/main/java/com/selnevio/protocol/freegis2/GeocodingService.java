/*
 * Holds one geocoding result returned for a GeocodingReq: a set of area names, a parallel set of
 * code names, two address lists and a few single string values. Gson reads and writes every field
 * under its own field name, so a key missing from the JSON leaves that field null. Only the two
 * lists are built lazily and have no setter.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * Geocoding Request {@link GeocodingReq}에 대한 Service Response 스키마.
 * 
 */

public class GeocodingService {

	/**
	 * The area-name fields and the code-name fields are independent strings; nothing in this class
	 * ties a name to its code, so setting one leaves the other as it was.
	 */
	protected String sidoAreaName;
	protected String sigunguAreaName;
	protected String guAreaName;
	protected String liAreaName;
	protected String hdongAreaName;
	protected String ldongAreaName;
	protected String roadAreaName;
	
	protected String sidoCodeName;
	protected String sigunguCodeName;
	protected String guCodeName;
	protected String hdongCodeName;
	protected String ldongCodeName;
	protected String roadCodeName;
	
	protected String liCodeName;
	protected String dongMatch;
	/**
	 * Lists stay null until a getter runs or Gson fills them from a JSON array; Gson omits null
	 * fields by default, so a list is written as [] only after its getter has been called.
	 */
	protected List<OldAddress> oldAddress;
	protected List<NewAddress> newAddress;
	protected String oldNewAddress;
	protected String postCodeName;

	public String getSidoAreaName() {
		return sidoAreaName;
	}
	
	public void setSidoAreaName(String sidoAreaName) {
		this.sidoAreaName = sidoAreaName;
	}
	
	public String getSigunguAreaName() {
		return sigunguAreaName;
	}
	
	public void setSigunguAreaName(String sigunguAreaName) {
		this.sigunguAreaName = sigunguAreaName;
	}
	
	public String getGuAreaName() {
		return guAreaName;
	}
	
	public void setGuAreaName(String guAreaName) {
		this.guAreaName = guAreaName;
	}
	
	public String getLiAreaName() {
		return liAreaName;
	}
	
	public void setLiAreaName(String liAreaName) {
		this.liAreaName = liAreaName;
	}
	
	public String getHdongAreaName() {
		return hdongAreaName;
	}
	
	public void setHdongAreaName(String hdongAreaName) {
		this.hdongAreaName = hdongAreaName;
	}
	
	public String getLdongAreaName() {
		return ldongAreaName;
	}
	
	public void setLdongAreaName(String ldongAreaName) {
		this.ldongAreaName = ldongAreaName;
	}
	
	public String getRoadAreaName() {
		return roadAreaName;
	}
	
	public void setRoadAreaName(String roadAreaName) {
		this.roadAreaName = roadAreaName;
	}
	
	public String getSidoCodeName() {
		return sidoCodeName;
	}
	
	public void setSidoCodeName(String sidoCodeName) {
		this.sidoCodeName = sidoCodeName;
	}
	
	public String getSigunguCodeName() {
		return sigunguCodeName;
	}
	
	public void setSigunguCodeName(String sigunguCodeName) {
		this.sigunguCodeName = sigunguCodeName;
	}
	
	public String getGuCodeName() {
		return guCodeName;
	}
	
	public void setGuCodeName(String guCodeName) {
		this.guCodeName = guCodeName;
	}
	
	public String getHdongCodeName() {
		return hdongCodeName;
	}
	
	public void setHdongCodeName(String hdongCodeName) {
		this.hdongCodeName = hdongCodeName;
	}
	
	public String getLdongCodeName() {
		return ldongCodeName;
	}
	
	public void setLdongCodeName(String ldongCodeName) {
		this.ldongCodeName = ldongCodeName;
	}
	
	public String getRoadCodeName() {
		return roadCodeName;
	}
	
	public void setRoadCodeName(String roadCodeName) {
		this.roadCodeName = roadCodeName;
	}
	
	public String getLiCodeName() {
		return liCodeName;
	}
	
	public void setLiCodeName(String liCodeName) {
		this.liCodeName = liCodeName;
	}
	
	public String getDongMatch() {
		return dongMatch;
	}
	
	public void setDongMatch(String dongMatch) {
		this.dongMatch = dongMatch;
	}
	
	/**
	 * Returns the live list and creates it on first call. Callers add results to it directly
	 * because there is no setter. An empty response still yields an empty list rather than null.
	 */
	public List<OldAddress> getOldAddress() {
		if (oldAddress == null) {
			oldAddress = new ArrayList<OldAddress>();
		}
		return this.oldAddress;
	}

	/**
	 * Works like getOldAddress for the new-address list; the two lists are independent and may
	 * differ in length.
	 */
	public List<NewAddress> getNewAddress() {
		if (newAddress == null) {
			newAddress = new ArrayList<NewAddress>();
		}
		return this.newAddress;
	}
	
	public String getOldNewAddress() {
		return oldNewAddress;
	}
	
	public void setOldNewAddress(String oldNewAddress) {
		this.oldNewAddress = oldNewAddress;
	}
	
	public String getPostCodeName() {
		return postCodeName;
	}
	
	public void setPostCodeName(String postCodeName) {
		this.postCodeName = postCodeName;
	}
	
}
