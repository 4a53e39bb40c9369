/*
 * Exposes methods that page script calls through the WebView bridge and turns each call into work
 * on the Android side. Most calls either post a Message to the supplied Handler, whose owner
 * interprets the what code, or post a Runnable that runs script back in the same WebView through
 * javascript: URLs. saveHTML pulls a JSON fragment out of page markup and caches login and
 * recommendation data in shared preferences before it signals the Handler. clearMemory nulls the
 * context, WebView and handler, so it belongs after the page can no longer call in; only
 * sendCommand checks the handler for null.
 */
package com.melrorix.dfs.ec.common.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.Constants;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;

import org.json.JSONObject;

public class ECJavascriptInterface {
	private Context context;
	private WebView webView;
	private IJsListener jsListener;
	/**
	 * Bridge methods run on a thread the WebView picks for script calls, so any work that touches
	 * views is handed to this handler rather than done inline.
	 */
	Handler handler;
	/**
	 * Fixed bridge name; page script and the code that registers this object must use the same
	 * name.
	 */
	public static final String JSCLASS = "Android";

	public ECJavascriptInterface(Context context,WebView webView,Handler handler) {
		setContext(context);
		setWebView(webView);
		this.handler = handler;
	}

	/**
	 * After this, every bridge method except sendCommand dereferences a null field; jsListener is
	 * left as it was.
	 */
	public void clearMemory(){
		context = null;
		webView = null;
		handler = null;
	}

	public Context getContext() {
		return context;
	}
	public IJsListener getJsListener() {
		return jsListener;
	}
	public WebView getWebView() {
		return webView;
	}

