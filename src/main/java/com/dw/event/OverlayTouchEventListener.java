package com.dw.event;

import android.view.MotionEvent;

import com.dw.overlay.Overlay;

/**
 * <pre>
 * 설      명 :  Overlay 의 Touch시, 사용될 매서드들의 선언 interface 입니다. 해당 매서드를  구현하여 사용 가능합니다. <br><br>
 * </pre>
 */ 
public interface OverlayTouchEventListener {
    
    /**
     * 사용자의 터치 시, 해당 오버레이의터치 정보를 보여주도록 해주는 액션들에 대한 interface입니다.<br><br>
     *
     * @param ev 오버레이가 터치시 연속하여 동작하는 MotionEvent의 정보입니다.
     * @param overlay 터치 시 영향받는 Overlay 입니다. 
     *
     * @return false
     */
    boolean onOverlayTouchEvent(MotionEvent ev, Overlay overlay);
}
