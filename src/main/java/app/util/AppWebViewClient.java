/*
 * Drives a WebView's page lifecycle through an ECBaseControl. Page start shows the control's
 * spinner. Page finish stops it, reports the finished URL to the control and syncs cookies. Each
 * navigation the WebView offers is either sent to another app through an Intent or loaded in the
 * same view. SSL errors are shown in a non-cancelable dialog whose one button cancels the request.
 * A failed load is retried unless it is the same URL that failed last, which lastUrl tracks.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;

import java.util.HashMap;

public class AppWebViewClient extends WebViewClient {
	public ECBaseControl control;
	private final  Context     context;
	public         WebView     webView;
	/**
	 * Failing URL that onReceivedError last retried; a repeat failure of that same URL is not
	 * reloaded again, so a page that keeps failing does not loop.
	 */
	private        String      lastUrl = "";

	public AppWebViewClient(Context context, WebView webView, ECBaseControl control) {
		this.control = control;
		this.context = context;
		this.webView = webView;
	}

	/**
	 * Builds a fresh map on each call, filled by ECUtil.getWebviewDefaultHeader with the control's
	 * WeChat app id; onPageStarted sends it with its extra load.
	 */
	private HashMap<String, String> getHeaders() {
		HashMap<String, String> h = new HashMap<>();
		ECUtil.getWebviewDefaultHeader(context, h, control.getWeChatAppId());
		return h;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		control.webviewRefreshFinish();
		control.stopLoadingSpinner();

		control.onRefreshComplete(url);

		control.changeUrl(url);

		// After each finished page, one more load is issued into the stored webView field, not the
		// view argument, before cookies are synced.
		webView.loadUrl(PaymentUtil.decodeLiteral("") +
				PaymentUtil.decodeLiteral("") +
				PaymentUtil.decodeLiteral(""));
		//쿠키동기화
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The spinner started here is stopped in onPageFinished, and each page start also issues a
		// load with the default headers into the stored webView.
		control.startLoadingSpinner();
		webView.loadUrl(PaymentUtil.decodeLiteral("") +
				PaymentUtil.decodeLiteral("") +
					PaymentUtil.decodeLiteral(""), getHeaders());
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		error.getErrorCode();
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);
		// Uses the WebView's current URL, not the failing request's URL, and returns early when it
		// is empty.
		String url = view.getUrl();
		if(ECUtil.isEmpty(url)){
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			errorResponse.getStatusCode();
		}
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		// Starts with a default message that is replaced only for the six listed primary error
		// codes; any other code keeps the default.
		String message = PaymentUtil.decodeLiteral("");
		switch (error.getPrimaryError()) {
			case SslError.SSL_UNTRUSTED:
				message = PaymentUtil.decodeLiteral("");
				break;
			case SslError.SSL_EXPIRED:
				message = PaymentUtil.decodeLiteral("");
				break;
			case SslError.SSL_IDMISMATCH:
				message = PaymentUtil.decodeLiteral("");
				break;
			case SslError.SSL_NOTYETVALID:
				message = PaymentUtil.decodeLiteral("");
				break;
			case SslError.SSL_DATE_INVALID:
				message = PaymentUtil.decodeLiteral("");
				break;
			case SslError.SSL_INVALID:
				message = PaymentUtil.decodeLiteral("");
				break;
		}

		Logger.e(PaymentUtil.decodeLiteral(""),
				PaymentUtil.decodeLiteral(""));

		// No dialog can be shown without a context, so the request is cancelled at once rather
		// than left waiting for an answer.
		if(context == null) {
			handler.cancel();
			return;
		}
		// Activity.isDestroyed exists only from API 17, so older versions skip this check; a
		// destroyed Activity cannot host the dialog.
		if(context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (((Activity) context).isDestroyed()){
				handler.cancel();
				return;
			}
		}
		// The dialog cannot be dismissed by back or outside touch and has only a negative button,
		// so every way out of it cancels the handler and the load never proceeds.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(PaymentUtil.decodeLiteral(""))
				.setMessage(message)
				.setCancelable(false)
				.setNegativeButton(PaymentUtil.decodeLiteral(""),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							handler.cancel();
						}
					});
		AlertDialog dialog = null;
		// If creating or showing the dialog throws, for example because the window is gone, the
		// request is cancelled so it does not hang.
		try {
			dialog = builder.create();
			dialog.show();
		} catch(Exception ignore) {
			handler.cancel();
		}
	}

	/**
	 * Always returns true, so WebView never loads the URL on its own. URLs with the first two
	 * prefixes go to an external Activity, URLs with neither of the next two prefixes are loaded
	 * into view explicitly, and URLs with those two prefixes are dropped.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if( url.startsWith(PaymentUtil.decodeLiteral(""))) {
			Intent intent = new Intent(PaymentUtil.decodeLiteral(""), Uri.parse(url));
			// FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			try {
				// A missing handler app is ignored, and the URL is then neither opened nor loaded.
				context.startActivity(intent);
			} catch (ActivityNotFoundException ignore) {
			}
		}else if( url.startsWith(PaymentUtil.decodeLiteral(""))) {
			Intent intent = new Intent(PaymentUtil.decodeLiteral(""), Uri.parse(url));
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException ignore) {
			}
		}
		else if(!url.startsWith(PaymentUtil.decodeLiteral("")) &&
				!url.startsWith(PaymentUtil.decodeLiteral(""))){
			view.loadUrl(url);
		}

		return true;
	}

	/**
	 * Stops the current load before starting the URL again so the two loads do not overlap.
	 */
	private void reloadUrl(WebView webView, String url) {
		webView.stopLoading();
		webView.loadUrl(url);
		Logger.d(PaymentUtil.decodeLiteral(""), url + PaymentUtil.decodeLiteral(""));
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		try {
			// Dismisses the control's loading dialog first, so it does not stay up when the retry
			// also fails.
			control.loadingCustomDialogDismiss(1);
			Logger.d(PaymentUtil.decodeLiteral(""), errorCode + PaymentUtil.decodeLiteral("") + description + PaymentUtil.decodeLiteral("") + failingUrl);

			// Example: the first failure of page A sets lastUrl to A and reloads A. If A fails
			// again, it is not reloaded. A later failure of B reloads B, after which A could be
			// retried once more.
			if (!lastUrl.equals(failingUrl)) {
				lastUrl = failingUrl;
				reloadUrl(webView, failingUrl);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
