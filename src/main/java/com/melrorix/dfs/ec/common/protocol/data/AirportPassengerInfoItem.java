/*
 * Holds one hourly forecast row as plain strings, with a getter and setter pair per field and no
 * logic.
 */
package com.melrorix.dfs.ec.common.protocol.data;

/**
 * One hour of the airport API's passenger forecast: date (yyyyMMdd), hour range, the forecast counts sum1-sum8 and the totals sumset1-2.
 */
public class AirportPassengerInfoItem {
	/**
	 * All fields start empty rather than null, so a value never set reads as ""; the date is not
	 * checked against its yyyyMMdd form.
	 */
	private String adate = "";
	private String atime = "";
	/**
	 * The counts sum1 to sum8 are text; turning them into numbers, and treating "" as no value,
	 * falls to whoever reads them.
	 */
	private String sum1 = "";
	private String sum2 = "";
	private String sum3 = "";
	private String sum4 = "";
	private String sum5 = "";
	private String sum6 = "";
	private String sum7 = "";
	private String sum8 = "";
	/**
	 * The totals are stored as set, not computed from sum1 to sum8 here, so nothing keeps them in
	 * agreement.
	 */
	private String sumset1 = "";
	private String sumset2 = "";

	public String getAdate() {
		return adate;
	}

	public void setAdate(String adate) {
		this.adate = adate;
	}

	public String getAtime() {
		return atime;
	}

	public void setAtime(String atime) {
		this.atime = atime;
	}

	public String getSum1() {
		return sum1;
	}

	public void setSum1(String sum1) {
		this.sum1 = sum1;
	}

	public String getSum2() {
		return sum2;
	}

	public void setSum2(String sum2) {
		this.sum2 = sum2;
	}

	public String getSum3() {
		return sum3;
	}

	public void setSum3(String sum3) {
		this.sum3 = sum3;
	}

	public String getSum4() {
		return sum4;
	}

	public void setSum4(String sum4) {
		this.sum4 = sum4;
	}

	public String getSum5() {
		return sum5;
	}

	public void setSum5(String sum5) {
		this.sum5 = sum5;
	}

	public String getSum6() {
		return sum6;
	}

	public void setSum6(String sum6) {
		this.sum6 = sum6;
	}

	public String getSum7() {
		return sum7;
	}

	public void setSum7(String sum7) {
		this.sum7 = sum7;
	}

	public String getSum8() {
		return sum8;
	}

	public void setSum8(String sum8) {
		this.sum8 = sum8;
	}

	public String getSumset1() {
		return sumset1;
	}

	public void setSumset1(String sumset1) {
		this.sumset1 = sumset1;
	}

	public String getSumset2() {
		return sumset2;
	}

	public void setSumset2(String sumset2) {
		this.sumset2 = sumset2;
	}
}
