/*
 * Builds the hosts and URLs of the app's web services from the static ECConstants.locale and
 * ECConstants.serverType. Each service gets a subdomain chosen by server type, joined to a domain
 * and, for base URLs, prefixed with https; path prefixes add the locale segment from AppLocale.
 * The EC subdomain, domain and host are cached on first use, while the other hosts are recomputed
 * per call. The public URL fields are computed once during construction, so both static values
 * must be set before an instance is made, and later changes do not reach those fields.
 */
package com.melrorix.dfs.ec.common;

import android.net.Uri;

import org.apache.commons.lang3.ArrayUtils;
import org.jsoup.internal.StringUtil;

public class AppUriManager {

    /**
     * Used for the KR, EN and JP EC hosts, and for push and tipping hosts in every locale;
     * IXNODEX_CN serves CN except on DEV2.
     */
    private static final String ZENRIDOR_COM = "storefront.example";
    private static final String IXNODEX_CN = "storefront-cn.example";

    /**
     * Caches filled lazily by ecSubdomain, ecDomain and ecHost. Their initializers run before the
     * URL fields below, which populate them; if declared after those fields, the null assignments
     * would wipe the cached values.
     */
    private String ecSubdomain = null;
    private String ecDomain = null;
    private String ecHost = null;

    public String PATH_TP_GATEWAY = "/gateway";
    /**
     * Initializers run in textual order, so PATH_TP_GATEWAY is already set here and this becomes
     * "/gateway/ec".
     */
    public String PATH_TP_GATEWAY_EC = PATH_TP_GATEWAY + "/ec";
    public String PATH_TP_REDIRECT = "/tipping/redirect";
    // 파일전송
    public String PATH_TP_S3_UPLOAD = "/ajax/fileUpload/addFile";
    public String PATH_TP_TRANSLATE = "/rest/api/contentCopyAgree";

    /**
     * Each field calls ecBasePathUrl during construction; with PRD and KR, URL_EC_LOGIN is https
     * with host "m." plus ZENRIDOR_COM and path "/estore/kr/ko/login".
     */
    public String URL_EC_FASTSHOP = ecBasePathUrl() + "/fastshop";
    public String URL_EC_LOGIN = ecBasePathUrl() + "/login";
    public String URL_EC_LOGOUT = ecBasePathUrl() + "/logout";
    public String URL_EC_LOGOUT_NEXT = ecBasePathUrl() + "/logout?nextLogoutUrl=";
    public String URL_EC_SEARCH_MAIN = ecBasePathUrl() + "/search/page?uiel=Mobile";
    public String URL_EC_SEARCH_RESULT = ecBasePathUrl() + "/search/?within=&isWith=&text=";
    public String URL_EC_CATEGORY = ecBasePathUrl() + "/category";
    public String URL_EC_CUSTOMERCENTER = ecBasePathUrl() + "/customercenter/main";
    public String URL_EC_CART = ecBasePathUrl() + "/cart";
    public String URL_EC_CART_MINI = ecBasePathUrl() + "/cart/miniCart";
    public String URL_EC_PAYMENT_RESULT_EASYPAY = ecBasePathUrl() + "/order/easyPayReturn.do";
    public String URL_EC_PRIVACY = ecBasePathUrl() + "/info/privacy";
    public String URL_EC_MYSHILLA_MAIN = ecBasePathUrl() + "/mypage/main";
    public String URL_EC_MYSHILLA_MILEAGE = ecBasePathUrl() + "/mypage/benefit/mileage";
    public String URL_EC_MYSHILLA_COUPON = ecBasePathUrl() + "/couponzone";
    public String URL_EC_MYSHILLA_STAR = ecBasePathUrl() + "/starzone";
    public String URL_EC_MYSHILLA_ORDER = ecBasePathUrl() + "/mypage/order";
    public String URL_EC_MYSHILLA_WISH = ecBasePathUrl() + "/mypage/contents/wishlist";
    public String URL_EC_USER_REGULAR_INFO = ecBasePathUrl() + "/mypage/user/regular/info";
    public String URL_EC_USER_REGULAR_AGREE = ecBasePathUrl() + "/mypage/user/regular/agree";
    public String URL_OSD_MAIN = osdBasePathUrl() + "/main";
    public String URL_OSD_NOTICE_LIST = osdBasePathUrl() + "/noticeList";
    public String URL_OSD_EVENT_MAIN = osdBasePathUrl() + "/eventMain";
    public String URL_EC_WHOLESALE_MAIN = ecBasePathUrl() + "/wholesale/main";
    // B2B 단체주문 등록 페이지
    public String URL_EC_WHOLESALE_DIRECTREG = ecBasePathUrl() + "/wholesale/directRegistration";

