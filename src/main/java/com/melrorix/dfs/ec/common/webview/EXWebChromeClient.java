/*
 * Connects page JavaScript dialogs, console output and window.open to native Android UI for the
 * WebView it is given. Alert, confirm and prompt each build an AlertDialog on the calling view's
 * context, titled with the app name, and resolve the page's JsResult from the dialog's buttons.
 * For window.open, a child WebView is handed back to the engine through the transport message. The
 * constructor casts its Context to Activity, and each dialog handler returns false once that
 * Activity is finishing.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.util.Logger;

import java.lang.ref.WeakReference;

public class EXWebChromeClient extends WebChromeClient {
	private static final String TAG = "EXWebChromeClient";
	private Context context;

	protected WeakReference<Activity> activityRef;
	protected WebView webView;

	/**
	 * Requires an Activity; any other Context type makes the cast throw ClassCastException.
	 */
	public EXWebChromeClient(Context aActivity, WebView webView) {
		context = aActivity;
		activityRef = new WeakReference<>((Activity) aActivity);
		this.webView = webView;
	}

	// JavaScript의 window.close 처리
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	// JavaScript console 메시지 처리
	public boolean onConsoleMessage(ConsoleMessage cm) {
		try {
			Logger.v(TAG, cm.message() + " -- From Line " + cm.lineNumber() + " of " + cm.sourceId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true marks the message as handled, so WebView does not log it again itself.
		return true;
	}

	// 새로운 창을 띄우는 것과 관련한 JavaScript 처리
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		// Built with the stored Activity context and attached as a child of the requesting view.
		WebView newWebView = new WebView(this.context);
		// 신규 윈도우를 추가
		view.addView(newWebView);
		// 신규 윈도우의 window.close 시 제거
		newWebView.setWebChromeClient(new PopupWindowChromeClient(view));
		// The engine waits on resultMsg. Setting the new view on its transport and sending the
		// message is what lets the popup's content load there, and returning true tells WebView
		// that a window was created.
		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		return true;
	}

	// JavaScript를 통한 alert 창을 띄울 때 처리
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		try {
			// Returning false while finishing hands the alert back to WebView's default handling
			// instead of showing a dialog on a finishing Activity.
			if (((Activity) this.context).isFinishing()) {
				return false;
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());

			dialog.setTitle(this.context.getString(R.string.noti_app_name)).setMessage(message).setIcon(R.drawable.small_icon)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setCancelable(false);

			dialog.create().show();
		} catch (Exception e) {
			// Any failure while building or showing the dialog still confirms the result, so the
			// page's alert() call returns instead of waiting.
			result.confirm();
		}
		return true;
	}

	// JavaScript를 통한 confirm 창을 띄울 때 처리
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		if (((Activity) this.context).isFinishing()) {
			return false;
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());

		dialog.setTitle(this.context.getString(R.string.noti_app_name)).setMessage(message).setIcon(R.drawable.small_icon)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});

		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		});

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		});

		// Consuming every key, including Back, keeps the dialog open until a button resolves the
		// result; the cancel listener covers any cancel that still reaches the dialog.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		dialog.create().show();
		return true;
	}

	// JavaScript를 통한 prompt 창을 띄울 때 처리
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
		if (((Activity) this.context).isFinishing()) {
			return false;
		}

		AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());

		dialog.setTitle(this.context.getString(R.string.noti_app_name)).setMessage(message).setIcon(R.drawable.small_icon);

		final EditText editText = new EditText(view.getContext());
		editText.setSingleLine();
		editText.setText(defaultValue);

		dialog.setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Sends the edited text, or the untouched default value, back as prompt()'s return
				// value; the neutral button and any cancel make prompt() yield null instead.
				result.confirm(editText.getText().toString());
			}
		}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.cancel();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				result.cancel();
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});

		dialog.create().show();
		return true;
	}

}
