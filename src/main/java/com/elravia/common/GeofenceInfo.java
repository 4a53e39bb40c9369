/*
 * Describes one geofence: its identifying and event fields, a GeofencePolygon for its shape, a map
 * from event code to GeofenceContent, and a map of extra stay seconds per dwell key. Callers add
 * vertices with addPolygonPoint and then call checkOutaddPolygonPoints, which has the polygon
 * update its boundary vertices. GeofenceData relies on contain, containsInBoundary,
 * distanceFromCenter and distanceByNearestVertexFrom to pick geofences for a position. The parcel
 * form writes the scalar fields first, then the polygon, the content map and the stay map. The
 * private Parcel constructor reads them back in the same order.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;

public class GeofenceInfo implements Parcelable {
	public int fcNum = 0;
	public String fcName = null;
	public String fcType = null;
	public String fcShape = null;
	public int comNum = 0;
	public String zoneType = null;
	public int evtEnter = 0;
	public int evtLeave = 0;
	public int evtStay = 0;
	public int floor = 0;
	
	public String userID = null;

	/**
	 * These three counts start at -1, unlike the other int fields, which start at 0.
	 */
	public int numEnter = -1;
	public int numLeave = -1;
	public int numStay = -1;

	public String field1 = null;
	public String field2 = null;
	public String field3 = null;
	public String field4 = null;
	public String field5 = null;

    private GeofencePolygon mPolygon = new GeofencePolygon();
    private HashMap<String, GeofenceContent> mContentsMap = new HashMap<String, GeofenceContent>();
    private HashMap<String, Integer> mExtStaySecMap = new HashMap<String, Integer>();
    
    public GeofenceInfo() {
    }

	/**
	 * Silently ignores null or empty keys and non-positive seconds, so getExtStaySecByStayKey
	 * returns 0 for those keys. Adding a key again replaces its earlier value.
	 */
	public void addExtStaySec(String dwell_Key, int extStay_Sec) {
		if(dwell_Key !=null && dwell_Key.length() >0 && extStay_Sec >0)
			mExtStaySecMap.put(dwell_Key, extStay_Sec);
	}

    /**
     * Returns the live map rather than a copy, so changes made through it skip the checks in
     * addExtStaySec.
     */
    public HashMap<String, Integer> getExtStaySecMap() {
        return mExtStaySecMap;
    }
    
    public int getExtStaySecByStayKey(String dwell_Key) {
    	Integer extStay_Sec = mExtStaySecMap.get(dwell_Key);
    	return extStay_Sec != null ? extStay_Sec : 0;
    }
    
	/**
	 * Holds one content per event code. Adding the same code again replaces the earlier content.
	 */
	public void addContent(String evtCode, GeofenceContent content) {
		mContentsMap.put(evtCode, content);
	}
	
	public GeofenceContent getContentForAction(String criterion) {
		return mContentsMap.get(criterion);
	}

	public void addPolygonPoint(double x, double y) {
		mPolygon.addPoint(x, y);
	}
	
	public void checkOutaddPolygonPoints() {
		mPolygon.updateBoundaryVertexes();
	}
	
	public void clearPolygonDatas() {
		mPolygon.clear();
	}

	public boolean contain(Pos pos) {
		return mPolygon.contains(pos);
	}
	
	public boolean containsInBoundary(Pos pos) {
		return mPolygon.containsInBoundary(pos);
	}

    public boolean containsOnlyInBoundary(Pos pos) {
        return mPolygon.containsOnlyInBoundary(pos);
    }
    
	/**
	 * Returns Double.MAX_VALUE when the polygon reports no center. This keeps such a geofence from
	 * winning GeofenceData's nearest-center search.
	 */
	public double distanceFromCenter(Pos pos) {
		double dist = Double.MAX_VALUE;
		
		Pos center = mPolygon.getCenterOfPolygon();
		if(center != null)
			dist = Util.calcDistance(pos.x, pos.y, center.x, center.y);
		return dist;
	}
	
	public double distanceByNearestVertexFrom(Pos pos) {
		return mPolygon.getDistanceByNearestVertexFrom(pos);
	}
		
	public GeofencePolygon getPolygon() {
		return mPolygon;
	}
	/**
	 * Swaps in a different polygon object. Points added to the previous polygon do not carry over.
	 */
	public void setPolygon(GeofencePolygon mPolygon) {
		this.mPolygon = mPolygon;
	}
	
	public final String toString() {
		String strRet =
		"[ " +" fcNum : "+ fcNum + ", fcName : "+ fcName + ", fcType : "+ fcType+ ", fcShape : "+ fcShape+ ", comNum : "+ comNum +", zoneType : "+ zoneType +", evtEnter : "+ evtEnter +
		", evtLeave : "+ evtLeave  +
		", evtStay : "+ evtStay + 
		", floor : "+ floor +
		", field1 : "+ field1 + 
		", field2 : "+ field2 + 
		", field3 : "+ field3 + 
		", field4 : "+ field4 + 
		", field5 : "+ field5 + 
		", userID : "+ userID  +
		"\n"+
		", Content : ";
		// HashMap iteration order is undefined, so the contents can print in any order.
		Iterator<String> it = mContentsMap.keySet().iterator();
		while(it.hasNext())
		{
			String key = it.next();	
			strRet += mContentsMap.get(key).toString()+ "\n";
		}
		strRet +=", Polygon : ";
		
		strRet +=mPolygon.toString();
		strRet +="]\n";
		return strRet;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(fcNum);
		dest.writeString(fcName);
		dest.writeString(fcType);
		dest.writeString(fcShape);
		dest.writeInt(comNum);
		dest.writeString(zoneType);
		dest.writeInt(evtEnter);
		dest.writeInt(evtLeave);
		dest.writeInt(evtStay);
		dest.writeInt(floor);
		dest.writeString(userID);
		dest.writeInt(numEnter);
		dest.writeInt(numLeave);
		dest.writeInt(numStay);
		dest.writeString(field1);
		dest.writeString(field2);
		dest.writeString(field3);
		dest.writeString(field4);
		dest.writeString(field5);
		// The polygon is written through its own Parcelable code. writeMap writes each
		// GeofenceContent as a Parcelable value, and the stay map is written as one Serializable
		// HashMap.
		dest.writeParcelable(mPolygon, flags);
		dest.writeMap(mContentsMap);
		dest.writeSerializable(mExtStaySecMap);
	}
	

	// 這個類別描述 Creator
	public static Parcelable.Creator<GeofenceInfo> CREATOR = new Parcelable.Creator<GeofenceInfo>() {
		public GeofenceInfo createFromParcel(Parcel in) {
			return new GeofenceInfo(in);
		}
		public GeofenceInfo[] newArray(int size) {
			return new GeofenceInfo[size];
		}
	};
	private GeofenceInfo(Parcel in) {
		fcNum = in.readInt();
		fcName = in.readString();
		fcType = in.readString();
		fcShape = in.readString();
		comNum = in.readInt();
		zoneType = in.readString();
		evtEnter = in.readInt();
		evtLeave = in.readInt();
		evtStay = in.readInt();
		floor = in.readInt();
		userID = in.readString();
		numEnter = in.readInt();
		numLeave = in.readInt();
		numStay = in.readInt();
		field1 = in.readString();
		field2 = in.readString();
		field3 = in.readString();
		field4 = in.readString();
		field5 = in.readString();
		// Each read passes a class loader that can resolve the stored classes. The stay map needs
		// a cast because readSerializable returns a plain Serializable.
		mPolygon = in.readParcelable(GeofencePolygon.class.getClassLoader());
		mContentsMap = in.readHashMap(GeofenceContent.class.getClassLoader());
		mExtStaySecMap = (HashMap<String, Integer>) in.readSerializable();
	}
}
