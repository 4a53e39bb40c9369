/*
 * Lists what the EC web view clients, chrome clients and JS bridges may ask of the screen that
 * hosts their page, from navigation and popups to login state, menus and cart counts. Each host
 * implements the abstract methods. The default methods at the end do nothing, so only hosts that
 * override them react.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * What the EC web views (their clients, chrome clients and JS bridges) call back into on the
 * screen that hosts them: the main fragment, the wholesale screen, the CS popup and the trip pages.
 * It is ECBaseActivity's callback set plus the calls the web view clients make on their host.
 */
public interface ECBaseControl {
    /**
     * The category client passes every non-http URL here before handling it.
     */
    void addStringForDevLogView(String log);
    void backPopupWebview();
    void blackCustomer(String value);
    /**
     * Takes a link that the host is to open in native screens rather than in a page.
     */
    void bridgeNativeLink(String link);
    void callLongPressMenu(String url, int type);
    void changeECAndTP(String value);
    void changeUrl(String url);
    void checkAfterLoginTalk();
    /**
     * Takes a value that the host passes on when it closes its popup web view.
     */
    void closePopupWebview(String value);
    void closeTpTopMenu();
    void contentsSharing(String data);
    void copyBankNumToClipboard(String bankNum);
    void countCartToTp(String count);
    /**
     * Takes a flag and its data, which the host interprets.
     */
    void ecCommonCallback(String flag, String data);
    /**
     * Returns a string for a key; what the key names is up to the host.
     */
    String ecCommonGetString(String key);
    void executeHistoryBack();
    /**
     * The category client calls this for any non-http scheme except its own hideCategory
     * authority, and ignores the boolean result.
     */
    boolean executeScheme(String scheme, String url);
    void fnTipping(String value);
    /**
     * An int that lets callers tell which kind of host they are in.
     */
    int getActivityType();
    void getIsUploadToWifi();
    String getLocaleString(String key);
    void getPushSettingView();
    /**
     * Returns the host's activity, for callers that need one to start screens or dialogs.
     */
    Activity getSelfActivity();
    boolean getSplashFlag();
    String getWeChatAppId();
    void goBack();
    void goConsultingTalk(String language, String fromPage);
    void goDetailGoodToEC(String url);
    void goGateMainLanding();
    void goOtherService(String country, String language, String fromPage);
    void goSearch();
    void goToCnApp();
    void goToECView();
    void goToGateWay();
    void gobackOtherService(String language, String fromPage, String from_link);
    /**
     * The category client calls this for hideCategory scheme calls and after each category link it
     * sends on.
     */
    void hideCategory();
    void hideMainPopup(boolean hide);
    void hideSplashRelativeLayout();
    void hideTPBottomMenu();
    void hideTPMenu();
    /**
     * The category client opens category links through this in the main web view, not in its own.
     */
    void loadUrlAdditionalHttpHeaders(String url);
    void loadingCustomDialogDismiss(int type);
    /**
     * loadingCustomDialogShow and loadingCustomDialogDismiss take the same int type to pick the
     * dialog.
     */
    void loadingCustomDialogShow(int type);
    void loginN();
    /**
     * Receives the URL and result of the login page once it has finished loading.
     */
    void loginResultOnPageFinished(String url, String result);
    void loginY(String s);
    void onRefreshComplete(String url);
    void onVerifyChecked(boolean checked, String value);
    void openMenu();
    void openPopUpWebViewTop(String sUrl);
    void openPosting(String url);
    void openPostingToEC(String url);
    void searchDetail(String keyword);
    void searchGood();
    void setBottomTabbarLogin();
    void setBottomTabbarLogout();
    /**
     * Takes a product id and its price.
     */
    void setBuyProduct(String productId, Double price);
    void setCartCount(int count);
    void setDelayCartCount();
    void setExchangeRate();
    void setGnbSearchTxt(String keyword, String type);
    void setIsUploadToWifi(String value);
    void setLayerEventListData(String data);
    void setLayerPopup(String data);
    void setLayerTodayBenefitListData(String data);
    /**
     * Takes the main popup's content width and height.
     */
    void setMainPopupContentHeight(int width, int height);
    void setMelrorixStaff(boolean staff);
    void setNeedCheckBackPress(boolean need);
    void setProgressVisible(boolean visible);
    void setStatusBarTransparent(boolean transparent);
    void setTPFloatingMenu(String data);
    void showAirportInfo();
    void showAppSettingView(boolean show);
    /**
     * The second flag adds an option to showAppSettingView(boolean).
     */
    void showAppSettingView(boolean show, boolean option);
    void showBankingApp(String s);
    void showBarcodeSearchView();
    void showBottomMenu(String data);
    void showContentCopyAgreeGuide();
    void showContentCopyAgreeSettings();
    void showFilterLayout(boolean show);
    void showGateMenu();
    void showHideWindowEvent(boolean show);
    void showMediaPlayer(String url);
    void showNativePlayer(String url);
    void showPhotoLibrary(String value);
    void showPopupWebview(String url);
    void showPushSettingView(boolean flag);
    void showRecommendShop(int position);
    void showTPLayout(boolean show);
    void showTPTopMenu();
    void showTpTopMenu(String data);
    void showVideoLibrary(String value);
    void showVoiceSearchView();
    /**
     * startActivityEx, startActivityForResultEx and startActivityIfNeededEx start activities
     * through the host; the last one reports with its boolean whether it started one.
     */
    void startActivityEx(Intent intent);
    void startActivityForResultEx(Intent intent, int requestCode);
    boolean startActivityIfNeededEx(Intent intent, int requestCode);
    /**
     * A true value stops both scrolling and key-down handling.
     */
    void stopScrollNKeyDown(boolean stop);
    void toastMsg(String message);
    void toggleConsultingTalkNewIC(boolean show);
    void toggleConsultingTalkView(boolean flag);
    /**
     * Sets the top bar from the data and shows or hides its back, home, search, cart and menu
     * buttons.
     */
    void transGnb(String data, boolean showBack, boolean showHome, boolean showSearch, boolean showCart, boolean showMenu);
    void updateMyNewsNum(String num);
    void viewPosition(String position);
    void watchLalaTv(Uri uri);
    void webBfcmStart(String data);
    void webviewRefreshEnabled(boolean enabled);
    void webviewRefreshFinish();

    // Called by the web view clients only where the host has them (the main fragment and the CS
    // popup); other hosts ignore them.
    default void stopLoadingSpinner() {
    }

    /**
     * Like stopLoadingSpinner above, it does nothing unless a host overrides it.
     */
    default void startLoadingSpinner() {
    }

    /**
     * Takes the SNS type to log in with; it does nothing unless a host overrides it.
     */
    default void snsLogin(String type) {
    }

    default void showSRewardsActivity(String url) {
    }

    default void goToWholesaleView() {
    }

    default void isECWebGnbVisible(boolean visible) {
    }

    default void hideBottomMenu() {
    }

    /**
     * Each default here lets a caller call freely, whatever the host, without a type check.
     */
    default void showTPMenu() {
    }
}
