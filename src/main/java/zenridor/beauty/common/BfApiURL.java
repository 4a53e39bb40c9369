/*
 * Holds the relative paths of the server API and builds full URLs from them. The base domain and
 * locale path come from ECConstants when the class is initialised.
 */
package zenridor.beauty.common;

import com.melrorix.dfs.ec.common.ECConstants;

public class BfApiURL {

    public static final String URI_UPLOAD_ADDFILE = "/kr/ko/ajax/fileUpload/addFile";
    public static final String URI_STORY_LIST = "/kr/ko/post/api/story/selectContent";
    public static final String URI_COMMON_HASHTAG = "/frontDetail/detailHashTag";
    public static final String URI_SEL_ETC_COUNTS = "/kr/ko/post/api/story/selEtcCnts";
    public static final String URI_STORY_ETCACTION = "/kr/ko/post/api/story/etcAction";
    public static final String URI_STORY_ETCDETAIL = "/kr/ko/post/api/story/insDetailLog";
    public static final String URI_COMMON_REPORT = "/report/report";
    public static final String URI_COMMON_SHARE = "/common/bridgeNativeLink";
    public static final String URI_COMMON_REPLYLIST = "/common/replyList";
    public static final String URI_COMMON_BLOCK = "/myshop/user";
    public static final String URI_COMMON_BRIDGE_POPUP = "/common/bridgePopupView";
    public static final String URI_SEARCH_TP_VIDEO = "/kr/ko/post/api/story/selVodList";
    public static final String URI_SEARCH_NICKNAME = "/kr/ko/post/api/story/selNickName";
    public static final String URI_ADD_STORY = "/kr/ko/post/api/story/insStory";
    public static final String URI_DT_COLOR_INFO = "/kr/ko/ajax/beautiFind/selDiagnoList";
    public static final String URI_SCUT_LIST = "/kr/ko/ajax/beautiFind/selSCut";
    public static final String URI_ADD_DT_COLOR_INFO = "/kr/ko/ajax/beautiFind/insDiagnoResult";
    public static final String URI_COMMON_BF_DT_RESULT = "/bFind/detailDiagrResult";
    public static final String URI_EDT_STORY = "/kr/ko/post/api/story/updMulti";
    public static final String URI_ADD_WISHGOODS = "/kr/ko/post/api/story/insWishPrd";
    public static final String URI_COMMON_BF_MAIN = "/bFind/bFindMain";
    public static final String URI_BTV_GET_PROD_LIST = "/api/getProdList";

    /**
     * Read once at class initialisation; the make methods use this value, not the public fields
     * below.
     */
    private static final String BF_BASE_DOMAIN = ECConstants.uriManager.bfBaseUrl();
    private static final String STV_BASE_DOMAIN = ECConstants.uriManager.tvDomain();
    private static String mallType = ECConstants.locale.localeForUrlPath();

    /**
     * Public and mutable copies. Reassigning them does not change what makeTpApiUrl, makeTpUrl or
     * makeTpUrl_domain return.
     */
    public static String BF_TpBaseDomain = BF_BASE_DOMAIN;
    public static String BF_StvBaseDomain = STV_BASE_DOMAIN;

    /**
     * Must stay below mallType, since static fields initialise in textual order and mallType would
     * still be null here otherwise. Slashes are removed, so a path like /xx/ becomes xx.
     */
    private static String langCd = mallType.replace("/", "");

    public static String getLangCd() {
        return langCd;
    }

    /**
     * Joins the base domain directly to the path. makeTpUrl inserts the locale path between them.
     */
    public static String makeTpApiUrl(String pages) {
        return BF_BASE_DOMAIN + pages;
    }

    public static String makeTpUrl(String pages)
    {
        return BF_BASE_DOMAIN + mallType + pages;
    }

    public static String makeTpUrl_domain( String domain_or_pages )
    {
        if( domain_or_pages == null )
            return "";
        // Any string containing a scheme separator counts as a complete URL and is returned
        // unchanged; anything else is treated as a path on the base domain.
        if( domain_or_pages.contains( "://" ) )
            return domain_or_pages;
        return BF_BASE_DOMAIN + domain_or_pages;
    }
}
