/*
 * Holds one beacon's identity (uuid, major, minor), a level, scan and alert timestamps and an
 * alias, and can be written to and rebuilt from a Parcel.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

public class MiaBeacon implements Parcelable{
	/**
	 * Defaults to 1 only for objects built with the no-argument constructor; the Parcel
	 * constructor overwrites it with the sent value.
	 */
	public int prev_level = 1;
	public String uuid;
	public int major;
	public int minor;
	public long lastScanTime;
	public long lastAlertTime;
	public String alias;
	
	public MiaBeacon(){
		
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side alone
	 * misaligns every later field.
	 */
	public MiaBeacon(Parcel in){
		uuid = in.readString();
		major = in.readInt();
		minor = in.readInt();
		prev_level = in.readInt();
		lastScanTime = in.readLong();
		lastAlertTime = in.readLong();
		alias = in.readString();
	}
	
	public String getID(){
		// Joins the three identity parts with underscores, e.g. uuid "abc", major 1, minor 2 gives
		// "abc_1_2"; a null uuid prints as "null".
		return String.format("%s_%d_%d", uuid,  major, minor);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(uuid);
		dest.writeInt(major);
		dest.writeInt(minor);
		dest.writeInt(prev_level);
		dest.writeLong(lastScanTime);
		dest.writeLong(lastAlertTime);
		dest.writeString(alias);
	}
	
	public static final Parcelable.Creator<MiaBeacon> CREATOR = new Parcelable.Creator<MiaBeacon>(){
		@Override
		public MiaBeacon createFromParcel(Parcel in) {
			return new MiaBeacon(in);
		}

		@Override
		public MiaBeacon[] newArray(int size) {
			return new MiaBeacon[size];
		}
		
	};
}
