package com.melrorix.dfs.ec.common.popup

/**
 * 팝업 결과 리스너
 */
interface OnPopupListener {

    /** 팝업 선택 시 호출 */
    fun onSelect(url: String?)

    /** 팝업 닫힘 시 호출 */
    fun onHide(isCheck: Boolean)
}
