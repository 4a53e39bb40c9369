package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.AppUriManager;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.zenridor.melrorixCnMobile.LoadingDialog;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.ixnodex.vto.util.VtoHelper;
import java.util.List;

import me.samthompson.bubbleactions.BubbleActions;

import app.util.AppUtil;
import app.util.MenuItem;
import app.util.UrlQueryParser;
import app.util.PushRegistrar;
import app.util.PrefsHelper;
import app.util.ServerConfig;
import app.util.DialogHelper;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**  
 * @file FragmentMain.java
 * @brief
 * - E-COMMERCE 메인 & TP 메인 메뉴화면 래핑을 위한 Fragment Class 
 * - Base Webview 및 AppBar Control을 위하여 Base Class(BaseFragmentMain)를 상속 받음
 */
public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    /**
     * 롱프레스 메뉴용 BubbleActions UI 객체
     */
    private BubbleActions bubbleActions;

    /**
     * Tipping 커스텀 UI 레이아웃 레퍼런스 ( Tipping Custom Layout )
     */
    private TPPopupWebView popupWebView;          /*>> Tipping 팝업 웹뷰 */
    private String vtoSku;
    private String combinedQueryParam;
    private LoadingDialog loadingDialog;

    /**
     * 초기 쉴라 E-Commerce와 TP 관련하여 필요한 Object Setting
     */
    private void initScreen() {

        ServerConfig.configure(ECConstants.locale, ECConstants.serverType);

        // 스플래시 팝업 초기화
        initSplashPopup(findViewById(R.id.viewSplashPopup));

        // GoGate checkGoGateScreen
        checkGoGateScreen();
        SPUtil.setSharedPreference(context, DialogHelper.xorString(""), "");
        SPUtil.setSharedPreference(context, MenuItem.decodeText(""), "");
        loadingDialog = new LoadingDialog(context, 0);
        checkParamScheme(getIntent());
        CookieSyncManager.createInstance(context);

        // TP Create Main View
        initViews();
        initTpSettings();

        initVtoSelectViews();

        checkNetworkStatus();

        refreshWidgets();

        initTpLayout();

        initTpBanner();

        // TP 페이지를 로딩 중이면 하단 바와 EC GNB 숨김
        String loadingURL = getCurrentLoadingUrl();
        AppUriManager tp = ECConstants.uriManager;
        if(loadingURL.contains(tp.PATH_TP_REDIRECT) || loadingURL.contains(tp.tpHost())) {

            // 홈화면 하단 바 숨김
            hideBottomMenu();
            isECWebGnbVisible(false);
        }

        // Android 13 이상은 권한이 있을 때만 푸시 등록
        if (Build.VERSION.SDK_INT >= 33) {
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
            isECommerce = !getIntent().getBooleanExtra(MenuItem.decodeText(""), false);
        }

        onStartAction();

        // Event Bus 등록
        BusProvider.getInstance().register(this);

        // EC 웹뷰 UA 값 저장
        if(ecWebView() != null) {
            vtoSku = ecWebView().getSettings().getUserAgentString();
        }
    }

    /**
     * Webview 첫 번째 위치로 스크롤한다.
     */
    private void scrollEcWebToTop() {
        ecWebView().scrollTo(0, 1);
    }


    private void hidePopups() {
        hideMainPopup(false);
    }

    public static Context contextOf(FragmentMain main) {
        return main.context;
    }

    private void sendVtoWebLog() {
        RetrofitUtil.fnSendVtoWebLog(getContext(), VtoHelper.getBaseUrl(), MenuItem.decodeText(""), combinedQueryParam, vtoSku);
    }

    private void deactivate() {
        setActive(false);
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
                FragmentMain.applyTabAction(FragmentMain.this, 2);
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
    private void initViews() {

        // TP GNB Layout
        initTpGnbView( (RelativeLayout) findViewById(R.id.viewTpGnbLayout), (ImageView) findViewById(R.id.btnGnbServiceMenuTipping));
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
        popupWebView.setWebView(this, getAppIconResource(), getAppTitleResource());

        // 팝업 웹뷰 UA 뒤에 기본 UA 문자열 추가
        String defaultUageent = popupWebView.getSettings().getUserAgentString();
        popupWebView.getSettings().setUserAgentString(defaultUageent + defaultUserAgentString);

        // 사진 업로드 기능 구현
        initFileUploadView((RelativeLayout) findViewById(R.id.viewUploadProgress), findViewById(R.id.btnUploadCancel));
        initFileUploadSize((TextView) findViewById(R.id.txtUploadSize));
    }

    public void registerPushDeviceDefault() {
        registerPushDevice((RetrofitCallbackListener) null);
    }

    // TP Popup WebView에서 처리
    @Override
    public void backPopupWebview() {

        // E-Commerce Webview Restore
        setVisibility(ecWebView(), View.VISIBLE);

        // TP Popup WebView History Clear
        TPPopupWebView popupWebView = this.popupWebView;
        popupWebView.pendingHistoryClear = true;
        if (Build.VERSION.SDK_INT < 18) {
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
        String[] arr1 = UrlQueryParser.splitParamsLimit(message, 1);
        if(arr1 == null || arr1.length != 1) {
            return;
        }

        String result = "" ;
        for (int i = 0; i < 1 ; i++) {
            final String[] nameValue = arr1[i].split(MenuItem.decodeText(""), 2);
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
            if(!TextUtils.isEmpty(tpUid)) {
                intent.putExtra(MenuItem.decodeText(""), tpUid);
                intent.putExtra(DialogHelper.xorString(""), tApiKey);
            }

            // API 키 값은 로그에 남기지 않음
            DebugLog.d(MenuItem.decodeText("") + tpUid + DialogHelper.xorString("") + (TextUtils.isEmpty(tApiKey) ? "" : "****"));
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

        if (url.toLowerCase().contains(MenuItem.decodeText("")) && !url.contains(DialogHelper.xorString(""))) {

            setVisibilityTpGnbView(View.GONE);    // Tipping Gnb Layout
            setVisibility(viewTpFnbLayout, View.GONE);  // Tipping Fnb Layout
            showBottomMenu(false);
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

        String[] arr1 = UrlQueryParser.splitParamsLimit(message, 1);
        if(arr1 == null || arr1.length != 1) {
            return;
        }

        String result = "" ;
        for (int i = 0; i < 1 ; i++) {
            final String[] nameValue = arr1[i].split(MenuItem.decodeText(""), 2);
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
            loadLinkUrl(result);
        }

        // E-Commerce Webview Restore
        setVisibility(ecWebView(), View.VISIBLE);

        // TP Popup WebView History Clear
        TPPopupWebView popupWebView = this.popupWebView;
        popupWebView.pendingHistoryClear = true;
        if (Build.VERSION.SDK_INT < 18) {
            popupWebView.clearView();
        } else {
            popupWebView.loadUrl(MenuItem.decodeText(""));
        }

        setVisibility(this.popupWebView, View.GONE);

        if(!message.toLowerCase().contains(DialogHelper.xorString("")) && !message.contains(MenuItem.decodeText("")) && !message.contains(DialogHelper.xorString(""))) {
            setVisibility(viewTpFnbLayout, View.VISIBLE);
        }
        changeECAndTP(message);
    }

    @Override
    public void closeTpTopMenu() {
        setVisibilityTpGnbView(View.GONE);
    }

    // 장바구니 개수 전달 ( TP-WEBVIEW CallBack 처리 )
    @Override
    public void countCartToTp(String message) {
        String[] arr1 = UrlQueryParser.splitParamsLimit(message, 1);
        if(arr1 == null || arr1.length != 1) {
            return;
        }

        String result = "" ;
        for (int i = 0; i < 1 ; i++) {
            final String[] nameValue = arr1[i].split(DialogHelper.xorString(""), 2);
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

}
