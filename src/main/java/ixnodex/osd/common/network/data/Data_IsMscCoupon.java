/*
 * Carries one extra string, resultCode, next to the base result and code, and moves all three
 * through a Parcel in the order result, code, resultCode.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 면세점 대화면 서비스 등록 여부와 쿠폰 상품 여부 데이터
 */
public class Data_IsMscCoupon extends CommonNT_ResponseData implements IParserData, Parcelable {

    /**
     * A separate value from the inherited code field; both are kept and written to the Parcel
     * independently.
     */
    private String resultCode;

    public Data_IsMscCoupon() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    public Data_IsMscCoupon(Parcel in) {
        readFromParcel(in);
    }

    public Data_IsMscCoupon(String result, String code, String resultCode) {
        super(result, code);
        this.setResultCode(resultCode);
    }
	
	@Override
	public void clear() {
		super.clearResponse();
        this.setResultCode("");
	}

    public String getResultCode() {
        return resultCode;
    }

    /**
     * Reads in writeToParcel's order, with the base pair first because commonWriteToParcel runs
     * first there.
     */
    public void readFromParcel(Parcel in) {
        super.commonReadFromParcel(in);
        this.setResultCode(in.readString());
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String toString(){
        StringBuilder builder = new StringBuilder(super.toString());


        builder.append("resultCode : " + getResultCode() + "\n");

        return builder.toString();
    }

    /**
     * Writes through the getter, which returns the field unchanged, so the result equals writing
     * the field directly.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.commonWriteToParcel(dest);
        dest.writeString(this.getResultCode());
    }

    public static final Creator<Data_IsMscCoupon> CREATOR = new Creator<Data_IsMscCoupon>() {
        @Override
        public Data_IsMscCoupon createFromParcel(Parcel in) {
            return new Data_IsMscCoupon(in);
        }

        @Override
        public Data_IsMscCoupon[] newArray(int size) {
            return new Data_IsMscCoupon[size];
        }
    };
}
