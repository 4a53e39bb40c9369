/*
 * A WebView for popup pages. setWebView applies the settings, cookie policy, chrome client and
 * user agent, and installs a WebViewClient that reacts to finished pages and intercepts
 * navigation. URLs starting with a decoded prefix are parsed as intent URIs and resolved against
 * installed activities. URLs containing particular decoded markers become calls on the
 * ECBaseControl: open, close or go back in the popup, show a toast, or load a target taken from
 * the query. clearHistory is deferred through historyClearPending until the next onPageFinished.
 */
package com.ixnodex.tplatform.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.WebViewClient;

import java.net.URISyntaxException;

import app.util.AppUtil;
import app.util.UrlQueryParser;
import app.util.MessageCodes;
import app.util.PopupChromeClient;
import app.util.TitledValue;

import app.util.KeyValue2;
public class TPPopupWebView extends WebView {
	public ECBaseControl control;
	private ProgressBar progressBar = null;
	private GestureDetector gestureDetector;
	/**
	 * Set by clearHistory and consumed in onPageFinished, so history is cleared only after the
	 * next page finishes loading, not at the time of the call.
	 */
	public boolean historyClearPending = false;
	public PopupChromeClient chromeClient;
	private final Context hostContext;

	@Override
	public void clearHistory() {
		// only marks the history to be cleared; see onPageFinished
		historyClearPending = true;
	}

