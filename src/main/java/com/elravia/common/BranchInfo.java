/*
 * Describes a branch: a uuid, two coordinates, a name, a map id, a radius, a default floor and a
 * list of BSSID strings. It can be passed as a Parcel or through Java serialization. Every field
 * also has a setter, so a received instance can be edited in place.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BranchInfo implements Parcelable, Serializable {
	private String uuid;
	private double langitude;
	private double longitude;
	private String branchName;
	private String mapId;
	private int radious;
	private int defaultFloor;
	private List<String> bssid;

	/**
	 * Stores bssidList by reference, so later changes to the caller's list also show up here and
	 * through getBSSID.
	 */
	public BranchInfo(String uuid, double langi, double longi, String branchName, String mapId, int radious, int defFloor,
			ArrayList<String> bssidList) {
		this.uuid = uuid;
		this.langitude = langi;
		this.longitude = longi;
		this.branchName = branchName;
		this.mapId = mapId;
		this.radious = radious;
		this.defaultFloor = defFloor;
		this.bssid = bssidList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(uuid);
		dest.writeDouble(langitude);
		dest.writeDouble(longitude);
		dest.writeString(branchName);
		dest.writeString(mapId);
		dest.writeInt(radious);
		dest.writeInt(defaultFloor);
		// The list is written after the seven scalar fields. The Parcel constructor reads it last
		// into a fresh ArrayList, which keeps the field an ArrayList.
		dest.writeList(bssid);
	}

	public static final Creator<BranchInfo> CREATOR = new Creator<BranchInfo>() {
		public BranchInfo createFromParcel(Parcel input) {
			return new BranchInfo(input);
		}

		public BranchInfo[] newArray(int size) {
			return new BranchInfo[size];
		}

	};

	public BranchInfo(Parcel input) {
		this.uuid = input.readString();
		this.langitude = input.readDouble();
		this.longitude = input.readDouble();
		this.branchName = input.readString();
		this.mapId = input.readString();
		this.radious = input.readInt();
		this.defaultFloor = input.readInt();
		// The list must exist before readList, because readList adds the elements into the list it
		// is given.
		this.bssid = new ArrayList<String>();
		input.readList(bssid, String.class.getClassLoader());
	}

	/*
	 * setter
	 */
	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	public String getUUID() {
		return this.uuid;
	}

	public void setLangitude(double langi) {
		this.langitude = langi;
	}

	public double getLangitude() {
		return this.langitude;
	}

	public void setLongitude(double longi) {
		this.longitude = longi;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchName() {
		return this.branchName;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getMapId() {
		return this.mapId;
	}

	public void setRadious(int radious) {
		this.radious = radious;
	}

	public int getRadious() {
		return this.radious;
	}

	public void setDefaultFloor(int defaultFloor) {
		this.defaultFloor = defaultFloor;
	}

	public int getDefaultFloor() {
		return this.defaultFloor;
	}

	public void setBSSID(ArrayList<String> bssidList) {
		this.bssid = bssidList;
	}

	/**
	 * The cast holds because the field is only ever assigned an ArrayList, by both constructors
	 * and by setBSSID. It returns the stored list itself, so edits made by the caller change this
	 * object.
	 */
	public ArrayList<String> getBSSID() {
		return (ArrayList<String>) this.bssid;
	}
}
