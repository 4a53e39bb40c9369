package ixnodex.osd.common.pntsdk.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.elravia.common.coupon_config;
import com.elravia.common.presence_config;

import ixnodex.common.setting.OLog;

/**
 * Carries a geofence event and its content extras from an Intent. It is Parcelable so it can be
 * passed on to other components. The fields are public and are filled either by parser or by the
 * Parcel constructor.
 */
public class ContentData implements Parcelable {

	/** 수신된 지오펜스 이벤트가 보내는 신호 타입  */
	public int	state;
	/** 수신된 인텐트 액션 **/
	public String	action;
	
	/** 체류시간 type : Stay**/
	public long	stayedDurationSeconds;

	/** 지오펜스그룹 ID **/
	public long	fcNum;
	/** 지오펜스그룹 명 **/
	public String fcName;
	/** 컴포지트 ID **/
	public long	comNum;
	/** 구역구분(PNT관리용 CODE) **/
	public String zoneType;

	/** 반경 지오펜스 (PNT관리용 CODE) */
	public String code;
	/** 반경 지오펜스 ID */
	public long codeNum;
	/** 반경 지오펜스 명 */
	public String codeName;
	/** 반경 지오펜스 유형 */
	public String codeType;
	
	/** 콘텐츠 ID  */
	public int	conNum;
	/** 콘텐츠 회차 ID */
	public int	eventNum;
	/** 콘텐츠 유형 코드 : (SPOT(일반), COUP(쿠폰))*/
	public String	conType;
	/** 콘텐츠 명 */
	public String		conName;
	/** 콘텐츠 전시 시작일 */
	public long sDate;
	/** 콘텐츠 전시 종료일 */
	public long eDate;
	/** 팝업 이미지 URL 1 */
	public String imgUrl1;
	/** 팝업 이미지 URL 2 */
	public String imgUrl2;
	/** 팝업 이미지 URL 3 */
	public String imgUrl3;
	/** 팝업 이미지 URL 4 */
	public String imgUrl4;
	/** 팝업 이미지 URL 5 */
	public String imgUrl5;
	/** 팝업 오디오 URL 1 */
	public String sndUrl1;
	/** 팝업 오디오 URL 2 */
	public String sndUrl2;
	/** 팝업 오디오 URL 3 */
	public String sndUrl3;
	/** 팝업 링크 URL 1 */
	public String url1;
	/** 팝업 링크 URL 2 */
	public String url2;
	/** 팝업 링크 URL 3 */
	public String url3;
	/** 팝업 텍스트 1 */
	public String text1;
	/** 팝업 텍스트 2 */
	public String text2;
	/** 팝업 텍스트 3 */
	public String text3;
	/** 콘텐츠 내용 */
	public String desc;
	
