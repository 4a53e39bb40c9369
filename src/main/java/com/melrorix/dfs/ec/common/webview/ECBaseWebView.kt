/*
 * A WebView subclass that logs every script evaluation and URL load, then hands the call to the
 * standard WebView. URLs with the "javascript:" prefix are logged at warning level under
 * "WebScripts", and other URLs at verbose level under "WebLoadURL", tagged with the runtime class
 * name.
 */
package com.melrorix.dfs.ec.common.webview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.annotation.RequiresApi

import com.melrorix.dfs.ec.common.util.Logger

open class ECBaseWebView: WebView {
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
    /**
     * This constructor exists only from API 21 on.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Simple name of the runtime class, so each subclass logs under its own name.
     */
    private val tagValue: String = javaClass.simpleName

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String?>?) {
        // Any exception from logging is swallowed, so the super call below always runs.
        try {
            Logger.w("WebScripts", "EvaluateScript '${script}'")
        } catch (e: Exception) {}

        super.evaluateJavascript(script, resultCallback)
    }

    override fun loadUrl(url: String) {
        try {
            if (url.startsWith("javascript:")) {
                Logger.w("WebScripts", "Java Script is '${url}' :: ${tagValue}")
            } else {
                Logger.v("WebLoadURL", "Loading URL is '${url}' :: ${tagValue}")
                logMessageNavBar("::::: Load Url = '${url}'")
            }
        } catch (e: Exception) {}

        super.loadUrl(url)
    }

    /**
     * Same logging as the one-argument form, with a "with Header" suffix; the header values
     * themselves are not logged.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        try {
            if (url.startsWith("javascript:")) {
                Logger.w("WebScripts", "Java Script is '${url}' with Header :: ${tagValue}")
            } else {
                Logger.v("WebLoadURL", "Loading URL is '${url}' with Header :: ${tagValue}")
                logMessageNavBar("::::: Load Url = '${url}' with Header")
            }
        } catch (e: Exception) {}

        super.loadUrl(url, additionalHttpHeaders)
    }

    private fun logMessageNavBar(message: String) {
    }
}
