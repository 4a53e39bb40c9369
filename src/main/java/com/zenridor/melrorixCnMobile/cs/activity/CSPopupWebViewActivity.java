/*
 * Hosts a CSWebView popup that loads the URL passed in its start intent and acts as the page's
 * ECBaseControl, so bridge calls from the page land on this activity. Most ECBaseControl callbacks
 * have empty bodies here. The ones that do work cover a few jobs: opening a nested popup for a
 * result and sending a value back through closePopupWebview, handing file-chooser results to the
 * chrome client, toggling pull-to-refresh and the offline layout, and saving images or GIFs that
 * the WebView offers for download. A download first stores its URL and user agent in fields. If
 * storage permission is missing, the download waits for onRequestPermissionsResult, which reads
 * the stored URL and then clears it.
 */
package com.zenridor.melrorixCnMobile.cs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import com.zenridor.melrorixCnMobile.cs.webview.CSWebView;
import com.zenridor.melrorixCnMobile.push.apppushsetting.CSPushSetting;

import cz.msebera.android.httpclient.util.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.util.AppConstants;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import com.melrorix.dfs.ec.common.webview.ECWebChromeClient;
import app.util.MessageCodes;
import app.util.PushConsentHelper;
import app.util.SpinnerHelper;
import app.util.XorStringDecoder;

import ixnodex.osd.common.activity.OApplication;

// 웹뷰
public class CSPopupWebViewActivity extends Activity implements ECBaseControl {

    /**
     * Application context used for Glide, permission checks, the connectivity service and the
     * settings intent in showPhotoLibrary. Because it is not an Activity, that intent needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context appContext;
    /**
     * Set in onCreate before anything else touches it; every bridge callback, the download
     * listener and the chooser handling read webView.browserChromeClient through this field.
     */
    private CSWebView webView;
    private SwipeRefreshLayout refreshLayout;
    private ConstraintLayout networkErrorLayout;
    /**
     * Filled from the WebView download event and sent as a request header by both Glide download
     * paths; it stays null until the first download starts.
     */
    private String userAgent = null;
    /**
     * Download URL kept across a storage permission request. onRequestPermissionsResult clears it
     * after every result except request code 110 with a non-empty permission list, which returns
     * before the reset.
     */
    private String pendingPopupUrl = null;
    // 권한 요청 전에는 shouldShowRequestPermissionRationale 가 false 이므로, 처음 한 번은 설정 화면 대신 권한을 요청한다.
    private boolean photoPermissionAsked = false;
    /**
     * Same first-request rule as photoPermissionAsked, applied to the storage request (code 111)
     * made from the download listener.
     */
    private boolean storagePermissionAsked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OApplication.getInstance().addActivity(CSPopupWebViewActivity.this);
        setContentView(R.layout.activity_cs_popup_webview);

        appContext = getApplicationContext();

        webView = findViewById(R.id.cs_popup_webview);
        webView.setECBaseControl(CSPopupWebViewActivity.this);
        webView.setWebView();

