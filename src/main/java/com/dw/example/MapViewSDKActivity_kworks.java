/*
 * Builds a full-screen map with zoom-in and zoom-out buttons, then offers an options menu whose
 * items each run one demonstration on that map: following location fixes, logos, map event
 * listeners, switching tile layers, filling overlay layer 1 with markers, tooltips, info windows
 * or shapes, measuring, and toggling a scale ratio. Every demo reads the map field, so mapInit,
 * which onCreate calls, must run before any menu item is used. The overlay demos share overlay
 * layer id 1, so each one clears and refills that layer and replaces whatever the previous demo
 * drew. The activity registers itself as the location, map and overlay listener, so callbacks from
 * the platform and the map land in the handlers at the end, which show toasts or toggle marker
 * child views.
 */
package com.dw.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dw.R;
import com.dw.event.LongTouchEventListener;
import com.dw.event.MapBoundaryListener;
import com.dw.event.OverlayClickEventListener;
import com.dw.event.OverlayTouchEventListener;
import com.dw.event.TouchEventListener;
import com.dw.layer.OverlayLayer;
import com.dw.overlay.Overlay;
import com.dw.overlay.geo.Circle;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Polygon;
import com.dw.overlay.geo.Polyline;
import com.dw.overlay.view.InfoWindow;
import com.dw.overlay.view.Marker;
import com.dw.overlay.view.OverlayView;
import com.dw.overlay.view.Tooltip;
import com.dw.projection.Projection;
import com.dw.thread.ThreadPoolManager;
import com.dw.view.MWMap;

import java.util.Locale;

/**
 * One instance serves as the LocationListener for both providers and as the listener for map and
 * overlay events, so every callback shares the fields below.
 */
