/*
 * Maps each navigation target to a numeric code and a name string. The codes are unique but not
 * contiguous, with IGNORE at -1. toString returns the constant's own name, which for SPOT differs
 * from its names value "SP".
 */
package com.melrorix.dfs.ec.common.navigator

enum class NavigatorValue(val value: Int, val names: String) {

    IGNORE(-1, "IGNORE"),
    GATE(0, "GATE"),
    EC_WEB(10, "EC_WEB"),
    ONLINE(11, "ONLINE"),
    TIPPING(12, "TIPPING"),
    PAY(13, "PAY"),
    SREWARD(21, "SREWARD"),
    SREWARD_ACTIVITY(22, "SREWARD_ACTIVITY"),
    TV(31, "TV"),
    BF_WEB(41, "BF_WEB"),
    BF_PHOTO(42, "BF_PHOTO"),
    BF_VIDEO(43, "BF_VIDEO"),
    BF_DETAIL(44, "BF_DETAIL"),
    BF_LIST(45, "BF_LIST"),
    BF_MAGAZINE(46, "BF_MAGAZINE"),
    TRIP(51, "TRIP"),
    TALK(61, "TALK"),
    INFO(71, "INFO"),
    CS(91, "CS"),
    SPOT(101,"SP"),
    LAVIEW(111,"LAVIEW"),
    NATIVE(1000, "NATIVE"),
    SETTING(1001,"SETTING")
    ;

    override fun toString(): String = name

}
