/*
 * Holds the result and code pair that each response class here extends, and moves that pair to and
 * from a Parcel ahead of the subclass's own fields.
 */
package ixnodex.osd.common.network.data;

import android.os.Parcel;

/**
 * - Description : 통신 결과 정보를 가지기위한 클래스, 다른 데이터에서 상속받음.
 */
public class CommonNT_ResponseData {

	private String result, code;

	public CommonNT_ResponseData() {

	}

	public CommonNT_ResponseData(String result, String code) {
		this.setResult(result);
		this.setCode(code);
	}


	/**
	 * Sets empty strings rather than null, so getters return "" after a clear.
	 */
	public void clearResponse() {
		this.setResult("");
		this.setCode("");
	}

	/**
	 * Subclasses call this first when reading, matching commonWriteToParcel, because Parcel
	 * strings come back in the order written.
	 */
	protected void commonReadFromParcel(Parcel in) {
		this.setResult(in.readString());
		this.setCode(in.readString());
	}

	public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public void setResult(String result) {
        this.result = result;
    }

    public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("result" + getResult() + "\n");
		builder.append("code" + getCode() + "\n");

		return builder.toString();
	}



	protected void commonWriteToParcel(Parcel dest) {
		dest.writeString(this.getResult());
		dest.writeString(this.getCode());
	}

}
