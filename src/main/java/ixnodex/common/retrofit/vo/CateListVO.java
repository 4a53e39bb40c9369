package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 카데고리 List VO
 */
public class CateListVO extends ResultVO {
	
	@SerializedName("msglist")
	private List<CateVO> msgList;

	/**
	 * @return the msgList
	 */
	public List<CateVO> getMsgList() {
		// Returned as parsed; null when the response carries no "msglist" key.
		return msgList;
	}

	/**
	 * @param msgList the msgList to set
	 */
	public void setMsgList(List<CateVO> msgList) {
		this.msgList = msgList;
	}
	

	/**
	 * Also prints resultCode and resultMsg taken from ResultVO before the list.
	 */
	@Override
	public String toString() {
		return "CateListVO{" +
				"resultCOde=" + this.getResultCode() + 
				"resultMsg=" + this.getResultMsg() + 
				"msgList=" + msgList +
			   '}';
	}
}
