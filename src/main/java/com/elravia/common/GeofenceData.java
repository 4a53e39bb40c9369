/*
 * Keeps an ordered list of GeofenceInfo entries and answers position queries against it. It finds
 * the first geofence whose contain or containsInBoundary accepts a point, the zone type for a name
 * prefix, and the nearest geofence by polygon center or by nearest vertex. The containment and
 * name lookups stop at the first match in insertion order, so with overlapping geofences the one
 * added first wins. The whole list is parceled as a typed list and read back with
 * GeofenceInfo.CREATOR.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GeofenceData implements Parcelable {
	/**
	 * Cutoff for getNearestGeofenceInfoFromNearestVertex: it returns null if even the closest
	 * vertex is this far away or farther. The unit is whatever distanceByNearestVertexFrom
	 * returns.
	 */
	private static final double DISTANCE_IGNORE_NEAREST_GEOFENCE = 10;
	
	public void addGeofenceInfo(GeofenceInfo info) {
		mGeofenceInfoDatas.add(info);
	}
	
	public void clear() {
		mGeofenceInfoDatas.clear();
	}
	
	// getter
	private ArrayList<GeofenceInfo> mGeofenceInfoDatas = new ArrayList<GeofenceInfo>();
	/**
	 * Returns a new array, so later adds or clears on this object do not change an array already
	 * handed out.
	 */
	public final GeofenceInfo[] getGeofenceInfoArrayList() {
		return mGeofenceInfoDatas.toArray(new GeofenceInfo[mGeofenceInfoDatas.size()]);
	}
	
	public GeofenceInfo getContainingGeofenceInfo(Pos pos) {
		GeofenceInfo retInfo = null;
		for(GeofenceInfo info : mGeofenceInfoDatas) {
			if(info.contain(pos)) {
				retInfo = info;
				break;
			}
		}
		return retInfo;
	}
	
	public GeofenceInfo getContainingInBoundaryGeofenceInfo(Pos pos) {
		GeofenceInfo retInfo = null;
		for(GeofenceInfo info : mGeofenceInfoDatas) {
			if(info.containsInBoundary(pos)) {
				retInfo = info;
				break;
			}
		}
		return retInfo;
	}

	/**
	 * Matches when a stored, non-empty fcName starts with the argument. For example, "A1" matches
	 * a stored "A12". Returns null when no entry matches.
	 */
	public String getZoneTypeByFcName(String fcName) {
		String zoneType = null;
		for(GeofenceInfo info : mGeofenceInfoDatas) {
			if(info.fcName != null && info.fcName.length()>0
					&& info.fcName.startsWith(fcName)) {
				zoneType = info.zoneType;
				break;
			}
		}
		return zoneType;
	}

	/**
	 * Linear scan that keeps the smallest center distance. The comparison is strict, so ties keep
	 * the earlier entry. A geofence without a center reports Double.MAX_VALUE and is never chosen.
	 * If every geofence lacks a center, iNearest stays -1 and the method returns null.
	 */
	public GeofenceInfo getNearestGeofenceInfoFromCenter(Pos pos) {
		GeofenceInfo retInfo = null;
		if(mGeofenceInfoDatas != null && mGeofenceInfoDatas.size() != 0) {
			double distMinimum = Double.MAX_VALUE;
			int iNearest = -1;
			for(int i=0; i<mGeofenceInfoDatas.size(); i++) {
				double dist = mGeofenceInfoDatas.get(i).distanceFromCenter(pos);
				if(dist < distMinimum) {
					distMinimum = dist;
					iNearest = i;
				}
			}
			
			if(iNearest > -1)	retInfo = mGeofenceInfoDatas.get(iNearest);
		}
		return retInfo;
	}
	
	public GeofenceInfo getNearestGeofenceInfoFromNearestVertex(Pos pos) {
		GeofenceInfo retInfo = null;
		if(mGeofenceInfoDatas != null && mGeofenceInfoDatas.size() != 0) {
			double distMinimum = Double.MAX_VALUE;
			int iNearest = -1;
			for(int i=0; i<mGeofenceInfoDatas.size(); i++) {
				double dist = mGeofenceInfoDatas.get(i).distanceByNearestVertexFrom(pos);
				if(dist < distMinimum) {
					distMinimum = dist;
					iNearest = i;
				}
			}
			
			// Worked example: a nearest vertex at 9.5 returns that geofence, while a nearest
			// vertex at 10 or more returns null.
			if(iNearest > -1 && distMinimum < DISTANCE_IGNORE_NEAREST_GEOFENCE)	retInfo = mGeofenceInfoDatas.get(iNearest);
		}
		return retInfo;
	}
	
	public final String toString() {
		String strRet = "";
		for(int i=0; i<mGeofenceInfoDatas.size(); i++) {
			strRet += "---- mGeofenceInfoDatas ["+ i +"] : " + "\n";
			strRet += mGeofenceInfoDatas.get(i).toString();
			strRet += "-----------------------------------------";			
		}
		return strRet;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mGeofenceInfoDatas);
	}
	

	// 這個類別描述 Creator
	public static final Parcelable.Creator<GeofenceData> CREATOR = new Parcelable.Creator<GeofenceData>() {
		public GeofenceData createFromParcel(Parcel in) {
			return new GeofenceData(in);
		}
		public GeofenceData[] newArray(int size) {
			return new GeofenceData[size];
		}
	};
	public GeofenceData() {
		
	}
	
	/**
	 * Fills the list already created by the field initializer, in the order the entries were
	 * written.
	 */
	private GeofenceData(Parcel in) {
		in.readTypedList(mGeofenceInfoDatas, GeofenceInfo.CREATOR);
	}
	
}
