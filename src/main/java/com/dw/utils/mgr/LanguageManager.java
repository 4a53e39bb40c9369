/*
 * Turns a language code string into a Lang value, either directly or from the device locale when
 * the code is AUTO, and marks each change with a flag the caller clears. It also derives a file
 * name suffix from the current language. The last chosen code is kept in shared preferences, and
 * its default of AUTO can be passed straight back to setLanguage.
 */
package com.dw.utils.mgr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.selnevio.protocol.freegis2.Lang;

import java.util.Locale;

public class LanguageManager {

    @Deprecated
    private static LanguageManager instance = null;

    private Lang language = Lang.KOR;

    private Context context = null;

    private boolean languageChange = false;

    public LanguageManager(Context context) {
        this.context = context;
    }

    /**
     * The first context passed wins: later calls return the same instance and ignore their
     * argument.
     */
    public static LanguageManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageManager(context);
        }

        return instance;
    }

    /**
     * Reads the configuration locale. zh with country TW gives CHINAB, any other zh gives CHINAG,
     * ja gives JAN, en gives ENG, and ko or any other language gives KOR.
     */
    public Lang getDeviceLang() {
        Locale locale = context.getResources().getConfiguration().locale;
        String lang = locale.getLanguage();
        String country = locale.getCountry();

        if ("zh".equalsIgnoreCase(lang)) {
            if ("TW".equalsIgnoreCase(country)) {
                return Lang.CHINAB;
            } else {
                if ("CN".equalsIgnoreCase(country)) {
                    return Lang.CHINAG;
                } else {
                    return Lang.CHINAG;
                }
            }
        } else if ("ja".equalsIgnoreCase(lang)) {
            return Lang.JAN;
        } else if ("en".equalsIgnoreCase(lang)) {
            return Lang.ENG;
        } else if ("ko".equalsIgnoreCase(lang)) {
            return Lang.KOR;
        } else {
            return Lang.KOR;
        }

    }

    /**
     * The listener must not be null. It is called synchronously with the resolved language.
     */
    public void setLanguage(String language, LanguageChangeListener listener) {

        setLanguage(language);

        listener.onChange(this.language);
    }

    public void setLanguage(String language) {
        // The fresh manager shares this context and is used only to read the device language, so
        // AUTO gives the same result as getDeviceLang().
        LanguageManager languageManager = new LanguageManager(context);

        if ("AUTO".equalsIgnoreCase(language)) {
            this.language = languageManager.getDeviceLang();
        } else {
            if ("KOR".equalsIgnoreCase(language)) {
                this.language = Lang.KOR;
            } else {
                if ("ENG".equalsIgnoreCase(language)) {
                    this.language = Lang.ENG;
                } else {
                    if ("JAN".equalsIgnoreCase(language)) {
                        this.language = Lang.JAN;
                    } else {
                        if ("CHINAG".equalsIgnoreCase(language)) {
                            this.language = Lang.CHINAG;
                        } else {
                            if ("CHINAB".equalsIgnoreCase(language)) {
                                this.language = Lang.CHINAB;
                            } else {
                                // Codes match case-insensitively; null or unrecognized codes fall
                                // back to KOR.
                                this.language = Lang.KOR;
                            }
                        }
                    }
                }
            }
        }
        // Set on every call, even when the language is unchanged, and stays true until
        // setLanguageChange(false).
        languageChange = true;
    }

    public boolean isLanguageChange() {
        return languageChange;
    }

    public void setLanguageChange(boolean languageChange) {
        this.languageChange = languageChange;
    }

    public Lang getLanguage() {
        return language;
    }

    /**
     * KOR yields no suffix; any other language yields an underscore followed by its Lang value.
     */
    public String getFileLang() {
        if (language.equals(Lang.KOR)) {
            return "";
        }
        return "_" + language.value();
    }

    public String getLastUseLanguage() {
        SharedPreferences pref = context.getSharedPreferences("lang", Activity.MODE_PRIVATE);

        return pref.getString("lastUseLanguage", "AUTO");
    }

    public void setLastUseLanguage(String lastUseLanguage) {
        SharedPreferences pref = context.getSharedPreferences("lang", Activity.MODE_PRIVATE);

        // commit writes synchronously, and its success result is ignored.
        pref.edit().putString("lastUseLanguage", lastUseLanguage).commit();
    }

    public interface LanguageChangeListener {
        void onChange(Lang lang);
    }

}
