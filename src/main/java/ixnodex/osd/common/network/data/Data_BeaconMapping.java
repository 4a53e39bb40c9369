/*
 * Holds a beacon mapping answer: store and content numbers, push title, text and image source,
 * mall type code and name, and a link, all as strings beside result and code. A zone type is kept
 * apart from these and set only through its own setter, which logs it. The eight mapping fields
 * follow the base pair through a Parcel, and CREATOR rebuilds instances with the Parcel
 * constructor.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

import ixnodex.common.setting.OLog;

/**
 * - Description : 비콘 매핑 정보 데이터
 */
public class Data_BeaconMapping extends CommonNT_ResponseData implements Parcelable, IParserData {

	////////////////////////
	//Entity Main
	////////////////////////
    private String comNum, conNum, pnsTitle, pnsContent, pnsImgSrc, mallTypeCode, mallTypeName, url;
    /**
     * The full constructor does not take this value, so it stays null until setZoneType is called.
     */
    private String zoneType;

    public Data_BeaconMapping() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Data_BeaconMapping(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Each argument goes to its setter in order. Swapping two string arguments still compiles but
     * puts values into the wrong fields.
     */
    public Data_BeaconMapping(String result, String code, String comNum, String conNum, String pnsTitle, String pnsContent, String pnsImgSrc, String mallTypeCode, String mallTypeName, String url) {
        super(result, code);
        this.setComNum(comNum);
        this.setConNum(conNum);
        this.setPnsTitle(pnsTitle);
        this.setPnsContent(pnsContent);
        this.setPnsImgSrc(pnsImgSrc);
        this.setMallTypeCode(mallTypeCode);
        this.setMallTypeName(mallTypeName);
        this.setUrl(url);
    }

    /**
     * Sets result, code and the eight mapping fields to empty strings.
     */
    @Override
	public void clear() {
		super.clearResponse();
        this.setComNum("");
        this.setConNum("");
        this.setPnsTitle("");
        this.setPnsContent("");
        this.setPnsImgSrc("");
        this.setMallTypeCode("");
        this.setMallTypeName("");
        this.setUrl("");
	}

    public String getComNum() {
        return comNum;
    }

    public String getConNum() {
        return conNum;
    }

    public String getMallTypeCode() {
        return mallTypeCode;
    }

    public String getMallTypeName() {
        return mallTypeName;
    }

    public String getPnsContent() {
        return pnsContent;
    }

    public String getPnsImgSrc() {
        return pnsImgSrc;
    }

    public String getPnsTitle() {
        return pnsTitle;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Every call writes a network log line with the current value, so reading it in a loop logs
     * once per call.
     */
    public String getZoneType(){
        OLog.ntlog("getZoneType: " + zoneType);
        return zoneType;
    }

    /**
     * Reads ten strings in writeToParcel's order: result, code, comNum, conNum, pnsTitle,
     * pnsContent, pnsImgSrc, mallTypeCode, mallTypeName, url. A new field has to go in the same
     * place in both methods.
     */
    public void readFromParcel(Parcel in) {
        super.commonReadFromParcel(in);
        this.setComNum(in.readString());
        this.setConNum(in.readString());
        this.setPnsTitle(in.readString());
        this.setPnsContent(in.readString());
        this.setPnsImgSrc(in.readString());
        this.setMallTypeCode(in.readString());
        this.setMallTypeName(in.readString());
        this.setUrl(in.readString());
    }

    public void setComNum(String comNum) {
        this.comNum = comNum;
    }

    public void setConNum(String conNum) {
        this.conNum = conNum;
    }

    public void setMallTypeCode(String mallTypeCode) {
        this.mallTypeCode = mallTypeCode;
    }

    public void setMallTypeName(String mallTypeName) {
        this.mallTypeName = mallTypeName;
    }

    public void setPnsContent(String pnsContent) {
        this.pnsContent = pnsContent;
    }

    public void setPnsImgSrc(String pnsImgSrc) {
        this.pnsImgSrc = pnsImgSrc;
    }

    public void setPnsTitle(String pnsTitle) {
        this.pnsTitle = pnsTitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Logs the stored value right after assigning it, so passing null logs "setZoneType: null".
     */
    public void setZoneType(String zoneType){
        this.zoneType = zoneType;
        OLog.ntlog("setZoneType: " + this.zoneType);
    }

    public String toString(){
        StringBuilder builder = new StringBuilder(super.toString());

        builder.append("comNum : " + comNum + "\n");
        builder.append("conNum : " + conNum + "\n");
        builder.append("pnsTitle : " + pnsTitle + "\n");
        builder.append("pnsContent : " + pnsContent + "\n");
        builder.append("pnsImgSrc : " + pnsImgSrc + "\n");
        builder.append("mallTypeCode : " + mallTypeCode + "\n");
        builder.append("mallTypeName : " + mallTypeName + "\n");
        builder.append("url : " + url + "\n");
        builder.append("zoneType: " + zoneType+"\n");

        return builder.toString();
    }

    /**
     * The base pair is written first, matching commonReadFromParcel at the start of
     * readFromParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.commonWriteToParcel(dest);
        dest.writeString(this.comNum);
        dest.writeString(this.conNum);
        dest.writeString(this.pnsTitle);
        dest.writeString(this.pnsContent);
        dest.writeString(this.pnsImgSrc);
        dest.writeString(this.mallTypeCode);
        dest.writeString(this.mallTypeName);
        dest.writeString(this.url);
    }

	/**
	 * Android calls this to rebuild instances from a Parcel. It goes through the Parcel
	 * constructor, which defers to readFromParcel.
	 */
	public static final Creator<Data_BeaconMapping> CREATOR = new Creator<Data_BeaconMapping>() {
        @Override
        public Data_BeaconMapping createFromParcel(Parcel in) {
            return new Data_BeaconMapping(in);
        }

        @Override
        public Data_BeaconMapping[] newArray(int size) {
            return new Data_BeaconMapping[size];
        }
    };
}
