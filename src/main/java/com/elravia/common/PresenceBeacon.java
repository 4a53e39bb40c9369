/*
 * Records a sighted beacon: an uppercased id, x and y coordinates, the latest signal strength with
 * the time it was taken, and optional name, description and update type. _setRSSI changes the
 * reading and its timestamp together, and the class can be written to and rebuilt from a Parcel.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Date;

public class PresenceBeacon implements Parcelable {	
	public String id;
	public double x;
	public double y;
	public int rssi;
	public long time;
	public String name = "";
	public String desc = "";
	public String updateType = "";
	
	/**
	 * Reads the id as it was sent, without uppercasing it again; field order matches
	 * writeToParcel.
	 */
	private PresenceBeacon(Parcel in){
		id = in.readString();
		x = in.readDouble();
		y = in.readDouble();
		rssi = in.readInt();
		time = in.readLong();
		name = in.readString();
		desc = in.readString();
		updateType = in.readString();
	}
	
	public PresenceBeacon(String id, double x, double y){
		// Uppercasing makes ids that differ only in letter case name the same beacon; a null id
		// throws NullPointerException here.
		this.id = id.toUpperCase();
		this.x = x;
		this.y = y;
		// Until _setRSSI runs, rssi stays at this value and time holds the construction moment.
		this.rssi = -200;  /* 임의의 값*/
		this.time = new Date().getTime();
	}
	
	public PresenceBeacon(String id, double x, double y, String name, String desc, String updateType){
		this.id = id.toUpperCase();
		this.x = x;
		this.y = y;
		this.name = name;
		this.desc = desc;
		this.updateType = updateType;
		// This constructor leaves rssi at 0, unlike the three-argument one.
		this.time = new Date().getTime();
	}
	
	public void _setRSSI(int rssi){
		this.rssi = rssi;
		// The timestamp is refreshed with every reading, so time shows when the current rssi was
		// set.
		this.time = new Date().getTime();
		if (debug.DEBUG_INOUT) Log.d("INOUT", "_setRSSI:id=" + this.id + ", rssi=" + this.rssi + ", time=" +this.time);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(this.id);
		out.writeDouble(this.x);
		out.writeDouble(this.y);
		out.writeInt(this.rssi);
		out.writeLong(this.time);
		out.writeString(this.name);
		out.writeString(this.desc);
		out.writeString(this.updateType);
	}
	
	public static final Parcelable.Creator<PresenceBeacon> CREATOR = new Parcelable.Creator<PresenceBeacon>() {
		public PresenceBeacon createFromParcel(Parcel in) {
			return new PresenceBeacon(in);
		}
		public PresenceBeacon[] newArray(int size) {
			return new PresenceBeacon[size];
		}
	};
}
