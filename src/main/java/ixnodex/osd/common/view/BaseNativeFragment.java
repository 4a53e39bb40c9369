/*
 * Gives subclasses three shared behaviours: a GNB service layout fed from the application's gate
 * service list, reload handling for a cart page in an ECWebView, and a pixel-art preview image
 * plus a pixel-art web page that slides in. onGnbServiceCreate fills the layout from cached data.
 * If the layout reports that data as invalid, it fetches the list over Retrofit, sorts it, stores
 * it in the application and preferences, then rebuilds the layout. checkNeedReloadPage and
 * requestsReloadPage share the isReloadCartPage flag, so the first must run before the second can
 * reload. The pixel-art show and hide methods act on views stored by initPixelArtPreview and
 * initPixelArtWebView, and subclasses receive link and scheme events through overridable hooks.
 */
package ixnodex.osd.common.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUrlUtil;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.util.DeviceUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.view.gnbservice.GnbServiceLayout;
import com.melrorix.dfs.ec.common.view.gnbservice.IGnbServiceListener;
import com.melrorix.dfs.ec.common.webview.ECWebView;
import com.melrorix.dfs.ec.common.webview.WebViewClient;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.PreferenceGatePlatform;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.osd.common.activity.OApplication;

public abstract class BaseNativeFragment extends SHBaseFragment {
    public BaseNativeFragment() {}

    /**
     * Log tag used by every GNB service log line in this class and available to subclasses.
     */
    protected final String logGnb = "GnbService";
    /**
     * Set by checkNeedReloadPage when the previous history entry is the cart, and read and cleared
     * by requestsReloadPage; onCreate resets it so a recreated fragment starts with no pending
     * reload.
     */
    private boolean isReloadCartPage = false;

