/*
 * Shows a page in a popup WebView and closes it or hands a result back, depending on where the
 * page navigates. onLayoutCreate reads the URL from the fragment arguments, then configureWebView
 * sets up the swipe-capable web view and initWebView loads the URL. The WebViewClient intercepts
 * navigations whose URL contains one of several decoded markers: one marker sends the URL to
 * handleResultUrl, and another closes the popup. A downward fling seen by TPGestureDetector also
 * closes it. handleResultUrl reads one parameter from the result URL and returns its value as a
 * RESULT_OK extra before finishing the fragment.
 */
package com.ixnodex.tplatform.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import com.gun0912.tedpermission.util.ObjectUtils;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.webview.WebViewClient;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.ui.TPSwipeWebView;

import app.util.AppUtil;
import app.util.FileEntry;
import app.util.PushRegistrar;
import app.util.UrlQueryParser;
import app.util.ApiResponse;

import app.util.KeyValue2;
/**
 * Page를 Popup WebView로 보여준다.
 */
public class FragmentTPPopupWebView extends SHBaseFragment {

    /**
     * configureWebView sets the client and gesture detector on this field rather than on its
     * parameter, so initWebView must assign the field first.
     */
    private TPSwipeWebView webView;

    private String popupUrl;
    /**
     * The content view's touch listener passes events here only when ObjectUtils reports the
     * detector as non-empty; getGestureDetector also returns it.
     */
    private GestureDetectorCompat mDetector = null;

    public FragmentTPPopupWebView() {

    }

    /**
     * 웹뷰 생성
     */
    private void initWebView() {

        // The layout must already be inflated, which is why this runs from onLayoutCreate.
        webView = (TPSwipeWebView) findViewById(R.id.webview_popup_webview);
        // Passing false leaves zoom support at the WebView defaults.
        configureWebView(webView, false);

        // popupUrl is null when no arguments were passed, and it is loaded as it stands.
        webView.loadUrl(popupUrl);
        webView.requestFocus();
    }

    /*
         전달받은 Parameter 체크
     */
    private void readArguments() {

        Bundle argument = getArguments();

        // Without arguments popupUrl keeps its current value, which is null on first creation.
        if (argument == null) {
            return;
        }

        // Bundle.getString returns null when the decoded key is absent.
        popupUrl = argument.getString(FileEntry.decodeXor(""));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayoutCreate() {

        // readArguments must run before initWebView, because loadUrl uses the popupUrl it sets.
        readArguments();
        initWebView();
        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!ObjectUtils.isEmpty(mDetector)){
                    mDetector.onTouchEvent(event);
                }
                // Returning true consumes every touch on the content view, whether or not a
                // detector is present.
                return true;
            }
        });
    }

    /**
     * 팝업을 닫는다.
     */
    public void backPopup() {

        closePopup();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayoutDestroy() {
    }

    /***********************************************************************************************
     * SwipeDetector
     **********************************************************************************************/
    private class TPGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Android may report a fling with a null start event; returning false leaves such a
            // gesture unhandled.
            if (e1 == null || e2 == null) {
                return false;
            }

            // Multi-touch gestures never dismiss the popup.
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            } else {
                try {
                    // The finger must travel more than 300 px downward (screen y grows downward)
                    // and move faster than 800 px/s vertically. For example, a fling from y=100 to
                    // y=450 at 1000 px/s closes the popup, while an upward fling gives a negative
                    // difference and never does.
                    if (e2.getY() - e1.getY() > 300 && Math.abs(velocityY) > 800) {
                        dismissPopup(FragmentTPPopupWebView.this);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false;
        }
    }

    public static GestureDetectorCompat getGestureDetector(FragmentTPPopupWebView instance){
        return instance.mDetector;
    }

    public static void dismissPopup(FragmentTPPopupWebView instance){
        instance.closePopup();
    }

    public static void handleUrlResult(FragmentTPPopupWebView instance, String resultUrl){
        instance.handleResultUrl(resultUrl);
    }

    /***********************************************************************************************
     * WebView Method
     **********************************************************************************************/
    /*
        WebView 설정
     */
    @SuppressLint({"SetJavaScriptEnabled", "TrulyRandom"})
    private void configureWebView(@NonNull WebView webView, @NonNull boolean isDisplayZoomControl) {

        // setAcceptThirdPartyCookies exists only from Lollipop onward.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        // 웹뷰 초기 설정
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);

        // The decoded suffix is appended only when the current agent does not already contain the
        // decoded marker.
        String userAgent = webSettings.getUserAgentString();
        if(!userAgent.contains(FileEntry.decodeXor(""))) {
            userAgent += KeyValue2.decodeXor("");
            webSettings.setUserAgentString(userAgent);
        }

        // Pinch zoom is enabled but the on-screen zoom buttons stay hidden.
        if (isDisplayZoomControl == true) {
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets pages loaded over HTTPS pull in HTTP subresources on Lollipop and later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A URL containing any of these markers is consumed by returning true, so the
                // WebView never loads it; every other URL loads normally.
                if (url.contains(ApiResponse.decode("")) ||
                        url.contains(PushRegistrar.decode("")) ||
                        url.contains(ApiResponse.decode("")) ||
                        url.contains(PushRegistrar.decode("")) ||
                        url.contains(ApiResponse.decode(""))) {

                    // Within a consumed URL the result marker is checked first, so a URL matching
                    // both markers delivers a result and does not just close. A consumed URL
                    // matching neither marker does nothing.
                    if (url.contains(PushRegistrar.decode(""))) {
                        handleUrlResult(FragmentTPPopupWebView.this, url);
                    } else if (url.contains(ApiResponse.decode(""))) {
                        backPopup();
                    }

                    return true;
                }

                return false;
            }
        });

        // Gives TPSwipeWebView a detector backed by TPGestureDetector, whose onFling is what
        // dismisses the popup.
        this.webView.setGestureDetector(new GestureDetector(new TPGestureDetector()));
    }

    /***********************************************************************************************
     * Method
     **********************************************************************************************/
    //결과수신
    private void handleResultUrl(String resultUrl) {
        // The result URL must carry exactly one parameter.
        int MAX_PARAM = 1;

        // If the parse yields null, or a count other than one, the method returns early and the
        // popup stays open with no result set.
        String[] paramArray = UrlQueryParser.splitParamsLimit(resultUrl, MAX_PARAM);

        if (paramArray == null) {
            return;
        }

        if (paramArray.length != MAX_PARAM) {
            return;
        }

        String contents = "";

        for (int i = 0; i < MAX_PARAM; i++) {

            // Limit 2 splits only at the first decoded separator, so any later separator stays
            // inside the value. A parameter with no separator gives length 1 and is rejected.
            String[] kvParam = paramArray[i].split(KeyValue2.decodeXor(""), 2);

            if (kvParam == null) {
                return;
            }
            if (kvParam.length != 2) {
                return;
            }

            String key = kvParam[0];
            String value = kvParam[1];

            // The key is matched case-insensitively; any other key leaves contents empty.
            if (FileEntry.decodeXor("").compareToIgnoreCase(key) == 0) {
                contents = value;
            }
        }

        // An empty value or an unmatched key sends nothing back and keeps the popup open.
        if(AppUtil.isEmpty(contents)){
            return;
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra(KeyValue2.decodeXor(""), contents);

        // The result is set before closePopup so the caller receives it when the fragment
        // finishes.
        setResult(Activity.RESULT_OK, resultIntent);
        closePopup();
    }

    private void closePopup() {
        finishFragment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutId() {

        return R.layout.tp_activity_popup_webview;
    }
}