    /**
     * TV URLs use the lalatv or dev-lalatv subdomain over the EC domain, so CN outside DEV2 lands
     * on IXNODEX_CN.
     */
    public String URL_TV_NOMEMBER_LOGIN = tvBaseUrl() + "/live/mgmt/closePopupView";
    public String URL_TV_REPORT = tvBaseUrl() + "/live/mgmt/report/";
    public String URL_TV_WATCH_LIVE_HOME = tvBaseUrl() + "/live/pub/home";
    public String URL_TV_SCHEDULE = tvBaseUrl() + "/live/pub/schedule";

    public String URL_CS_HOME = csBasePathUrl() + "/pub/home";

    /**
     * Package-private, so instances come only from code in this package.
     */
    AppUriManager() {
    }

    /**
     * A method rather than a field, so the locale is read on every call: KR gets "/search/?",
     * other locales "/search/forApp?", and both end in "text=" for the caller to append the
     * barcode.
     */
    public String URL_EC_SEARCH_BARCODE() {
        return ecBasePathUrl() + (ECConstants.locale.isKr() ? "/search/?os=and&type=barcode&text=" : "/search/forApp?os=and&type=barcode&text=");
    }

    // 1. Base URL에 사용되는 단위
    // 백엔드 API 이외의 서비스에서 사용하는 것
    public String bfBaseUrl() {
        // The bf host is the tipping host, so this equals tpBaseUrl.
        return scheme() + "://" + bfHost();
    }

    public String csBaseUrl() {
        return scheme() + "://" + csHost();
    }

    public String csBasePathUrl() {
        return csBaseUrl() + csPathPrefix();
    }

    public String ecBaseUrl() {
        return scheme() + "://" + ecHost();
    }

    public String spBaseUrl() {
        return scheme() + "://" + spHost();
    }

    public String tpBaseUrl() {
        return scheme() + "://" + tpHost();
    }


    public String lcBaseUrl() {
        return scheme() + "://" + lcHost();
    }

    public String scheme() {
        // Every base URL goes through here, so all built URLs use https.
        return "https";
    }

    // 2. 컴포넌트
    public String bfHost() {
        return tpHost();
    }

    public String csHost() {
        return csSubdomain() + ecDomain();
    }

    /**
     * E.g. EN gives "/cs/kr/en".
     */
    public String csPathPrefix() {
        return "/cs" + ECConstants.locale.localeForUrlPath();
    }

    public String csSubdomain() {
        // PRD gets "cs.", every other type "dev-cs."; an unset serverType leaves "" and the host
        // is the bare domain.
        String csDomainPrefix = "";
        if (ECConstants.serverType == AppServerType.PRD) {
            csDomainPrefix = "cs.";
        } else if (ECConstants.serverType == AppServerType.QUA
                || ECConstants.serverType == AppServerType.DEV1
                || ECConstants.serverType == AppServerType.DEV2) {
            csDomainPrefix = "dev-cs.";
        }
        return csDomainPrefix;
    }

    public String ecApiBasePathUrl() {
        return ecBasePathUrl() + "/app/api";
    }

    public String ecBasePathUrl() {
        return ecBaseUrl() + ecPathPrefix();
    }

