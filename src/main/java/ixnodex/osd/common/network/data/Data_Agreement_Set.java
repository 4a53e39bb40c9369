/*
 * Response for a call that returns only result and code, so it adds no fields. clear,
 * readFromParcel and writeToParcel all defer to the base class, and CREATOR rebuilds it from a
 * Parcel.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * - Description : 푸시 수신 동의 및 비동의 체크 데이터 (푸시수신 동의 여부 API)
 */
public class Data_Agreement_Set extends CommonNT_ResponseData implements IParserData, Parcelable {

	public Data_Agreement_Set() {

	}

	public Data_Agreement_Set(String result, String code) {
		super(result, code);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void clear() {
		super.clearResponse();
	}

	/**
	 * Reads result and then code, the order commonWriteToParcel wrote them in.
	 */
	public Data_Agreement_Set(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public void readFromParcel(Parcel in) {
		super.commonReadFromParcel(in);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.commonWriteToParcel(dest);
	}

	public static final Creator<Data_Agreement_Set> CREATOR = new Creator<Data_Agreement_Set>() {
		@Override
		public Data_Agreement_Set createFromParcel(Parcel in) {
			return new Data_Agreement_Set(in);
		}

		@Override
		public Data_Agreement_Set[] newArray(int size) {
			return new Data_Agreement_Set[size];
		}
	};
}
