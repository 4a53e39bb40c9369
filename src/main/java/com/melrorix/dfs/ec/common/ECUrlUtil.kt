/*
 * Classifies URL strings so web-view navigation code can choose how to handle them; each public
 * check takes a possibly null string and returns a Boolean, and null always gives false. Most
 * checks are plain prefix, suffix, substring or exact-name matches. The GNB-page and tipping
 * checks parse with Uri and swallow any exception, which leaves the result false. Several checks
 * take a base URL or host from the caller, so one check serves any environment prefix.
 */
package com.melrorix.dfs.ec.common

import android.net.Uri
import android.webkit.URLUtil

import com.melrorix.dfs.ec.common.util.Logger

object ECUrlUtil {
    @JvmStatic
    fun isAppScheme(url: String?): Boolean {
        // The locale from ECConstants decides the match; a null url never reaches it.
        return if (url != null) ECConstants.locale.startsAppSchemeWithUrl(url) else false
    }

    @JvmStatic
    fun isAuthUrl(url: String?): Boolean {
        // These are substring matches, so either marker counts wherever it appears, including
        // inside a query string.
        return url != null && (url.contains("kiccShillapay/auth") || url.contains("/kiccShillapay/pay/request"))
    }

    @JvmStatic
    fun isCheckAbnormalFinish(url: String?): Boolean {
        // These are suffix matches, so a trailing slash, query or fragment after the path makes
        // the result false.
        return url != null && (url.endsWith("/myshilla/main") || url.endsWith("/cart"))
    }

    @JvmStatic
    fun isContainOpenTag(url: String?): Boolean {
        return url != null && url.endsWith("#menu_open")
    }

    /**
     * Both conditions must hold: the path marker and one of the two exact https origins. Only
     * isTripRegPayUrl uses this helper.
     */
    private fun isEasyPayInputPassword(url: String): Boolean {
        return url.contains("/EasyPayInputPasswordAction") && (url.startsWith("https://sp.easypay.co.kr") || url.startsWith("https://testsp.easypay.co.kr"))
    }

    @JvmStatic
    fun isEcGnbPageUrl(baseUrl: String, url: String?): Boolean {
        // The result stays false unless the last path segment is one of the recognised values
        // below.
        var isHomeUrl = false

        url?.let {
            var lastPathSegment: String? = ""

            // An empty string skips parsing and returns false.
            if (url.length > 0) {
                try {
                    // lastPathSegment is null for a URL with no path, which leaves false. For
                    // example, ".../kr/ko" gives "ko" and is true only when the url starts with
                    // baseUrl, while ".../event" is true on any host.
                    lastPathSegment = Uri.parse(url).lastPathSegment
                    lastPathSegment?.let {
                        when (it) {
                            "ko" -> {
                                isHomeUrl = url.startsWith(baseUrl)
                            }

                            "event",
                            "brandweek",

                            "ranking",
                            "sale",

                            "luxury",
                            "fastshop" -> {
                                isHomeUrl = true
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }

        return isHomeUrl
    }

    @JvmStatic
    fun isExternalServiceUrl(url: String?): Boolean {
        return url != null && (url.contains("easypay.co.kr") || url.contains("safe.ok-name.co.kr"))
    }

    @JvmStatic
    fun isLoginWithTipping(url: String?): Boolean {
        var isTipping = false

        url?.let {
            // Only network URLs are parsed; every other string keeps false.
            if (URLUtil.isNetworkUrl(it)) {
                try {
                    val uri = Uri.parse(it)
                    val path = uri.lastPathSegment
                    val isTPYn = uri.getQueryParameter("isTPYn")
                    val fSiteCd = uri.getQueryParameter("fsitecd")

                    // All three must match exactly: the last segment is "login", isTPYn is "Y",
                    // and fsitecd equals the fixed code.
                    isTipping = "login" == path && "Y" == isTPYn && "TPP@LOGIN" == fSiteCd
                } catch (_: Exception) {
                }
            }
        }

        return isTipping
    }

    @JvmStatic
    fun isNeedCheckOpenTag(url: String?): Boolean {
        // This is exact equality on a bare name, not a URL match, so a full URL never matches.
        return url != null && (url == "kiccShillapayPaymentMethodReg" || url == "kiccShillapayPasswordModi")
    }

    @JvmStatic
    fun isNeedGoBackTwice(url: String?): Boolean {
        Logger.d("Navigator", "URL is $url")
        return false
    }

    @JvmStatic
    fun isNeedInitGnbUrl(host: String, url: String?): Boolean {
        return url != null && (url.startsWith("$host/shilladfscustomercenter/orderAvailable") || url.startsWith("$host/shilladfscustomercenter/centermembership") || url.startsWith(
            "$host/shilladfscustomercenter/centerguidereceive"
        ) || url.startsWith("$host/shilladfscustomercenter/specialorderInfo"))
    }

    @JvmStatic
    fun isRedirectPage(url: String?): Boolean {
        return url != null && (url == "kiccShillapayPaymentMethodReg" || url == "kiccShillapayCardInfoInput" || url == "kiccShillapayPasswordModi" || url == "smilepayPaymentMethodReg")
    }

    @JvmStatic
    fun isRedirectUrl(url: String?): Boolean {
        Logger.d("Navigator", "URL is $url")
        return false
    }

    @JvmStatic
    fun isMelrorixPayUrl(baseUrl: String, url: String?): Boolean {
        // This is a prefix match, so every page under this path matches, including terms and
        // auth-return pages.
        val signUpUrl = "$baseUrl/lalapay"

        return url != null && url.startsWith(signUpUrl)
    }

    @JvmStatic
    fun isMelrorixTermsUrl(baseUrl: String, url: String?): Boolean {
        url?.let {
            // The first form must sit directly under baseUrl. The second only needs the baseUrl
            // prefix, with the marker anywhere after it.
            if (it.startsWith("$baseUrl/lalapay/terms?nextUrl=")) return true
            if (it.startsWith(baseUrl) && it.contains("/lalaSmilepay/terms?nextUrl=")) return true
        }

        return false
    }

    @JvmStatic
    fun isSpecialScheme(url: String?): Boolean {
        // The url must exactly equal one of a fixed set of bridge command names.
        return url != null && (url == "menuvisible" || url == "showNativeView" || url == "getPermission" || url == "deepLink" || url == "showMallPopup" || url == "showPixelArtPopup" || url == "showTalkPopup" || url == "getBeaconMinorInfo" || url == "isUnionPayAppInstalled" || url == "shortFormFileUpload" || url == "playShortForm" || url == "shareUrl" || url == "vtoMakeup" || url == "weChatShare" || url == "isActiveBioAuth" || url == "loginBioAuthInfo" || url == "getBioAuthDeviceInfo" || url == "getAppStoreVersion" || url == "showMallPopup" || url == "hapticFeedback" || url == "openNewWebTab" || url == "closeLastWebTab" || url == "hardwareBack" || url == "appExit")
    }

    @JvmStatic
    fun isTripRegPayUrl(baseEc: String, baseTrip: String, url: String?, nextUrl: String?): Boolean {
        // Both URLs must match: url must be the trip checkout page, and nextUrl must be either the
        // auth-return page under baseEc or the password page accepted by isEasyPayInputPassword.
        return url != null && url.startsWith("$baseTrip/shop/kr/ko/checkout?") && nextUrl != null && (nextUrl.startsWith("$baseEc/lalapay/kiccShillapay/authReturn?") || isEasyPayInputPassword(nextUrl))
    }
}
