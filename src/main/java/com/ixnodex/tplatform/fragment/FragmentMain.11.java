package com.ixnodex.tplatform.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.webview.ECWebViewClient;
import com.zenridor.melrorixCnMobile.wxapi.WXShareManager;
import com.ixnodex.tplatform.ui.TPPopupWebView;
import com.squareup.otto.Subscribe;
import java.util.List;

import app.util.AppUtil;
import app.util.DialogHelper;
import app.util.FileCache;
import app.util.MenuItem;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.view.BaseFragmentMain;
import ixnodex.osd.common.zxing.ec.CommunicationBetweenActivity;

public class FragmentMain extends BaseFragmentMain implements View.OnClickListener,
        CommunicationBetweenActivity.OnCustomStateListener, IOnHandlerMessage {
    private View fileUploadView;
    private FileCache fileNameHelper;
    private WXShareManager wxShareManager;
    private TPPopupWebView popupWebView;

    @Subscribe
    public void onWebEvent(String message) {
        if (message.equals(MenuItem.decodeText(""))) {
            showHideWindowEvent(Boolean.parseBoolean(message));
        } else if (message.equals(DialogHelper.xorString(""))) {
            showHideWindowEvent(Boolean.parseBoolean(message));
        } else if (message.equals(MenuItem.decodeText(""))) {
            CookieSyncManager.getInstance().sync();
            ecWebView().setWebViewClient(new ECWebViewClient(context, ecWebView(), this));
            reloadWebView();
        }
    }

    private void shareText(String message) {
        String wechatMessage = "";
        if (!TextUtils.isEmpty(message)) {
            wechatMessage = message.replace(DialogHelper.xorString(""), "");
        }
        if (!TextUtils.isEmpty(wechatMessage)) {

            Intent intentShare = new Intent(MenuItem.decodeText(""));
            intentShare.setType(DialogHelper.xorString(""));
            intentShare.putExtra(MenuItem.decodeText(""), wechatMessage);
            startActivity(Intent.createChooser(intentShare,
                    getResources().getString(com.zenridor.melrorixCnMobile.R.string.share)));
        }
    }

    public void onFileUploadResult(int result, String filePath) {
        if (result == 1) {
            setVisibilityFileUploadView(View.GONE);
            fileNameHelper.clearTempDir();

            String uploadType = TextUtils.isEmpty(filePath) ?
                    DialogHelper.xorString("") : MenuItem.decodeText("");
            String jsonData;
            try {
                JsonObject object = new JsonObject();
                object.addProperty(DialogHelper.xorString(""), uploadType);
                object.addProperty(MenuItem.decodeText(""), filePath);
                jsonData = new GsonBuilder().create().toJson(object);
                if (!TextUtils.isEmpty(jsonData)) {
                    if (popupWebView.isShown()) {
                        AppUtil.callJavaScript(popupWebView, DialogHelper.xorString(""), jsonData);
                    } else {
                        AppUtil.callJavaScript(ecWebView(), MenuItem.decodeText(""), jsonData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result == -1) {
            setVisibilityFileUploadView(View.GONE);
            mPathOrigin = "";
            mTransName = "";
        } else if (result == 0) {
            DebugLog.d(MenuItem.decodeText(""));
        }
    }

    private boolean isFileUploadViewVisible() {
        return isViewVisible(fileUploadView);
    }

    private void shareLinkToWeChat(final String title, final String desc, final String imgUrl, final String url) {
        if (wxShareManager == null) wxShareManager = WXShareManager.getInstance(context, DialogHelper.xorString(""));
        FragmentActivity activity = getActivity();
        if (activity != null && wxShareManager != null) {
            if (wxShareManager.isAppInstalled()) {
                Glide.with((Context) activity).asBitmap()
                        .load(imgUrl)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                FragmentMain.getWxShareManager(FragmentMain.this).sendLinkMessage(title, desc, url, null);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null) {
                                    FragmentMain.getWxShareManager(FragmentMain.this).sendLinkMessage(title, desc, url, resource);
                                }
                                return true;
                            }
                        }).submit();
            } else {
                try {
                    startActivity(new Intent(MenuItem.decodeText(""),
                            Uri.parse(DialogHelper.xorString(""))));
                } catch (Exception e) {
                    startActivity(new Intent(MenuItem.decodeText(""),
                            Uri.parse(DialogHelper.xorString(""))));
                }
            }
        }
    }

    private void handleUriResult(Uri uri, String path) {
        String message = uri != null ? new StringBuilder().insert(0, "")
                .append(DialogHelper.xorString(""))
                .append(uri)
                .append(MenuItem.decodeText("")).toString() : new StringBuilder().insert(0, "")
                .append(DialogHelper.xorString(""))
                .append(path)
                .append(MenuItem.decodeText("")).toString();
        Logger.d(DialogHelper.xorString(""), new StringBuilder().insert(0, MenuItem.decodeText("")).append(message).toString());
        startVtoActivity(2, uri, path);
    }

    private void loadUrlAndNotify(String url, String message) {
        changeUrl(url);
        handleIntentUrl(message);
    }

    /**
     *  request permission
     */
    public void requestStoragePermission() {
        TedPermission.with(context).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                FragmentMain.setPageLoading(FragmentMain.this, true);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                FragmentMain.setPageLoading(FragmentMain.this, false);
            }
        })
                .setRationaleMessage(getString(com.zenridor.melrorixCnMobile.R.string.tp_permission_denied_message))
                .setDeniedMessage(getString(com.zenridor.melrorixCnMobile.R.string.tp_permission_rationale_message_storage))
                .setPermissions(ECUtil.getStoragePermission())
                .check();
    }

}