	/**
	 * Copies every extra from the intent into the fields and returns the event state. Missing
	 * numeric extras become -1, and missing string extras leave the field null. _Intent must be
	 * non-null. Returns -1 when the intent has no state extra.
	 */
	public int parser(Intent _Intent)
	{
		/** 수신된 지오펜스 이벤트가 보내는 신호 타입  */
		state = _Intent.getIntExtra(presence_config.EXTRA_PRESENCE_GEOFENCE_EVENT_STATE, -1);
		// Null when the intent carries no action.
		action = _Intent.getAction();
		
		// -1 means no stay duration was sent. toString prints the stay line only when the value is
		// above -1.
		stayedDurationSeconds = _Intent.getLongExtra(presence_config.EXTRA_PRESENCE_GEOFENCE_STAYED_SECONDS, -1);

		/** 지오펜스그룹 ID **/
		fcNum = _Intent.getIntExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_FCNUM, -1);
		/** 지오펜스그룹 명 **/
		fcName = _Intent.getStringExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_FCNAME);
		/** 컴포지트 ID **/
		comNum = _Intent.getIntExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_COMNUM, -1);
		/** 구역구분(PNT관리용 CODE) **/
		zoneType = _Intent.getStringExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_ZONETYPE);

		/** 반경 지오펜스 (PNT관리용 CODE) */
		code = _Intent.getStringExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_CODE);
		/** 반경 지오펜스 ID */
		codeNum = _Intent.getIntExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_COMNUM, -1);
		/** 반경 지오펜스 명 */
		codeName = _Intent.getStringExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_ZONETYPE);
		/** 반경 지오펜스 유형 */
		codeType = _Intent.getStringExtra(presence_config.EXTRA_PRESENCE_GEOFENCEINFO_FCNAME);

		/** 콘텐츠 ID  */
		conNum = _Intent.getIntExtra(coupon_config.EXTRA_CONTENT_CONNUM, -1);
		/** 콘텐츠 회차 ID */
		eventNum = _Intent.getIntExtra(coupon_config.EXTRA_CONTENT_EVTNUM, -1);
		/** 콘텐츠 유형 코드 : (SPOT(일반), COUP(쿠폰))*/
		conType = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_CONTYPE);
		/** 콘텐츠 명 */
		conName = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_CONNAME);
		/** 콘텐츠 전시 시작일 */
		sDate = _Intent.getLongExtra(coupon_config.EXTRA_CONTENT_SDATE, -1);
		/** 콘텐츠 전시 종료일 */
		eDate = _Intent.getLongExtra(coupon_config.EXTRA_CONTENT_EDATE, -1);
		/** 팝업 이미지 URL 1 */
		imgUrl1 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_IMGURL1);
		/** 팝업 이미지 URL 2 */
		imgUrl2 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_IMGURL2);
		/** 팝업 이미지 URL 3 */
		imgUrl3 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_IMGURL3);
		/** 팝업 이미지 URL 4 */
		imgUrl4 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_IMGURL4);
		/** 팝업 이미지 URL 5 */
		imgUrl5 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_IMGURL5);
		/** 팝업 오디오 URL 1 */
		sndUrl1 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_SNDURL1);
		/** 팝업 오디오 URL 2 */
		sndUrl2 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_SNDURL2);
		/** 팝업 오디오 URL 3 */
		sndUrl3 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_SNDURL3);
		/** 팝업 링크 URL 1 */
		url1 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_URL1);
		/** 팝업 링크 URL 2 */
		url2 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_URL2);
		/** 팝업 링크 URL 3 */
		url3 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_URL3);
		/** 팝업 텍스트 1 */
		text1 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_TEXT1);
		/** 팝업 텍스트 2 */
		text2 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_TEXT2);
		/** 팝업 텍스트 3 */
		text3 = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_TEXT3);
		/** 콘텐츠 내용 */
		desc = _Intent.getStringExtra(coupon_config.EXTRA_CONTENT_CONDESC);

		// Logs every field on each parse, including URLs and texts.
		OLog.d(toString());

		// Callers can branch on this value. toString reads 1 as enter, 2 as leave and 3 as stay.
		return state;
	}

	/**
	 * Required by Parcelable. It rebuilds instances on the receiving side.
	 */
	public static final Parcelable.Creator<ContentData>	CREATOR	= new Parcelable.Creator<ContentData>() {
																					@Override
																					public ContentData[] newArray(int size) {
																						return new ContentData[size];
																					}

																					@Override
																					public ContentData createFromParcel(Parcel in) {
																						return new ContentData(in);
																					}
																				};

	/**
	 * Used by CREATOR. Fields are read back in the exact order writeToParcel writes them.
	 */
	public ContentData(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * Empty instance meant to be filled by parser. Until then numeric fields are 0, not the -1
	 * that parser uses for missing values.
	 */
	public ContentData()
	{

	}



	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		/** 수신된 인텐트 액션 **/
		parcel.writeString(action);
		/** 수신된 지오펜스 이벤트가 보내는 신호 타입  */
		parcel.writeInt(state);

		/** 체류시간 type : Stay**/
		parcel.writeLong(stayedDurationSeconds);


		/** 지오펜스그룹 ID **/
		parcel.writeLong(fcNum);
		/** 컴포지트 ID **/
		parcel.writeLong(comNum);
		/** 구역구분(PNT관리용 CODE) **/
		parcel.writeString(zoneType);

		/** 지오펜스그룹 명 **/
		parcel.writeString(fcName);
		/** 반경 지오펜스 (PNT관리용 CODE) */
		parcel.writeString(code);
		/** 반경 지오펜스 ID */
		parcel.writeLong(codeNum);
		/** 반경 지오펜스 명 */
		parcel.writeString(codeName);
		/** 반경 지오펜스 유형 */
		parcel.writeString(codeType);
		/** 콘텐츠 ID  */
		parcel.writeInt(conNum);
		/** 콘텐츠 회차 ID */
		parcel.writeInt(eventNum);
		/** 콘텐츠 유형 코드 : (SPOT(일반), COUP(쿠폰))*/
		parcel.writeString(conType);
		/** 콘텐츠 명 */
		parcel.writeString(conName);
		/** 콘텐츠 전시 시작일 */
		parcel.writeLong(sDate);
		/** 콘텐츠 전시 종료일 */
		parcel.writeLong(eDate);
		/** 팝업 이미지 URL 1 */
		parcel.writeString(imgUrl1);
		/** 팝업 이미지 URL 2 */
		parcel.writeString(imgUrl2);
		/** 팝업 이미지 URL 3 */
		parcel.writeString(imgUrl3);
		/** 팝업 이미지 URL 4 */
		parcel.writeString(imgUrl4);
		/** 팝업 이미지 URL 5 */
		parcel.writeString(imgUrl5);
		/** 팝업 오디오 URL 1 */
		parcel.writeString(sndUrl1);
		/** 팝업 오디오 URL 2 */
		parcel.writeString(sndUrl2);
		/** 팝업 오디오 URL 3 */
		parcel.writeString(sndUrl3);
		/** 팝업 링크 URL 1 */
		parcel.writeString(url1);
		/** 팝업 링크 URL 2 */
		parcel.writeString(url2);
		/** 팝업 링크 URL 3 */
		parcel.writeString(url3);
		/** 팝업 텍스트 1 */
		parcel.writeString(text1);
		/** 팝업 텍스트 2 */
		parcel.writeString(text2);
		/** 팝업 텍스트 3 */
		parcel.writeString(text3);
		/** 콘텐츠 내용 */
		parcel.writeString(desc);

	}

	/**
	 * 읽어오기
	 */
	private void readFromParcel(Parcel in)
	{
		/** 수신된 인텐트 액션 **/
		action = in.readString();
		/** 수신된 지오펜스 이벤트가 보내는 신호 타입  */
		state = in.readInt();

		// The read order must mirror writeToParcel field by field and type by type, with a
		// readLong for each writeLong and a readInt for each writeInt. Adding, removing or
		// reordering a field on only one side shifts every value that follows it.
		stayedDurationSeconds = in.readLong();
		
		/** 지오펜스그룹 ID **/
		fcNum = in.readLong();
		/** 컴포지트 ID **/
		comNum = in.readLong();

		/** 구역구분(PNT관리용 CODE) */
		zoneType = in.readString();
		/** 지오펜스그룹 명 **/
		fcName = in.readString();
		/** 반경 지오펜스 (PNT관리용 CODE) */
		code = in.readString();
		/** 반경 지오펜스 ID */
		codeNum = in.readLong();
		/** 반경 지오펜스 명 */
		codeName = in.readString();
		/** 반경 지오펜스 유형 */
		codeType = in.readString();

		/** 콘텐츠 ID  */
		conNum = in.readInt();
		/** 콘텐츠 회차 ID */
		eventNum = in.readInt();
		/** 콘텐츠 유형 코드 : (SPOT(일반), COUP(쿠폰))*/
		conType = in.readString();
		/** 콘텐츠 명 */
		conName = in.readString();
		/** 콘텐츠 전시 시작일 */
		sDate = in.readLong();
		/** 콘텐츠 전시 종료일 */
		eDate = in.readLong();
		/** 팝업 이미지 URL 1 */
		imgUrl1 = in.readString();
		/** 팝업 이미지 URL 2 */
		imgUrl2 = in.readString();
		/** 팝업 이미지 URL 3 */
		imgUrl3 = in.readString();
		/** 팝업 이미지 URL 4 */
		imgUrl4 = in.readString();
		/** 팝업 이미지 URL 5 */
		imgUrl5 = in.readString();
		/** 팝업 오디오 URL 1 */
		sndUrl1 = in.readString();
		/** 팝업 오디오 URL 2 */
		sndUrl2 = in.readString();
		/** 팝업 오디오 URL 3 */
		sndUrl3 = in.readString();
		/** 팝업 링크 URL 1 */
		url1 = in.readString();
		/** 팝업 링크 URL 2 */
		url2 = in.readString();
		/** 팝업 링크 URL 3 */
		url3 = in.readString();
		/** 팝업 텍스트 1 */
		text1 = in.readString();
		/** 팝업 텍스트 2 */
		text2 = in.readString();
		/** 팝업 텍스트 3 */
		text3 = in.readString();
		/** 콘텐츠 내용 */
		desc = in.readString();


	}

	/**
	 * Debug dump with one field per line. Only states 1, 2 and 3 get a text line; any other state,
	 * including -1, prints nothing.
	 */
	@Override
	public String toString()
	{
		StringBuilder strBuf = new StringBuilder();
		
		/** 수신된 인텐트 액션 **/
		strBuf.append("action :" + action +"\n");
		/** 수신된 지오펜스 이벤트가 보내는 신호 타입 : 1 진입, 2 이탈, 3 체류 */
		if(state == 1){
			strBuf.append("GEOFENCE_ENTER !!!!" +"\n");
		}else if(state == 2){
			strBuf.append("GEOFENCE_LEAVE !!!!" +"\n");
		}else if(state == 3){
			strBuf.append("GEOFENCE_STAY !!!!" +"\n");
		}

		/** 지오펜스그룹 명 / ID **/
		strBuf.append("[fcName :" + fcName +"\n");
		strBuf.append(", fcNum : " + fcNum +"\n");
		/** 컴포지트 ID **/
		strBuf.append(", comNum : " + comNum +"\n");
		/** 구역구분(PNT관리용 CODE) **/
		strBuf.append(", zoneType : " + zoneType +"\n");

		// Skips the -1 "absent" default that parser sets. A duration of 0 is still printed.
		if(stayedDurationSeconds > -1){
			strBuf.append("[stayed : " + stayedDurationSeconds +" sec]" +"\n");
		}
		
		/** 반경 지오펜스 (PNT관리용 CODE) **/
		strBuf.append(", code :" + code +"\n");
		/** 반경 지오펜스 ID **/
		strBuf.append(", codeNum : " + codeNum +"\n");
		/** 반경 지오펜스 명 **/
		strBuf.append(", codeName : " + codeName +"\n");
		/** 반경 지오펜스 유형 **/
		strBuf.append(", codeType : " + codeType +"\n");
		/** 콘텐츠 ID  */
		strBuf.append(", ConNum :" + conNum +"\n");
		/** 콘텐츠 회차 ID */
		strBuf.append(", EventNum : " + eventNum +"\n");
		/** 콘텐츠 유형 코드 : (SPOT(일반), COUP(쿠폰))*/
		strBuf.append(", ConType : " + conType +"\n");
		/** 콘텐츠 명 */
		strBuf.append(", ConName : " + conName +"\n");
		/** 콘텐츠 전시 시작일 */
		strBuf.append(", SDate : " + sDate +"\n");
		/** 콘텐츠 전시 종료일 */
		strBuf.append(", EDate : " + eDate +"\n");
		/** 팝업 이미지 URL 1 */
		strBuf.append(", ImgUrl1 : " + imgUrl1 +"\n");
		/** 팝업 이미지 URL 2 */
		strBuf.append(", ImgUrl2 : " + imgUrl2 +"\n");
		/** 팝업 이미지 URL 3 */
		strBuf.append(", ImgUrl3 : " + imgUrl3 +"\n");
		/** 팝업 이미지 URL 4 */
		strBuf.append(", ImgUrl4 : " + imgUrl4 +"\n");
		/** 팝업 이미지 URL 5 */
		strBuf.append(", ImgUrl5 : " + imgUrl5 +"\n");
		/** 팝업 오디오 URL 1 */
		strBuf.append(", SndUrl1 : " + sndUrl1 +"\n");
		/** 팝업 오디오 URL 2 */
		strBuf.append(", SndUrl2 : " + sndUrl2 +"\n");
		/** 팝업 오디오 URL 3 */
		strBuf.append(", SndUrl3 : " + sndUrl3 +"\n");
		/** 팝업 링크 URL 1 */
		strBuf.append(", Url1 : " + url1 +"\n");
		/** 팝업 링크 URL 2 */
		strBuf.append(", Url2 : " + url2 +"\n");
		/** 팝업 링크 URL 3 */
		strBuf.append(", Url3 : " + url3 +"\n");
		/** 팝업 텍스트 1 */
		strBuf.append(", Text1 : " + text1 +"\n");
		/** 팝업 텍스트 2 */
		strBuf.append(", Text2 : " + text2 +"\n");
		/** 팝업 텍스트 3 */
		strBuf.append(", Text3 : " + text3 +"\n");
		/** 콘텐츠 내용 */
		strBuf.append(", Desc : " + desc +"\n");
		
		return strBuf.toString();
	}
}
