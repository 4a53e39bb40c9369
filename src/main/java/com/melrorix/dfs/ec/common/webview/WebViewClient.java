/*
 * Base WebViewClient for this package that logs the back-forward history after each page finishes,
 * and detaches and destroys a WebView whose render process has gone.
 */
package com.melrorix.dfs.ec.common.webview;

import android.os.Build;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.melrorix.dfs.ec.common.util.Logger;

public class WebViewClient extends android.webkit.WebViewClient {

	protected long tickTime = 0;
	protected int totalDuration = 0;

	public WebViewClient() {
		super();
	}
	
	public void initTickTime() {
	}
	
	public void setTickTime() {
	}

	protected String getDurationValue(long duration) {
		return "";
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			String clazzName = getClass().getSimpleName();
			// History is dumped only for subclasses whose simple name is in this list; any other
			// class, this base class included, returns here.
			if (!"ECWebViewClient".equals(clazzName) && !"SLWebviewClient".equals(clazzName)
					&& !"LaViewWebViewClient".equals(clazzName) && !"LaLaTripWebViewClient".equals(clazzName)
					&& !"CommWebViewClient".equals(clazzName) && !"ECTalkClient".equals(clazzName)) {
				return;
			}

			if (view != null) {
				Logger.vv("Navigator", "************* " + clazzName + " :: Finish URL : " + url + " *************");
				WebBackForwardList bList = view.copyBackForwardList();
				int size = bList.getSize();
				int curIndex = bList.getCurrentIndex();
				if (size > 0) {
					Logger.dd("Navigator", "WebBackForwardList Current Index = " + curIndex);

					// Walks from the newest entry down to index 0. Indexes below 10 get an extra
					// space so single- and double-digit indexes line up, and the current entry is
					// logged at info level in braces.
					for (int i = size - 1; i >= 0; i--) {
						String blank = "";
						if (i < 10) {
							blank = " ";
						}
						WebHistoryItem wItem = bList.getItemAtIndex(i);

						if (i == curIndex) {
							Logger.ii("Navigator", blank + " {{" + i + "}} URL :: " + wItem.getUrl());
						} else {
							Logger.dd("Navigator", blank + "  [" + i + "]  url :: " + wItem.getUrl());
						}
					}
					Logger.dd("Navigator", "============ WebBackForwardList ============");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		// This callback exists from API 26. There, the dead view is removed from its parent and
		// destroyed, and returning true tells the system the app handled it so its process is not
		// killed.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			super.onRenderProcessGone(view, detail);
			if ( view != null ) {
				String url = view.getUrl();
				if ( url == null ) {
					url = "Null";
				}
				Logger.d("onRenderProcessGone ", view.getClass().getName() + " : " + detail.didCrash() +" : "+ detail.rendererPriorityAtExit() + " : " + url);
				if ( view.getParent() instanceof ViewGroup ) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				view.destroy();
			} else {
				Logger.d("onRenderProcessGone", "just out");
			}
		} else {
			return false;
		}
		return true;
	}	
}
