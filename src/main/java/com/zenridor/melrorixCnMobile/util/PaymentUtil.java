/*
 * Handles a payment return: reads an Intent's data URI, logs its parts, then fills the public
 * fields from the decoded query. It then URL-encodes two of those fields and loads a result URL
 * built from the fields into the given WebView. logical runs the steps in the order parseData,
 * printLog, sendDataTest, and the fields carry values from parsing to sending. parseData only
 * assigns on a name match, so values from an earlier call persist unless a new message overwrites
 * them.
 */
package com.zenridor.melrorixCnMobile.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import app.util.AppConstants;
import app.util.AppUtil;

/**
 * 결제 데이터 처리.
 */
public class PaymentUtil {

	/**
	 * Each field starts empty, so a parameter absent from the message is sent as an empty string.
	 */
	public String paymentParam01 = "";
	public String paymentParam02 = "";
	public String paymentParam03 = "";
	public String paymentParam04 = "";
	public String paymentParam05 = "";
	public String paymentParam06 = "";
	public String paymentParam07 = "";
	public String paymentParam08 = "";
	public String paymentParam09 = "";
	public String paymentParam10 = "";
	/**
	 * Base of the URL loaded in sendDataTest; it is public, so a caller can change the destination
	 * before sending.
	 */
	public String easypayResultUrl = ECConstants.uriManager.URL_EC_PAYMENT_RESULT_EASYPAY;
	public String paymentParam12 = "";
	public String paymentParam13 = "";
	public String paymentParam14 = "";
	public String paymentParam15 = "";
	public String paymentParam16 = "";
	public String paymentParam17 = "";
	public String paymentParam18 = "";
	
