/*
 * Holds constants for the app's commerce pages: path key and value pairs produced by two decoders,
 * a base URL and host read from ECConstants.uriManager, and full URLs built by putting that base
 * URL in front of decoded suffixes. Every field is static final and set once when the class is
 * first initialized, in the order written, so later fields can read earlier ones such as baseUrl.
 * There are no methods, and callers only read the fields.
 */
package app.util;

import com.melrorix.dfs.ec.common.ECConstants;

public class EcUrls {

    /**
     * Each path entry is a pair: the Key field is decoded with XorStringDecoder.decode and the
     * matching Value field with PushConsentHelper.decodeString, and this holds for every pair
     * through categoryPathValue.
     */
    public static final String loginPathKey = XorStringDecoder.decode("");
    public static final String loginPathValue = PushConsentHelper.decodeString("");
    public static final String logoutPathKey = XorStringDecoder.decode("");
    public static final String logoutPathValue = PushConsentHelper.decodeString("");
    public static final String couponPathKey = XorStringDecoder.decode("");
    public static final String couponPathValue = PushConsentHelper.decodeString("");
    public static final String searchPathKey = XorStringDecoder.decode("");
    public static final String searchPathValue = PushConsentHelper.decodeString("");
    public static final String orderPathKey = XorStringDecoder.decode("");
    public static final String orderPathValue = PushConsentHelper.decodeString("");
    public static final String productPathKey = XorStringDecoder.decode("");
    public static final String productPathValue = PushConsentHelper.decodeString("");
    public static final String reviewPathKey = XorStringDecoder.decode("");
    public static final String reviewPathValue = PushConsentHelper.decodeString("");
    public static final String addressPathKey = XorStringDecoder.decode("");
    public static final String addressPathValue = PushConsentHelper.decodeString("");
    public static final String storePathKey = XorStringDecoder.decode("");
    public static final String storePathValue = PushConsentHelper.decodeString("");
    public static final String returnPathKey = XorStringDecoder.decode("");
    public static final String returnPathValue = PushConsentHelper.decodeString("");
    public static final String noticePathKey = XorStringDecoder.decode("");
    public static final String noticePathValue = PushConsentHelper.decodeString("");
    public static final String faqPathKey = XorStringDecoder.decode("");
    public static final String faqPathValue = PushConsentHelper.decodeString("");
    public static final String brandPathKey = XorStringDecoder.decode("");
    public static final String brandPathValue = PushConsentHelper.decodeString("");
    public static final String memberPathKey = XorStringDecoder.decode("");
    public static final String memberPathValue = PushConsentHelper.decodeString("");
    public static final String paymentPathKey = XorStringDecoder.decode("");
    public static final String paymentPathValue = PushConsentHelper.decodeString("");
    public static final String eventPathKey = XorStringDecoder.decode("");
    public static final String eventPathValue = PushConsentHelper.decodeString("");
    public static final String deliveryPathKey = XorStringDecoder.decode("");
    public static final String deliveryPathValue = PushConsentHelper.decodeString("");
    public static final String checkoutPathKey = XorStringDecoder.decode("");
    public static final String checkoutPathValue = PushConsentHelper.decodeString("");
    /**
     * This Parameter pair has its own decode calls and is not derived from orderPathKey or
     * orderPathValue.
     */
    public static final String orderPathKeyParameter = XorStringDecoder.decode("");
    public static final String orderPathValueParameter = PushConsentHelper.decodeString("");
    public static final String categoryPathKey = XorStringDecoder.decode("");
    public static final String categoryPathValue = PushConsentHelper.decodeString("");

    /**
     * Both values are read from uriManager during class initialization, so a change there after
     * this class loads is not seen here or in any URL built from baseUrl below.
     */
    public static final String baseUrl = ECConstants.uriManager.trBaseUrl();
    public static final String hostName = ECConstants.uriManager.trHost();

    /**
     * Each baseUrlWith field is baseUrl followed directly by a decoded suffix, with no separator
     * added here, so any slash must come from the decoded text. The decoder is chosen line by line
     * rather than by the name's Key or Value ending; for example, baseUrlWithSearchKey uses
     * PushConsentHelper.decodeString.
     */
    public static final String baseUrlWithLoginKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithLoginValue = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithCartKey = baseUrl + XorStringDecoder.decode("");

    /**
     * Taken unchanged from uriManager, with no baseUrl prefix, unlike the fields around it.
     */
    public static final String loginUrl = ECConstants.uriManager.URL_EC_LOGIN;

    /**
     * Concatenation order is URL_EC_LOGOUT_NEXT, then baseUrl, then the decoded suffix, so the
     * whole base URL ends up embedded after the logout-next prefix.
     */
    public static final String logoutNextUrl = ECConstants.uriManager.URL_EC_LOGOUT_NEXT
            + baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithCouponKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithSearchKey = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithOrderKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithOrderValue = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithProductKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithWishlistKey = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithReviewKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithAddressKey = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithNoticeKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithFaqKey = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithBrandKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithMemberKey = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithPaymentKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithEventKey = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithDeliveryKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithReturnKey = baseUrl + PushConsentHelper.decodeString("");

    public static final String baseUrlWithCheckoutKey = baseUrl + XorStringDecoder.decode("");

    public static final String baseUrlWithCategoryKey = baseUrl + PushConsentHelper.decodeString("");

    /**
     * The only suffix written as a literal: the result is baseUrl with "/store" appended, and if
     * baseUrl ends with a slash the result contains two in a row.
     */
    public static final String baseUrlWithStoreKey = baseUrl + "/store";

    /**
     * Unlike the fields above, these seven are compile-time constants, so the compiler copies
     * their values into the classes that use them, and reading one does not trigger this class's
     * initialization.
     */
    public static final String EMPTY_TOKEN = "";
    /**
     * TIMEOUT_MILLIS is in milliseconds and RETRY_DELAY_SECONDS is in seconds, so both mean one
     * second, but they can't be mixed without converting units.
     */
    public static final int TIMEOUT_MILLIS = 1000;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_PENDING = 2;
    /**
     * MODE_DEFAULT and STATUS_PENDING share the value 2, so a plain int comparison cannot tell a
     * mode from a status.
     */
    public static final int MODE_DEFAULT = 2;
    public static final int MAX_RETRY_COUNT = 3;
    public static final int RETRY_DELAY_SECONDS = 1;

}
