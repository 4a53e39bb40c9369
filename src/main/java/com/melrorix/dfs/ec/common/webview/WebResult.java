/*
 * Serializable holder for a result code and a message string, where code 200 counts as success and
 * parseJson reads the message as a JSON object only on success.
 */
package com.melrorix.dfs.ec.common.webview;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.Serializable;

public class WebResult implements Serializable {

	//******************************************
	// {ERROR}
	//******************************************
	/** 성공 */
	public static final int RESULT_OK = 200;

	/** App 자체 600 이상 */
	public static final int ERR_APP_EXCEPTION = 601;

	/** Generic parameters */
	private String filePath;
	
	/** Result code */
	private int resultCode = 0;

	/** Result data */
	private String resultMsg;

	// ##########################################
	// Constructors
	// ##########################################

	public WebResult() {
		// Empty constructor
	}

	public WebResult(int aResultCode, String aResultData) {
		this.resultCode = aResultCode;
		this.resultMsg = aResultData;
	}

	// ##########################################
	// Public methods
	// ##########################################

	public void dump() {
		Logger.d(">>> Result code: " + resultCode);
		Logger.d(">>> Result data: " + resultMsg);
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultData() {
		return resultMsg;
	}

	/**
	 * A default-constructed result has code 0, so it is not OK until setResultCode(RESULT_OK) is
	 * called.
	 */
	public boolean isRetOK() {
		return (resultCode == WebResult.RESULT_OK);
	}

	/**
	 * Returns null when the code is not 200, or when parsing throws; a message whose top level is
	 * not a JSON object makes getAsJsonObject throw and so also gives null.
	 */
	public JsonObject parseJson() {
		JsonObject jsonResult = null;

		if (!isRetOK()) {
			return null;
		}

		try {
			JsonParser jsonParser = new JsonParser();
			jsonResult = jsonParser.parse(resultMsg).getAsJsonObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonResult;
	}

	public void setResultCode(int aResultCode) {
		resultCode = aResultCode;
	}

	public void setResultData(String aResultData) {
		resultMsg = aResultData;
	}

}
