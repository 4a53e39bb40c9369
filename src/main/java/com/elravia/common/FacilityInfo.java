/*
 * Holds one facility's category code, category label, display label and distance, and carries them
 * across Android Parcel boundaries. Parcel values have no names, so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FacilityInfo implements Parcelable {
	private String categoryCode;
	private String categoryLabel;
	private String label;
	private Double distance;
	
	/**
	 * Reads the values in the exact order writeToParcel writes them: category code, category
	 * label, label, then distance.
	 */
	public FacilityInfo(Parcel in) {
		this.categoryCode = in.readString();
		this.categoryLabel = in.readString();
		this.label = in.readString();
		this.distance = in.readDouble();
	}
	
	public FacilityInfo(String categoryCode, String categoryLabel, String label, double distance){
		this.categoryCode = categoryCode;
		this.categoryLabel = categoryLabel;
		this.label = label;
		this.distance = distance;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.categoryCode);
		dest.writeString(this.categoryLabel);
		dest.writeString(this.label);
		dest.writeDouble(this.distance);
	}
	
	// Creator
	public static final Parcelable.Creator<FacilityInfo> CREATOR = new Parcelable.Creator<FacilityInfo>() {
		// Android calls this to rebuild an instance on the receiving side, and it passes the work
		// to the Parcel constructor.
		public FacilityInfo createFromParcel(Parcel in) {
			return new FacilityInfo(in);
		}
		public FacilityInfo[] newArray(int size) {
			return new FacilityInfo[size];
		}
	};

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getCategoryLabel() {
		return categoryLabel;
	}

	public String getLabel() {
		return label;
	}

	public double getDistance() {
		return distance;
	}


}
