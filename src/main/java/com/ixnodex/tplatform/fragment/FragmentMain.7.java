package com.ixnodex.tplatform.fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.ixnodex.tplatform.activity.ActivityTPPhotoGallery;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.unionpay.UPPayAssistEx;

import util.StringCodec;
import util.StringDecoder;
import app.util.UrlQueryParser;

import org.json.JSONException;
import org.json.JSONObject;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener, IOnHandlerMessage, CommunicationBetweenActivity.OnCustomStateListener {
    private TPPopupWebView popupWebView;
    private String snsUserId;
    private String snsAuthToken;
    private boolean isPageLoading;
    private boolean isPopupShowing;

    @Override public void snsLogin(String userInfo) {
        try {
            JSONObject info = new JSONObject(userInfo);
            snsUserId = TextUtils.isEmpty(info.getString(StringDecoder.decode(""))) ? "" : info.getString(StringCodec.decode(""));
            snsAuthToken = TextUtils.isEmpty(info.getString(StringDecoder.decode(""))) ? "" : info.getString(StringCodec.decode(""));
            if (TextUtils.isEmpty(snsUserId) || TextUtils.isEmpty(snsAuthToken)) {
                DebugLog.d(StringDecoder.decode(""));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override public void showTPTopMenu() {
        String currentUrl = getCurrentLoadingUrl();
        if (TextUtils.isEmpty(currentUrl))
            return;

        if (currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode("")) ||
                currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode("")) ||
                currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode("")) ||
                currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode("")) ||
                currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode("")) ||
                currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode("")) ||
                currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode("")) ||
                currentUrl.contains(StringDecoder.decode("")) ||
                currentUrl.contains(StringCodec.decode(""))) {
            setVisibilityTpGnbView(View.GONE);
        } else if (currentUrl.contains(ECConstants.uriManager.tpHost()) || currentUrl.contains(ECConstants.uriManager.PATH_TP_REDIRECT)) {
            if (!isECommerce)
                setVisibilityTpGnbView(View.VISIBLE);
        }
    }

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

            if (currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode(""))) {
                setVisibilityTpGnbView(View.GONE);
            } else {
                setVisibilityTpGnbView(View.VISIBLE);
                isECWebGnbVisible(false);
            }

            if (currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode("")) ||
                    currentUrl.contains(StringDecoder.decode("")) ||
                    currentUrl.contains(StringCodec.decode(""))) {

                setVisibility(viewTpFnbLayout, View.GONE);
                setFloatingMenuVisible2(false);
            } else {
                setFloatingMenuVisible2(true);
            }
        }

        setSearchResultUI();
    }

    @Override public void showGateMenu() {
        setVisibilityTpGnbView(View.VISIBLE);
        setVisibility(viewTpFnbLayout , View.VISIBLE);
        isECWebGnbVisible(false);
        setFloatingMenuVisible2(true);
    }

    @Override public void showPopupWebview(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String uri = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(StringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == StringCodec.decode("").compareToIgnoreCase(name)) {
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

    @Override public void showMediaPlayer(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String uri = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(StringCodec.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == StringDecoder.decode("").compareToIgnoreCase(name)) {
                uri = value;
            }
        }

        if (TextUtils.isEmpty(uri))
            return;

        Intent intent = new Intent(context, FragmentTPMediaPlayer.class);
        intent.putExtra(StringCodec.decode(""), uri);
        startFragmentForResult(intent, 20007);
    }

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
            String[] nameValuePair = param.split(StringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == StringCodec.decode("").compareToIgnoreCase(name)) {
                type = value;
            }
        }
        if (!TextUtils.isEmpty(type)) {
            mTransType = type;
        }
        if (TextUtils.isEmpty(mTransType)) {
            mTransType = StringDecoder.decode("");
        }
        Intent intent = new Intent(context, ActivityTPPhotoGallery.class);
        intent.putExtra(StringCodec.decode(""), false);
        startActivityForResult(intent, 20001);
    }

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

    @Override public int startUnionPayment(Context context, String tn, String mode) {
        return UPPayAssistEx.startPay(context, null, null, tn, mode);
    }

    @Override public void showPushSettingView(boolean isShown) {
        if (!isShown) {
            return;
        }

        openPushList();
    }

    @Override public void startPostingDetail(String url) {
        loadLinkUrl(url);
        setVisibility(ecWebView(), View.VISIBLE);
        setVisibility(popupWebView, View.GONE);
    }

    @Override public void showBottomMenu(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String tabNo = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(StringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                /// 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == StringCodec.decode("").compareToIgnoreCase(name)) {
                tabNo = value;
            }
        }

        if (TextUtils.isEmpty(tabNo))
            return;

        mBottomIndex = tabNo;

        /** tab 선택 */
        if (StringDecoder.decode("").equalsIgnoreCase(tabNo)) {
            setVisibility(viewTpFnbLayout, View.GONE);
        } else if (StringCodec.decode("").equalsIgnoreCase(tabNo)) {
            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.GONE);
            setFloatingMenuVisible2(false);
        } else {
            if (!viewTpFnbLayout.isShown())
                setVisibility(viewTpFnbLayout, View.VISIBLE);
            selectTpFnbTab(tabNo);
        }
    }

    @Override public void showTpTopMenu(String url) {
        if (!isECommerce) {
            setVisibilityTpGnbView(View.VISIBLE);
            isECWebGnbVisible(false);
        }
        stopScrollNKeyDown(true);

        if (url.contains(ECConstants.uriManager.tpHost() + StringCodec.decode(""))) {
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
            String[] nameValuePair = param.split(StringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                /// 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == StringCodec.decode("").compareToIgnoreCase(name)) {
                tabNo = value;
            }
        }

        if (url.contains(StringDecoder.decode("")) && !url.contains(StringCodec.decode(""))) {
            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.GONE);
        } else if(url.contains( ECConstants.uriManager.tpHost() + StringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringCodec.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringCodec.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringCodec.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringDecoder.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringCodec.decode("") ) ||
                url.contains( ECConstants.uriManager.tpHost() + StringDecoder.decode("") ) ) {

            setVisibilityTpGnbView(View.GONE);
            setVisibility(viewTpFnbLayout, View.VISIBLE);
            setFloatingMenuVisible2(false);
        } else if( url.contains( ECConstants.uriManager.tpHost() + StringCodec.decode("") ) ) {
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

    @Override public void showNativePlayer(String url) {
        String[] params = UrlQueryParser.splitParamsLimit(url, 1);
        if (params == null || params.length != 1)
            return;

        String uri = "";
        String name;
        String value;
        for (String param : params) {
            String[] nameValuePair = param.split(StringDecoder.decode(""), 2);
            if (nameValuePair.length != 2) {
                // 'name=value' 형식이 아닌 경우
                return;
            }
            name = nameValuePair[0];
            value = nameValuePair[1];
            if (0 == StringCodec.decode("").compareToIgnoreCase(name)) {
                uri = value;
            }
        }

        if (TextUtils.isEmpty(uri))
            return;

        Intent playIntent = new Intent(StringDecoder.decode(""));
        playIntent.setDataAndType(Uri.parse(uri), StringCodec.decode(""));
        startActivity(playIntent);
    }

    @Override public void showBankingApp(String pkgName) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            startActivity(intent);
            return;
        } else {

            // fallback packages, tried in order
            String[] pkgNames = {
                    StringCodec.decode(""), StringDecoder.decode(""),
                    StringCodec.decode(""), StringDecoder.decode(""),
                    StringCodec.decode(""), StringDecoder.decode(""),
                    StringCodec.decode(""), StringDecoder.decode(""),
                    StringCodec.decode(""), StringDecoder.decode("")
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
}
