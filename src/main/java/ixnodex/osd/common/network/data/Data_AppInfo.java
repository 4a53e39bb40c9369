/*
 * Holds a version check answer: a version string, a store address and a forced-update flag, all
 * kept as strings beside result and code. writeToParcel and readFromParcel move the five strings
 * in one order, with the base pair first. CREATOR uses the Parcel constructor to rebuild the
 * object.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 버전업 체크
 */
public class Data_AppInfo extends CommonNT_ResponseData implements Parcelable, IParserData {

	////////////////////////
	//Entity Main
	////////////////////////
	private String appversion;
	private String appStoreUrl;
	private String forcedUpdate;

    public Data_AppInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Data_AppInfo(Parcel in) {
        readFromParcel(in);
    }

    public Data_AppInfo(String result, String code, String appversion, String appStoreUrl, String forcedUpdate) {
        super(result, code);
        this.setAppversion(appversion);
        this.setAppStoreUrl(appStoreUrl);
        this.setForcedUpdate(forcedUpdate);
    }

	/**
	 * Sets every field, the base pair included, to an empty string, so getters return "" rather
	 * than null afterwards.
	 */
	@Override
	public void clear() {
		super.clearResponse();
		this.setAppversion("");
		this.setAppStoreUrl("");
		this.setForcedUpdate("");
	}
	public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public String getAppversion() {
        return appversion;
    }



    public String getForcedUpdate() {
        return forcedUpdate;
    }

    /**
     * Must read in the order writeToParcel writes: result, code, appversion, appStoreUrl,
     * forcedUpdate. Reordering either method swaps values between fields without any error.
     */
    public void readFromParcel(Parcel in) {
        super.commonReadFromParcel(in);
        this.setAppversion(in.readString());
        this.setAppStoreUrl(in.readString());
        this.setForcedUpdate(in.readString());
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    /**
     * Stored exactly as given; no conversion to a boolean happens here.
     */
    public void setForcedUpdate(String forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String toString(){
        StringBuilder builder = new StringBuilder(super.toString());


        builder.append("appversion : " + appversion + "\n");
        builder.append("appStoreUrl : " + appStoreUrl + "\n");
        builder.append("forcedUpdate : " + forcedUpdate + "\n");

        return builder.toString();
    }

    /**
     * The base pair goes first so that readFromParcel's commonReadFromParcel call lines up with
     * it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.commonWriteToParcel(dest);
        dest.writeString(this.appversion);
        dest.writeString(this.appStoreUrl);
        dest.writeString(this.forcedUpdate);
    }

    public static final Creator<Data_AppInfo> CREATOR = new Creator<Data_AppInfo>() {
        @Override
        public Data_AppInfo createFromParcel(Parcel in) {
            return new Data_AppInfo(in);
        }

        @Override
        public Data_AppInfo[] newArray(int size) {
            return new Data_AppInfo[size];
        }
    };
}
