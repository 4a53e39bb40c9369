/*
 * A WebViewClient that logs page lifecycle events and recovers from failed loads. Main-frame load
 * errors go to hideErrorPage, which stops loading and reloads the failing URL unless it was the
 * last one reloaded. Connection errors (host lookup, connect, timeout) pass null, so they are
 * never retried. HTTP errors on gateway or redirect main-frame requests send the view to the base
 * path URL. SSL errors end in a cancelled request, renderer crashes on API 26+ detach and destroy
 * the view, and each finished page dumps the back/forward history.
 */
package com.melrorix.dfs.ec.common.webview2

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebBackForwardList
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.melrorix.dfs.ec.common.ECConstants
import com.melrorix.dfs.ec.common.util.Logger

class DFSBaseWebViewClient : WebViewClient() {
    private var loadDuration = 0

    private var loadTimeStamp: Long = 0

    /**
     * URL most recently reloaded by hideErrorPage. Only back-to-back repeats are blocked: failures
     * on A, A, B, A reload A, then B, then A again.
     */
    private var lastReloadUrl: String? = null

    protected val TAG: String = javaClass.simpleName

    private fun setTickTime() {
    }

    private fun markTickTime(): String {
        return ""
    }

    private fun resetTickTime() {
    }

    private fun formatDuration(duration: Long): String {
        return ""
    }

    /**
     * 에러 발생시 보여주는 뷰를 숨기기
     * @param reloadUrl 이동하고자 하는 URL (같은 URL 은 한 번만 다시 로드한다)
     */
    protected fun hideErrorPage(view: WebView?, reloadUrl: String?) {
        Logger.d(TAG, "hideErrorPage ::reloadUrl - $reloadUrl ")
        view?.run {
            // Loading is stopped in every case, even when no reload follows.
            stopLoading()
        }

        if(reloadUrl != null && reloadUrl != lastReloadUrl) {
            lastReloadUrl = reloadUrl
            view?.run {
                loadUrl(reloadUrl)
            }
        }
    }