    public String ecDomain() {
        // Returns the cache once set; if locale is unset no branch matches, null is returned and
        // the lookup is retried on the next call.
        if (this.ecDomain != null) {
            return this.ecDomain;
        }

        AppLocale locale = ECConstants.locale;
        AppServerType serverType = ECConstants.serverType;

        if (locale == AppLocale.KR) {
            ecDomain = ZENRIDOR_COM;
        } else if (locale == AppLocale.CN) {
            // CN on DEV2 shares ZENRIDOR_COM; other CN environments use IXNODEX_CN, which also
            // moves every host built on ecDomain.
            if (serverType == AppServerType.DEV2) {
                ecDomain = ZENRIDOR_COM;
            } else {
                ecDomain = IXNODEX_CN;
            }
        } else if (locale == AppLocale.EN) {
            ecDomain = ZENRIDOR_COM;
        } else if (locale == AppLocale.JP) {
            ecDomain = ZENRIDOR_COM;
        }
        return this.ecDomain;
    }

    public String ecHost() {
        if (this.ecHost == null) {
            // Built once from both caches, e.g. QUA with CN yields "m2." plus IXNODEX_CN; later
            // changes to serverType or locale do not alter it.
            this.ecHost = this.ecSubdomain() + this.ecDomain();
        }
        return this.ecHost;
    }

    public String ecPathPrefix() {
        String ecPathPrefix = "";
        AppLocale locale = ECConstants.locale;
        AppServerType serverType = ECConstants.serverType;
        // PRD, QUA and DEV1 share "/estore", DEV2 uses "/multisite", and the locale segment
        // follows, e.g. DEV2 with CN gives "/multisite/kr/zh". Not cached, and a null locale
        // throws NullPointerException here.
        final AppServerType[] SERVER_TYPE_PRD = { AppServerType.PRD, AppServerType.QUA, AppServerType.DEV1 };
        final AppServerType[] SERVER_TYPE_DEV = { AppServerType.DEV2 };

        if (ArrayUtils.contains(SERVER_TYPE_PRD, serverType)) {
            ecPathPrefix = "/estore";
        } else if (ArrayUtils.contains(SERVER_TYPE_DEV, serverType)) {
            ecPathPrefix = "/multisite";
        }
        ecPathPrefix += locale.localeForUrlPath();
        return ecPathPrefix;
    }

    /**
     * ECConstants.serverType이 Prd일 때: m
     * Qua: m2
     * Dev1: stage1
     * Dev2: stage1
     *
     */
    public String ecSubdomain() {
        // Cached like ecDomain, so an unset serverType returns null and is looked up again on the
        // next call.
        if (this.ecSubdomain != null) {
            return this.ecSubdomain;
        }
        AppServerType serverType = ECConstants.serverType;
        if (serverType == AppServerType.PRD) {
            ecSubdomain = "m.";
        } else if (serverType == AppServerType.QUA) {
            ecSubdomain = "m2.";
        } else if (serverType == AppServerType.DEV1) {
            ecSubdomain = "stage1.";
        } else if (serverType == AppServerType.DEV2) {
            ecSubdomain = "stage1.";
        }
        return this.ecSubdomain;
    }

    public boolean isEcDomain(String uriAddress) {
        if (StringUtil.isBlank(uriAddress)) {
            return false;
        }
        return hasHost(uriAddress, this.ecHost());
    }

    private static boolean hasHost(String uriAddress, String host) {
        // Compares only the parsed host, case-insensitively and exactly: a URI without a host,
        // such as a bare path, gives null and false, and another subdomain of the same domain does
        // not match.
        String uriHost = Uri.parse(uriAddress).getHost();
        return uriHost != null && uriHost.equalsIgnoreCase(host);
    }

    public boolean isTpDomain(String uriAddress) {
        if (StringUtil.isBlank(uriAddress)) {
            return false;
        }
        // Matches the tipping host, which uses ZENRIDOR_COM whatever the locale.
        return hasHost(uriAddress, this.tpHost());
    }

    public String spHost() {
        return spSubdomain() + ecDomain();
    }