public class MapViewSDKActivity_kworks extends Activity implements LocationListener,
																LongTouchEventListener, MapBoundaryListener,
																OverlayClickEventListener,
																OverlayTouchEventListener, TouchEventListener{

	
	/**
	 * Menu.FIRST is 1, so these ids run from 2 to 16; a new demo needs its own id, a menu.add call
	 * in onCreateOptionsMenu and a case in onMenuItemSelected.
	 */
	private static final int MENU_ID_TEST1 = Menu.FIRST+1;
	private static final int MENU_ID_TEST2 = Menu.FIRST+2;
	private static final int MENU_ID_TEST3 = Menu.FIRST+3;
	private static final int MENU_ID_TEST4 = Menu.FIRST+4;
	private static final int MENU_ID_TEST5 = Menu.FIRST+5;
	private static final int MENU_ID_TEST6 = Menu.FIRST+6;
	private static final int MENU_ID_TEST7 = Menu.FIRST+7;
	private static final int MENU_ID_TEST8 = Menu.FIRST+8;
	private static final int MENU_ID_TEST9 = Menu.FIRST+9;
	private static final int MENU_ID_TEST10 = Menu.FIRST+10;
	private static final int MENU_ID_TEST11 = Menu.FIRST+11;
	private static final int MENU_ID_TEST12 = Menu.FIRST+12;
	private static final int MENU_ID_TEST13 = Menu.FIRST+13;
	private static final int MENU_ID_TEST14 = Menu.FIRST+14;
	private static final int MENU_ID_TEST15 = Menu.FIRST+15;



	/**
	 * Non-null only between gpsStart and gpsStop, so it also records whether location updates are
	 * currently registered.
	 */
	private LocationManager locManager;
	/**
	 * Replaced on every mapInit, so listeners, logos and overlays attached to the old instance are
	 * not carried over to the new one.
	 */
	MWMap map;
	RelativeLayout rl;

	/**
	 * Holds the last fix accepted while location mode is on.
	 */
	private Location myLocation = null;
	
	ThreadPoolManager stp;
	
	/**
	 * A single converter is reused for every fix, which is why onLocationChanged sets both source
	 * and destination types before each conversion.
	 */
	Projection conv = new Projection();
	Geocoder geoCoder;
	
	Envelope limitEnv = new Envelope(254440,1652335,1232737,2760305);
	
	
	boolean initMode = false;
	/**
	 * Gates onLocationChanged; gpsStart sets it and gpsStop clears it.
	 */
	boolean nowLocationMode = false;
	
	
	/**
	 * Runs from onCreate and from the first menu item, and rebuilds the map, the layout and both
	 * buttons from scratch each time.
	 */
	public void mapInit()
	{
		
		// The old map is finalized and dropped so that the rebuild starts from a fresh instance.
		if(map != null)
		{
			map.finalize();
			map = null;
		}
		if(map==null)
		{
			// 지도 타일을 얻어오기 위한 prefix url
			MWMap.TileUrl.baseUrl = "http://tiles.example:8090/01_jk/v13_re_20141222/";
			
			// 주 지도 만들기
			map = new MWMap(this);
			// 시작 지도 위치 설정
			// 기본 위치 설정(지도의 중심, zoomlevel)
			map.setMapCenter(954304, 1950920, 13);
			
			// 기본 마커 설치
			setMarker();

			rl = new RelativeLayout(this);
			// The map is added first so the buttons added afterwards are drawn on top of it.
			rl.addView(map,new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}

		else
		{
			rl = new RelativeLayout(this);
			rl.addView(map,new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
		
		// 지도 확대 컨트롤 추가
		ImageView btn1 = new ImageView(this);
		btn1.setImageResource(R.drawable.zoom_in);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		// The zoom-in button is pinned to the bottom-left corner.
		rp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(btn1,rp);

		// 지도 축소 컨트롤 추가
		ImageView btn2 = new ImageView(this);
		btn2.setImageResource(R.drawable.zoom_out);
		rp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		// The zoom-out button is pinned to the bottom-right corner.
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(btn2,rp);

		// The click handlers read the map field when clicked, not when created, so they always act
		// on the current map.
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.zoomIn();
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.zoomOut();
			}
		});
		// Replaces any earlier content view, so after a rebuild the previous map and buttons leave
		// the screen.
		setContentView(rl);	
		
		initMode = true;
	}	
	
	
	/**
	 * 오버레이 레이어 표시
	 */
	public void overlayLayer()
	{
		// Tile layer 2 is used here and tile layer 1 in normalLayer; menu items 6 and 7 switch
		// between them.
		map.setActiveTileLayer(2);
	}
	
	/**
	 * normal 레이어 적용
	 */
	public void normalLayer()
	{
		map.setActiveTileLayer(1);		
	}
	
	/**
	 * 지도 이벤트 리스너 등록
	 */	
	public void setMapEvent()
	{
		// Before this menu item runs, none of the boundary, long-touch or touch handlers below
		// receive anything, and a map rebuilt by mapInit needs this step again.
		map.addMapBoundaryListener(this);
		map.addLongTouchEventListener(this);
		map.addTouchEventListener(this);
	}
	
	
	/**
	 * 로고 이미지 셋팅.
	 */
	public void setLogo()
	{		
		TextView tv = new TextView(this);
		// The text logo gets 30 pixels of bottom padding and goes in logo slot 1, while the image
		// logo below goes in slot 0.
		tv.setPadding(5, 5, 5, 30);
		tv.setTextSize(20);
		tv.setText("\uc2a4\ucf00\uc77c");		
		tv.setTextColor(Color.DKGRAY);
		tv.setBackgroundResource(R.drawable.ic_launcher);
		map.setLogo(tv,1);
		
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.ic_launcher);
		map.setLogo(iv,0);    			
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before any content is set, and mapInit calls
		// setContentView, so swapping these two lines makes Android throw at startup.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mapInit();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters location updates so fixes stop reaching an activity that is being destroyed.
		gpsStop();
		super.onDestroy();
	}
	
	/**
	 * Registers only on the first call after a stop; repeated calls just set the flag again.
	 * Location permission is needed, otherwise requestLocationUpdates throws a SecurityException.
	 */
	public void gpsStart()
	{
		if (locManager == null)
		{
			locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// A minimum time and distance of 0 on both providers means every fix from GPS and from
			// the network provider is delivered.
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
			geoCoder = new Geocoder(this, Locale.KOREAN);	
		}	
		nowLocationMode = true;
	}
	
	public void gpsStop()
	{
		// The null check makes calls before gpsStart, or repeated calls, do nothing except clear
		// the flag.
		if (locManager != null)
		{
			locManager.removeUpdates(this);
			locManager = null;	
		}
		nowLocationMode = false;
	}

	@Override
	public boolean changeBoundary(Envelope env,int level) {
		
		// Only logs the new visible envelope and zoom level; the return value is always false.
		System.out.println(env.toString()+", level="+level);
		return false;
	}

	@Override
	public  void onLocationChanged(Location location) {
		// Fixes that arrive while the flag is off are ignored and do not move the map.
		if(nowLocationMode){
			myLocation = location;
			double lat = myLocation.getLatitude();
			double lon = myLocation.getLongitude();
	
			 Toast.makeText(this, " x= "+lon+", y = "+lat, Toast.LENGTH_SHORT).show();
	
			// Longitude is passed as x and latitude as y, and the converted coordinate goes
			// straight to setMapCenter.
			conv.SetSrcType(1, 0);
			conv.SetDstType(1, 7);
	
			Coordinate myLoc = conv.Conv(new Coordinate(lon,lat) );
			// 지도이동
			map.setMapCenter(myLoc,14);
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {}
	@Override
	public void onProviderEnabled(String provider) {}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	public Bitmap getBitmap(int resId)
	{
		
		BitmapFactory.Options opt = new BitmapFactory.Options();  
		// inScaled false keeps the bitmap at its stored pixel size on every screen density, and
		// inSampleSize 1 decodes it at full resolution.
		opt.inScaled = false;  
		opt.inSampleSize=1;  
		return BitmapFactory.decodeResource(getResources(), resId,opt);

	}
	/**
	 * 핀 설치
	 */
	public void setMarker()
	{ 
		// Overlay layer id 1 is shared by every overlay demo: an existing layer is emptied,
		// otherwise a new one is created and added to the map.
		OverlayLayer ovLayer = map.getOverlayLayer(1);
	    if(ovLayer != null)	{ ovLayer.removeAll();ovLayer = map.getOverlayLayer(1); }
	    else  { ovLayer = new OverlayLayer(1); map.addOverlayLayer(ovLayer); };
	    // The three markers, ids 2, 3 and 4, share one coordinate and one bitmap, so they are
	    // drawn stacked and differ only in label text.
	    Marker marker = new Marker(2,new Coordinate(954354,1950970),"\uc2dc\uc791",getBitmap(R.drawable.gpspin)); 
	    marker.setOverlayTouchEventListener(this);
		marker.setOffset(0, -49);
		marker.setTextSize(50);
		
	    Marker marker2 = new Marker(3,new Coordinate(954354,1950970),"\ub05d",getBitmap(R.drawable.gpspin)); 
	    marker2.setOverlayTouchEventListener(this);
	    marker2.setOffset(0, -49);
	    marker2.setTextSize(50);
	    
	    Marker marker3 = new Marker(4,new Coordinate(954354,1950970),"\uc911\uac04",getBitmap(R.drawable.gpspin)); 
	    marker3.setOverlayTouchEventListener(this);
	    marker3.setOffset(0, -49);
	    marker3.setTextSize(50);
		
	    ovLayer.addOverlay(marker);
	    ovLayer.addOverlay(marker2);
	    ovLayer.addOverlay(marker3);
		
		map.addOverlayLayer(ovLayer);
	}

	/**
	 * Has no branch that creates layer 1, so it relies on the layer that setMarker created during
	 * mapInit.
	 */
	public void setTooltip()
	{ 
		// 오버레이 레이어 만들기
		OverlayLayer ovLayer = map.getOverlayLayer(1);
	    if(ovLayer != null)	{ ovLayer.removeAll();ovLayer = map.getOverlayLayer(1); }

		// 레이블 붙이기 (텍스트)
		Tooltip tl = new Tooltip(1,new Coordinate(954304,1950980),"\uc2dc\uc791 \uc544\uc774\ucf58 \uc785\ub2c8\ub2e4\r\n \uae38\uc774\ud14c\uc2a4\ud2b8.", null);
		tl.setTextSize(15);
		// The first tooltip reports clicks through onOverlayClickEvent, and the second reports
		// touches; because onOverlayTouchEvent acts only on markers, touching the second tooltip
		// only triggers a repaint.
		tl.setOverlayClickEventListener(this);
		ovLayer.addOverlay(tl);

		// 레이블 만들기(텍스트+Rect 설정)
		Rect r = new Rect(30, 10, 10, 10);
		Tooltip tl2 = new Tooltip(2,new Coordinate(954354,1950900),"\uc2dc\uc791 \uc544\uc774\ucf58 \uc785\ub2c8\ub2e4\r\n \uae38\uc774\ud14c\uc2a4\ud2b8. \r\n \uc138\uc904 \ud14c\uc2a4\ud2b8", r);
		tl2.setTextSize(20);
		tl2.setOverlayTouchEventListener(this);
		
		ovLayer.addOverlay(tl2);
		
		
		map.addOverlayLayer(ovLayer);
	}
	
	/**
	 * 핀 설치 + polyline + circle 설치 
	 */
	public void setMarkerAndPolyline()
	{
		// 오버레이 레이어 만들기
		OverlayLayer ovLayer = new OverlayLayer(1);
	    Marker marker = new Marker(1,new Coordinate(954304,1950920),"\uc2dc\uc791",getBitmap(R.drawable.gpspin)); 
	    marker.setOffset(0, -49);
		marker.setTextSize(50);
		marker.setOverlayTouchEventListener(this);
		
	    Tooltip tl = new Tooltip(0,new Coordinate(954304,1950980),"\uc2dc\uc791 \uc544\uc774\ucf58 \uc785\ub2c8\ub2e4\r\n \uae38\uc774\ud14c\uc2a4\ud2b8. \r\n \uc138\uc904 \ud14c\uc2a4\ud2b8", null);
	    tl.setTextSize(20);
	    ovLayer.addOverlay(tl);	    
	    
	    
		ovLayer.addOverlay(marker);
		
		// polyline 테스트
		Polyline pl = new Polyline(3);
		pl.addCoordinate(new Coordinate(954314,1950910));
		pl.addCoordinate(new Coordinate(954324,1950920));
		pl.addCoordinate(new Coordinate(954334,1950930));
		pl.addCoordinate(new Coordinate(954344,1950930));
		pl.addCoordinate(new Coordinate(954344,1950940));
		// The last two vertices drop to y 1950040, so the line runs about 900 units south of the
		// other points.
		pl.addCoordinate(new Coordinate(954444,1950040));
		pl.addCoordinate(new Coordinate(954144,1950040));
		ovLayer.addOverlay(pl);
		
		Circle c = new Circle(4,new Coordinate(954304,1950920),50);
		Circle c2 = new Circle(5,new Coordinate(954304,1950920),1000);
		Circle c3 = new Circle(6,new Coordinate(954304,1950920),10000);
		ovLayer.addOverlay(c);

		Marker marker2 = new Marker(2,new Coordinate(954344,1950940),"\ub3c4\ucc29",getBitmap(R.drawable.poi_subway)); 
		ovLayer.addOverlay(marker2);
		marker2.setOffset(0, -28);
					
		map.addOverlayLayer(ovLayer);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All items share order 0, so they appear in the order they are added here.
		menu.add(0, MENU_ID_TEST1, 0, "\ucd08\uae30\ud654");
		menu.add(0, MENU_ID_TEST2, 0, "\ud604\uc704\uce58");
		menu.add(0, MENU_ID_TEST3, 0, "\ud604\uc704\uce58\uc911\uc9c0");
		menu.add(0, MENU_ID_TEST4, 0, "\ub85c\uace0");
		menu.add(0, MENU_ID_TEST5, 0, "\ub9f5\uc774\ubca4\ud2b8");
		menu.add(0, MENU_ID_TEST6, 0, "overlayer");
		menu.add(0, MENU_ID_TEST7, 0, "normallayer");
		menu.add(0, MENU_ID_TEST8, 0, "\ub9c8\ucee4");
		menu.add(0, MENU_ID_TEST9, 0, "\ud234\ud301");
		menu.add(0, MENU_ID_TEST10, 0, "\uc778\ud3ec\ubc15\uc2a4");
		menu.add(0, MENU_ID_TEST11, 0, "\uc624\ubc84\ub808\uc774\uc5f0\uacb0");
		menu.add(0, MENU_ID_TEST12, 0, "\uac70\ub9ac\uc7ac\uae30");
		menu.add(0, MENU_ID_TEST13, 0, "\uba74\uc801\uc7ac\uae30");
		menu.add(0, MENU_ID_TEST14, 0, "\uacf5\uac04\uac1d\uccb4");
		menu.add(0, MENU_ID_TEST15, 0, "\ub808\ubca8\ucd95\ucc99\uc870\uc815");
			
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Every handled id returns true to mark the selection as consumed; unknown ids are passed
		// to the superclass.
		switch(item.getItemId())
		{
		case MENU_ID_TEST1:
			mapInit();
			break;
		case MENU_ID_TEST2:
			gpsStart();
			break;
		case MENU_ID_TEST3:
			gpsStop();
			break;
		case MENU_ID_TEST4:
			setLogo();
			break;
		case MENU_ID_TEST5:
			setMapEvent();
			break;
		case MENU_ID_TEST6:
			overlayLayer();
			break;
		case MENU_ID_TEST7:
			normalLayer();
			break;
		case MENU_ID_TEST8:
			setMarker();
			break;
		case MENU_ID_TEST9:
			setTooltip();
			break;
		case MENU_ID_TEST10:
			setInfobox();
			break;
		case MENU_ID_TEST11:
			setOverlayConnect();
			break;
			
		case MENU_ID_TEST12:
			setStartDistance();
			break;

		case MENU_ID_TEST13:
			setStartArea();
			break;
		case MENU_ID_TEST14:
			setGeometry();
			break;
		case MENU_ID_TEST15:
			setLevelRatio();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}
	
	/**
	 * 레벨기준지도 축척을 조정한다.(1,2)2면 레벨기준의 2배로 표현된다.  
	 */
	private void setLevelRatio() {

		// Any ratio other than 1, not only 2, goes back to 1. For example, 1 becomes 2, 2 becomes
		// 1 and 3 becomes 1.
		if (map.getForceRatio() == 1)
			map.setForceRatio(2);
		else
			map.setForceRatio(1);
		
	}

	private void setGeometry()
	{ 
		// 오버레이 레이어 만들기
		OverlayLayer ovLayer = map.getOverlayLayer(1);
	    if(ovLayer != null)	{ ovLayer.removeAll();ovLayer = map.getOverlayLayer(1); }
	    else  { ovLayer = new OverlayLayer(1); map.addOverlayLayer(ovLayer); };
	    
	    // polyline 테스트
	    Paint pnt = new Paint();
	    pnt.setStyle(Paint.Style.STROKE);
	    pnt.setStrokeWidth(4);
	    pnt.setAntiAlias(true); 
	    pnt.setColor(Color.BLACK);
	    // An alpha of 150 out of 255 makes the black line about 59 percent opaque.
	    pnt.setAlpha(150);
	    
		Polyline pl = new Polyline(1);
		pl.setPaint(pnt);
		ovLayer.addOverlay(pl);
		
		pl.addCoordinate(new Coordinate(954304,1950920));
		pl.addCoordinate(new Coordinate(954314,1950925));
		pl.addCoordinate(new Coordinate(954324,1950930));
		pl.addCoordinate(new Coordinate(954357,1950931));
		pl.addCoordinate(new Coordinate(954390,1950940));
				
	    Paint pnt2 = new Paint();
	    pnt2.setStyle(Paint.Style.STROKE);
	    pnt2.setStrokeWidth(4);
	    pnt2.setAntiAlias(true); 
	    pnt2.setColor(Color.RED);
	    // An alpha of 100 makes the red circle outline about 39 percent opaque.
	    pnt2.setAlpha(100);
	    
	    // 원 테스트
		Circle c = new Circle(2,new Coordinate(954304,1950920),50);
		c.setPaint(pnt2);
		ovLayer.addOverlay(c);
		
		// 폴리곤 테스트
		Polygon ppg = new Polygon(5);
		ovLayer.addOverlay(ppg);
		ppg.addCoordinate(new Coordinate(954304,1950920));
		ppg.addCoordinate(new Coordinate(954324,1950920));
		ppg.addCoordinate(new Coordinate(954344,1950950));
		ppg.addCoordinate(new Coordinate(954314,1950950));
		ppg.addCoordinate(new Coordinate(954304,1950920));
	}
	
	/**
	 *  면적 재기
	 */
	private void setStartArea() {
		// Mode 2 starts area measuring and mode 1 starts distance measuring, both with a null
		// second argument.
		map.startDistance(2,null);
	}

	
	
	/**
	 *  거리 재기
	 */
	private void setStartDistance() {
		map.startDistance(1,null);
	}
	/**
	 *  거리재기 중지
	 */
	private void setEndDistance() {
		map.endDistance();
	}
	
	/**
	 * Pairs each marker with a child view: marker 1 with tooltip 2 in slot 0, marker 3 with
	 * tooltip 4 in slot 1, and marker 11 with info window 15 in slot 3. Touching a marker then
	 * toggles its child through onOverlayTouchEvent.
	 */
	private void setOverlayConnect() {
		// 오버레이 레이어 만들기
		OverlayLayer ovLayer = map.getOverlayLayer(1);
	    if(ovLayer != null)	{ ovLayer.removeAll();ovLayer = map.getOverlayLayer(1); }
	    else  { ovLayer = new OverlayLayer(1); map.addOverlayLayer(ovLayer); };

		// 레이블 만들기(텍스트+Rect 설정)
	    Rect r = new Rect(10, 10, 30, 10);
		// These tooltips are created without a coordinate, unlike those in setTooltip.
		Tooltip tl2 = new Tooltip(2,"\uc2dc\uc791 \uc544\uc774\ucf58 \uc785\ub2c8\ub2e4\r\n \uae38\uc774\ud14c\uc2a4\ud2b8. \r\n \uc138\uc904 \ud14c\uc2a4\ud2b8", r);
		tl2.setTextSize(15);
		ovLayer.addOverlay(tl2);
		tl2.setOverlayClickEventListener(this);
		
	    Marker marker = new Marker(1,new Coordinate(954304,1950920),"\uc2dc\uc791",getBitmap(R.drawable.indoor_2)); 
		ovLayer.addOverlay(marker);
	    marker.setOffset(0, -49);
		marker.setTextSize(50);
		marker.setOverlayTouchEventListener(this);

		// 레이블 만들기(텍스트+Rect 설정)
		Rect r2 = new Rect(10, 10, 10, 30);
		Tooltip tl3 = new Tooltip(4,"\uc2dc\uc791 \uc544\uc774\ucf58 \uc785\ub2c8\ub2e4\r\n \uae38\uc774\ud14c\uc2a4\ud2b8. \r\n \uc138\uc904 \ud14c\uc2a4\ud2b8", r2);
		tl3.setTextSize(15);
		ovLayer.addOverlay(tl3);
		tl3.setOverlayClickEventListener(this);
		
		
	    Marker marker2 = new Marker(3,new Coordinate(954304,1950920),null,getBitmap(R.drawable.indoor_3)); 
	    ovLayer.addOverlay(marker2);
		marker2.setOffset(0, -28);
		marker2.setOverlayTouchEventListener(this);

		
		// onOverlayTouchEvent reads these links back through getChildViewItem; a marker without a
		// link ignores touches apart from the repaint.
		marker2.setChildViewItem(tl3, 1);
		marker.setChildViewItem(tl2, 0);
		
		
		// 인포윈도우 컨트롤 만들기 
		TextView tv = new TextView(this);
		tv.setText("\uc778\ud3ec \ubc15\uc2a4 \ud14c\uc2a4\ud2b8");
		tv.setTextColor(Color.RED);
		tv.setTextSize(20);
		tv.setPadding(0, 0, 0, 0);
		// The rect variable is reused here for the info window, after the first tooltip has
		// already received its earlier rect.
		r = new Rect(10, 30, 10, 10);
		
		ImageView iv1 = new ImageView(this);
		iv1.setImageResource(R.drawable.wifi_icon);
		ImageView iv2 = new ImageView(this);
		iv2.setImageResource(R.drawable.threegs_icon);
		
		LinearLayout LinearLayout2 = new LinearLayout(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		// The text sits above the two icons.
		LinearLayout2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout2.addView(tv);
		LinearLayout2.addView(iv1);
		LinearLayout2.addView(iv2);
		

		// The info window gets an id and a rect but no coordinate, and it wraps the vertical
		// layout with wrap-content params.
		InfoWindow infoBox2 = new InfoWindow(15,r,LinearLayout2,params2);
		ovLayer.addOverlay(infoBox2);

		Marker marker3 = new Marker(11,new Coordinate(954344,1950900),null,getBitmap(R.drawable.indoor_4)); 
	    ovLayer.addOverlay(marker3);
		marker3.setOffset(0, -28);
		marker3.setOverlayTouchEventListener(this);
		marker3.setChildViewItem(infoBox2, 3);
		
	    
		
		map.addOverlayLayer(ovLayer);		
	}

	
	/**
	 *  인포박스 테스트
	 */	
	private void setInfobox()
	{
		// 오버레이 레이어 만들기
		OverlayLayer ovLayer = map.getOverlayLayer(1);
	    if(ovLayer != null)	{ ovLayer.removeAll();ovLayer = map.getOverlayLayer(1); }
	    else  { ovLayer = new OverlayLayer(1); map.addOverlayLayer(ovLayer); };

		TextView tv = new TextView(this);
		tv.setText("\uc778\ud3ec \ubc15\uc2a4 \ud14c\uc2a4\ud2b81");
		tv.setTextColor(Color.RED);
		tv.setTextSize(20);
		tv.setPadding(0, 0, 0, 0);
		
		ImageView iv1 = new ImageView(this);
		iv1.setImageResource(R.drawable.wifi_icon);
		ImageView iv2 = new ImageView(this);
		iv2.setImageResource(R.drawable.threegs_icon);
		
		LinearLayout LinearLayout2 = new LinearLayout(this);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		LinearLayout2.setOrientation(LinearLayout.VERTICAL);
		LinearLayout2.addView(tv);
		LinearLayout2.addView(iv1);
		LinearLayout2.addView(iv2);
		

		// Both info windows share the same wrap-content params object.
		InfoWindow infoBox = new InfoWindow(1,new Coordinate(954304,1950920),null,LinearLayout2,params2);

		
		TextView tv2 = new TextView(this);
		tv2.setText("\uc778\ud3ec \ubc15\uc2a4 \ud14c\uc2a4\ud2b82");
		tv2.setTextColor(Color.GREEN);
		tv2.setTextSize(20);
		tv2.setPadding(0, 0, 0, 0);
		ImageView iv3 = new ImageView(this);
		iv3.setImageResource(R.drawable.location_arrow);
					
		// Without setOrientation, LinearLayout uses horizontal orientation, so the arrow icon sits
		// to the left of the text.
		LinearLayout LinearLayout3 = new LinearLayout(this);
		LinearLayout3.addView(iv3);
		LinearLayout3.addView(tv2);
		
		
		InfoWindow infoBox3 = new InfoWindow(10,new Coordinate(954354,1950920),null,LinearLayout3,params2);
		// The two info windows get the two largest draw order values, with infoBox3 one higher
		// than infoBox.
		infoBox3.setDrawOrder(Integer.MAX_VALUE);
		
		
		
		// 마커 셋팅 예제
	    Marker marker = new Marker(2,new Coordinate(954354,1950970),"\uc2dc\uc791",getBitmap(R.drawable.gpspin)); 
		marker.setOffset(0, -49);
		marker.setTextSize(50);
				
	    Marker marker2 = new Marker(3,new Coordinate(954304,1950920),"\ub05d",getBitmap(R.drawable.gpspin)); 
	    marker2.setOffset(0, -49);
	    marker2.setTextSize(50);
	    
	    // The three markers step diagonally by 50 units on each axis, from 954354, 1950970 down to
	    // 954254, 1950870, and the middle one shares its coordinate with infoBox.
	    Marker marker3 = new Marker(4,new Coordinate(954254,1950870),"\uc911\uac04",getBitmap(R.drawable.gpspin)); 
	    marker3.setOffset(0, -49);
	    marker3.setTextSize(50);

	    ovLayer.addOverlay(infoBox3);
	    ovLayer.addOverlay(infoBox);	    
	    ovLayer.addOverlay(marker3);
	    ovLayer.addOverlay(marker2);
	    ovLayer.addOverlay(marker);
	    
	    infoBox.setDrawOrder(Integer.MAX_VALUE-1);
	}

	// 롱터치 이벤트 발생시(mapView기준)
	@Override
	public boolean onLongTouchEvent(MotionEvent e, Coordinate mapViewCoord) {
		int x = (int)e.getX();
		int y = (int)e.getY();
		
		// The toast shows the map coordinate supplied by the map, not the screen pixels from the
		// MotionEvent.
		Toast.makeText(getApplicationContext(), "\uc9c0\ub3c4 \ubdf0 \ub871\ud130\uce58, x="+mapViewCoord.getX()+", y="+mapViewCoord.getY() , Toast.LENGTH_SHORT).show();
		return false;
	}
	// 오버레이 터치 이벤트 발생시 (마커의 자식 뷰 표시 전환)
	@Override
	public boolean onOverlayTouchEvent(MotionEvent e, Overlay overlay) {
		// A touch on a marker with a child view flips that child's visibility; a touch on any
		// other overlay changes nothing.
		if(overlay instanceof Marker)
		{
			OverlayView ol = ((Marker)overlay).getChildViewItem();
			if(ol != null)
			{
				if(ol.getVisible())	
					ol.setVisible(false);
				else
					ol.setVisible(true);
			}
		}
		// Runs for every overlay touch, so a visibility change is redrawn; postInvalidate also
		// works when called off the UI thread.
		map.postInvalidate();
		return false;
	}
	//  오버레이 객체가 클릭이 되었을때.
	//  (여기서는 툴팁이 클릭이 되었을때)
	@Override
	public boolean onOverlayClickEvent(Overlay overlay) {
		// Reached by the tooltips and overlays that registered for click events, and shows the
		// clicked overlay's id.
		Toast.makeText(getApplicationContext(), "\uc624\ubc84\ub808\uc774 \uac1d\uccb4 \ud074\ub9ad = "+overlay.getId() , Toast.LENGTH_SHORT).show();
		
		return false;
	}
	// 지도뷰에 터치 이벤트 전달
	@Override
	public boolean onTouchEvent(MotionEvent e, Coordinate mapViewCoord) {
		// Runs only after setMapEvent has registered this activity, and reports the touched point
		// in map coordinates.
		Toast.makeText(getApplicationContext(), "\uc9c0\ub3c4 \ubdf0 \ud130\uce58, x="+mapViewCoord.getX()+", y="+mapViewCoord.getY() , Toast.LENGTH_SHORT).show();
		return false;
	}

	
}
