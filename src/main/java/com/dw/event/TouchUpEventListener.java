package com.dw.event;

import android.view.MotionEvent;

import com.dw.overlay.geo.Coordinate;

import java.util.Vector;

/**
 * <pre>
 * 설      명 :  Touch up 이벤트시, 발생되는 이벤트 입니다. <br><br>
 * </pre>
 */ 
public interface TouchUpEventListener {

    /**
     * Touch up 이벤트시, 발생되는 이벤트입니다.<br><br>
     *
     * @param ev 터치시 연속하여 동작하는 MotionEvent의 정보입니다.
     * do상태 맵의 POIoverlay 터치시 overlay정보를 리턴합니다.
     * @return not overlaymode 맵 터치 시,  리턴 false. overlayMode 맵 터치 시, true
     */
	public boolean onTouchEvent(MotionEvent ev,Coordinate c, Vector v);
	/**
	 * Overload without the Vector argument; implementers must provide both, and callers pick one
	 * by argument count.
	 */
	public boolean onTouchEvent(MotionEvent ev,Coordinate c);
}
