/*
 * Holds the app's server URLs as static fields that configure fills in, plus fixed numeric
 * settings and decoded text constants. configure runs in two stages. First it picks the host
 * fields (serverBase, themeUrl, loginUrl, deviceWebUrl, deviceUrl) by server type. Then it builds
 * every other URL by joining serverBase, the locale's URL path segment and per-endpoint pieces.
 * The URL fields are null until configure has run once, so it must be called before any of them is
 * read.
 */
package app.util;

import com.melrorix.dfs.ec.common.AppLocale;
import com.melrorix.dfs.ec.common.AppServerType;

/**
 * Every member is static, so one configure call changes the URLs seen by every caller in the
 * process, and a later call overwrites them all.
 */
public class ServerConfig {
	/**
	 * Set only by the server-type branch in configure. It is the middle part of imageUrl, not a
	 * prefix joined with the locale.
	 */
	public static String themeUrl;
	/**
	 * The leading part of nearly every composed URL, so it must be assigned before the composition
	 * steps in configure run.
	 */
	public static String serverBase;
	/**
	 * Like themeUrl, this comes from the server-type branch and forms the middle of adminUrl
	 * rather than a locale-based prefix.
	 */
	public static String loginUrl;

	/**
	 * Each of these is reassigned on every configure call, so calling configure again with a
	 * different locale swaps the language segment in all of them.
	 */
	public static String eventUrl;
	public static String eventUrlAlt;
	public static String mainUrl;
	public static String wishUrl;
	public static String orderUrl;
	public static String reviewUrl;
	public static String bannerUrl;
	public static String searchUrl;
	public static String downloadUrl;
	public static String categoryUrl;
	public static String priceUrl;
	public static String stockUrl;
	public static String promoUrl;
	public static String brandUrl;
	public static String logUrl;
	public static String trackUrl;
	public static String couponUrl;
	public static String sessionUrl;
	public static String noticeUrl;
	public static String faqUrl;
	/**
	 * This and deviceWebUrl come straight from the server-type branch, and configure builds no
	 * other URL from either of them.
	 */
	public static String deviceUrl;
	public static String deviceWebUrl;
	public static String deviceApiUrl;
	public static String adminUrl;
	public static String cartUrl;
	public static String reportUrl;
	public static String callbackUrl;
	public static String imageUrl;
	public static String uploadUrl;
	/**
	 * These four use plain literal paths after serverBase and the locale segment, not decoded
	 * pieces.
	 */
	public static String tpMainUrl;
	public static String postingDetailUrl;
	public static String savePostingUrl;
	public static String fileInfoUrl;

	// Appended to an uploaded video's web address to reach the video file.
	public static final String videoSuffix = ".mp4";

	/**
	 * modeSecondAdj further down holds the same value as modeSecond but is a separate constant, so
	 * changing one leaves the other as it is.
	 */
	public static final int modeDefault = 0;
	public static final int modeSecond = 1;

	public static final double sizeLimit = 1.073741824E09;

	/**
	 * Exactly 1.5 times sizeLimit.
	 */
	public static final double sizeLimitLarge = 1.610612736E09;

	public static final int pollInterval = 5;

	/**
	 * As a static final primitive set to a literal, this is a compile-time constant that the
	 * compiler copies into classes that read it, so after changing it those classes must be
	 * recompiled too.
	 */
	public static final boolean debugEnabled = false;
	public static final int pageSize = 2;
	public static final int threadCount = 2;

	public static final int retryCount = 3;

	/**
	 * Numerically one more than retryCount; the two are kept as separate constants.
	 */
	public static final int maxAttempts = 4;

	public static final int connectTimeout = 30;

	public static final int readTimeout = 60;

	public static final int queueDepth = 2;

	public static final int idleSeconds = 20;

	public static final int sessionTtl = 6;

	public static final int defaultCode = -99;

	public static final int limitTwo = 2;
	public static final int cacheDays = 7;

	public static final int portNumber = 80;

	public static final int batchSize = 8;

	public static final int stockLevel = 2;

	public static final int modeSecondAdj = 1;

	public static final int limitSix = 6;

