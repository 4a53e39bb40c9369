/*
 * Pairs a facility category code with its label and passes the pair across Android Parcels. Both
 * values are set once by a constructor and only read afterwards.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

public class FacilityCategoryInfo implements Parcelable{
	
	private String categoryCode;
	private String categoryLabel;
	public FacilityCategoryInfo (Parcel input){
		this.categoryCode  = input.readString();
		this.categoryLabel = input.readString();
		
	}
	
	public FacilityCategoryInfo(String categoryCode, String categoryLabel)
	{
		this.categoryCode  = categoryCode;
		this.categoryLabel = categoryLabel;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(categoryCode);
		dest.writeString(categoryLabel);
		
	}
	
	public static final Creator<FacilityCategoryInfo> CREATOR = new Creator<FacilityCategoryInfo>() {
		public FacilityCategoryInfo createFromParcel(Parcel input) {
			return new FacilityCategoryInfo(input);
		}

		public FacilityCategoryInfo[] newArray(int size) {
			return new FacilityCategoryInfo[size];
		}

	};
	
	public String getCategoryCode()
	{
		return this.categoryCode;
	}
	
	public String getCategoryLabel()
	{
		return this.categoryLabel;
	}

}
