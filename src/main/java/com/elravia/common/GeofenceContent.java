/*
 * Groups the content attached to a geofence event: a container number, type and name; a code with
 * its number, name and type; a reference number with type and subtype; and an event number.
 * Callers fill the public fields directly. writeToParcel flattens all eleven values, and the
 * private Parcel constructor must read them back in the same order.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GeofenceContent implements Parcelable {
    /**
     * Numeric fields start at 0 and text fields start at null until the caller sets them or they
     * are read from a Parcel.
     */
    public int conNum = 0;

    public String conType = null;
    public String conName = null;

    public String code = null;
    public int codeNum = 0;
    public String codeName = null;
    public String codeType = null;

    public int refNum = 0;
    public String refType = null;
    public String refSubType = null;

    public int evtNum = 0;

    public GeofenceContent() {
    }
    /**
     * Uses readInt for int fields and readString for text fields, in writeToParcel's order.
     * Swapping any two reads would shift every value after them.
     */
    private GeofenceContent(Parcel in) {
        conNum = in.readInt();
        conType = in.readString();
        conName = in.readString();

        code = in.readString();
        codeNum = in.readInt();
        codeName = in.readString();
        codeType = in.readString();

        refNum = in.readInt();
        refType = in.readString();
        refSubType = in.readString();

        evtNum = in.readInt();
    }

	/**
	 * Builds a one-line debug string ending in a newline. GeofenceInfo.toString appends this
	 * string for each content in its map.
	 */
	public final String toString() {
		String strRet = "[ " +" code : "+ code + ", codeNum : "+ codeNum + ", codeName : "+ codeName +", codeNum : "+ codeNum +", codeType : "+ codeType +", conNum : "+ conNum +", conType : "+ conType +
				", conName : "+ conName  +
				"refNum : "+ refNum +
				", refType : "+ refType +
				", refSubType : "+ refSubType +
				", evtNum : "+ evtNum +
				"]\n";
		return strRet;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conNum);
		dest.writeString(conType);
		dest.writeString(conName);

		dest.writeString(code);
		dest.writeInt(codeNum);
		dest.writeString(codeName);
        dest.writeString(codeType);

        dest.writeInt(refNum);
		dest.writeString(refType);
		dest.writeString(refSubType);

        dest.writeInt(evtNum);
	}
	

	// 這個類別描述 Creator
	public static Parcelable.Creator<GeofenceContent> CREATOR = new Parcelable.Creator<GeofenceContent>() {
		// Android calls this to rebuild a content from a Parcel, for example when GeofenceInfo
		// reads back its content map.
		public GeofenceContent createFromParcel(Parcel in) {
			return new GeofenceContent(in);
		}
		public GeofenceContent[] newArray(int size) {
			return new GeofenceContent[size];
		}
	};
}
