/*
 * Keeps the current locale and the matching string table in static fields, and hands out text by
 * numeric or enum id. The static initializer builds the single instance, and its constructor picks
 * the table from the device's default locale. A call to setLocale swaps both fields for every
 * caller at once. Any language code starting with "zh" gets String_ZH, and every other language
 * gets String_KR.
 */
package com.elravia.beacon.app.v4sdfs.lang;

import java.util.Locale;

public class Strings
{
    /**
     * mLocale and mString are only assigned together in checkLocale, so the table always matches
     * the stored locale.
     */
    private static Locale mLocale;
    private static final Strings mInstance;
    private static IString mString;
    
    /**
     * Runs when the class is first used, so a first call to a static method such as getString
     * already finds mString set.
     */
    static
    {
        mInstance = new Strings();
    }
    
    /**
     * Private, so the static initializer is the only place an instance is made.
     */
    private Strings()
    {
        checkLocale(Locale.getDefault());
    }
    
    public final static Strings getInstance()
    {
        return mInstance;
    }
    
    /**
     * Builds a new table object on every call. Because the fields are static, the change applies
     * to all callers.
     */
    public void setLocale(Locale locale)
    {
        checkLocale(locale);        
    }
    
    /**
     * mLocale must be assigned before isChinese runs, because isChinese reads it. Passing null
     * stores null, and isChinese then throws NullPointerException while the previous table stays
     * in place.
     */
    private void checkLocale(Locale locale)
    {
        mLocale = locale;
        
        if ( isChinese() )
        {
            mString = new String_ZH();
        }
        else
        {
            mString = new String_KR();
        }
    }
    
    /**
     * Locale.getLanguage gives the lowercase language code, so zh_CN and zh_TW both match "zh". A
     * locale such as en_US falls to the Korean table.
     */
    public static boolean isChinese()
    {
        return mLocale.getLanguage().startsWith("zh");
    }
    
    public static String getString(int id)
    {
        return mString.getString(id);
    }
    
    /**
     * Unwraps the enum to its explicit number and answers the same way as the int overload above.
     */
    public static String getString(ID id)
    {
        return mString.getString(id.getId());
    }
    
    public static Locale getLocale()
    {
        return mLocale;
    }
    
    /**
     * Each constant carries a fixed number from 0 to 73, and the tables use that number as their
     * key. Reordering the constants does not change any key, but a repeated number would make two
     * constants share one entry.
     */
    public enum ID
    {
        STORE_DIRECTIONS (0),
        ROUTE_GUIDANCE (1),
        MELRORIX_DUTY_FREE_SHOP (2),
        AIRCRAFT_GATE (3),
        SEARCH_LIST (4),
        NETWORK_ERROR (5),
        NETWORK_UNSTABLE (6),
        CONFIRM (7),
        YES (8),
        NO (9),
        LATER (10),
        FINISH_MAP (11),
        SERVICE_INFO (12),
        LOCATION_NOT_AVAILABLE (13),
        AVAILABLE_INCHEON_AIRPORT (14),
        BLUETOOTH_ENABLED (15),
        AGREE_TERMS (16),
        CATEGORY (17),
        BRAND (18),
        TERMINAL (19),
        BOARDING_PASS (20),
        ALPHABETICAL (21),
        ALPHABETICAL_KR (22),
        ETC (23),
        DOMESTIC_BRAND (24),
        NOTIFICATION (25),
        HINT_SEARCH_STORE (26),
        HINT_START_POINT (27),
        HINT_DESTINATION_POINT (28),
        HINT_FIND_DIRECTION (29),
        SET_START_POINT (30),
        CANCEL_GUIDE (31),
        SELECT_START_POINT (32),
        SELECT_POINT (33),
        ALL (34),
        CATEGORY_NAME_COSMETICS (35),
        CATEGORY_NAME_BAG (36),
        CATEGORY_NAME_FASION (37),
        CATEGORY_NAME_SUNGLASSES (38),
        CATEGORY_NAME_WATCH (39),
        CATEGORY_NAME_ELECTRONICS (40),
        CATEGORY_NAME_FOOD (41),
        CATEGORY_NAME_ALCOHOLIC_LIQUORS (42),
        CATEGORY_NAME_SOUVENIR (43),
        DUTYFREE_DELIVERY (44),
        INFORMATION_DESK (45),        
        RESELECT_POINT (46),
        RESET_PATH (47),
        SHORTEST_DISTANCE (48),
        START (49),
        ARRIVE (50),
        WEST_DELIVERY (51),
        EAST_DELIVERY (52),
        EAST_11G_DELIVERY (53),
        BOARDING_PASS_DELIVERY_1 (54),
        BOARDING_PASS_DELIVERY_2 (55),
        WEST_INFORMATION_DESK (56),
        EAST_INFORMATION_DESK (57),
        NIGHT_INFORMATION_DESK (58),
        INCHEON_AIRPORT_EAST_INFORMATION_DESK (59),
        INCHEON_AIRPORT_WEST_INFORMATION_DESK (60),
        SELECTED_POINT (61),
        LOGIN (62),
        GATE (63),
        DIVISION (64),
        CHOOSE_GATE(65),
        SETTINGS(66),
        INCHEON_AIRPORT_INFO (67),
        USER_LOCATION_NOT_AVAILABLE (68),
        DEPARTURE_GATE(69),
        NEAR_DEPARTURE_GATE(70),
        ERROR_RANGE(71),
        ERROR_RANGE_OTHER(72),
        DIRECTION (73);
        
        
        private int id;        
        private ID(int id)
        {
            this.id = id;
        }
        
        public int getId()
        {
            return id;
        }
    }
}
