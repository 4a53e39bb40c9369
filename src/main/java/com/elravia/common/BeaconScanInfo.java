/*
 * Holds one beacon sighting (uuid, major, minor, rssi, MAC address and a time value) and carries
 * it across Android Parcels. Fields are set only by the two constructors and read through getters,
 * so an instance does not change after it is created.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

public class BeaconScanInfo implements Parcelable {
	private String uuid;
	private int major;
	private int minor;
	private int rssi;
	private String macAddress;
	private long registedTime;

	public BeaconScanInfo(String uuid, int major, int minor, int rssi, String macAddress, long registedTime) {
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
		this.rssi = rssi;
		this.macAddress = macAddress;
		this.registedTime = registedTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(uuid);
		dest.writeInt(major);
		dest.writeInt(minor);
		dest.writeInt(rssi);
		dest.writeString(macAddress);
		dest.writeLong(registedTime);

	}

	public static final Creator<BeaconScanInfo> CREATOR = new Creator<BeaconScanInfo>() {
		public BeaconScanInfo createFromParcel(Parcel input) {
			return new BeaconScanInfo(input);
		}

		public BeaconScanInfo[] newArray(int size) {
			return new BeaconScanInfo[size];
		}

	};

	/**
	 * Used only through CREATOR. The reads mirror writeToParcel one for one, so the two strings
	 * come back as written, including null.
	 */
	public BeaconScanInfo(Parcel input) {
		this.uuid = input.readString();
		this.major = input.readInt();
		this.minor = input.readInt();
		this.rssi = input.readInt();
		this.macAddress = input.readString();
		this.registedTime = input.readLong();
	}

	/*
	 * getter
	 */
	public String getUUID() {
		return this.uuid;
	}

	public int getMajor() {
		return this.major;
	}

	public int getMinor() {
		return this.minor;
	}

	public int getRssi() {
		return this.rssi;
	}

	public String getMadAddress() {
		return this.macAddress;
	}

	public long getRegistedTime() {
		return this.registedTime;
	}

}
