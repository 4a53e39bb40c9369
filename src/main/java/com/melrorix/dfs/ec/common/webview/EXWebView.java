/*
 * A WebView subclass that configures itself fully in every constructor. It appends an app token to
 * the user agent, applies settings, and installs EXWebViewClient, EXWebChromeClient and a
 * JavaScript bridge. It also registers a download listener that hands files to the system
 * DownloadManager. The bridge object is given mainWebViewHandler, whose messages run on the main
 * thread and are dispatched by their what code. Construction casts the Context to Activity; the
 * remaining overrides only log or pass through to the superclass.
 */
package com.melrorix.dfs.ec.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStructure;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

public class EXWebView extends ECBaseWebView {

	private static final String tag = "EXWebView";

	private EXJavascriptInterface jsInterface;

	private EXWebViewClient webViewClient;
	private EXWebChromeClient webCromeClient ;

	private final Context context;
	protected WeakReference<Activity> activityRef;

	// handler for main web view
	final Handler mainWebViewHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so WebView calls made here, such as goBack, happen on the UI
		// thread. Code 9400 steps back one history entry, 9300 only parses its String payload and
		// logs the current URL, and 9500 only logs.
		public void handleMessage(Message msg) {
			Logger.d("alskaejr","mama\n come here handleMessage msg.what: " + msg.what);
			Logger.d("alskaejr","mama\n come here handleMessage msg.what: " + canGoBack());
			if (msg.what == 9300) {
				String url = (String)msg.obj;
				Uri uri = Uri.parse(url);
				Logger.d("alskaejr", "gobackOtherService preUrl: "+getUrl());
			} else if (msg.what == 9400) {
                Logger.i("Navigator", "Script Interface :: goBackSteps .....");
				goBack();
			} else if (msg.what == 9500) {
                Logger.i("Navigator", "Script Interface :: Send Command .....");
            }
		}
	};

	public void initTickTime() {}

	public EXWebView(Context context) {
		super(context);
		this.context = context;
        initialUserAgent();
		initialWebView();
	}

	public EXWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialUserAgent();
		initialWebView();
	}

	public EXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initialUserAgent();
		initialWebView();
	}

	public EXWebViewClient getWebViewClient() {
		return webViewClient;
	}

	public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
		super.loadUrl(url, additionalHttpHeaders);
	}

	private void initialUserAgent()
	{
		if (this.isInEditMode()) // 목업에서는 처리하지 않는다.
		{
			return ;
		}

		// Keeps the engine's default string and appends a space-separated token, so a default
		// ending in "Mobile Safari/537.36" ends in "Mobile Safari/537.36 SampleShopApp".
		String defUserAgent = getSettings().getUserAgentString();
		defUserAgent += " SampleShopApp";
		getSettings().setUserAgentString( defUserAgent);
	}

	/**
	 * Configure the webviews settings
	 */
	@SuppressLint("NewApi")
	public void initialWebView() {
		// Throws ClassCastException if the view was constructed or inflated with a non-Activity
		// context.
		activityRef = new WeakReference<>((Activity) context);
		WebSettings settings = getSettings();

		// 자동완성 대상 여부는 시스템이 판단
		if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
			setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_AUTO);
		}
		// Scale 100 means 100 percent, so pages start unscaled before the overview and
		// wide-viewport settings below adjust the layout.
		setInitialScale(100);
		// NOTE: disable scrools
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		// NOTE: use focus in web view
		setFocusableInTouchMode(true);
		setFocusable(true);
		// Enable plugins
		getSettings().setPluginState(WebSettings.PluginState.ON);
		// Enable drawing cache
		setDrawingCacheEnabled(true);
		// Enable rendering web page cache
		setWillNotCacheDrawing(false);
		setSaveEnabled(true);
		// NOTE: set online/offline to webview client
		setNetworkAvailable(true);

		// NOTE: set WebClient
		webViewClient = new EXWebViewClient(context, this);
		// The client keeps a reference to this view, which its loadScript helper runs scripts in.
		setWebViewClient(webViewClient);

		// NOTE: set JavascriptInterface
		jsInterface = new EXJavascriptInterface(context, this, mainWebViewHandler);
		// Exposes the bridge object to page scripts as window.Android; the bridge is given
		// mainWebViewHandler so its work can be carried out on the main thread.
		addJavascriptInterface(jsInterface, "Android");

		//cache
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		//NOTE: javascript
		settings.setJavaScriptEnabled(true);
		//pop-up 처리
		settings.setJavaScriptCanOpenWindowsAutomatically(true);


		// Overrides the ON set earlier in this method; this later call is the one in effect.
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

		//zoom
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Built-in zoom with hidden display controls keeps pinch zoom but shows no on-screen zoom
		// buttons.
		settings.setDisplayZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		//image load ok
		settings.setBlockNetworkImage(false);
		settings.setLoadsImagesAutomatically(true);

		settings.setAllowContentAccess(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());

		settings.setAllowFileAccess(true);
		// Together with setJavaScriptCanOpenWindowsAutomatically, this makes window.open reach
		// EXWebChromeClient.onCreateWindow instead of loading in this same view.
		settings.setSupportMultipleWindows(true);
	    // Fixed at 100 percent so the system font-size setting does not scale page text.
	    settings.setTextZoom(100);

		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		settings.setSavePassword(false);
		// Form data saving is off, and clearFormData drops anything already stored.
		settings.setSaveFormData(false);
        clearFormData();

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				// Replaces NARROW_COLUMNS on API 19 and later; if the call throws, the exception
				// is ignored and NARROW_COLUMNS stays in effect.
				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
			} catch (Exception e) {
			}
		}
		
		//transblucent smooth
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setEnableSmoothTransition(true);
		}
		
		// For Video autoplay
		if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		/**
		 * [SEC] 보안처리
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			// On versions below KitKat this overrides the "database" path set above with a
			// "databases" directory.
			settings.setDatabasePath(context.getDir("databases", 0).getPath());
		}

		CookieManager cookieManager = CookieManager.getInstance();
		if(cookieManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cookieManager.setAcceptCookie(true);
			// Third-party cookies are allowed for this view only, and only on Lollipop and later,
			// where the call exists.
			cookieManager.setAcceptThirdPartyCookies(this, true);
		}

		webCromeClient = new EXWebChromeClient(context, this);
		this.setWebChromeClient(webCromeClient);

		setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

				Logger.d("alskaejr","url : " + url);
				Logger.d("alskaejr","userAgent : " + userAgent);
				Logger.d("alskaejr","contentDisposition : " + contentDisposition);
				Logger.d("alskaejr","mimetype : " + mimetype);
				Logger.d("alskaejr","contentLength : " + contentLength);

				Logger.d("alskaejr","URLUtil.guessFileName(url, contentDisposition, mimetype) :  : " + URLUtil.guessFileName(url, contentDisposition, mimetype));

				try {
					// Copies the page's cookies for this URL and the WebView's user agent onto the
					// request, so the download is made with the same session as the page. The
					// guessed file name is used both as the notification title and as the file
					// name under the public Downloads directory.
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

					request.setMimeType(mimetype);
					String cookies = CookieManager.getInstance().getCookie(url);
					request.addRequestHeader("cookie", cookies);
					request.addRequestHeader("User-Agent", userAgent);
					request.setDescription("Download file...");
					request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
					request.allowScanningByMediaScanner();
					request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
					DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
					dm.enqueue(request);
					Toast.makeText(context.getApplicationContext(), "Downloading File",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					// Any exception from building or enqueuing the request lands here. When
					// storage permission is denied, only a permission request is made and the
					// download is not re-enqueued here; otherwise a failure toast is shown.
					if(ECUtil.isStoragePermissionDenied(context)){
						ActivityCompat.requestPermissions((Activity) context, ECUtil.getStoragePermission(), 110);
					} else {
						Logger.e(tag, "download failed : " + e);
						Toast.makeText(context.getApplicationContext(), "Download failed",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	
	private boolean isEnableTimeStampUrl(@NonNull String url) {
		return true;
	}

	@Override
	public void loadUrl(@NonNull String url) {
		super.loadUrl(url);
	}

	@Override
	public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
		try {
			// Any exception thrown while the framework builds the autofill structure is swallowed
			// so it does not propagate out of the view.
			super.onProvideAutofillVirtualStructure(structure, flags);
		} catch (Exception e) {

		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Logs only when a page is loaded; any value other than VISIBLE or INVISIBLE is logged as
		// gone.
		if (getUrl() != null) {
			if (visibility == View.VISIBLE) {
				Logger.d("ECWebView visibled", getUrl());
			} else if (visibility == View.INVISIBLE) {
				Logger.d("ECWebView invisibled", getUrl());
			} else {
				Logger.d("ECWebView gone", getUrl());
			}
		}
	}

	@Override
	public void stopLoading() {
		super.stopLoading();

		// getUrl is null when nothing has been loaded, so "NULL" is logged in its place.
		if (getUrl() != null) {
			Logger.e("ECWebView stopped", getUrl());
		} else {
			Logger.e("ECWebView stopped", "NULL");
		}
	}
}
