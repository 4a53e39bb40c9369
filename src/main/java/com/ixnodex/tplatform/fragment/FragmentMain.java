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
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.fab.FloatingActionButton;
import com.melrorix.dfs.ec.common.fab.FloatingActionMenu;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECWebView;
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
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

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
    private RelativeLayout.LayoutParams originalContentParams;

    // popup
    private TPPopupWebView popupWebView;
    private BubbleActions bubbleActions;

    // string
    private final String emptyText = "";

    // data
    private String queryParamOne = emptyText;
    private String queryParamTwo = emptyText;
    private String queryParamThree = emptyText;
    private String combinedQueryParam = emptyText;
    private String vtoSku = emptyText;
    private LoadingDialog loadingDialog;

    // etc object
    private WXShareManager wxShareManager = null;

    // etc primitive
    private int selectedIndex = 0;
    private int previousIndex = 0;
    private boolean isPopupShowing = true;
    private boolean isPageLoading = true;
    public boolean loginCallbackPending = false;
    private String snsAuthToken = emptyText;
    private String snsUserId = emptyText;
    private boolean tabMoving = false;
    private boolean layerShowing = false;

    /**
     * Scroll Callback
     */
    private final ECWebView.IScrollChangedCallback scrollChangedCallback = new ECWebView.IScrollChangedCallback() {
        @Override
        public void onScroll(int currentX, int currentY, int oldX, int oldY) {
            try {
                String url = getEcWebViewActive(FragmentMain.this).getUrl();
                boolean isEcPage = ECConstants.uriManager.isEcDomain(url);
                if (!isShowLayerPopup(FragmentMain.this)) {
                    if (getTpFnbLayout(FragmentMain.this).isShown()) {
                        return;
                    }
                    String loadingUrl = getCurrentLoadingUrl2(FragmentMain.this);
                    if (!TextUtils.isEmpty(loadingUrl)) {
                        if (loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode("")) || loadingUrl.contains(MessageCodes.decodeXor("")) || loadingUrl.contains(PushRegistrar.decode(""))) {
                            return;
                        }

                        if (getCurrentUrl(FragmentMain.this).contains(MessageCodes.decodeXor("")) && PushRegistrar.decode("").equalsIgnoreCase(getBottomIndex(FragmentMain.this))) {
                            updateSwipeRefresh(FragmentMain.this, false);
                            return;
                        }
                    }

                    setFloatingMenuVisible();

                    if (currentY <= 1 && !isEcPage && isNavVisible(FragmentMain.this)) {
                        isNaviLocked(FragmentMain.this);
                    }

                    if (getEcWebViewLoaded(FragmentMain.this).canScrollVertically(1) || isTabBottomState(FragmentMain.this)) {
                        if (oldY + 25 < currentY) {
                            // 스크롤 하단이동
                            if (!isTabMovingNow(FragmentMain.this)) {
                                isTabBottom(FragmentMain.this);
                            }
                        } else if (oldY > currentY + 25 && currentY != 0) {
                            // 스크롤 상단 이동
                            setTabBottom(FragmentMain.this, false);
                            isTabMoving(FragmentMain.this);
                        } else if (getMainPopupData(FragmentMain.this) != null) {
                            MessageCodes.decodeXor("").equalsIgnoreCase(getMainPopup(FragmentMain.this).getUseYn());
                        }
                    }
                }

            } catch (Exception e) {
                Logger.e(PushRegistrar.decode(""), e.getMessage());
            }
            setFloatingMenuVisible();
        }
        @Override
        public void onScrollActionUp() {
            getUiHandler(FragmentMain.this).postDelayed(() -> setTabMoving(FragmentMain.this, false), 500);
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

    private void initViews() {

        viewBodyContent = (RelativeLayout) findViewById(R.id.viewBodyContent);

        // Init Splash View
        RelativeLayout viewSplashContent = (RelativeLayout) findViewById(R.id.viewSplashContent);
        initSplashView(viewSplashContent);

        ImageView imgSplashLogo = (ImageView) findViewById(R.id.imgSplashLogo);
        ImageView imgSplashText = (ImageView) findViewById(R.id.imgSplashText);
        initSplashControlView(imgSplashLogo, imgSplashText);

        // 검색 뷰
        LinearLayout viewSearchFnbLayout = (LinearLayout) findViewById(R.id.viewSearchFnbLayout);
        initSearchView(viewSearchFnbLayout);
        hideSearchVoiceButton();
        setSearchCancelLabel(getString(R.string.widget_cancel));
        // 검색 뷰 END


        viewEcWebViewLayout = (FrameLayout) findViewById(R.id.viewEcWebViewLayout);
        // 사용할 웹뷰 추가
        ECWebView ecWebViewMain = (ECWebView) findViewById(R.id.webView);
        ecWebViewMain.setECBaseControl(this);

        ecWebViewMain.setWebView(getAppIconResource(), getAppTitleResource());

        // 스크롤 이벤트 추가
        ecWebViewMain.setOnScrollChangedCallback(scrollChangedCallback);

        // 롱터치, 더블탭 발생 처리
        ECWebViewGestureDetector gestureDetector = new ECWebViewGestureDetector();
        ecWebViewMain.setGestureDetector(new GestureDetector(context, gestureDetector));

        // User Agent 등록
        ecWebViewMain.getSettings().setUserAgentString(ecWebViewMain.getSettings().getUserAgentString() + defaultUserAgentString);

        // View 노출
        setVisibility(ecWebViewMain, View.VISIBLE);
        ecWebViews.add(ecWebViewMain);

        //1. 키보드가 올라오는것을 감지하는 onGlobalLayoutListener을 추가한다.
        final FragmentMain main = FragmentMain.this;
        viewBodyContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> main.checkKeyboardVisibility());


        // Swipe Refresh Layout 추가
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.viewSwipeRefreshLayout);
        initSwipeRefreshLayout(swipeRefresh, () -> main.refreshCurrentPage());

        // Layer Popup - 상담톡
        RelativeLayout viewConsultingTalkLayout = (RelativeLayout) findViewById(R.id.viewConsultingTalkLayout);
        initConsultingTalkLayout(viewConsultingTalkLayout);

        // 상담톡 웹뷰 추가
        ECWebView consultingTalkWebView = (ECWebView) findViewById(R.id.webViewConsultingTalk);

        // 상담톡 웹뷰 BaseControl 추가.
        initConsultingTalkWebView(consultingTalkWebView, this);

        // 상담톡 웹뷰 추가
        setConsultingTalkWebView(ecWebView());

        // Main Popup - 메인 팝업창
        viewMainPopupLayout = (RelativeLayout) findViewById(R.id.viewMainPopupLayout);
        viewMainPopupContent = (LinearLayout) findViewById(R.id.viewMainPopupContent);

        FloatingActionMenu btnFloatingMenuClose = (FloatingActionMenu) findViewById(R.id.btnFloatingMenuClose);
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
        setContentsVisibility(intent);

        // 설정 뷰
        RelativeLayout viewSettingPushLayout = (RelativeLayout) findViewById(R.id.viewSettingPushLayout);//푸시설정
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
        initSettingEventList(viewEventListLayer, lstEventItemvView);
        // 베네피트 리스트 설정
        RecyclerView lstBenefitItemView = (RecyclerView) findViewById(R.id.lstBenefitItemView);
        initSettingBenefitList(lstBenefitItemView); //RecyclerView

        // Tutorial
        tutorialLayout = findViewById(zenridor.beauty.R.id.viewTutorialContent);
        TextView txtTutorialContent = (TextView) findViewById(zenridor.beauty.R.id.txtTutorialContent);
        setTextValue(txtTutorialContent, R.string.tutorial_screen_notice_message);
        
        // Bottom Tab Change
        setBottomTabbarLogout();

        // Network Tip Screen 추가
        RelativeLayout viewNetUnavailableTip = (RelativeLayout) findViewById(R.id.viewNetUnavailableTip);
        View imgNetworkBackground = findViewById(R.id.imgNetworkBackground);
        initNoNetworkTip(viewNetUnavailableTip, imgNetworkBackground, this);
    }

    /**
     * fileNameHelper 초기화
     */
    private void initFileNameHelper() {
        fileNameHelper = new FileCache();
    }

    /**
     * ContentView 하단에 키보드가 얼마나 차지하는지 체크하고, 그 결과에 따라 상단 검색 view 노출 유무 실행
     */
    private void checkKeyboardVisibility() {
        //2. 뷰(View)의 가용 영역 High(높이)와 액티비티의 전체 영역 High(높이) 계산. 그 높이 차이를 판별한다.
        Rect r = new Rect();
        viewBodyContent.getWindowVisibleDisplayFrame(r);
        int screenHeight = viewBodyContent.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        //3. 판별된 결과를 적용한다.
        keyboardVisibility = false;
        setVisibilitySearchView(View.GONE);

        String url = getCurrentLoadingUrl();

        if (!mCurrentUrl.equals(url)
            && mCurrentUrl.contains(DialogHelper.xorString("")) && mCurrentUrl.contains(MenuItem.decodeText(""))
            && !isViewVisible(viewTpFnbLayout)) {
            setVisibility(viewTpFnbLayout, View.VISIBLE);
            return;
        }

        if (mCurrentUrl.contains(DialogHelper.xorString(""))) {
            try {
                Uri uri = Uri.parse(url);
                String key = MenuItem.decodeText("");
                TextUtils.isEmpty(uri.getQueryParameter(key));
            } catch (Exception e) {
            }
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
                if (listCount <= 0 || getActivity() == null) {
                    setViewVisibility(FragmentMain.this, FAMenu, View.GONE);
                    return;
                }
                if (listCount == 1) {
                    BfSCutInfoVO item = body.getListItem(0);
                    applyCutInfoToMenu(FragmentMain.this, FAMenu, item);
                    FAMenu.setOnMenuButtonClickListener(v -> new UrlRouter(getBaseActivity()).handleUrl(item.getLinkUrl()));

                } else {
                    int[] buttons = {
                            R.id.btnBfFloatingMenu1,
                            R.id.btnBfFloatingMenu2,
                            R.id.btnBfFloatingMenu3,
                            R.id.btnBfFloatingMenu4,
                            R.id.btnBfFloatingMenu5};

                    for (int i = 0; i < 5; i++) {
                        FloatingActionButton btnBfFloatingMenu = (FloatingActionButton) findViewById(buttons[i]);
                        BfSCutInfoVO item = body.getListItem(i);
                        if (item == null) {
                            FAMenu.removeMenuButton(btnBfFloatingMenu);
                            continue;
                        }
                        applyCutInfoToButton(FragmentMain.this, btnBfFloatingMenu, item);

                        setVisibilityOf(FragmentMain.this, btnBfFloatingMenu, View.VISIBLE);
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

                setLayerShowing(FragmentMain.this, true);

                updateSwipeRefresh(FragmentMain.this, true);

            }

            @Override
            public void onfail(retrofit2.Call<BfSCutListVO> call, Throwable t) {

            }
        });


    }

    public static Context getHostContext(FragmentMain main) {
        return main.context;
    }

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

    private void closeMainPopup() {
        hideMainPopup(false);
    }

    private void hideEcWebTemporarily() {
        if (ecWebView() == null) return;
        setVisibility(ecWebView(), View.INVISIBLE);
        // 5초 후 다시 웹 뷰 노출.
        final FragmentMain main = FragmentMain.this;
        new Handler().postDelayed(() -> main.showEcWebAgain(), 5000);
    }

    public static Context getDialogContext(FragmentMain main) {
        return main.context;
    }

    public static Context getPushContext(FragmentMain main) {
        return main.context;
    }

    private void showEcWebAgain() {
        if (!isViewVisible(ecWebView())) {
            setVisibility(ecWebView(), View.VISIBLE);
        }
    }

}
