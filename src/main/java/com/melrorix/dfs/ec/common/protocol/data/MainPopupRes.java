/*
 * Holds the main popup settings read from a JSON response, plus optional splash and close-popup
 * sub-items. The JSON constructor copies plain fields with defaults, derives a dimming code from
 * "isDimmed" that a "popupStyle" value then replaces, and parses the two nested objects into their
 * item types. Getters return the stored values, except that the web log URL is rewritten to https
 * and the dimming getter prefers a non-empty popupStyle field over isDimmed.
 */
package com.melrorix.dfs.ec.common.protocol.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 메인 팝업
 */
public class MainPopupRes {
    @SerializedName("result")
    private String result;

    // URL
    @SerializedName("url")
    private String url;

    //webLog url
    @SerializedName("webLogUrl")
    private String webLogUrl;

    // 사용 여부
    @SerializedName("useYn")
    private String useYn;

    // 쿠키 유효일
    @SerializedName("cookieValidDays")
    private String cookieValidDays;

    // 팝업의 수명
    @SerializedName("timeLimit")
    private int timeLimit;

    // 너비
    @SerializedName("width")
    private String width;

    // 높이
    @SerializedName("height")
    private String height;

    // 팝업의 스타일
    @SerializedName("popupStyle")
    private String popupStyle;

    // 디밍 여부
    @SerializedName("isDimmed")
    private String isDimmed;

    // 시작일시
    @SerializedName("startDate")
    private String startDate;

    // 종료일시
    @SerializedName("endDate")
    private String endDate;

    private SplashDataItem mSplashDataItem;
	private ClosePopupDataItem mClosePopupDataItem;

    /**
     * Empty instance with every string blank, useYn set to "false" and both sub-items null; the
     * JSON constructor instead defaults a missing useYn to an empty string.
     */
    public MainPopupRes () {
    	result = "";
    	url = "";
        webLogUrl = "";
    	useYn = "false";
    	cookieValidDays = "";
    	timeLimit = 0;
    	width = "";
    	height = "";
        popupStyle = "";
    	isDimmed = "";
    	startDate = "";
    	endDate = "";

    	mSplashDataItem = null;
		mClosePopupDataItem = null;
    }

    public MainPopupRes (JSONObject json) throws JSONException {
        // popupStyle is not read from the JSON in this constructor, so afterwards it stays empty
        // and getIsDimmed returns the isDimmed value.
        popupStyle = "";
        isDimmed = "";
        startDate = "";
        endDate = "";

    	result = json.optString("result", "");
    	url = json.optString("url", "");
        webLogUrl = json.optString("webLogUrl", "");
    	useYn = json.optString("useYn", "");
    	cookieValidDays = json.optString("cookieValidDays", "");
    	timeLimit = json.optInt("timeLimit", 0);
    	width = json.optString("width", "");
    	height = json.optString("height", "");

        // A "true" value in any letter case becomes "03" and any other present value becomes "02";
        // if the key is absent, getString throws and isDimmed stays empty.
        try{
            isDimmed = json.getString("isDimmed");
            if("true".equalsIgnoreCase(isDimmed)){
                isDimmed = "03";
            }else{
                isDimmed = "02";
            }
        } catch(Exception e){}

        // popupStyle, if present, overrides the dimming value
        try{
            isDimmed = json.getString("popupStyle");
        } catch(Exception e){}

    	// A missing or non-object "splash" key makes getJSONObject throw, so mSplashDataItem is
    	// left null; the same holds for "closePopup" below.
    	try{
        	JSONObject splashObj = json.getJSONObject("splash");
        	mSplashDataItem = new SplashDataItem(splashObj);
    	}catch(Exception e){
    	}

        try{
        	JSONObject closePopupObj = json.getJSONObject("closePopup");
			mClosePopupDataItem = new ClosePopupDataItem(closePopupObj);
    	}catch(Exception e){
    	}
    }

	// Getter start

    public String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getWebLogUrl() {
        return webLogUrl.replace("http://","https://");
    }

    public String getUseYn() {
    	return useYn;
    }

    public String getCookieValidDays() {
    	return cookieValidDays;
    }

    public int getTimeLimit() {
    	return timeLimit;
    }

    public String getWidth() {
    	return width;
    }

    public String getHeight() {
    	return height;
    }

    /**
     * Returns popupStyle when it is non-empty, otherwise isDimmed, e.g. isDimmed "true" with no
     * popupStyle key yields "03".
     */
    public String getIsDimmed() {
		if(!TextUtils.isEmpty(popupStyle)) {
			return popupStyle;
		}else{
			return isDimmed;
		}
    }

    public SplashDataItem getSplashDataItem() {
    	return mSplashDataItem;
    }

    public ClosePopupDataItem getClosePopupDataItem() {
    	return mClosePopupDataItem;
    }
    // Getter finish


    // Setter start
    public void setResult(String result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebLogUrl(String webLogUrl) {
		this.webLogUrl = webLogUrl;
    }

    public void setUseYn(String useYn) {
		this.useYn = useYn;
    }

    public void setCookieValidDays(String cookieValidDays) {
		this.cookieValidDays = cookieValidDays;
    }

    public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
    }

    public void setWidth(String width) {
		this.width = width;
    }

    public void setHeight(String height) {
		this.height = height;
    }

    public void setIsDimmed(String isDimmed) {
		this.isDimmed = isDimmed;
    }

    public void setSplashDataItem(SplashDataItem splashDataItem) {
		this.mSplashDataItem = splashDataItem;
    }

    public void setClosePopupDataItem(ClosePopupDataItem closePopupDataItem) {
		this.mClosePopupDataItem = closePopupDataItem;
    }

    @Override
    @NonNull
    public String toString() {
		// Leaves out cookie days, time limit, dimming, dates and sub-items, and shows the https
		// form of the web log URL.
		return "PopupRes {" + getResult() + ", " + getUseYn() + ", " + getUrl() + ", " + getWebLogUrl()  + ", " + getWidth() + ", " + getHeight() + "}";
    }

}
