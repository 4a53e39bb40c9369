package com.ixnodex.tplatform.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECTracking;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.zenridor.melrorixCnMobile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.util.AppUtil;
import app.util.MenuItem;
import app.util.FileCache;
import app.util.ServerConfig;
import app.util.DialogHelper;

import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.ResultVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener , CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {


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
                String pushCode = bundle.getString(DialogHelper.xorString(""), ECConstants.PUSH_SERVICE_CODE_CN);

                DebugLog.d(MenuItem.decodeText("")+pushCode);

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
                        query = url.substring(url.indexOf(MenuItem.decodeText("")));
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

                boolean isTPDomain = urlWand.contains(ECConstants.uriManager.tpHost());
                showTPLayout(!isTPDomain);
            }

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

    private FileCache fileNameHelper;
    public boolean registerPushDevice(RetrofitCallbackListener<ResultVO> fnCallBack){
        return RetrofitUtil.fnCallBackPushDeviceRegistCN(context, fnCallBack);
    }
    private void saveLoginInfo(String userId, String authToken){
        if (userId != null && !DialogHelper.xorString("").equals(userId) && !userId.isEmpty()) {
            File_Setting.putLoginInfo(context, userId, authToken, 0);
        }
    }
    private void showPopupRemainCount(int remainCount){
        DebugLog.d(MenuItem.decodeText("")+remainCount);
        updateMainPopupRemainLabel(remainCount);
    }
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
        task.execute("");
    }
}
