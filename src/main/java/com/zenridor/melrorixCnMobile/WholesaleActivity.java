/*
 * Hosts a wholesale shopping site inside an ECWebView and surrounds it with native parts: a top
 * GNB bar, a bottom tab bar, a sliding category menu with its own web view, license and settings
 * screens, and a back-press handler that can show promotion images. The top bar has a header and a
 * horizontally scrolling menu that is built from database rows. onCreate binds the views, sets up
 * the back-press handler and sliding menu, and posts a delayed load of homeUrl. After that, the
 * page drives the activity through ECBaseControl callbacks such as transGnb, onRefreshComplete and
 * setBottomTabbarLogin. The scroll callback, the gesture detector and those callbacks all read and
 * write the flags webgnbShown, webbottomShown, animating, gnbLayoutAnimating and layerPopupShown,
 * which decide whether a bar may animate. Launch and notification intents are handled in onResume
 * and onNewIntent, and SAFER capture events arrive through CaptureSafeHandler.
 */
package com.zenridor.melrorixCnMobile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.markany.safer.SAFER;
import com.galvovik.listview.MyPushListView;
import com.melrorix.dfs.ec.common.AirportInfoActivity;
import com.melrorix.dfs.ec.common.Constants;
import com.melrorix.dfs.ec.common.ECBackPressHandler;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.FinishConfirmDialog;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.POSTException;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECSaleActivity;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.widget.CircleAnimIndicator;
import com.melrorix.dfs.ec.common.widget.GuideViewAdapter;
import com.zenridor.melrorixCnMobile.data.MelrorixDatabases;
import com.zenridor.melrorixCnMobile.push.apppushsetting.AppPushSetting;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderExtension;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBar;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans;
import com.tsengvn.typekit.Typekit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.samthompson.bubbleactions.BubbleActions;

