package com.melrorix.dfs.ec.common.popup

import android.os.Bundle

import androidx.fragment.app.FragmentManager

object PopupManager {

    /**
     * Style1: 브랜드 팝업 auto close
     * @param fragmentManager
     * @param nextUrl 넥스트 URL
     * @param duration 노출 시간(ms)
     * @param listener 결과 리스너
     */
    @JvmStatic
    fun fnShowBrandPopup(
        fragmentManager: FragmentManager,
        nextUrl: String?,
        duration: Long,
        listener: OnPopupListener?
    ) {
        // Brand popup passes an empty image URL and zero height, so only the page URL and duration
        // vary.
        fnShowPopup(
            fragmentManager, PopupConstant.STYLE_BRAND_POPUP,
            nextUrl, "", duration, 0f,
            listener
        )
    }

    /**
     * Style2: FULL 팝업
     * @param fragmentManager
     * @param imageUrl 이미지 URL
     * @param listener 결과 리스너
     */
    @JvmStatic
    fun fnShowFullPopup(
        fragmentManager: FragmentManager,
        imageUrl: String?,
        listener: OnPopupListener?
    ) {
        // Full popup always uses a fixed 2000 ms duration and an empty page URL.
        fnShowPopup(
            fragmentManager, PopupConstant.STYLE_FULL_POPUP,
            "", imageUrl, 2000, 0f,
            listener
        )
    }

    /**
     * Style3: 일반 팝업
     * @param fragmentManager
     * @param nextUrl 넥스트 URL
     * @param height 팝업 높이
     * @param listener 결과 리스너
     */
    @JvmStatic
    fun fnShowMallPopup(
        fragmentManager: FragmentManager,
        nextUrl: String?,
        height: Float,
        listener: OnPopupListener?
    ) {
        // Common popup passes zero duration. Its height sets the display area.
        fnShowPopup(
            fragmentManager, PopupConstant.STYLE_COMMON_POPUP,
            nextUrl, "", 0, height,
            listener
        )
    }

    /** 팝업 띄우기 */
    private fun fnShowPopup(
        fragmentManager: FragmentManager,
        style: String, pageUrl: String?, imageUrl: String?,
        duration: Long, height: Float,
        listener: OnPopupListener?
    ) {
        try {
            val bundle = Bundle()
            bundle.putString(PopupConstant.KEY_STYLE, style)
            bundle.putString(PopupConstant.KEY_PAGE_URL, pageUrl)
            bundle.putString(PopupConstant.KEY_IMAGE_URL, imageUrl)
            bundle.putLong(PopupConstant.KEY_DURATION, duration)
            bundle.putFloat(PopupConstant.KEY_HEIGHT, height)

            // 팝업 생성
            val fragment = PopupFragment()
            fragment.arguments = bundle
            fragment.setListener(listener)
            // The style string is also used as the fragment tag.
            fragment.show(fragmentManager, style)

        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the listener still gets onHide(false), so callers waiting for a close
            // event are not left hanging.
            listener?.onHide(false)
        }
    }
}