    /**
     * Found in onGnbServiceCreate from the subclass's layout id; while it is null the GNB wrapper
     * methods below skip their work.
     */
    private GnbServiceLayout gnbServiceLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isReloadCartPage = false;
    }

    /**
     * Supplies the id looked up for the GNB layout; getBaseUrl supplies the base URL passed to the
     * gate page info request.
     */
    protected abstract int getGnbLayoutId();
    /**
     * Runs after the layout has been hidden and given the cached list, so implementations can
     * attach listeners or change the caller through the wrappers below.
     */
    protected abstract void initGnbServiceView();
    protected abstract String getBaseUrl();

    @Override
    protected void onGnbServiceCreate() {
        super.onGnbServiceCreate();
        Logger.d(logGnb, "GnbServiceCreate");

        List<GateVO> gnbServiceList = OApplication.getInstance().getGateVoServicesList("KOREA");
        Logger.d(logGnb, "GnbServiceList :: " + (gnbServiceList == null ? "null" : gnbServiceList.size()));

        // The layout is hidden, given caller value 1 and the cached list before the subclass hook
        // runs; a subclass can replace the caller afterwards through setGnbServiceCaller.
        gnbServiceLayout = (GnbServiceLayout) findViewById(getGnbLayoutId());
        if (gnbServiceLayout != null) {
            gnbServiceLayout.setVisibility(View.GONE);
            gnbServiceLayout.setGnbServiceCaller(1);
            gnbServiceLayout.setGnbServiceData(gnbServiceList);
        }
        Logger.d(logGnb, "GnbServiceView Init");

        // 구현체에서 GNB 서비스 뷰를 초기화합니다.
        initGnbServiceView();

        // The network fetch happens only when the layout exists and rejects the cached data; when
        // the layout is missing, the else branch runs and only logs.
        if (gnbServiceLayout != null && !gnbServiceLayout.isValidServiceData()) {
            Logger.v(logGnb, "GnbServiceList Request");
            requestServiceList();

        } else {
            Logger.i(logGnb, "GnbServiceList is Valid - No Need");
        }
    }

    private void requestServiceList() {
        String baseUrl = getBaseUrl();
        // The callback stores results only when the HTTP call succeeded, the body's result equals
        // "0000" and the service list is not empty; any other outcome leaves the cached data on
        // screen.
        RetrofitUtil.getGatePageInfo(this.getContext(), baseUrl, new RetrofitCallbackListener<GatePageInfoListVO>() {
            @Override
            public void onResponse(Call<GatePageInfoListVO> call, Response<GatePageInfoListVO> response) {
                if (response.isSuccessful()) {
                    GatePageInfoListVO gateInfoList = response.body();
                    if( gateInfoList != null && "0000".equals(gateInfoList.getResult()) ) {
                        String retrievedDate = gateInfoList.getResultDataDate();
                        List<GateServiceVO> servicesList = gateInfoList.getResultDataService();
                        if (servicesList.size() > 0) {
                            saveGateInfoList(retrievedDate, servicesList);
                        }
                    }
                }
            }

            @Override
            public void onfail(Call<GatePageInfoListVO> call, Throwable t) {}
        });
    }

    /**
     * Sorts the caller's list in place by its natural ordering, so the application, preferences
     * and layout all receive the same order.
     */
    private void saveGateInfoList(final String retrievedDate, final List<GateServiceVO> servicesList) {
        // 정렬하기
        Collections.sort(servicesList);

        // Gate 서비스 목록 저장
        OApplication.getInstance().setGateServicesList(servicesList);
        // The application-level list is updated even when getContext returns null; only the date
        // and the preference copy of the list need a context.
        final Context context = getContext();
        if (context != null) {
            // 다운로드한 날짜 저장
            ECPreferences.put(context, "PREF_KEY_GATE_SERVICE_DATE", retrievedDate);
            // 서비스 목록 저장
            new PreferenceGatePlatform().setGateServiceList(context, servicesList);
        }

        // The GateVO list is read back from the application, in the same way as
        // onGnbServiceCreate, and recreateView follows setGnbServiceData so the new entries are
        // drawn.
        List<GateVO> gnbServiceList = OApplication.getInstance().getGateVoServicesList("KOREA");
        // 화면 표시하기.
        if (gnbServiceLayout != null) {
            gnbServiceLayout.setGnbServiceData(gnbServiceList);
            gnbServiceLayout.recreateView();
        }
    }

    protected void setGnbLogoLongPress(View gnbLogoView) {
        // 배포서버 환경 체크를 위한 로직 입니다.
        if (OApplication.DEBUG && gnbLogoView != null && !TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
            gnbLogoView.setOnLongClickListener((view) -> {
                try {
                    Context context = view.getContext();
                    String deployServerType = ((ECConstants.serverType.isQuaServer())
                            ? "품질" : (ECConstants.serverType.isDevServer()) ? "개발" : "운영");
                    String msg = deployServerType + " 서버 , v" + ECUtil.getAppVersion(context) + " , \n\n";
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(msg)
                            .setPositiveButton("OK", (DialogInterface dialog, int id) -> {
                                dialog.dismiss();
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception e) {}
                return true;
            });
        }
    }

    /**
     * These wrappers forward to the layout and do nothing until onGnbServiceCreate has found it;
     * isGnbServiceOpened reports false in that case.
     */
    protected void setGnbServiceCaller(int gnbServiceCallFrom) {
        if (gnbServiceLayout != null) {
            gnbServiceLayout.setGnbServiceCaller(gnbServiceCallFrom);
        }
    }
    protected void setGnbServiceListener(IGnbServiceListener<GateVO> serviceListener) {
        if (gnbServiceLayout != null) {
            gnbServiceLayout.setGnbServiceListener(serviceListener);
        }
    }

    protected boolean isGnbServiceOpened() {
        if (gnbServiceLayout != null) {
            return gnbServiceLayout.isGnbPopupShowing();
        }
        return false;
    }

    protected void openGnbServicePopup() {
        if (gnbServiceLayout != null) {
            gnbServiceLayout.showGnbServicePopup();
        }
    }

    protected void closeGnbServicePopup(boolean isAnimate) {
        if (gnbServiceLayout != null) {
            gnbServiceLayout.hideGnbServicePopup(isAnimate);
        }
    }

    protected void sendRegistrationToServer(Context context, String token, String os) {
        // A null context returns before anything is saved; otherwise the token is stored and the
        // registered flag set to false before pushDeviceRegist runs with a null listener, so
        // nothing here reacts to the request's outcome.
        if (null == context) return;

        ECPreferences.put(context, "FCM_TOKEN", token);
        ECPreferences.put(context, "PUSH_IS_REGIST", false);

        RetrofitUtil.pushDeviceRegist(context, token, os, null);
    }

    // 이전 페이지가 장바구니인 경우, 다시 로딩하도록 표시합니다.
    protected void checkNeedReloadPage(final ECWebView webView) {
        // Works on a copy of the history. Example: history [main, /cart, product] at current index
        // 2 gives prevIndex 1, whose URL ends in "/cart", so the flag is set; at index 0 there is
        // no previous entry. This method only sets the flag and never clears it.
        if (webView == null) return;
        try {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            int currentIndex = webBackForwardList.getCurrentIndex();
            int prevIndex = currentIndex - 1;
            if (prevIndex >= 0) {
                String prevUrl = webBackForwardList.getItemAtIndex(prevIndex).getUrl();
                if( null != prevUrl && prevUrl.endsWith("/cart") ) {
                    Logger.i("NavigatorCart", "Set flag :: Reload (Cart Page)");
                    isReloadCartPage = true;
                }
            }
        } catch (Exception e) {}
    }

    // 장바구니 페이지 요청 시, 필요하면 다시 로딩합니다.
    protected boolean requestsReloadPage(final ECWebView webView, String requestUrl) {
        // Only a request ending in "/cart" can trigger a reload, and only when entries exist after
        // the current one and the flag is set. Example: size 3, index 1 after going back to the
        // cart, flag true: 1 < 2, so loading stops, the page reloads and true is returned; at
        // index 2 the result is false.
        if (webView == null || requestUrl == null) return false;
        boolean isReloaded;
        try {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            int currentIndex = webBackForwardList.getCurrentIndex();
            // Non-cart requests return here before the flag is cleared, so a pending flag waits
            // for the next cart request; an exception also returns false without clearing it.
            if (!requestUrl.endsWith("/cart")) return false;
            isReloaded = currentIndex < webBackForwardList.getSize()-1 && isReloadCartPage;
            if( isReloaded ) {
                Logger.v("NavigatorCart", "Cart Page Reloading.....");
                webView.stopLoading();
                webView.reload();
            }
        } catch (Exception ex) {
            return false;
        }
        // Reached only for cart requests. The flag is cleared whether or not a reload happened, so
        // one flag causes at most one reload.
        try {
            isReloadCartPage = false;
        } catch (Exception ex) {}
        return isReloaded;
    }

    //-----------------------------------------------------------------------------------------------------
    // 픽셀 아트 프리뷰, 인터랙션 페이지 관련
    //-----------------------------------------------------------------------------------------------------

    private View viewPixelPreviewContent;
    /**
     * Kept in fields so that Glide's callback, the scroll animator and the show and hide methods
     * act on the views passed to initPixelArtPreview.
     */
    private HorizontalScrollView viewPixelPreviewScroll;
    private ImageView imgPixelPreview;
    private View viewPixelArtSub;
    private ImageView imgPixelArtSub;

    /**
     * Set in initPixelArtWebView; showPixelArtPage and hidePixelArtPage act on it together with
     * viewPixelWebContent.
     */
    private WebView webViewPixelArt;
    private View viewPixelWebContent;

    /**
     * Horizontal scroll range of the preview: bitmap width minus screen width, set when the bitmap
     * loads. It is negative when the image is narrower than the screen, and showPixelArtPreview
     * clamps that case.
     */
    private int pixelPreviewScrollMax = 0;

    // 픽셀아트 프리뷰 뷰를 설정하고, 이미지를 미리 로딩합니다.
    protected void initPixelArtPreview(final Context context, View contentView, HorizontalScrollView scrollView, ImageView previewImage, View bottomLayout, ImageView bottomImage) {
        // Hides the containers and marks the preview image as not selected. The selected state
        // records that a bitmap has loaded, and showPixelArtPreview checks it. Preloading runs
        // only when the stored preference is an http or https URL.
        final String COMMON_TAG = "PIXEL_ART";
        String imageUrl = ECPreferences.getValue(context, "PREF_KEY_PIXEL_PREVIEW", "");
        Logger.d(COMMON_TAG,"Pixel Art Preview :: {"+imageUrl+"}");

        viewPixelPreviewContent = contentView;
        setVisibility(viewPixelPreviewContent, View.GONE);
        // 프리뷰 이미지 설정
        viewPixelPreviewScroll = scrollView;
        imgPixelPreview = previewImage;
        setViewSelected(imgPixelPreview, false);
        // 하단 이미지 설정
        viewPixelArtSub = bottomLayout;
        setVisibility(viewPixelArtSub, View.GONE);
        imgPixelArtSub = bottomImage;

        if (URLUtil.isNetworkUrl(imageUrl)) {
            Logger.i(COMMON_TAG, "Pixel Art Preloading Image :: " + imageUrl);
            // 모바일 기기 가로, 세로 길이 구하기
            final int deviceWidth = DeviceUtil.getScreenWidthInPXs(context);
            final int deviceHeight = DeviceUtil.getScreenHeightInPXs(context);
            // Views are touched only inside Runnables posted to the main looper, so the listener's
            // callbacks never change views directly.
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            new Handler(Looper.getMainLooper()).post(() -> setViewSelected(imgPixelPreview, false));
                            Logger.w(COMMON_TAG, "Loaded Failed :: " + imageUrl);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                // 왼쪽으로 이동
                                if (viewPixelPreviewScroll != null) {
                                    viewPixelPreviewScroll.scrollTo(0, 0);
                                }
                                if (bitmap != null) {
                                    int bitmapWidth = bitmap.getWidth(); // 이미지 가로 크기
                                    int bitmapHeight = bitmap.getHeight(); // 이미지 세로 크기
                                    Logger.d(COMMON_TAG, "SCREEN WIDTH = "+ deviceWidth);
                                    Logger.d(COMMON_TAG, "Image Size = " + bitmapWidth + " x " + bitmapHeight);
                                    // 스크롤 최대 길이 저장하기.
                                    pixelPreviewScrollMax = bitmapWidth-deviceWidth;
                                    Logger.d(COMMON_TAG, "Loaded Success :: MAX Scroll = "+pixelPreviewScrollMax);
                                    if (bitmapWidth < deviceWidth) { // 하단 픽셀아트 보이기.
                                        setVisibility(viewPixelArtSub, View.VISIBLE);
                                        if (imgPixelArtSub != null) {
                                            imgPixelArtSub.setImageBitmap(bitmap);
                                        }
                                    }
                                    if (imgPixelPreview != null) {
                                        imgPixelPreview.setImageBitmap(bitmap);
                                        setViewSelected(imgPixelPreview, true);
                                    }
                                }
                            });
                            return bitmap != null;
                        }
                    })
                    // 원본 너비, 화면 높이로 로딩
                    .submit(Target.SIZE_ORIGINAL, deviceHeight);
        }

        // Zero keeps isValidPreviewDuration false until showPixelArtPreview records a real start
        // time.
        timeOfLoadingPreview = 0L;
    }

    /**
     * Set by showPixelArtPreview and zeroed by initPixelArtPreview.
     */
    private long timeOfLoadingPreview = 0L; // 로딩 시점

    // 프리뷰가 보이고 있나?
    protected boolean isShowPixelArtPreview() {
        return isViewVisible(viewPixelPreviewContent);
    }

    // 프리뷰가 보여줄 수 있는 시간 범위 내 인가?
    protected boolean isValidPreviewDuration() {
        // True for three seconds after the preview was shown, the same length as the scroll
        // animation. While the time is still zero, the difference is the whole epoch time, so the
        // result is false.
        return (System.currentTimeMillis() - timeOfLoadingPreview) <= 3_000L;
    }

    // 프리뷰 영역 보여주기. (준비가 되었으면 true 반환)
    protected boolean showPixelArtPreview() {
        // Refuses to start when no bitmap has loaded or the preview is already showing, so a
        // second call cannot start a second animator.
        if (!isViewSelected(imgPixelPreview)
                || isShowPixelArtPreview()) return false;
        timeOfLoadingPreview = System.currentTimeMillis();
        setVisibility(viewPixelPreviewContent, View.VISIBLE);
        // A narrower image would give a negative range; clamping it to 1 lets the animator reach
        // its end value and hide the preview. A range of 0, when the image exactly matches the
        // screen width, also ends at once, because the first value 0 already meets the end test.
        if (pixelPreviewScrollMax < 0) {
            pixelPreviewScrollMax = 1;
        }
        final int scrollMaxPx = pixelPreviewScrollMax;
        // 3초간 가로 스크롤 애니메이션
        ValueAnimator animator = ValueAnimator.ofInt(0, scrollMaxPx);
        // Each frame smooth-scrolls to the animated offset. When the value reaches the maximum,
        // the preview is hidden and the scroll returns to 0, so the next show starts at the left
        // edge.
        animator.addUpdateListener(valueAnimator -> {
            Integer scrollValue = (Integer) valueAnimator.getAnimatedValue();
            int scrollX = scrollValue.intValue();
            if (scrollX >= scrollMaxPx) {
                hidePixelArtPreview(); // 우측 끝: 종료
                scrollX = 0;
            }
            if (viewPixelPreviewScroll != null) {
                viewPixelPreviewScroll.smoothScrollTo(scrollX, 0);
            }
        });
        animator.setDuration(3_000L);
        animator.start();
        return true;
    }

    // 프리뷰 영역 가리기.
    protected void hidePixelArtPreview() {
        // Every hide calls startPixelIconAnimation, whether the animator's end or a subclass
        // triggered it.
        setVisibility(viewPixelPreviewContent, View.GONE);
        startPixelIconAnimation();
    }

    // 애니메이션 시작하기. (프리뷰 완료시 호출)
    protected void startPixelIconAnimation() {} // 구현 처리하기.

    // 픽셀 아트 WebView 초기화
    @SuppressLint("SetJavaScriptEnabled")
    protected void initPixelArtWebView(final Context context, View webContentView, WebView webPixelArt) {
        // Stores the views, hides the container, configures the WebView and preloads the page URL
        // kept in preferences.
        final String COMMON_TAG = "PIXEL_ART";
        String pageUrl = ECPreferences.getValue(context, "PREF_KEY_PIXEL_PAGE_URL", "");
        Logger.d(COMMON_TAG,"Pixel Art WebPage :: {"+pageUrl+"}");

        viewPixelWebContent = webContentView;
        setVisibility(viewPixelWebContent, View.GONE);

        webViewPixelArt = webPixelArt;
        if (webPixelArt != null) {

            // Third-party cookies and JavaScript are enabled, and the wide viewport with overview
            // mode fits the page to the view's width, starting at an initial scale of 100.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webViewPixelArt, true);

            WebSettings settings;
            webPixelArt.setInitialScale(100);
            webPixelArt.setHorizontalScrollBarEnabled(false);
            webPixelArt.setVerticalScrollBarEnabled(false);
            webPixelArt.setFocusableInTouchMode(true);
            webPixelArt.setFocusable(true);
            webPixelArt.setNetworkAvailable(true);

            settings = webPixelArt.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setLoadsImagesAutomatically(true);

            // 유저 에이전트 처리
            String userAgent = settings.getUserAgentString();
            // The contains check keeps repeated initialisation from appending the marker twice.
            if (!userAgent.contains("NATIVE_WEBVIEW")) {
                settings.setUserAgentString(userAgent + " NATIVE_WEBVIEW");
            }
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webPixelArt.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Logger.v(COMMON_TAG, "Pixel Art WebPage Finished :: " + url);
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Logger.v(COMMON_TAG, "Pixel Art WebPage Started :: " + url);
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // App-scheme URLs are always consumed: close or hide requests go to
                    // requestMoveUrlScheme, a back request hides the page, and other app schemes
                    // are dropped. A network URL hides the page and goes to requestMoveUrlLink.
                    // Any other URL returns false, so the WebView loads it itself.
                    Logger.v(COMMON_TAG, "Pixel Art WebPage ShouldOverrideUrlLoading :: " + url);
                    if (ECUrlUtil.isAppScheme(url)) {
                        if (url.contains("closePopUpWebView") || url.contains("hideFullPopup")) {
                            requestMoveUrlScheme(url);
                        } else if (url.contains("backPopUpWebView")) {
                            hidePixelArtPage(); // 페이지 보이지 않도록 처리합니다.
                        }
                        return true;
                    } else if (URLUtil.isNetworkUrl(url)) {
                        hidePixelArtPage(); // 페이지 보이지 않도록 처리합니다.
                        requestMoveUrlLink(url);
                        return true;
                    }
                    return false;
                }
            });

            // The page is loaded while hidden, so showPixelArtPage, which needs a non-empty
            // current URL, has a page to show.
            if (URLUtil.isNetworkUrl(pageUrl)) {
                Logger.i(COMMON_TAG, "Pixel Art Preloading WebPage :: " + pageUrl);
                // 참고 EventAction()
                webPixelArt.loadUrl(pageUrl);
                webPixelArt.requestFocus();
            }
        }
    }

    // 픽셀아트 페이지가 보여지고 있는지 확인
    protected boolean isShowPixelArtPage() {
        // Reports whether the container set by initPixelArtWebView is visible, and
        // showPixelArtPage checks it to avoid a second slide.
        return isViewVisible(viewPixelWebContent);
    }

    // WebView 가 슬라이드 되면서 표시합니다.
    protected void showPixelArtPage() {
        // 뷰나 웹뷰가 없는 경우,
        // 이미 표시 중이거나 로딩된 URL 이 없는 경우에는 웹뷰를 보여주지 않는다.
        if (viewPixelWebContent == null || webViewPixelArt == null
                || isShowPixelArtPage()
                || TextUtils.isEmpty(webViewPixelArt.getUrl())) return;

        // The WebView slides up from one full height of its own below to its resting place in 300
        // ms, and fillAfter holds the end position; the container becomes visible first so the
        // slide is seen.
        setVisibility(viewPixelWebContent, View.VISIBLE);

        TranslateAnimation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, +1.f, Animation.RELATIVE_TO_SELF, 0.f);

        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(300);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // EventAction() is evaluated only after the slide ends, so the page script runs
                // once the view is in place.
                if (webViewPixelArt != null) {
                    String script = "javascript:EventAction();";
                    Logger.i("PIXEL_ART", "Load Script :: {"+script+"}");
                    webViewPixelArt.evaluateJavascript(script, null);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        webViewPixelArt.startAnimation(slideAnimation);
    }

    // 픽셀아트 페이지를 가려줍니다.
    protected void hidePixelArtPage() {
        // Resetting the scroll to the top means the next showPixelArtPage starts at the top of the
        // page.
        setVisibility(viewPixelWebContent, View.GONE);
        // 스크롤 위치 변경하기.
        if (webViewPixelArt != null) {
            webViewPixelArt.scrollTo(0, 0);
        }
    }

    // 스킴을 전달합니다. (App으로 선언된 link)
    protected void requestMoveUrlScheme(String scheme) {}
    // 실제 링크를 전달합니다.
    protected void requestMoveUrlLink(String link) {}


}