import app.util.ApiResponse;
import app.util.AppModels;
import app.util.DialogHelper;
import app.util.TitledValue;
import app.util.UrlUtil;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class WholesaleActivity extends ECSaleActivity implements ECBaseControl, View.OnClickListener,
		CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
	/**
	 * Thresholds for ECWebViewGestureDetector.onFling, in pixels and in pixels per second. A fling
	 * counts only if it travels more than FLING_DISTANCE_THRESHOLD along its axis and moves no
	 * more than FLING_VERTICAL_LIMIT vertically.
	 */
	private static final int FLING_VELOCITY_THRESHOLD = 800;
	private static final int FLING_DISTANCE_THRESHOLD = 120;
	private static final int FLING_VERTICAL_LIMIT = 250;
	/**
	 * Static so that the static CaptureSafeHandler and the anonymous listeners can show toasts and
	 * load resources. onCreate sets it to the newest instance of this activity, so it points at
	 * whichever instance was created last.
	 */
	private static Context appContext;
	private static final String SV_CLASSNAME = TitledValue.decodeXor("");
	private String intentSuffix;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout webgnbLayout;
	private ImageButton pushSettingToggleButton;
	private LinearLayout appSettingGoButton;
	private TextView cartCountText;
	@SuppressLint("HandlerLeak")
	private RelativeLayout pushSettingLayout;
	private ViewPager guideViewPager;
	private TextView gnbKeywordText;
	private RelativeLayout appSettingLayout;
	private BubbleActions bubbleActions;
	private TextView appVersionText;
	private TextView myMelrorixText;
	private LinearLayout gnbMenuGroup;
	private ArrayList<GnbMenuItem> gnbMenuItems;
	private LinearLayout pushSettingGoButton;
	private ImageButton pushSettingBackButton;
	private String activityResultPath;
	private TextView appSettingLogoutText;
	public Activity activity;
	private ImageButton appSettingBackButton;
	public String homeUrl;
	private ImageButton appSettingPushButton;
	private RelativeLayout appSettingUpdateLayout;
	private View webbottomBgView;
	private TextView exchangeRateText;
	private RelativeLayout bodyLayout;
	private RelativeLayout mainPopupLayout;
	private RelativeLayout guideLayout;
	private MyPushListView pushListView;
	private LinearLayout pushListLayout;
	public LinearLayout bottomWbodyLayout;
	private HorizontalScrollView webgnbMenuScroll;
	private ImageButton licenseBackButton;
	private LinearLayout licenseTextScroll;
	public int startFlag;
	private GuideViewAdapter guideViewAdapter;
	private LinearLayout gnbTitleLayout;
	private View gnbMenuIndicator;
	private LinearLayout webbottomWholesaleLayout;
	private ECWebView categoryWebView;
	private LinearLayout webgnbHeaderLayout;
	/**
	 * Pixel sizes for 10dp, worked out in bindViews. transGnb later switches the bottom value
	 * between 10dp and 48dp depending on the URL it receives.
	 */
	private int webgnbBottomPx;
	private int webgnbTopPx;
	private CircleAnimIndicator guideDotIndicator;
	private MainPopupRes mainPopupRes;
	private RelativeLayout popupContainerLayout;
	private RequestManager requestManager;
	private View filterView;
	private WeakRefHandler weakHandler;
	private SlidingMenu slidingMenu;
	private LoadingDialog loadingDialog;
	private LinearLayout floatingLayout;
	private ECBackPressHandler backPressHandler;
	private TextView gnbMenuBadgeText;
	private RelativeLayout licenseLayout;
	private ECWebView secondaryWebView;
	private MelrorixDatabases melrorixDatabases;
	private ECWebView webView;
	public String baseUrl;
	private ImageView floatingImageView;
	private RelativeLayout guideStartLayout;
	private View floatingMenuLayout;
	private TextView licenseText;
	private int gnbMenuBadge;
	private TextView gnbTitleText;
	private LinearLayout floatingButtonLayout;
	/**
	 * The page URL saved just before jumping to the cart or the personal page. onStart fills it
	 * with homeUrl while it is still null.
	 */
	public String savedUrl = null;
	private String localeValue = TitledValue.decodeXor("");
	private String weChatAppId = "";
	private boolean splashShown = false;
	/**
	 * Delay in milliseconds between bindViews and the first load of homeUrl by
	 * initialLoadRunnable.
	 */
	private Long loadDelay = 1000L;
	private final int modeNone = 0;
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	/**
	 * True from the start of a top-bar hide or show until it is released. onScrollActionUp
	 * releases it 500 ms after the finger lifts, onRefreshComplete releases it when progress
	 * reaches 100, and the pull-down gesture releases it when its animation ends. While it is
	 * true, further scroll-driven hide and show steps are skipped.
	 */
	private boolean animating = false;
	/**
	 * Set when the end of the page brings the bottom bar back, so this does not repeat on every
	 * scroll event at the bottom. An upward scroll, transGnb or a finished page load clears it
	 * again.
	 */
	private boolean gnbLayoutAnimating = false;
	private boolean loggedIn = false;
	/**
	 * The last settings that transGnb received. gnbVisible decides whether scrolling down hides
	 * only the header, keeping the menu row, or the whole top bar. The two layer flags block
	 * scroll-driven animation of their bar while they are true.
	 */
	private boolean gnbVisible = true;
	private boolean gnbLayerVisible = false;
	private boolean bottomGnbVisible = true;
	private boolean bottomLayerVisible = false;
	private boolean isFloating = false;
	private boolean productDetailView = false;
	private String searchKeyword = "";
	private boolean voiceSearchPending = false;
	private boolean barcodeSearchPending = false;
	private boolean pushSettingPending = false;
	private boolean guideSettingPending = false;
	private boolean appSettingPending = false;
	private String gnbUrlCache = "";
	private boolean gnbAltColor = false;
	private String transGnbUrl = "";
	private boolean guideShowing = false;
	private boolean layerPopupShown = false;
	public Handler uiHandler = new Handler();
	private boolean loadedPreferences = false;
	private boolean slidingMenuEnabled = false;
	/**
	 * Whether each bar is currently on screen. The hide and show animations update these only in
	 * onAnimationEnd, so during a 200 ms animation they still hold the old state.
	 */
	private boolean webgnbShown = true;
	private boolean webbottomShown = true;

	// Collapses the GNB and the bottom bar while scrolling down and restores them while scrolling up
	private ECWebView.IScrollChangedCallback scrollCallback = new ECWebView.IScrollChangedCallback() {
		// Reacts to each vertical scroll step of the main web view, unless a layer popup is open.
		// At the bottom of the page it brings the bottom bar back. A step of more than 25 px
		// downward hides both bars, and a step of more than 25 px upward shows them again. For
		// example, oldt 100 and t 130 hides the bars, while t 120 falls in the dead zone and
		// changes nothing.
		@Override
		public void onScroll(int l, int t, int oldl, int oldt) {
			try {
				if (!layerPopupShown) {
					// canScrollVertically(1) is false once the page cannot scroll further down.
					// This branch is checked first, so at the very bottom a downward step restores
					// the bottom bar instead of hiding it.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !webView.canScrollVertically(1) && !gnbLayoutAnimating) {
						if (!bottomLayerVisible) {
							gnbLayoutAnimating = true;
							// webbottomBgView is a spacer whose height follows the bar. The page's
							// space is reserved by animating its height from the current value up
							// to the bar's height, alongside the bar sliding back to translation
							// 0.
							ValueAnimator animator = ValueAnimator.ofInt(webbottomBgView.getMeasuredHeight(), webbottomWholesaleLayout.getHeight());
							animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
								@Override
								public void onAnimationUpdate(ValueAnimator valueAnimator) {
									int val = (Integer) valueAnimator.getAnimatedValue();
									ViewGroup.LayoutParams layoutParams = webbottomBgView.getLayoutParams();
									layoutParams.height = val;
									webbottomBgView.setLayoutParams(layoutParams);
								}
							});
							animator.setDuration(200);
							animator.start();
							webbottomWholesaleLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									// After the bar is back, the page is scrolled down by the
									// bar's height so that the last content is not left under the
									// bar.
									webView.scrollTo(0, webView.getScrollY() + webbottomWholesaleLayout.getHeight());
									super.onAnimationEnd(animation);
								}
							});
							webbottomShown = true;
						}
					} else if (oldt + 25 < t) {
						if (!animating && !gnbLayoutAnimating) {
							if (webgnbShown && !gnbLayerVisible) {
								animating = true;
								ValueAnimator animator;
								int height;
								// With gnbVisible the spacer shrinks only to the menu row's height
								// and the bar moves up by the header's height, so the menu row
								// stays visible. Otherwise both the spacer and the bar's offset
								// cover the whole layout height.
								if (gnbVisible) {
									animator = ValueAnimator.ofInt(filterView.getMeasuredHeight(), webgnbMenuScroll.getMeasuredHeight());
									height = webgnbHeaderLayout.getHeight();
								} else {
									animator = ValueAnimator.ofInt(filterView.getMeasuredHeight(), 0);
									height = webgnbLayout.getHeight();
								}
								int translation = -height;
								animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(ValueAnimator valueAnimator) {
										int val = (Integer) valueAnimator.getAnimatedValue();
										ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
										layoutParams.height = val;
										filterView.setLayoutParams(layoutParams);
									}
								});
								animator.setDuration(200);
								animator.start();
								webgnbLayout.animate().translationY(translation).setDuration(200).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										// webgnbShown turns false only when the slide finishes, so
										// a show request during the 200 ms hide still sees the bar
										// as shown and does nothing.
										webgnbShown = false;
										super.onAnimationEnd(animation);
									}
								});
							}
							if (webbottomShown && !bottomLayerVisible) {
								ValueAnimator animator = ValueAnimator.ofInt(webbottomBgView.getMeasuredHeight(), 0);
								animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(ValueAnimator valueAnimator) {
										int val = (Integer) valueAnimator.getAnimatedValue();
										ViewGroup.LayoutParams layoutParams = webbottomBgView.getLayoutParams();
										layoutParams.height = val;
										webbottomBgView.setLayoutParams(layoutParams);
										webbottomBgView.requestLayout();
									}
								});
								animator.setDuration(200);
								animator.start();
								// The bar is pushed down by the height of bottomWbodyLayout while
								// its spacer collapses to 0. The show paths later move it back to
								// translation 0.
								webbottomWholesaleLayout.animate().translationY(bottomWbodyLayout.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										webbottomShown = false;
										super.onAnimationEnd(animation);
									}
								});
							}
						}
					} else if (oldt > t + 25 && t != 0) {
						gnbLayoutAnimating = false;
						if (!animating) {
							if (!webgnbShown && !gnbLayerVisible) {
								animating = true;
								webgnbLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										webgnbShown = true;
										super.onAnimationEnd(animation);
									}

									@Override
									public void onAnimationStart(Animator animation) {
										// The title is hidden at the start of the slide and
										// replayed with the gnb_title animation 100 ms later, so
										// it animates in while the bar is still moving.
										gnbTitleLayout.setVisibility(View.INVISIBLE);
										uiHandler.postDelayed(new Runnable() {
											@Override
											public void run() {
												Animation anim = AnimationUtils.loadAnimation(appContext, R.anim.gnb_title);
												gnbTitleLayout.setVisibility(View.VISIBLE);
												gnbTitleLayout.startAnimation(anim);
											}
										}, 100);
										super.onAnimationStart(animation);
									}
								});
								// When the bar is restored, the spacer grows back to the full
								// top-bar height, whichever of the two hide variants ran before.
								ValueAnimator anim = ValueAnimator.ofInt(filterView.getMeasuredHeight(), webgnbLayout.getMeasuredHeight());
								anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(ValueAnimator valueAnimator) {
										int val = (Integer) valueAnimator.getAnimatedValue();
										ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
										layoutParams.height = val;
										filterView.setLayoutParams(layoutParams);
									}
								});
								anim.setDuration(200);
								anim.start();
							}
							if (!webbottomShown && !bottomLayerVisible) {
								webbottomWholesaleLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										webbottomShown = true;
										super.onAnimationEnd(animation);
									}
								});
								ValueAnimator anim = ValueAnimator.ofInt(webbottomBgView.getMeasuredHeight(), webbottomWholesaleLayout.getHeight());
								anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(ValueAnimator valueAnimator) {
										int val = (Integer) valueAnimator.getAnimatedValue();
										ViewGroup.LayoutParams layoutParams = webbottomBgView.getLayoutParams();
										layoutParams.height = val;
										webbottomBgView.setLayoutParams(layoutParams);
										webbottomBgView.requestLayout();
									}
								});
								anim.setDuration(200);
								anim.start();
							}
						}
					}
				}
			} catch (Exception e) {
				Logger.e(LoginDTO.decodeXor(""), e.getMessage());
			}
			refreshLayouts();
		}

		// Releases the animating lock 500 ms after the finger lifts, so the next gesture can hide
		// or show the bars again.
		@Override
		public void onScrollActionUp() {
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					animating = false;
				}
			}, 500);
		}
	};
	private boolean guideOnLastPage = false;
	/**
	 * Slides the guide's start button up when the last page is selected, for example position 3 of
	 * 4 pages, and slides it down by its own height when leaving the last page. guideOnLastPage
	 * flips only when the slide ends, which keeps repeated selections from starting the downward
	 * slide twice.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (guideViewAdapter.getCount() == position + 1) {
				guideStartLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						guideOnLastPage = true;
						super.onAnimationEnd(animation);
					}
				});
			} else if (guideOnLastPage) {
				guideStartLayout.animate().translationY(guideStartLayout.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						guideOnLastPage = false;
						super.onAnimationEnd(animation);
					}
				});
			}
			guideDotIndicator.selectDot(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	};
	/**
	 * Posted from bindViews after loadDelay. It makes the body visible, stops any load that is
	 * running, and loads homeUrl through changeUrl so that the default headers and cookies are
	 * applied.
	 */
	public Runnable initialLoadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				bodyLayout.setVisibility(View.VISIBLE);
				webView.stopLoading();
				changeUrl(homeUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Result of the microphone permission check from showVoiceSearchView. Denial shows the failure
	 * dialog, and a grant continues to startVoiceSearch.
	 */
	public PermissionListener voicePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			ECCommDialog.failMikePermissionkDialog(appContext, R.drawable.small_icon);
		}

		@Override
		public void onPermissionGranted() {
			startVoiceSearch();
		}
	};
	/**
	 * Reads the position and link tags that bindViews attached to each menu item. A link equal,
	 * ignoring case, to one fixed value opens the airport info screen and does not change the
	 * highlight. Any other link highlights the item and loads the link, and items without a link
	 * tag are ignored.
	 */
	private View.OnClickListener gnbMenuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			view.getId();
			int position = (Integer) view.getTag(R.id.gnb_menu_position);
			String link = (String) view.getTag(R.id.gnb_menu_link);
			if (link != null) {
				if (ApiResponse.decode("").equalsIgnoreCase(link)) {
					showAirportInfo();
					return;
				}
				selectGnbItem(position);
				changeUrl(link);
			}
		}
	};
	private int gnbSelectedIndex = -1;
	private boolean categoryLoggedIn = false;
	private boolean needsPromotion = false;
	private boolean firstLaunch = true;
	/**
	 * Runs on its own thread, started by loadMainPopup. It fetches the main popup data, stores it
	 * in mainPopupRes and posts message 1000 to weakHandler. A request failure is swallowed, so no
	 * message is sent.
	 */
	private Runnable mainPopupRunnable = new Runnable() {
		@Override
		public void run() {
			HPRequest request = new HPRequest(WholesaleActivity.this);
			try {
				mainPopupRes = request.getMainPopup();
				weakHandler.sendEmptyMessage(1000);
			} catch (RequestException | POSTException ignored) {
			}
		}
	};
	private int scrollOffset1 = 0;
	private int scrollOffset2 = 0;
	private int scrollOffset3 = 0;
	private int scrollOffset4 = 0;
	private int scrollOffset5 = 0;
	private int frameWidth = 0;
	private int frameHeight = 0;
	private int statusBarHeight = 0;
	public PermissionListener pushPermissionListener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			showPushSettingView(true);
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
		}
	};
	public boolean licensePending = false;
	private boolean splashHandled = false;
	public PermissionListener barcodePermissionListener = new PermissionListener() {
		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {
			ECCommDialog.failCameraPermissionkDialog(appContext, R.drawable.small_icon);
		}

		@Override
		public void onPermissionGranted() {
			startBarcodeSearch();
		}
	};
	/**
	 * safer is fetched again in every onResume with captureSafeHandler as its callback, and stays
	 * null until the first resume. For that reason the watermark and secure-flag helpers check it
	 * for null.
	 */
	private SAFER safer = null;
	private CaptureSafeHandler captureSafeHandler = null;

	/**
	 * Sets needsPromotion when no launch date is stored yet, or when today's formatted date is
	 * numerically later than the stored one, but only while firstLaunch is true. onResume clears
	 * firstLaunch when the activity is opened from a notification deep link. If either date is not
	 * numeric, Integer.valueOf throws, the catch ends the method, and the popup thread is not
	 * started.
	 */
	private void loadMainPopup() {
		try {
			Calendar c1 = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat(UrlUtil.decodeXor(""));
			String strToday = df.format(c1.getTime());

			String storedLaunchDate = SPUtil.getSharedPreference(appContext, TitledValue.decodeXor(""), "");
			if (("".equals(storedLaunchDate) || Integer.valueOf(strToday) > Integer.valueOf(storedLaunchDate)) && firstLaunch) {
				needsPromotion = true;
			}

			new Thread(mainPopupRunnable).start();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Registers this activity as the listener for CommunicationBetweenActivity. It then builds the
	 * ECBackPressHandler from string resources, checks the network, and chooses the promotion
	 * images for the exit dialog.
	 */
	private void setupBackPressHandler() {
		CommunicationBetweenActivity.getInstance().setListener(this);
		backPressHandler = new ECBackPressHandler(this, getString(R.string.app_name), getString(R.string.back_message_end), getString(R.string.dialog_back_message_end), getString(R.string.message_yes), getString(R.string.message_no), R.drawable.small_icon);

		ECUtil.checkNetworkStatus(this, getString(R.string.app_name), getString(R.string.not_available_network), getString(R.string.btn_ok), R.drawable.small_icon);

		backPressHandler.setListener(new ECBackPressHandler.BackPressEventListener() {
			@Override
			public void onClickBackPressDialog(Dialog dialog, int resultCode) {
				FinishConfirmDialog dia = (FinishConfirmDialog) dialog;
				if (resultCode == FinishConfirmDialog.dialog_result_image) {
					String url = dia.getActionUrl();
					if (url != null) {
						url = url.replaceAll(DialogHelper.xorString(""), "");
					}
					if (url != null && !url.isEmpty()) {
						if (LoginDTO.decodeXor("").equalsIgnoreCase(url)) {
							return;
						}

						if (DialogHelper.xorString("").equalsIgnoreCase(url)) {
							showAppSettingView(true);
							return;
						}

						webView.loadUrl(dia.getActionUrl());
					}
				}
			}
		});
		backPressHandler.setPromotionResource(R.drawable.promotion_text, R.drawable.promotion_confirm, R.drawable.promotion_cancel);

		// The stored window and today's date are parsed as longs, and the window includes both
		// ends. For example, from 5, until 9 and today 9 uses the stored images. A value that
		// cannot be parsed goes to the catch, which falls back to the two bundled images.
		try {
			long from = Long.valueOf(SPUtil.getSharedPreference(this, UrlUtil.decodeXor(""), TitledValue.decodeXor("")));
			long until = Long.valueOf(SPUtil.getSharedPreference(this, UrlUtil.decodeXor(""), TitledValue.decodeXor("")));
			long today = Long.valueOf(DateUtil.getCurrentDate(UrlUtil.decodeXor("")));

			String storedImageUrl = SPUtil.getSharedPreference(this, TitledValue.decodeXor(""), "");
			String storedLinkUrl = SPUtil.getSharedPreference(this, UrlUtil.decodeXor(""), "");

			if (from <= today && until >= today && !"".equals(storedImageUrl) && !"".equals(storedLinkUrl)) {
				storedImageUrl = storedImageUrl.replace(TitledValue.decodeXor(""), "").replace(UrlUtil.decodeXor(""), "");
				storedLinkUrl = storedLinkUrl.replace(UrlUtil.decodeXor(""), "").replace(TitledValue.decodeXor(""), "");

				// The image list and the link list are split by separators and paired by index, so
				// link i belongs to image i. An image without a matching link entry throws, and
				// the catch then adds the bundled images.
				List<String> imageUrlsList = Arrays.asList(storedImageUrl.split(TitledValue.decodeXor("")));
				List<String> linkUrlsList = Arrays.asList(storedLinkUrl.split(UrlUtil.decodeXor("")));
				for (int i = 0; i < imageUrlsList.size(); i++) {
					// The local file name is the text after the last slash. A URL without a slash
					// gives lastIndexOf -1, so the whole string is used.
					String imageUrl = imageUrlsList.get(i).substring(imageUrlsList.get(i).lastIndexOf('/') + 1);

					String imagePath = this.getDir(TitledValue.decodeXor(""), Context.MODE_PRIVATE).getAbsolutePath() + UrlUtil.decodeXor("") + imageUrl;
					File imageFile = new File(imagePath);
					// Only images already downloaded into the private directory, and with a
					// non-empty link, are offered. onRefreshComplete downloads such files from
					// other stored preferences.
					if (imageFile.exists() && !"".equals(linkUrlsList.get(i))) {
						backPressHandler.setPromoURI(Uri.parse(imagePath), linkUrlsList.get(i));
					}
				}

				backPressHandler.setPromoURL("");
			} else {
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, "");
				backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, TitledValue.decodeXor(""));
				backPressHandler.setPromoURL("");
			}
		} catch (Exception ignored) {
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_1, "");
			backPressHandler.addPromotionLocalImage(R.drawable.promotion_image_2, UrlUtil.decodeXor(""));
			backPressHandler.setPromoURL("");
		}
	}

	public void startVoiceSearch() {
		launchVoiceSearch();
	}

	/**
	 * All in-app navigation goes through here. Each load builds the default WebView headers and
	 * copies the app cookies for the EC host before loading, so pages loaded with webView.loadUrl
	 * directly do not get these headers.
	 */
	@Override
	public void changeUrl(String url) {
		HashMap<String, String> sHeaders = new HashMap<String, String>();
		ECUtil.getWebviewDefaultHeader(appContext, sHeaders, weChatAppId);
		ECUtil.appDefaultCookieCopyToWebview(appContext, weChatAppId, ECConstants.uriManager.ecHost());

		webView.loadUrl(url, sHeaders);
	}

	@Override
	public void executeHistoryBack() {
		Logger.i(TitledValue.decodeXor(""), UrlUtil.decodeXor(""));
	}

	/**
	 * Maps a request key from the page to a value: the WeChat app id, two fixed strings, or
	 * localeValue. An unknown key returns an empty string.
	 */
	@Override
	public String getLocaleString(String data) {
		if (TitledValue.decodeXor("").equals(data)) {
			return weChatAppId;
		} else if (UrlUtil.decodeXor("").equals(data)) {
			return TitledValue.decodeXor("");
		} else if (UrlUtil.decodeXor("").equals(data)) {
			return TitledValue.decodeXor("");
		} else if (UrlUtil.decodeXor("").equals(data)) {
			return localeValue;
		} else {
			return "";
		}
	}

	@Override
	public String getWeChatAppId() {
		return weChatAppId;
	}

	/**
	 * Opens Main with SINGLE_TOP and NEW_TASK, passes a boolean extra, and finishes this activity,
	 * so the back key does not return here.
	 */
	@Override
	public void goToECView() {
		Intent _ec = new Intent(getApplicationContext(), Main.class);
		_ec.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		_ec.putExtra(TitledValue.decodeXor(""), true);

		startActivity(_ec);
		finish();
	}

	@Override
	public void hideCategory() {
		if (slidingMenu != null && slidingMenu.isMenuShowing()) {
			slidingMenu.toggle(true);
		}
	}

	/**
	 * Runs its work once per activity instance, guarded by splashHandled. It reveals the body,
	 * resets the badge count and highlights the first menu item. It then runs at most one pending
	 * action, in the order voice search, barcode search, push settings, app settings, and clears
	 * that action's flag.
	 */
	@Override
	public void hideSplashRelativeLayout() {
		if (!splashShown) {
			bodyLayout.setVisibility(View.VISIBLE);
			splashShown = true;
		}

		if (!splashHandled) {
			splashHandled = true;
			clearBadgeCount();
			selectGnbItem(0);

			if (voiceSearchPending) {
				showVoiceSearchView();
				voiceSearchPending = false;
			} else if (barcodeSearchPending) {
				showBarcodeSearchView();
				barcodeSearchPending = false;
			} else if (pushSettingPending) {
				showPushSettingView(true);
				pushSettingPending = false;
			} else if (appSettingPending) {
				showAppSettingView(true);
				appSettingPending = false;
			}
		}
	}

	@Override
	public void loadUrlAdditionalHttpHeaders(String url) {
		NavigationManager.quickMenuComm(appContext, url);
	}

	/**
	 * Both loading-dialog callbacks ignore which == 1, so the shared dialog responds only to other
	 * callers. Dismiss is skipped when the dialog is not showing.
	 */
	@Override
	public void loadingCustomDialogDismiss(int which) {
		if (1 == which) {
			return;
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void loadingCustomDialogShow(int which) {
		if (1 == which) {
			return;
		}

		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * Sends results to the right place. Airport info results map to the fast-shop page or the
	 * event page through native navigation. Codes 111 and 112 answer a pending WebView file
	 * chooser: 111 passes a single Uri, which is null when cancelled, and 112 passes the parsed
	 * result array. Any other code with data builds a URL from activityResultPath, intentSuffix
	 * and a file name extra.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Constants.REQUEST_AIRPORT_INFO) {
			if (resultCode == Constants.RESULT_AIRPORT_3HOUR_SHOP) {
				changeUrl(ECConstants.uriManager.URL_EC_FASTSHOP);
				return;
			}
			if (resultCode == Constants.RESULT_AIRPORT_EVENT) {
				NavigationManager.quickMenuComm(appContext, ECConstants.uriManager.URL_OSD_EVENT_MAIN);
				return;
			}
		} else {
			if (requestCode == 111) {
				// Each file chooser callback must receive exactly one value. It is nulled right
				// after delivery so that a later result cannot reach the same callback, and so
				// that the page can open the chooser again.
				if (null == webView.ecWebCromeClient.filePathCallbackNormal)
					return;
				Uri result = data == null ? null : data.getData();
				webView.ecWebCromeClient.filePathCallbackNormal.onReceiveValue(result);
				webView.ecWebCromeClient.filePathCallbackNormal = null;
				return;
			}
			if (requestCode == 112) {
				if (null == webView.ecWebCromeClient.filePathCallbackLollipop)
					return;
				webView.ecWebCromeClient.filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
				webView.ecWebCromeClient.filePathCallbackLollipop = null;
				return;
			}
			if (data == null) {
				return;
			}

			String filename = data.getExtras().getString(TitledValue.decodeXor(""));
			String fullPath = UrlUtil.decodeXor("") + activityResultPath + TitledValue.decodeXor("") + intentSuffix + UrlUtil.decodeXor("") + filename;
			webView.loadUrl(fullPath);
		}
	}

	/**
	 * One dispatcher for the bottom bar, the settings screens and the header buttons. The cart and
	 * personal-page buttons save the current URL in savedUrl and clear the menu highlight with -1.
	 * Cases that break instead of return simply end the method.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.appSettingCallPhoneCN: {
				Uri uri = Uri.parse(UrlUtil.decodeXor(""));
				startActivity(new Intent(TitledValue.decodeXor(""), uri));
				break;
			}
			case R.id.appSettingCallPhoneKR: {
				Uri uri = Uri.parse(UrlUtil.decodeXor(""));
				startActivity(new Intent(TitledValue.decodeXor(""), uri));
				return;
			}
			case R.id.appSettingGoMobileHelpDesk:
				showAppSettingView(false);
				changeUrl(ECConstants.uriManager.URL_EC_CUSTOMERCENTER);
				return;
			case R.id.appSettingGoUpdate:
				appContext.startActivity(new Intent(UrlUtil.decodeXor(""), Uri.parse(TitledValue.decodeXor("") + appContext.getPackageName())));
				activity.finish();
				return;
			case R.id.appSettingLoginOutBtn: {
				// The label on the personal-page tab decides the action. setBottomTabbarLogin sets
				// the label compared here, so a logged-in session logs out and any other state
				// opens the login page.
				String loginText = myMelrorixText.getText().toString();
				if (TitledValue.decodeXor("").equals(loginText)) {
					changeUrl(ECConstants.uriManager.URL_EC_LOGOUT);
				} else {
					changeUrl(ECConstants.uriManager.URL_EC_LOGIN);
				}
				showAppSettingView(false);
				return;
			}
			case R.id.appSettingShowGuide:
				if (guideLayout != null && guideViewPager != null) {
					guideViewPager.setCurrentItem(0, false);
					guideLayout.setVisibility(View.VISIBLE);
					guideShowing = true;
					return;
				}
				break;
			case R.id.appSettingShowLicense:
				setLicenseVisible(true);
				return;
			case R.id.app_settiing_navi_back_imagebutton:
				showAppSettingView(false);
				return;
			// Opens a system settings screen for this package with request code 0. Its result
			// reaches the generic branch of onActivityResult, which returns when no data comes
			// back.
			case R.id.app_setting_go_app_setting_btn: {
				Intent intent = new Intent(UrlUtil.decodeXor(""));
				intent.setData(Uri.parse(TitledValue.decodeXor("") + getPackageName()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivityForResult(intent, 0);
				return;
			}
			case R.id.bottom_cart:
				closeSettingsViews();
				savedUrl = webView.getUrl();
				selectGnbItem(-1);
				changeUrl(ECConstants.uriManager.URL_EC_CART);
				return;
			case R.id.bottom_home:
				closeSettingsViews();
				selectGnbItem(0);
				changeUrl(homeUrl);
				return;
			case R.id.bottom_myshila:
				closeSettingsViews();
				savedUrl = webView.getUrl();
				changeUrl(ECConstants.uriManager.URL_EC_MYSHILLA_MAIN);
				selectGnbItem(-1);
				return;
			case R.id.bottom_previous:
				closeSettingsViews();
				webView.goBack();
				return;
			case R.id.gnbLogoBtn:
				selectGnbItem(0);
				changeUrl(homeUrl);
				return;
			case R.id.license_settiing_navi_back_imagebutton:
				setLicenseVisible(false);
				break;
			// When the sliding menu exists, the button only opens it; if the menu is already open,
			// nothing happens. Without a sliding menu, the button clears the highlight and loads a
			// category page under baseUrl.
			case R.id.showMenuBtn: {
				if (slidingMenu != null) {
					if (!slidingMenu.isMenuShowing()) {
						slidingMenu.toggle(true);
						return;
					}
					break;
				}
				selectGnbItem(-1);
				changeUrl(baseUrl + UrlUtil.decodeXor(""));
				return;
			}
			// searchKeyword comes from setGnbSearchTxt. An empty keyword loads a fixed search
			// path, and any other keyword is appended to baseUrl as it is.
			case R.id.txtSearchBtn:
				if ("".equals(searchKeyword)) {
					changeUrl(baseUrl + UrlUtil.decodeXor(""));
					return;
				}
				changeUrl(baseUrl + searchKeyword);
				return;
			case R.id.webgnb_search:
				selectGnbItem(0);
				changeUrl(baseUrl + TitledValue.decodeXor(""));
				return;
			default:
				break;
		}
	}

	/**
	 * Order matters here. appContext must be set before bindViews, which uses it for dimension
	 * conversion and the database. bindViews must run before setupSlidingMenu, because setCategory
	 * receives webView. captureSafeHandler must exist before onResume passes it to
	 * SAFER.getInstance.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wholesale);

		activity = this;
		appContext = this;
		requestManager = Glide.with(this);
		loadingDialog = new LoadingDialog(this, 0);

		bindViews();
		setupBackPressHandler();
		setupSlidingMenu();
		registerWidgets();

		captureSafeHandler = new CaptureSafeHandler(this);
	}

	/**
	 * Clears every SAFER secure flag, including the watermark that message 1071 may have turned
	 * on.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		disableSecureFlag();
	}

	/**
	 * Back closes the topmost native layer, in this order: main popup, sliding menu, push
	 * settings, license, app settings. Only when none of these is open does it pass the page path
	 * to backPressHandler. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mainPopupLayout != null && mainPopupLayout.getVisibility() == View.VISIBLE) {
				hideMainPopup(false);
			} else if (slidingMenu != null && slidingMenu.isMenuShowing()) {
				slidingMenu.toggle(true);
			} else if (pushSettingLayout.getVisibility() == View.VISIBLE) {
				showPushSettingView(false);
			} else if (licenseLayout.getVisibility() == View.VISIBLE) {
				setLicenseVisible(false);
			} else if (appSettingLayout.getVisibility() == View.VISIBLE) {
				showAppSettingView(false);
			} else if (webView.getVisibility() == View.VISIBLE) {
				String webUrl = webView.getUrl();
				if (webUrl != null && !webUrl.isEmpty()) {
					// Removes the EC host and two fixed fragments from the URL, so
					// backPressHandler decides by path alone. A null or empty URL skips the
					// handler.
					String urlPath = webUrl.replace(ECConstants.uriManager.ecHost(), "").replace(UrlUtil.decodeXor(""), "").replace(TitledValue.decodeXor(""), "");
					backPressHandler.handle(webView, urlPath);
				}
			}
		}

		return false;
	}

	/**
	 * Handles an intent that reaches the running activity. A custom-scheme URI picks voice search,
	 * barcode search or app settings by host. Notification extras either open a deep link or map a
	 * notification type to a URL. A matching authority loads a URL taken from JSON. getIntent() in
	 * onResume keeps returning the launching intent, because setIntent is not called here.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		boolean needReload = true;

		// scheme type
		Uri inUri = intent.getData();

		if (inUri != null && TitledValue.decodeXor("").equals(intent.getData().getScheme())) {
			if (UrlUtil.decodeXor("").equals(intent.getData().getHost())) {
				// Voice Search
				showVoiceSearchView();
			} else if (TitledValue.decodeXor("").equals(intent.getData().getHost())) {
				// Barcode Search
				showBarcodeSearchView();
			} else if (UrlUtil.decodeXor("").equals(intent.getData().getHost())) {
				// App Settings
				showAppSettingView(true);
			}
		}

		// notification type
		if (intent.getExtras() != null) {
			String notiDeep = intent.getStringExtra(TitledValue.decodeXor(""));
			Uri notiUrl = intent.getData();
			String notiIntent = intent.getStringExtra(UrlUtil.decodeXor(""));

			Logger.d(TitledValue.decodeXor(""), UrlUtil.decodeXor("") + intent.getExtras() + TitledValue.decodeXor("") + notiDeep + UrlUtil.decodeXor("") + notiUrl + TitledValue.decodeXor("") + notiIntent);

			if (notiDeep != null) {
				if (intent.getStringExtra(UrlUtil.decodeXor("")) != null) {
					String param = intent.getStringExtra(TitledValue.decodeXor(""));

					String urlPath;
					// The deep-link path starts at the first occurrence of a marker in the param
					// extra. A missing or empty param falls back to a fixed path.
					if (param != null && !param.isEmpty()) {
						urlPath = param.substring(param.indexOf(UrlUtil.decodeXor("")));
					} else {
						urlPath = TitledValue.decodeXor("");
					}

					// A path with the matching lowercase prefix goes to native navigation and
					// turns off the reload below. Any other path loads the deep-link URL in the
					// web view.
					if (urlPath.toLowerCase().startsWith(UrlUtil.decodeXor(""))) {
						NavigationManager.quickMenuComm(appContext, urlPath);
						needReload = false;
					} else {
						webView.stopLoading();
						changeUrl(intent.getStringExtra(TitledValue.decodeXor("")));
					}

					intent.setData(null);
				}

			} else if (notiIntent != null) {
				String url = "";
				if (UrlUtil.decodeXor("").equals(notiIntent)) {
					url = ECConstants.uriManager.URL_EC_USER_REGULAR_AGREE;
				} else if (TitledValue.decodeXor("").equals(notiIntent)) {
					url = ECConstants.uriManager.URL_EC_USER_REGULAR_INFO;
				}
				Logger.d(UrlUtil.decodeXor(""), TitledValue.decodeXor("") + url);
				webView.stopLoading();
				changeUrl(url);
				intent.setData(null);
				bodyLayout.setVisibility(View.VISIBLE);
				splashShown = true;
			}

			// Runs unless the deep link went to native navigation. It loads the URL extra whenever
			// that extra is present, whichever branch ran above.
			if (needReload) {
				if (intent.getStringExtra(UrlUtil.decodeXor("")) != null) {
					webView.stopLoading();
					changeUrl(intent.getStringExtra(TitledValue.decodeXor("")));
				}
			}

			// direct type
			if (inUri != null) {
				// This check sits inside the extras block, so a bare URI with no extras reaches
				// only the custom-scheme handling at the top. When the authority matches, the
				// query string is handed to loadJsonUrl.
				String svScheme = inUri.getAuthority();
				String svPath = inUri.getQuery();
				if (UrlUtil.decodeXor("").equals(svScheme)) {
					intent.setData(null);
					loadJsonUrl(svPath);
				}
			}
		}
	}

	/**
	 * Stops cookie syncing, which onResume starts again, and reports an event to SAFER when an
	 * instance exists.
	 */
	@Override
	public void onPause() {
		super.onPause();
		CookieSyncManager.getInstance().stopSync();

		if (safer != null) safer.setEvent(SAFER.APPLICATION_EVENT.APP_RESUME);
	}

	/**
	 * Called when a page finishes. It loads the category page into the sliding menu's web view if
	 * that view has nothing loaded or has moved away from it. At 100 percent progress it releases
	 * both animation locks and re-selects the menu item whose link has the same path segments as
	 * the page.
	 */
	@Override
	public void onRefreshComplete(String url) {
		if (categoryWebView != null && (categoryWebView.getUrl() == null || !categoryWebView.getUrl().startsWith(ECConstants.uriManager.URL_EC_CATEGORY))) {
			categoryWebView.loadUrl(ECConstants.uriManager.URL_EC_CATEGORY);
		}
		if (webView.getProgress() == 100) {
			animating = false;
			gnbLayoutAnimating = false;
			try {
				if (gnbMenuItems != null && gnbMenuItems.size() > 0) {
					// Only path segments are compared, so host and query are ignored. For example,
					// /a/b?x=1 and a menu link /a/b both give [a, b] and match.
					List<String> segments = Uri.parse(url).getPathSegments();
					String path = segments.toString();
					int position = -1;
					for (GnbMenuItem item : gnbMenuItems) {
						List<String> compSeg = Uri.parse(item.getLink()).getPathSegments();
						String compPath = compSeg.toString();
						if (path.equals(compPath)) {
							position = item.getPosition();
							break;
						}
					}
					// When nothing matches, position stays -1, and selectGnbItem then hides the
					// indicator and scrolls the menu to the start.
					if (gnbSelectedIndex != position) {
						selectGnbItem(position);
					}
				}
			} catch (Exception e) {
				Logger.e(UrlUtil.decodeXor(""), e.getMessage());
			}
		}

		try {
			// Keeps trying on each finished page until loadedPreferences becomes true. That
			// happens only once one of the stored image URLs is non-empty, so the check keeps
			// repeating while both are empty.
			if (!loadedPreferences) {
				String jejuInStoreNoticeURl = SPUtil.getSharedPreference(appContext, UrlUtil.decodeXor(""), "");
				String jejuInStoreNoticeURlforLandscape = SPUtil.getSharedPreference(appContext, TitledValue.decodeXor(""), "");
				if (!"".equals(jejuInStoreNoticeURlforLandscape) && !"".equals(jejuInStoreNoticeURl)) {
					loadedPreferences = true;
					String jejuLayerImageUrl = jejuInStoreNoticeURlforLandscape.substring(jejuInStoreNoticeURlforLandscape.lastIndexOf('/') + 1);
					String jejuMainImageUrl = jejuInStoreNoticeURl.substring(jejuInStoreNoticeURl.lastIndexOf('/') + 1);
					String jejuLayerImagePath = this.getDir(TitledValue.decodeXor(""), Context.MODE_PRIVATE).getAbsolutePath() + UrlUtil.decodeXor("") + jejuLayerImageUrl;
					String jejuMainImagePath = this.getDir(TitledValue.decodeXor(""), Context.MODE_PRIVATE).getAbsolutePath() + UrlUtil.decodeXor("") + jejuMainImageUrl;
					File jejuLayerImageFile = new File(jejuLayerImagePath);
					File jejuMainImageFile = new File(jejuMainImagePath);

					// A missing image clears its private directory and starts an asynchronous
					// download into it. File names come from the text after the last slash of each
					// URL, and setupBackPressHandler reads the same directory.
					if (!jejuLayerImageFile.exists()) {
						DeviceUtil.removeFiles(this.getDir(TitledValue.decodeXor(""), Context.MODE_PRIVATE));
						downloadFile(jejuInStoreNoticeURlforLandscape, jejuLayerImageFile);
					}
					if (!jejuMainImageFile.exists()) {
						DeviceUtil.removeFiles(this.getDir(UrlUtil.decodeXor(""), Context.MODE_PRIVATE));
						downloadFile(jejuInStoreNoticeURl, jejuMainImageFile);
					}
				}

				String jejuInStoreBannerUrlSet = SPUtil.getSharedPreference(appContext, TitledValue.decodeXor(""), "");
				if (!"".equals(jejuInStoreBannerUrlSet)) {
					loadedPreferences = true;
					jejuInStoreBannerUrlSet = jejuInStoreBannerUrlSet.replace(UrlUtil.decodeXor(""), "").replace(TitledValue.decodeXor(""), "");
					List<String> inStoreBannerArray = Arrays.asList(jejuInStoreBannerUrlSet.split(UrlUtil.decodeXor("")));
					for (int i = 0; i < inStoreBannerArray.size(); i++) {
						String imageUrl = inStoreBannerArray.get(i).substring(inStoreBannerArray.get(i).lastIndexOf('/') + 1);
						String imagePath = this.getDir(TitledValue.decodeXor(""), Context.MODE_PRIVATE).getAbsolutePath() + UrlUtil.decodeXor("") + imageUrl;
						File imageFile = new File(imagePath);

						if (!imageFile.exists()) {
							DeviceUtil.removeFiles(this.getDir(TitledValue.decodeXor(""), Context.MODE_PRIVATE));
							downloadFile(inStoreBannerArray.get(i), imageFile);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts cookie syncing and reads the extras of the launching intent with the same
	 * notification rules as onNewIntent. It then fetches SAFER with captureSafeHandler. The extras
	 * are cleared at the end, so a later resume skips this block.
	 */
	@Override
	public void onResume() {
		super.onResume();
		CookieSyncManager.getInstance().startSync();
		Intent intent = getIntent();

		if (intent.getExtras() != null) {
			String notiDeep = intent.getStringExtra(TitledValue.decodeXor(""));
			Uri notiUrl = intent.getData();
			String notiIntent = intent.getStringExtra(UrlUtil.decodeXor(""));
			Logger.d(TitledValue.decodeXor(""), UrlUtil.decodeXor("") + intent.getExtras() + TitledValue.decodeXor("") + notiDeep + UrlUtil.decodeXor("") + notiUrl + TitledValue.decodeXor("") + notiIntent);
			if (notiDeep != null) {
				// Marks the launch as coming from a notification, which stops loadMainPopup from
				// setting needsPromotion.
				firstLaunch = false;

				if (getIntent().getStringExtra(UrlUtil.decodeXor("")) != null) {
					String param = getIntent().getStringExtra(TitledValue.decodeXor(""));
					String urlPath;
					if (param != null && !param.isEmpty()) {
						urlPath = param.substring(param.indexOf(UrlUtil.decodeXor("")));
					} else {
						urlPath = TitledValue.decodeXor("");
					}

					if (urlPath.toLowerCase().startsWith(UrlUtil.decodeXor(""))) {
						NavigationManager.quickMenuComm(appContext, urlPath);
					} else {
						webView.stopLoading();
						changeUrl(getIntent().getStringExtra(TitledValue.decodeXor("")));
					}

					getIntent().setData(null);
				}
			} else if (notiIntent != null) {
				String url = "";
				if (UrlUtil.decodeXor("").equals(notiIntent)) {
					url = ECConstants.uriManager.URL_EC_USER_REGULAR_AGREE;
				} else if (TitledValue.decodeXor("").equals(notiIntent)) {
					url = ECConstants.uriManager.URL_EC_USER_REGULAR_INFO;
				}
				Logger.d(UrlUtil.decodeXor(""), TitledValue.decodeXor("") + url);
				webView.stopLoading();
				changeUrl(url);
				getIntent().setData(null);
				bodyLayout.setVisibility(View.VISIBLE);
				splashShown = true;
			}

			if (notiUrl != null) {
				String svScheme = notiUrl.getAuthority();
				String svPath = notiUrl.getQuery();
				if (UrlUtil.decodeXor("").equals(svScheme)) {

					getIntent().setData(null);

					loadJsonUrl(svPath);
				}
			}
			// replaceExtras(null) removes the extras, so getExtras() returns null on the next
			// resume and the same notification is not handled twice.
			intent.replaceExtras((Bundle) null);
		}

		safer = SAFER.getInstance(this, captureSafeHandler, true);
		if (safer != null) safer.setEvent(SAFER.APPLICATION_EVENT.APP_RESUME);
	}

	/**
	 * On the first start savedUrl is still null. It takes homeUrl, which bindViews has already set
	 * during onCreate, and startFlag becomes 1.
	 */
	@Override
	public void onStart() {
		super.onStart();

		try {
			if (savedUrl == null) {
				startFlag = 1;
				savedUrl = homeUrl;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Called by the page after login. It sets the login flag and the tab label that onClick
	 * compares, then applies the watermark. The watermark has no effect while safer is still null.
	 */
	@Override
	public void setBottomTabbarLogin() {
		loggedIn = true;
		myMelrorixText.setText(UrlUtil.decodeXor(""));
		initWatermark();
	}

	/**
	 * Called by the page after logout. It clears one stored preference, the cart label, the stored
	 * session id and the stored login info.
	 */
	@Override
	public void setBottomTabbarLogout() {
		SPUtil.setSharedPreference(appContext, TitledValue.decodeXor(""), "");
		loggedIn = false;
		cartCountText.setText(UrlUtil.decodeXor(""));
		File_Setting.putJsessionID(this, "");
		File_Setting.putLoginInfo(this, "", "", 0);
	}

	/**
	 * Reads the stored cart count only while logged in. A negative count leaves the label as it
	 * is, a count above 99 shows one fixed capped label, and any other count shows its digits. For
	 * example, 120 shows the capped label and 5 shows 5.
	 */
	@Override
	public void setDelayCartCount() {
		String cartCountStr;

		if (loggedIn) {
			int cartCount = ECUtil.readCartCount();
			if (cartCount < 0) {
				return;
			}

			if (cartCount > 99) {
				cartCountStr = UrlUtil.decodeXor("");
			} else {
				cartCountStr = String.valueOf(cartCount);
			}

			cartCountText.setText(cartCountStr);
		} else {
			cartCountText.setText(TitledValue.decodeXor(""));
		}
	}

	/**
	 * Parses the rate as a float and formats it with the default locale's grouping, after a fixed
	 * prefix. For example, 1234.5 becomes 1,234.5 in an English locale. A null rate leaves the
	 * text unchanged.
	 */
	@Override
	public void setExchangeRate() {
		String exchangeRate = ECUtil.getRate();
		if (exchangeRate != null) {
			String krw = UrlUtil.decodeXor("") + NumberFormat.getInstance().format(Float.valueOf(exchangeRate));
			exchangeRateText.setText(krw);
		}
	}

	@Override
	public void setGnbSearchTxt(String txt, String keyword) {
		gnbKeywordText.setText(txt);
		searchKeyword = keyword;
	}

	/**
	 * layerPopupShown becomes true for any parameter except one fixed value, compared ignoring
	 * case. While it is true, the scroll callback and the pull-down gesture leave the bars alone.
	 */
	@Override
	public void setLayerPopup(String param) {
		layerPopupShown = !TitledValue.decodeXor("").equalsIgnoreCase(param);
	}

	@Override
	public void setNeedCheckBackPress(boolean needCheck) {
		Logger.i(UrlUtil.decodeXor(""), TitledValue.decodeXor(""));
	}

	@Override
	public void showAirportInfo() {
		Intent intent = new Intent(appContext, AirportInfoActivity.class);
		startActivityForResult(intent, Constants.REQUEST_AIRPORT_INFO);
	}

	/**
	 * Only anim == true does anything. It closes the sliding menu and opens AppPushSetting with
	 * request code 50000 and a slide-in transition. Callers that pass false, such as
	 * closeSettingsViews, therefore change nothing here.
	 */
	@Override
	public void showAppSettingView(boolean anim) {
		if (anim) {
			if (slidingMenu != null && slidingMenu.isMenuShowing()) {
				slidingMenu.toggle(true);
			}
			Intent intent = new Intent(this, AppPushSetting.class);
			startActivityForResult(intent, 50000);
			this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
		}
	}

	/**
	 * Checks the camera permission through TedPermission. A grant opens the scanner through
	 * startBarcodeSearch, and a denial shows the failure dialog.
	 */
	@Override
	public void showBarcodeSearchView() {
		try {
			TedPermission.with(appContext)
				.setPermissionListener(barcodePermissionListener)
				.setPermissions(TitledValue.decodeXor(""))
				.check();
		} catch (Exception ignored) {
		}
	}

	/**
	 * With show true, sets layerPopupShown to block scroll handling, then hides the whole top bar
	 * and the bottom bar with the same 200 ms animations used for scrolling down. Unlike
	 * scrolling, it always hides the full top bar, even when gnbVisible is true.
	 */
	@Override
	public void showFilterLayout(boolean show) {
		try {
			if (show) {
				layerPopupShown = true;
				if (webgnbShown && !gnbLayerVisible) {
					animating = true;
					ValueAnimator anim = ValueAnimator.ofInt(filterView.getMeasuredHeight(), 0);
					int translation = -webgnbLayout.getHeight();
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							int val = (Integer) valueAnimator.getAnimatedValue();
							ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
							layoutParams.height = val;
							filterView.setLayoutParams(layoutParams);
						}
					});
					anim.setDuration(200);
					anim.start();
					webgnbLayout.animate().translationY(translation).setDuration(200).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							webgnbShown = false;
							super.onAnimationEnd(animation);
						}
					});
				}
				if (webbottomShown && !bottomLayerVisible) {
					ValueAnimator anim = ValueAnimator.ofInt(webbottomBgView.getMeasuredHeight(), 0);
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							int val = (Integer) valueAnimator.getAnimatedValue();
							ViewGroup.LayoutParams layoutParams = webbottomBgView.getLayoutParams();
							layoutParams.height = val;
							webbottomBgView.setLayoutParams(layoutParams);
							webbottomBgView.requestLayout();
						}
					});
					anim.setDuration(200);
					anim.start();
					webbottomWholesaleLayout.animate().translationY(bottomWbodyLayout.getHeight()).setDuration(200).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							webbottomShown = false;
							super.onAnimationEnd(animation);
						}
					});
				}
			} else {
				// Hiding only clears the flag. The bars come back later through scrolling, the
				// pull-down gesture or transGnb.
				layerPopupShown = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			refreshLayouts();
		}
	}

	@Override
	public void showVoiceSearchView() {
		try {
			TedPermission.with(appContext)
				.setPermissionListener(voicePermissionListener)
				.setPermissions(UrlUtil.decodeXor(""))
				.check();
		} catch (Exception ignored) {
		}
	}

	/**
	 * The page sets the bar layout here. isEnable and isGnb describe the top bar, isGnbVisible and
	 * isBottomVisible describe the bottom bar, and isEnableSlide shows the full top bar and allows
	 * the edge swipe to open the sliding menu. The new values are stored only at the end, so the
	 * comparisons below use the previous call's state. animating is set, so scroll-driven changes
	 * wait until the finger lifts.
	 */
	@Override
	public void transGnb(String url, boolean isEnable, boolean isGnb, boolean isGnbVisible, boolean isBottomVisible, boolean isEnableSlide) {
		try {
			slidingMenuEnabled = isEnableSlide;
			transGnbUrl = url;
			animating = true;
			layerPopupShown = false;

			// The first branch runs when sliding is off and either the top bar is disabled or
			// nothing changed. Inside it, the bar is hidden only if it is disabled and some
			// setting changed. The else branch shows the full bar when sliding is on; otherwise
			// the top bar is enabled with a changed setting, and it hides only the header, keeping
			// the menu row.
			if (!isEnableSlide && (!isEnable || gnbVisible == isEnable && gnbLayerVisible == isGnb)) {
				if (!isEnable && (gnbVisible != isEnable || gnbLayerVisible != isGnb)) {
					webgnbLayout.animate().translationY(-webgnbLayout.getHeight()).setDuration(100).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							webgnbShown = false;
							super.onAnimationEnd(animation);
						}
					});

					ValueAnimator anim = ValueAnimator.ofInt(filterView.getMeasuredHeight(), 0);
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							int val = (Integer) valueAnimator.getAnimatedValue();
							ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
							layoutParams.height = val;
							filterView.setLayoutParams(layoutParams);
						}
					});
					anim.setDuration(100);
					anim.start();
				}
			} else {
				gnbLayoutAnimating = false;
				if (isEnableSlide) {
					webgnbLayout.animate().translationY(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							webgnbShown = true;
							super.onAnimationEnd(animation);
						}
					});
					ValueAnimator anim = ValueAnimator.ofInt(filterView.getMeasuredHeight(), webgnbLayout.getMeasuredHeight());
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							int val = (Integer) valueAnimator.getAnimatedValue();
							ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
							layoutParams.height = val;
							filterView.setLayoutParams(layoutParams);
						}
					});
					anim.setDuration(100);
					anim.start();
					if (webbottomWholesaleLayout != null && webbottomBgView != null) {
						webbottomWholesaleLayout.animate().translationY(0).setDuration(100);

						RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(webbottomBgView.getLayoutParams());
						param.height = webbottomWholesaleLayout.getHeight();
						param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						webbottomBgView.setLayoutParams(param);
					}
				} else {
					// Moves the bar up by the header's measured height and sets the spacer to the
					// menu row's height, which leaves only the menu row on screen.
					webgnbLayout.animate().translationY(-webgnbHeaderLayout.getMeasuredHeight()).setDuration(100).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							webgnbShown = true;
							super.onAnimationEnd(animation);
						}
					});

					ValueAnimator anim = ValueAnimator.ofInt(filterView.getMeasuredHeight(), webgnbMenuScroll.getMeasuredHeight());
					anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator valueAnimator) {
							int val = (Integer) valueAnimator.getAnimatedValue();
							ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
							layoutParams.height = val;
							filterView.setLayoutParams(layoutParams);
						}
					});
					anim.setDuration(100);
					anim.start();
				}
			}

			// 48dp for URLs whose last path segment or contents match fixed markers, and 10dp
			// otherwise. With a density of 2 these are 96 and 20 px. A URL without path segments
			// throws here, and the catch then skips the state updates below.
			if (!Uri.parse(url).getLastPathSegment().equals(UrlUtil.decodeXor("")) && !url.toLowerCase().contains(TitledValue.decodeXor("")) && !url.toLowerCase().contains(UrlUtil.decodeXor(""))) {
				webgnbBottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, appContext.getResources().getDisplayMetrics());
			} else {
				webgnbBottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, appContext.getResources().getDisplayMetrics());
			}

			// The bottom bar is moved only when its settings changed since the last call. Showing
			// it snaps the spacer to the bar's height, and hiding it slides the bar down by its
			// own height and sets the spacer to 0.
			if (isGnbVisible && (bottomGnbVisible != isGnbVisible || bottomLayerVisible != isBottomVisible)) {
				if (webbottomWholesaleLayout != null && webbottomBgView != null) {
					webbottomWholesaleLayout.animate().translationY(0).setDuration(100);

					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(webbottomBgView.getLayoutParams());
					param.height = webbottomWholesaleLayout.getHeight();
					param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					webbottomBgView.setLayoutParams(param);
				}
			} else if (!isGnbVisible && (bottomGnbVisible != isGnbVisible || bottomLayerVisible != isBottomVisible)) {
				if (webbottomWholesaleLayout != null && webbottomBgView != null) {
					webbottomWholesaleLayout.animate().translationY(webbottomWholesaleLayout.getHeight()).setDuration(100);

					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(webbottomBgView.getLayoutParams());
					param.height = 0;
					param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					webbottomBgView.setLayoutParams(param);
				}
			}
			// 200 ms later, after the 100 ms animations have finished, webbottomShown is worked
			// out again from the bar's actual translation. This overrides the value assigned
			// immediately below.
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (webbottomWholesaleLayout.getTranslationY() > 0) {
						webbottomShown = false;
						return;
					}
					webbottomShown = true;
				}
			}, 200);
			refreshLayouts();

			gnbVisible = isEnable;
			gnbLayerVisible = isGnb;

			bottomGnbVisible = isGnbVisible;
			bottomLayerVisible = isBottomVisible;

			webgnbShown = isEnable;
			webbottomShown = isGnbVisible;
		} catch (Exception ignored) {
		}
	}

	@Override
	public void webviewRefreshEnabled(boolean isEnable) {
		DebugLog.d(webView.getUrl() + TitledValue.decodeXor("") + isEnable);
		swipeRefreshLayout.setEnabled(isEnable);
	}

	@Override
	public void webviewRefreshFinish() {
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Turns on SAFER's watermark. It is called from CaptureSafeHandler when message 1071 arrives.
	 */
	private void enableSecureWatermark() {
		EnumSet<SAFER.SECURE_FLAGS> flags = EnumSet.of(SAFER.SECURE_FLAGS.SAFER_WATERMARK);
		if (safer != null) {
			safer.setSecureFlag(flags);
		}
	}

	private void disableSecureFlag() {
		EnumSet<SAFER.SECURE_FLAGS> flags = EnumSet.noneOf(SAFER.SECURE_FLAGS.class);
		if (safer != null) {
			safer.setSecureFlag(flags);
		}
	}

	/**
	 * Stores 0 as the badge count and pushes 0 to the launcher badge. The fully qualified name
	 * selects the app's own DeviceUtil, not the imported common one. Failures are only logged.
	 */
	private void clearBadgeCount() {
		try {
			SPUtil.setSharedPreference(appContext, TitledValue.decodeXor(""), 0);
			com.zenridor.melrorixCnMobile.util.DeviceUtil.updateBadgeCount(appContext, 0);
		} catch (Exception e) {
			Logger.e(UrlUtil.decodeXor(""), e.getMessage());
		}
	}

	/**
	 * Called before bottom-bar navigation. Because showAppSettingView(false) does nothing, only an
	 * open license screen is actually closed.
	 */
	private void closeSettingsViews() {
		showAppSettingView(false);
		setLicenseVisible(false);
	}

	/**
	 * One-time setup, guarded by slidingMenu being null. The category web view is linked to the
	 * main webView. Its page is loaded lazily when the menu opens, and it reloads whenever the
	 * login state has changed since it last loaded.
	 */
	public void setupSlidingMenu() {
		try {
			if (slidingMenu == null) {
				slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenulayout);
				slidingMenu.setVisibility(View.VISIBLE);

				slidingMenu.setMenu(R.layout.view_slidemenu);
				slidingMenu.setMode(0);
				slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
				slidingMenu.setShadowDrawable(R.drawable.shadow);
				slidingMenu.setTouchModeAbove(2);
				slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
				slidingMenu.setFadeDegree(0.8f);
				slidingMenu.setBehindScrollScale(1.f);

				categoryWebView = (ECWebView) findViewById(R.id.webViewCategory);
				categoryWebView.setECBaseControl(this);
				categoryWebView.setCategory(R.drawable.small_icon, R.string.app_name, webView);

				// A snapshot of the login state when the category page was set up. Comparing it on
				// open and close triggers a reload after a login or logout.
				categoryLoggedIn = loggedIn;

				View categoryCloseButton = findViewById(R.id.viewCategoryClose);
				categoryCloseButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						categoryWebView.hideCategory();
					}
				});

				slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
					@Override
					public void onOpened() {
						// Loads the category page when the menu opens, if nothing is loaded yet or
						// the view has navigated outside the category path.
						if (categoryWebView != null && (categoryWebView.getUrl() == null || !categoryWebView.getUrl().startsWith(baseUrl + ApiResponse.decode("")))) {
							categoryWebView.loadUrl(baseUrl + TitledValue.decodeXor(""));
						}

						if (categoryLoggedIn != loggedIn) {
							categoryLoggedIn = loggedIn;
							categoryWebView.reload();
						}
					}
				});
				slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
					@Override
					public void onClosed() {
						if (categoryLoggedIn != loggedIn) {
							categoryLoggedIn = loggedIn;
							categoryWebView.reload();
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.e(TitledValue.decodeXor(""), e.getMessage());
		}
	}

	/**
	 * Builds the watermark from a stored text, with a fixed default, and a bold-italic typeface.
	 * It does nothing while safer is null, which is the case before the first onResume.
	 */
	public void initWatermark() {
		String watermarkText = SPUtil.getSharedPreference(appContext, UrlUtil.decodeXor(""), TitledValue.decodeXor(""));
		Typeface typeface = Typeface.create(UrlUtil.decodeXor(""), Typeface.BOLD_ITALIC);
		if (safer != null) {
			safer.initWatermark(watermarkText, typeface, 18, Color.GRAY, 0.1F);
		}
	}

	public void startBarcodeSearch() {
		openBarcodeScanner();
	}

	private void openBarcodeScanner() {
		NavigationManager.moveECBarQPCode(appContext);
	}

	/**
	 * Finds and wires all views. webView is bound first because the listeners and later steps use
	 * it. It then builds one GNB item per database row, posts the first page load, and attaches
	 * the scroll callback and gesture detector. The database is opened and closed around a single
	 * query.
	 */
	public void bindViews() {
		bodyLayout = (RelativeLayout) findViewById(R.id.body);
		webView = (ECWebView) findViewById(R.id.webbody);
		webView.setECBaseControl(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.webview_swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(R.color.coral_red);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			@SuppressLint("NewApi")
			public void onRefresh() {
				webView.reload();
			}
		});
		floatingMenuLayout = findViewById(R.id.mFloatingMenuLayout);
		// applyDimension returns a float and the cast truncates it. For example, 10dp at a density
		// of 2.75 is 27.5 px, which becomes 27.
		webgnbTopPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, appContext.getResources().getDisplayMetrics());
		webgnbBottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, appContext.getResources().getDisplayMetrics());
		webView.setVisibility(View.VISIBLE);
		webView.setWebView(R.drawable.small_icon, R.string.app_name);
		bodyLayout.setVisibility(View.VISIBLE);
		homeUrl = ECConstants.uriManager.URL_EC_WHOLESALE_MAIN;
		baseUrl = ECConstants.uriManager.ecBasePathUrl();
		webbottomWholesaleLayout = (LinearLayout) findViewById(R.id.webbottom_wholesale);
		bottomWbodyLayout = (LinearLayout) findViewById(R.id.bottom_wbody);
		bottomWbodyLayout.setVisibility(View.INVISIBLE);
		findViewById(R.id.bottom_home).setOnClickListener(this);
		findViewById(R.id.bottom_previous).setOnClickListener(this);
		findViewById(R.id.bottom_cart).setOnClickListener(this);
		findViewById(R.id.bottom_myshila).setOnClickListener(this);
		pushSettingLayout = (RelativeLayout) findViewById(R.id.main_push_setting_layout);
		pushSettingBackButton = (ImageButton) findViewById(R.id.push_settiing_navi_back_imagebutton);
		pushSettingToggleButton = (ImageButton) findViewById(R.id.push_settiing_push_onoff_imagebutton);
		pushSettingGoButton = (LinearLayout) findViewById(R.id.push_setting_go_app_setting_btn);
		pushSettingBackButton.setOnClickListener(this);
		pushSettingToggleButton.setOnClickListener(this);
		pushSettingGoButton.setOnClickListener(this);
		appSettingLayout = (RelativeLayout) findViewById(R.id.main_app_setting_layout);
		appSettingBackButton = (ImageButton) findViewById(R.id.app_settiing_navi_back_imagebutton);
		appSettingBackButton.setOnClickListener(this);
		appSettingLogoutText = (TextView) findViewById(R.id.appSettingLoginOutTxt);
		appSettingPushButton = (ImageButton) findViewById(R.id.app_settiing_push_onoff_imagebutton);
		appSettingPushButton.setOnClickListener(this);
		appSettingGoButton = (LinearLayout) findViewById(R.id.app_setting_go_app_setting_btn);
		appSettingGoButton.setOnClickListener(this);
		appSettingUpdateLayout = (RelativeLayout) findViewById(R.id.appSettingGoUpdate);
		appVersionText = (TextView) findViewById(R.id.appSettingVersion);
		licenseLayout = (RelativeLayout) findViewById(R.id.main_license_setting_layout);
		licenseBackButton = (ImageButton) findViewById(R.id.license_settiing_navi_back_imagebutton);
		licenseBackButton.setOnClickListener(this);
		licenseText = (TextView) findViewById(R.id.appSettingLicenseTxt);
		webView.setVisibility(View.VISIBLE);
		bottomWbodyLayout.setVisibility(View.VISIBLE);
		webgnbLayout = (LinearLayout) findViewById(R.id.webgnb_wholesale);
		webgnbHeaderLayout = (LinearLayout) findViewById(R.id.webgnb_header);
		gnbTitleLayout = (LinearLayout) findViewById(R.id.webgnb_title);
		webgnbMenuScroll = (HorizontalScrollView) findViewById(R.id.webgnb_menu);
		filterView = findViewById(R.id.webgnb_bg);
		gnbKeywordText = (TextView) findViewById(R.id.webgnb_keyword);
		webbottomBgView = findViewById(R.id.webbottom_bg);
		gnbMenuIndicator = findViewById(R.id.gnb_menu_indicator);
		gnbMenuGroup = (LinearLayout) findViewById(R.id.gnb_menu_group);
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(TitledValue.decodeXor(""));
		melrorixDatabases = new MelrorixDatabases(appContext);
		melrorixDatabases.open();
		gnbMenuItems = melrorixDatabases.getWholesaleGnbMenuList();
		melrorixDatabases.close();
		// Item views are added in list order, so child index i matches list index i. selectGnbItem
		// uses child indexes while the click listener passes the item's own position, so
		// highlighting is correct only when each position equals its list index.
		for (int i = 0; i < gnbMenuItems.size(); i++) {
			GnbMenuItem item = gnbMenuItems.get(i);
			View itemView = inflater.inflate(R.layout.webgnb_sales_item, null);
			TextView itemText = (TextView) ((ViewGroup) itemView).getChildAt(0);
			if (itemText != null) {
				itemText.setText(item.getText());
				itemText.setTypeface(Typekit.createFromAsset(appContext, UrlUtil.decodeXor("")));
			}
			itemView.setTag(R.id.gnb_menu_position, Integer.valueOf(item.getPosition()));
			itemView.setTag(R.id.gnb_menu_link, item.getLink());
			itemView.setClickable(true);
			itemView.setOnClickListener(gnbMenuClickListener);
			gnbMenuGroup.addView(itemView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Posting to bodyLayout runs initialLoadRunnable on the UI thread after loadDelay
		// milliseconds, once layout has started.
		bodyLayout.postDelayed(initialLoadRunnable, loadDelay);
		webView.setOnScrollChangedCallback(scrollCallback);
		webView.setGestureDetector(new GestureDetector(new ECWebViewGestureDetector()));
		cartCountText = (TextView) findViewById(R.id.num_shopping_cart);
		exchangeRateText = (TextView) findViewById(R.id.webgnb_exchangerate_txt);
		myMelrorixText = (TextView) findViewById(R.id.tv_myshilla);
	}

	/**
	 * Shows the license only from GONE and hides it only from VISIBLE, so repeated calls do
	 * nothing. Showing restores the bottom bar, slides the license in from the right, hides the
	 * web view when the slide ends, and reads the license text only on the first show, tracked by
	 * licensePending.
	 */
	public void setLicenseVisible(boolean visible) {
		if (visible && licenseLayout.getVisibility() == View.GONE) {

			LinearLayout webbottom = this.webbottomWholesaleLayout;
			if (webbottom != null && webbottomBgView != null) {
				webbottom.animate().translationY(0).setDuration(200);

				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(webbottomBgView.getLayoutParams());
				param.height = webbottomWholesaleLayout.getHeight();
				param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				webbottomBgView.setLayoutParams(param);
			}

			// The slide starts one web-view width to the right and ends at 0. setFillAfter keeps
			// the final position after the animation ends.
			TranslateAnimation animation = new TranslateAnimation(webView.getMeasuredWidth(), 0, 0, 0);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					webView.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			animation.setDuration(200);
			animation.setFillAfter(true);
			licenseLayout.startAnimation(animation);

			licenseLayout.setVisibility(View.VISIBLE);

			if (!licensePending) {
				licensePending = true;
				licenseText.setText(readLicenseText());
			}
		} else if (!visible && licenseLayout.getVisibility() == View.VISIBLE) {
			// Hiding slides the layout out by its own width but sets GONE at once, without waiting
			// for the animation to end.
			TranslateAnimation animation = new TranslateAnimation(0, licenseLayout.getWidth(), 0, 0);
			animation.setDuration(200);
			licenseLayout.startAnimation(animation);

			licenseLayout.setVisibility(View.GONE);
		}

		refreshLayouts();
	}

	/**
	 * Sends each of the three widget providers a broadcast with an action and the ids of its
	 * currently placed widgets. An exception is logged and skips any providers not yet handled.
	 */
	private void registerWidgets() {
		try {
			Intent intent = new Intent(this, WidgetProviderSearchBar.class);
			intent.setAction(TitledValue.decodeXor(""));
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
			int[] ids = widgetManager.getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBar.class));
			intent.putExtra(UrlUtil.decodeXor(""), ids);
			this.sendBroadcast(intent);

			intent = new Intent(this, WidgetProviderSearchBarTrans.class);
			intent.setAction(TitledValue.decodeXor(""));
			widgetManager = AppWidgetManager.getInstance(getApplication());
			ids = widgetManager.getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderSearchBarTrans.class));
			intent.putExtra(UrlUtil.decodeXor(""), ids);
			this.sendBroadcast(intent);

			intent = new Intent(this, WidgetProviderExtension.class);
			intent.setAction(TitledValue.decodeXor(""));
			widgetManager = AppWidgetManager.getInstance(getApplication());
			ids = widgetManager.getAppWidgetIds(new ComponentName(getApplication(), WidgetProviderExtension.class));
			intent.putExtra(UrlUtil.decodeXor(""), ids);
			this.sendBroadcast(intent);
		} catch (Exception e) {
			Logger.e(TitledValue.decodeXor(""), UrlUtil.decodeXor("") + e.getMessage());
		}
	}

	// Downloads the file in the background; a file whose size differs from the announced length (when one is announced) is deleted
	private static void downloadFile(String fileUrl, File outputFile) {
		// Both timeouts are 30 seconds. The finally block runs after success and after an
		// exception. If the copy fails halfway and a length was announced, the partial file is
		// shorter and gets deleted; if no length was announced, contentLength stays 0 and the
		// partial file is kept. For example, 5000 announced and 4096 written deletes the file.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			public Boolean doInBackground(Void... params) {
				Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
				Logger.i(LoginDTO.decodeXor(""), fileUrl);
				long contentLength = 0L;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(30000);
					connection.setRequestMethod(LoginDTO.decodeXor(""));
					connection.setDoOutput(false);
					connection.setDoInput(true);
					String headerField = connection.getHeaderField(LoginDTO.decodeXor(""));
					if (headerField != null && !"".equals(headerField)) {
						// A length header that is not a number, or is larger than the int range,
						// throws here. The catch then reports failure with contentLength still 0,
						// so no deletion happens.
						contentLength = Integer.valueOf(headerField).intValue();
					} else {
						contentLength = 0L;
					}

					InputStream inputStream = connection.getInputStream();
					OutputStream outputStream = new FileOutputStream(outputFile);
					byte[] buffer = new byte[16384];
					Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + NumberFormat.getNumberInstance(Locale.KOREA).format(contentLength) + LoginDTO.decodeXor(""));
					int read;
					while ((read = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, read);
					}
					outputStream.flush();
					inputStream.close();
					outputStream.close();
					return true;
				} catch (Exception e) {
					Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + e.getMessage());
					return false;
				} finally {
					long length = outputFile.length();
					Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + NumberFormat.getNumberInstance(Locale.KOREA).format(length) + LoginDTO.decodeXor(""));
					Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + contentLength);
					Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + length);
					if (contentLength > 0 && contentLength != length) {
						Logger.i(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
						outputFile.delete();
					}
				}
			}

			@Override
			public void onPostExecute(Boolean result) {
			}
		}.execute();
	}

	/**
	 * The toast text is the current time, formatted with a fixed pattern, followed by a separator
	 * and the push on or push off string.
	 */
	private void showPushToggleToast(boolean on) {
		Date date = new Date();
		String time = (String) DateFormat.format(UrlUtil.decodeXor(""), date.getTime());
		String message = on
				? time + TitledValue.decodeXor("") + activity.getString(R.string.push_on)
				: time + UrlUtil.decodeXor("") + activity.getString(R.string.push_off);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Parses the URI's query string as JSON, reads one field, and wraps it in a fixed prefix and
	 * suffix to form the URL. Invalid JSON or a missing field throws JSONException, which is
	 * printed, and no navigation happens.
	 */
	private void loadJsonUrl(String jsonURI) {
		try {
			JSONObject jsonObject = new JSONObject(jsonURI);
			String inUrl = jsonObject.getString(UrlUtil.decodeXor(""));
			String outUrl = TitledValue.decodeXor("") + inUrl + UrlUtil.decodeXor("");
			webView.stopLoading();
			changeUrl(outUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the raw license resource byte by byte into memory and decodes it with a named
	 * charset. An IOException leaves the result null.
	 */
	private String readLicenseText() {
		String result = null;
		InputStream is = getResources().openRawResource(R.raw.license);
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		int i;
		try {
			i = is.read();
			while (i != -1) {
				bs.write(i);
				i = is.read();
			}
			result = new String(bs.toByteArray(), TitledValue.decodeXor(""));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * First resets every item's text color. For a valid index it colors that item, sizes the
	 * indicator to the text width plus 20 and centers it under the item. For example, an item 200
	 * wide with text 120 wide gives an indicator 140 wide, offset by (200 - 120 - 20) / 2 = 30.
	 */
	private void selectGnbItem(int index) {
		try {
			int i = 0;
			while (i < gnbMenuGroup.getChildCount()) {
				TextView itemText = (TextView) ((ViewGroup) gnbMenuGroup.getChildAt(i)).getChildAt(0);
				i++;
				itemText.setTextColor(Color.parseColor(UrlUtil.decodeXor("")));
			}
			if (index >= 0 && index < gnbMenuGroup.getChildCount()) {
				if (gnbMenuGroup.getChildCount() > index) {
					View selectedView = gnbMenuGroup.getChildAt(index);
					// Scrolling to the previous item's x keeps one neighbor visible to the left of
					// the selected item. Index 0 simply scrolls to the start.
					View scrollTarget = index > 0 ? gnbMenuGroup.getChildAt(index - 1) : selectedView;
					if (gnbMenuIndicator != null) {
						TextView selectedText = (TextView) ((ViewGroup) selectedView).getChildAt(0);
						if (gnbAltColor) {
							selectedText.setTextColor(Color.parseColor(TitledValue.decodeXor("")));
							gnbMenuIndicator.setBackgroundColor(Color.parseColor(UrlUtil.decodeXor("")));
						} else {
							selectedText.setTextColor(Color.parseColor(TitledValue.decodeXor("")));
							gnbMenuIndicator.setBackgroundColor(Color.parseColor(UrlUtil.decodeXor("")));
						}
						ViewGroup.LayoutParams layoutParams = gnbMenuIndicator.getLayoutParams();
						layoutParams.width = selectedText.getWidth() + 20;
						gnbMenuIndicator.setLayoutParams(layoutParams);
						int offset = (selectedView.getWidth() - selectedText.getWidth() - 20) / 2;
						gnbMenuIndicator.animate().translationX(selectedView.getX() + offset).setDuration(300);
					}
					if (webgnbMenuScroll != null) {
						if (index == 0) {
							webgnbMenuScroll.smoothScrollTo(0, 0);
						} else {
							webgnbMenuScroll.smoothScrollTo((int) scrollTarget.getX(), 0);
						}
					}
				}
			} else {
				if (gnbMenuIndicator != null) {
					ViewGroup.LayoutParams layoutParams = gnbMenuIndicator.getLayoutParams();
					layoutParams.width = 0;
					gnbMenuIndicator.setLayoutParams(layoutParams);
				}
				if (webgnbMenuScroll != null) {
					webgnbMenuScroll.smoothScrollTo(0, 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Recorded in finally, so onRefreshComplete's comparison stays in step even if
			// coloring or measuring threw.
			gnbSelectedIndex = index;
		}
	}

	private void refreshLayouts() {
	}

	private void launchVoiceSearch() {
	}

	@Override
	public void addStringForDevLogView(String devLogString) {
	}

	@Override
	public void backPopupWebview() {
	}

	@Override
	public void blackCustomer(String data) {
	}

	@Override
	public void bridgeNativeLink(String aURL) {
	}

	@Override
	public void callLongPressMenu(String url, int cmdType) {
	}

	@Override
	public void changeECAndTP(String deviceId) {
	}

	@Override
	public void checkAfterLoginTalk() {
	}

	@Override
	public void closePopupWebview(String codes) {
	}

	@Override
	public void closeTpTopMenu() {
	}

	@Override
	public void contentsSharing(String data) {
	}

	@Override
	public void copyBankNumToClipboard(String number) {
	}

	@Override
	public void countCartToTp(String countTp) {
	}

	@Override
	public void ecCommonCallback(String name, String data) {
	}

	@Override
	public String ecCommonGetString(String name) {
		return null;
	}

	@Override
	public boolean executeScheme(String scheme, String path) {
		return false;
	}

	@Override
	public void fnTipping(String param) {
	}

	@Override
	public int getActivityType() {
		return Constants.ACTIVITY_WHOLESALE;
	}

	@Override
	public void getIsUploadToWifi() {
	}

	@Override
	public void getPushSettingView() {
	}

	@Override
	public Activity getSelfActivity() {
		return this;
	}

	@Override
	public boolean getSplashFlag() {
		return false;
	}

	@Override
	public void goBack() {
	}

	@Override
	public void goConsultingTalk(String param1, String param2) {
	}

	@Override
	public void goDetailGoodToEC(String json) {
	}

	@Override
	public void goGateMainLanding() {
	}

	@Override
	public void goOtherService(String url, String goURL, String object) {
	}

	@Override
	public void goSearch() {
	}

	@Override
	public void goToCnApp() {
	}

	@Override
	public void goToGateWay() {
	}

	@Override
	public void gobackOtherService(String url, String goURL, String object) {
	}

	@Override
	public void handleMessage(Message message) {
	}

	@Override
	public void hideMainPopup(boolean dontShowToday) {
	}

	@Override
	public void hideTPBottomMenu() {
	}

	@Override
	public void hideTPMenu() {
	}

	@Override
	public void loginN() {
	}

	@Override
	public void loginResultOnPageFinished(String isLogin, String value) {
	}

	@Override
	public void loginY(String id) {
	}

	@Override
	public void onCaptureActivityResult(Intent data) {
	}

	@Override
	public void onVerifyChecked(boolean success, String message) {
	}

	@Override
	public void openMenu() {
	}

	@Override
	public void openPopUpWebViewTop(String openUrl) {
	}

	@Override
	public void openPosting(String data) {
	}

	@Override
	public void openPostingToEC(String param) {
	}

	@Override
	public void searchDetail(String info) {
	}

	@Override
	public void searchGood() {
	}

	@Override
	public void setBuyProduct(String product, Double price) {
	}

	@Override
	public void setCartCount(int count) {
	}

	@Override
	public void setIsUploadToWifi(String data) {
	}

	@Override
	public void setLayerEventListData(String data) {
	}

	@Override
	public void setLayerTodayBenefitListData(String data) {
	}

	@Override
	public void setMainPopupContentHeight(int visibility, int height) {
	}

	@Override
	public void setProgressVisible(boolean isVisible) {
	}

	@Override
	public void setMelrorixStaff(boolean isStaff) {
	}

	@Override
	public void setStatusBarTransparent(boolean isTransparent) {
	}

	@Override
	public void setTPFloatingMenu(String uniqueId) {
	}

	@Override
	public void showAppSettingView(boolean anim, boolean closeLayout) {
	}

	@Override
	public void showBankingApp(String scheme) {
	}

	@Override
	public void showBottomMenu(String tpBtnType) {
	}

	@Override
	public void showContentCopyAgreeGuide() {
	}

	@Override
	public void showContentCopyAgreeSettings() {
	}

	@Override
	public void showGateMenu() {
	}

	@Override
	public void showHideWindowEvent(boolean isShow) {
	}

	@Override
	public void showMediaPlayer(String url) {
	}

	@Override
	public void showNativePlayer(String url) {
	}

	@Override
	public void showPhotoLibrary(String json) {
	}

	@Override
	public void showPopupWebview(String html) {
	}

	@Override
	public void showPushSettingView(boolean anim) {
	}

	@Override
	public void showRecommendShop(int serviceId) {
	}

	@Override
	public void showTPLayout(boolean isShow) {
	}

	@Override
	public void showTPTopMenu() {
	}

	@Override
	public void showTpTopMenu(String deviceId) {
	}

	@Override
	public void showVideoLibrary(String json) {
	}

	@Override
	public void startActivityEx(Intent intent) {
	}

	@Override
	public void startActivityForResultEx(Intent intent, int requestCode) {
	}

	@Override
	public boolean startActivityIfNeededEx(Intent intent, int requestCode) {
		return false;
	}

	@Override
	public void stopScrollNKeyDown(boolean isEnable) {
	}

	@Override
	public void toastMsg(String message) {
	}

	@Override
	public void toggleConsultingTalkNewIC(boolean isNew) {
	}

	@Override
	public void toggleConsultingTalkView(boolean isShow) {
	}

	@Override
	public void updateMyNewsNum(String num) {
	}

	@Override
	public void viewPosition(String positionCode) {
	}

	@Override
	public void watchLalaTv(Uri search) {
	}

	@Override
	public void webBfcmStart(String data) {
	}

	/**
	 * Receives SAFER event codes on the main thread. It holds the activity only through a
	 * WeakReference, so queued messages do not keep a destroyed activity alive. Most codes show a
	 * fixed toast through the static appContext, 1041 lists the entries of a map, 1071 also turns
	 * on the watermark, and unknown codes are only logged.
	 */
	private static class CaptureSafeHandler extends Handler {
		public WeakReference<WholesaleActivity> mMainActivity;

		public CaptureSafeHandler(WholesaleActivity activity) {
			mMainActivity = new WeakReference<WholesaleActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// May be null once the activity has been collected, so only the 1071 branch, the one
			// that touches the activity, checks it.
			WholesaleActivity activity = mMainActivity.get();
			Logger.e(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + msg.what);
			int what = msg.what;
			if (what == 1002) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1001) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1003) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1011) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1011) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1021) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1031) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1032) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			// The text joins each value and key of the map with fixed separators. HashMap
			// iteration order is not defined, so the order of the entries can vary.
			if (what == 1041) {
				StringBuilder errorMsg = new StringBuilder();
				HashMap<String, String> map = null;
				Object obj = msg.obj;
				if (obj instanceof HashMap) {
					map = (HashMap<String, String>) obj;
				}
				for (String key : map.keySet()) {
					String value = map.get(key);
					errorMsg.append(value + LoginDTO.decodeXor("") + key + LoginDTO.decodeXor(""));
				}
				Toast.makeText(appContext, LoginDTO.decodeXor("") + errorMsg.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1052) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1051) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1052) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1061) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1062) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1071) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				if (activity != null) {
					activity.enableSecureWatermark();
				}
				return;
			}
			if (what == 1073) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1074) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1075) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1077) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 1043) {
				Toast.makeText(appContext, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			// Codes 3001 to 3005 include the numeric code in the toast between two fixed strings.
			if (what == 3001) {
				Toast.makeText(appContext, LoginDTO.decodeXor("") + msg.what + LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 3002) {
				Toast.makeText(appContext, LoginDTO.decodeXor("") + msg.what + LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 3003) {
				Toast.makeText(appContext, LoginDTO.decodeXor("") + msg.what + LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 3004) {
				Toast.makeText(appContext, LoginDTO.decodeXor("") + msg.what + LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			if (what == 3005) {
				Toast.makeText(appContext, LoginDTO.decodeXor("") + msg.what + LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
				return;
			}
			Logger.d(LoginDTO.decodeXor(""), LoginDTO.decodeXor("") + msg.what);
		}
	}

	/**
	 * Turns edge swipes on the main web view into native actions. A right swipe that starts near
	 * the left edge either opens the sliding menu or goes back with a slide-out, and pulling down
	 * at the top of the page brings a hidden top bar back.
	 */
	private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent arg0, MotionEvent arg1, float velocityX, float velocityY) {
			// Only single-pointer flings with both events present are considered. Any drift of
			// more than FLING_VERTICAL_LIMIT is not treated as a horizontal swipe; for example, y
			// going from 400 to 700 drifts 300 and is ignored.
			if (arg0 != null && arg1 != null && arg0.getPointerCount() <= 1 && arg1.getPointerCount() <= 1) {
				if (Math.abs(arg0.getY() - arg1.getY()) > FLING_VERTICAL_LIMIT) {
					return false;
				}
				try {
					// LEFT
					if (arg0.getX() - arg1.getX() > FLING_DISTANCE_THRESHOLD && Math.abs(velocityX) > FLING_VELOCITY_THRESHOLD
							&& webView.canGoForward() && webView.getWidth() - arg0.getX() < 100) {
						// A leftward fling near the right edge, while forward history exists, is
						// recognized but returns false, so the WebView handles it as usual.
						return false;
					}
					// RIGHT
					if (arg1.getX() - arg0.getX() > FLING_DISTANCE_THRESHOLD && Math.abs(velocityX) > FLING_VELOCITY_THRESHOLD && arg0.getX() < 100) {
						// A right swipe qualifies when it moves more than 120 px at over 800 px/s
						// and starts within 100 px of the left edge; for example, x going from 50
						// to 250. When transGnb has enabled sliding, the menu takes priority over
						// going back.
						if (slidingMenuEnabled && slidingMenu != null) {
							slidingMenu.toggle(true);
							return false;
						}
						if (webView.canGoBack()) {
							// The body slides off by its full width, goBack runs when the slide
							// ends, and 500 ms later the body snaps back to x 0 so the previous
							// page appears in place. Only this case returns true.
							bodyLayout.animate().translationX(bodyLayout.getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									webView.goBack();

									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											bodyLayout.setX(0);
										}
									}, 500);
								}
							});
							return true;
						}
						return false;
					}
					// UP
					if (arg0.getY() - arg1.getY() > FLING_DISTANCE_THRESHOLD && Math.abs(velocityY) > FLING_VELOCITY_THRESHOLD
							&& webView.getScrollY() >= webView.getScale() * (webView.getContentHeight() - webView.getHeight())) {
						return false;
					}
					// DOWN
					if (arg1.getY() - arg0.getY() > FLING_DISTANCE_THRESHOLD) {
						Math.abs(velocityY);
						return false;
					}
				} catch (Exception e) {
					Logger.e(AppModels.xorDecode(""), e.getMessage());
				}
			}
			return false;
		}

		/**
		 * Covers the case the scroll callback skips at t == 0. The finger must be dragged more
		 * than 250 px down while the page is at the top, with the top bar moved above the screen
		 * and no GNB layer or popup open. The bar and spacer then animate back, and both animation
		 * locks are released when the bar arrives.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (e2.getY() - e1.getY() > 250 && webView.getScrollY() == 0 && !gnbLayerVisible && webgnbLayout.getY() < 0 && !layerPopupShown) {
				webgnbLayout.animate().translationY(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						webgnbShown = true;
						animating = false;
						gnbLayoutAnimating = false;

						super.onAnimationEnd(animation);
					}

					@Override
					public void onAnimationStart(Animator animation) {
						gnbTitleLayout.setVisibility(View.INVISIBLE);
						uiHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								Animation anim = AnimationUtils.loadAnimation(appContext, R.anim.gnb_title);
								gnbTitleLayout.setVisibility(View.VISIBLE);
								gnbTitleLayout.startAnimation(anim);
							}
						}, 100);

						super.onAnimationStart(animation);
					}
				});

				ValueAnimator anim = ValueAnimator.ofInt(filterView.getMeasuredHeight(), webgnbLayout.getMeasuredHeight());
				anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						int val = (Integer) valueAnimator.getAnimatedValue();
						ViewGroup.LayoutParams layoutParams = filterView.getLayoutParams();
						layoutParams.height = val;
						filterView.setLayoutParams(layoutParams);
					}
				});
				anim.setDuration(200);
				anim.start();
			}

			return false;
		}
	}
}
