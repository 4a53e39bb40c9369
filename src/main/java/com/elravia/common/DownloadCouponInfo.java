/*
 * Describes one file to download for a coupon tied to a beacon (uuid, major, minor), with its
 * name, type, coupon index and local path, and carries it across Android Parcels. The constructor
 * fills the identity, index and type fields but leaves the file name and path null until
 * setFileName and setFilePath are called. Beacon and coupon ids arrive as ints but are stored and
 * parcelled as decimal strings.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadCouponInfo implements Parcelable{


	private String mUuid;
	private int    mMajor;
	private int    mMinor;
	private String mBeaconId;
	private String mCouponId;
	private String mFileName;
	private int    mFileType;
	private int    mCouponIndex;
	private String mFilePath;
	
	public void setUuid(String uuid){
		this.mUuid = uuid;
	}
	public String getUuid(){
		return this.mUuid;
	}
	public void setMajor(int major){
		this.mMajor = major;
	}
	
	public int getMajor()
	{
		return this.mMajor;
	}
	
	public void setMinor(int minor)
	{
		this.mMinor = minor;
	}
	
	public int getMinor()
	{
		return this.mMinor;
	}
	
	/**
	 * Converts the id to decimal text, so 42 becomes "42" and -7 becomes "-7". setCouponId does
	 * the same for the coupon id.
	 */
	public void setBeaconId(int beaconId)
	{
		this.mBeaconId = String.valueOf(beaconId);
	}
	
	public String getBeaconId()
	{
		return this.mBeaconId;
	}

	public void setCouponId(int couponId)
	{
		this.mCouponId = String.valueOf(couponId);
	}
	
	public String getCouponId()
	{
		return this.mCouponId;
	}
	
	public void setFileName(String fileName)
	{
		this.mFileName =fileName;
	}
	
	public String getFileName()
	{
		return this.mFileName;
	}

	public void setFileType(int fileType)
	{
		this.mFileType = fileType;
	}
	
	public int getFileType()
	{
		return this.mFileType;
	}
	
	public void setCouponIndex(int couponIndex)
	{
		this.mCouponIndex = couponIndex;
	}
	
	/**
	 * Returns mCouponIndex as set by the constructor or by setCouponIndex.
	 */
	public int getCouponIdex()
	{
		return this.mCouponIndex;
	}
	
	public void setFilePath(String fielPath)
	{
		this.mFilePath = fielPath;
	}
	
	public String getFilePath()
	{
		return this.mFilePath ;
	}
	

	
	public DownloadCouponInfo(String uuid, int major, int minor, int beaconId, int couponId, int couponIndex, int fileType)
	{
		this.mUuid        = uuid;
		this.mMajor       = major;
		this.mMinor       = minor;
		this.mFileType    = fileType;
		this.mCouponIndex = couponIndex;		
		this.mBeaconId    = String.valueOf(beaconId);
		this.mCouponId    = String.valueOf(couponId);

	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(mUuid);
		dest.writeInt(mMajor);
		dest.writeInt(mMinor);
		dest.writeString(mBeaconId);
		dest.writeString(mCouponId);
		dest.writeString(mFileName);
		dest.writeInt(mFileType);
		dest.writeInt(mCouponIndex);
		dest.writeString(mFilePath);
		
}
	
	public static final Creator<DownloadCouponInfo> CREATOR = new Creator<DownloadCouponInfo>() {
		public DownloadCouponInfo createFromParcel(Parcel input) {
			return new DownloadCouponInfo(input);
		}

		public DownloadCouponInfo[] newArray(int size) {
			return new DownloadCouponInfo[size];
		}

	};

	/**
	 * Private, so an instance is rebuilt from a Parcel only through CREATOR.
	 */
	private DownloadCouponInfo(Parcel input) {
		
		this.mUuid        = input.readString();
		this.mMajor       = input.readInt();
		this.mMinor       = input.readInt();
		this.mBeaconId    = input.readString();
		this.mCouponId    = input.readString();
		this.mFileName    = input.readString();
		this.mFileType    = input.readInt();
		this.mCouponIndex = input.readInt();
		this.mFilePath    = input.readString();
		
	}
}