        // showPopupWebview로 전달받은 url을 웹뷰에 로드한다.
        String url = getIntent().hasExtra(AppConstants.xorDecode(""))?getIntent().getStringExtra(XorStringDecoder.decode("")) : "";
        webView.loadUrl(url);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.cs_layout_web);
        refreshLayout.setColorSchemeResources(R.color.coral_red);
        // Pull-to-refresh reloads the current page; the spinner stays until the page calls
        // webviewRefreshFinish.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @SuppressLint("NewApi")
            @Override
            public void onRefresh() {
                if(webView.getUrl() != null) {
                    String reUrl = webView.getUrl();
                }
                webView.reload();
            }
        });

        // Shown in place of the WebView by updateNetworkView when neither mobile nor Wi-Fi reports
        // a connection.
        networkErrorLayout = (ConstraintLayout) findViewById(R.id.cs_network_not_connect);

        // Runs after setContentView and the view lookups, because both helpers find views or use
        // webView.
        setupClickListeners();
        setupDownloadListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A nested popup that returns without RESULT_OK also drops into the else branch, so any
        // pending file callback is released with null rather than left waiting.
        if (requestCode == 123456 && resultCode == Activity.RESULT_OK) {
            if (intent.hasExtra(AppConstants.xorDecode(""))) {
                String whatUrl = intent.getStringExtra(XorStringDecoder.decode(""));

                webView.loadUrl(AppConstants.xorDecode("") + whatUrl);
            }
        } else {
            try{
                ECWebChromeClient browserChromeClient = webView.browserChromeClient;

                // 이미지 등 선택 후 리턴값 받는부분
                if (requestCode == 112 && resultCode == RESULT_OK) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (browserChromeClient.filePathCallbackLollipop == null) return;

                        // parseResultUri can return null (no data and no camera path), so the
                        // array may hold one null entry.
                        Uri[] results = {parseResultUri(intent)};

                        browserChromeClient.filePathCallbackLollipop.onReceiveValue(results);
                        // Nulling the callback after delivery means each chooser request receives
                        // exactly one value, and a later result cannot reuse it.
                        browserChromeClient.filePathCallbackLollipop = null;
                    }else {
                        if (browserChromeClient.filePathCallbackLollipop == null) {
                            super.onActivityResult(requestCode, resultCode, intent);
                            return;
                        }

                        Uri[] results = {parseResultUri(intent)};

                        browserChromeClient.filePathCallbackLollipop.onReceiveValue(results);
                        browserChromeClient.filePathCallbackLollipop = null;
                    }
                } else {
                    // WebView expects every file-chooser ValueCallback to be answered. Sending
                    // null on cancel or on an unrelated result releases the file input so the page
                    // can open it again.
                    if (browserChromeClient.filePathCallbackLollipop != null) {
                        browserChromeClient.filePathCallbackLollipop.onReceiveValue(null);
                        browserChromeClient.filePathCallbackLollipop = null;
                    }
                    if (browserChromeClient.filePathCallbackNormal != null) {
                        browserChromeClient.filePathCallbackNormal.onReceiveValue(null);
                        browserChromeClient.filePathCallbackNormal = null;
                    }
                }
            } catch (Exception e) {
                // Catches failures such as a null intent or chrome client, so a bad result is
                // logged instead of crashing the activity.
                Logger.e(getClass().getName(), XorStringDecoder.decode("") + e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void closePopupWebview(String value) {
        Intent intent = new Intent(getApplicationContext(), CSPopupWebViewActivity.class);
        intent.putExtra(AppConstants.xorDecode(""), value);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // granted stays true only if no entry is PERMISSION_DENIED; for example, results [GRANTED,
        // DENIED] give false.
        boolean granted = true;
        for(int i=0; i<permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) granted = false;
        }

        // Code 110 comes from showPhotoLibrary. Returning here opens no chooser after the grant,
        // so the page has to call showPhotoLibrary again.
        if ( requestCode == 110 && permissions.length > 0) {
            //처리하지 않는다.
            return;
        }

        // Resumes the download saved by the download listener with the same split as that
        // listener: a file-name query parameter containing the marker goes to the GIF path, any
        // other non-null name goes to the bitmap path, and a missing name does nothing.
        if (pendingPopupUrl != null && granted) {

            Uri pendingUri = Uri.parse(pendingPopupUrl);
            String fileName = pendingUri.getQueryParameter(XorStringDecoder.decode(""));

            if (fileName != null && fileName.contains(AppConstants.xorDecode(""))) {
                loadGifDownload(pendingPopupUrl, fileName);
            } else if (fileName != null) {
                loadImageDownload(pendingPopupUrl, fileName);
            }
        }
        // Cleared on denial as well, so a refused download is never retried on a later permission
        // result.
        pendingPopupUrl = null;
    }

    private void loadImageDownload(String url, String fileName) {
        // The WebView's cookies for this URL and the stored user agent are attached as headers, so
        // Glide's request is sent with the page's session values.
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader(AppConstants.xorDecode(""), cookies).addHeader(XorStringDecoder.decode(""), userAgent).build());

        ImageView imageView = findViewById(R.id.cs_download_img);

        // into(imageView) starts the request, and the listener saves the decoded bitmap to the
        // public Downloads directory when it arrives. Both listener methods return false, so
        // Glide's normal target handling still runs after them.
        Glide.with(appContext).asBitmap().load(glideUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {

                        Toast.makeText(CSPopupWebViewActivity.this, JsInterface.decode(""), Toast.LENGTH_SHORT).show();
                        imageView.invalidate();
                        imageView.setImageBitmap(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        try {
                            // 다운로드 폴더 밖에 쓰지 않도록 경로를 제외한 파일 이름만 사용한다.
                            File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(fileName).getName());
                            // createNewFile returns false when the file already exists. The
                            // FileOutputStream then truncates it, so a repeated name overwrites
                            // the earlier download.
                            myDir.createNewFile();
                            OutputStream outputStream = new FileOutputStream(myDir);

                            //확장자 별 분기처리
                            if (fileName.contains(JsInterface.decode("")) || fileName.contains(JsInterface.decode(""))) {
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            } else if (fileName.contains(JsInterface.decode(""))) {
                                resource.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            }
                            outputStream.close();
                            // The success toast appears only after the stream closes without
                            // error; an IOException only prints a stack trace and shows no toast.
                            Toast.makeText(CSPopupWebViewActivity.this, JsInterface.decode(""), Toast.LENGTH_SHORT).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        imageView.invalidate();
                        imageView.setImageBitmap(null);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Uses the same cookie and user-agent headers as loadImageDownload but decodes as a GIF, so
     * the GIF's own bytes are written rather than a re-encoded bitmap.
     */
    private void loadGifDownload(String url, String fileName) {

        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder().addHeader(AppConstants.xorDecode(""), cookies).addHeader(XorStringDecoder.decode(""), userAgent).build());

        ImageView imageView = findViewById(R.id.cs_download_img);

        try {
            Glide.with(appContext).asGif().load(glideUrl)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                            Toast.makeText(CSPopupWebViewActivity.this, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
                            imageView.invalidate();
                            imageView.setImageBitmap(null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                            // 다운로드 폴더 밖에 쓰지 않도록 경로를 제외한 파일 이름만 사용한다.
                            File gifFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(fileName).getName());
                            // getBuffer exposes the GifDrawable's underlying byte data.
                            ByteBuffer buffer = resource.getBuffer();
                            try {
                                OutputStream outputStream = new FileOutputStream(gifFile);
                                // The array is sized to the buffer's capacity. duplicate().clear()
                                // sets position 0 and limit to capacity on a copy, so get() fills
                                // the whole array without moving the drawable's own buffer.
                                byte[] gifArray = new byte[buffer.capacity()];
                                // The cast to Buffer calls Buffer.clear() rather than the
                                // covariant ByteBuffer.clear() added in Java 9, so the call also
                                // resolves on runtimes that lack that overload.
                                buffer = (ByteBuffer) ((Buffer) buffer.duplicate()).clear();
                                buffer.get(gifArray);
                                outputStream.write(gifArray, 0, gifArray.length);
                                outputStream.close();
                                Toast.makeText(CSPopupWebViewActivity.this, LoginDTO.decodeXor(""), Toast.LENGTH_SHORT).show();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            imageView.invalidate();
                            imageView.setImageBitmap(null);
                            return false;
                        }
                    }).into(imageView);
        } catch (Exception e) {}
    }

    ////////////////////
    ////ECBaseControl///
    ////////////////////
    @Override
    public void openPopUpWebViewTop(String sUrl) {
        // Passes the URL as the flag argument of ecCommonCallback, with a fixed data string.
        ecCommonCallback(sUrl, AppConstants.xorDecode(""));
    }

    @Override
    public void showPopupWebview(String url) {
        // Opens another instance of this activity for result with code 123456; whatever that child
        // hands to closePopupWebview comes back through onActivityResult.
        Intent intent = new Intent(this, CSPopupWebViewActivity.class);
        intent.putExtra(XorStringDecoder.decode(""), url);
        startActivityForResult(intent, 123456);
    }

    @Override
    public void showBankingApp(String s) { }

    @Override
    public Activity getSelfActivity() { return this; }

    @Override
    public void goToGateWay() { }

    @Override
    public void loginY(final String s) { }

    @Override
    public void loginN() { }

    @Override
    public void loadUrlAdditionalHttpHeaders(String url) { }

    @Override
    public void setIsUploadToWifi(String value) { }

    @Override
    public void setGnbSearchTxt(String keyword, String type) { }

    @Override
    public void getIsUploadToWifi() { }

    @Override
    public void showContentCopyAgreeGuide() { }

    @Override
    public void changeUrl(String url) { }

    @Override
    public void isECWebGnbVisible(boolean visible) { }

    @Override
    public void backPopupWebview() { }

    @Override
    public void snsLogin(String type) { }

    @Override
    public void showContentCopyAgreeSettings() { }

    @Override
    public void transGnb(final String data, final boolean showBack, final boolean showHome, final boolean showSearch, final boolean showCart, final boolean showMenu) { }

    @Override
    public void setLayerEventListData(String data) { }

    @Override
    public void showBarcodeSearchView() { }

    @Override
    public void showVideoLibrary(String value) { }

    @Override
    public void viewPosition(String position) { }

    @Override
    public void ecCommonCallback(String flag, String data) {
        // Builds one string from a decoded prefix, flag, separator, data and suffix, then loads it
        // into the WebView; flag and data are concatenated as given.
        String asdf = XorStringDecoder.decode("") + flag + AppConstants.xorDecode("") + data + XorStringDecoder.decode("");
        webView.loadUrl(asdf);
    }

    @Override
    public String ecCommonGetString(String key) { return null; }

    @Override
    public void changeECAndTP(String value) { }

    @Override
    public void goDetailGoodToEC(String url) { }

    @Override
    public void openPosting(String url) { }

    @Override
    public void openPostingToEC(String url) { }

    @Override
    public void openMenu() { }

    @Override
    public void setLayerTodayBenefitListData(String data) { }

    @Override
    public void blackCustomer(String value) { }

    @Override
    public void fnTipping(String value) { }

    @Override
    public boolean executeScheme(String scheme, String url) { return false; }

    @Override
    public void watchLalaTv(Uri uri) { }

    @Override
    public void goSearch() { }

    @Override
    public void hideCategory() { }

    @Override
    public void showPhotoLibrary(String value) {
        // Collects only the camera and storage permissions not yet granted. When the list is
        // empty, or the SDK is below M, the chooser opens at once.
        ArrayList<String> permissionList = new ArrayList<>();
        String[] permissions = ECUtil.getStorageCameraPermission();

        for (String permission : permissions) {
            if (!ECUtil.isGrantPermission(appContext, permission)) permissionList.add(permission);
        }

        ECWebChromeClient browserChromeClient = webView.browserChromeClient;

        if(!permissionList.isEmpty()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android Marshmallow 6.0
                // The first call always requests (code 110); later calls request again only while
                // the system says to show a rationale for the single fixed permission checked
                // here. Otherwise a dialog offers the app settings screen.
                if (!photoPermissionAsked || shouldShowRequestPermissionRationale(AppConstants.xorDecode(""))) {
                    photoPermissionAsked = true;
                    requestPermissions(permissionList.toArray(new String[permissionList.size()]), 110);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CSPopupWebViewActivity.this);
                    String title = getString(R.string.cs_permission_title);
                    String message = getString(R.string.cs_permission_message) +
                            XorStringDecoder.decode("") +
                            getString(R.string.cs_permission_type_title) +
                            AppConstants.xorDecode("") +
                            getString(R.string.cs_permission_type_camera) +
                            XorStringDecoder.decode("") +
                            getString(R.string.cs_permission_type_storage);
                    builder.setTitle(title)
                            .setMessage(message)
                            .setNegativeButton(getString(R.string.cs_permission_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            }).setPositiveButton(getString(R.string.cs_permission_setting), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent appDetailIntent = new Intent(AppConstants.xorDecode(""));
                                    appDetailIntent.setData(Uri.parse(MessageCodes.decodeXor("") + getPackageName()));
                                    // Started from the application context, which is not an
                                    // Activity, so FLAG_ACTIVITY_NEW_TASK is required.
                                    appContext.startActivity(appDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    dialog.dismiss();
                                }
                            });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                browserChromeClient.cameraImageChooser();
            } // end of if > Android Marshmallow 6.0
        } else {
            browserChromeClient.cameraImageChooser();
        }
    }

    @Override
    public void toggleConsultingTalkView(boolean flag) { }

    @Override
    public void contentsSharing(String data) { }

    @Override
    public void stopScrollNKeyDown(boolean stop) { }

    @Override
    public boolean getSplashFlag() { return false; }


    @Override
    public void hideSplashRelativeLayout() { }

    @Override
    public void loginResultOnPageFinished(String url, String result) { }

    @Override
    public void goConsultingTalk(String language, String fromPage) { }

    @Override
    public void gobackOtherService(String language, String fromPage, String from_link) { }

    @Override
    public void toastMsg(String message) {}

    @Override
    public void hideBottomMenu() { }

    @Override
    public void setLayerPopup(String data) { }

    @Override
    public void updateMyNewsNum(String num) { }

    @Override
    public void hideTPMenu() { }

    @Override
    public void showVoiceSearchView() { }

    @Override
    public void checkAfterLoginTalk() { }

    @Override
    public void showFilterLayout(boolean show) { }

    @Override
    public void bridgeNativeLink(String link) { }

    @Override
    public void setExchangeRate() { }

    @Override
    public int getActivityType() { return 0; }

    @Override
    public void closeTpTopMenu() { }

    @Override
    public void getPushSettingView() { }

    @Override
    public void countCartToTp(String count) { }

    @Override
    public void goOtherService(String country, String language, String fromPage) { }

    @Override
    public void onVerifyChecked(boolean checked, String value) { }

    @Override
    public void toggleConsultingTalkNewIC(boolean show) { }

    @Override
    public void setMainPopupContentHeight(int width, int height) { }

    @Override
    public void showSRewardsActivity(String url) { }

    @Override
    public void searchGood() { }

    @Override
    public void searchDetail(String keyword) { }

    @Override
    public void setBuyProduct(String productId, Double price) { }

    @Override
    public void startActivityEx(Intent intent) { }

    @Override
    public void startActivityForResultEx(Intent intent, int requestCode) {
        // Starting an activity for result from a finishing popup would deliver the result to an
        // activity that is going away, so the call is dropped.
        if(isFinishing()) return;

        startActivityForResult(intent, requestCode);
    }
    @Override
    public boolean startActivityIfNeededEx(Intent intent, int requestCode) { return false; }

    @Override
    public void setBottomTabbarLogin() { }

    @Override
    public void setBottomTabbarLogout() { }

    @Override
    public void setCartCount(int count) { }

    @Override
    public void setDelayCartCount() { }

    @Override
    public void setProgressVisible(boolean visible) { }

    @Override
    public void addStringForDevLogView(final String log) { }

    @Override
    public void showTPTopMenu() { }

    @Override
    public void showPushSettingView(boolean flag) {
        // The flag argument is ignored; the push setting screen is always opened.
        PushConsentHelper.openActivityDelayed(appContext, CSPushSetting.class);
    }

    @Override
    public void loadingCustomDialogShow(int type) { }

    @Override
    public void loadingCustomDialogDismiss(int type) { }

    @Override
    public void goToCnApp() {
    }

    @Override
    public void goToECView() {
    }

    @Override
    public void goToWholesaleView() {
    }

    @Override
    public void goBack() {
    }

    @Override
    public void showGateMenu() {
    }

    @Override
    public void showMediaPlayer(String url) {
    }

    @Override
    public void setTPFloatingMenu(String data) {
    }

    @Override
    public void hideTPBottomMenu() {
    }

    @Override
    public void showAirportInfo() {
    }

    @Override
    public void webviewRefreshEnabled(boolean enabled) {
        // Lets the page turn pull-to-refresh on or off.
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void goGateMainLanding() {
    }

    @Override
    public void webviewRefreshFinish() {
        // Only stops the spinner when a refresh is running, so calling it while idle has no
        // effect.
        if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNativePlayer(String url) {
    }

    @Override
    public void showTpTopMenu(String data) { }

    @Override
    public void showBottomMenu(String data) { }

    @Override
    public void setMelrorixStaff(boolean staff) { }

    @Override
    public void showAppSettingView(boolean show, boolean option) { }

    @Override
    public void onRefreshComplete(String url) { }

    /**
     * Each load start re-checks connectivity and swaps between the WebView and the offline layout.
     */
    @Override
    public void startLoadingSpinner() { updateNetworkView(); }

    @Override
    public void stopLoadingSpinner() { }

    @Override
    public void hideMainPopup(boolean hide) { }

    @Override
    public void showRecommendShop(int position) { }

    @Override
    public void showTPLayout(boolean show) { }

    @Override
    public String getWeChatAppId() { return ""; }

    @Override
    public void setStatusBarTransparent(boolean transparent) { }

    @Override
    public void showHideWindowEvent(boolean show) { }

    @Override
    public void showAppSettingView(boolean show) { }

    @Override
    public void callLongPressMenu(String url, int type) { }

    @Override
    public void copyBankNumToClipboard(String bankNum) { }

    @Override
    public void webBfcmStart(String data) { }

    @Override
    public void executeHistoryBack() {
        // Only logs; back navigation is handled by the default onBackPressed.
        Logger.i(XorStringDecoder.decode(""), AppConstants.xorDecode(""));
    }

    @Override
    public void setNeedCheckBackPress(boolean need) {
        Logger.i(AppConstants.xorDecode(""), XorStringDecoder.decode(""));
    }

    @Override
    public String getLocaleString(String key) {
        // The decoded constant is the receiver of equals, so a null key is handled without an
        // exception. Two known keys map to fixed strings, and any other key returns an empty
        // string.
        if (XorStringDecoder.decode("").equals(key)) {
            return AppConstants.xorDecode("");
        } else if (XorStringDecoder.decode("").equals(key)) {
            return AppConstants.xorDecode("");
        }

        return "";
    }

    private void setupClickListeners() {
        findViewById(R.id.cs_img_shillahome).setOnClickListener(this::onHomeClicked);
        findViewById(R.id.cs_img_replay).setOnClickListener(this::onReplayClicked);
    }

    private void onHomeClicked(View v) {
        goGateMainLanding();
    }

    private void onReplayClicked(View v) {
        // The same reload as pull-to-refresh, triggered from the cs_img_replay view.
        webView.reload();
    }

    private void updateNetworkView() {
        // Exactly one of the WebView and the offline layout is visible after each call.
        if(isNetworkConnected()) {
            networkErrorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            networkErrorLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
    }
    private void setupDownloadListener() {
        // Every download event first records the user agent and URL, so the permission path and
        // the direct path read the same pending URL. Without storage permission, the first event
        // (or any event while a rationale is due) requests code 111 and the work resumes in
        // onRequestPermissionsResult. Otherwise a settings dialog is shown.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart (String imgUrl, String userAgent, String contentDisposition, String mimetype, long contentLength){
                setUserAgentFor(CSPopupWebViewActivity.this, userAgent);
                setPendingPopupUrl(CSPopupWebViewActivity.this, imgUrl);

                if(ECUtil.isStoragePermissionDenied(getAppContext(CSPopupWebViewActivity.this))) {
                    //처음 요청할 때, 또는 사용자가 스토리지 권한을 거부했고 다시 보지 않음 false 일 때 권한을 (다시) 요청한다.
                    if(!storagePermissionAsked || ECUtil.isStorageShouldShowRequest(CSPopupWebViewActivity.this)) {
                        storagePermissionAsked = true;
                        ActivityCompat.requestPermissions(CSPopupWebViewActivity.this, ECUtil.getStoragePermission(), 111);
                    } else { //'다시 보지 않음' 체크 박스 클릭했을 때
                        AlertDialog.Builder builder = new AlertDialog.Builder(CSPopupWebViewActivity.this);
                        String title = getString(R.string.cs_permission_title);
                        String message = getString(R.string.cs_permission_message) +
                                LoginDTO.decodeXor("") +
                                getString(R.string.cs_permission_type_title) +
                                LoginDTO.decodeXor("") +
                                getString(R.string.cs_permission_type_storage);
                        builder.setTitle(title)
                                .setMessage(message)
                                .setNegativeButton(getString(R.string.cs_permission_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setPositiveButton(getString(R.string.cs_permission_setting), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent appDetailIntent = new Intent(SpinnerHelper.decode(""));
                                        appDetailIntent.setData(Uri.parse(LoginDTO.decodeXor("") + getPackageName()));
                                        // Started on the activity itself, so unlike
                                        // showPhotoLibrary no new-task flag is needed.
                                        startActivity(appDetailIntent);
                                        dialog.dismiss();
                                    }
                                }).setCancelable(false);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {

                    // With permission already granted, the download runs at once from the pending
                    // URL, and the field is not cleared on this path.
                    Uri uri = Uri.parse(getPendingPopupUrl(CSPopupWebViewActivity.this));
                    String fileName = uri.getQueryParameter(LoginDTO.decodeXor(""));

                    if (fileName != null && fileName.contains(LoginDTO.decodeXor(""))) {
                        loadGifDownloadFor(CSPopupWebViewActivity.this, getPendingPopupUrl(CSPopupWebViewActivity.this), fileName);
                    } else if (fileName != null) {
                        loadImageDownloadFor(CSPopupWebViewActivity.this, getPendingPopupUrl(CSPopupWebViewActivity.this), fileName);
                    }
                }
            }
            });
    }

    /**
     * Static accessor for the private appContext, used inside the download listener.
     */
    public static Context getAppContext(CSPopupWebViewActivity cSPopupWebViewActivity) {
        return cSPopupWebViewActivity.appContext;
    }

    public static CSWebView getWebView(CSPopupWebViewActivity cSPopupWebViewActivity) {
        return cSPopupWebViewActivity.webView;
    }

    private boolean isNetworkConnected() {
        // A null ConnectivityManager is treated as offline.
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(XorStringDecoder.decode(""));

        if(cm != null) {
            // Only mobile and Wi-Fi are checked, in that order; any other network type leaves the
            // result false.
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(mobile!=null && mobile.isConnected()) {
                return true;
            }

            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(wifi!=null && wifi.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null intent or an empty data string means a camera capture, so the photo path recorded by
     * the chrome client is used, or null if none was recorded. Otherwise the data string is used
     * on Lollipop and later; older versions use a prefix plus the path from ECUtil.getRealPath.
     */
    private Uri parseResultUri(Intent data) {
        Uri results = null;

        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            String cameraPhotoPath = webView.browserChromeClient.mCameraPhotoPath;
            if (cameraPhotoPath != null) {
                results = Uri.parse(cameraPhotoPath);
            }
        } else {
            String filePath = "";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                filePath = data.getDataString();
            else
                filePath = AppConstants.xorDecode("") + ECUtil.getRealPath(appContext, data.getData());

            results = Uri.parse(filePath);
        }

        return results;
    }
    /**
     * Static wrapper that lets the anonymous download listener call the private bitmap download.
     */
    public static void loadImageDownloadFor(CSPopupWebViewActivity webViewActivity, String url, String mFilename) {

        webViewActivity.loadImageDownload(url, mFilename);
    }

    public static void loadGifDownloadFor(CSPopupWebViewActivity webViewActivity, String url, String mFilename) {

        webViewActivity.loadGifDownload(url, mFilename);
    }
    /**
     * Stores the user agent on the given activity and returns the argument unchanged.
     */
    public static String setUserAgentFor(CSPopupWebViewActivity webViewActivity, String userAgent) {

        webViewActivity.userAgent = userAgent;
        return userAgent;
    }

    /**
     * Stores the pending URL that onRequestPermissionsResult and the download listener read later;
     * returns the argument unchanged.
     */
    public static String setPendingPopupUrl(CSPopupWebViewActivity webViewActivity, String pendingPopupUrl) {

        webViewActivity.pendingPopupUrl = pendingPopupUrl;
        return pendingPopupUrl;
    }
    public static String getPendingPopupUrl(CSPopupWebViewActivity webViewActivity) {

        return webViewActivity.pendingPopupUrl;
    }



}
