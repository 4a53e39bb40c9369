/*
 * Hosts the app's main WebView screen on top of CommScreenActivity. doOnCreateView registers the
 * activity with OApplication, builds a CommWebViewClient and installs it, a JsInterface bridge and
 * a chrome client into the base class's WebView, then creates the WeChat share manager. The client
 * takes its default link, valid URL list, headers and callback from base-class getters at build
 * time, while makeDefaultUrl, makeHttpHeader, makeStoreMain and makeValidUrl return values read
 * from resources or built here. weChatShareContent loads the share image with Glide and sends the
 * link from the load listener, or starts an external Intent when WeChat is not installed.
 */
package com.zenridor.melrorixCnMobile.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrorix.dfs.ec.common.ECUtil;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.communication.util.JsInterface;
import com.zenridor.melrorixCnMobile.util.ServiceNavigator;
import com.zenridor.melrorixCnMobile.wxapi.WXShareManager;

import java.util.HashMap;
import java.util.Map;

import com.zenridor.melrorixCnMobile.util.LoginDTO;

import ixnodex.osd.common.activity.CommScreenActivity;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.client.CommWebChromeClient;
import ixnodex.osd.common.client.CommWebViewClient;

public class CommMainActivity extends CommScreenActivity {

    /**
     * Set only in doOnCreateView and null before that, which is why onResume checks it before use.
     */
    private CommWebViewClient webViewClient;

    // WXShareManager 지연 초기화를 위한 변수
    private   WXShareManager shareManager = null;

    /**
     * Chrome client used for the page's dialogs; its title comes from a decoded fixed string.
     */
    public class CnCommWebChromeClient extends CommWebChromeClient {

        public CnCommWebChromeClient() {}

        public CnCommWebChromeClient(WebView view) {
            super(view);
        }

        @Override
        public String getDialogTitle() {
            return LoginDTO.decodeXor("");
        }

        @Override
        public WebViewClient getWebViewClient() {
            // Each call builds a fresh client through createWebViewClient, so it is a different
            // instance from the one stored in webViewClient and shares no state with it.
            return obtainWebViewClient(CommMainActivity.this);
        }
    }

    // WebViewClient 생성 함수
    private CommWebViewClient createWebViewClient() {
        // The base-class getters are read at the moment of the call, so the client reflects
        // whatever default link, URL list and headers the base class holds then.
        return new CommWebViewClient(mContext, getDefaultLinkUrl(), getValidUrlList(), getHttpHeaders(), clientCallback);
    }

    /**
     * Static accessor that the Glide listener uses to reach the manager; it returns the field as
     * it is.
     */
    public static WXShareManager getShareManager(CommMainActivity activity) {
        return activity.shareManager;
    }

    public static CommWebViewClient obtainWebViewClient(CommMainActivity activity) {
        return activity.createWebViewClient();
    }

    @Override
    public boolean checkGoOtherServiceLinkUrl(Context context, String paramString1, String paramString2) {
        // Whether a URL goes to another service is decided entirely by ServiceNavigator.
        return ServiceNavigator.checkGoOtherServiceUrl(context, paramString1, paramString2);
    }

    @Override
    public boolean onClickFnbProcess(int paramInt) {
        // Returns false for every index passed in.
        return false;
    }

    // 화면 만들기 시작
    @SuppressLint("AddJavascriptInterface")
    @Override
    public void doOnCreateView() {
        // Registration happens before any WebView setup, on every doOnCreateView call.
        OApplication.getInstance().addActivity(this);



        // web view.
        webViewClient = obtainWebViewClient(this);

        WebView webView = getWebView();
        // Without a WebView, the bridge and both clients are skipped, but the share manager below
        // is still created.
        if (webView != null) {
            // Page scripts reach JsInterface's annotated methods under the decoded name.
            webView.addJavascriptInterface(new JsInterface(this), LoginDTO.decodeXor(""));
            webView.setWebChromeClient(new CnCommWebChromeClient(webView));
            webView.setWebViewClient(webViewClient);
        }
        // 위챗 초기화
        shareManager = WXShareManager.getInstance(this, LoginDTO.decodeXor(""));
    }

    @Override
    public String getSiteLocale() {
        return LoginDTO.decodeXor("");
    }

    // Default Link Url
    @Override
    public String makeDefaultUrl() {
        // Base web address comes from the webServicePath string resource.
        return getString(R.string.webServicePath);
    }

