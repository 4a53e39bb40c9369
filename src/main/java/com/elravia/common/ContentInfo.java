package com.elravia.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/*
 * Class Name       : ContentInfo
 * Class 설명        : 사용자 광고 컨텐츠 정보 담당
 * */
public class ContentInfo implements Parcelable{
    /**
     * Declaration order is not the wire order. The parcel carries mComNum before mConNum.
     */
    public int mConNum;             // Content ID
    public int mComNum;             // Com 번호
    public String mConType;         // Content Type(Sound, Image, Text) (S/X/T/M/E)
    public String mConName;         // Content Alias
    public String mUserID;          // 인증 ID
    public int mAcNum;              // 광고 계정
    public String mExpFlag;         // 노출 유무(Y: 노출, N: 미노출)
    public int mRssi;               // Rssi 값
    public String mConDesc;         // 설명
    public long mSDate;				// 시작 일자
    public long mEDate;				// 종료 일자
    public long mModDate;			// 수정 일자
    public long mRegDate;			// 등록 일자

    public String mImg1Url;          // 광고 컨텐츠 이미지 Url Path 1  
    public String mImg1Path;          // 광고 컨텐츠 이미지 Path 1
    public String mImg2Url;          // 광고 컨텐츠 이미지 Url Path 2 
    public String mImg2Path;          // 광고 컨텐츠 이미지 Path 2
    public String mImg3Url;          // 광고 컨텐츠 이미지 Url Path 3  
    public String mImg3Path;          // 광고 컨텐츠 이미지 Path 3
    public String mImg4Url;          // 광고 컨텐츠 이미지 Url Path 4  
    public String mImg4Path;          // 광고 컨텐츠 이미지 Path 4
    public String mImg5Url;          // 광고 컨텐츠 이미지 Url Path 5  
    public String mImg5Path;          // 광고 컨텐츠 이미지 Path 5	
	
    public String mText1;			// 광고 내용 1
    public String mText2;			// 광고 내용 2
    public String mText3;			// 광고 내용 3
    
  	public String mUrl1;       		// 광고 Url Path 1
  	public String mUrl2;       		// 광고 Url Path 2
  	public String mUrl3;       		// 광고 Url Path 3
  	public String mSoundURL1;       // 광고 컨텐츠 사운드 Url Path 1  
  	public String mSoundURL2;       // 광고 컨텐츠 사운드 Url Path 2  
  	public String mSoundURL3;       // 광고 컨텐츠 사운드 Url Path 3
  	
    public String mAcName;          // 광고 계정 명
	
    /**
     * Debug dump of the content fields as one comma-separated line under the "REDTAG" tag.
     */
    public void print() {
        Log.d("REDTAG",
                "ContentInfo : " + mConNum + ", " + mComNum + ", " + mConType + ", " + mConName + ", " + mUserID
                        + ", " + mAcNum + ", " + mExpFlag + ", " + mRssi + ", "
                        + mConDesc + ", " + mSDate + ", " + mEDate + ", " + mModDate + ", " + mRegDate + ", " + mImg1Url + ", " + mImg1Path
                        + ", " + mImg2Url + ", " + mImg2Path + ", " + mImg3Url + ", " + mImg3Path + ", " + mImg4Url + ", " + mImg4Path
                        + ", " + mImg5Url + ", " + mImg5Path + ", " + mText1 + ", " + mText2 + ", " + mText3 + ", " + mUrl1 + ", " + mUrl2 + ",  + " + mUrl3
                        +  ", " + mSoundURL1 + ", " + mSoundURL2 + ", " + mSoundURL3 + ", " + mAcName);

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// The wire order starts with mComNum and then mConNum. The private Parcel constructor
    	// reads in exactly this sequence, so any field added, removed or moved must change in both
    	// places.
    	dest.writeInt(mComNum);
    	dest.writeInt(mConNum);
    	dest.writeString(mConType);
    	dest.writeString(mConName);
    	dest.writeString(mUserID);
    	dest.writeInt(mAcNum);
    	dest.writeString(mExpFlag);
    	dest.writeInt(mRssi);
    	dest.writeString(mConDesc);
    	// The four dates go out as raw long values. No unit or time zone is carried in the parcel.
    	dest.writeLong(mSDate);
    	dest.writeLong(mEDate);
    	dest.writeLong(mModDate);
    	dest.writeLong(mRegDate);
       	// The five image entries are written as pairs, URL before path, from 1 to 5.
       	dest.writeString(mImg1Url);
        dest.writeString(mImg1Path);
        dest.writeString(mImg2Url);
        dest.writeString(mImg2Path);
        dest.writeString(mImg3Url);
        dest.writeString(mImg3Path);
        dest.writeString(mImg4Url);
        dest.writeString(mImg4Path);
        dest.writeString(mImg5Url);
        dest.writeString(mImg5Path);
        dest.writeString(mText1);
        dest.writeString(mText2);
        dest.writeString(mText3);
        
        dest.writeString(mUrl1);
        dest.writeString(mUrl2);
        dest.writeString(mUrl3);
        dest.writeString(mSoundURL1);
        dest.writeString(mSoundURL2);
        dest.writeString(mSoundURL3);
        dest.writeString(mAcName);
 
    }

    public static final Parcelable.Creator<ContentInfo> CREATOR
      = new Parcelable.Creator<ContentInfo>() {
        public ContentInfo createFromParcel(Parcel in) {
            return new ContentInfo(in);
        }

        public ContentInfo[] newArray(int size) {
            return new ContentInfo[size];
        }
    };
    
    /**
     * Leaves every string null and every number zero. Callers fill in the public fields directly.
     */
    public ContentInfo()
    {
    	
    }

    /**
     * Only CREATOR builds from a parcel, and the reads must follow writeToParcel one for one.
     */
    private ContentInfo(Parcel in) {
    	// mComNum is read before mConNum to match the write side. Both are ints, so swapping these
    	// two lines would quietly exchange the ids without any error.
    	mComNum = in.readInt();
    	mConNum = in.readInt();
    	mConType = in.readString();
    	mConName = in.readString();
    	mUserID = in.readString();
    	mAcNum = in.readInt();
    	mExpFlag = in.readString();
    	mRssi = in.readInt();
    	mConDesc = in.readString();
      	mSDate = in.readLong();
        mEDate = in.readLong();
        mModDate = in.readLong();
        mRegDate = in.readLong();
        mImg1Url = in.readString();
        mImg1Path = in.readString();
        mImg2Url = in.readString();
        mImg2Path = in.readString();
        mImg3Url = in.readString();
        mImg3Path = in.readString();
        mImg4Url = in.readString();
        mImg4Path = in.readString();
        mImg5Url = in.readString();
        mImg5Path = in.readString();
        mText1 = in.readString();
        mText2 = in.readString();
        mText3 = in.readString();
        
        mUrl1 = in.readString();
        mUrl2 = in.readString();
        mUrl3 = in.readString();
        mSoundURL1 = in.readString();
        mSoundURL2 = in.readString();
        mSoundURL3 = in.readString();
        mAcName = in.readString();
   
    }
}
