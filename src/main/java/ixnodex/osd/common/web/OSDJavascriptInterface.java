/*
 * Two-way bridge between a WebView page and native code. Page script calls the
 * @JavascriptInterface methods, and each one forwards its arguments unchanged to the IJsListener
 * set through setJsListener, which does the real work. In the other direction, javascriptCall
 * builds a javascript: URL that invokes a named page function with quoted, escaped string
 * arguments and loads it on the stored WebView through the stored Handler. The listener, WebView
 * and Handler are plain fields, so they must be set before either direction is used.
 */
package ixnodex.osd.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import ixnodex.common.setting.OLog;

@SuppressLint("JavascriptInterface")
public class OSDJavascriptInterface
{
    private Context        context;
    private WebView        webView;
    
    private IJsListener    jsListener;
    
    /**
     * Package-private; every script invocation built by javascriptCall is posted through it rather
     * than run on the caller's thread.
     */
    Handler                handler;
    
    /**
     * The listener is not part of construction; until setJsListener is called, getJsListener
     * returns null and every bridge method fails on its forwarding call.
     */
    public OSDJavascriptInterface( Context context, WebView webView, Handler handler)
    {
        setContext(context);
        setWebView(webView);
        
        this.handler = handler;
    }
    
    public Context getContext()
    {
        return context;
    }
    
    public void setContext( Context context )
    {
        this.context = context;
    }
    
    /**
     * 길안내 진행여부 요청
     */
    @JavascriptInterface
    public void requestPositionInfo( String type )
    {
        // WebView calls bridge methods on its own background thread, not the UI thread, so
        // listener implementations that touch views must hand that work over themselves.
        getJsListener().requestPositionInfo(type);
    }
    
    /**
     * 메인화면 길안내 명칭(json) 필요
     */
    @JavascriptInterface
    public void requestMainPositionInfo()
    {
        getJsListener().requestMainPositionInfo();
    }
    
    /**
     * 셔틀버스 안내 문구(json) 필요
     *
     */
    @JavascriptInterface
    public void requestSuttleBusPositionInfo()
    {
        getJsListener().requestSuttleBusPositionInfo();
    }
    
    /**
     * NFC 정보 요청
     */
    @JavascriptInterface
    public void requestNFCInfo()
    {
        getJsListener().requestNFCInfo();
    }
    
    /**
     * 디바이스 색인 요청
     */
    @JavascriptInterface
    public void requestDeviceState( String type )
    {
        getJsListener().requestDeviceState(type);
    }
    
    /**
     * 디바이스 자동 전원 on 설정.
     */
    @JavascriptInterface
    public void requestDeviceAutoOn( String autoOnOff )
    {
        getJsListener().requestDeviceAutoOn(autoOnOff);
    }
    
    /**
     * 디바이스 항목 values 요청
     */
    @JavascriptInterface
    public void requestCodeInfo()
    {
        getJsListener().requestCodeInfo();
    }

    
    /**
     * 디바이스 쿠폰 항목 values 요청
     */
    @JavascriptInterface
    public void requestCouponCodeInfo( String type )
    {
        getJsListener().requestCouponCodeInfo(type); 
    }
    
    /** 로그아웃 시 로그아웃 정보 보내줌. */
    @JavascriptInterface
    public void requestLogOut()
    {
        getJsListener().requestLogOut(); 
    }
    
    /** 지도 화면 요청 */
    @JavascriptInterface
    public void requestMapView( String stockNum, String motherStockNum, String viewFlag )
    {
        getJsListener().requestMapView(stockNum, motherStockNum, viewFlag); 
    }
    
    /** 로그인 결과로 웹에 받은 정보 설정. */
    @JavascriptInterface
    public void setLogInInfoToDevice( String memberID6, String memberIDOc26, int pushReceiverValue  )
    {
        getJsListener().setLogInInfoToDevice(memberID6, memberIDOc26, pushReceiverValue);
    }
    
