/*
 * Shows a bottom-sheet popup whose content is either a web page or an image. The content is chosen
 * by arguments read in onCreate: style, pageUrl, imageUrl, duration and height. onViewCreated
 * sizes the sheet by style, picks web or image content, wires the close and "close today" buttons,
 * and may post a delayed auto-close. Every close path ends in dismissPopup, which the
 * isCallDismiss flag lets dismiss only once. The listener gets onSelect for a tapped http(s) link
 * or onHide(true) for "close today", then is cleared, so onDismiss reports onHide(false) only when
 * neither happened.
 */
package com.melrorix.dfs.ec.common.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PopupFragment extends BottomSheetDialogFragment {
	private OnPopupListener listener;

	private String style = "";
	private String pageUrl = "";
	private String imageUrl = "";
	private long duration = 0;
	private float popupHeight = 0f;

	// Set by the first dismissPopup call and reset in onCreate; it keeps later close requests from
	// dismissing again.
	private boolean isCallDismiss = false;

	private Handler handlerHide;
	private Runnable runnableHide;

	private WebView webViewPopup;
	private ImageView imgViewPopup;

	// Later calls, such as onCancel after a button already closed the popup or the auto-hide
	// runnable firing late, only set the flag again.
	private void dismissPopup() {
		if (!isCallDismiss) {
			dismissAllowingStateLoss();
		}

		isCallDismiss = true;
	}

	private void initImageContent() {
		if (imgViewPopup == null) {
			return;
		}

		// Only http/https image urls are loaded; anything else leaves the image view empty without
		// closing.
		if (!URLUtil.isNetworkUrl(imageUrl)) {
			return;
		}

		Context context = imgViewPopup.getContext();
		if (context == null) {
			onClickCancel();
			return;
		}

		String strFileName1 = imageUrl;
		try {
			// A full popup prefers a local copy. For ".../a/b.png" the name "b.png" is looked up
			// in the private "SplashFilePath01" directory and used only if that file exists; any
			// exception keeps the network url.
			if ("FULL_POPUP".equals(style)) {
				String strFileName2 = strFileName1.substring(strFileName1.lastIndexOf('/') + 1);
				String strFileName3 =
						context.getDir("SplashFilePath01", Context.MODE_PRIVATE).getAbsolutePath() + "/" + strFileName2;
				if (!TextUtils.isEmpty(strFileName3) && new File(strFileName3).exists()) {
					strFileName1 = strFileName3;
				}
			}
		} catch (Exception e) {
			// Fall back to the network url
		}

		Logger.d("PopupSplash", "Loading Image Path ::: " + strFileName1);

		// Image Load
		Glide
				.with(context)
				.load(strFileName1)
				.into(imgViewPopup);

		if ("FULL_POPUP".equals(style)) {
			//full 팝업일 경우 클릭이 되지 않도록
			imgViewPopup.setSoundEffectsEnabled(false);
			// The empty listener takes taps so that tapping a full popup does nothing.
			imgViewPopup.setOnClickListener(v -> {
			});

		} else {
			//common and brand 팝업일 경우 클릭이 되도록 처리
			imgViewPopup.setSoundEffectsEnabled(true);
			// In the other styles, tapping the image closes the popup the same way as the close
			// button.
			imgViewPopup.setOnClickListener(v -> onClickCancel());
		}
	}

	private void initWebPageContent() {
		if (webViewPopup == null) {
			return;
		}

		if (TextUtils.isEmpty(pageUrl)) {
			return;
		}

		webViewPopup.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// App Scheme
				if (ECUrlUtil.isAppScheme(url)) {
					Logger.d("Navigator", "WebPage Override :: App Scheme (" + url + ")");
					// Returning true stops the WebView from loading app-scheme links; they are
					// only logged.
					return true;
				}

				// HTTP or HTTPS Url
				if (URLUtil.isNetworkUrl(url)) {
					// A web link is not opened in the popup; it goes to the listener, and the
					// popup closes.
					onClickLink(url);
					return true;
				}

				// Other Urls are loaded by the WebView
				return false;
			}
		});

		webViewPopup.loadUrl(pageUrl);
	}

	private void onClickCancel() {
		dismissPopup();
	}

	// Clearing the listener after onHide(true) keeps onDismiss from also sending onHide(false).
	private void onClickCloseToday() {
		// Listener
		if (listener != null) {
			listener.onHide(true);
			listener = null;
		}

		dismissPopup();
	}

	private void onClickLink(String url) {
		// Listener
		if (listener != null) {
			listener.onSelect(url);
			listener = null;
		}

		dismissPopup();
	}

	// Back press or an outside touch goes through dismissPopup, so the once-only guard applies.
	@Override
	public void onCancel(@NonNull DialogInterface dialog) {
		dismissPopup();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults are reset first, so with no arguments the popup is FULL_POPUP with no content
		// and no auto-hide.
		style = "FULL_POPUP";
		pageUrl = "";
		imageUrl = "";
		duration = 0;
		popupHeight = 0f;
		isCallDismiss = false;

		Bundle bundle = getArguments();
		if (bundle != null) {
			style = bundle.getString("style", "FULL_POPUP");

			pageUrl = bundle.getString("pageUrl", "");

			imageUrl = bundle.getString("imageUrl", "");

			duration = bundle.getLong("duration", 0);

			// The argument key is "height", stored as a float.
			popupHeight = bundle.getFloat("height", 0f);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.popup_fragment, container, false);
	}

	// Cancels a pending auto-hide, then reports a plain close only if no earlier click already
	// used the listener.
	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		// Handler Release
		if (handlerHide != null) {
			if (runnableHide != null) {
				handlerHide.removeCallbacks(runnableHide);
			}

			handlerHide.removeCallbacks(null);
		}


		// Listener
		if (listener != null) {
			listener.onHide(false);
			listener = null;
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Only common and brand popups close on back or outside touch; full popups and
		// unrecognised styles do not.
		setCancelable("COMMON_POPUP".equals(style) || "BRAND_POPUP".equals(style));

		Resources res = getResources();

		// Initialize Layout
		int layoutHeight = 0;

		View viewPopupDimming = view.findViewById(R.id.viewPopupDimming);
		if (viewPopupDimming != null) {
			viewPopupDimming.setOnClickListener(v -> {
				// Dimming Click
				onClickCancel();
			});
		}

		final View viewPopupLayout = view.findViewById(R.id.viewPopupLayout);
		View viewPopupContent = view.findViewById(R.id.viewPopupContent);

		viewPopupContent.setClipToOutline(true);

		// Popups other than full get a rounded background and an outline with the same corner
		// radius, clipped by setClipToOutline.
		if (!"FULL_POPUP".equals(style)) {
			viewPopupContent.setBackgroundResource(R.drawable.popup_round_shape);

			final float cornerRadius = res.getDimension(R.dimen.popup_corner_radius);
			viewPopupContent.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					if (view == null || outline == null) {
						return;
					}

					int top = 0;
					int left = 0;
					int right = view.getWidth();
					// The outline runs cornerRadius past the bottom, so only the top corners look
					// rounded. For a 300px view with a 16px radius it spans 0 to 316, and the
					// bottom corners fall outside the view.
					int bottom = (int) (view.getHeight() + cornerRadius);

					outline.setRoundRect(left, top, right, bottom, cornerRadius);
				}
			});
		}

		// WebView - Popup WebPage
		webViewPopup = view.findViewById(R.id.viewPopupWebView);

		// ImgView - Popup Image
		imgViewPopup = view.findViewById(R.id.viewPopupImgView);

		// Button Layout
		View viewPopupButton = view.findViewById(R.id.viewPopupButton);

		Context context = view.getContext();
		BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

		if (context != null && dialog != null) {
			// The Material sheet container is made transparent so that only the content's own
			// background and shape show.
			FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
			if (bottomSheet != null) {
				bottomSheet.setBackgroundColor(Color.TRANSPARENT);

				if ("FULL_POPUP".equals(style)) {
					// Full Popup
					setVisibility(viewPopupDimming, View.GONE); // Dimming 숨김
					setVisibility(viewPopupButton, View.GONE); // Bottom Button 숨김

					// A full popup is as tall as the screen.
					layoutHeight = DeviceUtil.getScreenHeightInPXs(context);

				} else if ("BRAND_POPUP".equals(style)) {
					// Brand Popup
					setVisibility(viewPopupDimming, View.GONE); // Dimming 숨김
					setVisibility(viewPopupButton, View.GONE); // Bottom Button 숨김

					layoutHeight = (int) res.getDimension(R.dimen.brand_popup_height);

				} else {
					// Common Popup
					setVisibility(viewPopupDimming, View.GONE); // Dimming 사용 안함
					setVisibility(viewPopupButton, View.VISIBLE); // Bottom Button 보임

					if (popupHeight > 0) {
						// A height argument is halved and passed through ECUtil.convertPixelToDp.
						// For example, 800 becomes 400 before the conversion, and without it the
						// dimension resource is used.
						layoutHeight = ECUtil.convertPixelToDp(popupHeight / 2f, context);
					} else {
						layoutHeight = (int) res.getDimension(R.dimen.popup_layout_height);
					}
				}

				// The peek height equals the layout height and dragging is off, so the sheet rests
				// at that height. A zero height leaves the sheet and layout at their defaults.
				if (layoutHeight > 0) {
					BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
					behavior.setPeekHeight(layoutHeight);
					behavior.setHideable(true);
					behavior.setDraggable(false);

					if (viewPopupLayout != null) {
						ViewGroup.LayoutParams params = viewPopupLayout.getLayoutParams();
						params.height = layoutHeight;
						viewPopupLayout.setLayoutParams(params);
					}
				}
			}
		}

		// 오늘 그만 보기 버튼 클릭
		View txtPopupLabel = view.findViewById(R.id.txtPopupLabel);
		if (txtPopupLabel != null) {
			txtPopupLabel.setOnClickListener(v -> {
				// Close 그만보기 Button Click
				onClickCloseToday();
			});
		}

		// 팝업 닫기 버튼 클릭
		View txtPopupClose = view.findViewById(R.id.txtPopupClose);
		if (txtPopupClose != null) {
			txtPopupClose.setOnClickListener(v -> {
				// Close Button Click
				onClickCancel();
			});
		}

		// WebView Initialize
		ECUtil.initWebView(webViewPopup);
		// pageUrl wins over imageUrl; if both are empty the whole popup layout is hidden.
		if (!TextUtils.isEmpty(pageUrl)) {
			// Popup WebView
			setVisibility(webViewPopup, View.VISIBLE);
			setVisibility(imgViewPopup, View.GONE);

			initWebPageContent();
		} else if (!TextUtils.isEmpty(imageUrl)) {
			// Popup Image
			setVisibility(webViewPopup, View.GONE);
			setVisibility(imgViewPopup, View.VISIBLE);

			initImageContent();

		} else {
			setVisibility(viewPopupLayout, View.GONE);
		}

		// Auto Hide
		if (duration > 0) {
			// After duration milliseconds the popup closes as if the close button had been
			// pressed, and onDismiss removes the runnable if the popup closes sooner.
			runnableHide = this::onClickCancel;

			handlerHide = new Handler();
			handlerHide.postDelayed(runnableHide, duration);
		}
	}

	// Only the first outcome reaches the listener, because each callback path clears it.
	public void setListener(OnPopupListener listener) {
		this.listener = listener;
	}

	// Views missing from the layout are skipped instead of throwing.
	protected void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}
}
