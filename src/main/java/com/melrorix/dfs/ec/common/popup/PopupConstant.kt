package com.melrorix.dfs.ec.common.popup

/**
 * Bundle keys and style values that PopupManager writes into the popup fragment's arguments.
 */
object PopupConstant {

    // Style: 팝업 종류
    const val KEY_STYLE = "style"

    // Style 1: 브랜드 팝업 auto close
    const val STYLE_BRAND_POPUP = "BRAND_POPUP"

    // Style 2: FULL 팝업
    const val STYLE_FULL_POPUP = "FULL_POPUP"

    // Style 3: 일반 팝업
    const val STYLE_COMMON_POPUP = "COMMON_POPUP"

    // Page Url
    const val KEY_PAGE_URL = "pageUrl"

    // Image Url
    const val KEY_IMAGE_URL = "imageUrl"

    // Duration: 팝업 노출 시간(단위: ms)
    const val KEY_DURATION = "duration"

    // Height: Style3 팝업 노출 영역
    const val KEY_HEIGHT = "height"

}
