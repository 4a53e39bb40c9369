package com.ixnodex.tplatform.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import app.util.AppUtil;
import app.util.DialogHelper;
import app.util.MenuItem;
import app.util.ServerConfig;
import app.util.UrlQueryParser;
import com.melrorix.dfs.ec.common.AppUriManager;
import com.melrorix.dfs.ec.common.BusProvider;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.data.GnbMenuItem;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.zenridor.melrorixCnMobile.util.CommmonUtil;
import com.zenridor.melrorixCnMobile.wxapi.WXShareManager;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import java.util.List;
import java.util.Locale;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.utils.OUtils;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {

    private TPPopupWebView popupWebView;
    private WXShareManager wxShareManager;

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

        wxShareManager = WXShareManager.getInstance(context, DialogHelper.xorString(""));


        OUtils.setLocale(getBaseContext(), Locale.CHINA);    // 만다린어 현지화

        initFragment();
    }

    @Override
    public void onLayoutDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLayoutResume() {
        super.onLayoutResume();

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
			if (notice_bundle != null) {
				isInitMainPage = false;
				String notice_url = getBaseUrl();
				String bundleUrl = notice_bundle.getString(DialogHelper.xorString(""), notice_url);
				
				if (!TextUtils.isEmpty(bundleUrl)) {
					notice_url = bundleUrl;
				}
				
				DebugLog.d(new StringBuilder().insert(0, MenuItem.decodeText("")).append(notice_url).toString());
				
				DebugLog.d(new StringBuilder().insert(0, DialogHelper.xorString("")).append(notice_bundle.toString()).toString());
			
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
						js_param = url.substring(url.indexOf(DialogHelper.xorString("")));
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
                    reloadPageDelayed(2, null);
                    return;
                }
            }
        }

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

					if (URLUtil.isNetworkUrl(pushUrl)) {
						prepareUrlLoad();

						Logger.i(MenuItem.decodeText(""), new StringBuilder().insert(0, DialogHelper.xorString("")).append(pushUrl).toString());
					    changeUrl(pushUrl);
					} else {
					    Logger.i(MenuItem.decodeText(""), new StringBuilder().insert(0, DialogHelper.xorString("")).append(pushUrl).toString());
					}
				} else {
					boolean reload = bundle.getBoolean(MenuItem.decodeText(""), false);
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

    public boolean loginCallbackPending;

}