	/**
	 * These pairs take turns between the two decoders and are computed by method calls, so they
	 * are not compile-time constants. They are set at class initialization in declaration order,
	 * when ServerConfig is first used. modeText31 has no matching labelText31.
	 */
	public static final String modeText01 = ModeConstants.decode("");
	public static final String labelText01 = XorStringDecoder.decode("");
	public static final String modeText02 = ModeConstants.decode("");
	public static final String labelText02 = XorStringDecoder.decode("");
	public static final String modeText03 = ModeConstants.decode("");
	public static final String labelText03 = XorStringDecoder.decode("");
	public static final String modeText04 = ModeConstants.decode("");
	public static final String labelText04 = XorStringDecoder.decode("");
	public static final String modeText05 = ModeConstants.decode("");
	public static final String labelText05 = XorStringDecoder.decode("");
	public static final String modeText06 = ModeConstants.decode("");
	public static final String labelText06 = XorStringDecoder.decode("");
	public static final String modeText07 = ModeConstants.decode("");
	public static final String labelText07 = XorStringDecoder.decode("");
	public static final String modeText08 = ModeConstants.decode("");
	public static final String labelText08 = XorStringDecoder.decode("");
	public static final String modeText09 = ModeConstants.decode("");
	public static final String labelText09 = XorStringDecoder.decode("");
	public static final String modeText10 = ModeConstants.decode("");
	public static final String labelText10 = XorStringDecoder.decode("");
	public static final String modeText11 = ModeConstants.decode("");
	public static final String labelText11 = XorStringDecoder.decode("");
	public static final String modeText12 = ModeConstants.decode("");
	public static final String labelText12 = XorStringDecoder.decode("");
	public static final String modeText13 = ModeConstants.decode("");
	public static final String labelText13 = XorStringDecoder.decode("");
	public static final String modeText14 = ModeConstants.decode("");
	public static final String labelText14 = XorStringDecoder.decode("");
	public static final String modeText15 = ModeConstants.decode("");
	public static final String labelText15 = XorStringDecoder.decode("");
	public static final String modeText16 = ModeConstants.decode("");
	public static final String labelText16 = XorStringDecoder.decode("");
	public static final String modeText17 = ModeConstants.decode("");
	public static final String labelText17 = XorStringDecoder.decode("");
	public static final String modeText18 = ModeConstants.decode("");
	public static final String labelText18 = XorStringDecoder.decode("");
	public static final String modeText19 = ModeConstants.decode("");
	public static final String labelText19 = XorStringDecoder.decode("");
	public static final String modeText20 = ModeConstants.decode("");
	public static final String labelText20 = XorStringDecoder.decode("");
	public static final String modeText21 = ModeConstants.decode("");
	public static final String labelText21 = XorStringDecoder.decode("");
	public static final String modeText22 = ModeConstants.decode("");
	public static final String labelText22 = XorStringDecoder.decode("");
	public static final String modeText23 = ModeConstants.decode("");
	public static final String labelText23 = XorStringDecoder.decode("");
	public static final String modeText24 = ModeConstants.decode("");
	public static final String labelText24 = XorStringDecoder.decode("");
	public static final String modeText25 = ModeConstants.decode("");
	public static final String labelText25 = XorStringDecoder.decode("");
	public static final String modeText26 = ModeConstants.decode("");
	public static final String labelText26 = XorStringDecoder.decode("");
	public static final String modeText27 = ModeConstants.decode("");
	public static final String labelText27 = XorStringDecoder.decode("");
	public static final String modeText28 = ModeConstants.decode("");
	public static final String labelText28 = XorStringDecoder.decode("");
	public static final String modeText29 = ModeConstants.decode("");
	public static final String labelText29 = XorStringDecoder.decode("");
	public static final String modeText30 = ModeConstants.decode("");
	public static final String labelText30 = XorStringDecoder.decode("");
	public static final String modeText31 = ModeConstants.decode("");

	/**
	 * Several constants here share a value (enabledFlag, phaseOne, stepOne and phaseOneAdj are all
	 * 1), yet each name is independent.
	 */
	public static final int enabledFlag = 1;
	public static final int phaseOne = 1;

	public static final int tierCountA = 3;
	public static final int phaseThree = 3;

	public static final int tierCountB = 3;
	/**
	 * A negative value, like defaultCode, which is -99.
	 */
	public static final int invalidId = -1;

	public static final int stepOne = 1;
	public static final int pollRetryDelayS = 2;

	/**
	 * Not final, so other code may reassign it. configure receives the server type as a parameter
	 * and never writes this field.
	 */
	public static String serverType = XorStringDecoder.decode("");

	public static final int phaseOneAdj = 1;
	public static final int stepZero = 0;

	public static final int stepFour = 4;

	public static final int promoLevel = 2;

	public static final int promoMode = 1;

