package com.dw.event;

import com.dw.overlay.geo.Envelope;

/**
 * <pre>
 * 설      명 :  지도의 화면 경계가 본 뷰의 최외곽에 있는 go to mwgis 타일과 접할 시  발생되는 이벤트 입니다. <br><br>
 * </pre>
 */ 
public interface MapBoundaryListener {

    /**
     * 지도뷰의 화면 경계가 go to mwgis 타일과 접할 시  발생되는 이벤트입니다.<br><br>
     *
     * @param targetExt 이동할 화면의 경계 Extent
     * @param mode 그리드 모드 GeoDefine.GRID_MODE_STRAIGHT 와 GeoDefine.GRID_MODE_SWITCHING 중 하나 
     *
     * @return 이벤트가 동작하고 반영된 후에 map이 새롭게 그려지는 경우 true, 이벤트가 동작되지 않거나 개발자의 요청이 있는 경우 false
     */
	boolean changeBoundary(Envelope targetExt, int mode);

}
