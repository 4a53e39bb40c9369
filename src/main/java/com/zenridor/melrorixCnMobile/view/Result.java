/*
 * Activity opened with a payment-result URI. It logs the query parameters, parses the raw data
 * string into fields, and loads a fixed return page in a WebView with those fields rebuilt as a
 * query string. parseResultQuery must run before loadPaymentResult, because the latter only reads
 * the fields the former fills. The WebView client keeps every navigation inside the view and
 * clears the session when a load fails, and onPause finishes the activity as soon as it leaves the
 * foreground.
 */
package com.zenridor.melrorixCnMobile.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.MelrorixLogger;
import com.zenridor.melrorixCnMobile.util.SessionHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 订单信息
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class Result extends Activity {

	/**
	 * Each field starts empty, so a key missing from the incoming query is still sent onward as
	 * "key=" with no value.
	 */
	String certNo = "";
	String resultCode = "";
	String resultMessage = "";
	String transactionCode = "";
	String sessionKey = "";
	String encryptData = "";
	String mallId = "";
	String orderNo = "";
	String payType = "";
	String clientIp = "";
	/**
	 * Base page; loadPaymentResult appends "?" and the rebuilt query to it.
	 */
	String easyPayReturnUrl = "https://m.store.example/estore/kr/zh/order/"+"easyPayReturn.do";
	String mobileReserved1 = "";
	String mobileReserved2 = "";
	String reserved1 = "";
	String reserved2 = "";
	String reserved3 = "";
	String reserved4 = "";
	String extraValue = "";
	
	
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		String strURI;
		String strParam;

		setContentView(R.layout.activity_result);
		
		webView = (WebView) findViewById(R.id.resultwebview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ResultWebViewClient());
		
		intent = getIntent();
		strURI = "";
		strParam = intent.getDataString();
		
		try {
			strURI = URLDecoder.decode(strParam, "euc-kr");
		} catch (UnsupportedEncodingException e) {
		}
		
		// getQueryParameter returns decoded values, but these are only logged; the values sent
		// onward come from the raw string in parseResultQuery.
		Uri uri = intent.getData();
		String strhost = uri.getHost();
		strParam = uri.getQuery();

		String m_cert_no = uri.getQueryParameter("m_cert_no");
		String res_cd = uri.getQueryParameter("res_cd");
		String res_msg = uri.getQueryParameter("res_msg");
		String tr_cd = uri.getQueryParameter("tr_cd");
		String sessionkey = uri.getQueryParameter("sessionkey");
		String encrypt_data = uri.getQueryParameter("encrypt_data");
		String mall_id = uri.getQueryParameter("mall_id");
		String order_no = uri.getQueryParameter("order_no");
		String pay_type = uri.getQueryParameter("pay_type");
		String client_ip = uri.getQueryParameter("client_ip");
		
		String mobilereserved1 = uri.getQueryParameter("mobilereserved1");
		String mobilereserved2 = uri.getQueryParameter("mobilereserved2");
		// These locals share names with fields and hide them inside onCreate; parseResultQuery
		// writes the fields, not these.
		String reserved1 = uri.getQueryParameter("reserved1");
		String reserved2 = uri.getQueryParameter("reserved2");
		String reserved3 = uri.getQueryParameter("reserved3");
		String reserved4 = uri.getQueryParameter("reserved4");
		
		System.out.println("strhost" +strhost);
		System.out.println("strParam"+strParam);

		System.out.println("m_cert_no" + m_cert_no);
		System.out.println("res_cd" + res_cd);
		System.out.println("res_msg" + res_msg);
		System.out.println("tr_cd" + tr_cd);
		System.out.println("sessionkey" + sessionkey);
		System.out.println("encrypt_data" + encrypt_data);
		System.out.println("mall_id" + mall_id);
		System.out.println("order_no" + order_no);
		System.out.println("pay_type" + pay_type);
		System.out.println("client_ip" + client_ip);
		System.out.println("mobilereserved1" + mobilereserved1);
		System.out.println("mobilereserved2" + mobilereserved2);
		System.out.println("reserved1" + reserved1);
		System.out.println("reserved2" + reserved2);
		System.out.println("reserved3" + reserved3);
		System.out.println("reserved4" + reserved4);
		
		
		// The result is not acted on: if parsing fails, the fields keep their empty defaults and
		// the page still loads.
		if (!parseResultQuery(intent.getDataString())) {
			
		}
		
		initialize();
		loadPaymentResult();

	}

	public void onPause() {
		super.onPause();
		finish();

	}
	
	public boolean parseResultQuery(String paramString) {
		if (paramString.equals("")) {
			return false;
		}

		int i = paramString.indexOf('?');
		// With no '?' or no '=' after it, no field is set and false is returned.
		if (i < 0) {
			return false;
		}

		String strKey;
		String strValue;
		int j, k;

		j = paramString.indexOf('=', i);
		if (j < 0) {
			return false;
		}

		// Moves past '?' so the first key starts at its first character.
		i++;
		for (;;) {
			strKey = paramString.substring(i, j);
			i = ++j;

			k = paramString.indexOf('&', j); // '&' separates the parameters
			// Last parameter: its value runs to the end of the string.
			if (k < 0) {
				if (strKey.equals("m_cert_no"))
					certNo = paramString.substring(i);
				if (strKey.equals("res_cd"))
					resultCode = paramString.substring(i);
				if (strKey.equals("res_msg"))
					resultMessage = paramString.substring(i);
				if (strKey.equals("tr_cd"))
					transactionCode = paramString.substring(i);
				if (strKey.equals("sessionkey"))
					sessionKey = paramString.substring(i);
				if (strKey.equals("encrypt_data"))
					encryptData = paramString.substring(i);
				if (strKey.equals("mall_id"))
					mallId = paramString.substring(i);
				if (strKey.equals("order_no"))
					orderNo = paramString.substring(i);
				if (strKey.equals("pay_type"))
					payType = paramString.substring(i);
				if (strKey.equals("client_ip"))
					clientIp = paramString.substring(i);
				
				if (strKey.equals("mobilereserved1"))
					mobileReserved1 = paramString.substring(i);
				if (strKey.equals("mobilereserved2"))
					mobileReserved2 = paramString.substring(i);
				if (strKey.equals("reserved1"))
					reserved1 = paramString.substring(i);
				if (strKey.equals("reserved2"))
					reserved2 = paramString.substring(i);
				if (strKey.equals("reserved3"))
					reserved3 = paramString.substring(i);
				if (strKey.equals("reserved4"))
					reserved4 = paramString.substring(i);
				break;
			}

			if (strKey.equals("m_cert_no"))
				certNo = paramString.substring(i, k);
			if (strKey.equals("res_cd"))
				resultCode = paramString.substring(i, k);
			if (strKey.equals("res_msg"))
				resultMessage = paramString.substring(i, k);
			if (strKey.equals("tr_cd"))
				transactionCode = paramString.substring(i, k);
			if (strKey.equals("sessionkey"))
				sessionKey = paramString.substring(i, k);
			if (strKey.equals("encrypt_data"))
				encryptData = paramString.substring(i, k);
			if (strKey.equals("mall_id"))
				mallId = paramString.substring(i, k);
			if (strKey.equals("order_no"))
				orderNo = paramString.substring(i, k);
			if (strKey.equals("pay_type"))
				payType = paramString.substring(i, k);
			if (strKey.equals("client_ip"))
				clientIp = paramString.substring(i, k);
			
			if (strKey.equals("mobilereserved1"))
				mobileReserved1 = paramString.substring(i, k);
			if (strKey.equals("mobilereserved2"))
				mobileReserved2 = paramString.substring(i, k);
			if (strKey.equals("reserved1"))
				reserved1 = paramString.substring(i, k);
			if (strKey.equals("reserved2"))
				reserved2 = paramString.substring(i, k);
			if (strKey.equals("reserved3"))
				reserved3 = paramString.substring(i, k);
			if (strKey.equals("reserved4"))
				reserved4 = paramString.substring(i, k);

			// Parsing stops when no '=' follows, so a trailing segment without '=' is dropped.
			i = ++k;
			j = paramString.indexOf('=', i);
			if (j < 0) {
				break;
			}
		}

		return true;
	}
	
	
	/**
	 * Rebuilds the query from the fields in a fixed key order and loads it appended to
	 * easyPayReturnUrl in this WebView.
	 */
	public void loadPaymentResult()
	{
		try {
			// Only res_msg and reserved1 are decoded and re-encoded as euc-kr, e.g. "a%20b"
			// becomes "a b" and then "a+b". All other values are sent exactly as parsed.
			resultMessage = URLEncoder.encode(URLDecoder.decode(resultMessage,"euc-kr"),"euc-kr");
			reserved1 = URLEncoder.encode(URLDecoder.decode(reserved1,"euc-kr"),"euc-kr");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
	
		StringBuffer data = new StringBuffer();
		data.append("res_cd").append("=").append(resultCode).append("&");
		data.append("res_msg").append("=").append(resultMessage).append("&");
		data.append("tr_cd").append("=").append(transactionCode).append("&");
		data.append("sessionkey").append("=").append(sessionKey).append("&");
		data.append("encrypt_data").append("=").append(encryptData).append("&");
		data.append("mall_id").append("=").append(mallId).append("&");
		data.append("order_no").append("=").append(orderNo).append("&");
		data.append("pay_type").append("=").append(payType).append("&");
		data.append("client_ip").append("=").append(clientIp).append("&");
		
		data.append("mobilereserved1").append("=").append(mobileReserved1).append("&");
		data.append("mobilereserved2").append("=").append(mobileReserved2).append("&");
		data.append("reserved1").append("=").append(reserved1).append("&");
		data.append("reserved2").append("=").append(reserved2).append("&");
		data.append("reserved3").append("=").append(reserved3).append("&");
		data.append("reserved4").append("=").append(reserved4);
		String returnURL = easyPayReturnUrl+"?"+data.toString();

		webView.loadUrl(returnURL);
	}
	
	
	public void initialize()
	{
		
	}
	
	private class ResultWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MelrorixLogger.log(Main.class,"ResultActivity--执行shouldOverrideUrlLoading");
			if(url != null){
				view.loadUrl(url);
			}
			
			return true;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any failed page load ends the session through SessionHelper before the default error
			// handling runs.
			SessionHelper.clearSession();
			MelrorixLogger.log(Main.class,"[Result]:remote server can't accessed");		
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
