package com.dw.event;

/**
 * <pre>
 * 설      명 :  지도를 터지하여 선택된 가까운 마커 좌표에 관한 이벤트 인터페이스 입니다. 해당 매서드를  구현하여 사용 가능합니다. <br><br>
 * </pre>
 */ 
public interface NearestPOIEventListener {

    /**
     * 지도를 터지하여 선택된 가까운 마커 좌표시 발생됩니다. 이때 MapHandler 소유의 정보만 일치하는 객체정보를 보내줍니다.<br><br>
     *
     * @param returnObject 터치 된 영역 반경의 가장 가까운 마커에 대한 정보입니다.
     * @param dis 터치 이벤트가 발생한 좌표로 부터 가장가까운 마커와의 거리 값입니다.
     *
     * @return true
     */
	boolean onNearestPOIEvent(Object returnObject, double dis);
}
