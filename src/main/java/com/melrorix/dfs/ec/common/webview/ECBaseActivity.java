/*
 * Abstract Activity base that declares, as abstract methods, the operations every concrete
 * subclass must implement. A few hooks get empty bodies or a zero result, which subclasses may
 * override or leave as no-ops. Its one concrete behaviour is how the base context is attached,
 * which runs before any subclass code sees its resources.
 */
package com.melrorix.dfs.ec.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;


public abstract class ECBaseActivity extends Activity {

  /**
   * From API 17 on, the incoming context is rebuilt with createConfigurationContext from its own
   * current resource configuration before being attached. Older versions attach the application
   * context instead, so the activity's base context is then the application's rather than the one
   * passed in.
   */
  @Override
  protected void attachBaseContext(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      Configuration overrideConfiguration = context.getResources().getConfiguration();
      Context newContext = context.createConfigurationContext(overrideConfiguration);
      super.attachBaseContext(newContext);
    } else {
      super.attachBaseContext(context.getApplicationContext());
    }
  }


  public abstract void addStringForDevLogView(String log);

  public abstract String getLocaleString(String key);


  /**
   * Returns 0 unless a subclass overrides it.
   */
  public int getActivityType() {
    return 0;
  }

  /**
   * Empty hook: calling it, or goToWholesaleView below, on a subclass that does not override it
   * does nothing.
   */
  public void goToECView() {

  }

  public void goToWholesaleView() {

  }

  public abstract String ecCommonGetString(String key);
  public abstract void ecCommonCallback(final String callback, final String retStr);
  public abstract void checkAfterLoginTalk();
  public abstract void showPushSettingView(boolean directChk);
  public abstract void getPushSettingView();
  public abstract void goSearch();
  public abstract void openMenu();
  public abstract void openPopUpWebViewTop(final String actUrl);
  public abstract void showGateMenu();
  public abstract void toggleConsultingTalkNewIC(boolean dorp);


  public abstract void webviewRefreshFinish();


  public abstract void changeUrl(final String url);

  public abstract void showTpTopMenu(final String actUrl);
  public abstract void setTPFloatingMenu(final String actUrl);
  public abstract void closeTpTopMenu();
  public abstract void goConsultingTalk(final String url, final String goToTabbar);
  public abstract void toggleConsultingTalkView(boolean showHide);
  public abstract void showBottomMenu(final String actUrl);
  public abstract void hideTPBottomMenu();
  public abstract void hideTPMenu();

  public abstract void setLayerEventListData(String url);
  public abstract void searchGood();

  public abstract void loginN();
  public abstract void setBottomTabbarLogin();
  public abstract void setBottomTabbarLogout();
  public abstract void loginResultOnPageFinished(String uid, String dgUid);


  /**
   * The flag is ignored unless a subclass overrides this.
   */
  public void isECWebGnbVisible(boolean vFlag) {
  }


  public abstract void loginY(final String durl);

  public abstract void countCartToTp(final String poText);

  public abstract void stopScrollNKeyDown(boolean pbFlag);


  public abstract void changeECAndTP(final String uri);
  public void hideBottomMenu() {
  }
  public abstract void setProgressVisible(boolean isVisible);
  public abstract void viewPosition(final String actUrl);
  public abstract void hideCategory();
  /**
   * Takes a type string and five booleans passed by position, so callers must keep the order top,
   * bottom, searchbar, cart, plusIcon.
   */
  public abstract void transGnb(
          final String type,
          boolean top,
          boolean bottom,
          boolean searchbar,
          boolean cart,
          boolean plusIcon
  );
  public abstract void onRefreshComplete(final String alaKeepFlag);

  public abstract void onVerifyChecked(boolean verified, String result);

  public abstract void showRecommendShop(int popType);
  public abstract void showTPLayout(final boolean param);

  public abstract void showFilterLayout(boolean visible);
  public abstract void showTPTopMenu();

  public abstract void openPostingToEC(final String uri);

  public abstract void openPosting(final String keyword);

  public abstract void goDetailGoodToEC(final String keyword);

  public abstract void webviewRefreshEnabled(boolean isEnable);

  public abstract void getIsUploadToWifi();

  public abstract void setIsUploadToWifi(String s);

  public abstract void updateMyNewsNum(String num);
  public abstract void blackCustomer(final String sport_type);

  public abstract void hideMainPopup(boolean param);
  public abstract void toastMsg(final String msg);


  public abstract void fnTipping(final String param);


  public abstract void closePopupWebview(final String url);


  public abstract void backPopupWebview();

  public abstract void goBack();


  public abstract void showPopupWebview(final String url);


  /**
   * Declared in two overloads; a concrete subclass must implement both, and callers choose one by
   * whether they pass the second flag.
   */
  public abstract void showAppSettingView(boolean param);

  public abstract void showAppSettingView(boolean param, boolean directChk);

  public abstract void callLongPressMenu(String amp, int orderId);

  public abstract void setCartCount(int inCntCart);

  public abstract void goToGateWay();

  /**
   * Empty by default, as is stopLoadingSpinner below; a subclass must override both for either to
   * have an effect.
   */
  public void startLoadingSpinner() {
  }


  public abstract String getWeChatAppId();

  public abstract void setMelrorixStaff(boolean flag);

  public abstract void showPhotoLibrary(final String url);

  public abstract void showVideoLibrary(final String url);


  public abstract void showNativePlayer(final String gubun);
  public abstract void showMediaPlayer(final String gubun);


  public abstract void hideSplashRelativeLayout();
  public void stopLoadingSpinner() {
  }
  /**
   * No-op unless overridden, so calling it on a plain subclass leaves nothing changed.
   */
  public void setExchangeRate() {
  }
  public abstract void showVoiceSearchView();

  public abstract void loadUrlAdditionalHttpHeaders(String url);

  public abstract void loadingCustomDialogShow(int type);
  public abstract void loadingCustomDialogDismiss(int type);

  public abstract void showBarcodeSearchView();
  public abstract void setMainPopupContentHeight(int width, int height);
  public abstract void setLayerPopup(String type);

  public abstract void showAirportInfo();

  public abstract void setGnbSearchTxt(String keyword, String url);
  public abstract void goToCnApp();
  public abstract void setBuyProduct(String orderID, Double price);


  public abstract boolean getSplashFlag();

  public abstract void setDelayCartCount();


  public abstract void showHideWindowEvent(boolean isShow);

  /**
   * Both this and showSRewardsActivity ignore their argument unless a subclass overrides them.
   */
  public void snsLogin(String type) {
  }

  public void showSRewardsActivity(String _url){
  }

}