	public void logical (Intent intent, WebView wView){
		String paytoDecUrl = "";
		try {
			// The whole data string is percent-decoded before parseData splits it on '&' and '='.
			// If the charset name is unsupported, paytoDecUrl stays empty and parseData returns
			// false without setting any field.
			paytoDecUrl = URLDecoder.decode(intent.getDataString(), AppUtil.xorDecode(""));
		} catch (UnsupportedEncodingException e) {
		}

		Uri getDataUri = intent.getData();

		String scheme = null;
		String scheme2 = null;

		String scheme3 = null;
		String scheme4 = null;

		String scheme5 = null;
		String scheme6 = null;

		String scheme7 = null;
		String scheme8 = null;

		String scheme9 = null;
		String scheme10 = null;

		String scheme11 = null;
		String scheme12 = null;

		String scheme13 = null;
		String scheme14 = null;

		String scheme15 = null;
		String scheme16 = null;

		// The host, raw query and per-name values gathered here feed only the debug log below; the
		// fields are filled from the decoded string instead. getQueryParameter returns null for an
		// absent name, which the log prints as "null".
		scheme = getDataUri.getHost();
		scheme2 = getDataUri.getQuery();
		
		scheme3 = getDataUri.getQueryParameter(AppConstants.xorDecode(""));
		scheme4 = getDataUri.getQueryParameter(AppUtil.xorDecode(""));

		scheme5 = getDataUri.getQueryParameter(AppConstants.xorDecode(""));
		scheme6 = getDataUri.getQueryParameter(AppUtil.xorDecode(""));

		scheme7 = getDataUri.getQueryParameter(AppConstants.xorDecode(""));
		scheme8 = getDataUri.getQueryParameter(AppUtil.xorDecode(""));

		scheme9 = getDataUri.getQueryParameter(AppConstants.xorDecode(""));
		scheme10 = getDataUri.getQueryParameter(AppUtil.xorDecode(""));

		scheme11 = getDataUri.getQueryParameter(AppConstants.xorDecode(""));
		scheme12 = getDataUri.getQueryParameter(AppUtil.xorDecode(""));

		scheme13 = getDataUri.getQueryParameter(AppConstants.xorDecode(""));
		scheme14 = getDataUri.getQueryParameter(AppUtil.xorDecode(""));

		scheme15  = getDataUri.getQueryParameter(AppConstants.xorDecode(""));
		scheme16 = getDataUri.getQueryParameter(AppUtil.xorDecode(""));
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme).toString());
		
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme2).toString());
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme3).toString());
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme4).toString());
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme5).toString());
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme6).toString());
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme7).toString());
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme8).toString());
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme9).toString());
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme10).toString());
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme11).toString());
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme12).toString());
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme13).toString());
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme14).toString());
		Logger.d(new StringBuilder().insert(0, AppConstants.xorDecode("")).append(scheme15).toString());
		Logger.d(new StringBuilder().insert(0, AppUtil.xorDecode("")).append(scheme16).toString());
		
		// sendDataTest runs even when parseData returns false, using whatever the fields already
		// hold.
		parseData(paytoDecUrl);
		printLog();
		sendDataTest(wView);
	}
	
	/**
	 * Walks the text after the first '?' as name=value pairs split on '&', storing each value
	 * whose name matches a fixed name in its field. It returns false for an empty message, no '?',
	 * or no '=' after it, and true otherwise. Example "x?a=1": bid 1, fid 2, mpos 3, name
	 * substring(2,3) is "a"; there is no '&' from 4, so the value is substring(4), which is "1",
	 * and the method returns true.
	 */
	public boolean parseData(String message) {
		int    fid, bid, mpos;
		String data;

		if ( message.equals("") ) {
			return (false);
		}
		int beginIndex = 0;
		bid = message.indexOf('?', beginIndex);
		if ( bid < 0 ) {
			//---------------------------------
			//Error 상황
			//---------------------------------
			return (false);
		}
		// message Data tagging
		fid = bid + 1;

		// The search starts at the '?', so a message with no '=' after it holds no pairs at all.
		mpos = message.indexOf('=', bid);

		if ( mpos < 0 ) {
			return (false);
		}

		for (;;) {
			data = message.substring(fid, mpos);

			bid = mpos + 1;
			fid = message.indexOf('&', bid);

			// With no further '&', this is the last pair: its value runs to the end of the message
			// and parsing stops.
			if ( fid < 0 ) {
				if ( data.equals(AppUtil.xorDecode("") )) paymentParam01 = message.substring(bid);
				if ( data.equals(AppConstants.xorDecode("")) )   paymentParam02 = message.substring(bid);

				if ( data.equals(AppUtil.xorDecode("") ))  paymentParam03 = message.substring(bid);
				if ( data.equals(AppConstants.xorDecode("")) )   paymentParam04 = message.substring(bid);
				if ( data.equals(AppUtil.xorDecode("")) )  paymentParam05 = message.substring(bid);
				if ( data.equals(AppConstants.xorDecode("")) )    paymentParam06 = message.substring(bid);
				if ( data.equals(AppUtil.xorDecode("") )) paymentParam07 = message.substring(bid);

				if ( data.equals(AppConstants.xorDecode("" )) ) 	paymentParam08 = message.substring(bid);
				if ( data.equals(AppUtil.xorDecode("")) ) 	paymentParam09 = message.substring(bid);
				if ( data.equals(AppConstants.xorDecode("")) )   paymentParam10 = message.substring(bid);
				if ( data.equals(AppUtil.xorDecode("") )) paymentParam12 = message.substring(bid);
				if ( data.equals(AppConstants.xorDecode("")) )  paymentParam13 = message.substring(bid);
				if ( data.equals(AppUtil.xorDecode(""))) paymentParam14 = message.substring(bid);
				if ( data.equals(AppConstants.xorDecode("")))   paymentParam15 = message.substring(bid);

				if ( data.equals(AppUtil.xorDecode("") )) paymentParam16 = message.substring(bid);
				if ( data.equals(AppConstants.xorDecode("")) )    paymentParam17 = message.substring(bid);

				return (true);
			}

			// A name that matches none of the fixed names is skipped, and a name that repeats
			// overwrites the value stored earlier.
			if ( data.equals(AppUtil.xorDecode("")) )  paymentParam01 = message.substring(bid, fid);
			if ( data.equals(AppConstants.xorDecode("")) )  paymentParam02 = message.substring(bid, fid);

			if ( data.equals(AppUtil.xorDecode("")) )  paymentParam03 = message.substring(bid, fid);
			if ( data.equals(AppConstants.xorDecode("" )) )  paymentParam04 = message.substring(bid, fid);
			if ( data.equals(AppUtil.xorDecode("")) )  paymentParam05 = message.substring(bid, fid);
			if ( data.equals(AppConstants.xorDecode("")) )  paymentParam06 = message.substring(bid, fid);
			if ( data.equals(AppUtil.xorDecode("") )) paymentParam07 = message.substring(bid, fid);

			if ( data.equals(AppConstants.xorDecode("" )) ) 	paymentParam08 = message.substring(bid, fid);
			if ( data.equals(AppUtil.xorDecode("") )) 	paymentParam09 = message.substring(bid, fid);
			if ( data.equals(AppConstants.xorDecode("")) )  paymentParam10 = message.substring(bid, fid);
			if ( data.equals(AppUtil.xorDecode("") )) paymentParam12 = message.substring(bid, fid);
			if ( data.equals(AppConstants.xorDecode("")) )  paymentParam13 = message.substring(bid, fid);
			if ( data.equals(AppUtil.xorDecode("")) )  paymentParam14 = message.substring(bid, fid);
			if ( data.equals(AppConstants.xorDecode("")) )  paymentParam15 = message.substring(bid, fid);

			if ( data.equals(AppUtil.xorDecode(""))) paymentParam16 = message.substring(bid, fid);
			if ( data.equals(AppConstants.xorDecode("")) ) paymentParam17 = message.substring(bid, fid);

			bid = fid + 1;
			mpos = message.indexOf('=', bid);
			// Trailing text with no '=' after the last '&' ends parsing with success and is
			// discarded.
			if ( mpos < 0 ) {
				return (true);
			}
		}
	}

	public void printLog() {
	}

	public void sendDataTest(WebView wView) {
		try {
			// The two fields are encoded in place, so a second call encodes them again. If the
			// charset name is unsupported, the stack trace is printed and the failing field keeps
			// its current value.
			paymentParam03 = URLEncoder.encode(paymentParam03, AppConstants.xorDecode(""));
			paymentParam14 = URLEncoder.encode(paymentParam14, AppUtil.xorDecode(""));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuffer param = new StringBuffer();
		// Interleaves fixed text pieces with fifteen field values, paymentParam02 through
		// paymentParam17. paymentParam01 is parsed but not sent here. Only paymentParam03 and
		// paymentParam14 were URL-encoded above; the rest go in exactly as parsed.
		param.append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam02).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(paymentParam03)
				.append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam04).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(paymentParam05)
				.append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam06).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(paymentParam07)
				.append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam08).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(paymentParam09)
				.append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam10).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(paymentParam12)
				.append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam13).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(paymentParam14)
				.append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam15).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(paymentParam16)
				.append(AppUtil.xorDecode("")).append(AppConstants.xorDecode("")).append(AppUtil.xorDecode("")).append(paymentParam17);

		// The URL is the base, a fixed joining piece, then the assembled parameters; loadUrl
		// replaces the WebView's current page with it.
		String url = easypayResultUrl + AppConstants.xorDecode("") + param.toString();

		wView.loadUrl(url);
	}
	
	// 마지막 문자부터 0x57, 0x66 을 번갈아 XOR 한다.
	public static String decodeLiteral(String _S1) {
		// The key depends on the distance from the end, so the character pattern depends on
		// length. For length 3, index 2 uses 0x57, index 1 uses 0x66 and index 0 uses 0x57 again.
		// Applying the method twice restores the input, since XOR with the same key undoes itself.
		int length = _S1.length();
		char[] temp = new char[length];
		for (int i = length - 1; i >= 0; i--) {
			temp[i] = (char) (_S1.charAt(i) ^ (((length - 1 - i) & 1) == 0 ? 0x57 : 0x66));
		}
		return new String(temp);
	}
}