    /** 로그인 결과로 웹에 받은 정보 설정. */
    @JavascriptInterface
    public void setOSDLogInInfoToDevice( String memberID6, String memberIDOc26, int pushReceiverValue, String auth  )
    {
        // Same as setLogInInfoToDevice plus an auth string; the two reach the listener as separate
        // methods, so an implementation must handle both.
        getJsListener().setOSDLogInInfoToDevice(memberID6, memberIDOc26, pushReceiverValue, auth);
    }
    
    /** 웹에서 요청 하는 퀵메뉴 show */
    @JavascriptInterface
    public void requestQuickMenuShow()
    {
        getJsListener().requestQuickMenuShow();
    }
    
    /** 웹에서 요청 하는 퀵메뉴 hide */
    @JavascriptInterface
    public void requestQuickMenuHide()
    {
        getJsListener().requestQuickMenuHide();
    }
    
    /** push 서비스 시작  */
    @JavascriptInterface
    public void requestPushServiceLogin() 
    {
        getJsListener().requestPushServiceLogin();
    }
    
    /** push 서비스 중지 */
    @JavascriptInterface
    public void requestPushServiceLogout() 
    {
        getJsListener().requestPushServiceLogout();
    }
    
    /** 
     *  퀵메뉴 카운터 업데이트 
     * */
    @JavascriptInterface
    public void updateQuickMenuCount(String freeLinkCnt, String myMelrorixCnt, String ocbCnt)
    {
        getJsListener().updateQuickMenuCount(freeLinkCnt, myMelrorixCnt, ocbCnt);
    }
    
    /** 
     * Setting View 요청
     * */
    @JavascriptInterface
    public void requestSettingView()
    {
        getJsListener().requestSettingView();
    }
    
    /** 
     * 메인페이지 요청
     * */
    @JavascriptInterface
    public void goMain()
    {
        getJsListener().goMain();
    }
    
    /** 
     * push 인증 음성 수신
     * */
    @JavascriptInterface
    public void requestWechat()
    {
        getJsListener().requestWechat();
    }
    
    /** 
     * push 인증 시작 보내기
     * */
    @JavascriptInterface
    public void requestWechatReq(String waitKey)
    {
        getJsListener().requestWechatReq(waitKey);
    }
    
    
    @JavascriptInterface
    public void showMtsCall()
    {
        getJsListener().showMtsCall();
    }

    @JavascriptInterface
    public void showMtsMass()
    {
        getJsListener().showMtsMass();
    }

    /**
     * Arguments are forwarded by position: url1 to url8 land in the listener's freeLink,
     * myMelrorix, ocb, support, shopGps, nfc, shopQR and coupon parameters, so the page must send
     * them in that order.
     */
    @JavascriptInterface
    public void setQuickMenuUrl(String url1, String url2, String url3, String url4, String url5, String url6, String url7, String url8)
    {
        getJsListener().setQuickMenuUrl(url1, url2, url3, url4, url5, url6, url7, url8);
    }

    /**
     * 즉시교환 페이지 요청
     */
    @JavascriptInterface
    public void requestExchangeMember( )
    {
        getJsListener().requestExchangeMember();
    }
    
    /**
     * 개인정보 변경 페이지 요청
     */
    @JavascriptInterface
    public void requestUserUpdate( )
    {
        getJsListener().requestUserUpdate();
    }
    
    public WebView getWebView()
    {
        return webView;
    }
    
    public void setWebView( WebView webView )
    {
        this.webView = webView;
    }
    
    /**
     * Returns null until setJsListener has run; the bridge methods call it without a check.
     */
    public IJsListener getJsListener()
    {
        return jsListener;
    }
    
    public void setJsListener( IJsListener jsListener )
    {
        this.jsListener = jsListener;
    }
    
    /** 작은따옴표 문자열 안에 넣을 수 있도록 역슬래시, 작은따옴표, 줄바꿈, 퍼센트 문자를 이스케이프 */
    private static String escapeJsArg( String str )
    {
        // A null argument stays null; javascriptCall then concatenates it as the text null inside
        // quotes, so the page receives the string 'null' rather than a JavaScript null.
        if (str == null)
        {
            return null;
        }
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; for example it's 50% becomes it\'s 50\x25, which the page reads back as
        // it's 50%. The percent sign is hex-escaped because a javascript: URL may be
        // percent-decoded before it runs.
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
    }
    
