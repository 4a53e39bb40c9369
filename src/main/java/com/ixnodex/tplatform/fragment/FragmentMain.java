/*
 * Hosts the app's main screen: one shopping web view (the EC view) plus a popup web view for the
 * tipping (TP) pages, with their top (GNB) and bottom (FNB) bars, floating menus, layer popups and
 * settings layers. onLayoutCreate sets the per-country values and then calls initScreen, which
 * wires every view in a fixed order and loads the first page through onStartAction. After that,
 * most work arrives as callbacks from the web pages. Each callback parses a short "name value"
 * message, switches between EC and TP mode through isECommerce and currentViewState, and shows or
 * hides the matching bars. Activity results come back through onActivityResult and are dispatched
 * by request code to JavaScript calls, uploads or file-chooser callbacks. Popups are shown by
 * setPopup and closed by hideMainPopup, and photo or video uploads run in TippingUploadAsyncTask.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.melrorix.dfs.ec.common.Constants;
import com.melrorix.dfs.ec.common.ECConstants;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.zenridor.melrorixCnMobile.LoadingDialog;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.push.PushListActivity;
import com.zenridor.melrorixCnMobile.wxapi.WXShareManager;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import java.util.List;
import me.samthompson.bubbleactions.BubbleActions;
import app.util.DialogHelper;
import app.util.FileCache;
import app.util.MenuItem;
import app.util.MessageCodes;
import app.util.PushConsentHelper;
import app.util.PushRegistrar;
import app.util.UrlRouter;
import retrofit2.Call;
import retrofit2.Response;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcFile;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.vo.BfSCutInfoVO;
import zenridor.beauty.vo.BfSCutListVO;
import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;
import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieSyncManager;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.AppUriManager;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.vto.util.VtoHelper;
import app.util.AppUtil;
import app.util.UrlQueryParser;
import app.util.PrefsHelper;
import app.util.ServerConfig;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebBackForwardList;
import android.widget.Toast;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.zenridor.beauty.FragmentBfcWebView;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.WholesaleActivity;
import com.zenridor.melrorixCnMobile.util.DeviceUtil;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.unionpay.UPPayAssistEx;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import app.util.XorStringDecoder;
import org.json.JSONObject;
import ixnodex.osd.common.activity.OApplication;
import android.content.ClipData;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import com.melrorix.dfs.ec.common.webview.ECTalkWebChromeClient;
import java.io.File;
import java.util.ArrayList;
import ixnodex.osd.common.activity.NavigationManager;
import android.webkit.URLUtil;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.zenridor.melrorixCnMobile.util.CommmonUtil;
import ixnodex.osd.common.utils.OUtils;
import com.zenridor.melrorixCnMobile.push.apppushsetting.SRewardsPushSetting;
import ixnodex.common.retrofit.vo.ResultVO;
import android.content.pm.PackageManager;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import org.json.JSONException;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.webkit.CookieManager;
import android.webkit.WebView;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.zenridor.melrorixCnMobile.push.apppushsetting.AppPushSetting;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderExtension;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBar;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import androidx.fragment.app.FragmentActivity;
import com.netfunnel.api.Netfunnel;
import com.melrorix.dfs.ec.common.ECTracking;
import com.ixnodex.vto.VtoActivity;
import android.graphics.Color;
import android.util.TypedValue;
import com.melrorix.dfs.ec.common.protocol.data.ClosePopupDataItem;
import com.melrorix.dfs.ec.common.protocol.data.ImageDataItem;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.melrorix.dfs.ec.common.webview.ECWebViewClient;
import com.squareup.otto.Subscribe;
import ixnodex.osd.common.sharedpre.File_Setting;
import android.os.AsyncTask;
import android.view.MotionEvent;
import com.google.gson.JsonElement;
import zenridor.beauty.multipart.OnProgressListener2;
import com.melrorix.dfs.ec.common.multipart.PhotoUpload;
import com.melrorix.dfs.ec.common.webview.WebResult;
import com.zenridor.beauty.FragmentPopupWebview;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import java.util.HashMap;
import java.util.Map;
import app.util.NotificationHelper;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.DevUtils;

// Main fragment of the app: holds its constants and state fields, sets up the views and their listeners, and handles keyboard, shortcut and scroll behaviour.
public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    // define
    private static final int HIDE_DELAY_MS = 250;
    private static final int SHOW_DELAY_MS = 120;
    private static final int CHECK_DELAY_MS = 800;

    // widget
    private View overlayView;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView messageTextView;
    /**
     * Layout params of viewMainPopupContent as they were before any time-limited popup replaced
     * them; setPopup captures them on its first animated pass and reapplies them when a popup has
     * no time limit.
     */
    private RelativeLayout.LayoutParams originalContentParams;

    // popup
    private TPPopupWebView popupWebView;
    /**
     * Holds the most recent long-press bubble menu; callLongPressMenu drops the old reference and
     * builds a new one for every long press.
     */
    private BubbleActions bubbleActions;

    // string
    private final String emptyText = "";

    // data
    private String queryParamOne = emptyText;
    /**
     * The three query values below are filled by parseQueryParams from a web scheme call,
     * forwarded as extras by startVtoActivity, and reset to empty strings right after that
     * activity is launched.
     */
    private String queryParamTwo = emptyText;
    private String queryParamThree = emptyText;
    /**
     * Concatenation of the third and first query values with a fixed separator; sendVtoWebLog
     * sends it with each VTO web log, so it must be read before startVtoActivity clears it.
     */
    private String combinedQueryParam = emptyText;
    /**
     * Despite its name, this holds the EC web view's user agent string, captured at the end of
     * initScreen; it is sent in VTO web logs and passed to VtoActivity as an extra.
     */
    private String vtoSku = emptyText;
    /**
     * Created once in initScreen; loadingCustomDialogShow and loadingCustomDialogDismiss use it
     * and ignore page number 1.
     */
    private LoadingDialog loadingDialog;

    // etc object
    private WXShareManager wxShareManager = null;

    // etc primitive
    private int selectedIndex = 0;
    private int previousIndex = 0;
    /**
     * Storage-permission state for the photo and video galleries: it starts true, is forced to
     * false whenever storage permission is denied, and is set again by the gallery permission
     * callbacks.
     */
    private boolean isPopupShowing = true;
    /**
     * Set by requestStoragePermission's callbacks; showPhotoLibrary asks for storage permission
     * again while it is false.
     */
    private boolean isPageLoading = true;
    /**
     * Set by FNB tab 2 after it calls the page's login script; loginY and loginN only call the
     * page back while this is true, then clear it, so each tab tap gets at most one callback.
     */
    public boolean loginCallbackPending = false;
    /**
     * Filled by snsLogin from the JSON user info; both values must be non-empty for the login data
     * to count.
     */
    private String snsAuthToken = emptyText;
    private String snsUserId = emptyText;
    private boolean tabMoving = false;
    /**
     * Becomes true only after loadShortCuts receives a non-empty shortcut list;
     * setFloatingMenuVisible2 refuses to show the TP floating menu until then.
     */
    private boolean layerShowing = false;

    /**
     * Scroll Callback
     */
    private final ECWebView.IScrollChangedCallback scrollChangedCallback = new ECWebView.IScrollChangedCallback() {
        // Runs on every scroll of the EC web view. It leaves the bars alone while a layer popup is
        // up or the TP bottom bar is showing, and it disables pull-to-refresh on certain pages.
        // Otherwise it treats a move of more than 25 pixels as a real scroll direction.
        @Override
        public void onScroll(int currentX, int currentY, int oldX, int oldY) {
            try {
                // The URL and its EC-domain test are taken once per scroll event so every check
                // below sees the same page.
                String url = activeEcWebView(FragmentMain.this).getUrl();
                boolean isEcPage = ECConstants.uriManager.isEcDomain(url);
                if (!showLayerPopupOf(FragmentMain.this)) {
                    // Returning here skips the trailing setFloatingMenuVisible call as well,
                    // because that call sits after the try block, not in a finally.
                    if (tpFnbLayoutOf(FragmentMain.this).isShown()) {
                        return;
                    }
                    String loadingUrl = fetchCurrentLoadingUrl(FragmentMain.this);
                    if (!TextUtils.isEmpty(loadingUrl)) {
                        // If the page still loading contains any of these fixed path markers,
                        // scrolling changes nothing for it.
                        if (loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode(""))) {
                            return;
                        }

                        // On one marked page, when the TP bottom index equals a fixed tab value,
                        // pull-to-refresh is turned off and the scroll is not processed further.
                        if (currentUrlOf(FragmentMain.this).contains(MessageCodes.decodeXor("")) && PushRegistrar.decode("").equalsIgnoreCase(bottomIndexOf(FragmentMain.this))) {
                            callUpdateRefreshState(FragmentMain.this, false);
                            return;
                        }
                    }

                    setFloatingMenuVisible();

                    if (currentY <= 1 && !isEcPage && navVisibleOf(FragmentMain.this)) {
                        naviLockedOf(FragmentMain.this);
                    }

                    // Direction is only judged while the page can still scroll down, or while the
                    // tab bar is already flagged as at the bottom.
                    if (loadedEcWebView(FragmentMain.this).canScrollVertically(1) || fetchTabBottom(FragmentMain.this)) {
                        // A 25-pixel dead zone filters jitter: with oldY 100, a currentY of 130
                        // counts as scrolling down, while 110 matches neither branch.
                        if (oldY + 25 < currentY) {
                            // 스크롤 하단이동
                            if (!tabMovingOf(FragmentMain.this)) {
                                tabBottomOf(FragmentMain.this);
                            }
                        } else if (oldY > currentY + 25 && currentY != 0) {
                            // 스크롤 상단 이동
                            setTabBottom(FragmentMain.this, false);
                            tabMovingOf(FragmentMain.this);
                        } else if (fetchMainPopupResource(FragmentMain.this) != null) {
                            MessageCodes.decodeXor("").equalsIgnoreCase(mainPopupResourceOf(FragmentMain.this).getUseYn());
                        }
                    }
                }

            } catch (Exception e) {
                // Any failure, for example a null URL from the web view, is only logged, and the
                // floating menu check below still runs.
                Logger.e(PushRegistrar.decode(""), e.getMessage());
            }
            // Re-evaluates the floating menu after every scroll that did not return early,
            // including scrolls that hit the catch block.
            setFloatingMenuVisible();
        }
        @Override
        public void onScrollActionUp() {
            // When the finger lifts, isTabMoving is cleared after 500 ms through the shared UI
            // handler, so scroll events still arriving during the fling see the old value.
            uiHandlerOf(FragmentMain.this).postDelayed(() -> setTabMoving(FragmentMain.this, false), 500);
        }
    };

    private final PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            if (!getMainActivity(FragmentMain.this).isFinishing()) {
                ECCommDialog.failPhonePermissionkDialog(getDialogContext(FragmentMain.this), getAppIconResource());
            }
        }

        @Override
        public void onPermissionGranted() {
            PushConsentHelper.checkAgreementAndOpen(getPushContext(FragmentMain.this), PushListActivity.class);
        }
    };

    public static Context getFragmentContext(FragmentMain main) {
        return main.context;
    }

    /**
     * Finds and wires every EC-side view of the layout in one pass. initScreen calls it once,
     * after the loading dialog and file cache exist and before initTpViews. Each section hands its
     * views to an init method of the base class and registers this fragment as the click listener
     * where onClick has a case for the view id.
     */
    private void initEcViews() {

        viewBodyContent = (RelativeLayout) findViewById(R.id.viewBodyContent);

        // Init Splash View
        RelativeLayout viewSplashContent = (RelativeLayout) findViewById(R.id.viewSplashContent);
        // The splash container and its logo and text images are handed over separately so the base
        // class can animate the parts on their own.
        initSplashView(viewSplashContent);

        ImageView imgSplashLogo = (ImageView) findViewById(R.id.imgSplashLogo);
        ImageView imgSplashText = (ImageView) findViewById(R.id.imgSplashText);
        initSplashControlView(imgSplashLogo, imgSplashText);

        // 검색 뷰
        LinearLayout viewSearchFnbLayout = (LinearLayout) findViewById(R.id.viewSearchFnbLayout);
        initSearchView(viewSearchFnbLayout);
        // This layout has no voice search, so its button is hidden and the cancel label is set
        // from a local string resource.
        hideSearchVoiceButton();
        setSearchCancelLabel(getString(R.string.widget_cancel));
        // 검색 뷰 END


        viewEcWebViewLayout = (FrameLayout) findViewById(R.id.viewEcWebViewLayout);
        // 사용할 웹뷰 추가
        ECWebView ecWebViewMain = (ECWebView) findViewById(R.id.webView);
        // Makes this fragment the web view's control object, so the page callbacks overridden
        // below (executeScheme, loginY, changeECAndTP and others) arrive here.
        ecWebViewMain.setECBaseControl(this);

        ecWebViewMain.setWebView(getAppIconResource(), getAppTitleResource());

        // 스크롤 이벤트 추가
        ecWebViewMain.setOnScrollChangedCallback(scrollChangedCallback);

        // 롱터치, 더블탭 발생 처리
        ECWebViewGestureDetector gestureDetector = new ECWebViewGestureDetector();
        // Long-press, fling and scroll gestures go through ECWebViewGestureDetector, which
        // switches pull-to-refresh on or off for each gesture.
        ecWebViewMain.setGestureDetector(new GestureDetector(context, gestureDetector));

        // User Agent 등록
        ecWebViewMain.getSettings().setUserAgentString(ecWebViewMain.getSettings().getUserAgentString() + defaultUserAgentString);

        // View 노출
        setVisibility(ecWebViewMain, View.VISIBLE);
        // The configured web view is added to the base-class list of EC web views only after its
        // settings, callbacks and visibility are in place.
        ecWebViews.add(ecWebViewMain);

        // GNB (상단 바), FNB (하단 바: 홈, 뒤로, 장바구니, 카테고리, 메뉴), 카테고리 메뉴
        initGnbView(findViewById(R.id.viewGnbLayout));
        initFnbView(findViewById(R.id.viewFnbLayout));
        initCategoryLayout((SlidingMenu) findViewById(R.id.viewSlidingCategory));
        initCategoryWebView((ECWebView) findViewById(R.id.webViewCategory), this);
        // The category panel is told which main web view it drives, right after its own web view
        // is set up with this fragment as control.
        setCategoryWebView(ecWebViewMain);
        setCategoryCloseAction(findViewById(R.id.viewCategoryClose));

        //1. 키보드가 올라오는것을 감지하는 onGlobalLayoutListener을 추가한다.
        final FragmentMain main = FragmentMain.this;
        // Re-checks the keyboard on every global layout pass; the listener lives as long as the
        // view tree and is not removed here.
        viewBodyContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> main.checkKeyboardVisibility());


        // Swipe Refresh Layout 추가
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.viewSwipeRefreshLayout);
        // Pull-to-refresh calls refreshCurrentPage, which may run a page script before reloading.
        initSwipeRefreshLayout(swipeRefresh, () -> main.refreshCurrentPage());

        // Layer Popup - 상담톡
        RelativeLayout viewConsultingTalkLayout = (RelativeLayout) findViewById(R.id.viewConsultingTalkLayout);
        // The consulting-talk layer gets its own web view; onActivityResult sends file-chooser
        // results to that web view's client whenever this layer is visible.
        initConsultingTalkLayout(viewConsultingTalkLayout);

        // 상담톡 웹뷰 추가
        ECWebView consultingTalkWebView = (ECWebView) findViewById(R.id.webViewConsultingTalk);

        // 상담톡 웹뷰 BaseControl 추가.
        initConsultingTalkWebView(consultingTalkWebView, this);

        // 상담톡 웹뷰 추가
        setConsultingTalkWebView(ecWebView());

        // Main Popup - 메인 팝업창
        viewMainPopupLayout = (RelativeLayout) findViewById(R.id.viewMainPopupLayout);
        // The main popup container and its content are kept in base-class fields; setPopup sizes
        // and animates the content and hideMainPopup slides it out.
        viewMainPopupContent = (LinearLayout) findViewById(R.id.viewMainPopupContent);

        FloatingActionMenu btnFloatingMenuClose = (FloatingActionMenu) findViewById(R.id.btnFloatingMenuClose);
        // Registers the closing floating action menu; its five buttons below each open a fixed
        // path under the base URL through onClick.
        initFloatingMenuClose(btnFloatingMenuClose);

        View btnFloatingMenu1 = findViewById(R.id.btnFloatingMenu1);
        View btnFloatingMenu2 = findViewById(R.id.btnFloatingMenu2);
        View btnFloatingMenu3 = findViewById(R.id.btnFloatingMenu3);
        View btnFloatingMenu4 = findViewById(R.id.btnFloatingMenu4);
        View btnFloatingMenu5 = findViewById(R.id.btnFloatingMenu5);

        setClickListener(btnFloatingMenu1, this);
        setClickListener(btnFloatingMenu2, this);
        setClickListener(btnFloatingMenu3, this);
        setClickListener(btnFloatingMenu4, this);
        setClickListener(btnFloatingMenu5, this);

        Intent intent = getIntent();
        // Applies the initial visibility of the content views from the launching intent.
        setContentsVisibility(intent);

        // 설정 뷰
        RelativeLayout viewSettingPushLayout = (RelativeLayout) findViewById(R.id.viewSettingPushLayout);//푸시설정
        // The push setting, app setting and license layers are wired the same way: a container for
        // the base class, then back and action buttons routed to onClick.
        initSettingPushLayout(viewSettingPushLayout);

        View push_settiing_navi_back_imagebutton = findViewById(R.id.push_settiing_navi_back_imagebutton);
        setClickListener(push_settiing_navi_back_imagebutton, this);

        ImageView push_settiing_push_onoff_imagebutton = (ImageView) findViewById(R.id.push_settiing_push_onoff_imagebutton);
        setClickListener(push_settiing_push_onoff_imagebutton, this);

        View push_setting_go_app_setting_btn = findViewById(R.id.push_setting_go_app_setting_btn);
        setClickListener(push_setting_go_app_setting_btn, this);

        // 설정 메인 뷰
        RelativeLayout viewSettingAppMainLayout = (RelativeLayout) findViewById(R.id.viewSettingAppMainLayout);//앱설정
        initSettingAppMainLayout(viewSettingAppMainLayout);

        View app_settiing_navi_back_imagebutton = findViewById(R.id.app_settiing_navi_back_imagebutton);
        setClickListener(app_settiing_navi_back_imagebutton, this);

        View appSettingLoginOutTxt = findViewById(R.id.appSettingLoginOutTxt);
        setClickListener(appSettingLoginOutTxt, this);

        ImageView app_settiing_push_onoff_imagebutton = (ImageView) findViewById(R.id.app_settiing_push_onoff_imagebutton);
        setClickListener(app_settiing_push_onoff_imagebutton, this);

        View app_setting_go_app_setting_btn = findViewById(R.id.app_setting_go_app_setting_btn);
        setClickListener(app_setting_go_app_setting_btn, this);

        // 사용권한 뷰
        RelativeLayout viewSettingLicenseLayout = (RelativeLayout) findViewById(R.id.viewSettingLicenseLayout);//사용권한
        TextView appSettingLicenseTxt = (TextView) findViewById(R.id.appSettingLicenseTxt);
        initSettingLicenseLayout(viewSettingLicenseLayout, appSettingLicenseTxt);

        View license_settiing_navi_back_imagebutton = findViewById(R.id.license_settiing_navi_back_imagebutton);// 사용권한 뷰
        setClickListener(license_settiing_navi_back_imagebutton, this);

        // event,benefit list
        RelativeLayout viewEventListLayer = (RelativeLayout) findViewById(R.id.viewEventListLayer);
        //이벤트 리스트 설정
        RecyclerView lstEventItemvView = (RecyclerView) findViewById(R.id.lstEventItemView);
        // The event and benefit layers use RecyclerViews; viewEventListClose is registered
        // separately in initTpSettings.
        initSettingEventList(viewEventListLayer, lstEventItemvView);
        // 베네피트 리스트 설정
        RecyclerView lstBenefitItemView = (RecyclerView) findViewById(R.id.lstBenefitItemView);
        initSettingBenefitList(lstBenefitItemView); //RecyclerView

        // Tutorial
        tutorialLayout = findViewById(zenridor.beauty.R.id.viewTutorialContent);
        TextView txtTutorialContent = (TextView) findViewById(zenridor.beauty.R.id.txtTutorialContent);
        // Uses the tutorial content view from the beauty module's resources, with a notice message
        // from this app's strings.
        setTextValue(txtTutorialContent, R.string.tutorial_screen_notice_message);
        
        // Bottom Tab Change
        setBottomTabbarLogout();

        // Network Tip Screen 추가
        RelativeLayout viewNetUnavailableTip = (RelativeLayout) findViewById(R.id.viewNetUnavailableTip);
        View imgNetworkBackground = findViewById(R.id.imgNetworkBackground);
        // Passes this fragment as the listener for the no-network tip; onClick has cases for
        // viewNetUnavailableTip and imgNetworkBackground.
        initNoNetworkTip(viewNetUnavailableTip, imgNetworkBackground, this);
    }

    /**
     * fileNameHelper 초기화
     */
    private void initFileNameHelper() {
        // The FileCache builds unique upload names and copies files to, and clears, the temp
        // directory used by uploadFile and TippingUploadAsyncTask; initScreen creates it before
        // any upload can start.
        fileNameHelper = new FileCache();
    }

    /**
     * ContentView 하단에 키보드가 얼마나 차지하는지 체크하고, 그 결과에 따라 상단 검색 view 노출 유무 실행
     */
    private void checkKeyboardVisibility() {
        //2. 뷰(View)의 가용 영역 High(높이)와 액티비티의 전체 영역 High(높이) 계산. 그 높이 차이를 판별한다.
        Rect r = new Rect();
        // Worked example: root height 2000 and visible bottom 1200 give a keypad height of 800,
        // above 15% of 2000 (300), so the keyboard counts as shown.
        viewBodyContent.getWindowVisibleDisplayFrame(r);
        int screenHeight = viewBodyContent.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        //3. 판별된 결과를 적용한다.
        String url = getCurrentLoadingUrl();

        // While the page reported by transGnb (mCurrentUrl) is not yet the page loading, and it
        // carries both markers, the hidden TP bottom bar is shown and the keyboard check waits for
        // the next layout pass.
        if (!mCurrentUrl.equals(url)
            && mCurrentUrl.contains(DialogHelper.xorString("")) && mCurrentUrl.contains(MenuItem.decodeText(""))
            && !isViewVisible(viewTpFnbLayout)) {
            setVisibility(viewTpFnbLayout, View.VISIBLE);
            return;
        }

        // Only on pages marked as search pages does the keyboard toggle the search view; on every
        // other page the search view is hidden below.
        if (mCurrentUrl.contains(DialogHelper.xorString(""))) {
            try {
                Uri uri = Uri.parse(url);
                String key = MenuItem.decodeText("");
                TextUtils.isEmpty(uri.getQueryParameter(key));
            } catch (Exception e) {
            }
            // The 15% threshold separates a real keyboard from smaller insets such as navigation
            // bars.
            if (keypadHeight > screenHeight * 0.15) {
                // Keyboard is shown
                if (!keyboardVisibility) {
                    keyboardVisibility = true;
                    setVisibilitySearchView(View.VISIBLE);
                }
            } else {
                if (keyboardVisibility) {
                    keyboardVisibility = false;
                    setVisibilitySearchView(View.GONE);
                }
            }
        } else {
            if (isVisibleSearchView()) {
                mCurrentUrl.contains(DialogHelper.xorString(""));
            }
            // Away from search pages the flag is reset and the search view forced gone, so
            // returning to a search page starts from the hidden state.
            keyboardVisibility = false;
            setVisibilitySearchView(View.GONE);
        }
    }

    private FileCache fileNameHelper;

    public static Activity getMainActivity(FragmentMain main) {
        return main.mActivity;
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 숏컷 목록을 받아 플로팅 메뉴를 구성한다.
     */
    private void loadShortCuts() {
        // Fetches the shortcut list and turns it into the TP floating menu. With one entry, the
        // menu button itself opens the link. With two or more, up to five child buttons are filled
        // and unused ones are removed. An empty list, a null body or a detached fragment hides the
        // menu, and a network failure leaves it unchanged.
        BfcFile.getInstance(getContext());

        RetrofitUtils.getShortCutList(getContext(), new BfnRetrofitCallbackListener<BfSCutListVO>() {
            @Override
            public void onResponse(retrofit2.Call<BfSCutListVO> call, Response<BfSCutListVO> response) {
                FloatingActionMenu FAMenu = (FloatingActionMenu) findViewById(R.id.btnBfFloatingMenu);
                BfSCutListVO body = response.body();
                int listCount = 0;
                if (body != null) {
                    listCount = body.getListCount();
                }
                // getActivity() is checked because the response can arrive after the fragment has
                // left its activity, when findViewById results and icons must not be used.
                if (listCount <= 0 || getActivity() == null) {
                    setViewVisibility(FragmentMain.this, FAMenu, View.GONE);
                    return;
                }
                // A single shortcut skips the child buttons: the menu icon shows the shortcut and
                // a tap routes its link through UrlRouter.
                if (listCount == 1) {
                    BfSCutInfoVO item = body.getListItem(0);
                    setFloatingMenuIcon(FAMenu, item);
                    FAMenu.setOnMenuButtonClickListener(v -> new UrlRouter(getBaseActivity()).handleUrl(item.getLinkUrl()));

                } else {
                    int[] buttons = {
                            R.id.btnBfFloatingMenu1,
                            R.id.btnBfFloatingMenu2,
                            R.id.btnBfFloatingMenu3,
                            R.id.btnBfFloatingMenu4,
                            R.id.btnBfFloatingMenu5};

                    // The loop always visits all five button ids; getListItem returns null past
                    // the end of the list, and that button is removed from the menu instead of
                    // being left empty.
                    for (int i = 0; i < 5; i++) {
                        FloatingActionButton btnBfFloatingMenu = (FloatingActionButton) findViewById(buttons[i]);
                        BfSCutInfoVO item = body.getListItem(i);
                        if (item == null) {
                            FAMenu.removeMenuButton(btnBfFloatingMenu);
                            continue;
                        }
                        setFloatingButtonIcon(btnBfFloatingMenu, item);

                        changeViewVisibility(FragmentMain.this, btnBfFloatingMenu, View.VISIBLE);
                        // Each child click first closes the menu without animation. A null link
                        // does nothing, a link with the marker goes to UrlRouter, and any other
                        // link is turned into a TP-domain URL and loaded in the EC web view.
                        bindClickListener(FragmentMain.this, btnBfFloatingMenu, click -> {
                            FAMenu.close(false);
                            String url = item.getLinkUrl();
                            if (url == null)
                                return;
                            if (url.contains(MessageCodes.decodeXor(""))) {

                                new UrlRouter(getBaseActivity()).handleUrl(url);
                            } else {
                                url = BfApiURL.makeTpUrl_domain(url);

                                changeUrl(url);
                            }
                        });


                    }
                }

                // Setting layerShowing is what allows setFloatingMenuVisible2 to show this menu at
                // all.
                setLayerShowing(FragmentMain.this, true);

                // Re-enables web view refresh once the shortcuts are in place.
                callUpdateRefreshState(FragmentMain.this, true);

            }

            @Override
            public void onfail(retrofit2.Call<BfSCutListVO> call, Throwable t) {

            }
        });


    }

    public static Context getHostContext(FragmentMain main) {
        return main.context;
    }

    /**
     * Called by pull-to-refresh. On one marked page it only logs; on pages matching any of six
     * markers it first runs a fixed script; in every case it then reloads the web view.
     */
    private void refreshCurrentPage() {
        String loadingUrl = getCurrentLoadingUrl();
        if (loadingUrl.contains(DialogHelper.xorString(""))) {
            DebugLog.d(MenuItem.decodeText(""));
        } else {
            if (loadingUrl.contains(DialogHelper.xorString("")) || loadingUrl.contains(MenuItem.decodeText("")) ||
                loadingUrl.contains(DialogHelper.xorString("")) || loadingUrl.contains(MenuItem.decodeText("")) ||
                loadingUrl.contains(DialogHelper.xorString("")) || loadingUrl.contains(MenuItem.decodeText(""))) {
                DebugLog.d(DialogHelper.xorString(""));

                loadScript(MenuItem.decodeText(""));
            }
        }
        reloadWebView();
    }

    /**
     * Time-limit close for the EC popup: passing false closes it without storing a "hide for N
     * days" date.
     */
    private void closeMainPopup() {
        hideMainPopup(false);
    }

    /**
     * Hides the EC web view for five seconds while a push URL loads; showEcWebAgain restores it
     * even if the page never reports completion. Used by onLayoutRestart before loading a network
     * push URL.
     */
    private void hideEcWebTemporarily() {
        if (ecWebView() == null) return;
        setVisibility(ecWebView(), View.INVISIBLE);
        // 5초 후 다시 웹 뷰 노출.
        final FragmentMain main = FragmentMain.this;
        // A plain Handler created on the UI thread posts to the main looper; the fragment
        // reference is held until the 5000 ms delay passes.
        new Handler().postDelayed(() -> main.showEcWebAgain(), 5000);
    }

    /**
     * Static accessors like this one return the fragment's context field so anonymous callbacks
     * can reach it without an outer-instance expression.
     */
    public static Context getDialogContext(FragmentMain main) {
        return main.context;
    }

    public static Context getPushContext(FragmentMain main) {
        return main.context;
    }

    /**
     * Only makes the view visible if it is not already, so calling it twice has no extra effect.
     */
    private void showEcWebAgain() {
        if (!isViewVisible(ecWebView())) {
            setVisibility(ecWebView(), View.VISIBLE);
        }
    }

    /**
     * 초기 쉴라 E-Commerce와 TP 관련하여 필요한 Object Setting
     */
    private void initScreen() {

        // ServerConfig URLs (event, category, brand, TP main and others) depend on locale and
        // server type, so they are set before any view or request uses them.
        ServerConfig.configure(ECConstants.locale, ECConstants.serverType);

        // 스플래시 팝업 초기화
        initSplashPopup(findViewById(R.id.viewSplashPopup));

        // GoGate checkGoGateScreen
        checkGoGateScreen();
        // Two preferences are reset to empty at every start, so values saved in an earlier session
        // are not reused.
        SPUtil.setSharedPreference(context, DialogHelper.xorString(""), "");
        SPUtil.setSharedPreference(context, MenuItem.decodeText(""), "");
        // The second argument 0 is passed through to LoadingDialog as is.
        loadingDialog = new LoadingDialog(context, 0);
        initFileNameHelper();
        checkParamScheme(getIntent());
        // The cookie sync manager must exist before onLayoutResume calls
        // CookieSyncManager.getInstance().startSync().
        CookieSyncManager.createInstance(context);

        // TP Create Main View
        initEcViews();
        initTpViews();
        initTpSettings();

        initVtoSelectViews();

        checkNetworkStatus();

        refreshWidgets();

        initTpLayout();

        // Shortcuts are requested after the views exist, because the response handler looks up the
        // floating menu buttons by id.
        loadShortCuts();

        // TP 페이지를 로딩 중이면 하단 바와 EC GNB 숨김
        String loadingURL = getCurrentLoadingUrl();
        AppUriManager tp = ECConstants.uriManager;
        // If the first load is a TP redirect or TP host page, both the EC bottom menu and the EC
        // GNB are hidden before onStartAction loads it.
        if(loadingURL.contains(tp.PATH_TP_REDIRECT) || loadingURL.contains(tp.tpHost())) {

            // 홈화면 하단 바 숨김
            hideBottomMenu();
            isECWebGnbVisible(false);
        }

        // Android 13 이상은 권한이 있을 때만 푸시 등록
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ECUtil.isGrantPermission(context, DialogHelper.xorString(""))) {
                PushRegistrar.registerIfNeeded(context);
            }
        } else {
            PushRegistrar.registerIfNeeded(context);
        }

        // 초기 E-Commerce 활성화
        isECommerce = true;

        // Intent 인자에 따라 E-Commerce 여부 결정
        if(getIntent() != null) {
            // A boolean intent extra selects TP mode; without the extra the default false keeps
            // the screen in EC mode.
            isECommerce = !getIntent().getBooleanExtra(MenuItem.decodeText(""), false);
        }

        // Loads firstRedirectUrl or the main page; isECommerce is already set at this point, so
        // the page callbacks see the right mode.
        onStartAction();

        // Event Bus 등록
        BusProvider.getInstance().register(this);

        // EC 웹뷰 UA 값 저장
        if(ecWebView() != null) {
            // Captures the user agent after initEcViews appended defaultUserAgentString, so vtoSku
            // includes that suffix.
            vtoSku = ecWebView().getSettings().getUserAgentString();
        }
    }

    /**
     * Webview 첫 번째 위치로 스크롤한다.
     */
    private void scrollEcWebToTop() {
        // Scrolls to y = 1 rather than 0; the scroll callback's currentY <= 1 test treats both as
        // the top.
        ecWebView().scrollTo(0, 1);
    }


    /**
     * Target of the tipping popup's time limit; closes without saving an expiry date.
     */
    private void hidePopups() {
        hideMainPopup(false);
    }

    public static Context contextOf(FragmentMain main) {
        return main.context;
    }

    /**
     * Sends the VTO web log with the combined query value and the user agent; it runs before each
     * VTO permission request, while the query values are still set.
     */
    private void sendVtoWebLog() {
        RetrofitUtil.fnSendVtoWebLog(getContext(), VtoHelper.getBaseUrl(), MenuItem.decodeText(""), combinedQueryParam, vtoSku);
    }

    private void deactivate() {
        setUserVisibleHint(false);
    }

    public static Context getContextOf(FragmentMain main) {
        return main.context;
    }

    public static Context contextFor(FragmentMain main) {
        return main.context;
    }

    public static Context getMainContext(FragmentMain main) {
        return main.context;
    }

    /**
     * Asks for storage permission with VTO-specific texts; on grant it runs VTO action 2 (image
     * upload), on denial nothing happens, and without a context it returns at once.
     */
    private void askStoragePermission() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        TedPermission.Builder permissionBuilder = TedPermission.with(context)
                .setPermissions(ECUtil.getStoragePermission())
                .setDeniedMessage(getString(R.string.vto_permission_denied_storage))
                .setDeniedCloseButtonText(R.string.vto_close)
                .setGotoSettingButtonText(R.string.vto_setting);

        permissionBuilder.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Index 2 makes handleVtoAction ask the host activity for an image instead of
                // starting the live camera.
                FragmentMain.callHandleIndex(FragmentMain.this, 2);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            }
        }).check();
    }

    public static Context mainContextOf(FragmentMain main) {
        return main.context;
    }

    /**
     * TP Create Main View
     */
    private void initTpViews() {

        // TP GNB Layout
        initTpGnbView( (RelativeLayout) findViewById(R.id.viewTpGnbLayout), (ImageView) findViewById(R.id.btnGnbServiceMenuTipping));
        // Title, search and slide-menu buttons use method references, so their clicks go to
        // onTippingReloadClick, onSearchClick and onMenuClick, not through onClick.
        setClickListener(findViewById(R.id.btnTpTopTitle), view -> this.onTippingReloadClick(view));
        setClickListener(findViewById(R.id.btnTpSearchItem), view -> this.onSearchClick(view));
        setClickListener(findViewById(R.id.btnTpSlideMenu), view -> this.onMenuClick(view));

        // TP FNB Layout
        viewTpFnbLayout = (LinearLayout) findViewById(R.id.viewTpFnbLayout);
        initTpFnbView(viewTpFnbLayout);
        updateTpFnbImage(0, zenridor.beauty.R.drawable.fnb_tp_image_0);
        updateTpFnbLabel(0, getString(R.string.tp_home));
        updateTpFnbImage(1, zenridor.beauty.R.drawable.fnb_tp_image_1);
        updateTpFnbLabel(1, getString(R.string.tp_feed));
        updateTpFnbImage(2, zenridor.beauty.R.drawable.fnb_tp_image_2);
        updateTpFnbLabel(2, getString(R.string.tp_posting));
        updateTpFnbImage(3, zenridor.beauty.R.drawable.fnb_tp_image_3);
        updateTpFnbLabel(3, getString(R.string.tp_mynews));
        updateTpFnbImage(4, zenridor.beauty.R.drawable.fnb_tp_image_4);
        updateTpFnbLabel(4, getString(R.string.tp_myshop));

        // Tipping Popup WebView
        popupWebView = (TPPopupWebView) findViewById(R.id.webViewTpPopupMain);
        // The popup web view receives this fragment as its control, so its page callbacks reach
        // the same overrides as the EC view's.
        popupWebView.setWebView(this, getAppIconResource(), getAppTitleResource());

        // 팝업 웹뷰 UA 뒤에 기본 UA 문자열 추가
        String defaultUageent = popupWebView.getSettings().getUserAgentString();
        // Gives the popup the same user-agent suffix as the EC web view.
        popupWebView.getSettings().setUserAgentString(defaultUageent + defaultUserAgentString);

        // 사진 업로드 기능 구현
        initFileUploadView((RelativeLayout) findViewById(R.id.viewUploadProgress), findViewById(R.id.btnUploadCancel));
        initFileUploadSize((TextView) findViewById(R.id.txtUploadSize));
    }

    /**
     * 딤 레이어, 이벤트 목록 닫기, 넷퍼넬 안내: 클릭은 onClick 에서 처리
     */
    private void initTpSettings() {
        // The dimming layers and the event-list close button are registered with this fragment;
        // onClick handles each id.
        initGnbDimmingView(findViewById(R.id.viewGnbDimming));
        initFloatingMenuDimming(findViewById(R.id.viewFloatingMenuDimming));
        setClickListener(findViewById(R.id.viewGnbDimming), this);
        setClickListener(findViewById(R.id.viewFloatingMenuDimming), this);
        setClickListener(findViewById(R.id.viewEventListClose), this);
        setClickListener(findViewById(R.id.txtNetfunnelTransPoint), this);
    }

    /**
     * 메인 팝업 / 티핑 팝업의 닫기 버튼과 남은 시간 라벨, VTO 선택 레이어
     */
    private void initTpLayout() {
        overlayView = fileUploadView;
        mainPopupCloseRangeText = (TextView) findViewById(R.id.txtMainPopupCloseRange);
        mainPopupCloseRangeNonDimText = (TextView) findViewById(R.id.tpMainPopupCloseRangeTxtNd);
        closeRangeSecText = (TextView) findViewById(R.id.tpPopupCloseRangeTxt);
        // Ids in the first row map to hideMainPopup(true) in onClick; the second row maps to
        // hideMainPopup(false).
        int[] closeButtons = {R.id.tpMainPopupCloseRangeNd, R.id.tpPopupCloseRange, R.id.viewMainPopupCloseRange,
                R.id.tpPopupClose, R.id.viewMainPopupClose, R.id.viewMainPopupLayout, R.id.viewMainPopupCloseButton};
        for (int id : closeButtons) {
            setClickListener(findViewById(id), this);
        }
    }

    public void registerPushDeviceDefault() {
        // Registers the push device with no result listener.
        registerPushDevice((RetrofitCallbackListener) null);
    }

    // TP Popup WebView에서 처리
    @Override
    public void backPopupWebview() {

        // E-Commerce Webview Restore
        setVisibility(ecWebView(), View.VISIBLE);

        // TP Popup WebView History Clear
        TPPopupWebView popupWebView = this.popupWebView;
        // historyClearPending is set before the reset load, so the popup web view can clear its
        // history once that page has loaded.
        popupWebView.historyClearPending = true;
        // JELLY_BEAN_MR2 is API 18; clearView is only used below it, while newer versions load a
        // fixed page.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWebView.clearView();
        } else {
            popupWebView.loadUrl(MenuItem.decodeText(""));
        }

        // Tipping Popup 숨김
        setVisibility(this.popupWebView, View.GONE);


        String loadingURL = getCurrentLoadingUrl();
        if(!loadingURL.toLowerCase().contains(DialogHelper.xorString("")) && !loadingURL.contains(MenuItem.decodeText("")) && !loadingURL.contains(DialogHelper.xorString(""))) {

            // Tipping Switch View
            setVisibility(viewTpFnbLayout, View.VISIBLE);
        }
        showTPLayout(false);
    }


    @Override
    public void blackCustomer(String message) {
        // 블랙 고객여부 처리
        String[] pairs = UrlQueryParser.splitParamsLimit(message, 1);
        if(pairs == null || pairs.length != 1) {
            return;
        }

        String result = "" ;
        // The loop runs once; a pair without a separator makes the whole call return without
        // effect.
        for (int i = 0; i < 1 ; i++) {
            final String[] nameValue = pairs[i].split(MenuItem.decodeText(""), 2);
            if(nameValue.length != 2) {
                return;
            }

            String name  = nameValue[0];
            String value = nameValue[1];
            if(DialogHelper.xorString("").compareToIgnoreCase(name) == 0) {
                result = value;
            }
        }

        if(TextUtils.isEmpty(result)) {
            return;
        }

        if(MenuItem.decodeText("").equalsIgnoreCase(result)) {
            Intent intent = new Intent(context, FragmentQuickTPMenuPosting.class);
            intent.putExtra(DialogHelper.xorString(""), true);
            // The user id and API key are only added when the TP user id is known.
            if(!TextUtils.isEmpty(tpUid)) {
                intent.putExtra(MenuItem.decodeText(""), tpUid);
                intent.putExtra(DialogHelper.xorString(""), tApiKey);
            }

            // API 키 값은 로그에 남기지 않음
            DebugLog.d(MenuItem.decodeText("") + tpUid + DialogHelper.xorString("") + (TextUtils.isEmpty(tApiKey) ? "" : "****"));
            // The result arrives in onActivityResult under 20005, which calls a script on the EC
            // web view only if an EC page is loading.
            startFragmentForResult(intent, 20005);
        } else if(MenuItem.decodeText("").equalsIgnoreCase(result)) {
            // 차단된 계정 처리
            String msg = getString(R.string.tp_msg_black_customer);
            AppUtil.showToast(getActivity(), msg);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void callLongPressMenu(String value, int menuType) {
        Logger.i(DialogHelper.xorString(""), MenuItem.decodeText("") + value + DialogHelper.xorString("") + menuType);
        
        // get root view to show actions on
        final View parent = findViewById(android.R.id.content);
        // drop the reference to any previous Actions popup
        if (bubbleActions != null) {
            bubbleActions = null;
        }

        bubbleActions = BubbleActions.on(parent);
        if(menuType == 0) {
            bubbleActions.fromMenu(R.menu.menu_actions_normal, item -> this.handleProductAction(value, item))
                    .show();
        } else if(menuType == 1) {
            bubbleActions.fromMenu(R.menu.menu_actions_restock_alert, item -> this.loadActionLink(value, item))
                    .show();
        } else if(menuType == 2) {
            bubbleActions.fromMenu(R.menu.menu_actions_special_order, item -> this.handleOrderAction(value, item))
                    .show();
        }
    }

    @Override
    public void changeECAndTP(String url) {

        if (url == null) {
            return;
        }

        // This test lower-cases the URL; the tpHost-plus-path tests below compare the URL as
        // given.
        if (url.toLowerCase().contains(MenuItem.decodeText("")) && !url.contains(DialogHelper.xorString(""))) {

            setVisibilityTpGnbView(View.GONE);    // Tipping Gnb Layout
            setVisibility(viewTpFnbLayout, View.GONE);  // Tipping Fnb Layout
            hideBottomMenu();
            isECWebGnbVisible(false);
        } else if (url.contains(ECConstants.uriManager.tpHost() + MenuItem.decodeText("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + DialogHelper.xorString("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + MenuItem.decodeText("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + DialogHelper.xorString("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + MenuItem.decodeText("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + DialogHelper.xorString("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + MenuItem.decodeText("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + DialogHelper.xorString("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + MenuItem.decodeText("")) ||
                   url.contains(ECConstants.uriManager.tpHost() + DialogHelper.xorString(""))   ) {

            // Tipping Main 활성화 처리
            showTpTopMenu(url);
        } else if(url.toLowerCase().contains(ECConstants.uriManager.tpHost()) || url.contains(ECConstants.uriManager.PATH_TP_REDIRECT)) {

            // TP 화면에서는 플로팅 메뉴 숨김
            showTPLayout(false);
        } else if(url.toLowerCase().contains(ECConstants.uriManager.ecHost())) {

            // EC 화면으로 이동 시 플로팅 메뉴 표시
            showTPLayout(true);
        }
    }

    // 백버튼 컨트롤을 위한 메인화면 체크
    @Override
    public boolean checkBackwardUrl() {

        if(super.checkBackwardUrl()) {
            DebugLog.d(DialogHelper.xorString(""));
            return true;
        }

        return false;
    }

    // TP 팝업 웹뷰를 닫고 전달받은 링크가 있으면 로딩
    @Override
    public void closePopupWebview(String message) {
        DebugLog.d(DialogHelper.xorString("") + message);

        String[] pairs = UrlQueryParser.splitParamsLimit(message, 1);
        if(pairs == null || pairs.length != 1) {
            return;
        }

        String result = "" ;
        for (int i = 0; i < 1 ; i++) {
            final String[] nameValue = pairs[i].split(MenuItem.decodeText(""), 2);
            if(nameValue.length != 2) {
                return;
            }

            String name  = nameValue[0];
            String value = nameValue[1];
            if(DialogHelper.xorString("").compareToIgnoreCase(name) == 0) {
                result = value;
            }
        }

        if(result == null) {
            return;
        }

        if(result.length() > 0) {
            // The link loads before the EC view is made visible, so the page is already loading
            // when the user sees it again.
            loadLinkUrl(result);
        }

        // E-Commerce Webview Restore
        setVisibility(ecWebView(), View.VISIBLE);

        // TP Popup WebView History Clear
        TPPopupWebView popupWebView = this.popupWebView;
        popupWebView.historyClearPending = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWebView.clearView();
        } else {
            popupWebView.loadUrl(MenuItem.decodeText(""));
        }

        setVisibility(this.popupWebView, View.GONE);

        if(!message.toLowerCase().contains(DialogHelper.xorString("")) && !message.contains(MenuItem.decodeText("")) && !message.contains(DialogHelper.xorString(""))) {
            setVisibility(viewTpFnbLayout, View.VISIBLE);
        }
        // Passes the raw message, not the extracted link, to changeECAndTP, so the bar state
        // follows the markers found in the message text.
        changeECAndTP(message);
    }

    @Override
    public void closeTpTopMenu() {
        setVisibilityTpGnbView(View.GONE);
    }

    // 장바구니 개수 전달 ( TP-WEBVIEW CallBack 처리 )
    @Override
    public void countCartToTp(String message) {
        String[] pairs = UrlQueryParser.splitParamsLimit(message, 1);
        if(pairs == null || pairs.length != 1) {
            return;
        }

        String result = "" ;
        for (int i = 0; i < 1 ; i++) {
            final String[] nameValue = pairs[i].split(DialogHelper.xorString(""), 2);
            if(nameValue.length != 2) {
                return;
            }

            String name  = nameValue[0];
            String value = nameValue[1];
            if(MenuItem.decodeText("").compareToIgnoreCase(name) == 0) {
                result = value;
            }
        }

        if(TextUtils.isEmpty(result)) {
            return;
        }

        // 로그인 상태를 업데이트한다.
        setUserLoginStatus(true);
    }

    @Override
    public void ecCommonCallback(String dataKey, String dataValue) {
        Logger.d(DialogHelper.xorString(""), MenuItem.decodeText("") + dataKey + DialogHelper.xorString("") + dataValue);

        if (MenuItem.decodeText("").equals(dataKey)) {
            PrefsHelper.putString(context, DialogHelper.xorString(""), MenuItem.decodeText(""));
        }
    }

    @Override
    public String ecCommonGetString(String dataKey) {
        if(DialogHelper.xorString("").equals(dataKey)) {
            return PrefsHelper.getString(context, MenuItem.decodeText(""), DialogHelper.xorString(""));
        }

        return null;
    }
	@Override
	public boolean executeScheme(String scheme, String message) {
		if (scheme == null) {
			Logger.d(DialogHelper.xorString(""), XorStringDecoder.decode(""));
			return false;
		}

		if (scheme.equals(DialogHelper.xorString(""))) {
			// Stores the three VTO query values and shows the VTO selection layer.
			parseQueryParams(message);
			return true;
		} else if (scheme.equals(XorStringDecoder.decode(""))) {
			// The message is JSON with four string fields; optString yields empty strings for
			// absent keys, and a parse error is logged but the scheme still counts as handled.
			try {
				JSONObject jsonObject = new JSONObject(message);
				shareLinkToWeChat(jsonObject.optString(DialogHelper.xorString("")),
						jsonObject.optString(XorStringDecoder.decode("")),
						jsonObject.optString(DialogHelper.xorString("")),
						jsonObject.optString(XorStringDecoder.decode("")));
			} catch (Exception e) {
				e.printStackTrace();
				Logger.i(DialogHelper.xorString(""), XorStringDecoder.decode(""));
			}
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			// Builds a script around the stored market-version preference and runs it in the page.
			String shareBaseUrl = SPUtil.getSharedPreference(context, ECConstants.MARKET_VERSION, "");
			loadScript(XorStringDecoder.decode("") + shareBaseUrl + DialogHelper.xorString(""));
			return true;
		} else if (scheme.equals(XorStringDecoder.decode(""))) {
			OApplication mOApplication = OApplication.getInstance();
			// Without an application instance nothing is shown, but the scheme still counts as
			// handled.
			if (mOApplication == null) {
				return true;
			}
			// When the application has not shown a popup yet, setPopup(false) runs after 500 ms
			// and repeats the checks itself.
			if(!mOApplication.IsShowPopup()){
				new Handler().postDelayed(this::showPopupIfIdle, 500);
			}
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			// 메인 팝업창을 보여준다.
			setPopup(true);
			return true;
		} else if (scheme.equals(XorStringDecoder.decode(""))) {
			String content = message;
			shareText(content);
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			// Reads the full URL from a query parameter; a missing parameter ends the call, and
			// otherwise the popup web view screen opens with request code 20011.
			Uri uri = Uri.parse(message);
			String fullUrl = uri.getQueryParameter(XorStringDecoder.decode(""));
			if (fullUrl == null) {
				return true;
			}
			Intent intent = new Intent(context, FragmentPopupWebview.class);
			intent.putExtra(DialogHelper.xorString(""), fullUrl);
			startFragmentForResult(intent, 20011);
			return true;
		} else if (scheme.equals(XorStringDecoder.decode(""))) {
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))){
			DeviceUtil.vibratorFeedback(getActivity());
			return true;
		} else if (scheme.equals(XorStringDecoder.decode(""))) {
			// A fixed prefix is put in front of the message so Uri.parse sees a hierarchical URI
			// whose query can be read; without the parameter a short toast is shown instead of
			// opening a tab.
			Uri uri = Uri.parse(DialogHelper.xorString("")+message);
			String fullUrl = uri.getQueryParameter(XorStringDecoder.decode(""));
			if (fullUrl == null) {
				Toast.makeText(getContext(), DialogHelper.xorString(""), Toast.LENGTH_SHORT).show();
				return true;
			}
			openNewWebTab(fullUrl);
			return true;
		} else if (scheme.equals(XorStringDecoder.decode(""))) {
			closeLastWebTab();
			return true;
		} else if (scheme.equals(DialogHelper.xorString(""))) {
			onBackPressed();
			return true;
		} else if (scheme.equals(XorStringDecoder.decode(""))) {
			// Forces the app to exit through the host activity; a host that is not Main throws a
			// ClassCastException, which is caught and printed.
			try {
				((Main) getActivity()).appForceExitProcess();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else {
			Logger.d(DialogHelper.xorString(""),XorStringDecoder.decode("")+scheme+DialogHelper.xorString("")+message);
			return super.executeScheme(scheme, message);
		}
	}

    @Override
    public void goSearch() {
        changeUrl(getBaseUrl() + XorStringDecoder.decode(""));
    }

	@Override
	public void moveServiceWithLinkUrl(String baseUrl, String url) {
		ServiceNavigator.checkGoOtherServiceUrl(getBaseActivity(), baseUrl, url);
	}

	@Override
	public void hideAllSettingLayout() {
		super.hideAllSettingLayout();
	}

	@Override
	public void isECWebGnbVisible(boolean isVisibleECWebGnb) {
		super.isECWebGnbVisible(isVisibleECWebGnb);
		if (isVisibleECWebGnb) {
			setVisibilityTpGnbView(View.GONE);
			setVisibility(viewTpFnbLayout, View.GONE);
		}
	}

	@Override
	public void hideFloatingButton() {
		super.hideFloatingButton();
	}

	@Override
	public void fnTipping(String params) {
		clearLayerPopup();
		closeOtherActivities();
		String[] all = UrlQueryParser.splitParamsLimit(params, 2);
		if(all == null || all.length != 2){
			return;
		}
		String url = "";
		String dt = "";
		for (int i = 0; i < 2; i++) {
			String[] ite = all[i].split(DialogHelper.xorString(""), 2);
			if(ite.length != 2){
				return;
			}
			String key = ite[0];
			String val = ite[1];
			switch (i) {
				case 0:
					if (XorStringDecoder.decode("").compareToIgnoreCase(key) == 0) {
						url = val;
					}
					break;
				case 1:
					if (DialogHelper.xorString("").compareToIgnoreCase(key) == 0) {
						dt = val;
					}
					break;
			}
		}

		if(TextUtils.isEmpty(url)){
			return;
		}

		if(!TextUtils.isEmpty(url)){
			// A display type equal to the marker loads the URL in the popup web view over a hidden
			// EC view; any other type loads it in the EC view and hides the popup.
			if(XorStringDecoder.decode("").equalsIgnoreCase(dt)){
				setVisibility(ecWebView(), View.GONE);
				// stopLoading cancels whatever the popup was loading, so the old page cannot
				// finish on top of the new one.
				popupWebView.stopLoading();
				popupWebView.loadUrl(url);
				setVisibility(popupWebView, View.VISIBLE);
				setVisibility(ecWebView(), View.GONE);
			}else{
				setVisibility(popupWebView,View.GONE);
				changeUrl(url);
				setVisibility(ecWebView(), View.VISIBLE);
				setVisibility(popupWebView, View.GONE);
			}
		}
	}

	@Override
	public boolean isUnionPayInstalled(Context context) {
		return UPPayAssistEx.checkWalletInstalled(context);
	}

	@Override
	public String getLocaleString(String key) {
		if (DialogHelper.xorString("").equals(key)) {
			return "";
		} else if (XorStringDecoder.decode("").equals(key)) {
			return DialogHelper.xorString("");
		} else if (XorStringDecoder.decode("").equals(key)) {
			return DialogHelper.xorString("");
		} else if (XorStringDecoder.decode("").equals(key)) {
			return DialogHelper.xorString("");
		}else {
			return "";
		}
	}

	@Override
	public String getBaseUrl() {
		return ECConstants.uriManager.ecBasePathUrl();
	}

	@Override
	public String getAppTitleLabel() {
		return getString(getAppTitleResource());
	}

	@Override
	public void getIsUploadToWifi() {
		String isUpload = SPUtil.getSharedPreference(context, DialogHelper.xorString(""), XorStringDecoder.decode(""));
		AppUtil.callJavaScript(ecWebView(), DialogHelper.xorString(""), isUpload);
	}

	@Override
	public NavigatorValue getNavigatorValue() {
		return NavigatorValue.EC_WEB;
	}

	@Override
	public void getPushSettingView() {
		hideCategory();
		showPushSettingView(true);
	}

	@Override
	public void gobackOtherService(String otherService, String windowOpenYn, String url) {
		DebugLog.d(DialogHelper.xorString("") + otherService + XorStringDecoder.decode("") + windowOpenYn + DialogHelper.xorString("") + url);
		if (XorStringDecoder.decode("").equals(otherService)) {
			moveFragment(windowOpenYn);
		} else if (DialogHelper.xorString("").equals(otherService)) {
			moveFragment(windowOpenYn);
			Intent intent = new Intent(XorStringDecoder.decode(""));
			sendBroadcast(intent);
		}

		goBackUrl();
	}

	/**
	 * 브랜드 상품상세 화면으로 이동한다.
	 */
	@Override
	public void goDetailGoodToEC(String brandNo){
		String[] all = UrlQueryParser.splitParamsLimit(brandNo, 1);
		if(all == null || all.length != 1){
			return;
		}
		String brandNoValue = "";
		for (int i = 0; i < 1; i++) {
			String[] ite = all[i].split(XorStringDecoder.decode(""), 2);
			if(ite.length != 2){
				return;
			}
			String key = ite[0];
			String val = ite[1];
			switch (i) {
				case 0:
					if (DialogHelper.xorString("").compareToIgnoreCase(key) == 0) {
						brandNoValue = val;
					}
					break;
			}
		}
		if(TextUtils.isEmpty(brandNoValue)){
			return;
		}
		String urlMainDirect = ServerConfig.brandUrl + brandNoValue;
		if(TextUtils.isEmpty(urlMainDirect)){
			return;
		}
		loadLinkUrl(urlMainDirect);
	}

	@Override
	public void goToWholesaleView() {
		if (context != null) {
			Intent intent = new Intent(context, WholesaleActivity.class);
			startActivity(intent);
			finishFragment();
		}
	}

	@Override
	public void goOtherService(String locale, String otherService, String url) {
		DebugLog.d(DialogHelper.xorString("") + url);
		if (XorStringDecoder.decode("").equals(otherService)) {
			Intent intent = new Intent(context, FragmentBfcWebView.class);
			intent.putExtra(DialogHelper.xorString(""), ECUtil.getOtherServiceUrl(locale, otherService, url));
			intent.putExtra(XorStringDecoder.decode(""), DialogHelper.xorString(""));
			startFragment(intent);
		} else {
			ServiceNavigator.goOtherService(context == null ? getContext() : context, locale, otherService, url);
		}
	}

	@Override
	public void loginN() {
		Logger.e(XorStringDecoder.decode(""), DialogHelper.xorString(""));
		if (loginCallbackPending) {
			AppUtil.callJavaScript(ecWebView(), XorStringDecoder.decode(""), new Object[0]);
		}
		loginCallbackPending =false;
		setBottomTabbarLogout();
	}

	@Override
	public void loginResultOnPageFinished(String userId, String memberNo) {
		saveLoginInfo(userId, memberNo);
	}

	@Override
	public void loginY(String json) {
		Logger.e(DialogHelper.xorString(""), XorStringDecoder.decode("") + json);
		DebugLog.d(DialogHelper.xorString("") + json);
		String[] all = UrlQueryParser.splitParamsLimit(json, 4);
		int i = 0;
		// The four-pair form is tried first; if it does not yield four entries, the three-pair
		// form without the API key is tried.
		if(all == null || all.length != 4){
			all = UrlQueryParser.splitParamsLimit(json, 3);
			if(all == null || all.length != 3){
				return;
			}
		}
		String memberNo = XorStringDecoder.decode("");
		String targetUrl = "";
		for(i = 0; i< all.length; i++) {
			String[] ite = all[i].split(DialogHelper.xorString(""), 2);
			if(ite.length != 2){
				return;
			}
			String key = ite[0];
			String val = ite[1];
			switch (i) {
				case 0:
					if (XorStringDecoder.decode("").compareToIgnoreCase(key) == 0) {
						tpUid = val;
					}
					break;
				case 1:
					if (DialogHelper.xorString("").compareToIgnoreCase(key) == 0) {
						memberNo = val;
					}
					break;
				case 2:
					if (XorStringDecoder.decode("").compareToIgnoreCase(key) == 0) {
						targetUrl = val;
					}
					break;
				case 3:
					// The API-key name is compared case-sensitively with equals, unlike the other
					// three names.
					if (DialogHelper.xorString("").equals(key)) {
						tApiKey = val;
					}
					break;
			}
		}

		// 로그인이 성공하면 하단 메뉴 추가
		setBottomTabbarLogin();

		SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), tpUid);

		// One member-number value finishes a login started from FNB tab 2; another loads the
		// target URL; any other value does neither.
		if(DialogHelper.xorString("").equalsIgnoreCase(memberNo)){
			if (loginCallbackPending) {
				AppUtil.callJavaScript(ecWebView(), XorStringDecoder.decode(""), new Object[0]);
			}
			loginCallbackPending =false;
		}else if(DialogHelper.xorString("").equalsIgnoreCase(memberNo)) {
			loadLinkUrl(targetUrl);
		}
	}

	@Override
	public WeakRefHandler makeWeakRefHandler() {
		return new WeakRefHandler(this);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				setPopup(false);
				break;
			case 2000:
				moveGnbMenuPosition(msg.getData());
				break;
		}
	}

	@Override
	public void hideMainPopup(boolean isHiding) {
		if (isClosingPopup) {
			return;
		}
		isClosingPopup = true;

		Logger.i(DialogHelper.xorString(""), XorStringDecoder.decode(""));
		popupTimeLimitHandler.removeCallbacksAndMessages(null);

		// If the tipping web view or the layout is not visible, the main popup path runs; only
		// when both are visible is the tipping popup treated as the one closing.
		if (!isViewVisible(tippingPopupWebview) || !isViewVisible(viewMainPopupLayout)) {
			if(isViewVisible(mainPopupWebView) && isViewVisible(viewMainPopupLayout)) {
				if(isHiding) {
					try {
						if (mainPopupResource != null) {
							Calendar day = Calendar.getInstance();
							SimpleDateFormat sdf = new SimpleDateFormat(XorStringDecoder.decode(""), Locale.getDefault());
							// The stored date is today plus cookieValidDays minus one, so "1"
							// means only today and "3" means today plus two days; a non-numeric
							// value throws and is only logged.
							day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(mainPopupResource.getCookieValidDays()) - 1);
							String expireDate = sdf.format(day.getTime());
							SPUtil.setSharedPreference(context, DialogHelper.xorString(""), expireDate);
							Logger.d(XorStringDecoder.decode(""), DialogHelper.xorString("") + expireDate);
						}
					} catch (Exception e) {
						Logger.e(XorStringDecoder.decode(""), e.getMessage());
					}
				}
			}
		} else {
			// Marks the tipping popup as closed; setPopup's final check then hides the layout for
			// TP mode.
			isTpPopupClosed = true;
			if(isHiding){
				try {
					if (tippingPopupResource != null) {
						Calendar day = Calendar.getInstance();
						SimpleDateFormat sdf = new SimpleDateFormat(DialogHelper.xorString("") , Locale.getDefault());
						day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(tippingPopupResource.getCookieValidDays()) - 1);
						String expireDate = sdf.format(day.getTime());
						SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), expireDate);
						Logger.d(DialogHelper.xorString(""), XorStringDecoder.decode("") + expireDate);
					}
				} catch (Exception e) {
					Logger.e(DialogHelper.xorString(""), e.getMessage());
				}
			}
		}

		// 화면에서 사라지는 애니메이션 보여주기
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1f);
		anim.setFillAfter(true);
		// 애니메이션 설정 - 듀레이션
		anim.setDuration(300);
		viewMainPopupContent.startAnimation(anim);
		// The 300 ms delay equals the animation duration, so the layout disappears right as the
		// slide ends and the closing guard is released.
		uiHandler.postDelayed(this::hideMainPopup2,300);
	}

	public void hideEcWebAndPopup() {
		// Stops the current load and hides the TP bars and the EC view (INVISIBLE, so it keeps its
		// layout space) when a URL is loading; the main popup layout is hidden in any case.
		// loadRedirectedUrl calls it before redirecting.
		if (!TextUtils.isEmpty(getCurrentLoadingUrl())) {
			stopWebLoading();
			setVisibilityTpGnbView(View.GONE);
			setVisibility(viewTpFnbLayout, View.GONE);
			setVisibility(ecWebView(), View.INVISIBLE);
			DebugLog.d(XorStringDecoder.decode(""));
		}
		Logger.i(DialogHelper.xorString(""), XorStringDecoder.decode(""));
		setVisibility(viewMainPopupLayout, View.GONE);
	}

	@Override
	public void hideTPBottomMenu() {
		setVisibilityTpGnbView(View.GONE);
		setVisibility(viewTpFnbLayout, View.GONE);
	}


	@Override
	public void hideTPMenu() {
		setVisibilityTpGnbView(View.GONE);
		setVisibility(viewTpFnbLayout, View.GONE);
	}

	@Override
	public void hideBottomMenu() {
		super.hideBottomMenu();
		setVisibility(viewTpFnbLayout, View.GONE);
	}

	@Override
	public void goBack(){
		if (isViewVisible(ecWebView())) {
			boolean isNewOpenTabExecuted = onBackPressed();
			if(!isNewOpenTabExecuted) {
				goBackUrl();
			}
		} else if (isViewVisible(popupWebView)) {
			WebBackForwardList list = popupWebView.copyBackForwardList();
			String backWebUrl = "";
			int curIndex = list.getCurrentIndex();
			// At history index 0 there is no previous entry, so backWebUrl stays an empty string
			// for the comparison below.
			if(curIndex>0) {
				backWebUrl = list.getItemAtIndex(curIndex-1).getUrl();
			}
			if(backWebUrl.equalsIgnoreCase(XorStringDecoder.decode(""))){
				backPopupWebview();
			}else {
				popupWebView.goBack();
			}
		}else {
			backPopupWebview();
		}
	}

    /**
     * Asks for storage permission and opens the photo gallery with request code 20001 on grant;
     * the callbacks also record the result in isPopupShowing for the next showPhotoLibrary call.
     */
    public void requestPhotoGallery() {
        TedPermission.with(context).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
            	setPopupShowing(FragmentMain.this,true);
                Intent photoGalleryIntent = new Intent(getMainContext(FragmentMain.this), ActivityTPPhotoGallery.class);
                FragmentMain.this.startActivityForResult(photoGalleryIntent, 20001);
            }
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
            	setPopupShowing(FragmentMain.this,false);
            }
        }).setPermissions(ECUtil.getStoragePermission())
                .check();
    }

    @Override
    public void loadingCustomDialogDismiss(int pageNumber) {
        if(1==pageNumber)
        {
            return;
        }
        if(null!=loadingDialog&&loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void loadingCustomDialogShow(int pageNumber) {
        if(1==pageNumber)
        {
            return;
        }
        // The dialog is created in initScreen, so calls made before that are ignored.
        if(null!=loadingDialog)
        {
            loadingDialog.show();
        }
    }

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		DebugLog.d(DialogHelper.xorString("") + requestCode + MenuItem.decodeText("") + resultCode
				+ DialogHelper.xorString("") + data);

		// 9975 is the VTO activity started by startVtoActivity; its result is ignored.
		if (requestCode == 9975) {
			return;
		} 
		else {
			if (requestCode == 10) {//银联支付回调url
				// Request code 10 carries the UnionPay payment result.
				requestUnionPayResult(data);
				return;
			} 

			String url = getBaseUrl();

			// 50000 is the app push setting screen; a boolean extra chooses which of two fixed
			// pages to open under the base URL, and a result without extras changes nothing.
			if (requestCode == 50000) {
				if (data == null)
					return;

				Bundle extras = data.getExtras();

				if (extras != null) {
					boolean b = data.getBooleanExtra(MenuItem.decodeText(""), false);
					if (b) {
						changeUrl(url + DialogHelper.xorString(""));
					} else {
						changeUrl(url + MenuItem.decodeText(""));
					}
				}
			} 
			else if (requestCode == 20001) {
				if (resultCode == Activity.RESULT_OK) {
					ArrayList<String> arrayList = (ArrayList<String>) data
							.getSerializableExtra(DialogHelper.xorString(""));

					if (arrayList != null) {
						// Only a single selected photo is uploaded; a list with more than one path
						// is ignored.
						if (arrayList.size() > 1) {

						} else if (arrayList.size() > 0) {
							String path = arrayList.get(0);
							if (TextUtils.isEmpty(path))
								return;

							// Files of 1 GiB or more get a toast instead of an upload.
							if (isFileTooLarge(path)) {
								// 提示语
								String message = getString(R.string.tp_msg_over_upload_photo);
								AppUtil.showToast(getActivity(), message);
							} else {
								// mPathOrigin must be set before uploadFile, because the upload
								// task reads the file path from this field, not from the argument.
								mPathOrigin = path;
								uploadFile(path, true);
							}
						}
					}
				}
			} else if (requestCode == 20002) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;
					String path = extras.getString(MenuItem.decodeText(""));
					if (TextUtils.isEmpty(path))
						return;
					mPathOrigin = path;
					// Video results upload with tipping set to false, which only changes how the
					// upload is logged.
					uploadFile(path, false);
				}
			} 
			else if (requestCode == 20003) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String cameraID = extras.getString(DialogHelper.xorString(""));

					if (TextUtils.isEmpty(cameraID))
						return;

					// 20003 is the goods search screen; the returned id goes to a page function in
					// the EC web view.
					AppUtil.callJavaScript(ecWebView(),
							MenuItem.decodeText(""), cameraID);
				}
			} else if (requestCode == 20004) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String cameraID = extras.getString(DialogHelper.xorString(""));

					if (TextUtils.isEmpty(cameraID))
						return;

					// 20004 sends the returned id to the popup web view instead of the EC view.
					AppUtil.callJavaScript(popupWebView,
							MenuItem.decodeText(""), cameraID);
				}

			} 
			else if (requestCode == 20005) {
				if (resultCode == Activity.RESULT_OK) {
					String path = getCurrentLoadingUrl();
					if (TextUtils.isEmpty(path))
						return;

					Bundle extras = data.getExtras();
					if (extras == null)
						return;
					
					String cameraID = extras.getString(DialogHelper.xorString(""));

					// 20005 is the posting screen; the page is called only while an EC-domain page
					// is loading, with one function when no id came back and another when it did.
					if (ECConstants.uriManager.isEcDomain(path)) {
						if (TextUtils.isEmpty(cameraID)) {
							AppUtil.callJavaScript(ecWebView(),
									MenuItem.decodeText(""));
						} else {
							AppUtil.callJavaScript(ecWebView(),
									DialogHelper.xorString(""), cameraID);
						}
					}
				}
			} 
			else if (requestCode == 20006) {
				if (resultCode == Activity.RESULT_OK) {

					String path = getCurrentLoadingUrl();
					if (TextUtils.isEmpty(path))
						return;

					Bundle extras = data.getExtras();
					if (extras == null)
						return;
					
					String cameraID = extras.getString(MenuItem.decodeText(""));
					String foceCheck = extras.getString(DialogHelper.xorString(""));

					// 20006 (posting to EC) has no domain check and passes the extra force-check
					// value along with the id.
					if (TextUtils.isEmpty(cameraID)) {
						AppUtil.callJavaScript(ecWebView(),
								MenuItem.decodeText(""));
					} else {
						AppUtil.callJavaScript(ecWebView(),
								DialogHelper.xorString(""), cameraID,
								foceCheck);
					}
				}
			} else if (requestCode == 20007) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String result2 = extras.getString(MenuItem.decodeText(""));
					if (!TextUtils.isEmpty(result2)) {
						// 20007 is the media player; a non-empty result string goes to a page
						// function in the EC view, and 20008 below does the same for the popup web
						// view.
						AppUtil.callJavaScript(ecWebView(),
								DialogHelper.xorString(""), result2);
					}
				}
			} else if (requestCode == 20008) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String result2 = extras.getString(MenuItem.decodeText(""));
					if (!TextUtils.isEmpty(result2)) {
						AppUtil.callJavaScript(popupWebView,
								DialogHelper.xorString(""), result2);
					}
				}
			} else if (requestCode == 20009) {
				if (resultCode == Activity.RESULT_OK) {
					Bundle extras = data.getExtras();
					if (extras == null)
						return;

					String result2 = extras.getString(MenuItem.decodeText(""));
					if (!TextUtils.isEmpty(result2)) {
						// 20009 loads the returned URL in the popup web view if it is on screen,
						// otherwise in the EC view.
						if (popupWebView.isShown())
							popupWebView.loadUrl(result2);
						else
							loadLinkUrl(result2);
					}
				}
			} else if (requestCode == Constants.REQUEST_AIRPORT_INFO) {
				// The airport info screen can ask for the three-hour shop page or the event main
				// page; any other result code does nothing, and none reaches the base class.
				if (resultCode == Constants.RESULT_AIRPORT_3HOUR_SHOP) {
					changeUrl(url + DialogHelper.xorString(""));
					return;
				}

				if (resultCode == Constants.RESULT_AIRPORT_EVENT) {
					NavigationManager.quickMenuComm(context, ECConstants.uriManager.URL_OSD_EVENT_MAIN);
				}

				return;
			} else if (isVisibleConsultingTalkLayout()) 
			{
				ECTalkWebChromeClient webChromeClient = getConsultingTalkWebViewClient();
				if (webChromeClient == null)
					return;

				if (requestCode == 111
						&& resultCode == Activity.RESULT_OK) {
					if (webChromeClient.filePathCallbackNormal == null)
						return;
					// A cancelled or empty result hands null to the callback; the callback is
					// cleared after each answer so the next file chooser can register a new one.
					Uri result2 = (data == null) ? null : data.getData();

					webChromeClient.filePathCallbackNormal
							.onReceiveValue(result2);
					webChromeClient.filePathCallbackNormal = null;
				}
				else if (requestCode == 112
						&& resultCode == Activity.RESULT_OK) {
					// LOLLIPOP is API 21; on older versions a missing Lollipop callback falls
					// through to the base class instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						if (webChromeClient.filePathCallbackLollipop == null)
							return;

						Uri[] dataUris = new Uri[1];
						dataUris[0] = getResultUri(data);

						webChromeClient.filePathCallbackLollipop
								.onReceiveValue(dataUris);
						webChromeClient.filePathCallbackLollipop = null;
					} 
					else {
						if (webChromeClient.filePathCallbackLollipop == null) {
							super.onActivityResult(requestCode, resultCode,
									data);
							return;
						}

						Uri[] dataUris = new Uri[1];
						dataUris[0] = getResultUri(data);

						webChromeClient.filePathCallbackLollipop
								.onReceiveValue(dataUris);
						webChromeClient.filePathCallbackLollipop = null;
						DebugLog.d(MenuItem.decodeText(""));
					}
				}
				else {
					// Any other code or a non-OK result answers both pending callbacks with null,
					// so the web page's file input is released.
					if (webChromeClient.filePathCallbackLollipop != null) {
						webChromeClient.filePathCallbackLollipop
								.onReceiveValue(null);
						webChromeClient.filePathCallbackLollipop = null;
					}

					if (webChromeClient.filePathCallbackNormal != null) {
						webChromeClient.filePathCallbackNormal
								.onReceiveValue(null);
						webChromeClient.filePathCallbackNormal = null;
					}
				}

				return;
			}
			else
			{
				// File-chooser results for the EC web view: 111 returns one Uri, and 112 uses the
				// platform's FileChooserParams.parseResult.
				if (requestCode == 111) {
					if (ecWebView().ecWebCromeClient.filePathCallbackNormal == null)
						return;
					Uri result2 = (data == null) ? null : data.getData();

					ecWebView().ecWebCromeClient.filePathCallbackNormal
							.onReceiveValue(result2);
					ecWebView().ecWebCromeClient.filePathCallbackNormal = null;
					return;
				} 
				else if (requestCode == 112) {
					if (ecWebView().ecWebCromeClient.filePathCallbackLollipop == null)
						return;

					// parseResult reads the result code and intent itself, so a cancel yields null
					// without a separate check.
					ecWebView().ecWebCromeClient.filePathCallbackLollipop
							.onReceiveValue(WebChromeClient.FileChooserParams
									.parseResult(resultCode, data));
					ecWebView().ecWebCromeClient.filePathCallbackLollipop = null;
					return;
				} 
				else if (requestCode == 114) {
					if (ecWebView().ecWebCromeClient.filePathCallbackCommon == null)
						return;

					Uri[] dataUris = null;

					if (resultCode == Activity.RESULT_CANCELED) {
						ecWebView().ecWebCromeClient.filePathCallbackCommon
								.onReceiveValue(null);
						ecWebView().ecWebCromeClient.filePathCallbackCommon = null;

						String cropPath = SPUtil.getSharedPreference(context,
								DialogHelper.xorString(""), "");
						if (!TextUtils.isEmpty(cropPath)) {
							File imageFile = new File(cropPath);
							if (imageFile.exists()) {
								imageFile.delete();
							}
						}

					} else if (data != null) {
						if (data.getClipData() != null) {
							ClipData cd = data.getClipData();
							dataUris = new Uri[cd.getItemCount()];
							// ClipData holds multi-selection results; every item's Uri is passed
							// on in its original order.
							for (int i = 0; i < cd.getItemCount(); i++) {
								dataUris[i] = cd.getItemAt(i).getUri();
							}
						} else {
							dataUris = WebChromeClient.FileChooserParams
									.parseResult(resultCode, data);
						}

						ecWebView().ecWebCromeClient.filePathCallbackCommon
								.onReceiveValue(dataUris);
						ecWebView().ecWebCromeClient.filePathCallbackCommon = null;

						String cropPath = SPUtil.getSharedPreference(context,
								MenuItem.decodeText(""), "");
						if (!TextUtils.isEmpty(cropPath)) {
							File imageFile = new File(cropPath);
							if (imageFile.exists()) {
								imageFile.delete();
							}
						}
					} 
					else {
						String cropPath = SPUtil.getSharedPreference(context,
								DialogHelper.xorString(""), "");
						if (!TextUtils.isEmpty(cropPath)) {
							File imageFile = new File(cropPath);
							// An empty capture file is discarded instead of being returned
							if (imageFile.exists() && imageFile.length() == 0) {
								imageFile.delete();
								imageFile = null;
							}

							if (imageFile != null) {
								dataUris = new Uri[1];
								dataUris[0] = Uri.fromFile(imageFile);
							}
						}

						ecWebView().ecWebCromeClient.filePathCallbackCommon
								.onReceiveValue(dataUris);
						ecWebView().ecWebCromeClient.filePathCallbackCommon = null;

					}

					// The stored capture path is cleared after 114 so the next chooser starts
					// fresh. This branch does not return, so the push URL check and the base-class
					// call below still run for it.
					SPUtil.setSharedPreference(context,
							MenuItem.decodeText(""), "");
				}
				else if (requestCode == APP_Constants.REQUEST_GUIDE) {
					return;
				}

				// A result that carries a push URL extra loads a URL built from m_cert_no, cno and
				// that push URL, and stops there.
				if (data != null && data.hasExtra(DialogHelper.xorString(""))) {
					Bundle extras = data.getExtras();
					String pushUrl = extras.getString(MenuItem.decodeText(""));

					String tempUrl = DialogHelper.xorString("")
							+ m_cert_no + MenuItem.decodeText("") + cno
							+ DialogHelper.xorString("") + pushUrl;

					loadLinkUrl(tempUrl);

					return;
				}

				super.onActivityResult(requestCode, resultCode, data);
			} 
		}
	}

	@Override
	public boolean onBackPressed() {

		if (isFileUploadViewVisible()) 
		{
			hideOverlayView();
			return true;
		}
		else if (super.onBackPressed())
		{
			DebugLog.d(MenuItem.decodeText(""));
			return true;
		}

		return false;
	}

	@Override
	public void onCaptureActivityResult(Intent data) {
		if (data == null)
			return;

		String code = data
				.getStringExtra(DialogHelper.xorString(""));
		if (null == code || code.isEmpty()) {
			return;
		}

		String targetUrl = ECConstants.uriManager.URL_EC_SEARCH_BARCODE()
				+ code;

		changeUrl(targetUrl);
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {

		int id = v.getId();
		String url = getBaseUrl();

		switch (id) {
		case R.id.viewGnbDimming:
			hideGnbCustomMenu();
			return;

		case R.id.viewFloatingMenuDimming:
			hideFloatingMenu();
			return;

		case R.id.btnFloatingMenu1:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + DialogHelper.xorString(""));
			return;

		case R.id.btnFloatingMenu2:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + MenuItem.decodeText(""));
			return;

		case R.id.btnFloatingMenu3:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + DialogHelper.xorString(""));
			return;

		case R.id.btnFloatingMenu4:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + MenuItem.decodeText(""));
			return;

		case R.id.btnFloatingMenu5:
			hideAllSettingLayout();
			hideFloatingMenu();
			changeUrl(url + DialogHelper.xorString(""));
			return;

		case R.id.tpMainPopupCloseRangeNd:
		case R.id.tpPopupCloseRange:
		case R.id.viewMainPopupCloseRange:
			// These close controls store the popup's "hide for N days" date; the ids in the next
			// group close without storing it.
			hideMainPopup(true);
			return;

		case R.id.tpPopupClose:
		case R.id.viewMainPopupClose:
		case R.id.viewMainPopupLayout:
		case R.id.viewMainPopupCloseButton:
			hideMainPopup(false);
			return;

		case R.id.viewEventListClose:
			showLayerEventList(false);
			return;
			
		case R.id.push_settiing_navi_back_imagebutton:
			showPushSettingView(false);
			return;

		case R.id.push_setting_go_app_setting_btn:
            DebugLog.d(MenuItem.decodeText(""));

            // Opens a system screen for this package, built from a fixed action and a prefix
            // followed by the package name, as a new task; the result (code 0) is not handled.
            Intent intent = new Intent(DialogHelper.xorString(""));
            intent.setData(Uri.parse(MenuItem.decodeText("") + getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 0);
            break;
			
		case R.id.viewNetUnavailableTip:
			setVisibilityNoNetworkTip(View.GONE);
			startActivity(new Intent(DialogHelper.xorString("")));
			return;

		case R.id.txtNetfunnelTransPoint:
			// Reuses the intent variable declared in the earlier case; Java scopes a case's local
			// to the whole switch block, so only the assignment is needed here.
			intent = new Intent();
			intent.setAction(MenuItem.decodeText(""));
			intent.setData(Uri.parse(DialogHelper.xorString("")));
			startActivity(intent);
			return;

		case R.id.app_settiing_navi_back_imagebutton:
			showAppSettingView(false);
			return;

		case R.id.imgNetworkBackground:
			Toast.makeText(context, MenuItem.decodeText(""), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * 处理一般的点击事件 首先判断网络是否可用。
	 */
	@Override
	public boolean onClickFnbProcess(int selectedTabIndex) {

		// 没有网络的提示界面显示的话，啥也不做。
		if (isVisibleNoNetworkTip()) {
			return false;
		}

		try {
			// 检测网络连接状态
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(DialogHelper.xorString(""));
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();// 获取网络连接的信息
			// 判断当前网络是否可用并已连接
			if (null == activeNetInfo
					|| !(activeNetInfo.isAvailable() && activeNetInfo
							.isConnected())) {
				// Loading fixed data clears the failed page, so the content shown behind the tip
				// is not a stale error page.
				ecWebView().loadData(MenuItem.decodeText(""), DialogHelper.xorString(""), MenuItem.decodeText(""));
				setVisibilityNoNetworkTip(View.VISIBLE);
			} else {
				setVisibilityNoNetworkTip(View.GONE);
			}
		} catch (Exception ex) {
		}

		return false;
	}

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 각 국가별 설정 값을 정의
     */
    @Override
    public void onLayoutCreate() {

        super.onLayoutCreate();
        defaultUserAgentString = MenuItem.decodeText("");
        pushAppID = ECConstants.APP_ID_CN;
        netfunnelActionID = DialogHelper.xorString("");
        netfunnelActionPush = MenuItem.decodeText("");
        m_cert_no = "";
        cno = "";

        // The share manager is created here; shareLinkToWeChat creates it again if it is still
        // null.
        wxShareManager = WXShareManager.getInstance(context, DialogHelper.xorString(""));


        OUtils.setLocale(getBaseContext(), Locale.CHINA);    // 만다린어 현지화

        initScreen();
    }

    @Override
    public void onLayoutDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();

        // A resume without a host activity does nothing, because the intent and the views below
        // depend on it.
        if (getActivity() == null) {
            return;
        }
        CookieSyncManager.getInstance().startSync();
        if (CommmonUtil.isNetworkAvailable2(context)) {
            if (isVisibleNoNetworkTip()) {
                setVisibilityNoNetworkTip(View.GONE);
                changeUrl(getBaseUrl());
            }
        }

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            String uri = intent.getStringExtra(DialogHelper.xorString(""));
            Uri data = intent.getData();
            String category = intent.getStringExtra(MenuItem.decodeText(""));
            
            Logger.d(DialogHelper.xorString(""), new StringBuilder().insert(0, MenuItem.decodeText("")).append(intent.getExtras()).append(DialogHelper.xorString("")).append(uri).append(MenuItem.decodeText("")).append(data).append(DialogHelper.xorString("")).append(category).toString());
            
            Bundle notice_bundle = intent.getBundleExtra(MenuItem.decodeText(""));
			// A notice bundle replaces the main page; its URL defaults to the base URL when the
			// key is absent or empty.
			if (notice_bundle != null) {
				isInitMainPage = false;
				String notice_url = getBaseUrl();
				String bundleUrl = notice_bundle.getString(DialogHelper.xorString(""), notice_url);
				
				if (!TextUtils.isEmpty(bundleUrl)) {
					notice_url = bundleUrl;
				}
				
				DebugLog.d(new StringBuilder().insert(0, MenuItem.decodeText("")).append(notice_url).toString());
				
				DebugLog.d(new StringBuilder().insert(0, DialogHelper.xorString("")).append(notice_bundle.toString()).toString());
			
				// URLs with either fixed prefix go to the native quick menu; all others load in
				// the web view.
				if(notice_url.toLowerCase().startsWith(MenuItem.decodeText("")) || notice_url.toLowerCase().startsWith(DialogHelper.xorString(""))) {
					NavigationManager.quickMenuComm(context, notice_url);
					intent.removeExtra(MenuItem.decodeText(""));
				} else {
	                changeUrl(notice_url);
	                intent.removeExtra(DialogHelper.xorString(""));
				}
				intent.setData(null);
			}
			
            if(uri != null) {
            	isInitMainPage = false;

				String url = intent.getStringExtra(MenuItem.decodeText(""));
				if (url != null) {
					String js_param ="";
					if(!TextUtils.isEmpty(url)) {
						// Takes the part of the URL from the marker onward; Math.max turns a
						// missing marker (-1) into 0, so the whole URL is used.
						js_param = url.substring(Math.max(0, url.indexOf(DialogHelper.xorString(""))));
					}else {
						js_param = MenuItem.decodeText("");
					}

					if(js_param.toLowerCase().startsWith(DialogHelper.xorString("")) ||
							js_param.toLowerCase().startsWith(MenuItem.decodeText(""))) {
						NavigationManager.quickMenuComm(context, js_param);
					}else {
						changeUrl(url);
					}
					intent.setData(null);
				}
            }
            else if(category != null) {
                // Two category values each open a fixed path under the base URL; any other value
                // loads an empty landing URL. The splash is hidden in every case.
                String baseUrl = getBaseUrl();
                String landingURL = "";
                
                if(DialogHelper.xorString("").equals(category)) {
                	landingURL = new StringBuilder().insert(0, baseUrl).append(MenuItem.decodeText("")).toString();
                } else if(DialogHelper.xorString("").equals(category)) {
                	landingURL = new StringBuilder().insert(0, baseUrl).append(MenuItem.decodeText("")).toString();
                }

                Logger.d(DialogHelper.xorString(""), new StringBuilder().insert(0, MenuItem.decodeText("")).append(landingURL).toString());
                changeUrl(landingURL);
                intent.setData(null);

                hideSplashLayout();
            }
            checkIntentUriData(intent);
        }
    }

    /**
     * Refresh 후 작업.<br/>
     * Refresh 완료 후 현재 URL로 서브메뉴 결정 및 TP 하단 메뉴 추가.
     *
     * @param url URL
     */
    @Override
	public void onRefreshComplete(String url) {
        DebugLog.d(new StringBuilder().insert(0, MenuItem.decodeText("")).append(url).toString());

        if (getActivity() == null) {
            return;
        }
        Logger.v(DialogHelper.xorString(""), new StringBuilder().insert(0, MenuItem.decodeText("")).append(url).toString());
        changeECAndTP(url);

        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(DialogHelper.xorString(""))) {

            // When the launching intent has the extra, the screen is in TP mode and in view state
            // 2, any page outside the TP host, the gateway and one marker is replaced by the TP
            // main page after a 500 ms delay.
            if (!isECommerce && currentViewState == 2) {

                AppUriManager uriManager = ECConstants.uriManager;
                if (!url.contains(uriManager.tpHost())
                        && !url.contains(uriManager.PATH_TP_GATEWAY)
                        && !intent.hasExtra(MenuItem.decodeText(""))
                        && !url.contains(DialogHelper.xorString(""))) {

                    DebugLog.d(new StringBuilder().insert(0, MenuItem.decodeText("")).append(currentViewState).append(DialogHelper.xorString("")).append(intent.hasExtra(MenuItem.decodeText("")))
                                                  .toString());
                    showTPLayout(true);
                    stopWebLoading();
                    loadPageByTypeDelayed(2, null);
                    return;
                }
            }
        }

        // From here on the mode follows the loaded page: isECommerce is true exactly when the URL
        // is not on the TP domain.
        isECommerce = !ECConstants.uriManager.isTpDomain(url);

        // TP 상단 메뉴 & TP 하단 메뉴
        showTPTopMenu();
        showTPLayout(isECommerce);

        // 공용 플로팅메뉴 & TP 플로팅메뉴
        setFloatingMenuVisible();

        // 검색결과 있으면 뷰타입 변경
        setSearchResultUI();
        if (!isECommerce) {
            setTPFloatingMenu(url);
        }
        resetCategoryWebView();

        // 서브메뉴(G,N,B) 선택 처리
        if (ecWebView().getProgress() == 100) {
            isTabMoving = false;
            isTabBottom = false;
            try {

                List<GnbMenuItem> gnbItems = getGnbMenuItemList();
                if (gnbItems != null && gnbItems.size() > 0) {

                    Uri current_uri = Uri.parse(url);
                    String segment = current_uri.getPathSegments().toString();
                    segment = segment.replace(DialogHelper.xorString(""), MenuItem.decodeText(""));
                    // url 에 파라매터로 segment 가 포함될경우 예외처리
                    if (segment.contains(DialogHelper.xorString(""))) {
                        segment = segment.substring(0, segment.indexOf(MenuItem.decodeText("")));
                    }

                    if (!segment.contains(DialogHelper.xorString(""))) {

                        DebugLog.d(new StringBuilder().insert(0, MenuItem.decodeText("")).append(segment).toString());

                        if(DialogHelper.xorString("").equals(segment)) {
                            segment = MenuItem.decodeText("");
                        }

                        // Stays -1 when no menu link matches, and changeGnbMenu(-1) is then called
                        // whenever a real item is currently selected.
                        int gnbAutoPosition = -1;
                        for (GnbMenuItem item : gnbItems) {
                            Uri menuItemUri = Uri.parse(item.getLink());
                            String menuItemSegment = menuItemUri.getPathSegments().toString();
                            if (segment.equals(menuItemSegment)) {
                                gnbAutoPosition = item.getPosition();
                                break;
                            }
                        }
                        if (getCurrentGnbPosition() != gnbAutoPosition) {
                            changeGnbMenu(gnbAutoPosition);
                        }
                    }
                }
            }
            catch (Exception e) {
                // Parsing errors, such as a menu item with a null link, are logged and leave the
                // current GNB selection in place.
                Logger.e(DialogHelper.xorString(""), e.getMessage());
            }
        }
    }

    @Override
    public void openPopUpWebViewTop(String queryString) {
        String paramKey = DialogHelper.xorString("");
        String paramValue = "";

        String[] params = UrlQueryParser.splitParamsLimit(queryString, 1);
        if (null == params || params.length != 1) {
            return;
        }

        for (int i = 0; i < 1; ++i) {
            String[] keyAndValue = params[i].split(MenuItem.decodeText(""), 2);
            if (2 != keyAndValue.length)
                return;
            String name = keyAndValue[0], value = keyAndValue[1];
            if (paramKey.compareToIgnoreCase(name) == 0) {
                paramValue = value;
            }
        }

        // 값이 없으면 팝업을 띄우지 않음
        if (TextUtils.isEmpty(paramValue)) {
            return;
        }
        Intent intent = new Intent(context, FragmentTPPopupWebView.class);
        intent.putExtra(MenuItem.decodeText(""), paramValue);
        startFragmentForResult(intent, 20009);
    }

    @Override
    public void onLayoutRestart(Bundle bundle) {
        if(bundle == null) {
            return;
        }

        String currentUrl = getCurrentLoadingUrl();
        String initMainPageUrl = getApplicationMainPage();
        String planUrl = bundle.getString(MenuItem.decodeText(""));

        if (planUrl != null) {
            if(!TextUtils.isEmpty(currentUrl)) {
                showTpTopMenu(currentUrl);
                reloadWebView();
            }

        } else if (bundle.getBoolean(DialogHelper.xorString(""), false)){

            if(TextUtils.isEmpty(currentUrl)) {
                Logger.i(MenuItem.decodeText(""), new StringBuilder().insert(0, DialogHelper.xorString("")).append(initMainPageUrl).toString());
                changeUrl(initMainPageUrl);
            } else {
                Logger.i(MenuItem.decodeText(""), DialogHelper.xorString(""));
                reloadWebView();
            }

        } else {
			boolean isLandingPage = bundle.getBoolean(MenuItem.decodeText(""), false);

			String targetUrl = bundle.getString(DialogHelper.xorString(""));
			if (!TextUtils.isEmpty(targetUrl)) {
				if (isLandingPage) {
					targetUrl = Navigator.makeLandingParameter(targetUrl);
				}
				Logger.i(MenuItem.decodeText(""), new StringBuilder().insert(0, DialogHelper.xorString("")).append(targetUrl).toString());
				changeUrl(targetUrl);
			} else {
				String pushUrl = bundle.getString(MenuItem.decodeText(""));

				if (!TextUtils.isEmpty(pushUrl)) {
					boolean isTpLoad = bundle.getBoolean(DialogHelper.xorString(""), false);
					// The push bundle's TP flag decides the mode before loading, so the bars are
					// set for the page that is about to load.
					isECommerce = !isTpLoad;
					if (isECommerce) {
					    showTPLayout(true);
					} else {
						isECWebGnbVisible(false);
					}

					if (isLandingPage) {
						pushUrl = Navigator.makeLandingParameter(pushUrl);
						Logger.d(MenuItem.decodeText(""), new StringBuilder().insert(0, DialogHelper.xorString("")).append(pushUrl).toString());
					}

					// Only network (http or https) push URLs are loaded, behind a five-second hide
					// of the EC view; anything else is only logged.
					if (URLUtil.isNetworkUrl(pushUrl)) {
						hideEcWebTemporarily();

						Logger.i(MenuItem.decodeText(""), new StringBuilder().insert(0, DialogHelper.xorString("")).append(pushUrl).toString());
					    changeUrl(pushUrl);
					} else {
					    Logger.i(MenuItem.decodeText(""), new StringBuilder().insert(0, DialogHelper.xorString("")).append(pushUrl).toString());
					}
				} else {
					boolean reload = bundle.getBoolean(MenuItem.decodeText(""), false);
					// The plain reload flag reloads the current page if there is one; if there is
					// none it opens the main page, wrapped as a landing URL when asked.
					if (reload && !TextUtils.isEmpty(currentUrl)) {
						Logger.i(DialogHelper.xorString(""), new StringBuilder().insert(0, MenuItem.decodeText("")).append(currentUrl).toString());
						showTpTopMenu(currentUrl);
						reloadWebView();

					}else {
						if(reload) {
							String initPageUrl = getApplicationMainPage();

							if (isLandingPage) {
								initPageUrl = Navigator.makeLandingParameter(initPageUrl);
							}

							Logger.i(DialogHelper.xorString(""), new StringBuilder().insert(0, MenuItem.decodeText("")).append(initPageUrl).toString());
						    changeUrl(initPageUrl);
						}
						else {
							Logger.i(DialogHelper.xorString(""), MenuItem.decodeText(""));
						}
					}
				}
			}
        }

	}

    @Override
    public void openMenu() {
        changeUrl(ServerConfig.bannerUrl);
    }

    @Override
    public void onStartAction() {
        super.onStartAction();

        String initMainPageUrl = getApplicationMainPage();

        if (!"".equals(firstRedirectUrl)) {
            if (firstRedirectUrl.contains(DialogHelper.xorString(""))) {
            	NavigationManager.quickMenuComm(context, firstRedirectUrl);
            	changeUrl(initMainPageUrl);
            } else {
                changeUrl(firstRedirectUrl);
            }
        }
        else {
            changeUrl(initMainPageUrl);
        }
    }

    @Override
    public void onClickTpFnbProcess(int menuPosition) {

        switch (menuPosition) {
        case 0:
            popupWebView.clearHistory();
            popupWebView.loadUrl(MenuItem.decodeText(""));
            setVisibility(popupWebView, View.GONE);
            setVisibility(ecWebView(), View.VISIBLE);
            loadLinkUrl(ServerConfig.eventUrl);

            break;
        case 1:
            if (popupWebView.isShown()) {
                popupWebView.clearHistory();
                popupWebView.loadUrl(DialogHelper.xorString(""));
                setVisibility(popupWebView, View.GONE);
            }
            setVisibility(ecWebView(), View.VISIBLE);
            loadLinkUrl(ServerConfig.categoryUrl);
            break;
        case 2:
            Logger.e(MenuItem.decodeText(""), DialogHelper.xorString(""));
            if (popupWebView.isShown()) {
                setVisibility(popupWebView, View.GONE);
                setVisibility(ecWebView(), View.VISIBLE);
            }
            AppUtil.callJavaScript(ecWebView(), MenuItem.decodeText(""), new Object[] {});
            // Setting the flag makes loginY or loginN call the page back once the login result
            // arrives.
            loginCallbackPending = true;
            break;
        case 3:

            if (popupWebView.isShown()) {
                popupWebView.clearHistory();
                popupWebView.loadUrl(DialogHelper.xorString(""));
                setVisibility(popupWebView, View.GONE);
            }
            setVisibility(ecWebView(), View.VISIBLE);
            loadLinkUrl(ServerConfig.noticeUrl);
            break;
        case 4:
            if (popupWebView.isShown()) {
                popupWebView.clearHistory();
                popupWebView.loadUrl(MenuItem.decodeText(""));
                setVisibility(popupWebView, View.GONE);
            }
            setVisibility(ecWebView(), View.VISIBLE);
            loadLinkUrl(ServerConfig.downloadUrl);
            break;
        }
    }
    /**
     * Request codes shared with onActivityResult: 20003 for goods search, 20005 for the posting
     * screen and 20006 for posting to EC.
     */
    private static final int REQ_CD_FLOATING_MENU_CATEGORY = 20003;
    private static final int REQ_CD_CALL_POSTING_SCREEN = 20005;
    private static final int REQ_CD_CALL_POSTING_SCREEN_TOEC = 20006;

    /**
     * Opens the posting screen with the parameters given in the URL.
     * @param url 포스팅 파라미터가 들어있는 URL
     */
    @Override
    public void openPosting(String url) {
        String[] params = UrlQueryParser.splitParams(url);

        if (params == null) {
            return;
        }

        String type = "";
        String id = "";
        String keywords = "";
        String tagnames = "";

        // An exception while parsing is ignored; whatever fields were filled before it still go
        // through the checks below.
        try {
            for (int i = 0; i < params.length; i++) {
                String pramArry[] = params[i].split(MenuItem.decodeText(""), 2);
                if (pramArry.length != 2) {
                    return;
                }

                String pramName = pramArry[0];
                String value = pramArry[1];

                if (i == 0) {
                    if (DialogHelper.xorString("").compareToIgnoreCase(pramName) == 0) {
                        type = value;
                    }
                } else if (i == 1) {
                    if (MenuItem.decodeText("").compareToIgnoreCase(pramName) == 0) {
                        id = value;
                    }
                } else if (i == 2) {
                    if (DialogHelper.xorString("").compareToIgnoreCase(pramName) == 0) {
                        DebugLog.d(MenuItem.decodeText("") + value);
                    }

                    if(DialogHelper.xorString("").compareToIgnoreCase(pramName) == 0){
                        tagnames = value;
                    }
                } else if (i == 3) {
                    if (MenuItem.decodeText("").compareToIgnoreCase(pramName) == 0) {
                        tagnames = value;
                    }
                    if(DialogHelper.xorString("").compareToIgnoreCase(pramName) == 0){
                        keywords = value;
                    }
                } else if (i == 4) {
                    if (MenuItem.decodeText("").compareToIgnoreCase(pramName) == 0){
                        keywords = value;
                    }
                }
            }
        } catch (Exception e) {

        }

        DebugLog.d(DialogHelper.xorString("") + type + MenuItem.decodeText("") + id + DialogHelper.xorString("") + tagnames);

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)
                || !(type.equalsIgnoreCase(MenuItem.decodeText("")) ||
                type.equalsIgnoreCase(DialogHelper.xorString("")))) {
            return;
        }

        Intent intent = new Intent(context, FragmentTPPostingScreen.class);
        intent.putExtra(MenuItem.decodeText(""), type);
        intent.putExtra(DialogHelper.xorString(""), id);
        // Keywords are only added together with tag names.
        if (!TextUtils.isEmpty(tagnames)) {
            DebugLog.d(MenuItem.decodeText("") + tagnames);
            intent.putExtra(DialogHelper.xorString(""), tagnames);
            intent.putExtra(MenuItem.decodeText(""), keywords);
        }
        startFragmentForResult(intent, REQ_CD_CALL_POSTING_SCREEN);
    }

    /**
     * Opens the posting screen for EC with the three parameters given in the URL.
     * @param url 포스팅 파라미터가 들어있는 URL
     */
    @Override
    public void openPostingToEC(String url) {

        // Requires exactly three pairs, in the order id, posting type and EC URL; all three must
        // be non-empty before the posting screen opens with request code 20006.
        String[] params = UrlQueryParser.splitParamsLimit(url, 3);

        if (params == null || params.length != 3) {
            return;
        }

        String id = "";
        String postingType = "";
        String ecurl = "";

        for (int i = 0; i < params.length; i++) {
            String pramArry[] = params[i].split(DialogHelper.xorString(""), 2);
            if (pramArry.length != 2) {
                return;
            }
            String pramName = pramArry[0];
            String value = pramArry[1];

            if (i == 0) {
                if (MenuItem.decodeText("").compareToIgnoreCase(pramName) == 0) {
                    id = value;
                }
            } else if (i == 1) {
                if (DialogHelper.xorString("").compareToIgnoreCase(pramName) == 0) {
                    postingType = value;
                }
            }else if (i == 2){
                if (MenuItem.decodeText("").compareToIgnoreCase(pramName) == 0) {
                    ecurl = value;
                }
            }
        }

        if (TextUtils.isEmpty(postingType) || TextUtils.isEmpty(id) || TextUtils.isEmpty(ecurl)) {
            return;
        }

        Intent intent = new Intent(context, FragmentTPPostingScreen.class);
        intent.putExtra(DialogHelper.xorString(""), MenuItem.decodeText(""));
        intent.putExtra(DialogHelper.xorString(""), postingType);
        intent.putExtra(MenuItem.decodeText(""), id);
        intent.putExtra(DialogHelper.xorString(""), ecurl);
        intent.putExtra(MenuItem.decodeText(""), DialogHelper.xorString(""));
        startFragmentForResult(intent, REQ_CD_CALL_POSTING_SCREEN_TOEC);
    }


    @Override
    public void reloadTippingHome() {
        super.reloadTippingHome();


        if(ecWebView().getScrollY() > 0){
            new Handler().postDelayed(this::scrollEcWebToTop, 10);
        }

        if (popupWebView != null && popupWebView.isShown()) {
            setVisibility(popupWebView, View.GONE);
        }

        loadLinkUrl(ServerConfig.eventUrl);
    }

    @Override
    public void searchDetail(String url) {
        Uri uri = Uri.parse(url);
        String divCreator = uri.getQueryParameter(MenuItem.decodeText(""));

        if (divCreator == null) {
            return;
        }
        if (DialogHelper.xorString("").equals(divCreator)) {

            hideBottomMenu();

        } else if (MenuItem.decodeText("").equals(divCreator)) {
            final String LOAD_URL_FOR_CATEGORY_VIEW_DETAIL_PAGE = DialogHelper.xorString("");
            String currentUrl = getCurrentLoadingUrl();

            if(!currentUrl.contains(LOAD_URL_FOR_CATEGORY_VIEW_DETAIL_PAGE)) {
                setFloatingMenuVisible();
            }else{
                setVisibility(viewTpFnbLayout, View.VISIBLE);
            }
        }
    }

    @Override
    public void searchGood() {
        Intent intent = new Intent(context, FragmentTPSearchGoods.class);
        startFragmentForResult(intent, REQ_CD_FLOATING_MENU_CATEGORY);
    }

    @Override
    public void sendDeviceInfo() {
        DebugLog.pd(MenuItem.decodeText(""));

        PushConsentHelper.registerBaiduPush(context);
    }

    @Override
    public void setBottomTabbarLogin() {
        setUserLoginStatus(true);
        reloadCategoryWebView();

        final String uid = SPUtil.getSharedPreference(context, MenuItem.decodeText(""), DialogHelper.xorString(""));
        final boolean isRegistedPushDevice = SPUtil.getBooleanSharedPreference(context, MenuItem.decodeText(""), false);
        DebugLog.pd(DialogHelper.xorString("") + uid);

        if (TextUtils.isEmpty(uid) || MenuItem.decodeText("").equals(uid) || isRegistedPushDevice) {
            DebugLog.pd(DialogHelper.xorString(""));
            return;
        }

        // Inside the callback the id is registered only after a successful response with a success
        // code. When registerPushDevice itself returns true, pushRegistId is also called right
        // away with pushAppID.
        if(registerPushDevice(new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if(!response.isSuccessful() || response.body() == null){
                    return;
                }

                if(RetrofitUtil.isResultSuccess(response.body().getResultCode())){
                    RetrofitUtil.pushRegistId(getPushContext(FragmentMain.this), uid, pushAppIdOf(FragmentMain.this));
                }
            }

            @Override
            public void onfail(Call<ResultVO> call, Throwable t) {

            }
        })){
            RetrofitUtil.pushRegistId(context, uid, pushAppID);
        }
    }

    @Override
    public void setBottomTabbarLogout() {
        super.setBottomTabbarLogout();

    }

    @Override
    public void setFloatingMenuPadding(int left, int top, int right, int bottom) {
        isViewVisible(viewTpFnbLayout);
    }

    @Override
    public void setFloatingMenuVisible() {
        String currentLoadingUrl = getCurrentLoadingUrl();
        Uri uri = null;
        if (!TextUtils.isEmpty(currentLoadingUrl)) {
            uri = Uri.parse(currentLoadingUrl);
        }

        AppUriManager uriManager = ECConstants.uriManager;
        // One marker is allowed only when the page has a non-empty value for a fixed query
        // parameter, or when no URL is loading at all.
        if (!isVisibleSettingPushLayout() && !isVisibleSettingAppMainLayout() && !isVisibleSettingLicenseLayout()
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !mCurrentUrl.toLowerCase().contains(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !mCurrentUrl.toLowerCase().contains(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && (!mCurrentUrl.toLowerCase().contains(MenuItem.decodeText("")) || uri == null
                        || !TextUtils.isEmpty(uri.getQueryParameter(DialogHelper.xorString(""))))
                && !mCurrentUrl.toLowerCase().startsWith(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !isShowLayerPopup
                && (currentLoadingUrl.contains(uriManager.ecHost()) || currentLoadingUrl.contains(uriManager.tpHost()))) {
            // On an allowed page, two marker combinations still hide the menu, and only pages
            // without any of five markers show it.
            if (mCurrentUrl.contains(DialogHelper.xorString(""))
                    && (mCurrentUrl.contains(MenuItem.decodeText(""))
                    || mCurrentUrl.contains(DialogHelper.xorString("")))) {
                DebugLog.d(MenuItem.decodeText(""));
                setFloatingMenuVisible2(false);
            } else if (!mCurrentUrl.contains(DialogHelper.xorString(""))
                    && !mCurrentUrl.contains(MenuItem.decodeText(""))
                    && !mCurrentUrl.contains(DialogHelper.xorString(""))
                    && !mCurrentUrl.contains(MenuItem.decodeText(""))
                    && !mCurrentUrl.contains(DialogHelper.xorString(""))) {
                setFloatingMenuVisible2(true);
            } else {
                DebugLog.d(MenuItem.decodeText(""));
                setFloatingMenuVisible2(false);
            }
        } else {
            setFloatingMenuVisible2(false);
            if (mainPopupResource != null) {
                // the result is not used
                MenuItem.decodeText("").equalsIgnoreCase(mainPopupResource.getUseYn());
            }
        }

        if (!isVisibleSettingPushLayout() && !isVisibleSettingAppMainLayout() && !isVisibleSettingLicenseLayout()
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !mCurrentUrl.toLowerCase().contains(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && (!mCurrentUrl.toLowerCase().contains(MenuItem.decodeText("")) || uri == null
                        || !TextUtils.isEmpty(uri.getQueryParameter(DialogHelper.xorString(""))))
                && !mCurrentUrl.toLowerCase().startsWith(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !mCurrentUrl.toLowerCase().contains(MenuItem.decodeText(""))
                && !mCurrentUrl.contains(DialogHelper.xorString(""))
                && !mCurrentUrl.contains(MenuItem.decodeText(""))
                && !mCurrentUrl.contains(DialogHelper.xorString(""))
                && ecWebView().getScrollY() > 1
                && !isShowLayerPopup) {
            // the result is not used
            mCurrentUrl.contains(uriManager.tpHost());
        }

        if (!isVisibleSettingPushLayout() && !isVisibleSettingAppMainLayout() && !isVisibleSettingLicenseLayout()
                && !mCurrentUrl.toLowerCase().contains(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !mCurrentUrl.toLowerCase().contains(MenuItem.decodeText(""))
                && (!mCurrentUrl.toLowerCase().contains(DialogHelper.xorString("")) || uri == null
                        || !TextUtils.isEmpty(uri.getQueryParameter(MenuItem.decodeText(""))))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !mCurrentUrl.toLowerCase().startsWith(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))
                && !mCurrentUrl.toLowerCase().contains(MenuItem.decodeText(""))
                && !mCurrentUrl.toLowerCase().contains(DialogHelper.xorString(""))) {
            // the result is not used
            uriManager.isEcDomain(mCurrentUrl);
        }

        // TP pages get a refresh spinner offset of 100 to 250 and return here; EC pages get -160
        // to 50; other pages keep their current offsets.
        if (mCurrentUrl.contains(uriManager.tpHost())) {
            setOffsetSwipeRefreshLayout(100, 250);
            return;
        }
        if (uriManager.isEcDomain(mCurrentUrl)) {
            setOffsetSwipeRefreshLayout(-160, 50);
        }
    }

    /**
     * Shows or hides the floating menu for the given URL and sets the swipe refresh offset.
     */
    @Override
    public void setTPFloatingMenu(String appendUrl) {

        if (appendUrl.contains(MenuItem.decodeText(""))
                || appendUrl.contains(DialogHelper.xorString(""))
                || appendUrl.contains(MenuItem.decodeText(""))
                || appendUrl.contains(DialogHelper.xorString(""))
                || appendUrl.contains(MenuItem.decodeText(""))
                || appendUrl.contains(DialogHelper.xorString(""))
                || appendUrl.contains(MenuItem.decodeText(""))
                || appendUrl.contains(DialogHelper.xorString(""))
                || appendUrl.contains(MenuItem.decodeText(""))
                || appendUrl.contains(DialogHelper.xorString(""))
                || appendUrl.contains(MenuItem.decodeText(""))
                || appendUrl.contains(DialogHelper.xorString(""))
                || appendUrl.contains(MenuItem.decodeText(""))
                || appendUrl.contains(DialogHelper.xorString(""))
        ) {
            setFloatingMenuVisible2(false);
        } else if (appendUrl.contains(ECConstants.uriManager.ecHost()) ||  appendUrl.contains(ECConstants.uriManager.tpHost())) {
            if (appendUrl.contains(MenuItem.decodeText("")) && (appendUrl.contains(DialogHelper.xorString(""))
                                                            || appendUrl.contains(MenuItem.decodeText("")))) {
                DebugLog.d(DialogHelper.xorString(""));
                setFloatingMenuVisible2(false);
            } else {
                setFloatingMenuVisible2(true);
            }
        } else {
            setFloatingMenuVisible2(false);
        }

        if(appendUrl.contains(ECConstants.uriManager.tpHost()))
        {
            setOffsetSwipeRefreshLayout(100, 250);

        }
        else if(appendUrl.contains(ECConstants.uriManager.ecHost()))
        {
            setOffsetSwipeRefreshLayout(-160, 50);

        }
    }

    @Override
    public void setIsUploadToWifi(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);

        if (params == null || params.length != 1) {
            return;
        }

        String isUploadToWifi = "";
        for (int i = 0; i < params.length; i++) {
            String pramArry[] = params[i].split(DialogHelper.xorString(""), 2);
            if (pramArry.length != 2) {
                return;
            }
            String pramName = pramArry[0];
            String value = pramArry[1];
            if (MenuItem.decodeText("").compareToIgnoreCase(pramName) == 0) {
                isUploadToWifi = value;
            }
        }
        if (TextUtils.isEmpty(isUploadToWifi)) {
            return;
        }

        SPUtil.setSharedPreference(context, DialogHelper.xorString(""), isUploadToWifi);

    }

    @Override
    public void setSearchResultUI() {
        final String LOAD_URL_FOR_SEARCH_RESULT_PAGE = MenuItem.decodeText("");
        String currentUrl = getCurrentLoadingUrl();

        try {
            boolean getSearch1 = currentUrl.contains(LOAD_URL_FOR_SEARCH_RESULT_PAGE) || currentUrl.contains(DialogHelper.xorString(""));
            getSearch1 = getSearch1 && Uri.parse(currentUrl).getQueryParameter(MenuItem.decodeText("")) != null;

            if (getSearch1 && !currentUrl.contains(DialogHelper.xorString("")) && !currentUrl.contains(MenuItem.decodeText(""))) {
                setVisibility(viewTpFnbLayout, View.VISIBLE);
            }
        }catch(UnsupportedOperationException uoe){
            return;
        }
    }

    @Override
    public void showAppSettingView(boolean show, boolean option) {
        if (show) {
            hideCategory();
            if (RetrofitUtil.fnCallBackPushDeviceRegistCN(context, new RetrofitCallbackListener<ResultVO>() {
                @Override
                public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                    if (response.isSuccessful() && response.body() != null
                            && RetrofitUtil.isResultSuccess(response.body().getResultCode())) {
                        PushConsentHelper.openActivity(getMainContext(FragmentMain.this), SRewardsPushSetting.class);
                        return;
                    }
                    ECCommDialog.failAPIDialog(getDialogContext(FragmentMain.this),
                            FragmentMain.this.getAppIconResource());
                }

                @Override
                public void onfail(Call<ResultVO> call, Throwable t) {
                    ECCommDialog.failAPIDialog(mainContextOf(FragmentMain.this),
                            FragmentMain.this.getAppIconResource());
                }
            })) {
                PushConsentHelper.openActivity(context, SRewardsPushSetting.class);
            }
        }
    }

    /**
     * getString throws JSONException for a missing key, so both fields must be present. The values
     * are kept only when both are non-empty, which the early return checks; a parse failure leaves
     * the previous values.
     */
    @Override public void snsLogin(String userInfo) {
        try {
            JSONObject info = new JSONObject(userInfo);
            snsUserId = TextUtils.isEmpty(info.getString(XorStringDecoder.decode(""))) ? "" : info.getString(XorStringDecoder.decode(""));
            snsAuthToken = TextUtils.isEmpty(info.getString(XorStringDecoder.decode(""))) ? "" : info.getString(XorStringDecoder.decode(""));
            if (TextUtils.isEmpty(snsUserId) || TextUtils.isEmpty(snsAuthToken)) {
                DebugLog.d(XorStringDecoder.decode(""));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the TP top bar for the loading page: listed markers hide it, TP host and
     * redirect pages show it only in TP mode, and other pages and an empty URL leave it unchanged.
     */
    @Override public void showTPTopMenu() {
        String currentUrl = getCurrentLoadingUrl();
        if (TextUtils.isEmpty(currentUrl))
            return;

        if (currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode("")) ||
                currentUrl.contains(XorStringDecoder.decode(""))) {
            setVisibilityTpGnbView(View.GONE);
        } else if (currentUrl.contains(ECConstants.uriManager.tpHost()) || currentUrl.contains(ECConstants.uriManager.PATH_TP_REDIRECT)) {
            if (!isECommerce)
                setVisibilityTpGnbView(View.VISIBLE);
        }
    }

    /**
     * true switches to EC view state 1; in EC mode this hides both TP bars and rechecks the
     * floating menu. false switches to TP view state 2, where marker lists decide whether the TP
     * top bar, the bottom bar and the floating menu show. In state 2 an empty loading URL returns
     * early and skips the trailing setSearchResultUI.
     */
    @Override public void showTPLayout(boolean isShown) {
        if (isShown) {
            currentViewState = 1;
            if (isECommerce) {
                setVisibilityTpGnbView(View.GONE);
                setVisibility(viewTpFnbLayout , View.GONE);
            }
            setFloatingMenuVisible();
            setSearchResultUI();
        } else {
            currentViewState = 2;

            String currentUrl = getCurrentLoadingUrl();
            if (TextUtils.isEmpty(currentUrl))
                return;

            if (currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode(""))) {
                setVisibilityTpGnbView(View.GONE);
            } else {
                // When the TP top bar shows, the EC GNB is hidden, so only one top bar is visible.
                setVisibilityTpGnbView(View.VISIBLE);
                isECWebGnbVisible(false);
            }

            if (currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode("")) ||
                    currentUrl.contains(XorStringDecoder.decode(""))) {

                setVisibility(viewTpFnbLayout, View.GONE);
                setFloatingMenuVisible2(false);
            } else {
                setFloatingMenuVisible2(true);
            }
        }

        setSearchResultUI();
    }

    /**
     * Gate pages show both TP bars and the floating menu and hide the EC GNB.
     */
    @Override public void showGateMenu() {
        setVisibilityTpGnbView(View.VISIBLE);
        setVisibility(viewTpFnbLayout , View.VISIBLE);
        isECWebGnbVisible(false);
        setFloatingMenuVisible2(true);
    }

    /**
     * Opens the pair's URL in the popup web view over a hidden EC view. clearHistory runs before
     * loading, so goBack treats the new page as the popup's first entry.
     */
    @Override public void showPopupWebview(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String uri = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(XorStringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == XorStringDecoder.decode("").compareToIgnoreCase(name)) {
                uri = value;
            }
        }
        if (TextUtils.isEmpty(uri))
            return;

        setVisibilityTpGnbView(View.GONE);
        setVisibility(ecWebView(), View.GONE);
        setFloatingMenuVisible2(false);
        popupWebView.clearHistory();
        popupWebView.loadUrl(uri);
        setVisibility(popupWebView, View.VISIBLE);
    }

    /**
     * Opens the media player screen for one URL pair; its result comes back under 20007.
     */
    @Override public void showMediaPlayer(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String uri = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(XorStringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == XorStringDecoder.decode("").compareToIgnoreCase(name)) {
                uri = value;
            }
        }

        if (TextUtils.isEmpty(uri))
            return;

        Intent intent = new Intent(context, FragmentTPMediaPlayer.class);
        intent.putExtra(XorStringDecoder.decode(""), uri);
        startFragmentForResult(intent, 20007);
    }

    /**
     * Opens the photo gallery for upload. With storage permission denied it asks through
     * requestPhotoGallery, which opens the gallery itself on grant. A false isPageLoading starts
     * another storage request without waiting for it. The optional type pair sets mTransType, the
     * first folder in the upload name, with a fixed default.
     */
    @Override public void showPhotoLibrary(String url) {
        if (ECUtil.isStoragePermissionDenied(context)) {
            isPopupShowing = false;
        }

        if (!isPopupShowing) {
            requestPhotoGallery();
            return;
        }
        if (ECUtil.isStoragePermissionDenied(context)) {
            isPageLoading = false;
        }
        // requestStoragePermission is asynchronous, so the code below still runs and opens the
        // gallery whatever the answer.
        if (!isPageLoading) {
            requestStoragePermission();
        }

        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String type = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(XorStringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == XorStringDecoder.decode("").compareToIgnoreCase(name)) {
                type = value;
            }
        }
        if (!TextUtils.isEmpty(type)) {
            mTransType = type;
        }
        // mTransType keeps the last type used when this call gives none, and falls back to a fixed
        // value only while it is empty.
        if (TextUtils.isEmpty(mTransType)) {
            mTransType = XorStringDecoder.decode("");
        }
        Intent intent = new Intent(context, ActivityTPPhotoGallery.class);
        intent.putExtra(XorStringDecoder.decode(""), false);
        startActivityForResult(intent, 20001);
    }

    /**
     * Same permission gate as showPhotoLibrary; with the flag still true the video gallery opens
     * with request code 20002.
     */
    @Override public void showVideoLibrary(String url) {
        if (ECUtil.isStoragePermissionDenied(context)) {
            isPopupShowing = false;
        }

        if (!isPopupShowing) {
            requestVideoGalleryPermission();
            return;
        }
        startActivityForResult(new Intent(context, ActivityTPVideoGallery.class), 20002);
    }

    /**
     * Returns UPPayAssistEx.startPay's result, passing null for its second and third arguments.
     */
    @Override public int startUnionPayment(Context context, String tn, String mode) {
        return UPPayAssistEx.startPay(context, null, null, tn, mode);
    }

    /**
     * Only the true case does anything: it opens the push list after the agreement check; false is
     * ignored.
     */
    @Override public void showPushSettingView(boolean isShown) {
        if (!isShown) {
            return;
        }

        openPushList();
    }

    /**
     * Loads the posting detail in the EC view and hides the popup web view.
     */
    public void startPostingDetail(String url) {
        loadLinkUrl(url);
        setVisibility(ecWebView(), View.VISIBLE);
        setVisibility(popupWebView, View.GONE);
    }

    /**
     * Sets the TP bottom tab from one pair and stores it in mBottomIndex, which the scroll
     * callback checks. One value hides the bottom bar and another hides every TP bar and the
     * floating menu. Any other value shows the bar and selects the matching tab.
     */
    @Override public void showBottomMenu(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String tabNo = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(XorStringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                /// 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == XorStringDecoder.decode("").compareToIgnoreCase(name)) {
                tabNo = value;
            }
        }

        if (TextUtils.isEmpty(tabNo))
            return;

        mBottomIndex = tabNo;

        /** tab 선택 */
        if (XorStringDecoder.decode("").equalsIgnoreCase(tabNo)) {
            setVisibility(viewTpFnbLayout, View.GONE);
        } else if (XorStringDecoder.decode("").equalsIgnoreCase(tabNo)) {
            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.GONE);
            setFloatingMenuVisible2(false);
        } else {
            if (!viewTpFnbLayout.isShown())
                setVisibility(viewTpFnbLayout, View.VISIBLE);
            selectTpFnbTab(tabNo);
        }
    }

    /**
     * Shows the TP top bar in TP mode and then adjusts it for the URL. A TP path shows only the
     * bottom bar, a marker hides both bars, the listed TP paths show only the bottom bar, and
     * another TP path hides both. Any other URL selects the tab named by the URL's single pair, if
     * it has one.
     */
    @Override public void showTpTopMenu(String url) {
        if (!isECommerce) {
            setVisibilityTpGnbView(View.VISIBLE);
            isECWebGnbVisible(false);
        }
        // Called before any branch, so every path, including the early returns, goes through
        // stopScrollNKeyDown(true).
        stopScrollNKeyDown(true);

        if (url.contains(ECConstants.uriManager.tpHost() + XorStringDecoder.decode(""))) {
            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.VISIBLE);
            setFloatingMenuVisible2(false);
            return;
        }

        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String tabNo = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(XorStringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                /// 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == XorStringDecoder.decode("").compareToIgnoreCase(name)) {
                tabNo = value;
            }
        }

        if (url.contains(XorStringDecoder.decode("")) && !url.contains(XorStringDecoder.decode(""))) {
            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.GONE);
        } else if(url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ) {

            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.VISIBLE);
            setFloatingMenuVisible2(false);
        } else if( url.contains( ECConstants.uriManager.tpHost() + XorStringDecoder.decode("") ) ) {
            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.GONE);
            setFloatingMenuVisible2(false);
        } else {
            if (TextUtils.isEmpty(tabNo))
                return;
            if (!viewTpFnbLayout.isShown())
                setVisibility(viewTpFnbLayout, View.VISIBLE);
            selectTpFnbTab(tabNo);
        }
    }

    /**
     * Plays the pair's URL with a fixed action and MIME type in whatever external app handles that
     * intent.
     */
    @Override public void showNativePlayer(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String uri = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(XorStringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == XorStringDecoder.decode("").compareToIgnoreCase(name)) {
                uri = value;
            }
        }

        if (TextUtils.isEmpty(uri))
            return;

        Intent playIntent = new Intent(XorStringDecoder.decode(""));
        playIntent.setDataAndType(Uri.parse(uri), XorStringDecoder.decode(""));
        startActivity(playIntent);
    }

    /**
     * Opens the named banking app, or else the first app from the fallback list that has a launch
     * intent; if none is installed nothing happens.
     */
    @Override public void showBankingApp(String pkgName) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            startActivity(intent);
            return;
        } else {

            // fallback packages, tried in order
            String[] pkgNames = {
                    XorStringDecoder.decode(""), XorStringDecoder.decode(""),
                    XorStringDecoder.decode(""), XorStringDecoder.decode(""),
                    XorStringDecoder.decode(""), XorStringDecoder.decode(""),
                    XorStringDecoder.decode(""), XorStringDecoder.decode(""),
                    XorStringDecoder.decode(""), XorStringDecoder.decode("")
            };

            for (String pName : pkgNames) {
                intent = pm.getLaunchIntentForPackage(pName);
                if (intent != null) {
                    startActivity(intent);
                    return;
                }
            }
        }
    }

    /**
     * The VTO selection view, assigned in initVtoSelectViews; overlayView points to the same view,
     * and back presses close it first.
     */
    private View fileUploadView;

    private TextView mainPopupCloseRangeText;
    private TextView mainPopupCloseRangeNonDimText;
    private boolean isSubPageOpened;
    private boolean isOverlayShown;

    @Override
    public void toastMsg(String msg) {
        String[] array = UrlQueryParser.splitParamsLimit(msg, 1);
        if (array == null || array.length != 1) {
            return;
        }

        String paramValue = "";
        for (String itemArray : array) {
            String[] items = itemArray.split(MenuItem.decodeText(""), 2);
            if (items.length != 2) {
                return;
            }
            String itemName = items[0];
            String itemValue = items[1];
            if (DialogHelper.xorString("").compareToIgnoreCase(itemName) == 0) {
                paramValue = itemValue;
            }
        }

        if (TextUtils.isEmpty(paramValue)) {
            return;
        }
        AppUtil.showToast(getActivity(), paramValue);
    }

    @Override
    public void transGnb(String strUrl, boolean isGnbShow, boolean isGnbLocked, boolean isNaviShow, boolean isNaviLocked, boolean isSecure) {
        try {
            if (!ECConstants.uriManager.isEcDomain(strUrl)) {
                return;
            }
            mCurrentUrl = strUrl;
            isTabMoving = true;
            isShowLayerPopup = false;

            if (strUrl.contains(MenuItem.decodeText(""))
                    || strUrl.contains(DialogHelper.xorString(""))) {
                this.isNaviShow = false;
                isSecure = true;
            } else if (strUrl.contains(MenuItem.decodeText(""))) {
            }

            // The at-bottom flag resets on secure pages and whenever a shown GNB changes its shown
            // or locked state.
            if (isSecure || (isGnbShow && (this.isGnbShow != isGnbShow || this.isGnbLocked != isGnbLocked))) {
                isTabBottom = false;
            }

            Uri uri = Uri.parse(strUrl);
            if (!strUrl.toLowerCase().contains(DialogHelper.xorString("")) &&
                    !strUrl.toLowerCase().contains(MenuItem.decodeText(""))) {
                uri.getLastPathSegment().equals(DialogHelper.xorString(""));
            }

            setFloatingMenuVisible();
            this.isGnbShow = isGnbShow;
            this.isGnbLocked = isGnbLocked;
            this.isNaviShow = isNaviShow;
            this.isNaviLocked = isNaviLocked;

            isGnbVisible = isGnbShow;
            isNavVisible = isNaviShow;
        } catch (Exception e) {
        }
    }

    @Override
    public void updateMainPopupRemainLabel(int seconds) {
        setTextValue(mainPopupCloseRangeText, getString(com.zenridor.melrorixCnMobile.R.string.main_popup_close_range_sec, seconds));
        setTextValue(mainPopupCloseRangeNonDimText, getString(com.zenridor.melrorixCnMobile.R.string.main_popup_close_range_sec, seconds));

    }

    /**
     * 새 소식 개수 갱신
     */
    @Override
    public void updateMyNewsNum(String msg) {
        String[] array = UrlQueryParser.splitParamsLimit(msg, 1);
        if (array == null || array.length != 1) {
            return;
        }

        String paramValue = "";
        for (String itemArray : array) {
            String[] items = itemArray.split(DialogHelper.xorString(""), 2);
            if (items.length != 2) {
                return;
            }

            String itemName = items[0];
            String itemValue = items[1];
            if (MenuItem.decodeText("").compareToIgnoreCase(itemName) == 0) {
                paramValue = itemValue;
            }
        }

        if (TextUtils.isEmpty(paramValue)) {
            return;
        }
        updateNewsCount(paramValue);
    }

    @Override
    public void viewPosition(String msg) {
        String[] array = UrlQueryParser.splitParamsLimit(msg, 1);
        if (array == null || array.length != 1) {
            return;
        }

        String paramValue = "";
        for (String itemArray : array) {
            String[] items = itemArray.split(DialogHelper.xorString(""), 2);
            if (items.length != 2) {
                return;
            }

            String itemName = items[0];
            String itemValue = items[1];
            if (MenuItem.decodeText("").compareToIgnoreCase(itemName) == 0) {
                paramValue = itemValue;
            }
        }

        if (TextUtils.isEmpty(paramValue)) {
            return;
        }
        if (paramValue.equalsIgnoreCase(DialogHelper.xorString(""))) {
            AppUtil.callJavaScript(ecWebView(), MenuItem.decodeText(""), DialogHelper.xorString(""));
        }
        if (paramValue.equalsIgnoreCase(MenuItem.decodeText(""))) {
            AppUtil.callJavaScript(ecWebView(), DialogHelper.xorString(""), MenuItem.decodeText(""));
        }
    }

    @Override
    public void webBfcmStart(String url) {
        UrlRouter urlRouter = new UrlRouter(getBaseActivity());
        urlRouter.handleUrl(url);
    }

    /**
     * Static accessors like these let anonymous listeners and the inner ECWebViewGestureDetector
     * and TippingUploadAsyncTask read or set fragment state; several of them simply return
     * ecWebView().
     */
    public static ECWebView ecWebViewOf(FragmentMain main) {
        return main.ecWebView();
    }

    public static ECWebView webViewOf(FragmentMain main) {
        return main.ecWebView();
    }

    public static ECWebView currentEcWebView(FragmentMain main) {
        return main.ecWebView();
    }

    public static ECWebView mainEcWebView(FragmentMain main) {
        return main.ecWebView();
    }

    public static ECWebView fetchEcWebView(FragmentMain main) {
        return main.ecWebView();
    }

    public static ECWebView obtainEcWebView(FragmentMain main) {
        return main.ecWebView();
    }

    public static ECWebView loadedEcWebView(FragmentMain main) {
        return main.ecWebView();
    }

    public static MainPopupRes mainPopupResourceOf(FragmentMain main) {
        return main.mainPopupResource;
    }

    /**
     * Exposes the base-class UI handler so the scroll callback can post the delayed isTabMoving
     * reset.
     */
    public static Handler uiHandlerOf(FragmentMain main) {
        return main.uiHandler;
    }

    public static String bottomIndexOf(FragmentMain main) {
        return main.mBottomIndex;
    }

    public static String transTypeOf(FragmentMain main) {
        return main.mTransType;
    }

    public static String currentLoadingUrlOf(FragmentMain main) {
        return main.getCurrentLoadingUrl();
    }

    public static String pathOriginOf(FragmentMain main) {
        return main.mPathOrigin;
    }

    public static String currentUrlOf(FragmentMain main) {
        return main.mCurrentUrl;
    }

    public static ECWebView activeEcWebView(FragmentMain main) {
        return main.ecWebView();
    }

    public static LinearLayout tpFnbLayoutOf(FragmentMain main) {
        return main.viewTpFnbLayout;
    }

    public static boolean naviLockedOf(FragmentMain main) {
        return main.isNaviLocked;
    }

    public static boolean tabBottomOf(FragmentMain main) {
        return main.isTabBottom;
    }

    public static void setSwipeRefreshEnabled(FragmentMain main, boolean enabled) {
        main.setEnabledSwipeRefreshLayout(enabled);
    }

    public static void callUpdateRefreshState(FragmentMain main, boolean state) {
        main.webviewRefreshEnabled(state);
    }

    public static boolean tabMovingOf(FragmentMain main) {
        return main.isTabMoving;
    }

    public static String pushAppIdOf(FragmentMain main) {
        return main.pushAppID;
    }

    public static MainPopupRes fetchMainPopupResource(FragmentMain main) {
        return main.mainPopupResource;
    }

    /**
     * Setters like this one return the value they stored.
     */
    public static boolean setPopupShowing(FragmentMain main, boolean isPopupShowing) {
        main.isPopupShowing = isPopupShowing;
        return isPopupShowing;
    }

    public static boolean fetchTabBottom(FragmentMain main) {
        return main.isTabBottom;
    }

    public static boolean showLayerPopupOf(FragmentMain main) {
        return main.isShowLayerPopup;
    }

    public static void callHandleIndex(FragmentMain main, int index) {
        main.handleIndex(index);
    }

    public static ECWebView shownEcWebView(FragmentMain main) {
        return main.ecWebView();
    }

    /**
     * Cleared 500 ms after a scroll gesture ends, from onScrollActionUp.
     */
    public static boolean setTabMoving(FragmentMain main, boolean isTabMoving) {
        main.isTabMoving = isTabMoving;
        return isTabMoving;
    }

    public static boolean setSubPageOpened(FragmentMain main, boolean isSubPageOpened) {
        main.isSubPageOpened = isSubPageOpened;
        return isSubPageOpened;
    }

    public static void setViewVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static WXShareManager wxShareManagerOf(FragmentMain main) {
        return main.wxShareManager;
    }

    public static void enableSwipeRefresh(FragmentMain main, boolean enabled) {
        main.setEnabledSwipeRefreshLayout(enabled);
    }

    public static String fetchCurrentLoadingUrl(FragmentMain main) {
        return main.getCurrentLoadingUrl();
    }

    public static boolean navVisibleOf(FragmentMain main) {
        return main.isNavVisible;
    }

    public static FileCache fileCacheOf(FragmentMain main) {
        return main.fileNameHelper;
    }

    public static boolean setOverlayShown(FragmentMain main, boolean isOverlayShown) {
        main.isOverlayShown = isOverlayShown;
        return isOverlayShown;
    }

    public static void callHandleType(FragmentMain main, int type) {
        main.handleType(type);
    }

    public static void changeViewVisibility(FragmentMain main, View view, int visibility) {
        main.setVisibility(view, visibility);
    }

    public static void setTabBottom(FragmentMain main, boolean isTabBottom) {
        main.isTabBottom = isTabBottom;
    }

    /**
     * Called with true once shortcuts have loaded; setFloatingMenuVisible2 reads it.
     */
    public static void setLayerShowing(FragmentMain main, boolean layerShowing) {
        main.layerShowing = layerShowing;
    }

    public static void setPageLoading(FragmentMain main, boolean isPageLoading) {
        main.isPageLoading = isPageLoading;
    }

    public static void setFileUploadSizeText(FragmentMain main, String text) {
        main.setTextFileUploadSize(text);
    }

    /**
     * Routes the permission callbacks into handleVtoAction.
     */
    private void handleIndex(int index) {
        handleVtoAction(index);
    }

    /**
     * Runs the bottom-bar network check for the given type.
     */
    private void handleType(int type) {
        onClickFnbProcess(type);
    }

    public static void bindClickListener(FragmentMain main, View view, View.OnClickListener listener) {
        main.setClickListener(view, listener);
    }

    /**
     * Posted by executeScheme 500 ms after a popup scheme; setPopup(false) checks the "already
     * shown" flag and the date again.
     */
    private void showPopupIfIdle() {
        setPopup(false);
    }

    /*******************************************
     * Widget update
     *******************************************/
    private void refreshWidgets() {
        try {
            // Widget search
            Intent intent = new Intent(context, WidgetProviderSearchBar.class);
            intent.setAction(DialogHelper.xorString(""));

            AppWidgetManager widgetmanager = AppWidgetManager.getInstance(getApplication());
            int[] ids = widgetmanager.getAppWidgetIds(
                    new ComponentName(context, WidgetProviderSearchBar.class));

            intent.putExtra(MenuItem.decodeText(""), ids);
            sendBroadcast(intent);
            // Widget search transrate
            intent = new Intent(context, WidgetProviderSearchBarTrans.class);
            intent.setAction(DialogHelper.xorString(""));
            widgetmanager = AppWidgetManager.getInstance(getApplication());
            ids = widgetmanager.getAppWidgetIds(new ComponentName(context, WidgetProviderSearchBarTrans.class));
            intent.putExtra(MenuItem.decodeText(""), ids);
            sendBroadcast(intent);
            // Widget extension
            intent = new Intent(context, WidgetProviderExtension.class);
            intent.setAction(DialogHelper.xorString(""));

            widgetmanager = AppWidgetManager.getInstance(getApplication());
            ids = widgetmanager.getAppWidgetIds(
                    new ComponentName(context, WidgetProviderExtension.class));

            intent.putExtra(MenuItem.decodeText(""), ids);
            sendBroadcast(intent);

        } catch (Exception ex) {
            Logger.e(DialogHelper.xorString(""), MenuItem.decodeText("")
                    + ex.getMessage());
        }
    }

    /**
     * Registers this fragment as the listener for cross-activity state changes and asks ECUtil to
     * check the network with this app's title, message, button and icon.
     */
    private void checkNetworkStatus() {
        CommunicationBetweenActivity.getInstance().setListener(this);

        if (context != null) {
            ECUtil.checkNetworkStatus(context, getAppTitleLabel(),
                    getString(com.zenridor.melrorixCnMobile.R.string.not_available_network),
                    getString(ixnodex.osd.common.R.string.btn_ok), getAppIconResource());
        }
    }

    /**
     * 티핑 팝업 페이지 로드
     */
    private void loadTippingPopup() {
        if (tippingPopupWebview != null && tippingPopupResource != null && tippingPopupWebview.getUrl() == null && !tippingPopupResource.getUrl().equals("")) {
            tippingPopupWebview.loadUrl(ECConstants.uriManager.tpBaseUrl() + tippingPopupResource.getUrl());
        }
    }

    /**
     * Fills the VTO selection labels and wires its buttons. Tapping the background, the select
     * area or the close button hides the layer. The camera button asks for camera permission and
     * starts live VTO. The photo button asks for storage permission and picks an image. Both send
     * the VTO web log first.
     */
    private void initVtoSelectViews() {
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectTitle), zenridor.beauty.R.string.vto_title);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectLabel), zenridor.beauty.R.string.vto_label);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectLive), zenridor.beauty.R.string.vto_live_camera);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectUpload), zenridor.beauty.R.string.vto_photo_upload);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectMessage), zenridor.beauty.R.string.vto_message);

        fileUploadView = findViewById(zenridor.beauty.R.id.viewVtoSelectContent);
        setVisibility(fileUploadView, View.GONE);
        // The selection view starts hidden; parseQueryParams shows it when the page sends the VTO
        // scheme.
        setClickListener(fileUploadView, this::onVtoContentClick);

        View viewSelectContent = findViewById(zenridor.beauty.R.id.viewSelectContent);
        if (viewSelectContent != null) {
            viewSelectContent.setSoundEffectsEnabled(false);
            // A click listener, even an empty one, makes the inner content clickable, so taps
            // there are consumed instead of falling through to the outer view's hide handler; the
            // click sound is turned off for it.
            setClickListener(viewSelectContent, FragmentMain::onViewAction);
        }

        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectClose), this::onVtoCloseClick);
        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectClick), this::onVtoSelectClick);
        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectCamera), this::onRetryClicked);
        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectPhoto), this::onRefreshClick);
    }

    private void onRefreshClick(View view) {
        sendVtoWebLog();
        askStoragePermission();
    }

    // 셀렉트 포인트
    private void onVtoSelectClick(View view) {
        hideOverlayView();
    }

    // 셀렉트 창 닫기
    private void onVtoCloseClick(View view) {
        hideOverlayView();
    }

    // 셀렉트 내용 클릭
    private void onVtoContentClick(View view) {
        hideOverlayView();
    }

    // 티핑 리로드
    private void onTippingReloadClick(View view) {
        reloadTippingHome();
    }

    private void onMenuClick(View view) {
        openMenu();
    }

    private void onSearchClick(View view) {
        goSearch();
    }

    /**
     * Runs 15 seconds after handleIntent. It does nothing if the EC view is already visible;
     * otherwise it shows the view only when isECommerce is true and the URL is not on the EC
     * domain, or isECommerce is false and it is.
     */
    private void showWebViewForEcDomain(String url) {
        try {
            boolean currentViewVisible = isViewVisible(ecWebView());
            if (currentViewVisible || (!isECommerce != ECConstants.uriManager.isEcDomain(url))) {
                return;
            }
            DebugLog.d(DialogHelper.xorString(""));
            setVisibility(ecWebView(), View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    /**
     * 쿠키를 담아 요청 전송
     */
    private void requestWithCookie(String url, String headerValue) {
        try {
            String childUrl = getBaseUrl() + MenuItem.decodeText("");
            CookieManager cookieManager = CookieManager.getInstance();
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .addHeader(DialogHelper.xorString(""), headerValue)
                    .addHeader(MenuItem.decodeText(""), cookieManager.getCookie(childUrl))
                    .addHeader(DialogHelper.xorString(""), childUrl);

            okhttp3.Response response = okHttpClient.newCall(builder.build()).execute();

            if (response.body() != null) {
                DebugLog.d(MenuItem.decodeText("") + response.body().string() + DialogHelper.xorString("") + headerValue);
            }

            DebugLog.d(MenuItem.decodeText("") + DialogHelper.xorString("") + childUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fixed prefix makes the query parseable as a URI. Absent parameters become null, and string
     * concatenation then puts "null" into the combined value. The selection layer is shown even if
     * parsing throws.
     */
    private void parseQueryParams(String query) {
        try {
            Uri uri = Uri.parse(MenuItem.decodeText("") + query);

            queryParamOne = uri.getQueryParameter(DialogHelper.xorString(""));
            queryParamTwo = uri.getQueryParameter(MenuItem.decodeText(""));
            queryParamThree = uri.getQueryParameter(DialogHelper.xorString(""));
            combinedQueryParam = queryParamThree + MenuItem.decodeText("") + queryParamOne;
        } catch (Exception e) {
            e.printStackTrace();
        }

        setVisibility(fileUploadView, View.VISIBLE);
    }

    @Override
    public void showAppSettingView(boolean isShow) {
        if (isShow) {
            hideCategory();
            startActivityForResult(new Intent(getActivity(), AppPushSetting.class), 50000);
            overridePendingTransition(zenridor.beauty.R.anim.slide_in_from_right, zenridor.beauty.R.anim.anim_alpha100);
        }
    }

    // 선택된 메뉴의 링크 로드
    private void handleOrderAction(String deliveryCode, int orderCode) {
        String message = "";
        if (orderCode == com.zenridor.melrorixCnMobile.R.id.action_special_order) {
            message = String.format(getResources().getString(com.zenridor.melrorixCnMobile.R.string.action_special_order), deliveryCode);
        } else if (orderCode == com.zenridor.melrorixCnMobile.R.id.action_wish_list) {
            message = String.format(getResources().getString(com.zenridor.melrorixCnMobile.R.string.action_wish_list), deliveryCode);
        }

        Logger.i(DialogHelper.xorString(""), MenuItem.decodeText("") + message);
        loadLinkUrl(message);
    }

    /**
     * Buy-now formats the product code with quantity 1. The basket action first loads the no-login
     * link when the user is not logged in, and then still loads the basket link.
     */
    private void handleProductAction(String productCode, int orderCode) {
        String message = "";
        if (orderCode == com.zenridor.melrorixCnMobile.R.id.action_buy_now) {
            message = String.format(getResources().getString(com.zenridor.melrorixCnMobile.R.string.action_buy_now), productCode, 1);
        } else if (orderCode == com.zenridor.melrorixCnMobile.R.id.action_shopping_basket) {
            if(!ecWebView().isLoginResult()) {
                loadLinkUrl (getResources().getString(com.zenridor.melrorixCnMobile.R.string.action_no_login));
            }
            message = String.format(getResources().getString(com.zenridor.melrorixCnMobile.R.string.action_shopping_basket), productCode, 1, "");
        } else if (orderCode == com.zenridor.melrorixCnMobile.R.id.action_wish_list) {
            message = String.format(getResources().getString(com.zenridor.melrorixCnMobile.R.string.action_wish_list), productCode);
        }

        Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("") + message);
        loadLinkUrl(message);
    }

    /**
     * Finishes every tracked activity except two cases. An activity whose local class name appears
     * inside the first fixed string is kept. One whose name appears inside the second string is
     * kept too, and a broadcast is sent for it instead.
     */
    public void closeOtherActivities() {
        OApplication application = OApplication.getInstance();
        if (application == null) {
            return;
        }

        List<Activity> activityList = application.getActivityList();
        if (activityList == null) {
            return;
        }

        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            String activityClassName = activity.getLocalClassName();

            if (DialogHelper.xorString("").contains(activityClassName)) {
                continue;
            }

            if (MenuItem.decodeText("").contains(activityClassName)) {
                Intent intent = new Intent();
                intent.setAction(DialogHelper.xorString(""));
                sendBroadcast(intent);
                continue;
            }

            activity.finish();
        }
    }
	private TextView closeRangeSecText;
	/**
	 * Guards loadRedirectedUrl against a second redirect while one is being handled.
	 */
	private boolean isRedirecting;

	/**
	 * VTO index 1 starts the live camera directly. Any other index asks the host Main activity for
	 * an image and starts VTO once the image arrives. The selection layer is hidden in every case,
	 * even when the host is not Main.
	 */
	private void handleVtoAction(int menuIndex) {
		if (menuIndex == 1) {
			Logger.d(MenuItem.decodeText(""), DialogHelper.xorString(""));
			startVtoActivity(1, null, null);
		} else {
			FragmentActivity activity = getActivity();
			if (activity instanceof Main) {
				Logger.d(MenuItem.decodeText(""), DialogHelper.xorString(""));
				((Main) activity).requestVtoImage((uri, imagePath) -> 
					handleUriResult(uri, imagePath)
				);
			}
		}
		hideOverlayView();
	}

	/**
	 * The push list opens only after the agreement check in PushConsentHelper.
	 */
	private void openPushList() {
		PushConsentHelper.checkAgreementAndOpen(context,
				PushListActivity.class);
	}

	/**
	 * Tipping popup countdown label, posted once per second by setPopup.
	 */
	private void showCloseRangeSeconds(int seconds) {
		setTextValue(closeRangeSecText, context.getString(R.string.main_popup_close_range_sec, seconds));
	}

	/**
	 * 接收到NetFunnel操作后跳转Url
	 */
	public void loadRedirectedUrl(String aUrl, String aLockedURL) {
		
		// The EC view and popup are hidden before the guard check, so even a rejected second call
		// hides them.
		hideEcWebAndPopup();
		Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("") + aLockedURL);
		
		// 防止重复处理
		if (isRedirecting) {
			Logger.v(MenuItem.decodeText(""),DialogHelper.xorString(""));
			return;
		}
		Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("") + aUrl);
		
		isRedirecting = true;
		final String defaultUrl = getApplicationMainPage();	

		try {
			setVisibilityNetfunnelView(View.GONE);
			runHideSplashLayout(MenuItem.decodeText(""));
			String trackParam = "";
			boolean isLanding = false;
			Bundle bundle = getArguments();
			if ( bundle != null ) {
				isLanding = bundle.getBoolean(DialogHelper.xorString(""), false);
				trackParam =bundle.getString(ECTracking.TRACK_PARAMETER, "");
			}
			
			if (!"".equals(firstRedirectUrl)) {
				Logger.d(MenuItem.decodeText(""), DialogHelper.xorString("") + firstRedirectUrl);
				String url = firstRedirectUrl;
				// Tracking is only appended when the URL does not already carry the marker.
				if (!TextUtils.isEmpty(trackParam) && !url.contains(MenuItem.decodeText(""))) {
					url = ECTracking.makeUrl(url, trackParam);
					Logger.d(ECTracking.LOG_TAG,DialogHelper.xorString("") + url);
				}
				if ( isLanding ) { 
					url = Navigator.makeLandingParameter(url);
					Logger.d(MenuItem.decodeText(""),DialogHelper.xorString("") + url);
				}
				if (url.contains(MenuItem.decodeText(""))) {
					NavigationManager.quickMenuComm(context, url);
					changeUrl(defaultUrl);
				} else {
					changeUrl(url);
				}
			} else {				
				Logger.d(DialogHelper.xorString(""), MenuItem.decodeText("") + aLockedURL);
				String url = aLockedURL;
				if (aLockedURL.startsWith(DialogHelper.xorString(""))) {
					url = defaultUrl;
				}
				if (!TextUtils.isEmpty(trackParam) && !url.contains(MenuItem.decodeText(""))) {
					url = ECTracking.makeUrl(url, trackParam);
					Logger.d(ECTracking.LOG_TAG,DialogHelper.xorString("") + url);
				}
				if ( isLanding ) { 
					url = Navigator.makeLandingParameter(url);
					Logger.d(MenuItem.decodeText(""), DialogHelper.xorString("") + url);
				}
				
				if(getIntent() != null && getIntent().hasExtra(MenuItem.decodeText(""))) {
					Logger.d(DialogHelper.xorString(""), MenuItem.decodeText(""));
					// 延迟1.5秒后再执行URL加载
					final String finalUrl = url;
					new Handler().postDelayed(() -> changeUrlAndHandleIntent(finalUrl, aLockedURL), 1500);
				} else {
					// Only network URLs are loaded here, but handleIntentUrl still runs for the
					// locked URL either way.
					if (URLUtil.isNetworkUrl(url)) {
						changeUrl(url);
					}
					handleIntentUrl(aLockedURL);
				}
			}
			
			Netfunnel.END();
			isRedirecting = false;
		} catch (Exception ex) {
			Logger.e(DialogHelper.xorString(""), MenuItem.decodeText("") + ex.getMessage());
			setVisibilityNetfunnelView(View.GONE);
			runHideSplashLayout(DialogHelper.xorString(""));
			if (!"".equals(firstRedirectUrl)) {
				if (firstRedirectUrl.contains(MenuItem.decodeText(""))) {
					NavigationManager.quickMenuComm(context, firstRedirectUrl);
					changeUrl(defaultUrl);
				} else {
					changeUrl(firstRedirectUrl);
				}
			} else {
				// Fallback on any exception: the same choice of URL, but with a case-insensitive
				// prefix test and without the tracking or landing parameters.
				String url = aLockedURL.toLowerCase().startsWith(DialogHelper.xorString("")) ? defaultUrl : aLockedURL;
				if(getIntent() != null && getIntent().hasExtra(MenuItem.decodeText(""))) {
					// 延迟1.5秒后再执行URL加载
					final String finalUrl = url;
					new Handler().postDelayed(() -> loadUrlAndNotify(finalUrl, aLockedURL), 1500);
				} else {
					changeUrl(url);
					handleIntentUrl(aLockedURL);
				}
			}
		}
	}

	/**
	 * The camera button: logs, then asks for camera permission and starts live VTO on grant.
	 */
	private void onRetryClicked(View v) {
		sendVtoWebLog();
		requestCameraPermission(1);
	}

	/**
	 * overlayView is null until initTpLayout runs; after that it is the VTO selection view.
	 */
	private void hideOverlayView() {
		setVisibility(overlayView, View.GONE);		
	}

	/**
	 * Starts VtoActivity with the menu index, the three query values, the user agent and either
	 * the image Uri or the file path, and skips the transition animation. After launch the query
	 * values are cleared, so a new VTO needs a new scheme call; with no activity nothing is
	 * launched and the values stay.
	 */
	private void startVtoActivity(int menuIndex, Uri imageUri, String imagePath) {
		Activity activity = getActivity();
		if (null != activity) {
			Intent intent = new Intent(activity, VtoActivity.class);
			intent.putExtra(DialogHelper.xorString(""), menuIndex);
			intent.putExtra(MenuItem.decodeText(""), queryParamOne);
			intent.putExtra(DialogHelper.xorString(""), queryParamTwo);
			intent.putExtra(MenuItem.decodeText(""), queryParamThree);
			intent.putExtra(DialogHelper.xorString(""), vtoSku);
			
			if (null != imageUri) {
				intent.putExtra(MenuItem.decodeText(""), imageUri);
			} else {
				intent.putExtra(DialogHelper.xorString(""), imagePath);
			}
			
			// The result comes back under 9975, which onActivityResult ignores.
			startActivityForResultEx(intent, 9975);
			activity.overridePendingTransition(0, 0);
			queryParamOne = "";
			queryParamTwo = "";
			queryParamThree = "";
			combinedQueryParam = "";
		}
	}

	// ==================== Permission Helpers ====================

	private void requestCameraPermission(int menuIndex) {
		Context context = getContext();
		if (null == context) return;

		TedPermission.Builder builder = TedPermission.with(context)
			.setPermissions(DialogHelper.xorString(""))
			.setDeniedMessage(getString(R.string.vto_permission_denied_camera))
			.setDeniedCloseButtonText(R.string.vto_close)
			.setGotoSettingButtonText(R.string.vto_setting);

		builder.setPermissionListener(new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				handleVtoAction(menuIndex);
			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {}
		}).check();
	}

	/**
	 * Close-range labels, looked up again on each setPopup pass.
	 */
	private TextView tpPopupCloseRangeTxt, tpMainPopupCloseRangeTxtNd, tippingPopupCloseRangeTxt;

	/**
	 * Hold the popup size in pixels; setPopup first reads the resource's dp size into them and
	 * then replaces them with the screen-based size.
	 */
	private int popupWidthPx;
	private int popupHeightPx;

	/**
	 * Shows the main (EC) or tipping (TP) popup. Unforced calls give up if the app already showed
	 * a popup or the stored exposure date is today. It lays out dimmed or non-dimmed content,
	 * sizes the web views and loads their URLs. The slide-in and time limit start only on a call
	 * where the main popup URL has already loaded. It then sends the web log and stores the
	 * close-popup data in preferences.
	 */
	private void setPopup(boolean isForced) {

		if (!isForced) {
			OApplication oApp = OApplication.getInstance();
			if (oApp == null) {
				return;
			}
			// 이미 팝업이 표시되었으면 show 하지 않는다.
			if (oApp.IsShowPopup()) {
				Logger.d(XorStringDecoder.decode(""), XorStringDecoder.decode(""));
				return;
			}
		}

		// Shared Preference 팝업 표출 날짜 체크
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(XorStringDecoder.decode(""), Locale.getDefault());

		String today = simpleDateFormat.format(cal.getTime());
		String lastExposedDate = SPUtil.getSharedPreference(context, XorStringDecoder.decode(""), "");

		if (!isForced && !"".equals(lastExposedDate)) {
			if (today.equals(lastExposedDate)) {
				return;
			}
		}

		// Without either popup resource nothing is shown; with one, the app-wide "popup shown"
		// flag is set before any view work.
		if (this.mainPopupResource != null || this.tippingPopupResource != null) {
			OApplication oApp = OApplication.getInstance();
			oApp.SetShowPopup(true);
			Logger.i(XorStringDecoder.decode(""), XorStringDecoder.decode(""));
			try {
				
				// The layout is shown only for the popup that matches the current mode and whose
				// use flag equals the fixed "use" value.
				if ((this.mainPopupResource != null && XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getUseYn()))
						|| (this.tippingPopupResource != null && XorStringDecoder.decode("").equalsIgnoreCase(this.tippingPopupResource.getUseYn()))) {
					if (this.isECommerce && this.mainPopupResource != null)
						setVisibility(viewMainPopupLayout, View.VISIBLE);
					else if (!this.isECommerce && this.tippingPopupResource != null)
						setVisibility(viewMainPopupLayout, View.VISIBLE);
					
					final LinearLayout viewMainPopupRoundLayout = (LinearLayout) findViewById(R.id.viewMainPopupRoundLayout);
					
					// 레이어 팝업 dim 여부에 따라 화면 구성
					final LinearLayout viewMainPopupDimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupDimmingLayout);
					final LinearLayout viewMainPopupNonDimmingLayout = (LinearLayout) findViewById(R.id.viewMainPopupNonDimmingLayout);
					final RelativeLayout viewMainPopupCloseRange = (RelativeLayout) findViewById(R.id.viewMainPopupCloseRange);
					final LinearLayout viewMainPopupNonTPLayout = (LinearLayout) findViewById(R.id.tpPopupDimLayout);
					
					// Exceptions in the dim setup, such as a null mainPopupResource in TP mode,
					// are swallowed and the remaining layout still runs.
					try {
						if (!XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())
								&& !XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
							viewMainPopupLayout
									.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));
							viewMainPopupRoundLayout
									.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));
							setVisibility(viewMainPopupDimmingLayout, View.GONE);
							setVisibility(viewMainPopupNonDimmingLayout, View.VISIBLE);
							setVisibility(viewMainPopupNonTPLayout, View.GONE);
							
						} else {
							// bg color 설정
							viewMainPopupLayout
									.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));
							
							viewMainPopupRoundLayout
									.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));
							setVisibility(viewMainPopupDimmingLayout, View.VISIBLE);
							setVisibility(viewMainPopupNonDimmingLayout, View.GONE);
							setVisibility(viewMainPopupNonTPLayout, View.GONE);
							// INVISIBLE keeps the non-dimmed layout's space, so the popup area
							// stays offset by it.
							if(XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
								// View.INVISIBLE이면 popup영역만큼 margin 됨.
								setVisibility(viewMainPopupNonDimmingLayout, View.INVISIBLE);
							}
							if(XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getCookieValidDays())) {
								setVisibility(viewMainPopupCloseRange, View.GONE);
							}
						}
					} catch (Exception e) {
					}
					
					// These calls run after the dim block and replace the background colors it
					// set.
					viewMainPopupLayout
							.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));
					viewMainPopupRoundLayout
							.setBackgroundColor(Color.parseColor(XorStringDecoder.decode("")));
					
					// The popup web views are reconfigured on each pass, so the control,
					// background and user agent are set even when the layout was built earlier.
					mainPopupWebView = (ECWebView) findViewById(zenridor.beauty.R.id.mainPopupWebView);
					mainPopupWebView.setECBaseControl(this);
					mainPopupWebView.setBackgroundColor(0x00ffffff);
					mainPopupWebView.setMainPopup(getAppIconResource(), getAppTitleResource(), ecWebView());

					tippingPopupWebview = (ECWebView) findViewById(R.id.tpPopupWebView);
					tippingPopupWebview.setECBaseControl(this);
					tippingPopupWebview.setBackgroundColor(0x00ffffff);
					tippingPopupWebview.setMainPopup(getAppIconResource(), getAppTitleResource(), ecWebView());
					tippingPopupWebview.getSettings().setUserAgentString(
							tippingPopupWebview.getSettings().getUserAgentString() + defaultUserAgentString);

					tpPopupCloseRangeTxt = (TextView) findViewById(R.id.txtMainPopupCloseRange);
					tpMainPopupCloseRangeTxtNd = (TextView) findViewById(R.id.tpMainPopupCloseRangeTxtNd);
					tippingPopupCloseRangeTxt = (TextView) findViewById(R.id.tpPopupCloseRangeTxt);

					if (this.isECommerce && XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getUseYn())) {
						setVisibility(tippingPopupWebview, View.GONE);
						setVisibility(mainPopupWebView, View.VISIBLE);
						setVisibility(tippingPopupCloseRangeTxt, View.GONE);
						setVisibility(tpPopupCloseRangeTxt, View.VISIBLE);
						setVisibility(tpMainPopupCloseRangeTxtNd, View.VISIBLE);
					} else if (!this.isECommerce
							&& XorStringDecoder.decode("").equalsIgnoreCase(this.tippingPopupResource.getUseYn())) {
						setVisibility(mainPopupWebView, View.GONE);
						setVisibility(tippingPopupWebview, View.VISIBLE);
						setVisibility(tippingPopupCloseRangeTxt, View.VISIBLE);
						setVisibility(tpPopupCloseRangeTxt, View.GONE);
						setVisibility(tpMainPopupCloseRangeTxtNd, View.GONE);
					}

					if (this.isECommerce && !("").equals(this.mainPopupResource.getCookieValidDays())) {
						setTextValue(tpPopupCloseRangeTxt, (getString(
								R.string.main_popup_close_range_day, this.mainPopupResource.getCookieValidDays())));
						setTextValue(tpMainPopupCloseRangeTxtNd, getString(R.string.main_popup_close_range_day,
								this.mainPopupResource.getCookieValidDays()));
					}
					if (!this.isECommerce && !("").equals(this.tippingPopupResource.getCookieValidDays())) {
						setTextValue(tippingPopupCloseRangeTxt, (getString(R.string.main_popup_close_range_day,
								this.tippingPopupResource.getCookieValidDays())));
					}

					int screenWidth = DeviceUtil.getScreenWidthInPXs(context);
					int screenHeight = DeviceUtil.getScreenHeightInPXs(context);
					// Popup width is 70% of the screen; height is the screen height minus 50 dp.
					// For example, 1080 px gives 756 px.
					int popupW = (int) Math.round(screenWidth * 0.7);

					int popupH = Math.round(screenHeight) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  50f, context.getResources().getDisplayMetrics());

					if (this.isECommerce && XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
						popupW = Math.round(screenWidth);
						popupH = Math.round(screenHeight) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  50f, context.getResources().getDisplayMetrics());
						DebugLog.d(XorStringDecoder.decode("") + popupH);
					}
					// Resource sizes are in dp and are parsed as floats; the TP resource overrides
					// the EC one in TP mode, and a parse failure keeps the previous values.
					try {
						popupWidthPx = Math.round(Float.parseFloat(this.mainPopupResource.getWidth()));
						popupHeightPx = Math.round(Float.parseFloat(this.mainPopupResource.getHeight()));
						if (!this.isECommerce && this.tippingPopupResource != null) {
							popupWidthPx = Math.round(Float.parseFloat(this.tippingPopupResource.getWidth()));
							popupHeightPx = Math.round(Float.parseFloat(this.tippingPopupResource.getHeight()));
						}
					} catch (Exception e) {

					}
					popupWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupWidthPx,
							context.getResources().getDisplayMetrics());
					popupHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupHeightPx,
							context.getResources().getDisplayMetrics());
					// Only this height-to-width ratio survives from the resource size. For
					// example, 300x400 dp at density 3 is 900x1200 px, a ratio of 1.333, which
					// gives a web view height of ceil(756 x 1.333) = 1008 px below.
					float ratio = (float) popupHeightPx / popupWidthPx;

					if (this.isECommerce && XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
						popupWidthPx = popupW;
						popupHeightPx = popupH;
						DebugLog.d(XorStringDecoder.decode("") + popupHeightPx);
					} else {
						popupWidthPx = popupW;
						popupHeightPx = popupH;
					}

					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(viewMainPopupContent.getLayoutParams());
					contentParams.width = popupWidthPx;
					contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					viewMainPopupContent.setLayoutParams(contentParams);
					viewMainPopupContent.requestLayout();
					
					if (this.isECommerce && XorStringDecoder.decode("").equalsIgnoreCase(this.mainPopupResource.getIsDimmed())) {
						viewMainPopupDimmingLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()),0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
								context.getResources().getDisplayMetrics()),0);
						mainPopupWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						viewMainPopupRoundLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
					} else {
						int h = (int) Math.ceil(popupWidthPx * ratio);
						LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
						mainPopupWebView.setLayoutParams(p);
					}
					mainPopupWebView.requestLayout();
					
					tippingPopupWebview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
					tippingPopupWebview.requestLayout();

					// The tipping popup loads one second later, after the layout changes above
					// have been applied.
					new Handler().postDelayed(() -> loadTippingPopup(), 1000L);

					if (this.tippingPopupResource != null && tippingPopupWebview.getUrl() == null
							&& !this.tippingPopupResource.getUrl().equals("") && this.mainPopupResource == null) {
						Logger.w(XorStringDecoder.decode(""), XorStringDecoder.decode(""));
						return;
					}
					// On the call that first loads the main popup URL, the method returns here.
					// The animation, timers and web log below then run only on a later call, once
					// getUrl() is non-null.
					if (this.mainPopupResource != null && mainPopupWebView.getUrl() == null
							&& !this.mainPopupResource.getUrl().equals("")) {
						String baseUrl = this.getBaseUrl();
						mainPopupWebView.loadUrl(baseUrl + this.mainPopupResource.getUrl());
						Logger.w(XorStringDecoder.decode(""), XorStringDecoder.decode(""));
						return;
					}

					//팝업 애니메이션 처리
					TranslateAnimation anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF,
							0.0f, TranslateAnimation.RELATIVE_TO_SELF,
							0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

					anim.setFillAfter(true);
					anim.setDuration(300);
					viewMainPopupContent.startAnimation(anim);

					if (originalContentParams == null) {
						originalContentParams = (RelativeLayout.LayoutParams) viewMainPopupContent.getLayoutParams();
					}

					int mainTimeLimit;
					if (this.mainPopupResource != null) {
						mainTimeLimit = this.mainPopupResource.getTimeLimit();
					} else {
						mainTimeLimit = 0;
					}

					if (this.mainPopupResource != null && mainTimeLimit != 0 && this.isECommerce) {
						isInitECView = true;
						// All timers go on popupTimeLimitHandler, so hideMainPopup can cancel the
						// close and every pending countdown step at once.
						popupTimeLimitHandler.postDelayed(() -> closeMainPopup(), mainTimeLimit * 1000L);
						// 남은 시간 카운트를 1초마다 표시
						for(int i = mainTimeLimit; i > 0; i--) {
							final int sec = i;
							popupTimeLimitHandler.postDelayed(() -> showPopupRemainCount(sec), (mainTimeLimit - i) * 1000L);
						}
						
						RelativeLayout.LayoutParams timeLimitContentParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);
						// Time-limited popups fill the parent with 30 px side margins instead of
						// the sized content params.
						timeLimitContentParams.setMargins(30, 0, 30, 0);
						viewMainPopupContent.setLayoutParams(timeLimitContentParams);
					} else if (this.tippingPopupResource != null && this.tippingPopupResource.getTimeLimit() != 0
							&& !this.isECommerce) {
						isInitTPView = true;
						popupTimeLimitHandler.postDelayed(() -> hidePopups(), this.tippingPopupResource.getTimeLimit() * 1000L);
						for(int i = this.tippingPopupResource.getTimeLimit(); i > 0; i--) {
							final int sec = i;
							popupTimeLimitHandler.postDelayed(() -> showCloseRangeSeconds(sec), (this.tippingPopupResource.getTimeLimit() - i) * 1000L);
						}
						RelativeLayout.LayoutParams timeLimitContentParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT);

						timeLimitContentParams.setMargins(30, 0, 30, 0);
						viewMainPopupContent.setLayoutParams(timeLimitContentParams);
					} else {
						viewMainPopupContent.setLayoutParams(originalContentParams);
					}

					
					DebugLog.d(XorStringDecoder.decode("") + mainPopupWebView.getUrl());
					
					if (!isECPopupClosed || !isTpPopupClosed) {
						String currentLoadingUrl = getCurrentLoadingUrl();
						if (TextUtils.isEmpty(currentLoadingUrl) || !currentLoadingUrl.contains(XorStringDecoder.decode(""))) {
							Logger.i(XorStringDecoder.decode(""), XorStringDecoder.decode(""));
						}
					}
					DebugLog.d(XorStringDecoder.decode("") + isECommerce + isECPopupClosed + isTpPopupClosed
							+ isInitECView + isInitTPView);

					// Hides the layout again if the popup for the current mode is missing, already
					// closed, has no URL, or in TP mode was never set up with a time limit.
					if ((!isECommerce && this.tippingPopupResource == null) 
							|| (isECommerce && isECPopupClosed) 
							|| (!isECommerce && isTpPopupClosed) 
							|| (!isECommerce && !isInitTPView) 
							|| (isECommerce && this.mainPopupResource == null) 
							|| (!isECommerce && this.tippingPopupResource.getUrl().equals("")) 
							|| (isECommerce && this.mainPopupResource.getUrl().equals(""))) {

						Logger.i(XorStringDecoder.decode(""), XorStringDecoder.decode(""));
						setVisibility(viewMainPopupLayout, View.GONE);
					}
				}

				DebugLog.d(XorStringDecoder.decode("") + mainPopupWebView.getUrl() + XorStringDecoder.decode("")
						+ isViewVisible(mainPopupWebView));
				DebugLog.d(XorStringDecoder.decode("") + tippingPopupWebview.getUrl() + XorStringDecoder.decode("")
						+ isViewVisible(tippingPopupWebview));
				// 팝업이 보이면 별도 스레드에서 웹로그 URL 호출
				if (isViewVisible(viewMainPopupLayout)) {
					String webLogUrl = this.mainPopupResource.getWebLogUrl();
					if (!TextUtils.isEmpty(webLogUrl)) {
						DebugLog.d(XorStringDecoder.decode("") + webLogUrl);
						String userAgent = ecWebView() == null ? ""
								: ecWebView().getSettings().getUserAgentString();
						new Thread(() -> requestWithCookie(webLogUrl, userAgent)).start();
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 팝업데이터에서 시작, 종료, 이미지 정보를 받아서 shared에 저장.
			try {
				// Stores the close-popup start and end dates and three list strings
				// (List.toString, for example "[a, b]") built from the image items whose format
				// matches. A non-matching result clears all five preferences, and so does an
				// exception such as a null resource.
				ClosePopupDataItem closePopupDataItem = this.mainPopupResource.getClosePopupDataItem();
				if (XorStringDecoder.decode("").equals(closePopupDataItem.getResult())) {
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), closePopupDataItem.getStartDate());
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), closePopupDataItem.getEndDate());

					ArrayList<ImageDataItem> arrImageDataItem = closePopupDataItem.getArrImageDataItem();
					ArrayList<String> tempImage = new ArrayList<>();
					ArrayList<String> tempImageSize = new ArrayList<>();
					ArrayList<String> tempImageURL = new ArrayList<>();
					for (int i = 0; i < arrImageDataItem.size(); i++) {
						if (XorStringDecoder.decode("").equalsIgnoreCase(arrImageDataItem.get(i).getFormat())) {
							tempImage.add(arrImageDataItem.get(i).getImage());
							tempImageSize.add(arrImageDataItem.get(i).getImageSize());
							tempImageURL.add(arrImageDataItem.get(i).getUrl());
						}
					}
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), tempImage.toString());
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), tempImageSize.toString());
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), tempImageURL.toString());

				} else {
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
					SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
				}
			}catch (Exception e) {
				SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");
				SPUtil.setSharedPreference(context, XorStringDecoder.decode(""), "");

			}

		}
	}

    @Subscribe
    public void onWebEvent(String message) {
        if (message.equals(MenuItem.decodeText(""))) {
            showHideWindowEvent(Boolean.parseBoolean(message));
        } else if (message.equals(DialogHelper.xorString(""))) {
            showHideWindowEvent(Boolean.parseBoolean(message));
        } else if (message.equals(MenuItem.decodeText(""))) {
            CookieSyncManager.getInstance().sync();
            ecWebView().setWebViewClient(new ECWebViewClient(context, ecWebView(), this));
            reloadWebView();
        }
    }

    /**
     * Removes a fixed substring from the message and offers the rest in a share chooser; an empty
     * result shares nothing.
     */
    private void shareText(String message) {
        String wechatMessage = "";
        if (!TextUtils.isEmpty(message)) {
            wechatMessage = message.replace(DialogHelper.xorString(""), "");
        }
        if (!TextUtils.isEmpty(wechatMessage)) {

            Intent intentShare = new Intent(MenuItem.decodeText(""));
            intentShare.setType(DialogHelper.xorString(""));
            intentShare.putExtra(MenuItem.decodeText(""), wechatMessage);
            startActivity(Intent.createChooser(intentShare,
                    getResources().getString(com.zenridor.melrorixCnMobile.R.string.share)));
        }
    }

    /**
     * Upload outcome from the upload task. 1 hides the progress view, clears the temp folder and
     * sends the type and URL as JSON to the popup web view if it is shown, or else to the EC view.
     * -1 hides the view and forgets the file and name. 0 only logs.
     */
    public void onFileUploadResult(int result, String filePath) {
        if (result == 1) {
            setVisibilityFileUploadView(View.GONE);
            fileNameHelper.clearTempDir();

            // An empty server path picks one upload type and a non-empty path the other.
            String uploadType = TextUtils.isEmpty(filePath) ?
                    DialogHelper.xorString("") : MenuItem.decodeText("");
            String jsonData;
            try {
                JsonObject object = new JsonObject();
                object.addProperty(DialogHelper.xorString(""), uploadType);
                object.addProperty(MenuItem.decodeText(""), filePath);
                jsonData = new GsonBuilder().create().toJson(object);
                if (!TextUtils.isEmpty(jsonData)) {
                    if (popupWebView.isShown()) {
                        AppUtil.callJavaScript(popupWebView, DialogHelper.xorString(""), jsonData);
                    } else {
                        AppUtil.callJavaScript(ecWebView(), MenuItem.decodeText(""), jsonData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result == -1) {
            setVisibilityFileUploadView(View.GONE);
            mPathOrigin = "";
            mTransName = "";
        } else if (result == 0) {
            DebugLog.d(MenuItem.decodeText(""));
        }
    }

    private boolean isFileUploadViewVisible() {
        return isViewVisible(fileUploadView);
    }

    /**
     * Shares a link through WXShareManager. If the app is installed, Glide loads the image as a
     * bitmap first, and a failed load still sends the link without an image. If it is not
     * installed, a fixed URI is opened, with a second URI as fallback when the first cannot start.
     */
    private void shareLinkToWeChat(final String title, final String desc, final String imgUrl, final String url) {
        if (wxShareManager == null) wxShareManager = WXShareManager.getInstance(context, DialogHelper.xorString(""));
        FragmentActivity activity = getActivity();
        if (activity != null && wxShareManager != null) {
            if (wxShareManager.isAppInstalled()) {
                // submit() runs the request without a view target; returning true from both
                // listener methods tells Glide the result was consumed.
                Glide.with((Context) activity).asBitmap()
                        .load(imgUrl)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                FragmentMain.wxShareManagerOf(FragmentMain.this).sendLinkMessage(title, desc, url, null);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    FragmentMain.wxShareManagerOf(FragmentMain.this).sendLinkMessage(title, desc, url, resource);
                                }
                                return true;
                            }
                        }).submit();
            } else {
                try {
                    startActivity(new Intent(MenuItem.decodeText(""),
                            Uri.parse(DialogHelper.xorString(""))));
                } catch (Exception e) {
                    startActivity(new Intent(MenuItem.decodeText(""),
                            Uri.parse(DialogHelper.xorString(""))));
                }
            }
        }
    }

    /**
     * Builds a log message from whichever of the Uri or path was returned and starts VTO in upload
     * mode (index 2) with both.
     */
    private void handleUriResult(Uri uri, String path) {
        String message = uri != null ? new StringBuilder().insert(0, "")
                .append(DialogHelper.xorString(""))
                .append(uri)
                .append(MenuItem.decodeText("")).toString() : new StringBuilder().insert(0, "")
                .append(DialogHelper.xorString(""))
                .append(path)
                .append(MenuItem.decodeText("")).toString();
        Logger.d(DialogHelper.xorString(""), new StringBuilder().insert(0, MenuItem.decodeText("")).append(message).toString());
        startVtoActivity(2, uri, path);
    }

    /**
     * Loads the URL and then runs the intent URL handling; loadRedirectedUrl posts it 1.5 s later
     * in its fallback path.
     */
    private void loadUrlAndNotify(String url, String message) {
        changeUrl(url);
        handleIntentUrl(message);
    }

    /**
     *  request permission
     */
    public void requestStoragePermission() {
        TedPermission.with(context).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                FragmentMain.setPageLoading(FragmentMain.this, true);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                FragmentMain.setPageLoading(FragmentMain.this, false);
            }
        })
                .setRationaleMessage(getString(com.zenridor.melrorixCnMobile.R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(com.zenridor.melrorixCnMobile.R.string.tp_permission_rationale_message_storage))
                .setPermissions(ECUtil.getStoragePermission())
                .check();
    }


    /**
     * Applies a new launching intent. It sets EC or TP mode, decides whether the EC view starts
     * visible, and schedules a 15-second visibility fallback. It then checks the app scheme and
     * loads the first URL found: a push bundle, a URL extra, a path extra, or another URL extra.
     * Tracking and landing parameters are added to each URL.
     */
    public void handleIntent(Intent intent) {
        Logger.d(DialogHelper.xorString(""), MenuItem.decodeText(""));
        boolean isDeeplinkParam = intent.getBooleanExtra(DialogHelper.xorString(""), false);

        String trackingParam = "";
        if ( intent.hasExtra(ECTracking.TRACK_PARAMETER) )
        {
            trackingParam = intent.getStringExtra(ECTracking.TRACK_PARAMETER);
        }

        hideSplashPopup();
        isECommerce = !intent.getBooleanExtra(MenuItem.decodeText(""), false);
        if(isECommerce)
            currentViewState = 1;
        else
            currentViewState = 2;

        showTPLayout(isECommerce);

        String ec_launch_url = getCurrentLoadingUrl();

        // the EC web view stays hidden unless one of these conditions holds
        int visibility = View.INVISIBLE;
        if(intent.hasExtra(DialogHelper.xorString(""))){
            visibility=View.VISIBLE;
        }else if (intent.hasExtra(MenuItem.decodeText("")) && ec_launch_url.equals(intent.getStringExtra(DialogHelper.xorString("")))){
            visibility=View.VISIBLE;
        }else if (intent.hasExtra(MenuItem.decodeText(""))){
            visibility=View.VISIBLE;
        }else if (!ec_launch_url.contains(DialogHelper.xorString("")) || !ec_launch_url.contains(MenuItem.decodeText(""))){
            visibility=View.VISIBLE;
        }
        if (isECWebFirstLoading()){
            visibility = View.VISIBLE;
        }
        Logger.d(DialogHelper.xorString(""), MenuItem.decodeText("") + (visibility == View.VISIBLE));
        setVisibility(ecWebView(),visibility);
        isNavVisible = true;
        if(webviewVisibilityHandler == null){
            webviewVisibilityHandler = new Handler();
        }
        // Pending fallback checks from earlier intents are removed, so only the latest intent's
        // 15-second check runs.
        webviewVisibilityHandler.removeCallbacksAndMessages(null);
        webviewVisibilityHandler.postDelayed(()-> {
            showWebViewForEcDomain(ec_launch_url);
        },15000L);

        checkAppScheme(intent, isDeeplinkParam,trackingParam);

        // load link url.
        if (intent.getExtras() != null) {
            String urlNow = intent.getStringExtra(DialogHelper.xorString(""));
            Uri launchURI = intent.getData();
            String paramPath = intent.getStringExtra(MenuItem.decodeText(""));

            Logger.d(DialogHelper.xorString(""),
                    MenuItem.decodeText("") + intent.getExtras() + DialogHelper.xorString("")+ urlNow +
                    MenuItem.decodeText("") + launchURI + DialogHelper.xorString("") + paramPath);

            // from notification, check push code.
            Bundle bundle = intent.getBundleExtra(MenuItem.decodeText(""));

            if (bundle != null)
            {
                // Without a push code the CN service code is used as default.
                String pushCode = bundle.getString(DialogHelper.xorString(""), ECConstants.PUSH_SERVICE_CODE_CN);

                DebugLog.d(MenuItem.decodeText("")+pushCode);

                // Event pushes load the event URL (the default when empty), set the GNB shown and
                // mark the intent. Returning here skips the rest, so the bundle extra is not
                // removed on this path.
                if ( pushCode.equalsIgnoreCase(DialogHelper.xorString("")) )
                {
                    String eventUrl = bundle.getString(MenuItem.decodeText(""), ServerConfig.eventUrl);

                    DebugLog.d(DialogHelper.xorString("")+eventUrl);

                    if (TextUtils.isEmpty(eventUrl) )
                    {
                        eventUrl = ServerConfig.eventUrl;
                    }

                    isGnbShow = true;
                    intent.putExtra(MenuItem.decodeText(""), true);

                    if ( !TextUtils.isEmpty(trackingParam) && !eventUrl.contains(DialogHelper.xorString("")) )
                    {
                        eventUrl = ECTracking.makeUrl(eventUrl, trackingParam);
                        Logger.d(ECTracking.LOG_TAG, MenuItem.decodeText("")+eventUrl);
                    }

                    if ( isDeeplinkParam )
                    {
                        eventUrl = Navigator.makeLandingParameter(eventUrl);
                    }

                    Logger.i(DialogHelper.xorString(""), MenuItem.decodeText("")+eventUrl);

                    changeUrl(eventUrl);
                    return;
                }
                else
                {

                    String url = getBaseUrl();
                    String bundleUrl = bundle.getString(DialogHelper.xorString(""), url);

                    if(!TextUtils.isEmpty(bundleUrl)) {
                        url = bundleUrl;
                    }

                    DebugLog.d(MenuItem.decodeText("")+url);
                    DebugLog.d(DialogHelper.xorString("")+bundle.toString());

                    if ( !TextUtils.isEmpty(trackingParam) && !url.contains(MenuItem.decodeText("")) )
                    {
                        url = ECTracking.makeUrl(url, trackingParam);
                        Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("")+url);
                    }

                    if ( isDeeplinkParam )
                    {
                        url = Navigator.makeLandingParameter(url);
                    }

                    Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("")+url);
                    // Bundle URLs with either fixed prefix open the native quick menu; others load
                    // in the web view.
                    if(url.toLowerCase().startsWith(MenuItem.decodeText("")) || url.toLowerCase().startsWith(DialogHelper.xorString(""))) {
                        NavigationManager.quickMenuComm(context, url);
                    }else{
                        changeUrl(url);
                    }

                }
                intent.removeExtra(MenuItem.decodeText(""));
                intent.setData(null);
            }

            if (urlNow != null) {
                String url = intent.getStringExtra(DialogHelper.xorString(""));
                if (url != null) {
                    String query = "";
                    if (!TextUtils.isEmpty(url)) {
                        // The query part starts at the marker; when the marker is missing,
                        // Math.max(0, -1) keeps the whole URL.
                        query = url.substring(Math.max(0, url.indexOf(MenuItem.decodeText(""))));
                    }else
                        query = DialogHelper.xorString("");
                    if (!query.startsWith(MenuItem.decodeText("")) && !query.startsWith(DialogHelper.xorString(""))) {

                        if ( !TextUtils.isEmpty(trackingParam) && !url.contains(MenuItem.decodeText("")) )
                        {
                            url = ECTracking.makeUrl(url, trackingParam);
                            Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("")+url);
                        }
                        if ( isDeeplinkParam )
                        {
                            url = Navigator.makeLandingParameter(url);
                        }

                        Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("")+url);

                        changeUrl(url);
                    } else {

                        NavigationManager.quickMenuComm(context, query);

                    }
                    intent.setData(null);
                }
            } else if (paramPath != null) {
                String url = getBaseUrl();
                String query = "";
                // Two path values each open a fixed path under the base URL; any other value
                // leaves the query empty, and an empty URL is loaded.
                if (MenuItem.decodeText("").equals(paramPath)) {
                    query = url + DialogHelper.xorString("");
                } else if (MenuItem.decodeText("").equals(paramPath)) {
                    query = url + DialogHelper.xorString("");
                }

                Logger.d(MenuItem.decodeText(""), DialogHelper.xorString("")+query);
                if ( !TextUtils.isEmpty(trackingParam) && !query.contains(MenuItem.decodeText("")) )
                {
                    query = ECTracking.makeUrl(query, trackingParam);
                    Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("")+query);
                }
                if ( isDeeplinkParam )
                {
                    query = Navigator.makeLandingParameter(query);
                }

                Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("")+query);
                changeUrl(query);
                intent.setData(null);
                hideSplashLayout();
            }

            checkIntentUriData(intent);

            String urlWand = "";
            if (intent.hasExtra(MenuItem.decodeText("")))
            {
                urlWand = intent.getStringExtra(DialogHelper.xorString(""));
            }

            if ( !TextUtils.isEmpty(urlWand) ) {

                Logger.d(MenuItem.decodeText(""), DialogHelper.xorString("")+urlWand);
                if (!TextUtils.isEmpty(trackingParam) && !urlWand.contains(MenuItem.decodeText(""))) {
                    urlWand = ECTracking.makeUrl(urlWand, trackingParam);
                    Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("")+urlWand);
                }

                if (isDeeplinkParam) {
                    urlWand = Navigator.makeLandingParameter(urlWand);
                }

                Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("")+urlWand);

                Logger.d(MenuItem.decodeText(""), DialogHelper.xorString("")+urlWand);
                changeUrl(urlWand);
                intent.removeExtra(MenuItem.decodeText(""));
                intent.setData(null);

                // The layout mode follows the loaded URL: TP host URLs enter TP layout, all others
                // EC layout.
                boolean isTPDomain = urlWand.contains(ECConstants.uriManager.tpHost());
                showTPLayout(!isTPDomain);
            }

            // With the splash extra, a boolean extra picks one of two tags for getSplashImage.
            if (intent.hasExtra(DialogHelper.xorString("")))
            {
                String tag;
                if(intent.getBooleanExtra(MenuItem.decodeText(""), false)) {
                    tag = DialogHelper.xorString("");
                }else
                    tag = MenuItem.decodeText("");


                Logger.i(DialogHelper.xorString(""), MenuItem.decodeText("")+tag);
                getSplashImage(context, tag, false);
            }
            else
            {
                Logger.i(DialogHelper.xorString(""), MenuItem.decodeText(""));
            }
        }

        Logger.e(DialogHelper.xorString(""), MenuItem.decodeText(""));
    }

    /**
     * Maps a tab value to a TP bottom tab index 0 to 4, or -1 for no selection; an unknown value
     * keeps the current selection.
     */
    private void selectTpFnbTab(String category){
        if (category.equalsIgnoreCase(MenuItem.decodeText("") ))
        {
            updateTpFnbSelected(-1);
        }
        else if (category.equalsIgnoreCase(DialogHelper.xorString("") ))
        {
            updateTpFnbSelected(0);
        }
        else if (category.equalsIgnoreCase(MenuItem.decodeText("") ))
        {
            updateTpFnbSelected(1);
        }
        else if (category.equalsIgnoreCase(DialogHelper.xorString("") ))
        {
            updateTpFnbSelected(2);
        }
        else if (category.equalsIgnoreCase(MenuItem.decodeText("") ))
        {
            updateTpFnbSelected(3);
        }
        else if (category.equalsIgnoreCase(DialogHelper.xorString("") ))
        {
            updateTpFnbSelected(4);
        }
    }
    /**
     * Returns RetrofitUtil's boolean result; callers also register the push id right away when it
     * is true.
     */
    public boolean registerPushDevice(RetrofitCallbackListener<ResultVO> fnCallBack){
        return RetrofitUtil.fnCallBackPushDeviceRegistCN(context, fnCallBack);
    }
    /**
     * Saves login info only for a non-empty user id that is not equal to the fixed placeholder;
     * the last argument is always 0 here.
     */
    private void saveLoginInfo(String userId, String authToken){
        if (userId != null && !DialogHelper.xorString("").equals(userId) && !userId.isEmpty()) {
            File_Setting.putLoginInfo(context, userId, authToken, 0);
        }
    }
    /**
     * Countdown step for the main popup, posted once per second by setPopup.
     */
    private void showPopupRemainCount(int remainCount){
        DebugLog.d(MenuItem.decodeText("")+remainCount);
        updateMainPopupRemainLabel(remainCount);
    }
    /**
     * Builds the wish-list or restock link from a string resource and the value; any other menu id
     * loads an empty link.
     */
    private void loadActionLink(String val, int actionId){
        String url = "";
        switch (actionId) {
            case R.id.action_wish_list:
                url = String.format(getResources().getString(R.string.action_wish_list),
                        String.valueOf(val));
                break;
            case R.id.action_restock_alert:
                url = String.format(getResources().getString(R.string.action_restock_alert),
                        String.valueOf(val));
                break;
            default:
                break;
        }
        Logger.i(MenuItem.decodeText(""), DialogHelper.xorString("")+url);
        loadLinkUrl(url);
    }
    //hide popup main page
    private void hideMainPopup2(){
        Logger.i(MenuItem.decodeText(""), DialogHelper.xorString(""));
        setVisibility(viewMainPopupLayout, View.GONE);
        isClosingPopup = false;
    }

    /**
     * Prepares and starts an upload. A null path or a missing file shows an error and stops. The
     * server name is mTransType, a formatted date and a unique cache name, joined by
     * File.separator. The tipping flag only changes the log line. The task then reads the file
     * from mPathOrigin, so callers set that field first.
     */
    private void uploadFile(String filePath, boolean tipping){

        if (filePath == null){
            new DialogHelper().showMessage(getBaseContext(),
                    getString(R.string.tp_msg_err_upload_no_file) + DialogHelper.xorString(""));
            return;
        }

        File fUpload = new File(filePath);
        if ( !fUpload.exists() )
        {
            new DialogHelper().showMessage(getBaseContext(),
                    getString(R.string.tp_msg_err_upload_no_file) + MenuItem.decodeText(""));
            return;
        }

        String oldName = filePath;
        String pathname = fileNameHelper.buildUniqueName(oldName);
        SimpleDateFormat dataFomat = new SimpleDateFormat(DialogHelper.xorString(""), Locale.getDefault());
        String dateNow = dataFomat.format(Calendar.getInstance().getTime());

        mTransName = mTransType;
        mTransName += File.separator;
        mTransName += dateNow;
        mTransName += File.separator;
        mTransName += pathname;

        if (tipping) {
            String str = AppUtil.getFileNameOrNull(oldName);
            oldName = MenuItem.decodeText("") + str;

            DebugLog.d(DialogHelper.xorString("")
                    + mTransName
                    + MenuItem.decodeText("")
                    + oldName
                    + DialogHelper.xorString(""));

        } else {

            DebugLog.d(MenuItem.decodeText("")
                    + mTransName);

        }


        setVisibilityFileUploadView(View.VISIBLE);
        TippingUploadAsyncTask task = new TippingUploadAsyncTask();
        // The task takes one ignored string argument; every input it uses comes from fragment
        // fields.
        task.execute("");
    }

	/**
	 * Empty click handler used for the inner VTO content, so taps there are consumed.
	 */
	private static void onViewAction(View v) {

	}

	private static void onOtherViewAction(View v) {

	}

	private void noOp() {

	}

	/**
	 * 플로팅 메뉴 표시 여부 설정
	 */
	private void setFloatingMenuVisible2(boolean z) {

		FloatingActionMenu tpFloatingMenu = (FloatingActionMenu) findViewById(com.zenridor.melrorixCnMobile.R.id.btnBfFloatingMenu);
		if (z && layerShowing && !isECommerce) {
			tpFloatingMenu.setPadding(DevUtils.dpToPx(context, 5f), 0, 0, (DevUtils.dpToPx(context, 10f) + DevUtils.dpToPx(context, 48f)));
			setVisibility(tpFloatingMenu, View.VISIBLE);
		} else {
			setVisibility(tpFloatingMenu, View.GONE);
		}
	}

	/**
	 * Image shortcuts load through Glide: files with one fixed suffix as animated GIFs, and others
	 * scaled into a 50 dp circle. Text shortcuts are drawn into a bitmap on the round button
	 * background, with parsed font and background colors.
	 */
	private void setFloatingButtonIcon(FloatingActionButton button, BfSCutInfoVO vo) {
		if (vo.isImageType()) {
			if (vo.getImageFilePath().endsWith(DialogHelper.xorString(""))) {
				Glide.with(context).asGif().load(vo.getImageFilePath()).circleCrop().into(button);
				return;
			}
			int size = DevUtils.dpToPx(context, 50f);
			Glide.with(context).load(vo.getImageFilePath()).override(size, size).fitCenter().circleCrop().into(button);
			return;
		}
		String text = vo.getText2Char();
		int textSize = DevUtils.dpToPx(context, 20f);
		int fontColor = DevUtils.parseColor(vo.getTextFontColor());
		int bgColor = DevUtils.parseColor(vo.getTextBgColor());
		button.setImageBitmap(CmBitmap.makeTextToBitmap(context, zenridor.beauty.R.drawable.gate_move_btn_bg,
				text, textSize, fontColor, bgColor));
	}

	/**
	 * Same as setFloatingButtonIcon but for the menu's own icon, and text shortcuts use the icon
	 * text instead of the two-character text.
	 */
	private void setFloatingMenuIcon(FloatingActionMenu menu, BfSCutInfoVO vo) {
		ImageView menuIconView = menu.getMenuIconView();
		if (vo.isImageType()) {
			if (vo.getImageFilePath().endsWith(MenuItem.decodeText(""))) {
				Glide.with(context).asGif().load(vo.getImageFilePath()).circleCrop().into(menuIconView);
				return;
			}
			int size = DevUtils.dpToPx(context, 50f);
			Glide.with(context).load(vo.getImageFilePath()).override(size, size).fitCenter().circleCrop().into(menuIconView);
			return;
		}
		String text = vo.getTextIconText();
		int textSize = DevUtils.dpToPx(context, 20f);
		int fontColor = DevUtils.parseColor(vo.getTextFontColor());
		int bgColor = DevUtils.parseColor(vo.getTextBgColor());
		menuIconView.setImageBitmap(CmBitmap.makeTextToBitmap(context, zenridor.beauty.R.drawable.gate_move_btn_bg,
				text, textSize, fontColor, bgColor));
	}

	// 1GB 이상인 파일인지 확인
	private boolean isFileTooLarge(String path) {
		return new File(path).length() >= 1.073741824E9;
	}

	@Override
	public boolean isSingleInstanceMode() {
		// The base class is told this screen runs as a single instance.
		return true;
	}

	@Override
	public int getLayoutId() {
		return com.zenridor.melrorixCnMobile.R.layout.fragment_main;
	}

	@Override
	public int getGnbLayoutId() {
		return com.zenridor.melrorixCnMobile.R.id.viewGnbServiceLayout;
	}

	@Override
	public int getAppTitleResource() {
		return com.netfunnel.api.R.string.app_name;
	}

	@Override
	public int getAppIconResource() {
		return com.zenridor.melrorixCnMobile.R.drawable.small_icon;
	}

	@Override
	public long getSplashShowDuration() {
		// The splash stays up for 2000 ms.
		return 2000;
	}

	@Override
	public String getWeChatAppId() {
		return "";
	}

	@Override
	public Animation getSettingPromotionAnimation(boolean z) {
		return null;
	}

	@Override
	public View makeSettingPromotionContentView() {
		return null;
	}

	@Override
	public void goToCnApp() {

	}

	@Override
	public void toggleConsultingTalkNewIC(boolean isVisible) {

	}

	@Override
	public void initAllPromotionView() {

	}

	@Override
	public void startVoiceSearchView() {

	}

	/**
	 * Loads the given path after a redirect, depending on the intent. With no intent or extras it
	 * loads it directly. A bundle's return URL is removed when it equals the given path, and
	 * either the main page loads when both are empty or the return URL opens one second later. A
	 * matching legacy redirect extra is removed. With extras but neither case, nothing loads here.
	 */
	private void handleIntentUrl(String urlExtraPathAndQuery) {

		Intent intent = getIntent();

		if (intent == null || intent.getExtras() == null) {
			changeUrl(urlExtraPathAndQuery);
		} else {
			// bundle처리
			Bundle bundle = intent.getBundleExtra(MenuItem.decodeText(""));
			if (null != bundle) {
				String returnUrlExtraPathAndQuery = bundle.getString(DialogHelper.xorString(""), MenuItem.decodeText(""));
				DebugLog.d(DialogHelper.xorString("") + returnUrlExtraPathAndQuery);

				if(urlExtraPathAndQuery.equals(returnUrlExtraPathAndQuery)) {
					intent.removeExtra(MenuItem.decodeText(""));
				}

				// 등록된 url이 없으면 메인 페이지를 연다.
				if ( TextUtils.isEmpty(returnUrlExtraPathAndQuery) && TextUtils.isEmpty(urlExtraPathAndQuery) ) {
					changeUrl(getApplicationMainPage());
				}
				else {
					DebugLog.d(DialogHelper.xorString("") + urlExtraPathAndQuery + MenuItem.decodeText("") + returnUrlExtraPathAndQuery);

					// The one-second delay lets the first load begin before the bundle's return
					// URL replaces it.
					new Handler().postDelayed(() -> openUrl(returnUrlExtraPathAndQuery), 1000);
				}
			}

			// 일반 파라미터처리
			String legacyRedirectUrl = intent.getStringExtra(DialogHelper.xorString(""));
			if (legacyRedirectUrl != null) {
				DebugLog.d(MenuItem.decodeText("") + legacyRedirectUrl + DialogHelper.xorString("") + intent.getStringExtra(MenuItem.decodeText("")));

				if (intent.hasExtra(DialogHelper.xorString(""))) {
					boolean isDcIcUrl = urlExtraPathAndQuery.equals(intent.getStringExtra(DialogHelper.xorString("")));
					DebugLog.d(MenuItem.decodeText("") + isDcIcUrl);
				}

				// 리턴할 URL이 현재 URL과 같으면 해당 extra를 삭제한다.
				if (intent.hasExtra(MenuItem.decodeText("")) && urlExtraPathAndQuery.equals(intent.getStringExtra(DialogHelper.xorString("")))) {
					intent.removeExtra(MenuItem.decodeText(""));
					return;
				}
			}

		}
	}

	private void openUrl(String url) {
		changeUrl(url);
	}

	private void changeUrlAndHandleIntent(String url, String urlExtraPathAndQuery) {
		changeUrl(url);
		handleIntentUrl(urlExtraPathAndQuery);
	}

	/**
	 * Stops the current load and hides the EC GNB, then loads the page for the type 500 ms later.
	 */
	private void loadPageByTypeDelayed(int type, String trackingParam) {
		Logger.i(MenuItem.decodeText(""), DialogHelper.xorString(""));
		stopWebLoading();
		isECWebGnbVisible(false);
		new Handler().postDelayed(() -> loadPageByType(type, trackingParam), 500);
	}

	/**
	 * Types 1 and 5 load the last EC URL, or the main page when none is saved or it equals the
	 * main page. Types 2 and 6 load the last TP URL, or the TP main page. Any other type does
	 * nothing. Tracking is added only to URLs without the marker, and every load carries the
	 * default web view headers.
	 */
	private void loadPageByType(int type, String trackingParam) {
		String applicationMainPage = getApplicationMainPage();
		HashMap<String, String> headers = new HashMap<>();
		ECUtil.getWebviewDefaultHeader(context, headers, "");

		if (type != 1 && type != 5) {
			if (type == 2 || type == 6) {
				String currentLoadingUrl = getCurrentLoadingUrl();
				String tpMainUrl = ServerConfig.tpMainUrl;
				// Type 6 or TP view state 2 reads the saved last TP URL; otherwise the TP main URL
				// is used, so the branch below then loads the TP main page.
				String lastTpUrl = ECTracking.removeParameter(type == 6 || currentViewState == 2
						? SPUtil.getSharedPreference(context, MenuItem.decodeText(""), "") : tpMainUrl);

				if (!TextUtils.isEmpty(lastTpUrl) && !lastTpUrl.contains(ServerConfig.tpMainUrl)) {
					changeECAndTP(lastTpUrl);
					// The EC view stays visible only if a TP host page is already loading;
					// otherwise it is hidden until the TP page arrives.
					if (currentLoadingUrl.contains(ECConstants.uriManager.tpHost())) {
						setVisibility(ecWebView(), View.VISIBLE);
					} else {
						setVisibility(ecWebView(), View.INVISIBLE);
					}
					stopWebLoading();
					if (!TextUtils.isEmpty(trackingParam) && !lastTpUrl.contains(DialogHelper.xorString(""))) {
						lastTpUrl = ECTracking.makeUrl(lastTpUrl, trackingParam);
						Logger.d(ECTracking.LOG_TAG, MenuItem.decodeText("") + lastTpUrl);
					}
					loadLinkUrl(lastTpUrl, headers);
					showBottomMenu(ServerConfig.tpMainUrl);
					DebugLog.d(DialogHelper.xorString("") + lastTpUrl);
					return;
				}

				if (currentLoadingUrl.contains(ECConstants.uriManager.tpHost())) {
					setVisibility(ecWebView(), View.VISIBLE);
				} else {
					setVisibility(ecWebView(), View.INVISIBLE);
				}
				changeECAndTP(ServerConfig.tpMainUrl);
				String tpUrl = ServerConfig.tpMainUrl;
				if (!TextUtils.isEmpty(trackingParam) && !tpUrl.contains(MenuItem.decodeText(""))) {
					tpUrl = ECTracking.makeUrl(tpUrl, trackingParam);
					Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("") + tpUrl);
				}
				changeUrl(tpUrl);
				showBottomMenu(ServerConfig.tpMainUrl);
			}
			return;
		}

		String lastEcUrl = ECTracking.removeParameter(SPUtil.getSharedPreference(context, DialogHelper.xorString(""), ""));
		if (!TextUtils.isEmpty(lastEcUrl) && !lastEcUrl.equals(applicationMainPage)) {
			stopWebLoading();
			if (!TextUtils.isEmpty(trackingParam) && !lastEcUrl.contains(MenuItem.decodeText(""))) {
				lastEcUrl = ECTracking.makeUrl(lastEcUrl, trackingParam);
				Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("") + lastEcUrl);
			}
			loadLinkUrl(lastEcUrl, headers);
			return;
		}

		stopWebLoading();
		if (!TextUtils.isEmpty(trackingParam) && !applicationMainPage.contains(MenuItem.decodeText(""))) {
			applicationMainPage = ECTracking.makeUrl(applicationMainPage, trackingParam);
			Logger.d(ECTracking.LOG_TAG, DialogHelper.xorString("") + applicationMainPage);
		}
		loadLinkUrl(applicationMainPage, headers);
	}


	/**
	 * 이 웹뷰 좌우측 영역을 벗어나는 상하 스크롤시에만 웹뷰 새로고침 처리시에 사용함.
	 */
	private class ECWebViewGestureDetector extends GestureDetector.SimpleOnGestureListener {

		/**
		 * A fling needs 120 px of travel and 800 px/s of horizontal speed.
		 */
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_THRESHOLD_VELOCITY = 800;

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

			String loadingUrl = FragmentMain.currentLoadingUrlOf(FragmentMain.this);
			if (!TextUtils.isEmpty(loadingUrl) && e1 != null && e2 != null) {
				if (loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))
						|| loadingUrl.contains(NotificationHelper.decode(""))
						|| loadingUrl.contains(XorStringDecoder.decode(""))) {
					FragmentMain.enableSwipeRefresh(FragmentMain.this, false);
					DebugLog.d(NotificationHelper.decode(""));
				} else {
					// Refresh is allowed only while the page is scrolled to y = 0, so a pull in
					// mid-page scrolls instead of refreshing.
					if (FragmentMain.shownEcWebView(FragmentMain.this).getScrollY() == 0) {
						FragmentMain.setSwipeRefreshEnabled(FragmentMain.this, true);
						DebugLog.d(XorStringDecoder.decode(""));
					} else {
						FragmentMain.enableSwipeRefresh(FragmentMain.this, false);
						DebugLog.d(NotificationHelper.decode(""));
					}
				}
			}

			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

			if (e1 == null || e2 == null) {
				return false;
			}
			// Multi-touch flings, such as pinch zooms, are ignored.
			if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
				return false;
			} else {
				// 위아래의 Y좌표가 어느정도 차이있으면 좌우 제스쳐를 막음
				if (Math.abs(e1.getY() - e2.getY()) > 250) {
					return false;
				}

				try {
					// right to left swipe
					if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
						if ( FragmentMain.mainEcWebView(FragmentMain.this).canGoForward() ) {
							int viewWidth = FragmentMain.obtainEcWebView(FragmentMain.this).getWidth(); // 웹뷰 넓이
							float payX = viewWidth - e1.getX(); // 오른쪽에서 총 어느정도 떨어져 있는지

							if (payX < 100) {
								return false;
							}
						}
					}

					// left to right swipe
					if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY && e1.getX() < 100) {
						DebugLog.d(NotificationHelper.decode(""));
					} else {
						// bottom to top swipe
						if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY
								&& FragmentMain.ecWebViewOf(FragmentMain.this).getScrollY() >= FragmentMain.currentEcWebView(FragmentMain.this).getScale() * (FragmentMain.webViewOf(FragmentMain.this).getContentHeight() - FragmentMain.fetchEcWebView(FragmentMain.this).getHeight())) {
							return false;
						}

						// top to bottom swipe
						if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE) {
							return false;
						}
					}
				} catch (Exception e) {
					Logger.e(XorStringDecoder.decode(""), e.getMessage());
				}
			}

			return false;
		}
	}

	/**
	 * 저장소 권한 확인 후 동영상 갤러리 화면을 연다.
	 */
	public void requestVideoGalleryPermission(){
		PermissionListener permissionListener = new PermissionListener() {
			@Override
			public void onPermissionGranted() {
				FragmentMain.setPopupShowing(FragmentMain.this, true);
				Intent intent = new Intent(FragmentMain.getContextOf(FragmentMain.this), ActivityTPVideoGallery.class);
				FragmentMain.this.startActivityForResult(intent, 20002);
			}

			@Override
			public void onPermissionDenied(List<String> deniedPermissions) {
				FragmentMain.setPopupShowing(FragmentMain.this, false);
			}

		};

		TedPermission.with(context)
				.setPermissionListener(permissionListener)
				.setPermissions(ECUtil.getStoragePermission())
				.check();
	}


	/**
	 * Uploads the file named by mPathOrigin in the background and reports progress to the upload
	 * size label. The result goes back through onFileUploadResult: 1 with the server URL on
	 * success, -1 on failure.
	 */
	class TippingUploadAsyncTask extends AsyncTask<String, Integer, WebResult> {

		public OnProgressListener2 mProgressListener;

		public TippingUploadAsyncTask() {

			// Turns the upload listener's two numbers into a progress pair; only the first value
			// is shown by onProgressUpdate.
			mProgressListener = ((l, diff) -> {
				int lTotal = (int) (l / diff * 1000);
				publishProgress((int) l, lTotal);
			});

		}


		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Copies the file into the cache and checks that the copy exists, giving up with code 601
		 * on the fifth failed check. It then uploads the file with the type field, and returns 200
		 * with the server URL or 601 when no URL came back. An empty mPathOrigin skips all of this
		 * and returns 200 with null data.
		 */
		@Override
		public WebResult doInBackground(String... params) {
			File file;
			HashMap<String, Object> mapUpdateData = new HashMap<>();
			String newUrlFromServer = null;
			int lTryCount = 0;

			String pathOrigin = FragmentMain.pathOriginOf(FragmentMain.this);

			WebResult globalRet = null;

			if (!TextUtils.isEmpty(pathOrigin)) {
				pathOrigin = FragmentMain.fileCacheOf(FragmentMain.this).copyToCache(FragmentMain.contextOf(FragmentMain.this), pathOrigin);

				file = new File(pathOrigin);

				DebugLog.d(XorStringDecoder.decode("") + pathOrigin);

				while (true) {
					DebugLog.d(JsInterface.decode("") + pathOrigin);

					if (file.exists()) {
						break;
					}

					WebResult ret = new WebResult();
					ret.setResultCode(601);

					// The temp directory is cleared after each failed existence check, and after
					// every upload attempt below.
					FragmentMain.fileCacheOf(FragmentMain.this).clearTempDir();

					if (lTryCount > 3) {
						return ret;
					}

					lTryCount++;
				}

				mapUpdateData.put(XorStringDecoder.decode(""), file);
				mapUpdateData.put(JsInterface.decode(""), FragmentMain.transTypeOf(FragmentMain.this)); // 업로드 구분

				newUrlFromServer = fileUpload(mapUpdateData);

				if (newUrlFromServer == null) {
					WebResult ret = new WebResult();
					ret.setResultCode(601);

					FragmentMain.fileCacheOf(FragmentMain.this).clearTempDir();

					return ret;
				}
				else {
					Logger.d(XorStringDecoder.decode(""), newUrlFromServer);
					FragmentMain.fileCacheOf(FragmentMain.this).clearTempDir();
				}
			}

			globalRet = new WebResult();
			globalRet.setResultCode(200);
			globalRet.setResultData(newUrlFromServer);

			return globalRet;
		}

		/**
		 * Returns the URL field from a 200 response's JSON, or null for any other code or a
		 * missing field.
		 */
		private String fileUpload(HashMap<String, Object> mapData) {
			WebResult ret = imageUpload(mapData);

			Logger.d("", XorStringDecoder.decode("") + ret.getResultCode());

			if (ret.getResultCode() != 200) {
				return null;
			} else {
				JsonObject json = ret.parseJson();

				JsonElement urlElement = json.get(JsInterface.decode(""));
				String url = (urlElement == null) ? null : urlElement.getAsString();

				if (urlElement == null) {
					return null;
				}

				return url;
			}
		}

		/**
		 * Sends the cookies for ServerConfig.serverBase under one header name, together with the
		 * file, type and progress listener.
		 */
		public WebResult imageUpload(HashMap<String, Object> mapData) {

			String cookie = CookieManager.getInstance().getCookie(ServerConfig.serverBase);

			Map<String, String> mapCookie = new HashMap<>();
			mapCookie.put(XorStringDecoder.decode(""), cookie);

			return PhotoUpload.upload(JsInterface.decode(""), mapCookie, mapData, mProgressListener);
		}

		@Override
		public void onPostExecute(WebResult result) {
			super.onPostExecute(result);

			if (!result.isRetOK()) {
				String msg = result.getResultCode() + XorStringDecoder.decode("") + result.getResultData();
				Toast.makeText(FragmentMain.contextFor(FragmentMain.this), msg, Toast.LENGTH_LONG).show();

				FragmentMain.this.onFileUploadResult(-1, "");
			} else {
				Logger.d(JsInterface.decode(""), String.valueOf(result.getResultCode()));

				FragmentMain.this.onFileUploadResult(1, result.getResultData());
			}
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			String sizeText = AppUtil.formatFileSize(values[0].intValue());
			sizeText += JsInterface.decode("");
			sizeText += AppUtil.formatFileSize(0L);

			FragmentMain.setFileUploadSizeText(FragmentMain.this, sizeText);

			super.onProgressUpdate(values);
		}
	}
}
