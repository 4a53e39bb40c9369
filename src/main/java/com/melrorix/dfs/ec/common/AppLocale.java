/*
 * Enumerates the four app editions, pairing each country code with its package name, and derives
 * from each constant its URL scheme, language code and locale path segment. Deep-link checks come
 * in two forms: equalToAppScheme matches a bare scheme against this edition's own, while
 * startsAppSchemeWithUrl accepts a URL of any edition.
 */
package com.melrorix.dfs.ec.common;

import androidx.annotation.NonNull;

import org.jsoup.internal.StringUtil;

public enum AppLocale {
    KR("KR", "com.ixnodex"),    // 국문.
    CN("CN", "com.zenridor.melrorixCnMobile"),  // 중문간체.
    EN("EN", "com.zenridor.melrorixEnMobile"),  // 영문.
    JP("JP", "com.zenridor.melrorixJpMobile")   // 일문.
    ;

    private String appLocale = null;
    private String appPackageName = null;

    AppLocale(String appLocale, String appPackageName) {
        this.appLocale = appLocale;
        this.appPackageName = appPackageName;
    }

    /**
     * The empty default is unreachable for the four constants, since each has its own branch.
     */
    public String appScheme() {
        String appScheme = "";
        if (this.equals(KR)) {
            appScheme = "zenridor";
        } else if (this.equals(CN)) {
            appScheme = "shilladfscn";
        } else if (this.equals(EN)) {
            appScheme = "shilladfsen";
        } else if (this.equals(JP)) {
            appScheme = "shilladfsjp";
        }
        return appScheme;
    }

    /**
     * Null or blank input returns false before comparing; the match is exact and case-sensitive,
     * so "Zenridor" does not match KR.
     */
    public boolean equalToAppScheme(String scheme) {
        boolean result = false;
        if (StringUtil.isBlank(scheme)) {
            return false;
        }
        if (scheme.equals(appScheme())) {
            result = true;
        }
        return result;
    }

    public boolean isCn() {
        return this.equals(AppLocale.CN);
    }

    public boolean isEn() {
        return this.equals(AppLocale.EN);
    }

    public boolean isJp() {
        return this.equals(AppLocale.JP);
    }

    public boolean isKr() {
        return this.equals(AppLocale.KR);
    }

    @NonNull
    public String locale() {
        return appLocale;
    }

    public String localeCode() {
        // KR also maps to "ko" explicitly; JP yields "ja" and CN "zh", which differ from their
        // country codes.
        String localeCode = "ko";
        if (this.equals(KR)) {
            localeCode = "ko";
        } else if (this.equals(CN)) {
            localeCode = "zh";
        } else if (this.equals(EN)) {
            localeCode = "en";
        } else if (this.equals(JP)) {
            localeCode = "ja";
        }
        return localeCode;
    }

    /**
     * The "/kr/" segment is fixed for every locale and only the language varies, e.g. EN gives
     * "/kr/en" and JP "/kr/ja".
     */
    public String localeForUrlPath() {
        return "/kr/" + localeCode();
    }

    @NonNull
    public String packageName() {
        return appPackageName;
    }

    public Boolean startsAppSchemeWithUrl(final String url) {
        if (StringUtil.isBlank(url)) {
            return false;
        }
        // Repeats appScheme's four values with "://" appended, so the two lists have to change
        // together; which constant this is called on does not affect the result.
        final String[] appSchemes = {"zenridor://", "shilladfscn://", "shilladfsen://", "shilladfsjp://"};
        for (String scheme : appSchemes) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }
}
