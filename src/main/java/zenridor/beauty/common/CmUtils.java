package zenridor.beauty.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.net.URLEncoder;

/** 
 * 공통 유틸성
 **/
public class CmUtils {

    public static final String DEF_CHARSET = "UTF-8";
	
	public static void callJavaScript(WebView webview, String methodName, Object... params) {
		StringBuilder jsURL = new StringBuilder();
		jsURL.append("javascript:try{");
		jsURL.append(methodName);
		jsURL.append("(");
		String delim = "";
		for (Object param : params) {
			jsURL.append(delim);
			if (param instanceof String) {
				jsURL.append("'");
			}
			jsURL.append(param);
			if (param instanceof String) {
				jsURL.append("'");
			}
			delim = ",";
		}
		// For example, ("fn", "a", 3) builds
		// javascript:try{fn('a',3)}catch(error){console.error(error.message);}. Strings get
		// quotes, other values use their string form, and a script error goes to the page console
		// instead of back to Java.
		jsURL.append(")}catch(error){console.error(error.message);}");
		webview.loadUrl(jsURL.toString());
	}

	/**
	 * 다른 어플로 컨텐츠 공유 요청
	 * @param context
	 * @param shareContent 공유 컨텐츠
	 * @param subject 메일 제목
	 */
	public static void shareContent(Context context, String shareContent, String subject) {
		// An empty title is passed on to the chooser.
		shareContent(context, shareContent, subject, "");
	}

	/**
	 * 다른 어플로 컨텐츠 공유 요청
	 * @param context
	 * @param shareContent 공유 컨텐츠
	 * @param subject 메일 제목
	 * @param show_title 제목
	 */
	public static void shareContent(Context context, String shareContent, String subject, String show_title) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
		context.startActivity(Intent.createChooser(sendIntent, show_title));
	}

	/**
	 * 스트링 인코딩
	 * @param str
	 * @return
	 */
	public static String urlEncorder(String str) {
		String strEncode = "";

		try {
			// Spaces become "+". Any failure, including a null str, returns "".
			strEncode = URLEncoder.encode(str, DEF_CHARSET);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strEncode;
	}
}
