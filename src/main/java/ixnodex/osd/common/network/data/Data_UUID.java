/*
 * Holds 22 string fields of one record and moves them across Android Parcels. Values arrive
 * through the full constructor, the setters or a Parcel. clear() resets every field to the empty
 * string so the object can be reused. writeToParcel and readFromParcel handle the fields in one
 * fixed order, and the Parcel constructor and CREATOR both unmarshal through readFromParcel, so
 * those two methods must list the fields identically. getBssidList splits the bssid field into
 * separate entries.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Data_UUID implements Parcelable, IParserData {

	public final static String GUBUN=",";
	private String comNum;
	private String uuid;
	private String comName;
	private String comNameCn;
	private String comBizNum;
	private String lat;
	private String lng;
	private String regDate;
	private String radius;
	private String defaultFloor;
	private String mapId;
	private String bssid;
	private String defaultCom;
	private String movingSpeed;
	private String excludeMeter;
	private String soleRessi;
	private String beaconCount;
	private String sigMax;
	private String sigMaxNum;
	private String masterComCode;
	private String branchIn;
	private String branchOut;
	
	/**
	 * Rebuilds an instance from a Parcel written by writeToParcel, taking every field value from
	 * readFromParcel in the order it was written.
	 */
	public Data_UUID(Parcel src) {
		this.readFromParcel(src);
	}
	/**
	 * Takes the fields in the same order as the Parcel layout and stores each one through its
	 * setter without checks, so null or empty arguments are kept as given.
	 */
	public Data_UUID(String comNum,String uuid,String comName,String comNameCn,String comBizNum,String lat,
			String lng,String regDate,String radius,String defaultFloor,String mapId,
			String bssid,String defaultCom,String movingSpeed,String excludeMeter,
			String soleRessi,String beaconCount,String sigMax,String sigMaxNum,String masterComCode,
			String branchIn,String branchOut) {
		
		this.setComNum(comNum);
		this.setUuid(uuid);
		this.setComName(comName);
		this.setComNameCn(comNameCn);
		this.setComBizNum(comBizNum);
		this.setLat(lat);
		this.setLng(lng);
		this.setRegDate(regDate);
		this.setRadius(radius);
		this.setDefaultFloor(defaultFloor);
		this.setMapId(mapId);
		this.setBssid(bssid);
		this.setDefaultCom(defaultCom);
		this.setMovingSpeed(movingSpeed);
		this.setExcludeMeter(excludeMeter);
		this.setSoleRessi(soleRessi);
		this.setBeaconCount(beaconCount);
		this.setSigMax(sigMax);
		this.setSigMaxNum(sigMaxNum);
		this.setMasterComCode(masterComCode);
		this.setBranchIn(branchIn);
		this.setBranchOut(branchOut);
	}
	
	/**
	 * Leaves every field null until a setter, clear() or readFromParcel fills it; until then
	 * toString prints "null" for each field, and getBssidList needs bssid to be set first.
	 */
	public Data_UUID() {

	}
	
	/**
	 * Sets every field to the empty string rather than null, so after clearing, toString prints
	 * blank values and getBssidList returns a one-element list holding "".
	 */
	@Override
	public void clear() {
		this.setComNum("");
		this.setUuid("");
		this.setComName("");
		this.setComNameCn("");
		this.setComBizNum("");
		this.setLat("");
		this.setLng("");
		this.setRegDate("");
		this.setRadius("");
		this.setDefaultFloor("");
		this.setMapId("");
		this.setBssid("");
		this.setDefaultCom("");
		this.setMovingSpeed("");
		this.setExcludeMeter("");
		this.setSoleRessi("");
		this.setBeaconCount("");
		this.setSigMax("");
		this.setSigMaxNum("");
		this.setMasterComCode("");
		this.setBranchIn("");
		this.setBranchOut("");
	}

	public String getBeaconCount() {
		return beaconCount;
	}

	public String getBranchIn() {
		return branchIn;
	}

	public String getBranchOut() {
		return branchOut;
	}

	public String getBssid() {
		return bssid;
	}
	
	// bssid holds several entries separated by '^'
	public List<String> getBssidList(){
		List<String> list = new ArrayList<>();
		// Escapes the caret because an unescaped ^ is an anchor in a regular expression. For
		// example "a^b^c" gives a, b and c; trailing empty pieces are dropped, so "a^b^" gives a
		// and b, while an empty bssid gives a single "".
		String[] bss=this.bssid.split("\\^");
		
		// Copies the pieces into a new modifiable list on each call, so callers can change the
		// list without touching bssid.
		for (int i = 0; i < bss.length; i++) {
			list.add(bss[i]);
		}
		return list;
	}

	public String getComBizNum() {
		return comBizNum;
	}

	public String getComName() {
		return comName;
	}

	public String getComNameCn() {
		return comNameCn;
	}

	public String getComNum() {
		return comNum;
	}

	public String getDefaultCom() {
		return defaultCom;
	}

	public String getDefaultFloor() {
		return defaultFloor;
	}

	public String getExcludeMeter() {
		return excludeMeter;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getMapId() {
		return mapId;
	}

	public String getMasterComCode() {
		return masterComCode;
	}

	public String getMovingSpeed() {
		return movingSpeed;
	}

	public String getRadius() {
		return radius;
	}

	public String getRegDate() {
		return regDate;
	}

	public String getSigMax() {
		return sigMax;
	}

	public String getSigMaxNum() {
		return sigMaxNum;
	}

	public String getSoleRessi() {
		return soleRessi;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Reads the 22 strings in exactly the order writeToParcel writes them. The Parcel carries no
	 * field names, so adding, removing or reordering a field in only one of the two methods shifts
	 * every later value into the wrong field.
	 */
	@Override
	public void readFromParcel(Parcel in) {
		this.setComNum(in.readString());
		this.setUuid(in.readString());
		this.setComName(in.readString());
		this.setComNameCn(in.readString());
		this.setComBizNum(in.readString());
		this.setLat(in.readString());
		this.setLng(in.readString());
		this.setRegDate(in.readString());
		this.setRadius(in.readString());
		this.setDefaultFloor(in.readString());
		this.setMapId(in.readString());
		this.setBssid(in.readString());
		this.setDefaultCom(in.readString());
		this.setMovingSpeed(in.readString());
		this.setExcludeMeter(in.readString());
		this.setSoleRessi(in.readString());
		this.setBeaconCount(in.readString());
		this.setSigMax(in.readString());
		this.setSigMaxNum(in.readString());
		this.setMasterComCode(in.readString());
		this.setBranchIn(in.readString());
		this.setBranchOut(in.readString());
	}

	public void setBeaconCount(String beaconCount) {
		this.beaconCount = beaconCount;
	}

	public void setBranchIn(String branchIn) {
		this.branchIn = branchIn;
	}

	public void setBranchOut(String branchOut) {
		this.branchOut = branchOut;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	public void setComBizNum(String comBizNum) {
		this.comBizNum = comBizNum;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public void setComNameCn(String comNameCn) {
		this.comNameCn = comNameCn;
	}

	public void setComNum(String comNum) {
		this.comNum = comNum;
	}

	public void setDefaultCom(String defaultCom) {
		this.defaultCom = defaultCom;
	}

	public void setDefaultFloor(String defaultFloor) {
		this.defaultFloor = defaultFloor;
	}

	public void setExcludeMeter(String excludeMeter) {
		this.excludeMeter = excludeMeter;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public void setMasterComCode(String masterComCode) {
		this.masterComCode = masterComCode;
	}

	public void setMovingSpeed(String movingSpeed) {
		this.movingSpeed = movingSpeed;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public void setSigMax(String sigMax) {
		this.sigMax = sigMax;
	}

	public void setSigMaxNum(String sigMaxNum) {
		this.sigMaxNum = sigMaxNum;
	}

	public void setSoleRessi(String soleRessi) {
		this.soleRessi = soleRessi;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public String toString() {
		// Builds a multi-line dump that starts with "data :" and then has one "name : value" line
		// per field in Parcel order, each ending in a newline; null fields print as "null".
		return "data :\n" + 
		"comNum : "+this.comNum + "\n"+
		"uuid : "+this.uuid+ "\n"+
		"comName : "+this.comName + "\n"+
		"comNameCn : "+this.comNameCn + "\n"+
		"comBizNum : "+this.comBizNum + "\n"+
		"lat : "+this.lat + "\n"+
		"lng : "+this.lng + "\n"+
		"regDate : "+this.regDate + "\n"+
		"radius : "+this.radius + "\n"+
		"defaultFloor : "+this.defaultFloor + "\n"+
		"mapId : "+this.mapId + "\n"+
		"bssid : "+this.bssid + "\n"+
		"defaultCom : "+this.defaultCom + "\n"+
		"movingSpeed : "+this.movingSpeed + "\n"+
		"excludeMeter : "+this.excludeMeter + "\n"+
		"soleRessi : "+this.soleRessi + "\n"+
		"beaconCount : "+this.beaconCount + "\n"+
		"sigMax : "+this.sigMax + "\n"+
		"sigMaxNum : "+this.sigMaxNum + "\n"+
		"masterComCode : "+this.masterComCode + "\n"+
		"branchIn : "+this.branchIn + "\n"+
		"branchOut : "+this.branchOut + "\n";
	}

	@Override
	public int describeContents() {
		// Returns 0 because the Parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the fields as strings in the fixed order that readFromParcel and the Parcel
		// constructor expect; flags is not used.
		dest.writeString(this.comNum);
		dest.writeString(this.uuid);
		dest.writeString(this.comName);
		dest.writeString(this.comNameCn);
		dest.writeString(this.comBizNum);
		dest.writeString(this.lat);
		dest.writeString(this.lng);
		dest.writeString(this.regDate);
		dest.writeString(this.radius);
		dest.writeString(this.defaultFloor);
		dest.writeString(this.mapId);
		dest.writeString(this.bssid);
		dest.writeString(this.getDefaultCom());
		dest.writeString(this.movingSpeed);
		dest.writeString(this.excludeMeter);
		dest.writeString(this.soleRessi);
		dest.writeString(this.beaconCount);
		dest.writeString(this.sigMax);
		dest.writeString(this.sigMaxNum);
		dest.writeString(this.masterComCode);
		dest.writeString(this.branchIn);
		dest.writeString(this.branchOut);
	}

	/**
	 * Android looks up this public static field named CREATOR to unmarshal the type;
	 * createFromParcel delegates to the Parcel constructor, and newArray allocates an array of
	 * nulls of the requested size.
	 */
	public static final Parcelable.Creator<Data_UUID> CREATOR = new Parcelable.Creator<Data_UUID>() {

		@Override
		public Data_UUID createFromParcel(Parcel in) {
			return new Data_UUID(in);
		}

		@Override
		public Data_UUID[] newArray(int size) {
			return new Data_UUID[size];
		}
	};


}
