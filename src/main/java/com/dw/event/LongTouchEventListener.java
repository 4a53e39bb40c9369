package com.dw.event;

import android.view.MotionEvent;

import com.dw.overlay.geo.Coordinate;

/**
 * <pre>
 * 설      명 :  지도 롱 터치시, 사용될 매서드들의 선언 interface 입니다. 해당 매서드를  구현하여 사용 가능합니다. <br><br>
 * </pre>
 */ 
public interface LongTouchEventListener {

    /**
     * 사용자의 요청에 따른 롱 터치 시, 해당 마커에대한 정보를 보여주도록 하는 이벤트 입니다.<br><br>
     *
     * @param ev 롱터치 시, 연속하여 동작하는 MotionEvent의 정보입니다.
     * @param c 터치 이벤트가 발생한 좌표에 대한 중앙 Coordinate 입니다.
     *
     * @return true
     */
	boolean onLongTouchEvent(MotionEvent ev, Coordinate c);
}