	@JavascriptInterface
	public void goBackSteps(){
		Logger.i("Navigator","Script Interface :: goBackSteps");
		// Sends code 9400 with an empty string as obj; what the code means is decided by the
		// handler's owner.
		Message msg = handler.obtainMessage(9400,"");
		handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void isSmilePayExists() {

		// The package lookup and loadUrl run inside handler.post, because WebView methods must be
		// called on the thread that owns the view, not on the bridge thread.
		handler.post(new Runnable() {
			@Override
			public void run() {

				PackageManager pm = context.getPackageManager();
				String result = "N";
				try {
					// getPackageInfo throws NameNotFoundException when the package is absent,
					// which leaves result at "N"; only a successful lookup reaches the switch to
					// "Y".
					pm.getPackageInfo("com.mysmilepay.app", PackageManager.GET_ACTIVITIES);
					result = "Y";
				} catch (PackageManager.NameNotFoundException e) {

				}
				webView.loadUrl("javascript:isSmileAppInstalled('" + result + "');");
			}
		});
	}

	@JavascriptInterface
	public void javascriptCall(String functionName, String...params ) {
		// Only identifier paths pass, e.g. "app.cart.refresh" but not "alert(1)" or "a..b", so the
		// name can only name a function; a null or rejected name is dropped without any reply.
		if( functionName == null || !functionName.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*") ){
			return;
		}
		int count = params.length;

		StringBuilder builder = new  StringBuilder("javascript:");
		if( count == 0 ){
			builder.append( functionName+"()" );

		}else if( count == 1 ){
			builder.append( functionName+"('"+escapeJsString(params[0])+"')" );

		}else {

			// For params ["a","b","c"] the loop builds fn('a', 'b', 'c'): the first element opens
			// the paren and quote, middle ones close and reopen a quote, and the last closes both.
			for (int i = 0; i < count; i++) {

				if( i == 0 ){
					builder.append( functionName+"('"+escapeJsString(params[i])+"', '" );
				}else{
					if( i == count-1 ){
						builder.append( escapeJsString(params[i])+"')" );
					}else{
						builder.append( escapeJsString(params[i])+"', '" );
					}
				}
			}
		}

		// The script text is built on the bridge thread and loaded later on the handler's thread;
		// builder is not changed after this point.
		handler.post( new Runnable() {
			@Override
			public void run() {
				webView.loadUrl( builder.toString() );
			}
		});

	}

	private static String escapeJsString(String value) {
		// String.valueOf turns null into the text "null", so a null parameter reaches the page as
		// 'null' rather than failing.
		String s = String.valueOf(value);
		StringBuilder out = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': out.append("\\\\"); break;
				case '\'': out.append("\\'"); break;
				case '"': out.append("\\\""); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				default:
					if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '%' || c == '<' || c == '>') {
						out.append(String.format("\\u%04x", (int) c));
					} else {
						out.append(c);
					}
			}
		}
		return out.toString();
	}

	@JavascriptInterface
	public void postMessage( String msg ){
		Logger.d("devlog","mama \npostMessage msg: "+ msg);
		// Forwards the raw text as obj with code 9300; unlike sendCommand, this does not check the
		// handler for null.
		Message message = handler.obtainMessage( 9300,msg );
		handler.sendMessage(message);
	}

	@JavascriptInterface
	public void saveHTML(int code, String msg){
		try {
			// Takes the first JSON object embedded between tags: for <pre>{"a":1}</pre>, sIdx
			// points at '>' and eIdx at '}', so substring(sIdx+1, eIdx+1) yields {"a":1}; the end
			// is the first "}<", not the last.
			if( msg.contains(">{") && msg.contains("}<") ){

				int sIdx = msg.indexOf(">{");
				int eIdx = msg.indexOf("}<");
				msg = msg.substring(sIdx+1, eIdx+1);
				Logger.i("Integration_log", code + " : "+  msg );
				// Login check: result "0000" stores userKey and isLogin as the current values, any
				// other result blanks both; userKey is read only when isLogin is "true", otherwise
				// it stays empty.
				if( code == Constants.REQUEST_IS_LOGIN_USER ){
					JSONObject params = new JSONObject(msg);
					String result = params.getString("result");
					String isLogin = params.getString("isLogin");
					String userKey = "";
					if( "true".equalsIgnoreCase(isLogin) ){
						userKey = params.getString("userKey");
					}

					if( "0000".equals(result) ){
						SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_CURRENT_USER_KEY", userKey);
						SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_CURRENT_IS_LOGIN", isLogin);
					} else {
						SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_CURRENT_USER_KEY", "");
						SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_CURRENT_IS_LOGIN", "");
					}
				}else if( code == Constants.REQUEST_RECOMM_PRODUCT ){
					// Copies the current key and login flag from an earlier login check next to
					// the data and today's date (yyyyMMdd), so the cached recommendations stay
					// paired with the user they were fetched for.
					SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_USER_KEY",
							SPUtil.getSharedPreference(context, "RECOMMEND_SHOP_CURRENT_USER_KEY", ""));
					SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_IS_LOGIN",
							SPUtil.getSharedPreference(context, "RECOMMEND_SHOP_CURRENT_IS_LOGIN", ""));
					SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_DATA", msg);
					SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_REGDATE",
							DateUtil.getCurrentDate("yyyyMMdd"));
				}
			}else{
				// Markup without an embedded object clears the whole recommendation cache,
				// whatever the code.
				SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_USER_KEY", "");
				SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_IS_LOGIN", "");
				SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_DATA", "");
				SPUtil.setSharedPreference(context, "RECOMMEND_SHOP_REGDATE", "");
			}
			// Signalled only after the preferences are written, with the request code itself as
			// what; codes other than these two send nothing.
			if( code == Constants.REQUEST_IS_LOGIN_USER ){
				handler.sendEmptyMessage(Constants.REQUEST_IS_LOGIN_USER);
			}else if( code == Constants.REQUEST_RECOMM_PRODUCT ){
				handler.sendEmptyMessage(Constants.REQUEST_RECOMM_PRODUCT);
			}
		} catch (Exception e) {
			// Missing keys, malformed JSON or a null msg all land here and send REQUEST_FAILED;
			// preferences written before the failure are kept.
			handler.sendEmptyMessage(Constants.REQUEST_FAILED);
		}
	}

	@JavascriptInterface
	public void sendCommand(String msg){
		Logger.v("LAVIEW_BRIDGE", "SendCommand : " + msg);
		if( handler != null ){
			Message message = handler.obtainMessage( 9500, msg);
			handler.sendMessage(message);
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setJsListener(IJsListener jsListener) { this.jsListener = jsListener; }

	public void setWebView(WebView webView) { this.webView = webView; }

	public interface IJsListener {
		/** 면세점 메인으로 이동 */
		void goMain();
		/** 로그인 창으로 이동 */
		void requestLogIn(String url);
		/** 로그아웃(세션 만료 포함) 처리 */
		void requestLogOut();
		void requestCodeInfo();
		void requestDeviceState(String url);
		void requestDeviceAutoOn(String url);
	}

}
