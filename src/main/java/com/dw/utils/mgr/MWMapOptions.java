/*
 * Holds map settings: a zoom level range, an indoor tile quality value, references to the indoor
 * positioning and language managers, and an optional default typeface. Every setter stores its
 * value unchanged except setMapMinLevel, which raises values below 1.
 */
package com.dw.utils.mgr;

import android.graphics.Typeface;

public class MWMapOptions {

    public static final int INDOOR_QUALITY_NORMAL = 1;

    public static final int INDOOR_QUALITY_HIGH = 2;

    // Min Level
    private int mapMinLevel = Integer.MIN_VALUE;

    // Max Level
    private int mapMaxLevel = Integer.MAX_VALUE;

    private int indoorMapQuality = INDOOR_QUALITY_NORMAL;

    private IndoorPositioningManager ipMgr = null;

    private LanguageManager mapLanguage = null;

    private Typeface defaultFont = null;

    public int getMapMinLevel() {
        return mapMinLevel;
    }

    /**
     * Values below 1 become 1, so a set minimum is always at least 1. Before the first call it
     * stays Integer.MIN_VALUE.
     */
    public void setMapMinLevel(int mapMinLevel) {
        if (mapMinLevel < 1) {
            mapMinLevel = 1;
        }
        this.mapMinLevel = mapMinLevel;
    }

    public int getMapMaxLevel() {
        return mapMaxLevel;
    }

    public void setMapMaxLevel(int mapMaxLevel) {
        this.mapMaxLevel = mapMaxLevel;
    }

    public int getIndoorMapQuality() {
        return indoorMapQuality;
    }

    /**
     * Any int is stored; the two constants above are the named values.
     */
    public void setIndoorMapQuality(int indoorMapQuality) {
        this.indoorMapQuality = indoorMapQuality;
    }

    public IndoorPositioningManager getIpMgr() {
        return ipMgr;
    }

    public void setIpMgr(IndoorPositioningManager ipMgr) {
        this.ipMgr = ipMgr;
    }

    public LanguageManager getMapLanguage() {
        return mapLanguage;
    }

    public void setMapLanguage(LanguageManager mapLanguage) {
        this.mapLanguage = mapLanguage;
    }

    public Typeface getDefaultFont() {
        return defaultFont;
    }

    public void removeDefaultFont() {
        this.defaultFont = null;
    }

    /**
     * True once setDefaultFont has been given a non-null typeface and removeDefaultFont has not
     * been called since.
     */
    public boolean isDefaultFontNotNull() {
        return defaultFont != null;
    }

    public void setDefaultFont(Typeface defaultFont) {
        this.defaultFont = defaultFont;
    }

}
