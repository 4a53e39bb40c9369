package com.elravia.beacon.app.v4sdfs.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.dw.event.MapBoundaryListener;
import com.dw.event.MapLoadEventListener;
import com.dw.event.TouchUpEventListener;
import com.dw.layer.OverlayLayer;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Polyline;
import com.dw.overlay.view.Marker;
import com.dw.utils.mgr.LanguageManager;
import com.dw.view.MWMap;
import com.elravia.beacon.app.v4sdfs.NavigationItem;
import com.elravia.beacon.app.v4sdfs.common.Coordinates;
import com.elravia.beacon.app.v4sdfs.common.Define;
import com.elravia.beacon.app.v4sdfs.common.UserInfo;
import com.elravia.beacon.app.v4sdfs.lang.Strings;
import com.elravia.beacon.app.v4sdfs.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapLayout extends RelativeLayout {
	private MWMap mMap;

	private LanguageManager mLanguageManager;
	private Polyline mPolyline;

	/**
	 * 층별 네비게이션 데이터
	 */
	private Map<Float, List<Coordinate[]>> mNavigationFloorMap;
	/**
	 * 네비게이션 출발, 도착
	 */
	private NavigationItem mStartItem, mEndItem;
	/**
	 * 지도 포인트 마커
	 */
	private Marker[] mPointMarkers = new Marker[3];

	/**
	 * 검색 결과 마커 및 해당 좌표 데이터
	 */
	private Marker[] mMarkers, mIndexMarkers;
	private Coordinates[] mCoords;

	private static final String[] MARKER_IMAGE_NAME = { "img_marker", "img_start", "img_arrive" };

	public static final int MARKER_TYPE_USER_POINT = 0;
	public static final int MARKER_TYPE_START_POINT = 1;
	public static final int MARKER_TYPE_END_POINT = 2;
	public static final int MARKER_TYPE_OTHER = 3;
	public static final int MARKER_TYPE_ALL = 4;
	public static final int MARKER_TYPE_RENEW = 5;

    public MapLayout(Context context) {
    	super(context);
    	setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    	if (mMap != null) {
    		mMap.finalize();
			mMap = null;
		}
    }
    
    public void initMap(Context context, String country, String apiKey, MapBoundaryListener listener) {
    	setPOILanguage(country);
    	// x is longitude and y is latitude, turned into UTM-K for the map's coordinate system.
    	Coordinate c = Utils.convertWGS84ToUTMK(127.007678, 37.557137);
    	mMap = new MWMap(context, "YOUR_MAP_API_KEY", "normal");

    	mMap.setMapCenter(c.getX(), c.getY(), 12);
    	if (listener != null) {
    		mMap.addMapBoundaryListener(listener);
    	}
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mMap, params);
    }
    
    public void addTouchEvent(TouchUpEventListener listener) {
    	// Needs initMap to have run first; mMap is not null-checked here.
    	mMap.addTouchUpEventListener(listener);
    }

	/**
	 * 다국어 관련 클래스 반환
	 * 
	 * @return
	 */
	public LanguageManager getLanguageManager() {
		return mLanguageManager;
	}

	/**
	 * 해당 국가에 대한 라이브러리 관련 다국어 세팅(Korean, English, Japanese, China)
	 * 
	 * @param country
	 *            국가명
	 */
    private void setPOILanguage(String country) {
		// 지도 다국어 설정
		mLanguageManager = LanguageManager.getInstance(getContext());
		mLanguageManager.setLanguage(getCurrentLanguage(country));
	}

	/**
	 * 현재 해당 국가의 다국어 값 반환
	 * 
	 * @param country
	 *            국가명
	 * @return
	 */
	private String getCurrentLanguage(String country) {
		if (country.equals("KOREA")) {
			return "KOR";
		} else if (country.equals("JAPAN")) {
			return "JAN";
		} else if (country.equals("ENGLISH")) {
			return "ENG";
		} else if (country.equals("CHINA")) {
			return "CHINAG";
		} else {
			// An unknown country gives null, which is passed on to setLanguage. A null country
			// throws.
			return null;
		}
	}
	/**
	 * 해당 층에 해당하는 마커만 보일수있게 변경
	 * 
	 * @param floor
	 *            현재 층 넘버
	 */
	public void changePointMarkerFloor(float floor) {
		if (mMarkers == null || mCoords == null) return;
		int count = mMarkers.length;
		for (int i = 0; i < count; i++) {
			// Exact float comparison; the floor must match the stored value exactly.
			mMarkers[i].setVisible(floor == mCoords[i].floor);
		} 
	}

	/**
	 * 해당 포인트들 중 해당 층에 해당하는 좌표를 반환
	 * 
	 * @param floor
	 *            층
	 * @return 해당 층에 있는 좌표
	 */
	public Coordinate getFirstPoint(float floor) {
		if (mCoords == null || mCoords.length <= 0) return null;
		for (Coordinates c : mCoords) {
			if (floor == c.floor) {
				return c;
			}
		}
		// Falls back to the first point when none lies on the given floor.
		return mCoords[0];
	}
	/**
	 * 지도에 해당 좌표들을 번호마커로 지도에 구성하는 메소드
	 * 
	 * @param coordinates
	 *            좌표배열
	 */
	public void drawPointMarkers(Coordinates[] coordinates) {
		// Clears everything, including any navigation route, before the new markers are drawn.
		removeMarker(MARKER_TYPE_ALL);
		if (coordinates != null) {
			int count = coordinates.length;
			mMarkers = new Marker[count];
			// Keeps the caller's array; mMarkers[i] and mCoords[i] stay index-aligned, and the
			// count must not exceed Define.ALPHABET.
			mCoords = coordinates;
			for (int i = 0; i < count; i++) {
				Bitmap b = Utils.getPointBitmap(getContext(), "img_destination", Define.ALPHABET[i], -1097925);
				Marker m = new Marker(coordinates[i], "", b);
				mMarkers[i] = m;
				m.setOffset(0, -b.getHeight() / 2);
				mMap.addOverlay(m);
			}
		}
		mMap.postInvalidate();
	}

	/**
	 * 네비게이션 인덱스 마커 구성
	 * 
	 * @param items
	 *            네비게이션 데이터가 들어있는 리스트
	 */
	public void drawNavigationIndexMarker(List<NavigationItem> items) {
		if (items != null) {
			int count = items.size();
			mIndexMarkers = new Marker[count];
			for (int i = 0; i < count; i++) {
				Bitmap b = Utils.getNavigationIndexBitmap(getContext(), i);
				Coordinate coordinate = items.get(i).coords[0];
				Marker marker = new Marker(coordinate, "", b);
				mIndexMarkers[i] = marker;
				marker.setOffset(0, 0);
				mMap.addOverlay(marker);
			}
			mMap.postInvalidate();
		}
	}
	/**
	 * 지도 포인트 마커 생성 및 관리
	 * 
	 * @param coordinate
	 *            좌표
	 * @param type
	 *            마커 타입
	 */
	public void drawPointMarker(Coordinate coordinate, int type, String alphabet) {

		// type must be 0 to 2. An existing marker is only moved; its bitmap and label from the
		// first call are kept.
		Marker marker = mPointMarkers[type];
		if (marker == null) {
			String imgName = MARKER_IMAGE_NAME[type];
			Bitmap b = null;
			if (type == MARKER_TYPE_START_POINT) {
				b = Utils.getPointBitmap(getContext(), imgName, alphabet, -1097925);
			} else if (type == MARKER_TYPE_END_POINT) {
				b = Utils.getPointBitmap(getContext(), imgName, alphabet, -12373707);
			} else {
				b = Utils.getBitmap(getContext(), imgName);
			}
			marker = new Marker(coordinate, "", b);
			mPointMarkers[type] = marker;

			if (type == MARKER_TYPE_USER_POINT) {
				marker.setOffset(0, 0);
			} else {
				// Raised by half the bitmap height, e.g. 80 px tall gives offset (0, -40); the
				// user-position marker stays unshifted.
				marker.setOffset(0, -b.getHeight() / 2);
			}
			mMap.addOverlay(marker);
		} else {
			marker.setCoord(coordinate);
		}
		mMap.postInvalidate();
	}
	/**
	 * 지도 마커들 제거
	 * 
	 * @param type
	 *            마커 타입
	 */
	public void removeMarker(int type) {
		// type must be 0 to 5; 0 to 2 remove one point marker without a redraw, and 3 removes the
		// search and index markers.
		if (type != MARKER_TYPE_ALL && type != MARKER_TYPE_RENEW) {
			if (type == MARKER_TYPE_OTHER) {
				if (mMarkers != null) {
					for (Marker m : mMarkers) {
						mMap.removeOverlay(m);
					}
					mMarkers = null;
					mCoords = null;
				}

				if (mIndexMarkers != null) {
					for (Marker marker : mIndexMarkers) {
						mMap.removeOverlay(marker);
					}
					mIndexMarkers = null;
				}

				mMap.postInvalidate();
			} else {
				Marker marker = mPointMarkers[type];
				if (marker != null) {
					mMap.removeOverlay(marker);
					mPointMarkers[type] = null;
				}
			}
		} else {
			OverlayLayer layer = mMap.getOverlayLayer(1);
			if (layer != null) {
				layer.removeAll();
			}

			// ALL also drops the stored route per floor; RENEW keeps it. Both leave the
			// user-position marker in place.
			if (type == MARKER_TYPE_ALL && mNavigationFloorMap != null) {
				mNavigationFloorMap.clear();
			}

			removeMarker(MARKER_TYPE_OTHER);
			removeMarker(MARKER_TYPE_START_POINT);
			removeMarker(MARKER_TYPE_END_POINT);

			mMap.postInvalidate();
		}
	}

	/**
	 * Set Map Center & Level
	 * 
	 * @param center
	 * @param level
	 */
	public void setMapCenter(Coordinate center, int level) {
		if (mMap != null) {
			mMap.setMapCenter(center, level);
			mMap.postInvalidate();
		}
	}

	/**
	 * Set Map Center & Level
	 * 
	 * @param x
	 * @param y
	 * @param level
	 */
	public void setMapCenter(double x, double y, int level) {
		if (mMap != null) {
			mMap.setMapCenter(x, y, level);
			mMap.postInvalidate();
		}
	}
	
	public void setMapCenter(double x, double y, int level, float floor) {
		if (mMap != null) {
			// Marker visibility is updated before the map moves to the new floor.
			this.changePointMarkerFloor(floor);
			mMap.setMapCenter(x, y, level, floor);
			mMap.postInvalidate();
		}
	}
	
	public void addMapLoadEventListener(MapLoadEventListener listener) {
		mMap.addMapLoadEventListener(listener);
	}
	
	/**
	 * SetMapId
	 * 
	 * @param id
	 */
	public void setIndoorMap(String id, Envelope env) {
		mMap.setIndoorMap(id, env);
	}
	
	public void setIndoorMap(String id, Envelope env, MapLoadEventListener listener) {
		mMap.setIndoorMap(id, env, listener);
	}

	public void setOutDoorMap(String id, boolean hasHybridMap) {
		mMap.setOutDoorMap(id, hasHybridMap);
	}

	/**
	 * 전체 계산된 네비게이션 경로 그리기
	 * 
	 * @param data
	 * 
	 */
	@SuppressLint("UseSparseArrays") public void drawNavigation(NavigationItem[] data) {
		if (mNavigationFloorMap == null) {
			mNavigationFloorMap = new HashMap<Float, List<Coordinate[]>>();
		} else {
			mNavigationFloorMap.clear();
		}
		if (data != null) {
			try {
				List<Coordinate[]> startPoints = new ArrayList<Coordinate[]>();
				List<Coordinate[]> endPoints = new ArrayList<Coordinate[]>();
				mStartItem = data[0];
				mEndItem = data[data.length - 1];

				for (NavigationItem item : data) {
					// Floors are parsed from strings; each floor keeps its own segments. A bad
					// floor string clears the map, but mStartItem and mEndItem stay set.
					Float itemFloor = Float.valueOf(item.floor);
					List<Coordinate[]> floorPoints = mNavigationFloorMap.get(itemFloor);
					if (floorPoints == null) {
						floorPoints = new ArrayList<Coordinate[]>();
						mNavigationFloorMap.put(itemFloor, floorPoints);
					}
					floorPoints.add(item.coords);
				}

				// Draws the route of the floor the user is on now. Start and end markers appear
				// only when that floor matches the item's floor.
				changeFloor(UserInfo.mCurrentFloor);
			} catch (NumberFormatException e) {
				mNavigationFloorMap.clear();
				e.printStackTrace();
			}
		}
		mMap.postInvalidate();
	}

	public void changeFloor(float floor) {
		if (mNavigationFloorMap != null) {
			if (!mNavigationFloorMap.isEmpty()) {
				// Floors with no route segments map to null, which clears the drawn route without
				// drawing a new one.
				drawNavigation(mNavigationFloorMap.get(floor));
			}
		}
		this.changePointMarkerFloor(floor);
	}

	public void showNavigationPath() {
		Envelope env = new Envelope();
		// Needs a route drawn first, since mPolyline is only set there; the fitted zoom is also
		// saved in UserInfo.
		env.expandToInclude(mPolyline.getEnv());

		UserInfo.mNavigationZoomLevel = mMap.getLevel(env);
		mMap.setMapCenter(env.centre(), UserInfo.mNavigationZoomLevel);
		mMap.postInvalidate();
	}

	/**
	 * 네비게이션 경로 형태를 그리는 메소드
	 * 
	 * @param data
	 *            층에 대한 경로가 들어있는 네비게이션 객체
	 */
	private void drawNavigation(List<Coordinate[]> data) {
		Coordinate coord = null;
		// Type 5 (RENEW) clears layer 1, the search, index, start and end markers, but keeps
		// mNavigationFloorMap, which changeFloor is still reading from; ALL would clear it.
		removeMarker(5);

		OverlayLayer layer = mMap.getOverlayLayer(1);
		if (layer != null) {
			layer.removeAll();
			layer = mMap.getOverlayLayer(1);
		} else {
			layer = new OverlayLayer(1);
			mMap.addOverlayLayer(layer);
		}
		if (data != null && data.size() > 0) {

			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(20);
			p.setColor(-1097925);

			mPolyline = new Polyline();
			mPolyline.setPaint(p);

			// 직전 좌표와 같은 좌표는 건너뜀
			for (Coordinate[] coordinates : data) {
				for (Coordinate initCoord : coordinates) {
					if (coord == null) {
						coord = initCoord;
						mPolyline.addCoordinate(coord);
					} else {
						if (initCoord.distance(coord) != 0) {
							coord = initCoord;
							mPolyline.addCoordinate(coord);
						}
					}
				}
			}

			layer.addOverlay(mPolyline);

			// Centers on the first route point at the current zoom.
			setMapCenter(data.get(0)[0], getNowLevel());
			try {
				if (mStartItem != null && UserInfo.mCurrentFloor == Float.valueOf(mStartItem.floor)) {
					drawPointMarker(mStartItem.coords[0],
							MARKER_TYPE_START_POINT, Strings.getString(Strings.ID.START));
				}
				if (mEndItem != null && UserInfo.mCurrentFloor == Float.valueOf(mEndItem.floor)) {
					// After the loop, coord holds the last point drawn on this floor. It is null
					// only when every segment array was empty.
					drawPointMarker(coord == null ? mEndItem.coords[1] : coord, MARKER_TYPE_END_POINT, Strings.getString(Strings.ID.ARRIVE));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		mMap.invalidate();
	}

	/**
	 * 지도 회전 메소드
	 * 
	 * @param angle
	 */
	public void rotateMapAngle(float angle) {
		if (mMap != null) {
			// Turns a heading into the opposite rotation, e.g. 90 gives -90 and 270 gives 90. The
			// result stays within -180 to 180 for input 0 to 360.
			if (angle > 180) {
				angle = 360 - angle;
			} else {
				angle = -angle;
			}
			mMap.setAngle(angle);
		}
	}
	
	public void setRotateMode(boolean useRotate) {
		if (mMap != null) {
			mMap.setRotateMode(useRotate);
		}
	}
	
	/**
	 * 현재 실내 지도 상황
	 * 
	 * @return
	 */
	public boolean isIndoorMapReady() {
		return mMap == null ? false : mMap.isIndoorMapReady();
	}
	/**
	 * 현재 지도 중심값 좌표
	 * 
	 * @return
	 */
	public double[] getMapCenter() {
		// {-1, -1} stands for "no map" here.
		return mMap == null ? new double[] {-1, -1} : mMap.getMapCenter();
	}

	/**
	 * 현재 지도 각도
	 * 
	 * @return
	 */
	public float getAngle() {
		return mMap == null ? 0 : mMap.getAngle();
	}
	/**
	 * 지도 이동 혹은 다른 지도 화면전환 관련 메소드(Map Stop 시 모드 세팅)
	 * 
	 * @param mapMode
	 */
	public void setMapMode(int mapMode) {
		if (mMap != null) {
			mMap.mapMode = mapMode;
		}
	}
	/**
	 * 현재 지도 상태 값(Map Stop 상태값 반환)
	 * 
	 * @return
	 */
	public int getMapMode() {
		return mMap == null ? 0 : mMap.mapMode;
	}
	/**
	 * 현재 지도 줌 레벨 값 반환
	 * 
	 * @return zoomLevel
	 */
	public int getNowLevel() {
		try {
			return mMap == null ? 0 : mMap.getNowLevel();
		} catch(NullPointerException e) {
			// 0 when there is no map, and 13 when the map throws a null-pointer error while
			// reading its level.
			return 13;
		}
	}
	
	/**
	 * 지도를 재갱신하는 메소드
	 * 
	 */
	@Override
	public void postInvalidate() {
		if (mMap != null) {
			mMap.postInvalidate();
		}
	}

	public boolean setTwoTouchRotate(boolean isUse) {
		mMap.setTwoTouchRotate(isUse);
		
		return isUse;
	}
}