    /**
     * 콜함수 <br />
     * 웹뷰의 자바스크립트 함수를 문자열 인자와 함께 호출
     */
    public void javascriptCall( final String function, String... arrs )
    {
        int arrLength = arrs.length;
        final StringBuilder builder = new StringBuilder("javascript");
        
        // Three shapes are built: no arguments gives javascript:fn(), one gives
        // javascript:fn('a'), and two or more go through the loop.
        if (0 == arrLength)
        {
            builder.append(":" + function + "()");
        }
        else if (1 == arrLength)
        {
            builder.append(":" + function + "('" + escapeJsArg(arrs[0]) + "')");
        }
        else
        {
            // For function f with a, b, c: i=0 appends :f('a', then i=1 appends 'b', then i=2
            // appends 'c') giving javascript:f('a', 'b', 'c'); with two arguments only the first
            // and last branches run.
            for (int i = 0; i < arrLength; i++)
            {
                String str = escapeJsArg(arrs[i]);
                
                if (i == 0)
                {
                    builder.append(":" + function + "('" + str + "', ");
                }
                else if (i == arrLength - 1)
                {
                    builder.append("'" + str + "')");
                }
                else
                {
                    builder.append("'" + str + "', ");
                }
            }
        }
        
        OLog.branchlog("javascript   : " + builder.toString());
        
        // WebView methods must run on the thread the WebView was created on, while callers may be
        // on the bridge's background thread; posting moves loadUrl onto the handler's thread, so
        // the call is queued rather than run immediately.
        handler.post(new Runnable()
        {
            
            @Override
            public void run()
            {
                OSDJavascriptInterface.this.webView.loadUrl(builder.toString());
            }
        });
    }
    
    public static final String JSCLASS = "AndroidFuc";
    
    /**
     * Implemented by the host screen; each method mirrors the bridge method of the same name with
     * the same parameters, and the bridge adds no checks before calling it.
     */
    public interface IJsListener
    {
        void requestWechat();
        void requestWechatReq( String waitKey );
        
        /**
         * 길안내 진행여부 요청
         */
        void requestPositionInfo( String type );
        void requestMainPositionInfo();
        
        /**
         * 셔틀버스 안내 문구(json) 필요
         *
         */
        void requestSuttleBusPositionInfo();
        
        
        /**
         * NFC 정보 요청
         */
        void requestNFCInfo();
        
        /**
         * 디바이스 색인 요청
         */
        void requestDeviceState( String type );
        
        /**
         * 디바이스 자동 전원 on 설정.
         */
        void requestDeviceAutoOn( String autoOnOff );
        
        /**
         * 디바이스 항목 values 요청
         */
        void requestCodeInfo();
        
        
        /**
         * 디바이스 쿠폰 항목 values 요청
         */
        void requestCouponCodeInfo( String type );
        
        void requestLogOut();
        
        void requestMapView( String stockNum, String motherStockNum, String viewFlag );
        
        void setLogInInfoToDevice( String memberID6, String memberIDOc26, int pushReceiverValue );
        void setOSDLogInInfoToDevice( String memberID6, String memberIDOc26, int pushReceiverValue, String auth );
        
        /** 웹에서 퀵메뉴를 보여달라고 요청 */
        void requestQuickMenuShow();
        /** 웹에서 퀵메뉴를 가려달라고 요청 */
        void requestQuickMenuHide();
        
        /** push 서비스 시작  */
        void requestPushServiceLogin();
        /** push 서비스 중지  */
        void requestPushServiceLogout();
        
        /** 퀵메뉴 카운터 업데이트 */
        void updateQuickMenuCount(String freeLinkCnt, String myMelrorixCnt, String ocbCnt);
        
        /** Setting View 요청 */
        void requestSettingView();
        
        /** Main View 요청 */
        void goMain();
        
        void showMtsCall();

        void showMtsMass();

        void setQuickMenuUrl(String freeLink, String myMelrorix, String ocb, String support, String shopGps, String nfc, String shopQR, String coupon);
        
        /**
         * Called for the page's exchange and user-update requests; no data comes with either.
         */
        void requestExchangeMember();
        void requestUserUpdate();
    }
}
