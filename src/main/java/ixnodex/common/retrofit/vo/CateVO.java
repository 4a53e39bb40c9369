package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 카데고리 VO
 */
public class CateVO {
	
	@SerializedName("catecode")
	private String caCode;
	
	/**
	 * Holds the raw "receiveyn" text. Nothing here turns it into a boolean, so callers compare the
	 * string themselves.
	 */
	@SerializedName("receiveyn")
	private String receiveYN;

	/**
	 * @return the caCode
	 */
	public String getCaCode() {
		return caCode;
	}

	/**
	 * @param caCode the caCode to set
	 */
	public void setCaCode(String caCode) {
		this.caCode = caCode;
	}

	/**
	 * @return the receiveYN
	 */
	public String getReceiveYN() {
		return receiveYN;
	}

	/**
	 * @param receiveYN the receiveYN to set
	 */
	public void setReceiveYN(String receiveYN) {
		this.receiveYN = receiveYN;
	}

}
