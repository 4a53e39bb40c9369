/*
 * Holds a product's registration flag and its product id as strings beside result and code. It
 * builds its clear, toString and Parcel methods on the base class helpers, and CREATOR rebuilds
 * instances from a Parcel.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 면세점 대화면 해당 상품에 대한 서비스 등록 여부 데이터
 */
public class Data_IsMscProduct extends CommonNT_ResponseData implements IParserData, Parcelable {

    ////////////////////////
    //Entity Main
    ////////////////////////
    private String isMscProduct, mscProductId;

    public Data_IsMscProduct() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Data_IsMscProduct(Parcel in) {
        readFromParcel(in);
    }

    public Data_IsMscProduct(String result, String code, String isMscProduct, String mscProductId) {
        super(result, code);
        this.setIsMscProduct(isMscProduct);
        this.setMscProductId(mscProductId);
    }

    /**
     * Empties the base pair and both product fields, so each getter returns "" afterwards.
     */
    @Override
    public void clear() {
        super.clearResponse();
        this.setIsMscProduct("");
        this.setMscProductId("");
    }

    public String getIsMscProduct() {
        return isMscProduct;
    }

    public String getMscProductId() {
        return mscProductId;
    }

    /**
     * Reads result, code, isMscProduct and mscProductId in the same order writeToParcel writes
     * them; reordering either side swaps the two product fields.
     */
    public void readFromParcel(Parcel in) {
        super.commonReadFromParcel(in);
        this.setIsMscProduct(in.readString());
        this.setMscProductId(in.readString());
    }

    /**
     * Stored as given and not converted to a boolean, so an empty string after clear is kept as it
     * is.
     */
    public void setIsMscProduct(String isMscProduct) {
        this.isMscProduct = isMscProduct;
    }
    public void setMscProductId(String mscProductId) {
        this.mscProductId = mscProductId;
    }

    public String toString(){
        StringBuilder builder = new StringBuilder(super.toString());


        builder.append("isMscProduct : " + isMscProduct + "\n");
        builder.append("mscProductId : " + mscProductId + "\n");

        return builder.toString();
    }

    /**
     * The getters return the fields unchanged, so this writes the same strings readFromParcel then
     * reads back in this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.commonWriteToParcel(dest);
        dest.writeString(this.getIsMscProduct());
        dest.writeString(this.getMscProductId());

    }

    /**
     * Rebuilds instances through the Parcel constructor, which defers to readFromParcel.
     */
    public static final Creator<Data_IsMscProduct> CREATOR = new Creator<Data_IsMscProduct>() {
        @Override
        public Data_IsMscProduct createFromParcel(Parcel in) {
            return new Data_IsMscProduct(in);
        }

        @Override
        public Data_IsMscProduct[] newArray(int size) {
            return new Data_IsMscProduct[size];
        }
    };
}
