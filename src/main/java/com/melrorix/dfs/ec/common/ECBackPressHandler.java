/*
 * Decides what the back key does in an activity that hosts an ECWebView. handle goes back in the
 * page history when it can. Otherwise it shows a toast guide, or the promotion dialog once a
 * promotion URL is set, and opens a 2000 ms window for a second press. A second press inside that
 * window finishes the task, asks for confirmation, reopens the promotion dialog or does nothing,
 * chosen by whether the first press reached the top page and whether mPromoURL is set. The
 * constructor builds the promotion dialog once, and the promotion setters pass images and URLs
 * through to it.
 */
package com.melrorix.dfs.ec.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.Toast;

import com.melrorix.dfs.ec.common.webview.ECWebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ECBackPressHandler {
	// 뒤로가기
	private Activity mActivity;
	/**
	 * Window in ms in which a second press counts as a repeat. handle resets it to 500 after going
	 * back and to 2000 at the top page, so a value from setPressedDelay lasts only until the next
	 * first press.
	 */
	private int mPressedDelay = 500;
	/**
	 * Time of the last first press; it starts at 0, so the first call takes the first-press
	 * branch.
	 */
	private long mBackkeyPressedTime = 0;
	/**
	 * True when the last first press found no page to go back to.
	 */
	private boolean mIsTopPage;
	private Toast mToast;

	private String mBackTitle;
	private String mBackMsg;
	private String mDialogBackMsg;
	private String mYesMsg;
    private String mNoMsg;

	/**
	 * Null means no promotion; a non-null value switches handle from the toast to the promotion
	 * dialog.
	 */
	private String mPromoURL = null;

	private int mIconId;

    /**
	 *   뒤로가기 이벤트 이후를 실제 처리해줄 subscriber입니다.
	 */
	private BackPressEventListener listener = null;

	/**
	 * Handles the back key: goes back in the WebView if possible; otherwise shows the guide toast
	 * or the promotion popup, and a quick second press exits or asks for confirmation.
	 * @param mWebView
	 * @param url
	 */
	@SuppressLint("NewApi")
	public void handle(final ECWebView mWebView, String url) {
		//... 최소한 응대 이벤트 맨 처음에 clear.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		// ------------------------------------------------
		// 앱 종료시 종료 선택 팝업
		// ------------------------------------------------
		if (System.currentTimeMillis() > mBackkeyPressedTime + mPressedDelay) {
			// Example: a first press at t ms on the top page sets the window to 2000, so a press
			// up to t + 2000 counts as a repeat.
			mIsTopPage = false;
			mPressedDelay = 500;
			mBackkeyPressedTime = System.currentTimeMillis();
			// A URL shorter than 3 characters is handled as the top page even when the WebView has
			// history.
			if (url.length() >= 3 && mWebView.canGoBack()) {
				mWebView.goBack();
			}
			else {
				mIsTopPage = true;
				mPressedDelay = 2000;

				if (mPromoURL == null) {
					showGuide();
				}
				else {
					showPromoPopup();
				}
			}
		}
		else if (System.currentTimeMillis() <= mBackkeyPressedTime + mPressedDelay) {
			// With a promotion set, a repeat at the top page does nothing here; the dialog's
			// confirm button finishes the task instead.
			if (mIsTopPage) {
				if (mPromoURL == null) {
					mActivity.finishAffinity();
				}
			}
			else {
				if (mPromoURL == null) {
					onConfirm();
				}
				else {
					showPromoPopup();
				}
			}
		}
	}


    public interface BackPressEventListener {
        void onClickBackPressDialog(Dialog dialog, int which);
    }

    public void setListener(BackPressEventListener listener) {
        this.listener = listener;
    }

    private FinishConfirmDialog mFinishConfirmDialog;

	public ECBackPressHandler(Activity act, String backTitle, String backMsg, String dialogBackMsg, String yesMsg, String noMsg, int iconId) {
		mActivity = act;

		// Built once and reused by every showPromoPopup call and promotion setter.
		mFinishConfirmDialog = new FinishConfirmDialog(mActivity);
		mFinishConfirmDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		mFinishConfirmDialog.setListener(new FinishConfirmDialog.OnDialogEventListener() {
			@SuppressLint("NewApi")
			public void onClickDialog(Dialog dialog, int index) {
				// Every branch, unmatched indexes included, ends by calling listener without a
				// null check, so setListener must be called before the dialog can be clicked.
				if (index == FinishConfirmDialog.dialog_result_cancel) {
					if (mFinishConfirmDialog != null && mFinishConfirmDialog.isShowing()) {
						mFinishConfirmDialog.dismiss();
					}
				}
				else if (index == FinishConfirmDialog.dialog_result_confirm) {
					// Confirm closes the dialog before finishing every activity in the task
					// affinity.
					mFinishConfirmDialog.hide();
					mFinishConfirmDialog.dismiss();
					mActivity.finishAffinity();
				}
				else if (index == FinishConfirmDialog.dialog_result_image) {
					if (mFinishConfirmDialog != null && mFinishConfirmDialog.isShowing()) {
						mFinishConfirmDialog.dismiss();
					}
				}

				// Notify the listener of the clicked button
				listener.onClickBackPressDialog(dialog, index);
			}
		});

		mIsTopPage = false;
		mBackMsg = backMsg;
		mDialogBackMsg = dialogBackMsg;
		mYesMsg = yesMsg;
		mNoMsg = noMsg;
		mBackTitle = backTitle;
		mIconId = iconId;
    }


    /**
	 *   Shows the exit confirmation dialog; the positive button exits the application.
	 */
	private boolean onConfirm() {
		// Builds a new dialog on each call and returns true in every case.
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);

		mBuilder.setTitle(mBackTitle)
			.setIcon(mIconId)
			.setMessage(mDialogBackMsg)
			// OK button을 관리하는 부분
			.setPositiveButton(mYesMsg,
					   new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog,
							int which) {
						mActivity.finishAffinity();
					}
			   })
			   // Cancel button을 관리하는 부분
			   .setNegativeButton(mNoMsg, new DialogInterface.OnClickListener() {
				// The handler is empty; AlertDialog dismisses itself when any of its buttons is
				// clicked.
				public void onClick(DialogInterface dialog, int id) {
				}
			   }).setOnCancelListener(new Dialog.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});

		// Consume every key so the dialog cannot be cancelled with the back key
		mBuilder.setOnKeyListener(new AlertDialog.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event ) {
					if ((keyCode == KeyEvent.KEYCODE_BACK)) {
						return true;
					}
					return true;
				}
		});

		// Bring up the dialog
		AlertDialog mAlertDialog = mBuilder.create();
		mAlertDialog.show();

		return true;
	}

	private void showGuide() {
		// The toast is kept so the next handle call can cancel it first.
		mToast = Toast.makeText(mActivity, mBackMsg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	private void showPromoPopup() {
		mFinishConfirmDialog.show();
	}

	public void addPromotionLocalImage(int seq, String url) {
		mFinishConfirmDialog.addPromotionLocalImage(seq, url);
	}

	public void setPromotionResource(int orientation, int seq, int resId) {
		mFinishConfirmDialog.setPromotionResource(orientation, seq, resId);
	}

	public void setPromoURI(Uri promoURI, String fileName) {
		mFinishConfirmDialog.prepareURIImage(mActivity, promoURI, fileName);
	}

	public void setPromoURL(String promoURL) {
		mPromoURL = promoURL;
		// The validity window is parsed from fixed strings; if parsing fails, the dates stay null
		// and are passed on as null.
		SimpleDateFormat validityFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		Date validityStartDate = null;
		Date validityEndDate = null;
		try {
			validityStartDate = validityFormat.parse("2014-01-29 13:30");
			validityEndDate = validityFormat.parse("2118-01-29 13:30");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// mPromoURL is set before this call, whatever prepareURLImage does, so handle takes the
		// promotion path from the next press.
		mFinishConfirmDialog.prepareURLImage(mActivity, mPromoURL, validityStartDate, validityEndDate, "http://shop.example");
	}

	public void setPressedDelay(int pressedDelay) {
		// Applies to the current window only; the next first press in handle overwrites it.
		mPressedDelay = pressedDelay;
	}

}
