/*
 * Carries three agreement flags as strings on top of result and code. It moves them through a
 * Parcel in a fixed order: result, code, positionInfoAgree, privateInfoAgree, pushAgree. CREATOR
 * rebuilds an instance through the Parcel constructor, which reads in that same order.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * - Description : 푸시 수신 동의 및 비동의 체크 데이터 (푸시수신 동의 여부 API)
 */
public class Data_Agreement_Get extends CommonNT_ResponseData implements IParserData, Parcelable {

	private String positionInfoAgree, privateInfoAgree, pushAgree;

	public Data_Agreement_Get() {

	}

	public Data_Agreement_Get(Parcel in) {
		readFromParcel(in);
	}

	public Data_Agreement_Get(String result, String code, String positionInfoAgree, String privateInfoAgree, String pushAgree) {
		super(result, code);
		this.setPositionInfoAgree(positionInfoAgree);
		this.setPrivateInfoAgree(privateInfoAgree);
		this.setPushAgree(pushAgree);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void clear() {
		super.clearResponse();
		this.setPositionInfoAgree("");
		// Because setPrivateInfoAgree turns "" into "Y", clear leaves privateInfoAgree at "Y"
		// while the other two flags become empty.
		this.setPrivateInfoAgree("");
		this.setPushAgree("");
	}

	public String getPositionInfoAgree() {
		return positionInfoAgree;
	}

	public String getPrivateInfoAgree() {
		return privateInfoAgree;
	}

	public String getPushAgree() {
		return pushAgree;
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.commonReadFromParcel(in);
		// Goes through the setter, so an empty privateInfoAgree in the Parcel comes back as "Y".
		// The read order must match writeToParcel, or one flag's value lands in another.
		this.setPositionInfoAgree(in.readString());
		this.setPrivateInfoAgree(in.readString());
		this.setPushAgree(in.readString());
	}

	public void setPositionInfoAgree(String positionInfoAgree) {
		this.positionInfoAgree = positionInfoAgree;
	}

	public void setPrivateInfoAgree(String privateInfoAgree) {
		this.privateInfoAgree = privateInfoAgree;
		// Only the empty string is replaced. Null stays null, since "".equals(null) is false.
		// setPrivateInfoAgree("") stores "Y"; setPrivateInfoAgree("N") keeps "N".
		if("".equals(privateInfoAgree)){
			this.privateInfoAgree = "Y";
		}
	}

	public void setPushAgree(String pushAgree) {
		this.pushAgree = pushAgree;
	}

	public String toString(){
		StringBuilder builder = new StringBuilder(super.toString());
		builder.append("positionInfoAgree : " + positionInfoAgree + "\n");
		builder.append("privateInfoAgree : " + privateInfoAgree + "\n");
		builder.append("pushAgree : " + pushAgree + "\n");

		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.commonWriteToParcel(dest);
		dest.writeString(this.positionInfoAgree);
		dest.writeString(this.privateInfoAgree);
		dest.writeString(this.pushAgree);
	}

	public static final Creator<Data_Agreement_Get> CREATOR = new Creator<Data_Agreement_Get>() {
		@Override
		public Data_Agreement_Get createFromParcel(Parcel in) {
			return new Data_Agreement_Get(in);
		}

		@Override
		public Data_Agreement_Get[] newArray(int size) {
			return new Data_Agreement_Get[size];
		}
	};
}
