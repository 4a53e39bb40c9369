/*
 * Holds one congestion answer as plain strings, with one getter and setter pair per field and no
 * parsing or checks.
 */
package com.melrorix.dfs.ec.common.protocol.data;

/**
 * The airport API's departure-hall congestion answer: result, area, date and hour, the congestion level (cgtlvlg2-5) and waiting passengers (pwcntg2-5) of departure halls 2 to 5, terminal.
 */
public class AirportGateInfoItem {
	/**
	 * Every field starts as an empty string, so a value never set reads as "" rather than null; a
	 * setter given null does store null.
	 */
	private String resultCode = "";
	private String resultMsg = "";
	private String areadiv = "";
	/**
	 * The date and the hour are kept apart and unjoined, and nothing here checks their format.
	 */
	private String cgtdt = "";
	private String cgthm = "";
	/**
	 * Levels are kept as text; any comparison needs them parsed first, and an unset one holds "".
	 */
	private String cgtlvlg2 = "";
	private String cgtlvlg3 = "";
	private String cgtlvlg4 = "";
	private String cgtlvlg5 = "";
	/**
	 * The waiting counts are strings too: parsing an unset one, which is "", with Integer.parseInt
	 * throws NumberFormatException.
	 */
	private String pwcntg2 = "";
	private String pwcntg3 = "";
	private String pwcntg4 = "";
	private String pwcntg5 = "";
	private String terno = "";

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getAreadiv() {
		return areadiv;
	}

	public void setAreadiv(String areadiv) {
		this.areadiv = areadiv;
	}

	public String getCgtdt() {
		return cgtdt;
	}

	public void setCgtdt(String cgtdt) {
		this.cgtdt = cgtdt;
	}

	public String getCgthm() {
		return cgthm;
	}

	public void setCgthm(String cgthm) {
		this.cgthm = cgthm;
	}

	public String getCgtlvlg2() {
		return cgtlvlg2;
	}

	public void setCgtlvlg2(String cgtlvlg2) {
		this.cgtlvlg2 = cgtlvlg2;
	}

	public String getCgtlvlg3() {
		return cgtlvlg3;
	}

	public void setCgtlvlg3(String cgtlvlg3) {
		this.cgtlvlg3 = cgtlvlg3;
	}

	public String getCgtlvlg4() {
		return cgtlvlg4;
	}

	public void setCgtlvlg4(String cgtlvlg4) {
		this.cgtlvlg4 = cgtlvlg4;
	}

	public String getCgtlvlg5() {
		return cgtlvlg5;
	}

	public void setCgtlvlg5(String cgtlvlg5) {
		this.cgtlvlg5 = cgtlvlg5;
	}

	public String getPwcntg2() {
		return pwcntg2;
	}

	public void setPwcntg2(String pwcntg2) {
		this.pwcntg2 = pwcntg2;
	}

	public String getPwcntg3() {
		return pwcntg3;
	}

	public void setPwcntg3(String pwcntg3) {
		this.pwcntg3 = pwcntg3;
	}

	public String getPwcntg4() {
		return pwcntg4;
	}

	public void setPwcntg4(String pwcntg4) {
		this.pwcntg4 = pwcntg4;
	}

	public String getPwcntg5() {
		return pwcntg5;
	}

	public void setPwcntg5(String pwcntg5) {
		this.pwcntg5 = pwcntg5;
	}

	public String getTerno() {
		return terno;
	}

	public void setTerno(String terno) {
		this.terno = terno;
	}
}