    // 기본 헤더
    @Override
    public Map<String, String> makeHttpHeader() {
        // A new map is built on each call; the third header carries the app version from ECUtil.
        Map<String, String> httpHeaders = new HashMap<String, String>();
        httpHeaders.put(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
        httpHeaders.put(LoginDTO.decodeXor(""), LoginDTO.decodeXor(""));
        httpHeaders.put(LoginDTO.decodeXor(""), ECUtil.getAppVersion(this));

        return httpHeaders;
    }

    /**
     * 메인 페이지 URL을 설정해야한다.
     */
    @Override
    public String makeStoreMain() {
        return getString(R.string.webServicePathStoreMain);
    }

    // 유효한 Url List
    @Override
    public String[] makeValidUrl() {
        // Allowed URLs come from the valid_url array resource.
        return getResources().getStringArray(R.array.valid_url);
    }

    @Override
    public boolean isUseCustomLayout() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the flag on every resume; the null check covers a resume before doOnCreateView
        // has set the client.
        if (webViewClient!=null)  webViewClient.setCallScript(false);
    }

    @Override
    public void updateFnbResource() {
        // 1. 하단 메뉴버튼 ------------------------------
        // 첫번째 버튼
        this.updateFnbImage(0, R.drawable.btn_quick_home); // 0 : 홈
        this.updateFnbLabel(0, getString(R.string.comm_bottom_btn0)); // 0 : 홈

        // 두번째 버튼
        this.updateFnbImage(1, R.drawable.btn_quick_prev); // 1 : 뒤로
        this.updateFnbLabel(1, getString(R.string.comm_bottom_btn1)); // 1 : 뒤로

        // 세번째 버튼
        this.updateFnbImage(2, R.drawable.btn_quick_menu); // 2 : 메뉴
        this.updateFnbLabel(2, getString(R.string.comm_bottom_btn2)); // 2 : 메뉴

        // 네번째 버튼
        this.updateFnbImage(3, R.drawable.btn_quick_my); // 3 : 마이페이지
        this.updateFnbLabel(3, getString(R.string.comm_bottom_btn3)); // 3 : 마이페이지

        // 다섯번째 버튼
        this.updateFnbImage(4, R.drawable.btn_quick_center); // 4 : 고객센터
        // The fifth button's label is read from comm_bottom_btn5, while its image is
        // btn_quick_center.
        this.updateFnbLabel(4, getString(R.string.comm_bottom_btn5)); // 4 : 고객센터
    }

    /***
     * @param title 위챗 메세지 제목
     * @param desc 위챗 메세지 설명
     * @param ImgUrl 위챗 메세지 이미지 파일 url
     * @param contentUrl 위챗 메세지 공유받을 원터치 url
     */
    @Override
    public void weChatShareContent(String  title, String desc, String ImgUrl, String contentUrl) {

        // Creates the manager lazily when a share arrives before doOnCreateView has set it.
        if (shareManager == null) {
            // 초기화가 되지 않았다면 생성
            shareManager = WXShareManager.getInstance(this, LoginDTO.decodeXor(""));
        }

        // 위챗앱 설치 여부
        boolean result = shareManager.isAppInstalled();
        // With WeChat installed the image is fetched first; otherwise an Intent is started.
        if (result) {
            RequestManager mgr = Glide.with(this);
            // submit() runs the load with no view target, and both callbacks return true, so Glide
            // treats the result as handled and the message is sent from inside the listener.
            mgr.asBitmap().load(ImgUrl).listener(new RequestListener<Bitmap>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    // 이미지 로딩 실패 시 이미지 없이 공유
                    getShareManager(CommMainActivity.this).sendLinkMessage(title, desc, contentUrl, null);
                    // On a failed image load the link is still sent, with a null bitmap.
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    getShareManager(CommMainActivity.this).sendLinkMessage(title, desc, contentUrl, bitmap);
                    return true;
                }
            }).submit();
        } else {
            try {
                // If starting the first Intent throws, for example when no activity handles it, a
                // second Intent is started; an exception from that one is not caught.
                startActivity(new Intent(LoginDTO.decodeXor(""), Uri.parse(LoginDTO.decodeXor(""))));
            } catch(Exception e) {
                startActivity(new Intent(LoginDTO.decodeXor(""), Uri.parse(LoginDTO.decodeXor(""))));
            }
        }

    }
}
