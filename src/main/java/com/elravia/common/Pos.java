package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plane position (x, y) of the presence data. toString gives "x,y", which callers use as a map key.
 */
public class Pos implements Parcelable {

	public double x;
	public double y;

	public Pos() {
	}

	public Pos(double x, double y) {
		this.x = x;
		this.y = y;
	}

	protected Pos(Parcel in) {
		x = in.readDouble();
		y = in.readDouble();
	}

	@Override
	public String toString() {
		return x + "," + y;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(x);
		dest.writeDouble(y);
	}

	public static final Creator<Pos> CREATOR = new Creator<Pos>() {
		public Pos createFromParcel(Parcel in) {
			return new Pos(in);
		}

		public Pos[] newArray(int size) {
			return new Pos[size];
		}
	};
}
