package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;

/**
 * WebViewClient of the sliding category web view. App-scheme calls from the category page go to
 * the host (ECBaseControl); a category link is opened in the main web view (mTargetWebView) and
 * the category menu is closed.
 */
public class ECCategoryClient extends WebViewClient {
	/** 컨텍스트 */
	private Context context;
	/** 카테고리 WEB VIEW */
	protected WebView webView;
	/** 카테고리에서 선택한 페이지를 띄울 메인 WEB VIEW */
	protected ECWebView mTargetWebView;
	/** 기능 실행 부모 레퍼런스 */
	protected ECBaseControl act;
	protected WeakReference<Activity> activityRef;

	public ECCategoryClient(Context context, WebView webView, ECWebView targetWebView, ECBaseControl act) {
		this.context = context;
		this.activityRef = new WeakReference<Activity>((Activity) context);
		this.webView = webView;
		this.mTargetWebView = targetWebView;
		this.act = act;
	}

	// 초기화 작업
	public void clearMemory() {
		context = null;
		webView = null;
		mTargetWebView = null;
		act = null;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.d("Integration_log", "CATEGORY CLIENT onPageStarted() : " + url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.d("Integration_log", "CATEGORY CLIENT shouldOverrideUrlLoading() : " + url);
		if (act == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		if (scheme != null && !scheme.startsWith("http")) {
			web2app(url);
			return true;
		}
		// 카테고리에서 선택한 페이지는 메인 웹뷰에서 연다.
		if (mTargetWebView != null) {
			act.loadUrlAdditionalHttpHeaders(url);
			web2app_hideCategory();
			return true;
		}
		return false;
	}

	private void web2app(String url) {
		act.addStringForDevLogView(url);
		Uri uri = Uri.parse(url);
		String requestType = uri.getAuthority();
		if ("hideCategory".equals(requestType)) {
			web2app_hideCategory();
		} else {
			act.executeScheme(uri.getScheme(), url);
		}
	}

	/** 카테고리 메뉴를 닫는다. */
	public void web2app_hideCategory() {
		if (act != null) {
			act.hideCategory();
		}
	}
}
