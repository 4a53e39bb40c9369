package com.melrorix.dfs.ec.common.webview2

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView

import com.melrorix.dfs.ec.common.util.Logger

open class DFSBaseWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    protected val TAG: String = javaClass.simpleName

    open fun setupWebSetting() {
        val settings: WebSettings = settings

        // ========== Set Web Setting ==========
        settings.apply {
            // 기본 플러그인 사용 - 모바일 장비에서 브라우저의 플러그인의 이용 여부 설정
            pluginState = WebSettings.PluginState.ON_DEMAND

            // Cache 모드 설정 (망 연결 여부에 따른 동작)
            cacheMode = WebSettings.LOAD_DEFAULT                  // ( 기본값 )

            // Javascript 사용 여부 (default: false)
            javaScriptEnabled = true
            // 새창 띄우기 허용 여부 (default: false)
            javaScriptCanOpenWindowsAutomatically = true
            // Zoom 사용 여부
            setSupportZoom(true)
            // Zoom Control 사용 여부
            builtInZoomControls = true
            // Zoom Control on screen 활성화 여부
            displayZoomControls = false
            // 불러온 페이지 화면 비율 조정 (default: false)
            loadWithOverviewMode = true // 컨텐츠를 WebView 내 사이즈에 맞춘다.
            // 화면 사이즈 조절 허용 여부 (default: false)
            useWideViewPort = true // Viewport Meta 태그를 지원하고, 넓은 뷰 표시한다.

            // 이미지 로드 안함 여부
            blockNetworkImage = false
            // 이미지 자동 로드 여부
            loadsImagesAutomatically = true

            // Content URL 액세스 허용
            allowContentAccess = true

            // DOM Storage 사용 여부 : for localStorage
            domStorageEnabled = true

            // WebView 내의 데이터베이스 API 액세스 여부 (default: false) : for WebSql
            databaseEnabled = true
            // WebSQL 경로 지정
            databasePath = context.getDir("databases", Context.MODE_PRIVATE).path

            // 파일 액세스 여부
            allowFileAccess = true

            // 새 창에서 WebView 여러 창을 열 수있게
            setSupportMultipleWindows(true)

            // 글씨 확대/축소 값 지정(default: 100)
            setTextZoom(100)

            // 렌더링 우선 순위를 높인다.
            setRenderPriority(WebSettings.RenderPriority.HIGH)

            // 암호 저장 여부 설정
            savePassword = false

            try {
                // 텍스트 자동 크기 조정
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            } catch (e: Exception) {
                Logger.e(TAG, "Problem setting LayoutAlgorithm to TEXT_AUTOSIZING")
                e.printStackTrace()
            }

            // Smooth transition 사용 여부 (default: false)
            setEnableSmoothTransition(true)

            // 미디어 재생시 사용자의 제스쳐 권한 획득 여부 (default: true)
            mediaPlaybackRequiresUserGesture = false

            // HTTPS 웹사이트에서 HTTP 요청으로 데이터(이미지 등) 불러오기 호환 모드로 허용 (스크립트 등은 차단)
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            // file URL 에서의 파일 및 다른 출처 접근은 비허용
            setAllowFileAccessFromFileURLs(false)
            setAllowUniversalAccessFromFileURLs(false)
        }
    }

    open fun setupUserAgent() {
        if (isInEditMode) {
            return
        }

        val userAgentString: String = settings.userAgentString
        settings.userAgentString = "$userAgentString MelrorixApp"
    }

    open fun setupWebview() {
        // 자동완성 기능의 노출 제어
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_AUTO
        }

        // 기본 확대 비율 설정
        setInitialScale(100)

        // 수평 스크롤바 사용 안함
        isHorizontalScrollBarEnabled = false

        // 수직 스크롤바 사용 안함
        isVerticalScrollBarEnabled = false

        // 터치 모드에서 포커스 가능
        isFocusableInTouchMode = true

        // 포커스 여부&설정
        isFocusable = true

        // 그리기 캐시 설정 여부와 설정
        isDrawingCacheEnabled = true

        // 그리기 캐시 사용 설정
        setWillNotCacheDrawing(false)

        // 상태 저장 여부
        isSaveEnabled = true

        // 네트워크 사용 가능 상태 설정
        setNetworkAvailable(true)

        // 저장된 폼 자동완성 데이터 삭제
        clearFormData()
    }

    open fun loadScript(script: String?) {
        loadScript(script, null)
    }

    open fun loadScript(script: String?, callback: ValueCallback<String?>?) {
        if (script != null) {
            evaluateJavascript("javascript:$script;", callback)
        }
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String?>?) {
        try {
            Logger.w(TAG, "EvaluateScript '${script}'")
        } catch (e: Exception) {
        }

        super.evaluateJavascript(script, resultCallback)
    }

    override fun loadUrl(url: String) {
        try {
            Logger.i(TAG, "loadUrl - ${url}")
            if (url.startsWith("javascript:")) {
                Logger.w(TAG, "Java Script is '${url}'")
            } else {
                Logger.v(TAG, "Loading URL is '${url}'")
            }
        } catch (e: Exception) {
        }

        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        try {
            Logger.i(TAG, "loadUrl - ${url}\nadditionalHeader - ${additionalHttpHeaders}")
            if (url.startsWith("javascript:")) {
                Logger.w(TAG, "Java Script is '${url}'")
            } else {
                Logger.v(TAG, "Loading URL is '${url}'")
            }
        } catch (e: Exception) {
        }

        super.loadUrl(url, additionalHttpHeaders)
    }

    open fun setupCookieManager() {
        val cookieManager = CookieManager.getInstance()
        cookieManager?.apply {
            setAcceptCookie(true)

            // WebView 의 3rd-party 쿠키 허용
            setAcceptThirdPartyCookies(this@DFSBaseWebView, true)
        }
    }
}
