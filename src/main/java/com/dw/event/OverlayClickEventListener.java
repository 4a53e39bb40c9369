package com.dw.event;

import com.dw.overlay.Overlay;

/**
 * <pre>
 * 설      명 :  터지시, 발생되는 이벤트 입니다. <br><br>
 * </pre>
 */ 
public interface OverlayClickEventListener {
    
    /**
     * 터지시, 발생되는 이벤트 입니다.<br><br>
     *
     * @param overlay 클릭 된 오버레이 입니다. 
     *
     * @return 클릭된 대상이 올바른지에 따라 정상 이벤트 발생후 true 반환 , 에러시 false 반환
     */
    boolean onOverlayClickEvent(Overlay overlay);
}
