package com.ixnodex.tplatform.fragment;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.zenridor.melrorixCnMobile.push.apppushsetting.AppPushSetting;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderExtension;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBar;
import com.zenridor.melrorixCnMobile.widget.WidgetProviderSearchBarTrans;
import com.zenridor.melrorixCnMobile.wxapi.WXShareManager;
import java.util.List;

import app.util.AppUtil;
import app.util.MenuItem;
import app.util.UrlQueryParser;
import app.util.UrlRouter;
import app.util.FileCache;
import app.util.DialogHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

/**
 * 메인 화면 Fragment
 */
public class FragmentMain extends BaseFragmentMain implements View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private View fileUploadView;

    private FileCache fileNameHelper;

    private TextView mainPopupCloseRangeText;
    private TextView mainPopupCloseRangeNonDimText;


    private String queryParamOne;
    private String queryParamTwo;
    private String queryParamThree;
    private String combinedQueryParam;

    private WXShareManager wxShareManager;

    private boolean isPopupShowing;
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

    public static ECWebView ecWebViewOf(FragmentMain main) {
        return main.ecWebView();
    }

    public static Context contextOf(FragmentMain main) {
        return main.context;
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
        main.updateRefreshState(state);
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

    private void initVtoSelectViews() {
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectTitle), zenridor.beauty.R.string.vto_title);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectLabel), zenridor.beauty.R.string.vto_label);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectLive), zenridor.beauty.R.string.vto_live_camera);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectUpload), zenridor.beauty.R.string.vto_photo_upload);
        setTextValue((TextView) findViewById(com.zenridor.melrorixCnMobile.R.id.txtVtoSelectMessage), zenridor.beauty.R.string.vto_message);

        fileUploadView = findViewById(zenridor.beauty.R.id.viewVtoSelectContent);
        setVisibility(fileUploadView, View.GONE);
        setClickListener(fileUploadView, this::onVtoContentClick);

        View viewSelectContent = findViewById(zenridor.beauty.R.id.viewSelectContent);
        if (viewSelectContent != null) {
            viewSelectContent.setSoundEffectsEnabled(false);
            setClickListener(viewSelectContent, FragmentMain::handleViewClick);
        }

        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectClose), this::onVtoCloseClick);
        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectClick), this::onVtoSelectClick);
        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectCamera), this::onRetryClicked);
        setClickListener(findViewById(zenridor.beauty.R.id.viewVtoSelectPhoto), this::onRefreshClick);
    }

    private void onRefreshClick(View view) {
        preparePhotoSelect();
        startPhotoSelect();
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
}
