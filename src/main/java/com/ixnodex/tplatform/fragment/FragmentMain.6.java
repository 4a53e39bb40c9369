package com.ixnodex.tplatform.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.melrorix.dfs.ec.common.AppUriManager;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.zenridor.melrorixCnMobile.push.apppushsetting.SRewardsPushSetting;
import com.ixnodex.tplatform.ui.TPPopupWebView;

import app.util.DialogHelper;
import app.util.MenuItem;
import app.util.PushConsentHelper;
import app.util.ServerConfig;
import app.util.UrlQueryParser;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    private static final int REQ_CD_FLOATING_MENU_CATEGORY = 20003;
    private static final int REQ_CD_CALL_POSTING_SCREEN = 20005;
    private static final int REQ_CD_CALL_POSTING_SCREEN_TOEC = 20006;
    private TPPopupWebView popupWebView;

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
            new Handler().postDelayed(this::runDelayedReload, 10);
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

        if(requestPushDeviceRegist(new RetrofitCallbackListener<ResultVO>() {
            @Override
            public void onResponse(Call<ResultVO> call, Response<ResultVO> response) {
                if(!response.isSuccessful() || response.body() == null){
                    return;
                }

                if(RetrofitUtil.isResultSuccess(response.body().getResultCode())){
                    RetrofitUtil.pushRegistId(getPushContext(FragmentMain.this), uid, getPushAppId(FragmentMain.this));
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
                        PushConsentHelper.openActivity(getSettingContext(FragmentMain.this), SRewardsPushSetting.class);
                        return;
                    }
                    ECCommDialog.failAPIDialog(getDialogContext(FragmentMain.this),
                            FragmentMain.this.getAppIconResource());
                }

                @Override
                public void onfail(Call<ResultVO> call, Throwable t) {
                    ECCommDialog.failAPIDialog(getFailDialogContext(FragmentMain.this),
                            FragmentMain.this.getAppIconResource());
                }
            })) {
                PushConsentHelper.openActivity(context, SRewardsPushSetting.class);
            }
        }
    }

}
