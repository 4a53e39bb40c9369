package com.dw.event;

import android.view.MotionEvent;

import com.dw.overlay.geo.Coordinate;

/**
 * <pre>
 * 설      명 :  지도 더치시, 발생될 이벤트들에 대한 매서드들의 선언 interface 입니다. 해당 매서드를  구현하여 사용 가능합니다. <br><br>
 * </pre>
 */ 
public interface TouchEventListener {

    /**
     * 사용자의 지도 터치 시, 해당 지도의 정보를 보여주도록 해주는 액션들에 대한 interface입니다.<br><br>
     *
     * @param ev 지도가 터치시 연속하여 동작하는 MotionEvent의 정보입니다.
     * @param c 지도정보가 터치되어 가장가까운 마커의 좌표 값입니다.
     *
     * @return true
     */
	boolean onTouchEvent(MotionEvent ev, Coordinate c);
}