    /** 오프라인 등 연결 오류는 다시 로드해도 같은 오류가 반복되므로 재시도하지 않는다 */
    private fun isNetworkError(errorCode: Int?): Boolean =
        errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        Logger.d(TAG, "::::: onPageCommitVisible ::::: $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Logger.d(TAG, "::::: onPageFinished ::::: $url")
        view?.run {
            printBackForwardList(this)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger.d(TAG, "::::: onPageStarted ::::: $url")
    }

    /**
     * This form has no request object and so no main-frame flag, so every error it reports reaches
     * hideErrorPage. For example, ERROR_TIMEOUT passes null and only stops loading.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        try {
            Logger.d(TAG, "::::: onReceivedError ::::: $errorCode, $description, $failingUrl")
            hideErrorPage(view, if (isNetworkError(errorCode)) null else failingUrl)
        } catch(e: Exception) {
            e.printStackTrace()
            // The default handling runs only if the recovery above throws.
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        // 에러페이지 URL Validation
        if (TextUtils.isEmpty(view!!.url)) {
            // Nothing is done while the view has no current URL, because TextUtils.isEmpty treats
            // null as empty.
            return
        }

        val url = view.url
        if (url == null) {
            super.onReceivedHttpError(view, request, response)
            return
        }

        // 에러 페이지 공통 처리
        val errorCode = response!!.statusCode

        Logger.d(TAG, "onReceivedHttpError view.getUrl() : $url")
        Logger.d(TAG, "onReceivedHttpError errorCode : ${response.statusCode}")
        Logger.d(TAG, "url.contains(MELRORIX_EC_GATE_URL) : ${url.contains("/tipping/redirect")}")
        Logger.d(TAG, "url.contains(MELRORIX_TP_GATE_URL) : ${url.contains("/gateway/ec")}")
        val requestUrl = request?.url?.toString() ?: ""
        // The view is redirected only when all three hold: a non-200 status, a main-frame request,
        // and a request URL that contains one of the two gateway paths. A 404 on ".../gateway/ec"
        // in the main frame is redirected, while the same 404 on a subresource is ignored.
        if (errorCode != 200 && request?.isForMainFrame == true
            && (requestUrl.contains("/tipping/redirect") || requestUrl.contains("/gateway/ec"))) {
            view.loadUrl("${ECConstants.uriManager.ecBasePathUrl()}?uiel=Mobile&isAppConnect=Y")
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        try {
            Logger.d(TAG, "::::: onReceivedError ::::: ${e?.errorCode}, ${e?.description}, ${request?.url}")
            // Errors on subresources such as images and scripts are only logged.
            if (request?.isForMainFrame == true) {
                hideErrorPage(view, if (isNetworkError(e?.errorCode)) null else request.url.toString())
            }
        } catch(exception: Exception) {
            exception.printStackTrace()
            super.onReceivedError(view, request, e)
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, e: SslError?) {
        val errorCode: Int = e!!.primaryError

        // Codes not listed here fall back to a generic message.
        val msg: String = when(errorCode) {
            SslError.SSL_IDMISMATCH -> "SSL ID DISMATCH"
            SslError.SSL_NOTYETVALID -> "SSL NOT YET VALID"
            SslError.SSL_DATE_INVALID -> "INVALID SSL DATE"
            SslError.SSL_EXPIRED -> "SSL EXPIRED"
            SslError.SSL_UNTRUSTED -> "SSL UNTRUSTED"
            SslError.SSL_INVALID -> "SSL INVALID"
            else -> "SSL INVALID CERTIFICATION"
        }

        Logger.e(TAG, "::::: OnReceivedSslError ::::: $e")

        // Activity 가 종료된 경우 처리하지 않음
        view?.apply {
            // If the owning Activity is already destroyed, the handler returns without a dialog
            // and without touching the handler.
            if((context as Activity).isDestroyed) {
                return
            }

            // The dialog cannot be dismissed by other means, so the load ends only through the
            // button, which cancels it. If the dialog cannot be built or shown, the request is
            // cancelled at once. Either way the request is never allowed to proceed.
            try {
                // SSL Handshake가 올바르지 않은 경우 사용자에게 알림.
                AlertDialog.Builder(this.context)
                    .setTitle("zenridor")
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Ok") { _, _ -> handler!!.cancel() }
                    .create()
                    .show()
            } catch (ignore: Exception) {
                handler?.cancel()
            }
            return
        }

        // This is reached only when view is null.
        super.onReceivedSslError(view, handler, e)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val url: String = view?.url ?: "Null"

        Logger.w(TAG, "onRenderProcessGone : $detail, url is $url")

        // On API 26+, returning true reports the crash as handled. The dead view is removed from
        // its parent and destroyed so it cannot be used again. Older versions defer to the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.w(TAG, "onRenderProcessGone : didCrash is ${detail?.didCrash()}, rendererPriorityAtExit is ${detail?.rendererPriorityAtExit()}, url is $url")
            super.onRenderProcessGone(view, detail)
            view?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                it.destroy()
            } ?: Logger.w(TAG, "onRenderProcessGone just out")
            return true
        }

        return super.onRenderProcessGone(view, detail)
    }

    /**
     * 이동된 페이지 정보를 디버그 화면에 출력
     * [view] 웹 뷰
     */
    fun printBackForwardList(view: WebView) {
        val url: String = view.url ?: "Null"

        try {
            Logger.v(
                "Navigator",
                "************* ${TAG} :: Finish URL : ${url} *************"
            )

            val list: WebBackForwardList = view.copyBackForwardList()
            val size = list.size
            val currentIndex: Int = list.currentIndex

            if (size > 0) {
                Logger.dd("Navigator", "WebBackForwardList Current Index = ${currentIndex}")
                // Walks from the newest entry (size-1) down to index 0. With size 3 and
                // currentIndex 1, it prints [2], then {{1}}, then [0].
                for (i in (size - 1) downTo -1 + 1 step 1) {
                    var spaceString = ""

                    // 헤더 출력과 밸런스를 위해서 10 미만은 한 칸 빈 공백을 넣음.
                    if (i < 10) {
                        spaceString = " "
                    }

                    val item = list.getItemAtIndex(i)

                    // The current entry is marked with double braces and logged at info level.
                    if (i == currentIndex) {
                        Logger.ii(
                            "Navigator",
                            "${spaceString} {{${i}}} URL :: ${item.url}"
                        )
                    } else {
                        Logger.dd(
                            "Navigator",
                            "$spaceString  [${i}]  url :: ${item.url}"
                        )
                    }
                }
                Logger.dd("Navigator", "============ WebBackForwardList ============")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url: Uri? = request?.url

        Logger.d(TAG, "::::: shouldOverrideUrlLoading ::::: $url")

        // The default result is returned unchanged, so only logging is added here.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
