/*
 * Builds a map sample screen and drives it from an options menu. onCreate hides the title bar and
 * calls mapInit, which creates an MWMap inside a RelativeLayout, puts two image buttons in the
 * bottom corners and fills overlay layer 1 with markers. The fifteen menu entries go through
 * onMenuItemSelected to methods that do one of several things: fill overlay layer 1 with markers,
 * tooltips, info windows, marker-linked child views or geometry; switch tile layers; set logos;
 * register map listeners; start a measuring mode; toggle the force ratio; or start and stop
 * location updates. The activity is itself the listener for location, boundary, touch, long-touch,
 * overlay touch and overlay click callbacks. Most of these only show a Toast, but overlay touches
 * toggle a marker's child view and location fixes recenter the map. The shared state is the map
 * field, the nowLocationMode flag and locManager, which is non-null while updates are registered.
 */
package com.dw.example;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * Implements all six listener interfaces itself, so this one instance is the callback target
 * passed to the LocationManager, the map and each overlay that registers a listener.
 */
public class MapViewSDKActivity extends Activity implements LocationListener,
												LongTouchEventListener, MapBoundaryListener, OverlayClickEventListener, OverlayTouchEventListener, TouchEventListener{
    
	// 메뉴 아이디
	private static final int MENU_ID_TEST1 = 2;
	/**
	 * The ids run in order from 2 (TEST1) to 16 (TEST15). Both onCreateOptionsMenu and
	 * onMenuItemSelected use these constants. They must stay distinct because they are case
	 * labels, and a duplicate would not compile.
	 */
	private static final int MENU_ID_TEST2 =	3 ;
	private static final int MENU_ID_TEST3 =	4;
	private static final int MENU_ID_TEST4 =	5;
	private static final int MENU_ID_TEST5 =	6;
	private static final int MENU_ID_TEST6 =	7;
	private static final int MENU_ID_TEST7 =	8;
	private static final int MENU_ID_TEST8 = 9;
	private static final int MENU_ID_TEST9 = 10;
	private static final int MENU_ID_TEST10 = 11;
	private static final int MENU_ID_TEST11 = 12;
	private static final int MENU_ID_TEST12 = 13;
	private static final int MENU_ID_TEST13 = 14;
	private static final int MENU_ID_TEST14 = 15;
	private static final int MENU_ID_TEST15 = 16;

	// 위치관련
	private LocationManager locManager;	
	/**
	 * Holds the last fix accepted by onLocationChanged and is written only there, and only while
	 * nowLocationMode is true.
	 */
	private Location myLocation = null;
	//지도 선언
    MWMap map;
	// 좌표계 변환
	Projection conv = new Projection();
	// 제한 영역
	Envelope limitEnv = new Envelope(254440, 1652335, 1232737, 2760305);
	ThreadPoolManager stp;
	
	// 각각 지도 사용 모드, 현재위치 표시모드(GPS)
	boolean initMode = false;
	/**
	 * gpsStart sets this flag and gpsStop clears it. onLocationChanged ignores any fix while it is
	 * false.
	 */
	boolean nowLocationMode = false;
	
	//xml layout
    RelativeLayout rl ;
	// Geocoder
	Geocoder geoCoder;
	
	/** mapInit ( 지도 초기화 및 하단 버튼 생성 ) */
	public void mapInit(){ 
		// Releases any existing map and drops the reference first, so each call builds a fresh
		// MWMap with new overlay layers. This holds for the first menu entry, the zoom-in button
		// and onCreate alike.
		if(map != null){			
			map.finalize();
			map = null;
		}
		//지도 불러오기
		//레이아웃 선언
		if(map == null){		
			// This is a static field, so the value applies across MWMap instances. It is assigned
			// before the map is constructed.
			MWMap.TileUrl.baseUrl = "http://203.0.113.10:8090/tiles/";
			map = new MWMap(this);
			// The centre is in the map's projected coordinates at level 13. setMarker puts its
			// markers 50 units east and 50 north of it, at (954354, 1950970).
			map.setMapCenter(954304, 1950920, 13);
			// setMarker dereferences map, so it must run after construction. It creates overlay
			// layer 1 if the new map has none.
			setMarker();
			rl = new RelativeLayout(this);
			// The map is the first child and fills the parent. The buttons added after it are
			// later children of the RelativeLayout, so they draw on top of the map.
			rl.addView(map, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		}else{
			rl = new RelativeLayout(this);
			rl.addView(map, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		}
		
		
		ImageView iv_zoom_in = new ImageView(this);

		iv_zoom_in.setImageResource(R.drawable.zoom_in);

		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The zoom_in image is pinned bottom-left and, further down, zoom_out bottom-right. Each
		// has its own LayoutParams because the rules differ.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		rl.addView(iv_zoom_in, params);
		
		ImageView iv_zoom_out = new ImageView(this);

		iv_zoom_out.setImageResource(R.drawable.zoom_out);
		RelativeLayout.LayoutParams params2 =  new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		rl.addView(iv_zoom_out, params2);
		
		// 지도를 다시 초기화하고 마커와 경로선을 표시한다
		iv_zoom_in.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// mapInit replaces both the map field and the content view. setMarkerAndPolyline
				// therefore adds its layer to the new map, not the one that was on screen when the
				// button was clicked.
				mapInit();
				setMarkerAndPolyline();				
			}
			
		});
		
		// 팝업 화면을 띄운다
		iv_zoom_out.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Opens Map_Popup on top of this activity. This activity and its map remain in the
				// back stack underneath.
				Intent intent = new Intent(MapViewSDKActivity.this , Map_Popup.class);
				startActivity(intent);
			}
			
		});
		// Replaces whatever was displayed before, so each mapInit call swaps in the newly built
		// layout.
		setContentView(rl);
		
		initMode = true;
	}
	
	//Overlay 타일 레이어 활성화
	public void overlayLayer(){
		//레이어 활성화
		map.setActiveTileLayer(2);
		
	}
	
	//Nomal 타일 레이어 활성화
	public void normalLayer(){
		//레이어 활성화
		map.setActiveTileLayer(1);
	}
	
	//지도에서 사용하는 이벤트 등록
	public void setMapEvent(){
		//지도가 움직였을 때 호출되는 메소드
		map.addMapBoundaryListener(this);
		//지도를 길게 터치 했을 때 호출되는 메소드
		map.addLongTouchEventListener(this);
		//지도를 터치 했을 때 호출되는 메소드
		map.addTouchEventListener(this);
		
	}
	
	// 지도의 왼쪽 아래, 또는 오른쪽 아래의 로고영역을 설정한다. 
	// 0 : RIGHT , 1: LEFT
	public void setLogo(){
		//왼쪽 로고
		TextView tx = new TextView(this);
		tx.setPadding(5, 5, 5, 30);
		tx.setTextSize(20);
		tx.setText("스케일");
		tx.setTextColor(Color.DKGRAY);
		tx.setBackgroundResource(R.drawable.ic_launcher);
		map.setLogo(tx, 1);
		//오른쪽 로고
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.ic_launcher);
		map.setLogo(image, 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before mapInit, because mapInit calls setContentView and Android throws if a
		// window feature is requested after content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mapInit();
	}
	
	/** GPS 켜기 */
	public void gpsStart(){
		// The null guard registers updates only once. A repeated gpsStart only sets the flag
		// again. Both the GPS and network providers are requested with 0 ms and 0 m thresholds, so
		// every fix from either provider reaches onLocationChanged. The app needs location
		// permission, or requestLocationUpdates throws a SecurityException.
		if(locManager == null){
			locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);		
			locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);		
			geoCoder = new Geocoder(MapViewSDKActivity.this, Locale.KOREAN);
		}
		
		nowLocationMode = true;
		
		
	}
	/** GPS 끄기 */
	public void gpsStop(){
		// One removeUpdates call unregisters both providers because both were registered with this
		// same listener. Nulling the field lets a later gpsStart register again.
		if(locManager != null){
			locManager.removeUpdates(this);
			locManager = null;
		}
		nowLocationMode = false;
	}
	
	@Override
	protected void onDestroy() {
		// Stopping updates here keeps the LocationManager from holding and calling back a
		// destroyed activity.
		gpsStop();
		super.onDestroy();
	}
	
	/* 현재 보이는 지도의 영역이 바뀌었을 때 */
	@Override
	public boolean changeBoundary(Envelope env, int level) {
		// Only prints the new visible envelope and level. It is called only after setMapEvent has
		// registered this listener.
		System.out.println( env.toString() + ", level=" + level);		
		return false;
	}
	
	/* GPS 값이 바뀌었을 때 */
	@Override
	public void onLocationChanged(Location location) {
		// Fixes delivered while nowLocationMode is false are dropped, and myLocation keeps its
		// previous value.
		if(nowLocationMode){
			myLocation = location;
			double lat; // 위도
			double lon; // 경도
			
			lat = myLocation.getLatitude();
			lon = myLocation.getLongitude();
			Toast.makeText(this, " x= " + lon + ", y = " + lat , Toast.LENGTH_SHORT).show();
		
			// Sets the source and destination types on the shared Projection before every fix.
			// Conv then turns (longitude, latitude), passed in x, y order, into a map coordinate.
			conv.SetSrcType(1, 0);
			conv.SetDstType(1, 7);
			Coordinate point = conv.Conv(new Coordinate(lon,lat));
			// Recenters one level above the starting level of 13, so every accepted fix both moves
			// and re-levels the view.
			map.setMapCenter(point, 14);

		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {}
	@Override
	public void onProviderEnabled(String provider) {}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	
	/* 샘플용 이미지 RESOURCE 번호를 넣었을 때 해당 Bitmap 이미지를 리턴 */	
	public Bitmap getBitmap(int resource_id1){
		
        // inScaled false keeps the resource's own pixel size instead of scaling it for screen
        // density. inSampleSize 1 decodes at full resolution. decodeResource returns null if the
        // resource cannot be decoded.
        BitmapFactory.Options opts1 = new BitmapFactory.Options();

        opts1.inScaled = false;
        opts1.inSampleSize = 1;
        
        Bitmap m1 = BitmapFactory.decodeResource(this.getResources(), resource_id1, opts1);
    	
    	return m1;
    }
	/** Marker 생성 */	
	public void setMarker(){
		
		//레이어를 받아옴
		OverlayLayer layer = map.getOverlayLayer(1);
		// Reuses overlay layer 1 if it exists, emptying it first; otherwise it creates the layer
		// and adds it to the map. setGeometry, setOverlayConnect and setInfobox begin the same
		// way, so each menu entry replaces the previous sample's overlays.
		if(layer != null){
			layer.removeAll();
			layer = map.getOverlayLayer(1);
		}else{ // 레이어가 없으면 하나 만들고, 지도에 추가
			layer = new OverlayLayer(1);
			map.addOverlayLayer(layer);
		}
		
		//마커1
		Marker marker = new Marker( 2 , new Coordinate(954354, 1950970), "시작" , getBitmap(R.drawable.gpspin));
		
		// All three markers share the coordinate (954354, 1950970), the offset and the text size.
		// Only their ids (2, 3, 4) and labels differ, so they are drawn at a single spot. Each
		// touch reaches onOverlayTouchEvent.
		marker.setOverlayTouchEventListener(this);
		marker.setOffset(0, -49);
		marker.setTextSize(50);
		//마커2
		Marker marker2 = new Marker( 3 , new Coordinate(954354, 1950970), "끝" , getBitmap(R.drawable.gpspin));
		marker2.setOverlayTouchEventListener(this);
		marker2.setOffset(0, -49);
		marker2.setTextSize(50);
		
		//마커3
		Marker marker3 = new Marker( 4 , new Coordinate(954354, 1950970), "중간" , getBitmap(R.drawable.gpspin));
		marker3.setOverlayTouchEventListener(this);
		marker3.setOffset(0, -49);
		marker3.setTextSize(50);
		
		// 오버레이 레이어에 마커를 추가함
		layer.addOverlay(marker);
		layer.addOverlay(marker2);
		layer.addOverlay(marker3);

		map.addOverlayLayer(layer);
				
	}
	/** Tooltip 생성 */	
	public void setTooltip(){
		
		//레이어를 받아옴
		OverlayLayer layer = map.getOverlayLayer(1);
		// Has no branch for a missing layer, so it relies on layer 1 already existing; mapInit's
		// call to setMarker provides it.
		if(layer != null){
			layer.removeAll();
			layer = map.getOverlayLayer(1);
		}
	
		// "\r\n" splits the text into lines: two here and three in tooltip2. This tooltip reports
		// through onOverlayClickEvent, while tooltip2 reports through onOverlayTouchEvent. Padding
		// is null here and a Rect with a left padding of 30 for tooltip2.
		Tooltip tooltip = new Tooltip(1, new Coordinate(954304 ,	1950980), "시작 아이콘 입니다\r\n" + " 길이테스트.", null);
		tooltip.setTextSize(15);
		tooltip.setOverlayClickEventListener(this);
		layer.addOverlay(tooltip);
		
		Rect padding = new Rect(30,10,10,10);
		Tooltip tooltip2 = new Tooltip(2, new Coordinate(954354 ,1950900), "시작 아이콘 입니다\r\n" + " 길이테스트. " + "\r\n 세줄 테스트", padding);
		tooltip2.setTextSize(20);
		tooltip2.setOverlayTouchEventListener(this);
		layer.addOverlay(tooltip2);
		
		// 오버레이 레이어를 지도에 추가함
		map.addOverlayLayer(layer);		
	}
	
	//오버레이 레이어 만들기 마커 위에 툴팁 함께 사용해 보기
	public void setMarkerAndPolyline(){
		
		// Unlike the other builders, this creates a new layer with id 1 rather than fetching the
		// existing one from map.getOverlayLayer(1).
		OverlayLayer layer = new OverlayLayer(1);
		
		int id = 1;
		// id++ passes 1 to the marker and leaves id at 2.
		Marker marker = new Marker( id	++ , new Coordinate(954304, 1950920), "시작" , getBitmap(R.drawable.gpspin));
		marker.setOffset(0, -49);
		marker.setTextSize(50);
		marker.setOverlayTouchEventListener(this);
		
		// Id 0, placed 60 units above the start marker (1950980 vs 1950920), and added to the
		// layer before the marker.
		Tooltip tooltip2 = new Tooltip(0, new Coordinate(954304 ,1950980), "시작 아이콘 입니다\r\n" + " 길이테스트. " + "\r\n 세줄 테스트", null);
		tooltip2.setTextSize(20);
		layer.addOverlay(tooltip2);
		
		
		layer.addOverlay(marker);
		
		
		// Seven vertices. The last two drop to y = 1950040, which is 900 units below the fifth
		// vertex at 1950940.
		Polyline polyline = new Polyline(3);
		polyline.addCoordinate(new Coordinate( 954314, 1950910));
		polyline.addCoordinate(new Coordinate( 954324, 1950920));
		polyline.addCoordinate(new Coordinate( 954334, 1950930));
		polyline.addCoordinate(new Coordinate( 954344, 1950930));
		polyline.addCoordinate(new Coordinate( 954344, 1950940));
		polyline.addCoordinate(new Coordinate( 954444, 1950040));
		polyline.addCoordinate(new Coordinate( 954144, 1950040));

		
		
		layer.addOverlay(polyline);

		
		// Each circle is centred on the start marker. gv2, with radius 50 and id 4, is the one
		// added to the layer.
		Circle gv2 = new Circle(4, new Coordinate(954304, 1950920), 50);
		Circle gv3 = new Circle(5, new Coordinate(954304, 1950920), 1000);
		Circle gv4 = new Circle(6, new Coordinate(954304, 1950920), 10000);
		
		layer.addOverlay(gv2);

		// Placed at the fifth polyline vertex (954344, 1950940), with a smaller upward offset of
		// 28 than the gpspin markers' 49.
		Marker marker4 = new Marker( 2 , new Coordinate(954344, 1950940), "도착" , getBitmap(R.drawable.poi_subway));
		
		layer.addOverlay(marker4);
		marker4.setOffset(0,-28);
		
		map.addOverlayLayer(layer);		
	}
	
	/* 메뉴 생성 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The titles appear in the same order as the ids, and onMenuItemSelected maps each id to
		// its action.
		menu.add(Menu.NONE, MENU_ID_TEST1, Menu.NONE ,  "초기화");
		menu.add(Menu.NONE, MENU_ID_TEST2, Menu.NONE ,  "현위치");
		menu.add(Menu.NONE, MENU_ID_TEST3, Menu.NONE ,  "현위치중지");
		menu.add(Menu.NONE, MENU_ID_TEST4, Menu.NONE ,  "로고");
		menu.add(Menu.NONE, MENU_ID_TEST5, Menu.NONE ,  "맵이벤트");
		menu.add(Menu.NONE, MENU_ID_TEST6, Menu.NONE ,  "overlayer");

		menu.add(Menu.NONE, MENU_ID_TEST7, Menu.NONE ,  "normallayer");
		menu.add(Menu.NONE, MENU_ID_TEST8, Menu.NONE ,  "마커");	
		menu.add(Menu.NONE, MENU_ID_TEST9, Menu.NONE ,  "툴팁");	
		menu.add(Menu.NONE, MENU_ID_TEST10, Menu.NONE ,  "인포박스");
		menu.add(Menu.NONE, MENU_ID_TEST11, Menu.NONE ,  "오버레이연결");
		menu.add(Menu.NONE, MENU_ID_TEST12, Menu.NONE ,  "거리재기");	
		menu.add(Menu.NONE, MENU_ID_TEST13, Menu.NONE ,  "면적재기");
		menu.add(Menu.NONE, MENU_ID_TEST14, Menu.NONE ,  "공간객체");
		menu.add(Menu.NONE, MENU_ID_TEST15, Menu.NONE ,  "레벨축척조정");	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		// Handled ids return true to consume the selection. Any other id falls through to the
		// superclass.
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
	
	private void setLevelRatio() {
		// Exact comparison with 1.0: at 1 the ratio becomes 2, and any other value, such as 2,
		// returns it to 1.
		if(map.getForceRatio() == 1.0)
		{
			map.setForceRatio(2);
		}
		else
		{
			map.setForceRatio(1);
		}
	}

	/**
	 * Geometry 객체 생성 샘플 
	 * 각 Geometry 객체 별 그리기 방법(Paint)는 변경 가능하다. 
	 */

	private void setGeometry() {
				
		OverlayLayer layer = map.getOverlayLayer(1);
		if(layer != null){
			layer.removeAll();
			layer = map.getOverlayLayer(1);
		}else{
			layer = new OverlayLayer(1);
			map.addOverlayLayer(layer);
		}
		
		Paint paint = new Paint();
		//"안드로이드 스타일.STROKE 선으로 그려진다.
		//STROKE : 그려지는 모양만 그려지고 내부는 채워지지 않는다
		//FILL : 도형의 내부가 채워진다
		//FILL_AND_STROKE : 둘의 특성을 혼합하듯 내부까지 채워지면서 선이 그려지기도 한다 
		paint.setStyle(Paint.Style.STROKE); 
		//선의 두께 (픽셀단위) 
		paint.setStrokeWidth(4);
		//Alias : 디바이스 계단 현상 강제 해제- true 부드럽게 나옴
		paint.setAntiAlias(true);
		//선색깔
		paint.setColor(Color.BLACK);
		//선 투명도 0~255
		paint.setAlpha(150);
		//경로선 생성 하나 만들고, 생성자에 오버레이 ID를 넣어준다
		Polyline line = new Polyline(1);
		
		// 경로선을 그릴 Paint 지정
		line.setPaint(paint);
		// Polyline 객체를 오버레이 레이어에 추가한다
		layer.addOverlay(line);
		// 경로선에 좌표들을 추가
		line.addCoordinate(new Coordinate( 954304, 1950920));
		line.addCoordinate(new Coordinate( 954314, 1950925));
		line.addCoordinate(new Coordinate( 954324, 1950930));
		line.addCoordinate(new Coordinate( 954357, 1950931));
		line.addCoordinate(new Coordinate( 954390, 1950940));
		
		// A separate Paint gives the circle red at alpha 100, while the line keeps black at alpha
		// 150.
		paint = new Paint();
		//"안드로이드 스타일.STROKE 선으로 그려진다.
		//STROKE : 그려지는 모양만 그려지고 내부는 채워지지 않는다
		//FILL : 도형의 내부가 채워진다
		//FILL_AND_STROKE : 둘의 특성을 혼합하듯 내부까지 채워지면서 선이 그려지기도 한다 
		paint.setStyle(Paint.Style.STROKE); 
		//선의 두께 (픽셀단위) 
		paint.setStrokeWidth(4);
		//Alias : 디바이스 계단 현상 강제 해제- true 부드럽게 나옴
		paint.setAntiAlias(true);
		//선색깔
		paint.setColor(Color.RED);
		//선 투명도 0~255
		paint.setAlpha(100);
		
		Circle circle = new Circle(2, new Coordinate(954304, 1950920), 50);
		circle.setPaint(paint);
		layer.addOverlay(circle);

		// No Paint is set for the polygon. Its fifth coordinate repeats the first, (954304,
		// 1950920), so the ring is closed explicitly.
		Polygon polygon = new Polygon(5);
		layer.addOverlay(polygon);
		polygon.addCoordinate(new Coordinate( 954304, 1950920));
		polygon.addCoordinate(new Coordinate( 954324, 1950920));
		polygon.addCoordinate(new Coordinate( 954344, 1950950));
		polygon.addCoordinate(new Coordinate( 954314, 1950950));
		polygon.addCoordinate(new Coordinate( 954304, 1950920));

	}
	
	private void setStartArea() {
		// Same call as setStartDistance but with mode 2 instead of 1, matching the area and
		// distance menu entries.
		map.startDistance(2, null);
	}
	

	private void setStartDistance() {
		map.startDistance(1, null);
		
	}


	private void setEndDistance() {
		map.endDistance();
	}

	private void setOverlayConnect() {
		// The tooltips and the info window here are built without coordinates and attached to a
		// marker with setChildViewItem. onOverlayTouchEvent then reads that child back to toggle
		// its visibility.
		OverlayLayer layer = map.getOverlayLayer(1);
		if(layer != null){
			layer.removeAll();
			layer = map.getOverlayLayer(1);
		}else{ // 레이어가 없으면 하나 만들고, 지도에 추가
			layer = new OverlayLayer(1);
			map.addOverlayLayer(layer);
		}
		
		// Right padding is 30 here, while tooltip2 below uses a bottom padding of 30.
		Rect padding = new Rect(10,10,30,10);
		Tooltip tooltip = new Tooltip(2, "시작 아이콘 입니다\r\n" + " 길이테스트. " + "\r\n 세줄 테스트", padding);
		tooltip.setTextSize(15);
		layer.addOverlay(tooltip);
		tooltip.setOverlayClickEventListener(this);
		
		Marker marker = new Marker(1, new Coordinate(954304, 1950920), "시작", getBitmap(R.drawable.indoor_2));
		layer.addOverlay(marker);
		marker.setOffset(0, -49);
		marker.setTextSize(50);
		marker.setOverlayTouchEventListener(this);
		marker.setChildViewItem(tooltip, 0);
		
		
		Rect padding2 = new Rect(10,10,10,30);

		Tooltip tooltip2 = new Tooltip(4, "시작 아이콘 입니다\r\n" + " 길이테스트. " + "\r\n 세줄 테스트", padding2);
		tooltip2.setTextSize(15);
		layer.addOverlay(tooltip2);
		tooltip2.setOverlayClickEventListener(this);
		
		// Shares the first marker's coordinate but has no label. Its child is tooltip2.
		Marker marker2 = new Marker(3, new Coordinate(954304, 1950920), null, getBitmap(R.drawable.indoor_3));
		layer.addOverlay(marker2);
		marker2.setOffset(0,-28);
		marker2.setOverlayTouchEventListener(this);
		marker2.setChildViewItem(tooltip2, 1);

		

		

		// 직접 하나1
	    TextView content1 = new TextView(this);
        content1.setText("인포 박스 테스트");        
        content1.setTextColor(Color.RED);
        content1.setTextSize(20);
        content1.setPadding(0, 0, 0, 0);

        //맨위위치에 들어갈 이미지
    	ImageView wifi_icon = new ImageView(this);
        wifi_icon.setImageResource(R.drawable.wifi_icon);      
        
        //아래에 들어갈 이미지
    	ImageView threegs_icon = new ImageView(this);
        threegs_icon.setImageResource(R.drawable.threegs_icon);      
        
        //배치 , 크기 결정 객체
        LinearLayout.LayoutParams params;
        
        Rect pads = new Rect(10,30,10,10);// left , top ,right, bottom
        
        LinearLayout linear2 = new LinearLayout(this);
        params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linear2.setOrientation(LinearLayout.VERTICAL);
        linear2.addView(content1);                
        linear2.addView(wifi_icon);
        linear2.addView(threegs_icon);        
        
		// Uses the InfoWindow constructor without a coordinate. The window becomes marker3's child
		// at (954344, 1950900) and starts with a top padding of 30.
		InfoWindow infoWindow = new InfoWindow(15, pads, linear2, params);

		layer.addOverlay(infoWindow);
		
		Marker marker3 = new Marker(11, new Coordinate(954344, 1950900), null, getBitmap(R.drawable.indoor_4));
		layer.addOverlay(marker3);
		marker3.setOffset(0,-28);
		marker3.setOverlayTouchEventListener(this);
		marker3.setChildViewItem(infoWindow, 3);

		map.addOverlayLayer(layer);
		
	}

	
	/* 
	 *	인포박스 생성
	 *	ex) InfoWindow의 추가 id, 위치값(Coordinate), 제목, InfoWindow 안에 들어갈 화면, LayoutParams
	 */
	
	
	private void setInfobox() {
		
		//레이어를 받아옴
		OverlayLayer layer = map.getOverlayLayer(1);
		// Does not call map.addOverlayLayer at the end. The overlays are added to layer 1, which
		// is either already on the map or added in the else branch.
		if(layer != null){
			layer.removeAll();
			layer = map.getOverlayLayer(1);
		}else{ // 레이어가 없으면 하나 만들고, 지도에 추가
			layer = new OverlayLayer(1);
			map.addOverlayLayer(layer);
		}
		
		//Create Infobox
		
		//직접 하나1
	    TextView content1 = new TextView(this);
        content1.setText("인포 박스 테스트1");        
        content1.setTextColor(Color.RED);
        content1.setTextSize(20);
        content1.setPadding(0, 0, 0, 0);

        //맨위위치에 들어갈 이미지
    	ImageView wifi_icon = new ImageView(this);
        wifi_icon.setImageResource(R.drawable.wifi_icon);      
        
        //아래에 들어갈 이미지
    	ImageView threegs_icon = new ImageView(this);
        threegs_icon.setImageResource(R.drawable.threegs_icon);      
        
        //배치 , 크기 결정 객체
        LinearLayout.LayoutParams params;
        
        LinearLayout linear2 = new LinearLayout(this);
        // This single LayoutParams object is passed to both info windows.
        params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linear2.setOrientation(LinearLayout.VERTICAL);
        linear2.addView(content1);                
        linear2.addView(wifi_icon);
        linear2.addView(threegs_icon);        
        
		InfoWindow tii = new InfoWindow(1,new Coordinate(954304 ,	1950920), null, linear2, params);
				
		//직접 하나2
		
		//이미지
		ImageView location_arrow = new ImageView(this);
		location_arrow.setImageResource(R.drawable.location_arrow);
		
		
	    TextView content2 = new TextView(this);
        content2.setText("인포 박스 테스트2");        
        content2.setTextColor(Color.GREEN);
        content2.setTextSize(20);
        content2.setPadding(0, 0, 0, 0);

        
        // No orientation is set, so LinearLayout's default horizontal orientation puts the arrow
        // to the left of the text.
        LinearLayout linear3 = new LinearLayout(this);
        linear3.addView(location_arrow);                
        linear3.addView(content2);
		InfoWindow tii2 = new InfoWindow(10,new Coordinate(954354 ,	1950920), null, linear3, params);
		// Integer.MAX_VALUE is 2147483647. tii is given 2147483646, one less, so the two info
		// windows hold the two largest int draw orders.
		tii2.setDrawOrder(Integer.MAX_VALUE);

		
		Marker marker = new Marker( 2 , new Coordinate(954354, 1950970), "시작" , getBitmap(R.drawable.gpspin));
		marker.setOffset(0, -49);
		marker.setTextSize(50);
		
		Marker marker2 = new Marker( 3 , new Coordinate(954304, 1950920), "끝" , getBitmap(R.drawable.gpspin));						
		marker2.setOffset(0, -49);
		marker2.setTextSize(50);
		
		//마커3						
		Marker marker3 = new Marker(4, new Coordinate(954254, 1950870), "중간" , getBitmap(R.drawable.gpspin));						
		marker3.setOffset(0, -49);
		marker3.setTextSize(50);

		// 오버레이 레이어에 마커를 추가함						
		layer.addOverlay(tii2);						
		layer.addOverlay(tii);						
		layer.addOverlay(marker3);				
		layer.addOverlay(marker2);						
		layer.addOverlay(marker);						

		// The draw order is set after tii has been added to the layer, while tii2's was set before
		// adding.
		tii.setDrawOrder(2147483646); 						

	}
	

	@Override
	public boolean onLongTouchEvent(MotionEvent e ,Coordinate coordinate){
		e.getX();
		e.getY();
		
		// The coordinate comes from the map callback, not from the MotionEvent. The application
		// context is enough for a Toast.
		Toast.makeText(getApplicationContext(),"지도 뷰 롱터치, x=" + coordinate.getX() +", y="+ coordinate.getY(),
				Toast.LENGTH_SHORT).show();
		
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e ,Coordinate coordinate){
		Toast.makeText(getApplicationContext(),"지도 뷰 터치, x=" + coordinate.getX() +", y="+ coordinate.getY(),
				Toast.LENGTH_SHORT).show();
		return false;
	}
	
	@Override
	public boolean onOverlayTouchEvent(MotionEvent e, Overlay overlay) {

		// 마커에 연결된 툴팁의 표시 여부를 전환한다
		if(overlay instanceof Marker)
		{
			Marker ts = (Marker)overlay;
			// The child view item is a Tooltip or an InfoWindow (or null).
			OverlayView temp = ts.getChildViewItem();
			// Markers created without a child view, such as those from setMarker, skip the toggle
			// and only show the Toast.
			if(temp != null)
			{
				if(temp.getVisible() == true)
				{
					temp.setVisible(false);
				}
				else
				{
					temp.setVisible(true);
				}
			}
		}
		
		
		// Requests a redraw so the visibility change appears. This runs for every touched overlay,
		// not only for markers.
		map.postInvalidate();
		Toast.makeText(getApplicationContext(),"오버레이 객체 터치 = " + overlay.getId(), Toast.LENGTH_SHORT).show();
		return false;

	}


	@Override
	public boolean onOverlayClickEvent(Overlay overlay) {
		// Only overlays registered with setOverlayClickEventListener report here: setTooltip's
		// first tooltip and setOverlayConnect's two tooltips.
		Toast.makeText(getApplicationContext(),"오버레이 객체 클릭 = " + overlay.getId(), Toast.LENGTH_SHORT).show();
		
		return false;
	}
}