	// Picks the hosts for the given server type, then builds the locale-specific URLs from them.
	public static void configure(AppLocale locale, AppServerType type) {
		// Enum constants are compared by identity. A null type, or any type other than the four
		// listed, matches no branch and leaves the host fields with whatever they held before,
		// which is null on the first call.
		if (type == AppServerType.DEV1) {
			serverBase = ModeConstants.decode("");
			themeUrl = XorStringDecoder.decode("");
			loginUrl = ModeConstants.decode("");
			deviceWebUrl = XorStringDecoder.decode("");
			deviceUrl = ModeConstants.decode("");
		} else if (type == AppServerType.DEV2) {
			serverBase = XorStringDecoder.decode("");
			themeUrl = ModeConstants.decode("");
			loginUrl = XorStringDecoder.decode("");
			deviceWebUrl = ModeConstants.decode("");
			deviceUrl = XorStringDecoder.decode("");
		} else if (type == AppServerType.QUA) {
			serverBase = ModeConstants.decode("");
			themeUrl = XorStringDecoder.decode("");
			loginUrl = ModeConstants.decode("");
			deviceWebUrl = XorStringDecoder.decode("");
			deviceUrl = ModeConstants.decode("");
		} else if (type == AppServerType.PRD) {
			serverBase = XorStringDecoder.decode("");
			themeUrl = ModeConstants.decode("");
			loginUrl = XorStringDecoder.decode("");
			deviceWebUrl = ModeConstants.decode("");
			deviceUrl = XorStringDecoder.decode("");
		}

		// This runs after the host fields are assigned. A null locale throws here, leaving new
		// hosts in place but every composed URL still holding its old value.
		final String lang = locale.localeForUrlPath();

		// Each locale URL is serverBase, then the locale segment, then one or two decoded pieces,
		// joined in that fixed order.
		eventUrl = serverBase + lang + ModeConstants.decode("")
				+ XorStringDecoder.decode("");

		categoryUrl = serverBase + lang + ModeConstants.decode("")
				+ XorStringDecoder.decode("");

		wishUrl = serverBase + lang + ModeConstants.decode("");

		downloadUrl = serverBase + lang + XorStringDecoder.decode("")
				+ ModeConstants.decode("");

		searchUrl = serverBase + lang + XorStringDecoder.decode("")
				+ ModeConstants.decode("");

		brandUrl = serverBase + lang + XorStringDecoder.decode("")
				+ ModeConstants.decode("");

		bannerUrl = serverBase + lang + XorStringDecoder.decode("");

		mainUrl = serverBase + lang + ModeConstants.decode("")
				+ XorStringDecoder.decode("");

		eventUrlAlt = serverBase + lang + ModeConstants.decode("");

		orderUrl = serverBase + lang + XorStringDecoder.decode("");

		// Built the same way as its neighbours, with a single decoded piece after the locale
		// segment.
		callbackUrl = serverBase + lang
				+ ModeConstants.decode("");

		reportUrl = serverBase + lang + XorStringDecoder.decode("");

		logUrl = serverBase + lang + ModeConstants.decode("");

		trackUrl = serverBase + lang + XorStringDecoder.decode("");

		reviewUrl = serverBase + lang + ModeConstants.decode("");

		priceUrl = serverBase + lang + XorStringDecoder.decode("");

		noticeUrl = serverBase + lang + ModeConstants.decode("");

		// This URL and adminUrl are built around themeUrl and loginUrl and have no locale segment,
		// so they change with the server type but not with the locale.
		imageUrl = XorStringDecoder.decode("") + themeUrl
				+ ModeConstants.decode("") + XorStringDecoder.decode("")
				+ ModeConstants.decode("");

		adminUrl = XorStringDecoder.decode("") + loginUrl
				+ ModeConstants.decode("") + XorStringDecoder.decode("")
				+ ModeConstants.decode("");

		// Like the URLs above it, this combines serverBase and the locale with a single decoded
		// piece.
		faqUrl = serverBase + lang + XorStringDecoder.decode("");

		couponUrl = serverBase + lang + ModeConstants.decode("");

		promoUrl = serverBase + lang + XorStringDecoder.decode("");

		stockUrl = serverBase + lang + ModeConstants.decode("");

		uploadUrl = serverBase + lang + XorStringDecoder.decode("");

		sessionUrl = serverBase + lang + ModeConstants.decode("");

		cartUrl = serverBase + lang + XorStringDecoder.decode("");

		deviceApiUrl = serverBase + lang + ModeConstants.decode("");

		// The TP main page and the review-posting API (detail, save, file info).
		tpMainUrl = serverBase + lang + "/main";
		// With serverBase "B" and segment "L" this gives "BL/posting/detail/". It ends with a
		// slash, as savePostingUrl does, so any text appended comes after the slash. fileInfoUrl
		// ends without one.
		postingDetailUrl = serverBase + lang + "/posting/detail/";
		savePostingUrl = serverBase + lang + "/posting/save/";
		fileInfoUrl = serverBase + lang + "/posting/fileInfo";
	}

}
