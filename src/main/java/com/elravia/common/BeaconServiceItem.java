/*
 * Bundles a beacon identity (uuid, major, minor) with the coupon or content item served for it,
 * including media URLs with matching local paths, coupon timing and flags. It moves that bundle
 * between Android components as a Parcel. Callers build it with the empty constructor and fill the
 * public fields directly. The Parcel constructor is private, so rebuilt copies come only through
 * CREATOR, and print dumps most fields to the debug log.
 */
package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class BeaconServiceItem implements Parcelable{
	public String mUuid;
	public int mMajor;
	public int mMinor;
	public String mBeaconId;
	public String mCouponId;
	public String mSiteName;
	public String mStoreName;
	public String mBeaconName;
	public String mItemName;
	public String mActionType;
	public String mItemType;
	public String mContentText;
	public String mMovieUrl;
	public String mMoviePath;
	public String mImg1Url;
	public String mImg1Path;
	public String mImg2Url;
	public String mImg2Path;
	public String mImg3Url;
	public String mImg3Path;
	public String mSoundUrl;
	public String mSoundPath;
	public String mItemUrl;
	public int mApproachRssi;		// 접근 Rssi
	public int mPointTime;			// 쿠폰 충전 Point
	public int mDwellingTime;		// 쿠폰 충전을 위한 체류 시간
	public float mLtt;
	public float mLng;
	public long mCouponStartTime;	// 쿠폰 유효시작 시간
	public long mCouponEndTime;		// 쿠폰 유효종료 시간
	public boolean mCouponUsed;		// 쿠폰 사용여부
	public boolean mCouponAvailable;	// 쿠폰 가용 가능 여부
	/**
	 * Kept as a String rather than a boolean, so it is parcelled with writeString and may be null.
	 */
	public String mIsRead;			// 읽은 메시지 여부
	public long mModDate;
	public long mRegDate;
	public int mRevisitTerm;           // 재방문 시간

	/**
	 * Logs everything as one comma-separated line under tag "REDTAG". The coupon start and end
	 * times, the mod and reg dates and mRevisitTerm are not part of the line, so the log does not
	 * show them.
	 */
	public void print() {
		Log.d("REDTAG",
				"BeaconServiceItem : " + this.mUuid + ", " + this.mMajor + ", " + this.mMinor + ", " + this.mBeaconId
						+ ", " + this.mCouponId + ", " + this.mSiteName + ", " + this.mStoreName + ", "
						+ this.mBeaconName + ", " + this.mItemName + ", " + this.mActionType + ", " + this.mItemType
						+ ", " + this.mContentText + ", " + this.mMovieUrl + ", " + this.mMoviePath + ", "
						+ this.mImg1Url + ", " + this.mImg1Path + ", " + this.mImg2Url + ", " + this.mImg2Path + ", "
						+ this.mImg3Url + ", " + this.mImg3Path + ", " + this.mApproachRssi + ", " + this.mPointTime
						+ ", " + this.mDwellingTime + ", " + this.mLtt + ", " + this.mLng + ", " + this.mCouponUsed
						+ ", " + this.mCouponAvailable + ", " + this.mSoundUrl + ", " + this.mSoundPath + ", "
						+ this.mItemUrl + ", " + this.mIsRead);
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
		dest.writeString(mSiteName);
		dest.writeString(mStoreName);
		dest.writeString(mBeaconName);
		dest.writeString(mItemName);
		dest.writeString(mActionType);
		dest.writeString(mItemType);
		dest.writeString(mContentText);
		dest.writeString(mMovieUrl);
		dest.writeString(mMoviePath);
		dest.writeString(mImg1Url);
		dest.writeString(mImg1Path);
		dest.writeString(mImg2Url);
		dest.writeString(mImg2Path);
		dest.writeString(mImg3Url);
		dest.writeString(mImg3Path);
		dest.writeString(mSoundUrl);
		dest.writeString(mSoundPath);
		dest.writeString(mItemUrl);
		dest.writeInt(mApproachRssi);
		dest.writeInt(mPointTime);
		dest.writeInt(mDwellingTime);
		dest.writeFloat(mLtt);
		dest.writeFloat(mLng);
		dest.writeLong(mCouponStartTime);
		dest.writeLong(mCouponEndTime);
		// Each boolean goes out as one byte, 1 for true and 0 for false, because the constructor
		// below reads them back with readByte.
		dest.writeByte((byte) (mCouponUsed ? 1 : 0));
		dest.writeByte((byte) (mCouponAvailable ? 1 : 0));
		dest.writeString(mIsRead);
		dest.writeLong(mModDate);
		dest.writeLong(mRegDate);
		dest.writeInt(mRevisitTerm);

	}

	public static final Parcelable.Creator<BeaconServiceItem> CREATOR = new Parcelable.Creator<BeaconServiceItem>() {
		public BeaconServiceItem createFromParcel(Parcel in) {
			return new BeaconServiceItem(in);
		}

		public BeaconServiceItem[] newArray(int size) {
			return new BeaconServiceItem[size];
		}
	};

	private BeaconServiceItem(Parcel in) {
		mUuid = in.readString();
		mMajor = in.readInt();
		mMinor = in.readInt();
		mBeaconId = in.readString();
		mCouponId = in.readString();
		mSiteName = in.readString();
		mStoreName = in.readString();
		mBeaconName = in.readString();
		mItemName = in.readString();
		mActionType = in.readString();
		mItemType = in.readString();
		mContentText = in.readString();
		mMovieUrl = in.readString();
		mMoviePath = in.readString();
		mImg1Url = in.readString();
		mImg1Path = in.readString();
		mImg2Url = in.readString();
		mImg2Path = in.readString();
		mImg3Url = in.readString();
		mImg3Path = in.readString();
		mSoundUrl = in.readString();
		mSoundPath = in.readString();
		mItemUrl = in.readString();
		mApproachRssi = in.readInt();
		mPointTime = in.readInt();
		mDwellingTime = in.readInt();
		mLtt = in.readFloat();
		mLng = in.readFloat();
		mCouponStartTime = in.readLong();
		mCouponEndTime = in.readLong();
		// Any nonzero byte becomes true, so a written 1 restores true and 0 restores false.
		mCouponUsed = in.readByte() != 0;
		mCouponAvailable = in.readByte() != 0;
		mIsRead = in.readString();
		mModDate = in.readLong();
		mRegDate = in.readLong();
		mRevisitTerm = in.readInt();
	}

	/**
	 * Leaves every field at its Java default (null, 0, 0.0f, false) for the caller to fill in.
	 */
	public BeaconServiceItem() {

	}
}
