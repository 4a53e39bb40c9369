/*
 * Holds three counts, for cart items, coupons and exchange tickets, each kept as a string beside
 * result and code. It shares the clear, toString and Parcel pattern of the other response classes,
 * and CREATOR rebuilds instances from a Parcel.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Data_MyPocketCount extends CommonNT_ResponseData implements IParserData, Parcelable {

	////////////////////////
	//Entity Main
	////////////////////////
	private String cartCount;
	/**
	 * Counts stay strings as received. Integer.parseInt on the "" that clear leaves would throw
	 * NumberFormatException.
	 */
	private String cuponCount;
	private String exchangeTicketCount;

    public Data_MyPocketCount() {

    }



    @Override
    public int describeContents() {
        return 0;
    }

    public Data_MyPocketCount(Parcel in) {
        readFromParcel(in);
    }

    public Data_MyPocketCount(String result, String code, String cartCount, String cuponCount, String exchangeTicketCount) {
        super(result, code);
        this.setCartCount(cartCount);
        this.setCuponCount(cuponCount);
        this.setExchangeTicketCount(exchangeTicketCount);
    }

	/**
	 * After a clear each count is "", not "0".
	 */
	@Override
	public void clear() {
		super.clearResponse();
		this.setCartCount("");
		this.setCuponCount("");
		this.setExchangeTicketCount("");
	}

    public String getCartCount() {
        return cartCount;
    }

    public String getCuponCount() {
        return cuponCount;
    }

    public String getExchangeTicketCount() {
        return exchangeTicketCount;
    }

    /**
     * Reads result, code, cartCount, cuponCount and exchangeTicketCount, the order writeToParcel
     * uses; a mismatch would shift one count into another field.
     */
    public void readFromParcel(Parcel in) {
        super.commonReadFromParcel(in);
        this.setCartCount(in.readString());
        this.setCuponCount(in.readString());
        this.setExchangeTicketCount(in.readString());
    }

    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    public void setCuponCount(String cuponCount) {
        this.cuponCount = cuponCount;
    }

    public void setExchangeTicketCount(String exchangeTicketCount) {
        this.exchangeTicketCount = exchangeTicketCount;
    }

    public String toString(){
        StringBuilder builder = new StringBuilder(super.toString());


        builder.append("cartCount : " + cartCount + "\n");
        builder.append("cuponCount : " + cuponCount + "\n");
        builder.append("exchangeTicketCount : " + exchangeTicketCount + "\n");

        return builder.toString();
    }

    /**
     * Writes through the getters, which return the fields unchanged, keeping the same order
     * readFromParcel expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.commonWriteToParcel(dest);
        dest.writeString(this.getCartCount());
        dest.writeString(this.getCuponCount());
        dest.writeString(this.getExchangeTicketCount());
    }

    /**
     * Android calls this to rebuild instances from a Parcel, using the Parcel constructor and so
     * readFromParcel.
     */
    public static final Creator<Data_MyPocketCount> CREATOR = new Creator<Data_MyPocketCount>() {
        @Override
        public Data_MyPocketCount createFromParcel(Parcel in) {
            return new Data_MyPocketCount(in);
        }

        @Override
        public Data_MyPocketCount[] newArray(int size) {
            return new Data_MyPocketCount[size];
        }
    };
}