	public TPPopupWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hostContext = context;
	}

	public TPPopupWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hostContext = context;
	}

	public TPPopupWebView(Context context) {
		super(context);
		hostContext = context;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a detector, touches go straight to WebView; with one, WebView handles the event
		// only when the detector did not consume it.
		if (gestureDetector != null) {
			return gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
	
	/**
	 * Must run before any load, because it stores control, which the client callbacks dereference,
	 * and creates chromeClient; progressContainer and progressStatic are only forwarded to
	 * PopupChromeClient.
	 */
	@SuppressLint("NewApi")
	public void setWebView(ECBaseControl baseControl, int progressContainer,
			int progressStatic) {

		WebSettings settings = getSettings();

		int sdkVer = Build.VERSION.SDK_INT;
		control = baseControl;
		setInitialScale(100);

		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setFocusableInTouchMode(true);
		setFocusable(true);
		setSaveEnabled(true);
		setNetworkAvailable(true);

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setJavaScriptEnabled(true);

		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(true);

		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setBlockNetworkImage(false);
		settings.setLoadsImagesAutomatically(true);
		settings.setAllowContentAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// The database directory is created in the app's private storage by getDir; on KitKat and
		// later this path is not replaced further down.
		settings.setDatabasePath(hostContext.getDir(KeyValue2.decodeXor(""), Context.MODE_PRIVATE).getPath());
		settings.setAllowFileAccess(true);
		settings.setSupportMultipleWindows(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		clearFormData();

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// NARROW_COLUMNS set above stays in effect if the TEXT_AUTOSIZING call throws.
		if( sdkVer >= android.os.Build.VERSION_CODES.KITKAT ) {
			try {
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING); // kitkat
			} catch (Exception e) {
			}
		}
		if (sdkVer < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setEnableSmoothTransition(true);
		}

		if (sdkVer > Build.VERSION_CODES.JELLY_BEAN) {
			settings.setMediaPlaybackRequiresUserGesture(true);
		}

		if (sdkVer >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// File URLs may not read other file URLs or any other origin, even though
		// setAllowFileAccess(true) allows loading files.
		if (sdkVer >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
        // Before KitKat the database path is replaced with a directory from a second decoded name.
        if (sdkVer < Build.VERSION_CODES.KITKAT) {
            settings.setDatabasePath(hostContext.getDir(TitledValue.decodeXor(""), Context.MODE_PRIVATE).getPath());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are accepted only for this view and only above Lollipop, that is API
        // 22 and up.
        if (cookieManager != null && sdkVer > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        chromeClient = new PopupChromeClient(hostContext, this, progressContainer, progressStatic);
		setWebChromeClient(chromeClient);
		
		// Copies the app's default cookies for the tp host into the WebView cookie store at setup
		// time.
		ECUtil.appDefaultCookieCopyToWebview(hostContext,control.getWeChatAppId(), ECConstants.uriManager.tpHost());

        String userAgent = getSettings().getUserAgentString();
		// A decoded suffix is appended to the platform's default user agent string.
		userAgent = userAgent + KeyValue2.decodeXor("");
		getSettings().setUserAgentString(userAgent);
		
		setWebViewClient(new WebViewClient() {
			

			@Override
			public void onPageFinished(WebView view, String url) {
				// Loading done ...
				super.onPageFinished(view, url);
				// The menu is hidden only for pages on the tp host whose URL also contains one of
				// the decoded markers.
				if(url.contains(ECConstants.uriManager.tpHost())){
                    if((url.contains(MessageCodes.decodeXor("")) || url.contains(KeyValue2.decodeXor("")) ||
                            url.contains(MessageCodes.decodeXor("")) || url.contains(KeyValue2.decodeXor("")) ||
                            url.contains(MessageCodes.decodeXor("")) || url.contains(KeyValue2.decodeXor("")) ||
							url.contains(MessageCodes.decodeXor("")) || url.contains(KeyValue2.decodeXor("")) ||
							url.contains(MessageCodes.decodeXor("")))){
                        control.hideTPMenu();
                    }
                }
				// The flag is reset first so the deferred clear runs once; TPPopupWebView.super
				// reaches WebView's own clearHistory, since this.clearHistory would only set the
				// flag again.
				if (historyClearPending) {
					historyClearPending = false;
					TPPopupWebView.super.clearHistory();
				}
				super.onPageFinished(view, url);
				AppUtil.callJavaScript(TPPopupWebView.this, KeyValue2.decodeXor(""), MessageCodes.decodeXor(""));
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(KeyValue2.decodeXor(""))) {
					Intent intent;
					try {
						// An unparseable intent URI returns false, so the WebView loads the URL
						// itself.
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					} catch (URISyntaxException ex) {
						return false;
					}

					String pkg = intent.getPackage();
					// resolveActivity with flags 0 returns null when no installed activity handles
					// the intent.
					ResolveInfo resolveInfo = TPPopupWebView.getHostContext(TPPopupWebView.this).getPackageManager().resolveActivity(intent, 0);
					// With no handler but a named package, a fallback intent built from a decoded
					// action and a URI ending in the package name is started instead; if that also
					// fails, false lets the WebView load the original URL.
					if (resolveInfo == null && pkg != null) {
						// no activity resolves the intent, but it names a package
						Uri packageUri = Uri.parse(MessageCodes.decodeXor("") + pkg);

						Intent fallbackIntent = new Intent(KeyValue2.decodeXor(""), packageUri);
						try {
							control.startActivityEx(fallbackIntent);
							return true;
						} catch (ActivityNotFoundException e) {
							Logger.e(MessageCodes.decodeXor(""), url + KeyValue2.decodeXor("") + e.getMessage());
							return false;
						}
					} else if (MessageCodes.decodeXor("").equalsIgnoreCase(pkg)) {
						intent.addCategory(KeyValue2.decodeXor(""));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(null);
						try {
							control.startActivityIfNeededEx(intent, -1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;

					} else {
						return false;
					}

				} else {
					// Returning true for marker URLs keeps the WebView from loading them; any
					// other URL returns false and loads normally.
					boolean isInnerUrl = false;
        					// Branch order matters below: a URL containing several markers takes
        					// only the first matching branch.
        					if (url.contains(MessageCodes.decodeXor("")) || url.contains(KeyValue2.decodeXor("")) || url.contains(MessageCodes.decodeXor("")) ||
                    url.contains(KeyValue2.decodeXor("")) || url.contains(MessageCodes.decodeXor(""))) {
						isInnerUrl = true;
						if(url.contains(KeyValue2.decodeXor(""))){
							control.openPopUpWebViewTop(url);
						}else if(url.contains(MessageCodes.decodeXor(""))) {
							loadUrlFromMessage(url);
						}else if(url.contains(KeyValue2.decodeXor(""))){
							control.closePopupWebview(url);
						}else if(url.contains(MessageCodes.decodeXor(""))){
							control.backPopupWebview();
						}else if(url.contains(KeyValue2.decodeXor(""))){
							control.toastMsg(url);
						}else if(url.contains(MessageCodes.decodeXor(""))){

							String lastFullUrl;
							boolean isBackPopup;
							// If the previous history entry equals a decoded URL, or there is no
							// history, the whole popup goes back through control instead of the
							// WebView going back one page.
							if(canGoBack()){
								WebBackForwardList history = copyBackForwardList();
								lastFullUrl = history.getCurrentIndex() > 0 ? history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl() : "";
								isBackPopup = (lastFullUrl.equalsIgnoreCase(KeyValue2.decodeXor("")));
								if(isBackPopup){
									control.backPopupWebview();
								}else{
									goBack();
								}
							}else{
								control.backPopupWebview();
							}
						}
					}
					return isInnerUrl;
				}
			}

		}
		
		);
	
	}

	/**
	 * Takes the first query parameter of decodedUrl, splits it once on a decoded separator into
	 * key and value, and loads the value only when the key matches a decoded name ignoring case
	 * and the value is a non-empty http or https URL; any other input is ignored.
	 */
	public void loadUrlFromMessage(String decodedUrl) {
		String[] contentArr = UrlQueryParser.splitParamsLimit(decodedUrl, 1);
		if (contentArr != null && contentArr.length == 1) {
			String[] popUpInfo;
			String key;
			String value;
			String targetUrl  = "";
			for (int i = 0 ; i < 1 ; i++) {
				popUpInfo = contentArr[i].split(TitledValue.decodeXor(""), 2);
				// split with limit 2 keeps later separators inside the value, so a target URL
				// containing the separator stays whole; a parameter without a separator gives one
				// element and the method returns.
				if (popUpInfo == null || popUpInfo.length != 2) {
					return;
				}
				key = popUpInfo[0];
				value = popUpInfo[1];
				if(KeyValue2.decodeXor("").compareToIgnoreCase(key) == 0){
					targetUrl = value;
				}
			}
			if(AppUtil.isEmpty(targetUrl)) return;
			if(!URLUtil.isNetworkUrl(targetUrl)) return;
			loadUrl(targetUrl);

		}
	}

	/**
	 * Static accessor for the constructor's context, used by the client to reach the
	 * PackageManager.
	 */
	public static Context getHostContext(TPPopupWebView tp) {
		return tp.hostContext;
	}
}