    public String spSubdomain() {
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "spot.";
        } else if (ECConstants.serverType == AppServerType.QUA) { // Qua Mode

            subdomain = "spot2.";
        } else if (ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "spotmodev.";
        }
        return subdomain;
    }

    public String lcDomain() {
        // Live chat, live view, rewards, trip, TV and CS hosts all reuse ecDomain, so they follow
        // its cache and its CN rule.
        return ecDomain();
    }

    public String lcHost() {
        return lcSubdomain() + lcDomain();
    }

    public String lcSubdomain() {
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "livechat.";
        } else if (ECConstants.serverType == AppServerType.QUA) { // Qua Mode
            // QUA shares the dev live-chat subdomain with DEV1 and DEV2, unlike the EC host, where
            // QUA has its own.
            subdomain = "dev-livechat.";
        } else if (ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "dev-livechat.";
        }
        return subdomain;
    }

    public String lvSubdomain() {
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "laview.";
        } else if (ECConstants.serverType == AppServerType.QUA) { // Qua Mode
            subdomain = "laviewdev.";
        } else if (ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "laviewdev.";
        }
        return subdomain;
    }

    public String lvHost() {
        return lvSubdomain() + ecDomain();
    }

    public String lvBaseUrl() {
        return scheme() + "://" + lvHost();
    }

    // Push Notification
    public String psBaseUrl() {
        return scheme() + "://" + psHost();
    }

    public String psHost() {
        return psSubdomain() + psDomain();
    }

    public String psDomain() {
        // Push hosts ignore the locale and always use ZENRIDOR_COM.
        return ZENRIDOR_COM;
    }

    public String psSubdomain() {
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "pushapi.";
        } else if (ECConstants.serverType == AppServerType.QUA || ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "devpushapi.";
        }
        return subdomain;
    }

    public String srBaseUrl() {
        return scheme() + "://" + srHost();
    }

    public String srHost() {
        return srSubdomain() + ecDomain();
    }

    public String srSubdomain() {
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "m-rewards.";
        } else if (ECConstants.serverType == AppServerType.QUA) { // Qua Mode
            subdomain = "m-rewards2.";
        } else if (ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "m-rewards1.";
        }
        return subdomain;
    }

    public String trBaseUrl() {
        return scheme() + "://" + trHost();
    }

    public String trHost() {
        return trSubdomain() + ecDomain();
    }

    public String trSubdomain() {
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "trip.";
        } else if (ECConstants.serverType == AppServerType.QUA) { // Qua Mode
            subdomain = "trip2.";
        } else if (ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "tripdev.";
        }
        return subdomain;
    }

    public String tvBaseUrl() {
        return scheme() + "://" + tvHost();
    }

    public String tvDomain() {
        return ecDomain();
    }

    public String tvHost() {
        return tvSubdomain() + tvDomain();
    }

    public String tvSubdomain() {
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "lalatv.";
        } else if (ECConstants.serverType == AppServerType.QUA || ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "dev-lalatv.";
        }
        return subdomain;
    }

    // 3. 업무별 Path Prefix
    public String osdPathPrefix() {
        return "/comm" + ECConstants.locale.localeForUrlPath();
    }

    public String tpPathPrefix() {
        // Tipping paths carry only the locale segment, e.g. "/kr/zh" for CN.
        return ECConstants.locale.localeForUrlPath();
    }

    // 4. 업무별 Base Path URL
    public String osdBasePathUrl() {
        // Built on the EC base URL without the EC path prefix, so OSD pages skip "/estore" or
        // "/multisite" and use "/comm" plus the locale segment.
        return ecBaseUrl() + osdPathPrefix();
    }

    public String tpBasePathUrl() {
        return tpBaseUrl() + tpPathPrefix();
    }

    // 5. 업무별 Host
    public String tpDomain() {
        return ZENRIDOR_COM;
    }

    public String tpHost() {
        return tpSubdomain() + tpDomain();
    }

    public String tpSubdomain() {
        // As in the other per-call subdomain methods, an unset serverType falls through to "",
        // leaving the bare domain as host.
        String subdomain = "";
        if (ECConstants.serverType == AppServerType.PRD) { // Product Mode
            subdomain = "m-tipping.";
        } else if (ECConstants.serverType == AppServerType.QUA || ECConstants.serverType == AppServerType.DEV1 || ECConstants.serverType == AppServerType.DEV2) { // Develop Mode
            subdomain = "m-dev-tipping.";
        }
        return subdomain;
    }

}
