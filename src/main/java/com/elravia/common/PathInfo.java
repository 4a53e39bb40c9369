/*
 * Carries one point of a computed path: coordinates, the node index it came from, whether it is a
 * crossing, its floor, name and crossing description. It is a plain value holder with getters and
 * setters, plus Parcel support so a path can be passed between components.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

public class PathInfo implements Parcelable{
	
	private double lagitude;
	private double longitude;
	private int nodeIndex;
	private boolean isCrossNode;
	private int floor;
	private String positionName;
	private String crossNodeDescription;
	
	/**
	 * Takes every field at once; this and the private Parcel constructor are the only ways to
	 * build one.
	 */
	public PathInfo(double lagitude, double longitude, int nodeIndex, boolean isCrossNode, 
			int floor, String positionName, String crossNodeDescription){
		this.lagitude = lagitude;
		this.longitude = longitude;
		this.nodeIndex = nodeIndex;
		this.isCrossNode = isCrossNode;
		this.floor = floor;
		this.positionName = positionName;
		this.crossNodeDescription = crossNodeDescription;
	}
	
	public void setLagitude(double lagitude){
		this.lagitude = lagitude;
	}
	
	public double getLagitude(){
		return this.lagitude;
	}
	
	public void setLongitude(double longitude){
		this.longitude = longitude;
	}
	
	public double getLongitude(){
		return this.longitude;
	}
	
	public void setNodeIndex(int nodeIndex){
		this.nodeIndex = nodeIndex;
	}
	
	public int getNodeIndex(){
		return this.nodeIndex;
	}
	
	public void setCrossNode(boolean isCrossNode){
		this.isCrossNode = isCrossNode; 
	}
	
	public boolean getCrossNode(){
		return this.isCrossNode;
	}
	
	public void setFloor(int floor){
		this.floor = floor;
	}
	
	public int getFloor(){
		return this.floor;
	}
	
	public void setName(String positionName){
		this.positionName = positionName;
	}
	
	public String getName(){
		return this.positionName;
	}
	
	/**
	 * crossNodeDescription has a getter but no setter, so only a constructor can set it.
	 */
	public String getCrossNodeDescription(){
		return this.crossNodeDescription;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeDouble(lagitude);
		out.writeDouble(longitude);
		out.writeInt(nodeIndex);
		// The boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero byte.
		out.writeByte((byte) (isCrossNode?1:0));
		out.writeInt(floor);
		out.writeString(positionName);
		out.writeString(crossNodeDescription);
	}
	
	public static final Parcelable.Creator<PathInfo> CREATOR = new Parcelable.Creator<PathInfo>() {
        public PathInfo createFromParcel(Parcel in) {
            return new PathInfo(in);
        }

        public PathInfo[] newArray(int size) {
            return new PathInfo[size];
        }
    };
    
    /**
     * Private so outside code gets instances from a Parcel only through CREATOR; reads follow
     * writeToParcel's order field by field.
     */
    private PathInfo(Parcel in){
    	lagitude = in.readDouble();
    	longitude = in.readDouble();
    	nodeIndex = in.readInt();
    	isCrossNode = in.readByte() != 0;
    	floor = in.readInt();
    	positionName = in.readString();
    	crossNodeDescription = in.readString();
    }
}
