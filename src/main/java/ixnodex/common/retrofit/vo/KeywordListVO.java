/*
 * Holds a keyword-list response: the inherited result fields, a notification-use flag, an
 * advertising-consent flag and the keyword entries under msglist. getAdverYnFor scans those
 * entries to report whether any entry for a given key code allows advertising.
 */
package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 키워드 LIST VO
 */
public class KeywordListVO extends ResultVO {

	@SerializedName("notimsguseyn")
	private String notiMsgUseYn;

	@SerializedName("adveragreeyn")
	private String adverAgreeYn;

	@SerializedName("msglist")
	private List<KeywordVO> keywordVOList;

	public String getAdverAgreeYn() {
		return adverAgreeYn;
	}

	/**
	 * 특정 키워드에 대한 광고성 수신 여부 반환
	 * @param keyCd 키워드 코드
	 * @return Y/N
	 */
	public String getAdverYnFor(String keyCd) {
		// isUsed only ever turns true. Once it is set, the first operand short-circuits, and the
		// else branch runs only while it is still false. With entries for code A holding N, Y and
		// N, the result is Y. With no entry for the code, or only N entries, the result is N.
		// Matching uses keyCd, not keywordCode.
		boolean isUsed = false;

		for(KeywordVO keywordVO : keywordVOList) {
			if(keywordVO.getKeyCd().equals(keyCd) == true) {
				if(isUsed == true || keywordVO.getAdverYn().equals("Y") == true) {
					isUsed = true;
				} else {
					isUsed = false;
				}
			}
		}

		return (isUsed == true ? "Y" : "N");
	}

	public List<KeywordVO> getKeywordVOList() {
		return keywordVOList;
	}

	public String getNotiMsgUseYn() {
		return notiMsgUseYn;
	}

	public void setAdverAgreeYn(String adverAgreeYn) {
		this.adverAgreeYn = adverAgreeYn;
	}

	public void setKeywordVOList(List<KeywordVO> keywordVOList) {
		this.keywordVOList = keywordVOList;
	}

	public void setNotiMsgUseYn(String notiMsgUseYn) {
		this.notiMsgUseYn = notiMsgUseYn;
	}

	@Override
	public String toString() {
		return "KeywordListVO{" +
				" resultCode=" + super.getResultCode() +
				" resultMsg=" + super.getResultMsg() +
				" notiMsgUseYn=" + this.notiMsgUseYn +
				" adverAgreeYn=" + this.adverAgreeYn +
				" KeywordVOList=" + this.keywordVOList +
				"}";
	}
}
