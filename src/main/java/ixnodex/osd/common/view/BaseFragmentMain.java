/*
 * Abstract base for the main shopping screen. It keeps a stack of web view tabs in ecWebViews, and
 * the last of them is the page that most navigation, script calls and back handling act on. Around
 * that stack it manages native layers: the splash, header and footer bars, the category menu, the
 * consulting talk view, the main popup, the setting layers and the event lists. Subclasses pass
 * their views in through the init methods and implement the abstract hooks, and onLayoutCreate
 * must run first because it sets the context, base URLs, image loader and popup handler. Page
 * requests arrive through the ECBaseControl callbacks, URLs go out through changeUrl and script
 * calls through loadScript. A back press first closes the topmost open layer in isCloseOpenScreen,
 * then walks web history, skips gate or login pages and closes extra tabs.
 */
package ixnodex.osd.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.AirportInfoActivity;
import com.melrorix.dfs.ec.common.Constants;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.eventlayer.BenefitLayerRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.eventlayer.EventLayerRecyclerviewAdapter;
import com.github.clans.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.protocol.HPRequest;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.recyclerview.vo.EventLayerVO;
import com.melrorix.dfs.ec.common.slidingmenu.SlidingMenu;
import com.melrorix.dfs.ec.common.util.CommonUtil;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.ProgressBarAnimation;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.TimePickerDialogFixedNougatSpinner;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;
import com.melrorix.dfs.ec.common.view.gnbservice.IGnbServiceListener;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECTalkWebChromeClient;
import com.melrorix.dfs.ec.common.webview.ECWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.vo.GnbInfoHeader;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.NavigatorManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.utils.OBtnUtils;

/**
 * 메인 화면 Fragment 공통 기능 클래스
 */
public abstract class BaseFragmentMain extends BaseNativeFragment implements ECBaseControl {

    /**
     * Log tag constant; most methods below pass the same literal text, or their own tags, to
     * Logger directly.
     */
    protected final String TAG = "FragmentMain";

    //---------------------------------------------------------------------------------------------
    // WebView
    //---------------------------------------------------------------------------------------------
    /**
     * 기본 웹뷰 UserAgent 보관
     */
    protected String defaultUserAgentString;

    /**
     * Activity 참조
     */
    protected Activity mActivity;

    /**
     * Fragment 에서 사용할 Context
     */
    protected Context context;

    /**
     * Relative search path ending in an empty text parameter, so a keyword must be appended to
     * complete it.
     */
    public final String SEARCH_URL = "/search/forApp?os=and&type=voice&text=";

    /**
     * 스플래시용 이미지 매니저
     */
    private RequestManager glideRequestManager;

    //---------------------------------------------------------------------------------------------
    // Layout
    //---------------------------------------------------------------------------------------------
    protected RelativeLayout viewBodyContent; // 최상위 레이아웃
    private RelativeLayout viewSplashContent; // 스플래시용 배경화면
    private ImageView imgSplashLogo;          // 스플래시용 로고 이미지
    private ImageView imgSplashText;          // 스플래시용 문구 이미지

    /**
     * Filtered header entries, at most one of type left and one of type right. initGnbView
     * rebuilds the list and getGnbHeaderLinkUrl searches it.
     */
    private List<GnbInfoHeader> gnbHeaderLinkList;

    //---------------------------------------------------------------------------------------------
    // Simple Flag
    //---------------------------------------------------------------------------------------------
    /**
     * GateScreen 을 거쳐서 생성되었는지 판단하는 플래그
     */
    private boolean isCreateFromGate = false;

    /**
     * 게이트 배너 클릭으로 바로 호출된 경우를 판단하는 플래그
     */
    private boolean isCreateFromDirectLink = false;

    /**
     * 유저 로그인 상태
     */
    private boolean userLoginStatus = false;

    /**
     * 직원용 상태 플래그
     */
    private boolean isZenriDorStaff = false;

    protected boolean isGnbVisible = true; // GNB가 최상단에서 내려와 있는지 확인용 플래그
    protected boolean isNavVisible = true; // FNB가 최하단에서 올라와 있는지 확인용 플래그

    protected boolean isGnbShow = true;    // 슬라이드 등에 의한 GNB 디밍/표시를 위한 플래그
    protected boolean isGnbLocked = false; // Gnb가 show/hide 토글에 의해 디밍이 되어있는지 확인용 플래그

    protected boolean isNaviShow = true;    // 슬라이드 등에 의한 FNB 디밍/표시를 위한 플래그
    protected boolean isNaviLocked = false; // FNB가 show/hide 토글에 의해 디밍이 되어있는지 확인용 플래그

    protected int currentViewState = 1;

    protected boolean isECommerce = true;

    /**
     * Shared by delayed UI work below: closing the main popup, event item clicks and the
     * consulting talk slide-in. The no-argument Handler constructor binds it to the looper of the
     * thread that builds the fragment.
     */
    protected final Handler uiHandler = new Handler();

    //---------------------------------------------------------------------------------------------
    // Tipping
    //---------------------------------------------------------------------------------------------
    protected String tpUid = "";

    protected String tApiKey = "";

    protected String mCurrentUrl = "";

    /**
     * 최초 화면 로딩 완료처리가 되었는지 판단하기 위한 플래그
     */
    protected boolean isInitMainPage = true;

    //---------------------------------------------------------------------------------------------
    // Run time flag
    //---------------------------------------------------------------------------------------------
    /**
     * 탭 애니메이션 작동 중 다른 스크롤 이벤트에 의한 보정등이 작동되지 않도록 처리하기 위한 flag
     */
    protected boolean isTabMoving = false;

    protected boolean isTabBottom = false;

    protected boolean isFirstVoiceRecording = false; // 최초 진입 시 음성인식 요청이 있었는지 판단하는 플래그
    protected boolean isFirstBarcodeRecording = false; // 최초 진입 시 바코드 요청이 있었는지 판단하는 플래그

    protected boolean isFirstPush = false; // 최초 진입 시 푸시 설정 탭 요청이 있었는지 판단하는 플래그
    protected boolean isFirstSetting = false; // 최초 진입 시 앱 설정 탭 요청이 있었는지 판단하는 플래그

    protected boolean keyboardVisibility = false; // 키보드가 열려진 상태인지 판단하는 플래그

    protected String firstRedirectUrl = ""; // 딥링크로 최초 진입 시 이동할 URL

    /**
     * Set from getBaseUrl in onLayoutCreate. The search, cart, category and main page URLs are
     * built by appending paths to it.
     */
    private String applicationBaseUrl;

    /**
     * Base URL plus the query uiel=Mobile&isAppConnect=Y. The first footer button and reloadEcHome
     * load it.
     */
    private String applicationMainPage;

    /**
     * Null until onLayoutCreate has run.
     */
    public String getApplicationMainPage() {
        return applicationMainPage;
    }

    //---------------------------------------------------------------------------------------------
    // WebView
    //---------------------------------------------------------------------------------------------
    public void loadLinkUrl(String urlString) {
        // Delegates with no extra headers, so the two-argument overload falls back to the plain
        // loadUrl call.
        loadLinkUrl(urlString, null);
    }

    /**
     * Loads into the top tab returned by ecWebView(). Does nothing when no tab exists yet or the
     * URL is null or empty, so callers need no checks of their own.
     */
    public void loadLinkUrl(String urlString, @Nullable Map<String, String> additionalHttpHeaders) {
        if (ecWebView() == null) {
            return;
        }
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        // A null map selects the header-less loadUrl. changeUrl always passes a map filled with
        // the default web view headers, so its loads take the other branch.
        if (additionalHttpHeaders == null) {
            ecWebView().loadUrl(urlString);
        } else {
            ecWebView().loadUrl(urlString, additionalHttpHeaders);
        }
    }

    /**
     * Runs a script without a result callback.
     */
    public void loadScript(String scriptString) {
        loadScript(scriptString, null);
    }

