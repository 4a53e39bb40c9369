/*
 * Drives a plainer WebView: every link is reloaded in the same WebView, rewritten through
 * OUtils.getUrl unless it contains the login host, or replaced by the no-button error page when
 * the network check fails. Page start and finish toggle the shared progress dialog and call an
 * optional OnPageController hook. Listed load errors show the error page with an alert, and
 * certificate errors are refused after a prompt.
 */
package ixnodex.osd.common.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.ui.dialog.DataBaseDialog;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.ui.dialog.OProgressDialogManager;
import ixnodex.osd.common.utils.OUtils;

public class OSDWebViewClientDefault extends WebViewClient {


	/**
	 * Optional hook, called on both page start and page finish; it receives no URL and no
	 * indication of which event fired.
	 */
	private OnPageController onPageController;

	private Context context;
	private WebView webView;

	public OSDWebViewClientDefault(Context context, WebView webview) {
		setContext(context);
		setWebView(webview);
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		OLog.urllog("OSDWebViewClientDefault shouldOverrideUrlLoading★★★★★★" + url);
		// Checked on every navigation before routing, so an offline tap replaces the current page
		// with the error page instead of attempting the link.
		if (OUtils.networkCheck(context)) {
			if(url.contains(OApplication.getInstance().loginurldefault())) {
				OLog.urllog("로그인 : " + url);
				webView.loadUrl(url);
			}
			else{
				webView.loadUrl(OUtils.getUrl(getContext(), url));
			}
		}else{
			webView.loadUrl(OApplication.getInstance().errorurlnobtn());
		}
		// Always true: each branch has already loaded something itself, so the WebView must not
		// also load the original URL.
		return true;
	}



	@Override
	public void onPageStarted(WebView webView, String url, Bitmap arg2) {
		// Unlike OSDWebViewClient, page start here neither records the URL nor touches any quick
		// menu.
		OProgressDialogManager.getInstance().show(context);
		if(onPageController != null){
			onPageController.pageCheck();
		}
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		OProgressDialogManager.getInstance().dismiss(context);
		if(onPageController != null){
			onPageController.pageCheck();
		}
	}

	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.error_ssl_cert_invalid_notification);
		builder.setPositiveButton(R.string.error_ssl_cert_invalid_continue, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.cancel();
			}
		});
		builder.setNegativeButton(R.string.error_ssl_cert_invalid_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.cancel();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.cancel();
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}


	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		OProgressDialogManager.getInstance().dismiss(context);
		// Same error handling as OSDWebViewClient.onReceivedError but with no listener to notify,
		// and it loads the no-button error page.
		super.onReceivedError(view, errorCode, description, failingUrl);

		switch (errorCode) {
			case WebViewClient.ERROR_AUTHENTICATION: // 서버에서 사용자 인증 실패
			case WebViewClient.ERROR_BAD_URL: // 잘못된 URL
			case WebViewClient.ERROR_CONNECT: // 서버로 연결 실패
			case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE: // SSL handshake 수행 실패
			case WebViewClient.ERROR_FILE: // 일반 파일 오류
			case WebViewClient.ERROR_FILE_NOT_FOUND: // 파일을 찾을 수 없습니다
			case WebViewClient.ERROR_HOST_LOOKUP: // 서버 또는 프록시 호스트 이름 조회 실패
			case WebViewClient.ERROR_IO: // 서버에서 읽거나 서버로 쓰기 실패
			case WebViewClient.ERROR_PROXY_AUTHENTICATION: // 프록시에서 사용자 인증 실패
			case WebViewClient.ERROR_REDIRECT_LOOP: // 너무 많은 리디렉션
			case WebViewClient.ERROR_TIMEOUT: // 연결 시간 초과
			case WebViewClient.ERROR_TOO_MANY_REQUESTS: // 페이지 로드중 너무 많은 요청 발생
			case WebViewClient.ERROR_UNKNOWN: // 일반 오류
			case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME: // 지원되지 않는 인증 체계
			case WebViewClient.ERROR_UNSUPPORTED_SCHEME: // URI가 지원되지 않는 방식

				webView.loadUrl(OApplication.getInstance().errorurlnobtn());

				String message = context.getResources().getString(R.string.dialog_webview_networkerror);
				String title = context.getResources().getString(R.string.dialog_alert_title);
				String positivebt = context.getResources().getString(R.string.dialog_alert_submit);
				String negativebt = "";

				DataBaseDialog dbDialog = new DataBaseDialog(title, message, positivebt, negativebt, false, null);

				DialogSimple.requestDialog(context, dbDialog, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// The dialog is dismissed only for an Activity that is not finishing.
						if (context != null && context instanceof Activity) {
							if (((Activity) context).isFinishing())
								return;
							else {
								DialogSimple.dismiss(context);
							}
						}
					}
				}, null);
				break;
		}
		OLog.urllog("errorCode : " + errorCode);
	}



	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	/**
	 * A single callback shared by page start and page finish, so implementations cannot tell which
	 * event fired.
	 */
	public interface OnPageController{
		void pageCheck();
	}

	public OnPageController getOnPageController() {
		return onPageController;
	}

	public void setOnPageController(OnPageController onPageController) {
		this.onPageController = onPageController;
	}
}