    /**
     * 웹페이지 내부 스크립트 실행
     *
     * @param scriptString
     * @param handler
     */
    public void loadScript(String scriptString, @Nullable ValueCallback<String> handler) {
        // A null script, an empty script or a missing tab is silently ignored, checked in that
        // order.
        if (scriptString == null) {
            return;
        }
        if (scriptString.isEmpty()) {
            return;
        }
        if (ecWebView() == null) {
            return;
        }

        // Builds the javascript: form once for both branches. For example,
        // loadScript("talkPopup()") produces javascript:talkPopup(); as the string sent to the
        // page.
        String urlString = "javascript:" + scriptString + ";";

        // evaluateJavascript exists from KitKat on and reports the result to handler. Older
        // devices load the string as a URL through changeUrl, and handler is never called there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ecWebView().evaluateJavascript(urlString, handler);

        } else {
            // Older Device
            changeUrl(urlString);
        }
    }

    /**
     * Stops loading in the top tab only; tabs further down the stack keep loading.
     */
    public void stopWebLoading() {
        if (ecWebView() != null)
            ecWebView().stopLoading();
    }

    public void reloadWebView() {
        if (ecWebView() != null)
            ecWebView().reload();
    }

    /**
     * Back request from the web side. When the top tab is visible, it runs the full onBackPressed
     * chain and, if that declines, steps history or closes the tab. When an overlay has hidden the
     * tab, it only makes the tab visible again.
     */
    @Override
    public void goBack() {
        if (isViewVisible(ecWebView())) {
            if (!onBackPressed()) {
                goBackUrl();
            }
        } else {
            backPopupWebview();
        }
    }

    /**
     * 웹뷰 히스토리를 하나 전으로 돌리는 동작
     */
    public void goBackUrl() {
        // Prefers web history. With none left it closes the top tab, which closeLastWebTab refuses
        // when only the base tab remains, so this call can end up doing nothing.
        if (ecWebView() != null && ecWebView().canGoBack()) {
            ecWebView().goBack();
        } else {
            closeLastWebTab();
        }
    }
    //---------------------------------------------------------------------------------------------
    /* GNB 관련 영역                                                                                */
    //---------------------------------------------------------------------------------------------

    protected RelativeLayout viewTpGnbLayout;

    /**
     * Gnb menu list(menu title) holder
     */
    private ArrayList<GnbMenuItem> arrGnbMenuItems;

    //---------------------------------------------------------------------------------------------
    /* FNB 영역                                                                                     */
    //---------------------------------------------------------------------------------------------
    protected LinearLayout viewTpFnbLayout;

    /**
     * 팅 FNB 버튼 image
     */
    private List<ImageView> fnbTpButtonImageList;

    /**
     * 팅 FNB 버튼 text
     */
    private List<TextView> fnbTpButtonLabelList;

    //---------------------------------------------------------------------------------------------
    // WebView
    //---------------------------------------------------------------------------------------------
    /**
     * 탭 형태로 쌓이는 EC WebView 목록
     */
    protected ArrayList<ECWebView> ecWebViews = new ArrayList<>();

    /**
     * Container holding every tab's web view. openNewWebTab and closeLastWebTab add and remove its
     * children in step with ecWebViews, so child order matches stack order.
     */
    protected FrameLayout viewEcWebViewLayout;

    /**
     * Read by isCloseOpenScreen to decide whether back should first be offered to the page through
     * popupCloseChk().
     */
    public boolean getNeedCheckBackPress() {
        return isNeedCheckBackPress;
    }

    /**
     * Logs the change together with the current URL, at info level when the page asks to be
     * consulted and at verbose level when the flag is cleared, then stores the flag.
     */
    @Override
    public void setNeedCheckBackPress(boolean isNeedCheckBackPress) {
        String message = "Init Flag to " + isNeedCheckBackPress + " [" + getCurrentLoadingUrl() + "]";

        if (isNeedCheckBackPress) {
            Logger.i("CheckOnBack", message);
        } else {
            Logger.v("CheckOnBack", message);
        }

        this.isNeedCheckBackPress = isNeedCheckBackPress;
    }

    /**
     * 상담톡 WebView
     */
    private ECWebView webViewConsultingTalk;
    /**
     * Layer that slides over the tabs. Its visibility decides whether back presses go to the
     * consulting talk web view instead of the tabs.
     */
    private RelativeLayout viewConsultingTalkLayout;

    /**
     * FNB 영역에서 검색을 위한 레이아웃 컨테이너 뷰
     */
    private LinearLayout viewSearchFnbLayout;

    /**
     * Floating button that opens the consulting talk layer; initFloatingTalk wires its toggle
     * listener.
     */
    private FloatingActionMenu btnFloatingTalk;
    private FloatingActionMenu btnFloatingTalkAlarm;

    //---------------------------------------------------------------------------------------------
    // Category
    //---------------------------------------------------------------------------------------------
    /**
     * Sliding Menu Layout
     */
    private SlidingMenu viewSlidingCategory;

    /**
     * Category 로 사용할 WebView
     */
    private ECWebView categoryWebView;

    //---------------------------------------------------------------------------------------------
    // NotNetwork
    //---------------------------------------------------------------------------------------------
    private RelativeLayout viewNoNetworkTip;

    //---------------------------------------------------------------------------------------------
    // FileUpload
    //---------------------------------------------------------------------------------------------
    /**
     * 파일 업로드시 전체 화면으로 보여지는 영역
     */
    private RelativeLayout viewUploadProgress;

    /**
     * 파일 업로드 용량 표시
     */
    private TextView txtUploadSize;

    //---------------------------------------------------------------------------------------------
    // Splash
    //---------------------------------------------------------------------------------------------
    private View viewSplashPopup;

    protected String cno;

    /**
     * Guards the one-time work in hideSplashRelativeLayout: the badge reset and the screen
     * requested by a launch link.
     */
    private boolean isInitSplashLayout = false;

    /**
     * Set to true by hideSplashLayout and returned by getSplashFlag. It is never set back to false
     * in this class, so setContentsVisibility will not show the splash again once it is done.
     */
    private boolean isHideSplashLayout = false;

    // Event Layer popup =============================================
    private EventLayerRecyclerviewAdapter adapterEventItem;
    private RecyclerView lstEventItemView;
    /**
     * One container shared by the event list and the today-benefit list. Each show method makes
     * its own list visible and hides the other inside it.
     */
    private RelativeLayout viewEventListLayer;
    private List<EventLayerVO> eventItemList;

    private BenefitLayerRecyclerviewAdapter adapterBenefitItem;
    private RecyclerView lstBenefitItemView;
    private List<EventLayerVO> benefitItemList;

    /**
     * Set the first time the license layer opens, so the raw license text is read and assigned
     * only once per fragment instance.
     */
    private boolean isLoadTxtFile = false;

    /**
     * SNS 로그인 후 넘어오는 정보용
     */
    protected String m_cert_no;

    protected String mTransType = "profileImg";

    protected String mTransName;
    protected String mPathOrigin;
    protected String mBottomIndex = "";

    /**
     * Set to true by showMainPopupView when the EC popup may be shown, and by the floating popup
     * button when it opens a timed popup.
     */
    protected boolean isInitECView = false;
    /**
     * Set when hideMainPopupView closes a popup whose web view and layout were both visible.
     */
    protected boolean isECPopupClosed = false;

    /**
     * Tipping counterpart of isInitECView; showMainPopupView sets it only on Cn locales.
     */
    protected boolean isInitTPView = false;
    protected boolean isTpPopupClosed = false;

    /**
     * Message the handler from makeWeakRefHandler receives once popup resources may be ready. Both
     * showMainPopupView and the background fetch send it, so it can arrive twice for one show.
     */
    public final int HANDLE_MESSAGE_SHOW_POPUP = 1000;
    public final int HANDLE_MESSAGE_MOVE_POSITION = 2000;

    protected String netfunnelActionID;
    protected String netfunnelActionPush;

    /**
     * PUSH Item in IntentData
     */
    protected String pushAppID;

    /**
     * Request codes for activity results, numbered consecutively from 20001 so each result can be
     * told apart.
     */
    public final int REQUEST_PHOTO_GALLERY = 20001;
    public final int REQUEST_VIDEO_GALLERY = 20002;
    public final int REQUEST_SEARCH_GOOD = 20003;
    public final int REQUEST_SEARCH_GOOD_TO_POPUP = 20004;

    public final int REQUEST_POSTING_REVIEW = 20005;
    public final int REQUEST_POSTING_REVIEW_TO_EC = 20006;

    public final int REQUEST_MEDIA_PLAYER = 20007;
    public final int REQUEST_MEDIA_PLAYER_TO_POPUP = 20008;

    public final int REQUEST_WEBVIEW_TO_POPUP = 20009;
    public final int REQUEST_WEBVIEW_GAME_REFRESH = 20010;

    public final int REQUEST_POPUP_WEBVIEW = 20011;

    public final int ARC_MENU_TYPE_NORMAL = 0;
    public final int ARC_MENU_TYPE_RESTOCK_ALERT = 1;
    public final int ARC_MENU_TYPE_SPECIAL_ORDER = 2;

    /**
     * GNB 커스텀 메뉴 표시용 디밍 뷰
     */
    private View viewGnbDimming = null;

    /**
     * Registers the view that showGnbCustomMenu and hideGnbCustomMenu switch. Most navigation
     * actions in this class call hideGnbCustomMenu first.
     */
    protected void initGnbDimmingView(View viewContent) {
        viewGnbDimming = viewContent;
    }

    /**
     * GNB 서비스 메뉴 버튼 이미지
     */
    private ImageView btnGnbServiceMenuTipping = null;

    /**
     * Gnb 검색 버튼 클릭 시 이동할 링크
     */
    private String gnbSearchLinkUrl = "";

    /**
     * Gnb 영역의 검색 내용 표시용 Text
     */
    private TextView txtGnbSearchKeyword = null;

    //---------------------------------------------------------------------------------------------
    // Main Popup
    //---------------------------------------------------------------------------------------------

    /**
     * 메인 팝업이 닫히는 중인지 체크하기 위한 플래그
     */
    protected boolean isClosingPopup = false;

    /**
     * 메인 팝업 content view
     */
    protected LinearLayout viewMainPopupContent;

    /**
     * 메인 팝업 Remain Time Counting을 위한 핸들러
     */
    protected final Handler popupTimeLimitHandler = new Handler();

    /**
     * 방해금지 시작/종료 시간이 같게 설정되었는지 확인하는 flag
     */
    private boolean isPrivateTimeSameTime = false;

    //---------------------------------------------------------------------------------------------
    // Setting Layer popup
    //---------------------------------------------------------------------------------------------
    /**
     * 설정 layer :: 전체 view
     */
    private RelativeLayout viewSettingPushLayout;

    /**
     * 설정 layer :: 푸시 on/off view
     */
    private ImageView imgPrivateSettingPushOnOff;

    /**
     * 설정 layer :: 방해금지 관련 view
     */
    private RelativeLayout viewSettingPrivateLayout;
    private TextView txtPrivateSettingStartLabel;
    private TextView txtPrivateSettingStartValue;
    private TextView txtPrivateSettingEndLabel;
    private TextView txtPrivateSettingEndValue;
    private LinearLayout viewPrivateSettingTimeStart;
    private LinearLayout viewPrivateSettingTimeEnd;

    /**
     * 설정 layer :: 환경 설정 관련 view
     */
    private RelativeLayout viewSettingAppMainLayout;
    private TextView txtAppSettingPrivateTime;

    /**
     * 설정 layer :: 라이센스 관련 view
     */
    private RelativeLayout viewSettingLicenseLayout;
    private TextView txtSettingLicenseTxt;

    /**
     * 설정 layer :: 푸시 시간 설정 다이얼로그 (방해금지 때문에)
     */
    private TimePickerDialog settingStartTimePickerDialog;
    private TimePickerDialog settingEndTimePickerDialog;

    /**
     * 설정 layer :: 모든 프로모션 관련 layer
     */
    protected RelativeLayout viewPromotionLayout;
    protected View viewAllPromotion;

    //---------------------------------------------------------------------------------------------
    // Netfunnel
    //---------------------------------------------------------------------------------------------
    /**
     * Netfunnel View
     */
    private RelativeLayout viewNetfunnelLayout;

    /**
     * Netfunnel Progress
     */
    private ProgressBar viewNetfunnelProgressBar;

    /**
     * Netfunnel Text
     */
    private TextView txtNetfunnelWaitCount;
    private TextView txtNetfunnelWaitSecond;

    /**
     * 웹뷰 당겨서 새로고침 영역
     */
    private SwipeRefreshLayout viewSwipeRefreshLayout;

    /**
     * 메인 팝업 보기 버튼
     */
    private FloatingActionMenu btnFloatingShowPopup;

    /**
     * 팅 FNB 새 소식 개수 표시용 Text
     */
    private TextView txtTpNumberNewsCount;

    /**
     * -1 means no menu entry is selected. isECWebGnbVisible compares against this value before
     * calling changeGnbMenu, and setMelrorixStaff re-applies it.
     */
    private int currentGnbPosition = -1;

    protected Handler webviewVisibilityHandler = new Handler();

    /**
     * SplashLayout 감지를 위한 flag
     */
    private boolean isMainSplashRunnableRunning = false;

    /**
     * Written by showFilterLayout and setLayerPopup. setLayerPopup stores the inverse of a Y
     * status.
     */
    protected boolean isShowLayerPopup = false;

    /**
     * MainPopupEvent 영역
     */
    protected RelativeLayout viewMainPopupLayout;

    /**
     * 메인 팝업 웹뷰
     */
    protected ECWebView mainPopupWebView;
    protected ECWebView tippingPopupWebview;

    /**
     * 서버에서 받은 팝업 리소스를 담기위해 사용
     */
    protected MainPopupRes mainPopupResource;
    protected MainPopupRes tippingPopupResource;

    /**
     * Created in onLayoutCreate by the subclass's makeWeakRefHandler, and rebuilt on demand in
     * showMainPopupView. It receives HANDLE_MESSAGE_SHOW_POPUP from both the UI thread and the
     * popup fetch thread.
     */
    private WeakRefHandler weakRefHandler;

    /**
     * Posted by runHideSplashLayout to run one second later. It hides the splash and clears the
     * running flag so the next request can be scheduled. Exceptions are printed rather than
     * rethrown into the message loop.
     */
    private final Runnable runnableMainSplashView = () -> {
        try {
            Logger.v("SplashLayout", ">>>> Splash HIDE :: SplashRunnable *********");
            hideSplashLayout();
            isMainSplashRunnableRunning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Callback for the camera permission request in showBarcodeSearchView. It opens the barcode
     * screen when the permission is granted and otherwise shows the camera-permission failure
     * dialog with the app icon.
     */
    private final PermissionListener barcodePermissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            startBarcodeSearchView();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            ECCommDialog.failCameraPermissionkDialog(context, getAppIconResource());
        }
    };

    public BaseFragmentMain() {
        super();
    }

    /**
     * Shows the splash image only when the screen came from the gate or from a gate banner direct
     * link. Type 01 is the default and 02 is used when the launching intent has isTipping=true.
     * For direct links isFirstProcess is false, which enables the once-only preference check and
     * the timed auto-hide in getSplashImage.
     */
    @CallSuper
    protected void onStartAction() {
        if (isCreateFromGate || isCreateFromDirectLink) {
            String splashImageType = "01";

            if(mActivity != null){
                if(mActivity.getIntent() != null){
                    if(mActivity.getIntent().getBooleanExtra("isTipping", false)){
                        splashImageType = "02";
                    }
                }
            }

            Logger.i("SplashLayout", "Get Splash Image Type :: " + splashImageType);

            getSplashImage(context, splashImageType, !isCreateFromDirectLink);
        }
    }

    /**
     * Returns true when the press was consumed. The order matters: open layers close first; an
     * empty URL returns false so the host can handle back; then come gate and login skipping,
     * service landing pages, web history and extra tabs; false is returned when nothing is left.
     */
    @Override
    public boolean onBackPressed() {
        if (isCloseOpenScreen()) {
            return true;
        }

        // The web branch runs only when the top tab is visible; setting and talk layers hide it
        // when they open.
        if (isViewVisible(ecWebView())) {
            if (TextUtils.isEmpty(getCurrentLoadingUrl())) {
                Logger.e("Navigator", "OnBackPressed URL is null - EcMain");
                return false;
            }

            FragmentActivity activity = getActivity();

            // checkBackwardUrl returns true only when it handed navigation to another service.
            // When it merely stepped back it returns false, and the branches below still run.
            if (checkBackwardUrl()) {
                return true;

            } else if (NavigatorManager.goBackService(activity, ecWebView())) {
                Logger.d("Navigator", "OnBackPressed LandingPage - EcMain");

            } else if (ecWebView().canGoBack()) {
                Logger.d("Navigator", "OnBackPressed CanGoBack - EcMain");
                goBackUrl();

            } else if (ecWebViews.size() > 1) {
                Logger.d("Navigator", "OnBackPressed CloseLastTab - EcMain");
                closeLastWebTab();

            } else {
                Logger.d("Navigator", "OnBackPressed No History - EcMain");
                return false;
            }

        } else if (isVisibleConsultingTalkLayout()) {
            if (!isGoBackConsultingTalkWebView()) {
                toggleConsultingTalkView(false);
            }
        }
        // Reached by every handled branch, and also when neither the tab nor the talk layer is
        // visible, so back is consumed in that case too.
        return true;
    }

    // ===========================================================================================
    // 초기화 부분
    // ===========================================================================================
    @Override
    @CallSuper
    protected void onLayoutCreate() {
        // Fields set here are used by almost every other method, so this must run before any init
        // or navigation call.
        applicationBaseUrl = getBaseUrl();
        applicationMainPage = applicationBaseUrl + "?uiel=Mobile&isAppConnect=Y";

        // Ties image requests to the fragment lifecycle through Glide, so splash and header loads
        // follow the fragment's start and stop.
        glideRequestManager = Glide.with(this);
        context = getContext();
        mActivity = getActivity();
        // The subclass supplies the handler that reacts to HANDLE_MESSAGE_SHOW_POPUP.
        weakRefHandler = makeWeakRefHandler();
    }

    /**
     * GNB 서브메뉴 클릭시 처리함.
     */
    protected void onClickGnbSubMenu(String url, int selectedPosition) {
        // Two keywords are intercepted before navigation, both case-insensitively: notification
        // opens the push settings layer and airportInfo starts the airport info screen. Any other
        // value is treated as a URL; the menu highlight moves to selectedPosition first, then the
        // page loads.
        if (url == null) {
            return;
        }

        if ("notification".equalsIgnoreCase(url)) {
            showPushSettingView(true);
            return;
        }

        if ("airportInfo".equalsIgnoreCase(url)) {
            showAirportInfo();
            return;
        }

        // 서브메뉴 UI 변경
        changeGnbMenu(selectedPosition);
        // 서브메뉴 url 이동
        changeUrl(url);

    }

    /**
     * Interface callbacks with empty bodies in this class; a subclass that needs the behaviour
     * overrides them.
     */
    @Override
    public void showBottomMenu(String menus) {

    }

    @Override
    public void updateMyNewsNum(String readCnt) {

    }

    @Override
    public void countCartToTp(String cart) {
    }

    @Override
    public void goToWholesaleView() {
    }

    @Override
    public void hideBottomMenu() {
    }

    @Override
    public void viewPosition(String position) {
    }

    /**
     * Returns true only for the four scheme names handled here. Null or unknown names return false
     * so the caller can try other handlers. pageReloadRequest returns whatever requestsReloadPage
     * reports.
     */
    @Override
    public boolean executeScheme(String scheme, String param) {
        if (scheme == null) {
            Logger.d("Scheme", "Scheme is null");
            return false;
        }

        if (scheme.equals("pageReloadCheck")) {
            checkNeedReloadPage(ecWebView());
            return true;

        } else if (scheme.equals("pageReloadRequest")) {
            return requestsReloadPage(ecWebView(), param);

        } else if (scheme.equals("eximupay")) {
            requestUnionPay(param);
            return true;

        } else if (scheme.equals("isUnionPayAppInstalled")) {
            // The answer is pushed to the page through sendUnionPayInstalled even when no context
            // is available, in which case it reports N.
            boolean isInstalled = false;
            Context applicationContext = getContext();

            if (applicationContext != null) {
                isInstalled = isUnionPayInstalled(applicationContext);
            }

            sendUnionPayInstalled(isInstalled);
            return true;
        }

        Logger.d("Scheme", "Scheme is " + scheme + " ? " + param);

        return false;
    }

    /**
     * Clears the page-consult flag first. Otherwise isCloseOpenScreen would send popupCloseChk()
     * to the page again instead of navigating back.
     */
    @Override
    public void executeHistoryBack() {
        Logger.d("CheckOnBack", "Execute Scheme :: HistoryBack (init flag) [" + getCurrentLoadingUrl() + "]");

        setNeedCheckBackPress(false);
        onBackPressed();
    }

    /**
     * Calls the page function with a quoted Y or N, for example isUnionPayAppInstalled("Y").
     */
    private void sendUnionPayInstalled(boolean isInstalled) {
        final String encoding = "\"";
        final String param = isInstalled ? "Y" : "N";
        final String scriptString = "isUnionPayAppInstalled(" + encoding + param + encoding + ")";

        loadScript(scriptString);
    }

    /**
     * Reads functionName from JSON such as {"functionName":"app.refresh"}. The name must start
     * with a letter, underscore or dollar sign and may contain dots, so app.refresh passes while
     * alert(1) is rejected. Loading stops before the call so the function runs on the current
     * page; bad JSON only prints a stack trace.
     */
    private void executeWebJSFunction(String params) {
        try {
            String functionName = new JSONObject(params).getString("functionName");
            // 외부에서 전달된 값이므로 함수 이름 형태만 허용한다.
            if (!functionName.matches("[A-Za-z_$][A-Za-z0-9_$.]*")) {
                return;
            }
            stopWebLoading();
            loadScript(functionName + "()");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the current URL's service to 2 for tipping and 1 otherwise. A null name and unknown
     * names both fall back to 1; unknown names also log an error.
     */
    private int getCurrentServiceType() {
        String serviceName = CommonServiceNavigator.checkGoOtherServiceUrl(getCurrentLoadingUrl());
        int serviceType = 1;

        if (serviceName == null) {
            Logger.i("GnbService", "Default Service ------");
            return 1;
        }

        if (serviceName.equals("tipping")) {
            serviceType = 2;
        } else if (!serviceName.equals("ec")) {
            Logger.e("GnbService", "Show Service -------- Check URL :: " + serviceName);
        }

        return serviceType;
    }

    /**
     * Creates the list lazily and empties it, reusing the same instance once it exists.
     */
    private void initGnbMenuItemList() {
        if (arrGnbMenuItems == null) {
            arrGnbMenuItems = new ArrayList<>();
        }
        arrGnbMenuItems.clear();
    }

    @Override
    public Activity getSelfActivity() {
        return getActivity();
    }

    /**
     * True after hideSplashLayout has run at least once.
     */
    @Override
    public boolean getSplashFlag() {
        return isHideSplashLayout;
    }

    /**
     * Stops legacy cookie syncing while paused. Any exception, such as
     * CookieSyncManager.getInstance failing when no instance was created, is ignored.
     */
    @Override
    public void onLayoutPause() {
        super.onLayoutPause();

        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Exception e) {

        }
    }

    /**
     * 스플래시 이미지 표시
     */
    protected void getSplashImage(Context context, String type, boolean isFirstProcess) {
        // Shows the admin-provided splash images for type when downloads are finished and today
        // falls inside the item's date range. Every path that shows no image ends by hiding the
        // splash.
        Logger.i("SplashLayout", "GetSplashImage ---------------- CreateOnly=" + isFirstProcess);

        // With isFirstProcess false, the splash is shown at most once while the IS_SHOW_SPLASH
        // preference stays set. This call sets the preference, and a later call hides the splash
        // at once.
        if (!isFirstProcess) {
            boolean bExcutedShow = SPUtil.getBooleanSharedPreference(context, "IS_SHOW_SPLASH", false);

            if (bExcutedShow) {
                Logger.v("SplashLayout", ">>>> Splash IS_SHOW :: Already Showed");
                hideSplashLayout();
                return;

            } else {
                SPUtil.setSharedPreference(context, "IS_SHOW_SPLASH", true);
                Logger.v("SplashLayout", ">>>> Splash IS_SHOW :: Set flag to TRUE");
            }
        }

        try {
            SplashImageVO.SplashImage splashItem = AdminDownloadUtil.getSplashImage(context, type);

            if (splashItem == null) {
                Logger.v("SplashLayout", "SplashVO == null");

            } else {
                // Dates are yyyyMMdd strings compared as numbers, so numeric order matches
                // calendar order. An empty start becomes 0 and never blocks. An empty end also
                // becomes 0, which is below any current date, so such an item is never shown.
                long startDate = "".equals(splashItem.getStartDate()) ? 0L : Long.parseLong(splashItem.getStartDate());
                long endDate = "".equals(splashItem.getEndDate()) ? 0L : Long.parseLong(splashItem.getEndDate());
                long currentDate = Long.parseLong(DateUtil.getCurrentDate("yyyyMMdd"));

                if (startDate <= currentDate && endDate >= currentDate) {
                    // Downloaded files are looked up in a private directory named after the type,
                    // for example SplashFilePath01 for type 01.
                    File filePath = getDir("SplashFilePath" + type, Context.MODE_PRIVATE);
                    List<SplashImageVO.SplashImageInfo> results = splashItem.getResult();
                    boolean showImage = false;
                    String logSplash;
                    ImageView imageView;

                    for (SplashImageVO.SplashImageInfo imageInfo : results) {
                        // splashBG entries fill the logo view and every other format fills the
                        // text view. When several entries of one kind are present, the last one
                        // loaded stays in the view.
                        if ("splashBG".equalsIgnoreCase(imageInfo.getFormat())) {
                            logSplash = " (Logo)";
                            imageView = imgSplashLogo;
                        } else {
                            logSplash = " (Text)";
                            imageView = imgSplashText;
                        }

                        String imageUrl = imageInfo.getImage();

                        if (TextUtils.isEmpty(imageUrl)) {
                            Logger.d("SplashLayout", "ImageUrl is empty" + logSplash);
                            setVisibility(imageView, View.GONE);

                        } else {
                            // Keeps only the last path segment. For example, an image URL ending
                            // in /img/logo.png becomes logo.png under the private directory, and a
                            // URL without any slash is used whole.
                            int lastIndex = imageUrl.lastIndexOf('/');
                            String fileName = lastIndex < 0 ? imageUrl : imageUrl.substring(lastIndex + 1);
                            String finalImageUrl = filePath.getAbsolutePath() + "/" + fileName;
                            boolean isExist = new File(finalImageUrl).exists();
                            Logger.d("SplashLayout", "Path :: " + finalImageUrl + " :: Exist = " + isExist + logSplash);

                            // For splashBG the file check is overridden, so the image counts as
                            // present even when the local file is missing.
                            if ("splashBG".equalsIgnoreCase(imageInfo.getFormat())) {
                                isExist = true;
                            }

                            if (glideRequestManager == null || !isExist) {
                                Logger.d("SplashLayout", "Load Image Fail :: null or not exist" + logSplash);
                                setVisibility(imageView, View.GONE);

                            } else {
                                if (imageView != null) {
                                    // Images load only when no splash download is running
                                    // (splashDownloadingCnt is 0). Disk caching is off, so a
                                    // replaced file with the same name is read fresh.
                                    if (AdminDownloadUtil.splashDownloadingCnt == 0) {
                                        Logger.d("SplashLayout", "Load Splash Image" + logSplash);

                                        glideRequestManager
                                                .load(finalImageUrl)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(imageView);

                                        setVisibility(imageView, View.VISIBLE);
                                        showImage = true;
                                    }
                                }
                            }
                        }
                    }

                    // showImage is true when at least one view received an image. Otherwise
                    // control falls through to hideSplashLayout at the end.
                    if (showImage) {
                        Logger.i("SplashLayout", "Splash Image Show ----------------");
                        setVisibility(viewSplashContent, View.VISIBLE);

                        // Only the non-first path schedules an automatic hide after
                        // getSplashShowDuration and sends the exposure log. On the first path the
                        // splash stays until another call hides it.
                        if (!isFirstProcess) {
                            Logger.v("SplashLayout", "Set isSplashRunning to TRUE *******");
                            // Setting this flag makes runHideSplashLayout ignore later requests;
                            // the delayed hide posted below does not clear it.
                            isMainSplashRunnableRunning = true;

                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                Logger.v("SplashLayout", "Splash Image Hide *****************");
                                hideSplashLayout();

                            }, getSplashShowDuration());

                            // 스플래시 노출 로그 전송
                            String logUrl = splashItem.getWebLogUrl();

                            if (!TextUtils.isEmpty(logUrl)) {
                                Logger.d("SplashLayout", "SplashWebLog : " + logUrl);

                                // The user agent is read here, before the worker thread starts,
                                // and falls back to an empty string when no tab exists.
                                String useragent = ecWebView() != null ? ecWebView().getSettings().getUserAgentString() : "";
                                // The log request runs synchronously on its own thread. It carries
                                // the web view cookies for the base URL and uses that URL as
                                // referer. The response body is only logged, and failures are
                                // printed.
                                new Thread(() -> {
                                    try {
                                        String url = getBaseUrl() + "/";
                                        CookieManager cookieManager = CookieManager.getInstance();
                                        OkHttpClient okHttpClient = new OkHttpClient();
                                        //클라이언트에서 보낼 HTTP 요청을 생성한다.
                                        Request request = new Request.Builder()
                                                .url(logUrl)
                                                .addHeader("User-Agent", useragent)
                                                .addHeader("Cookie", cookieManager.getCookie(url))
                                                .addHeader("Referer", url)
                                                .build();
                                        //클라이언트의 Call 객체를 생성한다.
                                        Call call = okHttpClient.newCall(request);
                                        //현재 스레드에서 요청을 동기로 실행한다.
                                        Response response = call.execute();
                                        if (response.body() != null) {
                                            DebugLog.d("SplashWebLog res : " + response.body().string() + " " + useragent);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }).start();
                            }
                        }

                        // Returning here skips the final hide, so the splash that was just shown
                        // stays visible.
                        return;
                    }

                } else {
                    Logger.v("SplashLayout", "Date is invalid");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when there is no item, the date is outside the window, no image was shown, or an
        // exception occurred; in all of these cases the splash is hidden.
        Logger.v("SplashLayout", "Execute - HideSplashLayout");
        hideSplashLayout();
    }

    /**
     * Clears the stored last commerce URL, then opens the gate page with argument 1.
     */
    @Override
    public void goGateMainLanding() {
        SPUtil.setSharedPreference(context, "pref_last_url_commerce", "");
        NavigationManager.goGatePage(context, 1);
    }


    /**
     * Relaunches the app's launcher activity with CLEAR_TASK and NEW_TASK, which finishes the
     * activities in the current task and starts the launch activity fresh. Nothing happens when
     * the base context is null or not valid.
     */
    @Override
    public void goToGateWay() {
        Context context = getBaseContext();

        if (context != null) {
            if (CommonUtil.isValidContext(context)) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * 서비스간 이동용
     */
    @Override
    public void gobackOtherService(String fromService, String toService, String linkUrl) {
        // The service names and URL are only logged; the action itself is a plain goBackUrl.
        DebugLog.d(">>> GoBackOtherService from : " + fromService + ", to : " + toService + ", url : " + linkUrl);

        goBackUrl();
    }

    // ===========================================================================================
    // GNB 기본 버튼 관련 처리 부분
    // ===========================================================================================
    protected void initGnbView(View viewContent) {
        // Both header buttons start hidden and become visible only after their icon is handed to
        // Glide. A missing image, link or image view therefore keeps a button hidden.
        if (viewContent == null) {
            return;
        }

        OApplication application = OApplication.getInstance();

        // The list is reused and cleared on each call, so calling initGnbView again rebuilds it
        // from the application's current header list.
        if (gnbHeaderLinkList == null) {
            gnbHeaderLinkList = new ArrayList<GnbInfoHeader>();
        }

        boolean hasLimitBtnLeft = false;
        boolean hasLimitBtnRight = false;
        gnbHeaderLinkList.clear();

        // 받은 GNB 헤더 정보 중 타입별 (left, right : 각 1개씩) 버튼 사용
        for (GnbInfoHeader info : application.getGnbHeaderList()) {
            // Only the first entry of each type is kept. For example, entries left A, left B,
            // right C become the list A, C.
            String type = info.getType();
            if ("left".equals(type)) {
                if(!hasLimitBtnLeft) {
                    gnbHeaderLinkList.add(info);
                }
                hasLimitBtnLeft = true;
            }
            else if ("right".equals(type)) {
                if(!hasLimitBtnRight) {
                    gnbHeaderLinkList.add(info);
                }
                hasLimitBtnRight = true;
            }
        }

        // Gnb Menu Left
        View btnGnbMenuLeft = viewContent.findViewById(R.id.btnGnbMenuLeft);
        setVisibility(btnGnbMenuLeft, View.GONE);
        // The click goes through OBtnUtils.setDelayClick with 1000 ms. The action closes the
        // settings and the custom menu, clears the menu highlight with -1, and loads the left
        // header link when it is not empty.
        setClickListener(btnGnbMenuLeft, view -> {
            OBtnUtils.setDelayClick(1000L, () -> {
                hideAllSettingLayout();
                hideGnbCustomMenu();
                changeGnbMenu(-1);
                String destinationUrl = getGnbHeaderLinkUrl("left");
                if (!TextUtils.isEmpty(destinationUrl)) {
                    changeUrl(destinationUrl);
                }
                return true;
            });
        });

        ImageView imgGnbMenuLeft = (ImageView) viewContent.findViewById(R.id.imgGnbMenuLeft);

        // Gnb Menu Right
        View btnGnbMenuRight = viewContent.findViewById(R.id.btnGnbMenuRight);
        setVisibility(btnGnbMenuRight, View.GONE);
        // Mirror of the left button, using the right header link.
        setClickListener(btnGnbMenuRight, view -> {
            OBtnUtils.setDelayClick(1000L, () -> {
                hideAllSettingLayout();
                hideGnbCustomMenu();
                changeGnbMenu(-1);
                String destinationUrl = getGnbHeaderLinkUrl("right");

                if (!TextUtils.isEmpty(destinationUrl)) {
                    changeUrl(destinationUrl);
                }
                return true;
            });
        });

        ImageView imgGnbMenuRight = (ImageView) viewContent.findViewById(R.id.imgGnbMenuRight);

        // A second pass over the filtered list sets the icons. A Glide failure is caught and hides
        // the button instead of breaking view setup.
        for (GnbInfoHeader info : gnbHeaderLinkList) {
            String type = info.getType();
            String img = info.getIcoImg();
            String link = info.getUrlLink();

            if ("left".equals(type)) {
                if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(link)) {
                    try {
                        if (glideRequestManager == null) {
                            setVisibility(btnGnbMenuLeft, View.GONE);

                        } else {
                            if (imgGnbMenuLeft != null) {
                                glideRequestManager.load(img).dontAnimate().into(imgGnbMenuLeft);
                                setVisibility(btnGnbMenuLeft, View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        setVisibility(btnGnbMenuLeft, View.GONE);
                    }
                }

            } else if ("right".equals(type)) {
                if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(link)) {
                    try {
                        if (glideRequestManager == null) {
                            setVisibility(btnGnbMenuRight, View.GONE);
                        } else {
                            if (imgGnbMenuRight != null) {
                                glideRequestManager.load(img).dontAnimate().into(imgGnbMenuRight);
                                setVisibility(btnGnbMenuRight, View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        setVisibility(btnGnbMenuRight, View.GONE);
                    }
                }
            }
        }

        View viewGnbSubMenuIndicator = viewContent.findViewById(R.id.viewGnbSubMenuIndicator);
        setVisibility(viewGnbSubMenuIndicator, View.GONE);

        // Tapping the search box always opens the search page with an empty text parameter.
        View btnGnbSearch = viewContent.findViewById(R.id.viewGnbSearch);
        setClickListener(btnGnbSearch, view -> {
            hideGnbCustomMenu();
            changeUrl(applicationBaseUrl + "/search/forApp?uiel=Mobile&text=");
        });

        txtGnbSearchKeyword = (TextView) viewContent.findViewById(R.id.txtGnbSearchKeyword);
        View btnGnbSearchBtn = viewContent.findViewById(R.id.viewGnbSearchBtn);
        setClickListener(btnGnbSearchBtn, view -> {
            hideGnbCustomMenu();

            // Uses the link stored by setGnbSearchTxt, appended to the base URL. Without a stored
            // link it falls back to the empty search page.
            if (TextUtils.isEmpty(gnbSearchLinkUrl)) {
                changeUrl(applicationBaseUrl + "/search/forApp?uiel=Mobile&text=");
            } else {
                changeUrl(applicationBaseUrl + gnbSearchLinkUrl);
            }
        });
    }

    // Gnb 서브 메뉴 그리드뷰
    protected int getGnbSubMenuHeight() {
        // Layout metrics return 0 in this class; subclasses with real bars override them.
        return 0;
    }

    protected int getGnbContentHeight() {
        return 0;
    }

    protected int getFnbContentHeight() {
        return 0;
    }

    protected int getGnbMeasuredHeight() {
        return 0;
    }

    @Override
    public void openPosting(String content) {

    }

    @Override
    public void openPostingToEC(String content) {

    }

    @Override
    public void showPhotoLibrary(String content) {

    }

    @Override
    public void showMediaPlayer(String activity_type) {

    }

    /**
     * Caller id 1 is set during wiring and 1002 just before this button opens the popup. The
     * listener swaps the arrow image on open and close and routes selection and reload by service
     * type.
     */
    @Override
    protected void initGnbServiceView() {
        setGnbServiceCaller(1);
        setVisibility(btnGnbServiceMenuTipping, View.VISIBLE);
        setClickListener(btnGnbServiceMenuTipping, view -> {
            hideGnbCustomMenu();

            if (isGnbServiceOpened()) {
                closeGnbServicePopup(true);
            } else {
                setGnbServiceCaller(1002);
                openGnbServicePopup();
            }
        });
        setGnbServiceListener(new IGnbServiceListener<GateVO>() {
            @Override
            public void onOpened() {
                setImageResource(btnGnbServiceMenuTipping, R.drawable.gnb_header_logo_btn_up);
            }

            @Override
            public void onClosed() {
                setImageResource(btnGnbServiceMenuTipping, R.drawable.gnb_header_logo_btn_down);
            }

            @Override
            public void onSelect(GateVO gateVO) {
                String name = gateVO.getName();
                String linkUrl = gateVO.getUrlLink();
                String serviceName = "";
                // The service name passed on is tipping when the current page is a tipping page,
                // and empty otherwise.
                int serviceType = getCurrentServiceType();

                if (serviceType == 2) {
                    serviceName = "tipping";
                }

                Logger.i("GnbService", "Gnb Service Selected (" + serviceName + ") :: " + name + " :: " + linkUrl);
                moveServiceWithLinkUrl(serviceName, linkUrl);
            }

            @Override
            public void onReload(GateVO gateVO) {
                // Gate type 1 reloads the EC home page; every other type reloads the tipping home.
                int serviceType = gateVO.getGateType();

                if (serviceType == 1) {
                    reloadEcHome();

                } else {
                    reloadTippingHome();
                }
            }
        });
    }

    @Override
    public void closeTpTopMenu() {

    }

    @Override
    public void goToECView() {

    }

    /**
     * With btnClick true it records that a layer popup is shown. When the bar is down and unlocked
     * it also marks the tab as moving, so scroll corrections are held off. The finally block
     * always refreshes floating menu visibility, even after an exception.
     */
    @Override
    public void showFilterLayout(boolean btnClick) {
        try {
            if (btnClick) {
                isShowLayerPopup = true;
                if (isGnbVisible && !isGnbLocked) {
                    isTabMoving = true;
                }
                if (isNavVisible) {
                }
            } else {
                isShowLayerPopup = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setFloatingMenuVisible();
        }
    }

    /**
     * Hides the voice entry of the bottom search bar once initSearchView has registered that bar.
     */
    protected void hideSearchVoiceButton() {
        if (viewSearchFnbLayout != null) {
            View viewSearchVoice = viewSearchFnbLayout.findViewById(R.id.viewSearchVoice);
            setVisibility(viewSearchVoice, View.GONE);
        }
    }

    @Override
    public void openPopUpWebViewTop(String url) {
    }

    @Override
    public void toggleConsultingTalkNewIC(boolean isNew) {
    }

    //===========================================================================================
    // InitSetting division
    //===========================================================================================
    protected void initNoNetworkTip(RelativeLayout viewContent, View btnReload, View.OnClickListener onReloadClick) {
        // The whole tip layer and its reload button share one listener, so tapping anywhere on the
        // tip retries.
        viewNoNetworkTip = viewContent;
        setClickListener(viewNoNetworkTip, onReloadClick);
        setClickListener(btnReload, onReloadClick);
    }

    /**
     * 파일 업로드 용량 표시 뷰 초기화
     *
     * @param text
     */
    protected void initFileUploadSize(TextView text) {
        txtUploadSize = text;
    }

    /**
     * The close button only hides the overlay view.
     */
    protected void initFileUploadView(RelativeLayout viewContent, View btnClose) {
        viewUploadProgress = viewContent;
        setClickListener(btnClose, view -> setVisibility(viewUploadProgress, View.GONE));
    }

    /**
     * 카테고리 Webview 연결 부분용 메소드
     *
     * @param control
     */
    protected void initCategoryWebView(ECWebView webView, ECBaseControl control) {
        // Stores the web view even when it is null, so later calls such as reloadCategoryWebView
        // do nothing. Only a non-null view receives the control callback.
        categoryWebView = webView;
        if (categoryWebView == null) {
            return;
        }

        categoryWebView.setECBaseControl(control);
    }

    /**
     * A null argument means the current top tab. Nothing happens until initCategoryWebView has
     * provided a category web view.
     */
    protected void setCategoryWebView(ECWebView currentWv) {
        if (categoryWebView != null) {
            if (currentWv == null) {
                currentWv = ecWebView();
            }

            categoryWebView.setCategory(getAppIconResource(), getAppTitleResource(), currentWv);
        }
    }

    protected abstract int getAppIconResource();

    protected abstract int getAppTitleResource();

    protected abstract String getAppTitleLabel();

    /**
     * Tapping layout hides the category web view's content, if that view was registered.
     */
    protected void setCategoryCloseAction(View layout) {
        setClickListener(layout, view -> {
            DebugLog.d("Hide Category Menu");
            if (categoryWebView != null) {
                categoryWebView.hideCategory();
            }
        });
    }


    //--------------------------------------------------------------------------------------
    /* Splash 관련 로직 부분                                    */
    //--------------------------------------------------------------------------------------

    protected void initSplashView(RelativeLayout viewContent) {
        viewSplashContent = viewContent;
    }

    /**
     * Registers empty click listeners, with sound effects off, on both splash images through
     * setClickListener, so taps on them produce no click sound.
     */
    protected void initSplashControlView(ImageView imgLogo, ImageView imgText) {
        imgSplashLogo = imgLogo;
        if (imgSplashLogo != null) {
            imgSplashLogo.setSoundEffectsEnabled(false);
            setClickListener(imgSplashLogo, view -> {

            });
        }

        imgSplashText = imgText;
        if (imgSplashText != null) {
            imgSplashText.setSoundEffectsEnabled(false);
            setClickListener(imgSplashText, view -> {

            });
        }
    }

    protected void initSplashPopup(View viewContent) {
        viewSplashPopup = viewContent;
    }

    /**
     * Delay in milliseconds before the timed splash hide in getSplashImage.
     */
    protected abstract long getSplashShowDuration();

    /**
     * Hides the splash, shows the body and records that the splash is done. Repeated calls only
     * repeat the same visibility changes.
     */
    protected void hideSplashLayout() {
        setVisibility(viewSplashContent, View.GONE);

        // Body Content
        setVisibility(viewBodyContent, View.VISIBLE);
        isHideSplashLayout = true;
    }

    /**
     * Debounces hide requests. The first request posts the hide one second later on
     * viewBodyContent; later requests are logged and dropped until the runnable clears the flag.
     */
    protected void runHideSplashLayout(String message) {
        if (isMainSplashRunnableRunning) {
            Logger.d("SplashLayout", "IGNORE :: " + message);
        } else {
            Logger.v("SplashLayout", message);
            isMainSplashRunnableRunning = true;
            viewBodyContent.postDelayed(runnableMainSplashView, 1000L);
        }
    }

    /**
     * The splash is shown only when the top tab already has a real URL, the intent is not a
     * wholeSaleLogoutFlag logout, and the splash was not hidden before. During first loading, the
     * splash is gone and the body visible regardless of the flags.
     */
    protected void setContentsVisibility(Intent intent) {
        boolean isLogoutFlag = intent != null && intent.getBooleanExtra("wholeSaleLogoutFlag", false);
        boolean splashFlag = getSplashFlag();
        boolean isShowSplash = !isLogoutFlag && !splashFlag;

        int splashVisibility = View.GONE;
        if (!isECWebFirstLoading()) {
            splashVisibility = isShowSplash ? View.VISIBLE : View.GONE;
        }
        setVisibility(viewSplashContent, splashVisibility);

        if (splashVisibility == View.VISIBLE) {
            runHideSplashLayout(">>>> Run Splash HIDE :: after InitPage");
        }

        // While the splash shows, the body is INVISIBLE rather than GONE, so it keeps its layout
        // and can finish loading underneath.
        int bodyVisibility = View.VISIBLE;
        if (!isECWebFirstLoading()) {
            bodyVisibility = isShowSplash ? View.INVISIBLE : View.VISIBLE;
        }
        setVisibility(viewBodyContent, bodyVisibility);
    }

    /**
     * Shows the splash popup for 500 ms. hideSplashPopup checks visibility first, so a popup
     * already hidden is left alone.
     */
    protected void showSplashPopup() {
        Logger.d("PopupSplash", "SPLASH POPUP :::: SHOW");
        setVisibility(viewSplashPopup, View.VISIBLE);
        new Handler().postDelayed(this::hideSplashPopup, 500L);
    }

    protected void hideSplashPopup() {
        if (isViewVisible(viewSplashPopup)) {
            Logger.d("PopupSplash", "SPLASH POPUP :::: HIDE");
            setVisibility(viewSplashPopup, View.GONE);
        }
    }

    //---------------------------------------------------------------------------------------------
    /* FNB Search 영역 변수 초기화                                                                                 */
    //---------------------------------------------------------------------------------------------
    protected void initSearchView(LinearLayout viewContent) {
        // The voice entry only logs here, the barcode entry runs the camera permission flow, and
        // cancel steps web history back.
        viewSearchFnbLayout = viewContent;
        if (viewSearchFnbLayout == null) {
            return;
        }
        setClickListener(viewSearchFnbLayout.findViewById(R.id.viewSearchVoice), view -> {
            DebugLog.d("Search Bottom > Voice Search");
        });

        setClickListener(viewSearchFnbLayout.findViewById(R.id.viewSearchBarcode), view -> {
            hideGnbCustomMenu();
            showBarcodeSearchView();
        });

        setClickListener(viewSearchFnbLayout.findViewById(R.id.txtSearchCancel), view ->
                goBackUrl());
    }

    protected abstract Animation getSettingPromotionAnimation(boolean isShow);

    protected abstract View makeSettingPromotionContentView();

    protected String getSettingPrivateErrorMessage() {
        return "";
    }

    /**
     * Rejects a start time equal to the saved end time. For example, with the end saved as 08:00,
     * picking 08:00 sets isPrivateTimeSameTime and shows a toast, and the dismiss listener then
     * reopens the start dialog. Any other time is saved and the labels are refreshed.
     */
    private final TimePickerDialog.OnTimeSetListener settingStartTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            int savedHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR");
            int savedMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_MINUTE");

            if (savedHour == i && savedMinute == i1) {
                isPrivateTimeSameTime = true;
                String message = getSettingPrivateErrorMessage();
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
                toast.show();
            } else {
                isPrivateTimeSameTime = false;
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_HOUR", i);
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", i1);
                updatePrivateSettingTimeUI();
            }
        }
    };

    protected String getSettingPrivateLabel() {
        return "";
    }

    /**
     * Empty text leaves both the label and the stored link unchanged. Otherwise the link is stored
     * as given, even when empty, and the search button later appends it to the base URL.
     */
    @Override
    public void setGnbSearchTxt(String searchTxt, String searchMoveUrl) {
        if (TextUtils.isEmpty(searchTxt)) {
            return;
        }

        setTextValue(txtGnbSearchKeyword, searchTxt);
        gnbSearchLinkUrl = searchMoveUrl;
    }

    protected void setGnbSearchDefaultLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            setTextValue(txtGnbSearchKeyword, label);
        }
    }

    @SuppressLint("InflateParams")
    protected void setGnbMenuItemList(List<GnbMenuItem> menuItemList) {
    }

    /**
     * Does nothing in this class. setCartCount, setDelayCartCount and logout route the badge text
     * through here.
     */
    protected void updateCartCount(String user_cart) {
    }

    @Override
    public void showNativePlayer(String url) {

    }

    @Override
    public void watchLalaTv(Uri uri) {

    }

    @Override
    public void webBfcmStart(String url) {
    }

    protected void initSettingPushLayout(RelativeLayout viewContent) {
        viewSettingPushLayout = viewContent;
    }

    /**
     * The on/off image is both the state display that updatePrivateSettingAlarm refreshes and the
     * trigger for the given toggle listener.
     */
    protected void initSettingPrivatePushOnOff(ImageView viewContent, View.OnClickListener listener) {
        imgPrivateSettingPushOnOff = viewContent;
        setClickListener(imgPrivateSettingPushOnOff, listener);
    }

    /**
     * updatePrivateSettingAlarm makes the start row clickable or not and dims its label and value;
     * the end row below is handled the same way.
     */
    protected void initSettingPrivateStartTimeView(LinearLayout keyView, TextView labelView, TextView timeView) {
        viewPrivateSettingTimeStart = keyView;
        txtPrivateSettingStartLabel = labelView;
        txtPrivateSettingStartValue = timeView;
    }

    protected void initSettingPrivateEndTimeView(LinearLayout keyView, TextView labelView, TextView timeView) {
        viewPrivateSettingTimeEnd = keyView;
        txtPrivateSettingEndLabel = labelView;
        txtPrivateSettingEndValue = timeView;
    }

    protected void initSettingPrivateLayout(RelativeLayout viewContent) {
        viewSettingPrivateLayout = viewContent;
    }

    protected void initSettingAppMainTimeView(TextView label) {
        txtAppSettingPrivateTime = label;
    }

    protected void initSettingAppMainLayout(RelativeLayout viewContent) {
        viewSettingAppMainLayout = viewContent;
    }

    protected void initSettingLicenseLayout(RelativeLayout viewContent, TextView textView) {
        viewSettingLicenseLayout = viewContent;
        txtSettingLicenseTxt = textView;
    }

    /**
     * The service menu button is kept only when the layout exists; initGnbServiceView wires it
     * later.
     */
    protected void initTpGnbView(RelativeLayout viewContent, ImageView btnServiceMenu) {
        viewTpGnbLayout = viewContent;
        if (viewTpGnbLayout == null) {
            return;
        }
        btnGnbServiceMenuTipping = btnServiceMenu;
        DebugLog.d("INIT TP GNB VIEW");
    }

    /**
     * Button i calls onClickTpFnbProcess(i) for i from 0 to 4. The image and label lists are
     * filled in the same order, so index i in updateTpFnbImage, updateTpFnbLabel and
     * updateTpFnbSelected refers to button i.
     */
    protected void initTpFnbView(View viewContent) {
        if (viewContent == null) {
            return;
        }

        txtTpNumberNewsCount = (TextView) viewContent.findViewById(R.id.txtTpNumberNewsCount);
        setClickListener(viewContent.findViewById(R.id.viewTpFnbButton0), view -> onClickTpFnbProcess(0));
        setClickListener(viewContent.findViewById(R.id.viewTpFnbButton1), view -> onClickTpFnbProcess(1));
        setClickListener(viewContent.findViewById(R.id.viewTpFnbButton2), view -> onClickTpFnbProcess(2));
        setClickListener(viewContent.findViewById(R.id.viewTpFnbButton3), view -> onClickTpFnbProcess(3));
        setClickListener(viewContent.findViewById(R.id.viewTpFnbButton4), view -> onClickTpFnbProcess(4));

        // FNB 버튼 이미지 영역
        fnbTpButtonImageList = new ArrayList<ImageView>();

        fnbTpButtonImageList.clear();
        fnbTpButtonImageList.add((ImageView) viewContent.findViewById(R.id.imgTpFnbButton0));
        fnbTpButtonImageList.add((ImageView) viewContent.findViewById(R.id.imgTpFnbButton1));
        fnbTpButtonImageList.add((ImageView) viewContent.findViewById(R.id.imgTpFnbButton2));
        fnbTpButtonImageList.add((ImageView) viewContent.findViewById(R.id.imgTpFnbButton3));
        fnbTpButtonImageList.add((ImageView) viewContent.findViewById(R.id.imgTpFnbButton4));

        // FNB 버튼 라벨 영역
        fnbTpButtonLabelList = new ArrayList<TextView>();

        fnbTpButtonLabelList.clear();
        fnbTpButtonLabelList.add((TextView) viewContent.findViewById(R.id.txtTpFnbButton0));
        fnbTpButtonLabelList.add((TextView) viewContent.findViewById(R.id.txtTpFnbButton1));
        fnbTpButtonLabelList.add((TextView) viewContent.findViewById(R.id.txtTpFnbButton2));
        fnbTpButtonLabelList.add((TextView) viewContent.findViewById(R.id.txtTpFnbButton3));
        fnbTpButtonLabelList.add((TextView) viewContent.findViewById(R.id.txtTpFnbButton4));
    }

    /**
     * 팅 FNB 버튼 클릭 처리
     *
     * @param index
     */
    protected void onClickTpFnbProcess(int index) {

    }

    /**
     * Returns true when the subclass handled the footer button; false lets initFnbView apply its
     * default action.
     */
    protected abstract boolean onClickFnbProcess(int index);

    protected void updateFnbLabel(int index, String btnTitle) {

    }

    protected void updateFnbImage(int index, int imgResource) {

    }

    /**
     * Negative resources and indexes outside the list, which holds five images, are ignored.
     */
    protected void updateTpFnbImage(int index, int resource) {
        if (resource >= 0) {
            if (fnbTpButtonImageList != null && index >= 0 && index < fnbTpButtonImageList.size()) {
                setImageResource(fnbTpButtonImageList.get(index), resource);
            }
        }
    }

    protected void updateTpFnbLabel(int index, String label) {
        if (label != null) {
            if (fnbTpButtonLabelList != null && index >= 0 && index < fnbTpButtonLabelList.size()) {
                setTextValue(fnbTpButtonLabelList.get(index), label);
            }
        }
    }

    /**
     * Only the image at index is selected. An index outside the list, such as -1, clears every
     * selection.
     */
    protected void updateTpFnbSelected(int index) {
        if (fnbTpButtonImageList == null) {
            return;
        }

        int size = fnbTpButtonImageList.size();
        for (int position = 0; position < size; position++) {
            fnbTpButtonImageList.get(position).setSelected(position == index);
        }
    }

    /**
     * The badge shows the raw count string and is hidden for null, an empty string or 0.
     */
    protected void updateNewsCount(String newsCount) {
        if (!TextUtils.isEmpty(newsCount) && !"0".equalsIgnoreCase(newsCount)) {
            setTextValue(txtTpNumberNewsCount, newsCount);
            setVisibility(txtTpNumberNewsCount, View.VISIBLE);
        } else {
            setVisibility(txtTpNumberNewsCount, View.GONE);
        }
    }

    @Override
    public void stopScrollNKeyDown(boolean isStop) {
    }

    @Override
    public void onVerifyChecked(boolean isWholeSaleUser, String orderInfo) {

    }

    @Override
    public void toastMsg(String msg) {

    }

    @Override
    public void goSearch() {

    }

    @Override
    public void closePopupWebview(String url) {

    }

    // ===========================================================================================
    // URL 이동 처리 부분
    // ===========================================================================================

    @Override
    public void changeUrl(String urlString) {
        // Routes a URL three ways. The consulting talk host opens the talk layer, an app scheme
        // URL starts an ACTION_VIEW intent, and anything else loads in the top tab with default
        // headers and cookies.
        if (urlString == null) {
            return;
        }

        if (urlString.startsWith("https://talk.dutyfree.example")) {
            loadUrlConsultingTalkWebView(urlString);
            toggleConsultingTalkView(true);
            // Opening talk on a fresh screen also loads the base URL behind it, so the tabs are
            // not left blank.
            if (TextUtils.isEmpty(getCurrentLoadingUrl())) {
                changeUrl(getBaseUrl());
            }

        } else if (ECConstants.locale.startsAppSchemeWithUrl(urlString)) {
            // 앱 스킴 URL 은 Intent 로 처리
            startActivityEx(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));

        } else {
            // Headers and cookies are refreshed before every load. A running load is stopped first
            // unless the tab is still on its first blank page.
            HashMap<String, String> additionalHttpHeaders = new HashMap<>();
            ECUtil.getWebviewDefaultHeader(context, additionalHttpHeaders, getWeChatAppId());
            ECUtil.appDefaultCookieCopyToWebview(context, getWeChatAppId(), ECConstants.uriManager.ecHost());
            if (!isECWebFirstLoading()) {
                stopWebLoading();
            }
            Logger.i("FragmentMain", "----------- EC WebView :: Change URL : " + urlString);

            loadLinkUrl(urlString, additionalHttpHeaders);
        }
    }

    /**
     * True while the top tab has no URL or still shows about:blank, which includes the case where
     * no tab exists.
     */
    protected boolean isECWebFirstLoading() {
        String loadingUrl = getCurrentLoadingUrl();
        return TextUtils.isEmpty(loadingUrl) || loadingUrl.startsWith("about:blank");
    }

    @Override
    public void isECWebGnbVisible(boolean mIsGnbVisible) {
        logMessageNavBar("IsECWebGnbVisible - VISIBLE=" + mIsGnbVisible);
        // Only the visible case syncs the menu highlight with the page. Path segments are compared
        // as a list string; with COUNTRY_URL en, for example, [estore, kr, en, e, sale] is
        // normalised to [estore, kr, en, sale] before matching.
        if (mIsGnbVisible) {
            try {
                String currentUrl = getCurrentLoadingUrl();

                if (arrGnbMenuItems == null || arrGnbMenuItems.size() <= 0) {
                    return;
                }

                Uri uri = Uri.parse(currentUrl);
                String gnbPath = uri.getPathSegments().toString();
                String gnbTargetLocale = getLocaleString("COUNTRY_URL");
                String compareSource = "kr, " + gnbTargetLocale + ", e,";
                String replace = "kr, " + gnbTargetLocale + ",";
                String gnbPathT = gnbPath.replace(compareSource, replace);
                // Everything from the first & onward is cut off, and login pages leave the
                // highlight untouched.
                if (gnbPathT.contains("&")) {
                    gnbPathT = gnbPathT.substring(0, gnbPathT.indexOf("&"));
                }
                if (gnbPathT.contains("login")) { // 로그인에서는 gnb 건드리지 않음
                    return;
                }

                DebugLog.d("receiveSegment : " + gnbPathT);
                String tmpPathSegment1 = "[estore, kr, " + gnbTargetLocale + ", event, eventView]";
                String tmpPathSegment2 = "[estore, kr, " + gnbTargetLocale + ", event]";
                // An event detail page selects the event list menu entry.
                if (tmpPathSegment1.equals(gnbPathT)) {
                    gnbPathT = tmpPathSegment2;
                }

                // position stays -1 when no menu link has the same segments, which clears the
                // highlight. changeGnbMenu is called only when the value actually changes.
                int position = -1;
                for (GnbMenuItem gnbMenuItem : arrGnbMenuItems) {
                    String gnbLink = gnbMenuItem.getLink();
                    Uri gnbUri = Uri.parse(gnbLink);
                    String compareTarget = gnbUri.getPathSegments().toString();
                    if (gnbPathT.equals(compareTarget)) {
                        position = gnbMenuItem.getPosition();
                        break;
                    }
                }

                if (getCurrentGnbPosition() != position) {
                    changeGnbMenu(position);
                }
            } catch (Exception e) {
                // Any exception during matching is only logged.
                Logger.e("Integration_log", e.getMessage());

            }
        }
    }

    /**
     * The string goes to NavigationManager.quickMenuComm with the activity; nothing is loaded in
     * the tab here.
     */
    @Override
    public void loadUrlAdditionalHttpHeaders(String additionalHttpHeaders) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NavigationManager.quickMenuComm(activity, additionalHttpHeaders);
        }
    }

    public void setCurrentGnbPosition(int position) {
        currentGnbPosition = position;
    }

    public int getCurrentGnbPosition() {
        return currentGnbPosition;
    }

    protected abstract void sendDeviceInfo();

    protected void changeGnbMenu(int selectedPosition) {
    }

    //===========================================================================================
    // 공통 기능을 위한 Delegate API
    //===========================================================================================
    protected void logMessageNavBar(String message) {

    }

    protected void logMessageNavGnb(String msg1, String msg2) {

    }

    protected void logMessageNavFnb(String msg1, String msg2) {

    }

    protected abstract WeakRefHandler makeWeakRefHandler();

    /**
     * 현재 로딩된 웹페이지의 URL 을 얻기위해 사용하는 함수
     *
     * @return
     */
    @NonNull
    protected String getCurrentLoadingUrl() {
        // Never returns null. No tab or no URL yields an empty string, which the startsWith and
        // contains checks elsewhere depend on.
        if (ecWebView() == null) {
            return "";
        }
        String loadingUrl = ecWebView().getUrl();
        if (loadingUrl == null) {
            loadingUrl = "";
        }
        return loadingUrl;
    }

    /**
     * Top of the tab stack, the last element of ecWebViews, or null before the first tab is added.
     * openNewWebTab and closeLastWebTab both keep index 0, the base tab.
     */
    protected ECWebView ecWebView() {
        if (ecWebViews.isEmpty()) {
            return null;
        }
        return ecWebViews.get(ecWebViews.size() - 1);
    }

    protected abstract void initAllPromotionView();

    protected void setSearchCancelLabel(String label) {
        if (viewSearchFnbLayout != null) {
            TextView txtSearchCancel = viewSearchFnbLayout.findViewById(R.id.txtSearchCancel);

            setTextValue(txtSearchCancel, label);
        }
    }

    // ===========================================================================================
    // GNB 서브메뉴 레이아웃 관련 처리 부분
    // ===========================================================================================

    protected boolean isShowGnbCustomMenu() {
        // Always false in this class, so the custom menu step in isCloseOpenScreen and
        // clearLayerPopup never fires unless a subclass overrides this method.
        return false;
    }

    /**
     * 전체 모달 영역
     */
    protected void showGnbCustomMenu() {
        setVisibility(viewGnbDimming, View.VISIBLE);
    }

    /**
     * 전체 영역 히든 추가
     */
    protected void hideGnbCustomMenu() {
        setVisibility(viewGnbDimming, View.GONE);
    }

    @Nullable
    protected ListAdapter getGridViewAdapter() {
        return null;
    }

    protected void setGnbSubMenuGridView(ListAdapter adapter, AdapterView.OnItemClickListener onClickListener) {

    }

    protected abstract void moveServiceWithLinkUrl(String serviceName, String linkUrl);

    /**
     * Subclasses that override this method must call super so the custom menu is hidden.
     */
    @CallSuper
    protected void reloadTippingHome() {
        hideGnbCustomMenu();
    }

    @Override
    public void fnTipping(String jsonString) {

    }

    /**
     * Same pattern as initCategoryWebView: the field is stored even when null, and only a non-null
     * view receives the control.
     */
    protected void initConsultingTalkWebView(ECWebView currentWv, ECBaseControl control) {
        webViewConsultingTalk = currentWv;

        if (webViewConsultingTalk == null) {
            return;
        }
        webViewConsultingTalk.setECBaseControl(control);
    }

    protected void setConsultingTalkWebView(ECWebView currentWv) {
        if (webViewConsultingTalk != null) {
            if (currentWv == null) {
                currentWv = ecWebView();
            }

            webViewConsultingTalk.setConsultingTalk(getAppIconResource(), getAppTitleResource(), currentWv);
        }
    }

    protected void loadUrlConsultingTalkWebView(String urlString) {
        if (webViewConsultingTalk == null || TextUtils.isEmpty(urlString)) {
            return;
        }
        webViewConsultingTalk.loadUrl(urlString);
    }

    /**
     * Acts only when the talk view has loaded something: it clears the cache and history, then
     * loads an empty URL.
     */
    @Override
    public void checkAfterLoginTalk() {
        if (webViewConsultingTalk != null && webViewConsultingTalk.getUrl() != null) {
            webViewConsultingTalk.clearCache(true);
            webViewConsultingTalk.clearHistory();
            webViewConsultingTalk.loadUrl("");
        }
    }

    /**
     * Turns a flat JSON object into a form body, posts it to url in the talk web view and shows
     * the layer. For example, {"id":"a b","n":"1"} gives id=a+b&n=1, because URLEncoder encodes
     * spaces as +.
     */
    @Override
    public void goConsultingTalk(String url, String params) {
        try {
            JSONObject paramsJson = new JSONObject(params);
            Iterator<String> keys = paramsJson.keys();
            StringBuilder postData = new StringBuilder();

            while (keys.hasNext()) {
                String key = keys.next();
                postData.append(key);
                postData.append("=");
                postData.append(URLEncoder.encode(paramsJson.getString(key), "UTF-8"));
                postData.append("&");
            }

            String postString = postData.toString();
            // 마지막 '&' 제거
            if (postString.length() > 0) {
                postString = postString.substring(0, postString.length() - 1);
            }

            if (webViewConsultingTalk != null) {
                webViewConsultingTalk.postUrl(url, postString.getBytes());
            }
            // The layer opens even when no talk web view exists. JSON or encoding errors skip both
            // the post and the layer.
            toggleConsultingTalkView(true);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    protected boolean isVisibleConsultingTalkLayout() {
        return isViewVisible(viewConsultingTalkLayout);
    }

    protected void initConsultingTalkLayout(RelativeLayout viewContent) {
        viewConsultingTalkLayout = viewContent;
    }

    /**
     * Every toggle, open or closed, checks the talk view. With no page yet (empty or about:blank)
     * the web page is asked to open talk through talkPopup(); otherwise the layer is shown.
     */
    protected void initFloatingTalk(FloatingActionMenu viewContent) {
        btnFloatingTalk = viewContent;

        if (btnFloatingTalk == null) {
            return;
        }
        btnFloatingTalk.setIconAnimated(false);
        btnFloatingTalk.setOnMenuToggleListener(opened -> {
            String urlString = webViewConsultingTalk != null ? webViewConsultingTalk.getUrl() : "";
            if (TextUtils.isEmpty(urlString) || "about:blank".equals(urlString)) {
                loadScript("talkPopup()"); // 상담톡 화면이 로딩되지 않은 경우 웹에 요청
            } else {
                toggleConsultingTalkView(true);
            }
        });
    }

    protected void initFloatingTalkAlarm(FloatingActionMenu viewContent) {
        btnFloatingTalkAlarm = viewContent;

        if (btnFloatingTalkAlarm == null) {
            return;
        }
        btnFloatingTalkAlarm.setIconAnimated(false);
    }

    /**
     * Only right and bottom are used, and only the go-top and show-popup buttons receive them.
     */
    protected void setFloatingMenuPadding(int left, int top, int right, int bottom) {
        setPaddingFloatingGoTop(right, bottom);
        setPaddingFloatingShowPopup(right, bottom);
    }

    /**
     * Called after layers open or close so the subclass can recompute which floating buttons show.
     */
    protected abstract void setFloatingMenuVisible();

    /*
     메인 팝업 보기 버튼
     */
    protected void initFloatingShowPopup(FloatingActionMenu viewContent) {
        btnFloatingShowPopup = viewContent;
        if (btnFloatingShowPopup == null) {
            return;
        }
        btnFloatingShowPopup.setIconAnimated(false);
        btnFloatingShowPopup.setOnMenuToggleListener(opened -> {
            // With a cached popup resource, the popup slides down from above over 300 ms. Without
            // one, a background fetch starts and the handler shows the popup later.
            if (mainPopupResource != null) {

                setVisibility(viewMainPopupLayout, View.VISIBLE);

                if (viewMainPopupContent != null) {
                    TranslateAnimation animation = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0F,
                            Animation.RELATIVE_TO_SELF, 0F,
                            Animation.RELATIVE_TO_SELF, -1F,
                            Animation.RELATIVE_TO_SELF, 0F);
                    animation.setFillAfter(true);
                    animation.setDuration(300L);
                    viewMainPopupContent.startAnimation(animation);
                }

                // timeLimit is in seconds and is set to 0 for English and Japanese, which leaves
                // the popup open until it is closed by hand.
                int timeLimit = mainPopupResource.getTimeLimit();
                // 영문 및 일문은 타임리미트를 사용하지 않음
                if (ECUtil.isEn(context) || ECUtil.isJp(context)) {
                    timeLimit = 0;
                }

                // A limit of 3 posts labels 3, 2 and 1 at 0, 1000 and 2000 ms and the auto-hide at
                // 3000 ms. All of them share popupTimeLimitHandler, so hideMainPopupView can
                // cancel them together.
                if (timeLimit != 0) {
                    isInitECView = true;

                    // 타임 리미트만큼 지난 후 팝업 종료
                    popupTimeLimitHandler.postDelayed(() -> {
                        Logger.d("PopupSplash", "HideMainPopup - after TimeLimit");
                        hideMainPopup(false);
                    }, timeLimit * 1000);
                    for (int i = timeLimit; i > 0; i--) {
                        int remainSeconds = i;
                        popupTimeLimitHandler.postDelayed(() -> {
                            DebugLog.d("Popup Remain Second :: " + remainSeconds);
                            updateMainPopupRemainLabel(remainSeconds);
                        }, (timeLimit - remainSeconds) * 1000);
                    }


                    // Timed popups get full-size layout params with 30 px side margins.
                    if (viewMainPopupContent != null) {
                        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(30, 0, 30, 0);
                        viewMainPopupContent.setLayoutParams(layoutParams);
                    }


                }
            } else // 팝업 리소스가 비어 있으면 다시 요청
            {
                startGetMainPopupResource();
            }
        });
    }

    /**
     * Receives the seconds left, counting down from the time limit to 1.
     */
    protected abstract void updateMainPopupRemainLabel(int remainSeconds);

    protected void setPaddingFloatingShowPopup(int right, int bottom) {
    }

    protected void setVisibilityFloatingShowPopup(int visibility) {
    }

    /**
     * Runs on a plain thread. Results are written to fields and announced through weakRefHandler
     * instead of touching views from this thread. A failed call keeps the previous value, and the
     * tipping popup is fetched only on Cn locales.
     */
    private final Runnable getPopupResourceRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.i("PopupSplash", "GetPopupResourceRunnable ---------------------------");
            HPRequest request = new HPRequest(context);

            try {
                mainPopupResource = request.getMainPopup();
            } catch (Exception e) {
            }

            if (ECUtil.isCn(context)) {
                try {
                    tippingPopupResource = request.getTpPopup();
                } catch (Exception e) {
                }
            }

            if (weakRefHandler != null) {
                weakRefHandler.sendEmptyMessage(HANDLE_MESSAGE_SHOW_POPUP);
            }
        }
    };

    private void startGetMainPopupResource() {
        new Thread(getPopupResourceRunnable).start();
    }

    /**
     * isClosingPopup makes repeated calls during the 300 ms close animation return at once. The
     * flag is cleared when the layout is finally set to GONE.
     */
    protected void hideMainPopupView(boolean isSaveExpiredDate) {
        if (isClosingPopup) {
            return;
        }

        isClosingPopup = true;
        Logger.i("PopupSplash", "HideMainPopupView -----------------------");
        // Cancels the pending countdown labels and the auto-hide posted by initFloatingShowPopup.
        popupTimeLimitHandler.removeCallbacksAndMessages(null);

        if (isViewVisible(mainPopupWebView) && isViewVisible(viewMainPopupLayout)) {
            isECPopupClosed = true;

            // Saves the last day the popup stays suppressed: today plus cookieValidDays minus 1. A
            // value of 1 suppresses it for the rest of today, and 3 suppresses it through the day
            // after tomorrow. showMainPopupView skips the popup while the saved date is today or
            // later.
            if (isSaveExpiredDate) {
                try {
                    if (mainPopupResource != null) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        calendar.add(Calendar.DAY_OF_YEAR, Integer.parseInt(mainPopupResource.getCookieValidDays()) - 1);
                        String expiredDate = df.format(calendar.getTime());
                        SPUtil.setSharedPreference(context, "MAIN_POPUP_EXPIRED_DATE", expiredDate);
                        Logger.d("FragmentMain", "SET SP_MAIN_POPUP_EXPIRED_DATE : " + expiredDate);
                    }
                } catch (Exception e) {
                    Logger.e("FragmentMain", e.getMessage());
                }
            }
        }

        // Slides down by its own height over 300 ms; the layout is hidden after the same delay.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 1F);
        animation.setFillAfter(true);
        animation.setDuration(300L);
        viewMainPopupContent.startAnimation(animation);

        uiHandler.postDelayed(() -> {
            Logger.i("PopupSplash", "MainPopup Visible :: GONE - HideMainPopupView");
            setVisibility(viewMainPopupLayout, View.GONE);
            isClosingPopup = false;
        }, 300L);
    }

    @Override
    public void showVideoLibrary(String content) {

    }

    @Override
    public void setBuyProduct(String buyProductID, Double productPrice) {

    }

    /**
     * A picker result with data becomes a URI, parsed directly from Lollipop on and converted to a
     * file: path on older versions. Without data, the path of a photo taken through the talk
     * view's camera is used, or null when there is none.
     */
    protected Uri getResultUri(Intent intent) {
        Uri results = null;
        // 결과값이 있는경우
        if (null != intent&&!TextUtils.isEmpty(intent.getDataString())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For Android 5.0+
                results = Uri.parse(intent.getDataString());
            } else {
                String fileRealPath = ECUtil.getRealPath(BaseFragmentMain.this.getActivity(), intent.getData());
                results = Uri.parse("file:" + fileRealPath);
            }
        } else { //결과 값이 없는 경우
            // 결과 값이 카메라인 경우
            ECTalkWebChromeClient ecTalkWebChromeClient = getConsultingTalkWebViewClient();

            if (ecTalkWebChromeClient != null) {
                String cameraPhotoPath = ecTalkWebChromeClient.mCameraPhotoPath;
                if (cameraPhotoPath != null)
                    results = Uri.parse(cameraPhotoPath);
            }
        }
        return results;
    }

    @Nullable
    protected ECTalkWebChromeClient getConsultingTalkWebViewClient() {
        if (webViewConsultingTalk == null) {
            return null;
        }

        return webViewConsultingTalk.ecTalkWebCromeClient;
    }

    /**
     * True when ECUtil.fnWebviewHistoryBack reports a back step in the talk view. When it returns
     * false, onBackPressed hides the layer instead.
     */
    protected boolean isGoBackConsultingTalkWebView() {
        return webViewConsultingTalk != null && ECUtil.fnWebviewHistoryBack(webViewConsultingTalk);
    }

    @Override
    public void setStatusBarTransparent(boolean isTransparent) {
    }

    @Override
    public void setExchangeRate() {
    }

    @Override
    public void goDetailGoodToEC(String data) {

    }

    @Override
    public void startLoadingSpinner() {
    }

    @Override
    public void stopLoadingSpinner() {
    }

    @Override
    public void getIsUploadToWifi() {
    }

    @Override
    public void showRecommendShop(int t_shop_idx) {

    }

    @Override
    public void showTpTopMenu(String param) {

    }

    @Override
    public int getActivityType() {
        return Constants.ACTIVITY_EC_MAIN;
    }

    @Override
    public void blackCustomer(String stateOfBlacklist) {

    }

    @Override
    public void showTPTopMenu() {
    }

    @Override
    public void showTPMenu() {
    }

    @Override
    public void setTPFloatingMenu(String isShow) {

    }

    protected void initFloatingMenuClose(FloatingActionMenu viewContent) {

    }

    /**
     * 검색 페이지에서 키보드 표시 여부에 따른 하단 검색 뷰 처리
     */
    protected void initSearchKeypadVisibility() {
        // Runs on every global layout pass. The keyboard counts as open when the hidden part of
        // the screen is more than 15 % of its height. For example, a root height of 2000 with a
        // visible bottom of 1200 gives 800, which is above 300.
        viewBodyContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            viewBodyContent.getWindowVisibleDisplayFrame(r);

            int screenHeight = viewBodyContent.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;

            String loadingUrl = getCurrentLoadingUrl();

            if (!TextUtils.isEmpty(loadingUrl)) {

                // 검색 url 체크
                if (loadingUrl.contains("/search")) {
                    Uri uri = Uri.parse(loadingUrl);
                    // On search pages the bottom search bar follows the keyboard, but only when
                    // the state changes, so repeated layout passes do nothing.
                    if (keypadHeight > screenHeight * 0.15) {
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
                    // 그 외 페이지는 검색 관련 bottom view 제어
                } else {

                    // On other pages the search bar is forced away. If it was still showing with
                    // the footer up, the search UI is re-applied 300 ms later.
                    if (isVisibleSearchView() && isNaviShow) {
                        new Handler().postDelayed(() -> {
                            setSearchResultUI();
                        }, 300L);
                    }
                    keyboardVisibility = false;
                    setVisibilitySearchView(View.GONE);
                }
            }
            // Re-applied on every layout pass, including pages with no URL.
            setSearchResultUI();
        });
    }

    // ===========================================================================================
    // 로그인 상태
    // ===========================================================================================
    public boolean isUserLoginStatus() {
        return userLoginStatus;
    }

    public void setUserLoginStatus(boolean status) {
        this.userLoginStatus = status;
    }

    /**
     * Logged out always shows 0. Logged in ignores negative sizes and caps the count, so 7 shows 7
     * and 150 shows +99.
     */
    @Override
    public void setCartCount(int cartSize) {
        if (isUserLoginStatus()) {
            if (cartSize < 0) {
                return;
            }
            updateCartCount(cartSize > 99 ? "+99" : String.valueOf(cartSize));
        } else {
            updateCartCount("0");
        }
    }

    /**
     * Same rules as setCartCount, using the count from ECUtil.readCartCount.
     */
    @Override
    public void setDelayCartCount() {
        if (isUserLoginStatus()) {
            int cartSize = ECUtil.readCartCount();
            if (cartSize < 0) {
                return;
            }
            updateCartCount(cartSize > 99 ? "+99" : String.valueOf(cartSize));
        } else {
            updateCartCount("0");
        }
    }


    //===========================================================================================
    // 로그아웃시 SharedPreference 값 지우기
    //===========================================================================================
    @Override
    public void setBottomTabbarLogout() {
        // Clears the stored login id, the push registration flag, the session id and the login
        // info, and resets the cart badge; web view cookies are not touched here.
        SPUtil.setSharedPreference(context, "LOGIN_UID", "");
        SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", false);

        setUserLoginStatus(false);
        updateCartCount("0");
        File_Setting.putJsessionID(context, "");
        File_Setting.putLoginInfo(context, "", "", 0);
    }

    //===========================================================================================
    // NoNetwork View Control
    //===========================================================================================

    protected boolean isVisibleNoNetworkTip() {
        return isViewVisible(viewNoNetworkTip);
    }

    protected void setVisibilityNoNetworkTip(int visible) {
        setVisibility(viewNoNetworkTip, visible);
    }

    @Override
    public void contentsSharing(String noticeUrl) {
    }

    /**
     * Net effect: on a search URL the show-popup button is hidden exactly when a searchType
     * parameter is present, because that parameter also satisfies the outer contains check.
     */
    protected void setSearchResultUI() {
        String loadingUrl = getCurrentLoadingUrl();

        // 검색 url 체크
        if (loadingUrl.contains("/search")) {
            Uri uri = Uri.parse(loadingUrl);
            if (TextUtils.isEmpty(uri.getQueryParameter("text")) || loadingUrl.contains("searchType")) {
                if (uri.getQueryParameter("searchType") != null) {
                    setVisibilityFloatingShowPopup(View.GONE);
                }
            }
        }
    }

    protected void setPaddingFloatingGoTop(int right, int bottom) {
    }

    protected boolean isVisibleFloatingGoTop() {
        return false;
    }

    protected boolean isVisibleFloatingShowPopup() {
        return false;
    }

    protected void setVisibilitySearchView(int visible) {
        setVisibility(viewSearchFnbLayout, visible);
    }

    protected boolean isVisibleSearchView() {
        return isViewVisible(viewSearchFnbLayout);
    }

    /**
     * The footer opens /event when active and /ex otherwise. Item clicks wait 200 ms, close the
     * benefit list and load the item link. The footer closes through showLayerEventList, which
     * hides the shared container.
     */
    protected void initSettingBenefitList(RecyclerView viewContent) {
        adapterBenefitItem = new BenefitLayerRecyclerviewAdapter(context);

        adapterBenefitItem.setOnFooterItemClickListener((view, isActive) -> {
            String baseUrl = getBaseUrl();
            if (isActive) {
                showLayerEventList(false);
                loadLinkUrl(baseUrl + "/event");
            } else {
                showLayerEventList(false);
                loadLinkUrl(baseUrl + "/ex");
            }
        });

        adapterBenefitItem.setOnEventItemClickListener((view, anyStringValue) -> {
            uiHandler.postDelayed(() -> {
                DebugLog.d("onTodayBenefitItemClickListener linkUrl ; " + anyStringValue);
                showLayerTodayBenefitList(false);
                loadLinkUrl(anyStringValue);
            }, 200L);
        });

        lstBenefitItemView = viewContent;
        if (lstBenefitItemView != null) {
            lstBenefitItemView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            lstBenefitItemView.setItemAnimator(new DefaultItemAnimator());
            lstBenefitItemView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            lstBenefitItemView.setAdapter(adapterBenefitItem);
        }
    }

    /**
     * Same wiring as the benefit list, with root stored as the container both lists share.
     */
    protected void initSettingEventList(RelativeLayout root, RecyclerView viewContent) {
        viewEventListLayer = root;
        adapterEventItem = new EventLayerRecyclerviewAdapter(context);

        adapterEventItem.setOnFooterItemClickListener((view, isActive) -> {
            String baseUrl = getBaseUrl();
            if (isActive) {
                showLayerEventList(false);
                loadLinkUrl(baseUrl + "/event");
            } else {
                showLayerEventList(false);
                loadLinkUrl(baseUrl + "/ex");
            }
        });


        adapterEventItem.setOnEventItemClickListener((view, anyStringValue) -> {
            DebugLog.d("onEventItemClickListener linkUrl : " + anyStringValue);
            uiHandler.postDelayed(() -> {
                showLayerEventList(false);
                loadLinkUrl(anyStringValue);
            }, 200L);
        });

        lstEventItemView = viewContent;
        if (lstEventItemView != null) {
            lstEventItemView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            lstEventItemView.setItemAnimator(new DefaultItemAnimator());
            lstEventItemView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            lstEventItemView.setAdapter(adapterEventItem);
        }
    }

    /**
     * Reads the images array from the JSON, resets the adapter's max position to -1 and shows the
     * layer. Malformed JSON is printed and nothing changes on screen.
     */
    @Override
    public void setLayerEventListData(String jsonString) {
        try {
            eventItemList = ECUtil.jsonArrayToEventLayerVOList(new JSONObject(jsonString).getJSONArray("images"));
            if (eventItemList != null) {
                DebugLog.d("EventItemsList.size() : " + eventItemList.size());
            }
            adapterEventItem.setMaxPosition(-1);
            adapterEventItem.updateItems(eventItemList);
            showLayerEventList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing list becomes an empty one, and showLayerTodayBenefitList then keeps the layer
     * hidden because it refuses an empty list.
     */
    @Override
    public void setLayerTodayBenefitListData(String jsonString) {
        try {
            benefitItemList = ECUtil.jsonArrayToEventLayerVOList(new JSONObject(jsonString).getJSONArray("images"));
            if (benefitItemList == null) {
                benefitItemList = new ArrayList<>();
            }
            DebugLog.d("BenefitItemList.size() : " + benefitItemList.size());
            adapterBenefitItem.setMaxPosition(-1);
            adapterBenefitItem.updateItems(benefitItemList);
            showLayerTodayBenefitList(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //===========================================================================================
    // Toggle the PushMsg Setting Layout
    //===========================================================================================
    protected boolean isVisibleSettingPushLayout() {
        return isViewVisible(viewSettingPushLayout);
    }

    protected void hideFloatingButton() {
    }

    /**
     * @param isShow
     */
    protected void showLayerEventList(boolean isShow) {
        // Showing requires a non-empty list. The container slides up from the body's measured
        // height over 200 ms and keeps its final position.
        if (isShow) {
            if (eventItemList == null || eventItemList.size() <= 0) {
                return;
            }

            if (viewBodyContent != null && viewEventListLayer != null) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, viewBodyContent.getMeasuredHeight(), 0);
                animation.setDuration(200L);
                animation.setFillAfter(true);
                viewEventListLayer.startAnimation(animation);
            }

            setVisibility(viewEventListLayer, View.VISIBLE);
            setVisibility(lstEventItemView, View.VISIBLE);
            setVisibility(lstBenefitItemView, View.GONE);
        } else {
            // Hiding scrolls back to the top and resets the adapter's last position to -1 before
            // the container slides down and is hidden.
            if (lstEventItemView != null) {
                lstEventItemView.smoothScrollToPosition(0);
            }

            if (adapterEventItem != null) {
                adapterEventItem.setLastPosition(-1);
                adapterEventItem.notifyDataSetChanged();
            }

            if (viewBodyContent != null && viewEventListLayer != null) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, viewBodyContent.getHeight());
                animation.setDuration(200L);
                viewEventListLayer.startAnimation(animation);
            }

            setVisibility(viewEventListLayer, View.GONE);
        }
    }

    protected void initFloatingMenuDimming(View viewContent) {
    }

    /**
     * @param isShow
     */
    protected void showLayerTodayBenefitList(boolean isShow) {

        // Same show and hide steps as showLayerEventList, with the benefit list inside the shared
        // container.
        if (isShow) {
            if (benefitItemList == null || benefitItemList.size() <= 0) {
                return;
            }

            if (viewBodyContent != null && viewEventListLayer != null) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, viewBodyContent.getMeasuredHeight(), 0);
                animation.setDuration(200L);
                animation.setFillAfter(true);
                viewEventListLayer.startAnimation(animation);
            }

            setVisibility(viewEventListLayer, View.VISIBLE);
            setVisibility(lstBenefitItemView, View.VISIBLE);
            setVisibility(lstEventItemView, View.GONE);
        } else {
            if (lstBenefitItemView != null) {
                lstBenefitItemView.smoothScrollToPosition(0);
            }

            if (adapterBenefitItem != null) {
                adapterBenefitItem.setLastPosition(-1);
                adapterBenefitItem.notifyDataSetChanged();
            }

            if (viewBodyContent != null && viewEventListLayer != null) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, viewBodyContent.getHeight());
                animation.setDuration(200L);
                viewEventListLayer.startAnimation(animation);
            }

            setVisibility(viewEventListLayer, View.GONE);
        }
    }

    @Override
    public void hideTPBottomMenu() {
    }

    protected void initFloatingGoTop(FloatingActionMenu viewContent) {

    }

    // ===========================================================================================
    // Hide the Setting Layout (ALL)
    // ===========================================================================================

    @CallSuper
    protected void hideAllSettingLayout() {
        // Closes the push and app setting layers. Subclasses that override this method must call
        // super.
        showPushSettingView(false);
        showAppSettingView(false);
    }

    //===========================================================================================
    // Toggle the private push Setting Layout (방해금지 설정 페이지)
    //===========================================================================================
    protected boolean isVisiblePrivatePushLayout() {
        return isViewVisible(viewSettingPrivateLayout);
    }

    /**
     * Acts only on a change of state. Showing slides the layer in from the right by the tab's
     * width, hides the tab when the slide ends, and loads PUSH_PRIVATE (default on) into the
     * controls. Hiding slides the layer out to the right. Floating menus are refreshed either way.
     */
    protected void showPrivateSettingView(boolean isShow) {
        boolean isVisible = isViewVisible(viewSettingPrivateLayout);

        if (isShow && !isVisible) {
            if (viewSettingPrivateLayout != null && ecWebView() != null) {
                TranslateAnimation animation = new TranslateAnimation(ecWebView().getMeasuredWidth(), 0, 0, 0);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(ecWebView(), View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animation.setDuration(200L);
                animation.setFillAfter(true);
                viewSettingPrivateLayout.startAnimation(animation);
            }

            setVisibility(viewSettingPrivateLayout, View.VISIBLE);
            updatePrivateSettingAlarm(SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true));

        } else if (!isShow && isVisible) {
            if (viewSettingPrivateLayout != null) {
                TranslateAnimation animation = new TranslateAnimation(0, viewSettingPrivateLayout.getWidth(), 0, 0);
                animation.setDuration(200L);
                viewSettingPrivateLayout.startAnimation(animation);
            }

            setVisibility(viewSettingPrivateLayout, View.GONE);
        }

        setFloatingMenuVisible();
    }

    /**
     * Flips PUSH_PRIVATE (default true), then updates both the controls and the time labels, so
     * turning it off shows getSettingPrivateLabel instead of the time range.
     */
    protected void togglePrivateSettingAlarm() {
        boolean isCurrentOn = SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true);
        SPUtil.setSharedPreference(context, "PUSH_PRIVATE", !isCurrentOn);
        updatePrivateSettingAlarm(!isCurrentOn);
        updatePrivateSettingTimeUI();
    }

    /**
     * Opens a 24-hour picker at the saved start time (default 21:00). The dismiss listener, set
     * after show, reopens the picker when the chosen time equalled the end time.
     */
    protected void setPrivateSettingStartTime() {
        int savedHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR", 21);
        int savedMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", 0);

        settingStartTimePickerDialog = new TimePickerDialogFixedNougatSpinner(context, settingStartTimeSetListener,
                savedHour, savedMinute, true);
        settingStartTimePickerDialog.show();
        settingStartTimePickerDialog.setOnDismissListener(settingStartTimeDismissListener);
    }

    /**
     * Same as the start picker for the end time, which defaults to 08:00.
     */
    protected void setPrivateSettingEndTime() {
        int savedHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR", 8);
        int savedMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", 0);

        settingEndTimePickerDialog = new TimePickerDialogFixedNougatSpinner(context, settingEndTimeSetListener,
                savedHour, savedMinute, true);
        settingEndTimePickerDialog.show();
        settingEndTimePickerDialog.setOnDismissListener(settingEndTimeDismissListener);
    }

    @Override
    public void openMenu() {

    }

    // ===========================================================================================
    // Toggle the App Setting Layout (환경 설정 리스트 페이지)
    // ===========================================================================================
    protected boolean isVisibleSettingAppMainLayout() {
        return isViewVisible(viewSettingAppMainLayout);
    }

    // ===========================================================================================
    // License Layout
    // ===========================================================================================
    protected boolean isVisibleSettingLicenseLayout() {
        return isViewVisible(viewSettingLicenseLayout);
    }

    /**
     * Uses the same slide as the private setting layer. The raw license text is read only on the
     * first opening.
     */
    protected void showLicenseSettingView(boolean isShow) {
        if (isShow && !isVisibleSettingLicenseLayout()) {
            TranslateAnimation animation = new TranslateAnimation(ecWebView().getMeasuredWidth(), 0, 0, 0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(ecWebView(), View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation.setDuration(200L);
            animation.setFillAfter(true);
            viewSettingLicenseLayout.startAnimation(animation);
            setVisibility(viewSettingLicenseLayout, View.VISIBLE);

            if (!isLoadTxtFile) {
                isLoadTxtFile = true;
                setTextValue(txtSettingLicenseTxt, readLicenseTxt());
            }

        } else if (!isShow && isVisibleSettingLicenseLayout()) {
            TranslateAnimation animation = new TranslateAnimation(0, viewSettingLicenseLayout.getWidth(), 0, 0);
            animation.setDuration(200L);
            viewSettingLicenseLayout.startAnimation(animation);
            setVisibility(viewSettingLicenseLayout, View.GONE);
        }

        setFloatingMenuVisible();
    }

    /**
     * Copies the raw resource byte by byte into memory and decodes it as UTF-8. Returns null when
     * reading fails.
     */
    private String readLicenseTxt() {
        String licenseText = null;

        try {
            InputStream inputStream = getResources().openRawResource(R.raw.license);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            for (int read = inputStream.read(); read != -1; read = inputStream.read()) {
                outputStream.write(read);
            }

            licenseText = new String(outputStream.toByteArray(), "UTF-8");
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return licenseText;
    }

    //===========================================================================
    // WebView Refresh Enabled Flag sync
    //===========================================================================

    @Override
    public void webviewRefreshEnabled(boolean isEnabled) {
        // Pull-to-refresh follows the page's request; the call does nothing before
        // initSwipeRefreshLayout.
        if (viewSwipeRefreshLayout != null) {
            viewSwipeRefreshLayout.setEnabled(isEnabled); // 새로고침 기능 제한
        }
    }

    @Override
    public void webviewRefreshFinish() {
        // Stops the spinner only when a refresh is running.
        if (viewSwipeRefreshLayout != null) {
            if (viewSwipeRefreshLayout.isRefreshing()) {
                viewSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    protected void initSwipeRefreshLayout(SwipeRefreshLayout viewContent, SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        viewSwipeRefreshLayout = viewContent;

        if (viewSwipeRefreshLayout == null) {
            return;
        }
        viewSwipeRefreshLayout.setColorSchemeResources(R.color.coral_red);
        viewSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    protected void setEnabledSwipeRefreshLayout(boolean isEnable) {
        webviewRefreshEnabled(isEnable);
    }

    /**
     * Moves the refresh spinner's start and end offsets, in px, without scaling.
     */
    protected void setOffsetSwipeRefreshLayout(int start, int end) {
        if (viewSwipeRefreshLayout != null) {
            viewSwipeRefreshLayout.setProgressViewOffset(false, start, end);
        }
    }

    @Override
    public void loginY(String login) {

    }

    @Override
    public void loginResultOnPageFinished(String s, String s1) {
    }

    /**
     * Re-applies the current menu position so changeGnbMenu can redraw for staff; with no
     * selection it passes -1.
     */
    @Override
    public void setMelrorixStaff(boolean isStaff) {
        isZenriDorStaff = isStaff;

        changeGnbMenu(currentGnbPosition);
    }

    public boolean isMelrorixStaff() {
        return isZenriDorStaff;
    }

    protected void setVisibilityFloatingGoTop(int visible) {
    }

    protected void setVisibilityFloatingTalk(int visible) {
    }

    protected void setVisibilityFloatingTalkAlarm(int visible) {

    }

    protected void setVisibilityFloatingMenuClose(int visible) {

    }

    protected void setVisibilityFloatingMenuDimming(int visible) {
    }

    /**
     * Sets only right and bottom padding, resets left and top to 0, and requests a layout pass.
     */
    protected void setPaddingFloatingTalkAlarm(int right, int bottom) {
        if (btnFloatingTalkAlarm != null) {
            btnFloatingTalkAlarm.setPadding(0, 0, right, bottom);
            btnFloatingTalkAlarm.requestLayout();
        }
    }

    protected void setPaddingFloatingTalk(int right, int bottom) {
        if (btnFloatingTalk != null) {
            btnFloatingTalk.setPadding(0, 0, right, bottom);
            btnFloatingTalk.requestLayout();
        }
    }

    //===========================================================================================
    // Sliding Category Menu 관련 구현부
    // ===========================================================================================
    protected boolean isShowCategory() {
        // False before initCategoryLayout has run.
        return viewSlidingCategory != null && viewSlidingCategory.isMenuShowing();
    }

    protected void hideFloatingMenu() {
    }

    /**
     * EC 홈 다시 로딩
     */
    private void reloadEcHome() {
        hideGnbCustomMenu();
        changeUrl(applicationMainPage);
    }

    protected boolean isVisibleFloatingMenuDimming() {
        return false;
    }

    protected void startVoiceSearchView() {

    }

    @Override
    public void showPopupWebview(String url) {

    }

    @Override
    public void showGateMenu() {

    }

    /**
     * Returns an empty string for every key in this class.
     */
    @Override
    public String ecCommonGetString(String key) {

        return "";
    }

    /**
     * 메인 팝업 노출 여부 확인 후 팝업 띄우기
     */
    protected void showMainPopupView() {
        // Decides which popups may show by comparing today's yyyyMMdd with the stored expiry
        // dates. A stored date of today or later suppresses that popup, an older date or none
        // allows it, and an unreadable value suppresses it.
        Logger.i("PopupSplash", "ShowMainPopupView ---------------------------");
        try {
            Calendar calendar = Calendar.getInstance(); // 캘린더 객체 생성
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String todayString = df.format(calendar.getTime());
            String ecDateString = SPUtil.getSharedPreference(context, "MAIN_POPUP_EXPIRED_DATE", "");
            String tpDateString = SPUtil.getSharedPreference(context, "TP_POPUP_EXPIRED_DATE", "");

            boolean isECPopupVisible = true;
            boolean isTPPopupVisible = true;

            try {
                if(!"".equals(ecDateString)) {
                    int ecDateInt = Integer.parseInt(ecDateString);
                    int ecTodayInt = Integer.parseInt(todayString);
                    if (ecDateInt >= ecTodayInt) {
                        isECPopupVisible = false;
                    }
                }
            }  catch (Exception e) {
                isECPopupVisible = false;
            }

            try {
                if(!"".equals(tpDateString)) {
                    int tpDateInt = Integer.parseInt(tpDateString);
                    int tpTodayInt = Integer.parseInt(todayString);
                    if (tpDateInt >= tpTodayInt) {
                        isTPPopupVisible = false;
                    }
                }
            } catch (Exception e) {
                isTPPopupVisible = false;
            }

            DebugLog.d("ShowMainPopup :: isInitMainPage = " + isInitMainPage + ", isValidEC=" + isECPopupVisible + ", isValidTP=" + isTPPopupVisible);

            // Cn locales may show both popups and fetch when either resource is missing. Other
            // locales show only the EC popup, and only while isInitMainPage is true;
            // checkParamScheme clears it for launch links.
            if(ECUtil.isCn(context))
            {
                if (isECPopupVisible)
                {
                    isInitECView = true;
                    DebugLog.d("Set isInitECView is true");
                }

                if (isTPPopupVisible)
                {
                    isInitTPView = true;
                    DebugLog.d("Set isInitTPView is true");
                }

                if (mainPopupResource == null || tippingPopupResource == null)
                {
                    startGetMainPopupResource();
                }
            }
            else
            {
                if (isECPopupVisible && isInitMainPage)
                {
                    isInitECView = true;
                    DebugLog.d("Set isInitECView is TRUE");

                } else
                {
                    isInitECView = false;
                }

                if (mainPopupResource == null)
                {
                    startGetMainPopupResource();
                }
            }

            // The show message is also sent now, so a cached resource appears at once, while a
            // fetch started above sends its own message when done. Any exception drops the popup
            // silently.
            if (weakRefHandler == null) {
                weakRefHandler = makeWeakRefHandler();
            }

            weakRefHandler.sendEmptyMessage(HANDLE_MESSAGE_SHOW_POPUP);

        }
        catch (Exception e)
        {
        }

    }

    // region Sliding Category Menu

    /**
     * 카테고리 보이기
     */
    public void showCategory() {
        // toggle(true) is called only when the state differs, so repeated calls leave the menu as
        // it is.
        if (!isShowCategory()) {
            viewSlidingCategory.toggle(true);
        }
    }

    /**
     * 카테고리 감추기 처리
     */
    @Override
    public void hideCategory() {
        // Same guard as showCategory, in the closing direction.
        if (isShowCategory()) {
            viewSlidingCategory.toggle(true);
        }
    }

    protected void reloadCategoryWebView() {
        if (categoryWebView != null) {
            categoryWebView.reload();
        }
    }

    /**
     * A null layout passed after setup keeps the existing menu. The menu uses the behind layout
     * view_slidemenu with the shadow, offset and fade settings below. Opening it puts the category
     * web view on /category and reloads that view.
     */
    protected void initCategoryLayout(SlidingMenu categoryLayout) {
        if (viewSlidingCategory != null) {
            if (categoryLayout == null) {
                return;
            }
        }

        viewSlidingCategory = categoryLayout;
        setVisibility(viewSlidingCategory, View.VISIBLE);
        viewSlidingCategory.setMenu(R.layout.view_slidemenu);
        viewSlidingCategory.setMode(0);
        viewSlidingCategory.setShadowWidthRes(R.dimen.shadow_width);
        viewSlidingCategory.setShadowDrawable(R.drawable.shadow);
        viewSlidingCategory.setTouchModeAbove(2);
        viewSlidingCategory.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        viewSlidingCategory.setFadeDegree(0.8f);
        viewSlidingCategory.setBehindScrollScale(1.0f);

        viewSlidingCategory.setOnOpenedListener(() -> {
            resetCategoryWebView();
            reloadCategoryWebView();
        });

        viewSlidingCategory.setOnClosedListener(() -> {
        });
    }

    /**
     * Loads the base URL plus /category only when the view is somewhere else; a page under
     * /category stays. The open listener then reloads whatever page is shown.
     */
    protected void resetCategoryWebView() {
        if (categoryWebView != null) {
            String currentUrl = categoryWebView.getUrl();
            String categoryUrl = applicationBaseUrl + "/category";

            if (currentUrl == null || !currentUrl.startsWith(categoryUrl)) {
                categoryWebView.loadUrl(categoryUrl);
            }
        }
    }

    // endregion

    @Override
    public void bridgeNativeLink(String isValid) {
    }

    //===========================================================================================
    // WebView Tab
    //===========================================================================================

    protected void openNewWebTab(String urlString) {
        // The new tab's user agent is the browser default plus defaultUserAgentString. The tab is
        // pushed on top of both the stack and the container.
        ECWebView popWebView = new ECWebView(getContext());
        popWebView.setECBaseControl(this);
        popWebView.setWebView(getAppIconResource(), getAppTitleResource());
        String browserDefaultUserAgent = popWebView.getSettings().getUserAgentString();
        popWebView.getSettings().setUserAgentString(browserDefaultUserAgent + defaultUserAgentString);
        popWebView.loadUrl(urlString);

        setVisibility(popWebView, View.VISIBLE);

        ecWebViews.add(popWebView);
        viewEcWebViewLayout.addView(popWebView);

        // At most 10 tabs. Adding an 11th removes index 1, the oldest pushed tab, while index 0,
        // the base tab, stays. The removed tab's memory is freed one second after it is detached
        // and stopped.
        if (ecWebViews.size() > 10) {
            ECWebView removeWebView = ecWebViews.remove(1);
            viewEcWebViewLayout.removeView(removeWebView);
            removeWebView.stopLoading();

            final ECWebView removeWebViewx = removeWebView;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeWebViewx.clearMemory();
                }
            }, 1000L);
        }
    }

    protected void closeLastWebTab() {
        // Never removes the base tab; with one tab or none the call does nothing.
        if (ecWebViews.size() <= 1) {
            return;
        }

        ECWebView popWebView = ecWebViews.remove(ecWebViews.size() - 1);

        viewEcWebViewLayout.removeView(popWebView);
        // clearMemory runs one second later, after the view has been detached and its loading
        // stopped.
        popWebView.stopLoading();
        // 웹뷰 메모리 해제는 잠시 후에 처리
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popWebView.clearMemory();
            }
        }, 1000L);
    }

    /**
     * 뒤로가기 시 게임 게이트나 로그인 페이지를 건너뛰기 위한 처리
     */
    @CallSuper
    protected boolean checkBackwardUrl() {
        // Looks at the previous history entry. Only a game gate or /login entry changes anything;
        // in every other case false lets onBackPressed continue.
        if (ecWebView() != null) {
            if (ecWebView().canGoBack()) {
                WebBackForwardList history = ecWebView().copyBackForwardList();
                if (history == null) {
                    return false;
                }

                int currentIndex = history.getCurrentIndex();
                // Index 0 has no previous entry to inspect.
                if (currentIndex < 1) {
                    return false;
                }

                String popUrl = history.getItemAtIndex(currentIndex - 1).getUrl();
                if (popUrl == null) {
                    return false;
                }

                int backOffset = 0;

                if (popUrl.contains("clubgamegate") || popUrl.contains("/login")) {
                    Logger.d("Navigator", "OnBackPressed GoBack - GameGate " + currentIndex);
                    backOffset = -1;
                }

                if (backOffset == 0) {
                    return false;
                }

                // When at least two entries precede the skipped one, the entry two steps back is
                // checked. If it is a login page, it is handed to NavigatorManager.goBackService
                // as a landing parameter. For example, at index 3 the skipped entry is 2 and the
                // checked entry is 1.
                if (currentIndex > 2) {
                    int lastIndex = currentIndex - 2;
                    String lastUrl = history.getItemAtIndex(lastIndex).getUrl();

                    if (lastUrl.contains("/login")) {
                        if (NavigatorManager.goBackService(getActivity(), Navigator.makeLandingParameter(history.getItemAtIndex(lastIndex).getUrl()))) {
                            Logger.d("Navigator", "OnBackPressed LandingPage - GameGate or Login");
                            return true;
                        }
                    }
                }

                // The tab is made INVISIBLE while it moves back one step onto the skipped page, so
                // that page does not appear.
                setVisibility(ecWebView(), View.INVISIBLE);
                ecWebView().goBackOrForward(backOffset);

                // If the skipped URL carried a landing parameter, history is stepped back again
                // and the landing service gets a chance to take over; the method returns true only
                // when it does.
                if (Navigator.hasLandingParameter(popUrl)) {
                    Logger.d("Navigator", "OnBackPressed GoBack - LandingParameter URL");
                    goBackUrl();

                    if (NavigatorManager.goBackService(getActivity(), popUrl)) {
                        Logger.d("Navigator", "OnBackPressed LandingPage - LandingParameter URL");
                        return true;
                    }
                    Logger.d("Navigator", "OnBackPressed LandingParameter URL - Nothing");
                }
            }
        }

        // false also follows a completed step back, so the later branches of onBackPressed still
        // run.
        return false;
    }

    @Override
    public void startActivityForResultEx(Intent intent, int requestCode){
        // Starting an activity is skipped while the activity is finishing; the two methods below
        // use the same guard.
        if(isFinishing()) {
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityEx(Intent intent){
        if(isFinishing()) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public boolean startActivityIfNeededEx(Intent intent, int requestCode){
        // Returns false while finishing, and otherwise whatever startActivityIfNeeded reports.
        if(isFinishing()) {
            return false;
        }
        return startActivityIfNeeded(intent, requestCode);
    }

    /**
     * Each footer button first offers its index to onClickFnbProcess. When that returns false, the
     * defaults apply: 0 the main page, 1 back, 2 the cart with no menu highlight, 3 the category
     * menu and 4 the floating menu.
     */
    protected void initFnbView(View viewContent) {
        if (viewContent == null) {
            return;
        }

        setClickListener(viewContent.findViewById(R.id.viewFnbButton0), view -> {
            if (!onClickFnbProcess(0)) {
                hideAllSettingLayout();
                changeUrl(applicationMainPage);
            }
        });
        setClickListener(viewContent.findViewById(R.id.viewFnbButton1), view -> {
            if (!onClickFnbProcess(1)) {
                onBackPressed();
            }
        });
        setClickListener(viewContent.findViewById(R.id.viewFnbButton2), view -> {
            if (!onClickFnbProcess(2)) {
                hideAllSettingLayout();
                changeGnbMenu(-1);
                changeUrl(applicationBaseUrl + "/cart");
            }
        });
        setClickListener(viewContent.findViewById(R.id.viewFnbButton3), view -> {
            if (!onClickFnbProcess(3)) {
                showCategory();
            }
        });
        setClickListener(viewContent.findViewById(R.id.viewFnbButton4), view -> {
            if (!onClickFnbProcess(4)) {
                showFloatingMenu();
            }
        });
    }

    protected void showFloatingMenu() {

    }

    // region Change Url Scheme Interface

    protected void checkAppScheme(Intent intent, boolean isLandingLinkPage, String trackingID) {
        // Handles app-scheme intents while the screen is running. Hosts map directly to the
        // search, push setting and setting screens; showPushView and showPushSettingView both open
        // the push settings.
        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        String host = uri.getHost();

        if (ECConstants.locale.equalToAppScheme(scheme)) {
            if ("showVoiceSearchView".equals(host)) {
                showVoiceSearchView();

            } else if ("showBarcodeSearchView".equals(host)) {
                showBarcodeSearchView();

            } else if ("showPushView".equals(host)) {
                showPushSettingView(true);

            } else if ("showPushSettingView".equals(host)) {
                showPushSettingView(true);

            } else if ("showSettingView".equals(host)) {
                showAppSettingView(true);

            } else if ("deepLink".equals(host)) {
                // A deep link closes all layers first and uses the url parameter, or redirectUrl
                // when url is empty. Only EC or TP domain links are followed.
                clearLayerPopup();
                String popUrl = uri.getQueryParameter("url");
                if (TextUtils.isEmpty(popUrl)) {
                    popUrl = uri.getQueryParameter("redirectUrl");
                }

                if (popUrl != null && !"".equals(popUrl)
                        && (ECConstants.uriManager.isEcDomain(popUrl) || ECConstants.uriManager.isTpDomain(popUrl))) {
                    // Tracking is added only when an id is given and the link is not a /comm/
                    // link; /comm/ links are passed to NavigationManager.quickMenuComm below.
                    if (!TextUtils.isEmpty(trackingID)) {
                        if (!popUrl.contains("/comm/")) {
                            popUrl = ECTracking.makeUrl(popUrl, trackingID);
                            Logger.d(ECTracking.LOG_TAG, "EcWebMain :: " + "redirectUrl " + popUrl);
                        }
                    }

                    if (isLandingLinkPage) {
                        popUrl = Navigator.makeLandingParameter(popUrl);
                    }

                    Logger.i("Navigator", "EcWebMain :: " + "------------------- DoNewIntent redirectUrl " + popUrl);

                    if (popUrl.contains("/comm/")) {
                        NavigationManager.quickMenuComm(context, popUrl);
                    } else {
                        changeUrl(popUrl);
                    }
                }

            } else if ("getAppStoreVersion".equals(host)) {
                // Replies with the stored market version in the form
                // fn_checkAppStoreVersionResult("value"); an empty value is sent when none is
                // stored.
                String marketVersionInfo = SPUtil.getSharedPreference(context, ECConstants.MARKET_VERSION, "");
                String messageVersion = "fn_checkAppStoreVersionResult(\"" + marketVersionInfo + "\")";
                loadScript(messageVersion);
            }
        }
    }

    /**
     * Recomputes the launch origin from the activity intent. A direct link needs a non-empty
     * application direct link URL, a non-empty gate_banner_url extra and gateClick true, and it
     * also schedules showMainPopupView after 500 ms.
     */
    protected void checkGoGateScreen() {
        isCreateFromGate = false;
        isCreateFromDirectLink = false;

        if (mActivity != null && mActivity.getIntent() != null) {
            Intent intent = mActivity.getIntent();

            if (!TextUtils.isEmpty(OApplication.getInstance().getDirectLinkUrl()) && intent.hasExtra("gate_banner_url")) {
                String bannerUrl = intent.getStringExtra("gate_banner_url");
                isCreateFromDirectLink = intent.getBooleanExtra("gateClick", false) && !TextUtils.isEmpty(bannerUrl);

                if (isCreateFromDirectLink) {
                    new Handler().postDelayed(this::showMainPopupView, 500L);
                }
            }
        }

        Logger.v("SplashLayout", "FromGate=" + isCreateFromGate + " , FromNoGate=" + isCreateFromDirectLink);
    }

    /**
     * The intent data is cleared before the call, so the same function is not run again if this
     * intent is checked later.
     */
    protected void checkIntentUriData(Intent intent) {
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String authority = uri.getAuthority();
            String query = uri.getQuery();

            if ("excuteWebJSFunction".equals(authority)) {
                intent.setData(null);
                executeWebJSFunction(query);
            }
        }
    }

    /**
     * Start-up counterpart of checkAppScheme. Instead of opening screens now, it sets flags that
     * hideSplashRelativeLayout acts on. Any handled host clears isInitMainPage, which suppresses
     * the non-Cn main popup.
     */
    protected void checkParamScheme(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            Uri uri = intent.getData();

            if (uri != null && ECConstants.locale.equalToAppScheme(uri.getScheme())) {
                if ("showVoiceSearchView".equals(uri.getHost())) {
                    isFirstVoiceRecording = true;
                    isInitMainPage = false;

                } else if ("showBarcodeSearchView".equals(uri.getHost())) {
                    isFirstBarcodeRecording = true;
                    isInitMainPage = false;

                } else if ("showPushView".equals(uri.getHost())) {
                    isFirstPush = true;
                    isInitMainPage = false;

                } else if ("showPushSettingView".equals(uri.getHost())) {
                    isFirstPush = true;
                    isInitMainPage = false;

                } else if ("showSettingView".equals(uri.getHost())) {
                    isFirstSetting = true;
                    isInitMainPage = false;

                } else if ("deepLink".equals(uri.getHost())) {
                    // A deep link also sends device info and keeps a valid EC or TP link in
                    // firstRedirectUrl.
                    sendDeviceInfo();
                    clearLayerPopup();
                    String popUrl = uri.getQueryParameter("url");
                    if (TextUtils.isEmpty(popUrl)) {
                        popUrl = uri.getQueryParameter("redirectUrl");
                    }

                    if (popUrl != null && !"".equals(popUrl)
                            && (ECConstants.uriManager.isEcDomain(popUrl) || ECConstants.uriManager.isTpDomain(popUrl))) {
                        firstRedirectUrl = popUrl;
                        isInitMainPage = false;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged by message when one exists and printed otherwise.
            if (e.getMessage() != null && !"".equals(e.getMessage())) {
                Logger.e("FragmentMain", e.getMessage());
            } else {
                e.printStackTrace();
            }
        }
    }

    @CallSuper
    protected void clearLayerPopup() {
        // Closes every open layer in one pass, unlike isCloseOpenScreen, which closes only the
        // first one it finds. The service popup is closed with false here.
        if (isShowGnbCustomMenu()) {
            hideGnbCustomMenu();
        }
        if (isViewVisible(viewMainPopupLayout)) {
            hideMainPopup(false);
        }
        if (isShowCategory()) {
            hideCategory();
        }
        if (isVisibleSettingPushLayout()) {
            showPushSettingView(false);
        }
        if (isVisibleSettingAppMainLayout()) {
            showAppSettingView(false);
        }
        if (isViewVisible(viewAllPromotion)) {
            hideSettingPromotionView();
        }
        if (isVisiblePrivatePushLayout()) {
            showPrivateSettingView(false);
        }
        if (isVisibleSettingLicenseLayout()) {
            showLicenseSettingView(false);
        }
        if (isViewVisible(viewEventListLayer)) {
            showLayerEventList(false);
        }
        if (isVisibleFloatingMenuDimming()) {
            hideFloatingMenu();
        }
        if (isGnbServiceOpened()) {
            closeGnbServicePopup(false);
        }
    }

    /**
     * Tutorial 화면 (the subclass finds it in its layout)
     */
    protected View tutorialLayout;

    protected boolean isShowTutorialScreen() {
        return isViewVisible(tutorialLayout);
    }

    protected void closeTutorialScreen() {
        setVisibility(tutorialLayout, View.GONE);
    }

    /**
     * Closes one layer per back press, checking in this order: tutorial, custom menu, main popup,
     * category, push, app setting, promotions, private setting, license, event list, floating
     * dimming, service popup. Returns true after closing one.
     */
    protected boolean isCloseOpenScreen() {
        if (isShowTutorialScreen()) {
            closeTutorialScreen();
            return true;
        }
        if (isShowGnbCustomMenu()) {
            hideGnbCustomMenu();
            return true;
        }
        if (isViewVisible(viewMainPopupLayout)) {
            hideMainPopup(false);
            return true;
        }
        if (isShowCategory()) {
            hideCategory();
            return true;
        }
        if (isVisibleSettingPushLayout()) {
            showPushSettingView(false);
            return true;
        }
        if (isVisibleSettingAppMainLayout()) {
            showAppSettingView(false);
            return true;
        }
        if (isViewVisible(viewAllPromotion)) {
            hideSettingPromotionView();
            return true;
        }
        if (isVisiblePrivatePushLayout()) {
            showPrivateSettingView(false);
            return true;
        }
        if (isVisibleSettingLicenseLayout()) {
            showLicenseSettingView(false);
            return true;
        }
        if (isViewVisible(viewEventListLayer)) {
            showLayerEventList(false);
            return true;
        }
        if (isVisibleFloatingMenuDimming()) {
            hideFloatingMenu();
            return true;
        }
        if (isGnbServiceOpened()) {
            closeGnbServicePopup(true);
            Logger.d("GnbService", "Hide Gnb Service Popup");
            return true;
        }
        // As the last step, when the page asked to be consulted, the flag is cleared and
        // popupCloseChk() runs in the page. The press is consumed only if a tab exists.
        if (getNeedCheckBackPress()) {
            setNeedCheckBackPress(false);

            if (ecWebView() != null) {
                Logger.d("CheckOnBack", "Execute Popup Close :: " + "popupCloseChk()");
                loadScript("popupCloseChk()");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the link of the first entry of the given type, or an empty string. An entry of that
     * type with an empty link also returns empty without searching further.
     */
    protected String getGnbHeaderLinkUrl(String type) {
        if(gnbHeaderLinkList != null) {
            for (GnbInfoHeader info : gnbHeaderLinkList) {
                if (info.getType().equals(type)) {
                    String link = info.getUrlLink();
                    if (!TextUtils.isEmpty(link)) {
                        return link;
                    }
                    return "";
                }
            }
        }

        return "";
    }

    protected ArrayList<GnbMenuItem> getGnbMenuItemList(){
        return arrGnbMenuItems;
    }

    @Nullable
    protected Intent getIntent() {
        return getActivity() == null ? null : getActivity().getIntent();
    }

    @Override
    public void addStringForDevLogView(String strLog) {
    }

    @Override
    public void setIsUploadToWifi(String bValue) {
    }

    @Override
    public void setMainPopupContentHeight(int receivedHeight, int status) {

    }

    protected void moveGnbMenuPosition(Bundle bundle) {

    }

    protected void moveGnbSubMenuScroll(int menuPosition) {

    }

    /**
     * Requests the debounced splash hide unless the splash is already hidden. The first call also
     * resets the badge count to 0 and opens at most one screen requested by the launch link, with
     * voice first, then barcode, push and settings.
     */
    @Override
    public void hideSplashRelativeLayout() {
        if(!getSplashFlag()) {
            runHideSplashLayout(">>>> Run Splash HIDE :: HideSplashRelativeLayout");
        }

        if (!isInitSplashLayout) {
            isInitSplashLayout = true;

            try {
                SPUtil.setSharedPreference(context, "BADGE_COUNT", 0);
                DeviceUtil.updateBadgeCount(context, 0);
            } catch (Exception e) {
                Logger.e("FragmentMain", e.getMessage());
            }

            if (isFirstVoiceRecording) {
                showVoiceSearchView();
                isFirstVoiceRecording = false;
            }
            else if (isFirstBarcodeRecording) {
                showBarcodeSearchView();
                isFirstBarcodeRecording = false;
            }
            else if (isFirstPush) {
                showPushSettingView(true);
                isFirstPush = false;
            }
            else if (isFirstSetting) {
                showAppSettingView(true);
                isFirstSetting = false;
            }
        }
    }

    protected abstract boolean isUnionPayInstalled(Context applicationContext);

    /**
     * -1 in this class means no image, so updatePrivateSettingAlarm leaves the on/off image
     * unchanged.
     */
    protected int getSettingPrivateImage(boolean isOn)
    {
        return -1;
    }

    /**
     * Returns an error code that requestUnionPay only logs.
     */
    protected abstract int startUnionPayment(Context applicationContext, String transactionNumber, String mode);

    /**
     * Time rows are clickable only when the setting is on; their labels are dimmed to 38 % opacity
     * when it is off.
     */
    private void updatePrivateSettingAlarm(boolean isCurrentOn)
    {
        int pushOnOffResource = getSettingPrivateImage(isCurrentOn);
        if (pushOnOffResource > 0)
        {
            setImageResource(imgPrivateSettingPushOnOff, pushOnOffResource);
        }

        setViewClickable(viewPrivateSettingTimeStart, isCurrentOn);
        setViewClickable(viewPrivateSettingTimeEnd, isCurrentOn);

        if (isCurrentOn)
        {
            setViewAlpha(txtPrivateSettingStartLabel, 1f);
            setViewAlpha(txtPrivateSettingStartValue, 1f);

            setViewAlpha(txtPrivateSettingEndLabel, 1f);
            setViewAlpha(txtPrivateSettingEndValue, 1f);
        }
        else
        {
            setViewAlpha(txtPrivateSettingStartLabel, 0.38f);
            setViewAlpha(txtPrivateSettingStartValue, 0.38f);

            setViewAlpha(txtPrivateSettingEndLabel, 0.38f);
            setViewAlpha(txtPrivateSettingEndValue, 0.38f);
        }
    }

    /**
     * Opens the store app page for the payment app package. When no app handles the market link,
     * it falls back to the store's web page.
     */
    private void goMarketForUnionPay()
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.unionpay"))); // 유니온 페이 앱 설치요청
        }
        catch (Exception e)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.unionpay")));
        }
    }

    /**
     * A NameNotFoundException counts as not installed; any other outcome counts as installed.
     */
    protected boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean isInstalled = true;

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        return isInstalled;
    }

    /**
     * Takes the first upAppTxtNo query value as the transaction number, so ?upAppTxtNo=123 gives
     * 123. Without that parameter only a warning is logged.
     */
    private void requestUnionPay(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            Logger.d("UPPAY", "URL Data is empty");
            return;
        }

        try {
            List<String> transNumbers = Uri.parse(urlString).getQueryParameters("upAppTxtNo");

            if (transNumbers != null && !transNumbers.isEmpty()) {
                final String transNumber = transNumbers.get(0);

                // The payment call is posted to the main looper and skipped if the fragment has no
                // context by then.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Context applicationContext = getContext();

                    if(applicationContext == null) {
                        Logger.w("UPPAY", "Context is null");
                        return;
                    }

                    // The mode comes from ECConstants.DEV_SETTING_MODE and is passed unchanged to
                    // startUnionPayment.
                    final String MODE = ECConstants.DEV_SETTING_MODE ? "01" : "00";

                    Logger.d("UPPAY", "Transaction Number = " + transNumber +", MODE : " + MODE);

                    if (isUnionPayInstalled(applicationContext))
                    {
                        Logger.d("UPPAY", "[YES] 앱 설치가 되어있습니다.");

                        // Error codes 2 and -1 are only logged; in that case the user is not sent
                        // to the store.
                        int errorCode = startUnionPayment(applicationContext, transNumber, MODE);

                        if (errorCode == 2 || errorCode == -1) {
                            Logger.d("UPPAY", "앱 업데이트가 필요하거나 설치가 되어있지 않습니다. ");

                        } else {
                            Logger.d("UPPAY", "앱 플러그인 상태 정상 ");
                        }

                    }
                    else
                    {
                        // Without the app installed, the store page opens.
                        goMarketForUnionPay();
                    }
                });
            } else {
                Logger.w("UPPAY", "Invalid transaction Number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps pay_result to a log message only. Success with parsable result_data gives the success
     * text, success without result_data the missing-data text, fail or unparsable data the failure
     * text, cancel the cancellation text, and any other value a fallback text. Nothing is sent
     * back to the page.
     */
    protected void requestUnionPayResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String payResult = intent.getExtras().getString("pay_result");
            Logger.d("UPPAY", "PAY RESULT [" + payResult + "]");
            String resultMessage = "거래실패！";

            if ("success".equalsIgnoreCase(payResult)) {
                if (intent.hasExtra("result_data")) {
                    String resultData = intent.getExtras().getString("result_data");

                    try {
                        JSONObject resultJson = new JSONObject(resultData);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        Logger.d("UPPAY", "RESULT JSON : " + resultJson);
                        Logger.d("UPPAY", "RESULT JSON sign : " + sign);
                        Logger.d("UPPAY", "RESULT JSON dataOrg : " + dataOrg);
                        resultMessage = "거래성공！";
                    } catch (JSONException e) {
                        Logger.d("UPPAY", "JSON EXCEPTION : " + e.getMessage());
                    }
                } else {
                    resultMessage = "결과 데이터 미존재！";
                }
            } else if (!"fail".equalsIgnoreCase(payResult)) {
                resultMessage = "cancel".equalsIgnoreCase(payResult) ? "사용자 지불 취소" : "발생하지 않는 경우";
            }

            Logger.i("UPPAY", "Pay RESULT : " + resultMessage);
            return;
        }

        Logger.d("UPPAY", "결제 결과 데이터가 존재하지 않습니다. ");
    }

    /**
     * Copies the text as plain clipboard text; failures are only printed.
     */
    @Override
    public void copyBankNumToClipboard(String bankNumber) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("입금정보", bankNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the top tab visible again after a layer hid it.
     */
    @Override
    public void backPopupWebview() {
        setVisibility(ecWebView(), View.VISIBLE);
    }

    /**
     * The result arrives with Constants.REQUEST_AIRPORT_INFO. Nothing starts while the fragment is
     * detached.
     */
    @Override
    public void showAirportInfo() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            startActivityForResult(new Intent(activity, AirportInfoActivity.class), Constants.REQUEST_AIRPORT_INFO);
        }
    }

    /**
     * Requests CAMERA through TedPermission; the listener chooses between the barcode screen and
     * the failure dialog. Exceptions from the request are ignored.
     */
    @Override
    public void showBarcodeSearchView() {
        try {
            TedPermission.with(context)
                    .setPermissionListener(barcodePermissionListener)
                    .setPermissions("android.permission.CAMERA")
                    .check();
        } catch (Exception e) {
        }
    }

    private void startBarcodeSearchView() {
        NavigationManager.moveECBarQPCode(context);
    }

    @Override
    public void showVoiceSearchView() {
    }

    @Override
    public void showSRewardsActivity(String url) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            NavigationManager.quickMenuSRewards(activity, url);
        }
    }

    @Override
    public void setProgressVisible(boolean isVisible) {
        if (ecWebView() != null) {
            ecWebView().setProgressVisible(isVisible);
        }
    }

    @Override
    public void showBankingApp(String paramBankingScheme) {

    }

    @Override
    public void showContentCopyAgreeGuide() {
    }

    @Override
    public void showContentCopyAgreeSettings() {
    }

    @Override
    public void searchGood() {
    }

    @Override
    public void snsLogin(String params) {
    }

    // region ConsultingWebView
    //===========================================================================================
    // 상담톡 화면 표시/숨김
    //===========================================================================================

    @Override
    public void toggleConsultingTalkView(boolean isShow) {
        // Showing waits 400 ms when the category menu has to close first, then slides the layer in
        // from the right over 200 ms. When the slide ends, the tab is hidden, the new-icon flag
        // cleared and the page notified through showHideWindowEvent(true).
        int delay = 0;

        if (isShow && !isViewVisible(viewConsultingTalkLayout)) {
            if (isShowCategory()) {
                hideCategory();
                delay = 400;
            }

            uiHandler.postDelayed(() -> {
                TranslateAnimation animation = new TranslateAnimation(ecWebView().getMeasuredWidth(), 0, 0, 0);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(ecWebView(), View.GONE);

                        toggleConsultingTalkNewIC(false);
                        showHideWindowEvent(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animation.setDuration(200L);
                animation.setFillAfter(true);
                viewConsultingTalkLayout.startAnimation(animation);
                setVisibility(viewConsultingTalkLayout, View.VISIBLE);
            }, delay);

        } else if (!isShow && isViewVisible(viewConsultingTalkLayout)) {
            // Hiding restores the tab before the layer slides out, so the page is visible during
            // the animation.
            setVisibility(ecWebView(), View.VISIBLE);

            showHideWindowEvent(false);

            TranslateAnimation animation = new TranslateAnimation(0, viewConsultingTalkLayout.getWidth(), 0, 0);
            animation.setDuration(200L);
            viewConsultingTalkLayout.startAnimation(animation);
            setVisibility(viewConsultingTalkLayout, View.GONE);
        }
    }

    /**
     * true runs showWindowEvent() and false runs hideWindowEvent() inside the talk web view,
     * matching the show and hide paths of toggleConsultingTalkView.
     */
    @Override
    public void showHideWindowEvent(boolean isHide) {
        if (webViewConsultingTalk != null) {
            String url = "javascript:" + (isHide ? "showWindowEvent()" : "hideWindowEvent()") + ";";
            webViewConsultingTalk.loadUrl(url);
        }
    }

    // endregion ===========================================================================================

    //===========================================================================================
    // Netfunnel
    //===========================================================================================
    protected void initNetfunnelView(RelativeLayout viewContent, View.OnClickListener onClickListener) {
        // The overlay starts hidden, and the given listener handles taps anywhere on it.
        viewNetfunnelLayout = viewContent;

        if (viewNetfunnelLayout == null) {
            return;
        }
        setVisibilityNetfunnelView(View.GONE);
        setClickListener(viewNetfunnelLayout, onClickListener);
    }

    protected void initNetfunnelTextView(TextView txtCount, TextView txtSecond) {
        txtNetfunnelWaitCount = txtCount;
        txtNetfunnelWaitSecond = txtSecond;
    }

    protected void initNetfunnelProgressBar(ProgressBar progressBar) {
        viewNetfunnelProgressBar = progressBar;
    }

    /**
     * Animates from the bar's current progress to the target over 500 ms with
     * ProgressBarAnimation.
     */
    protected void startNetfunnelProgressBar(float progress) {
        if (viewNetfunnelProgressBar == null) {
            return;
        }

        float fromProgress = viewNetfunnelProgressBar.getProgress();
        Animation animation = new ProgressBarAnimation(viewNetfunnelProgressBar, fromProgress, progress);
        animation.setDuration(500L);
        viewNetfunnelProgressBar.startAnimation(animation);
    }

    protected void setTextNetfunnelCount(String text) {
        setTextValue(txtNetfunnelWaitCount, text);
    }

    protected void setTextNetfunnelSecond(String text) {
        setTextValue(txtNetfunnelWaitSecond, text);
    }

    protected void setVisibilityNetfunnelView(int visible) {
        setVisibility(viewNetfunnelLayout, visible);
    }

    protected void setTextFileUploadSize(String text) {
        setTextValue(txtUploadSize, text);
    }

    protected void setVisibilityFileUploadView(int visible) {
        setVisibility(viewUploadProgress, visible);
    }

    protected void setTextSettingAppMainTimeValue(String text) {
        setTextValue(txtAppSettingPrivateTime, text);
    }

    protected boolean isVisibleTpGnbView() {
        return isViewVisible(viewTpGnbLayout);
    }

    protected void setVisibilityTpGnbView(int visible) {
        setVisibility(viewTpGnbLayout, visible);
    }

    //===========================================================================================
    // 프로모션 레이어
    //===========================================================================================
    protected void initSettingPromotionLayout(RelativeLayout viewContent) {
        viewPromotionLayout = viewContent;
    }

    /**
     * Builds the promotion view only when none exists, so a second call while it is open does
     * nothing. initAllPromotionView runs when the show animation starts.
     */
    protected void showSettingPromotionView() {
        if (viewAllPromotion == null) {
            viewAllPromotion = makeSettingPromotionContentView();

            if (viewPromotionLayout != null) {
                viewPromotionLayout.addView(viewAllPromotion);
                Animation animation = getSettingPromotionAnimation(true);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        initAllPromotionView();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                viewPromotionLayout.startAnimation(animation);
            }
        }
    }

    /**
     * The view is removed and the field cleared only when the animation ends, which lets the next
     * show build a fresh view.
     */
    protected void hideSettingPromotionView() {
        Animation animation = getSettingPromotionAnimation(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (viewPromotionLayout != null && viewAllPromotion != null) {
                    viewPromotionLayout.removeView(viewAllPromotion);
                }
                viewAllPromotion = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (viewPromotionLayout != null) {
            viewPromotionLayout.startAnimation(animation);
        }
    }

    //-----------------------------------------------------------
    // 프로모션 레이어터치
    //-----------------------------------------------------------
    public void closeAllPromotionOnClick(View v) {
        // Public with a View parameter, matching the signature of an XML onClick handler.
        hideSettingPromotionView();
    }

    /*
     방해금지 시간 표시 갱신
     */
    protected void updatePrivateSettingTimeUI() {
        // -1 marks a missing value; if any of the four values is missing, all are reset to 21:00
        // and 08:00. With the switch on, the summary reads for example 21:00 - 08:00; otherwise it
        // shows getSettingPrivateLabel(). The two time rows always show the times.
        int startHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR", -1);
        int startMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", -1);
        int endHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_HOUR", -1);
        int endMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", -1);

        // 저장된 값이 없으면 기본값(21:00 - 08:00) 저장
        if (startHour == -1 || startMinute == -1 || endHour == -1 || endMinute == -1) {
            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_HOUR", 21);
            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_START_MINUTE", 0);
            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_HOUR", 8);
            SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", 0);
            startHour = 21;
            startMinute = 0;
            endHour = 8;
            endMinute = 0;
        }

        setTextSettingAppMainTimeValue(SPUtil.getBooleanSharedPreference(context, "PUSH_PRIVATE", true)
                ? String.format(Locale.getDefault(), "%02d:%02d - %02d:%02d", startHour, startMinute, endHour, endMinute)
                : getSettingPrivateLabel());
        setTextValue(txtPrivateSettingStartValue, String.format(Locale.getDefault(), "%02d:%02d", startHour, startMinute));
        setTextValue(txtPrivateSettingEndValue, String.format(Locale.getDefault(), "%02d:%02d", endHour, endMinute));
    }

    /**
     * Reopens the start picker after a rejected same-time choice. The flag is cleared first, so
     * the picker reopens only once per rejection.
     */
    private final DialogInterface.OnDismissListener settingStartTimeDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (isPrivateTimeSameTime) {
                isPrivateTimeSameTime = false;

                if (settingStartTimePickerDialog != null) {
                    settingStartTimePickerDialog.show();
                }
            }
        }
    };

    /*
     방해금지 종료 시간 설정
     */
    private final TimePickerDialog.OnTimeSetListener settingEndTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int i, int i1) {
            // Mirror of the start listener: an end time equal to the saved start time is rejected
            // with a toast, and the picker reopens on dismiss.
            int savedHour = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_HOUR");
            int savedMinute = SPUtil.getIntSharedPreference(context, "PUSH_PRIVATE_START_MINUTE");

            if (savedHour == i && savedMinute == i1) {
                isPrivateTimeSameTime = true;
                String message = getSettingPrivateErrorMessage();
                Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
                toast.show();
            } else {
                isPrivateTimeSameTime = false;
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_HOUR", i);
                SPUtil.setSharedPreference(context, "PUSH_PRIVATE_END_MINUTE", i1);
                updatePrivateSettingTimeUI();
            }
        }
    };

    private final DialogInterface.OnDismissListener settingEndTimeDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (isPrivateTimeSameTime) {
                isPrivateTimeSameTime = false;

                if (settingEndTimePickerDialog != null) {
                    settingEndTimePickerDialog.show();
                }
            }
        }
    };

    /**
     * Stores the inverse of the status: Y gives false, and any other value, including null, gives
     * true.
     */
    @Override
    public void setLayerPopup(String popupStatus) {
        isShowLayerPopup = !"Y".equals(popupStatus);
    }

    @Override
    public void loginN() {

    }

}
