/*
 * Shows a map view with an indoor floor picker and two zoom buttons, and runs the map library's
 * overlay, measuring, rotation and tile-switching features from an options menu. mapInit builds
 * the whole screen and must run before any other method, because every feature reads the map field
 * and most also read ipMgr, which mapInit creates; onCreate calls it first. The orientation sensor
 * path runs from setMarkerAndRotate through initSensor to onSensorChanged, which turns the map and
 * the rotating marker. GPS fixes only move the map while gpsStart has set nowLocationMode. The
 * activity registers itself as the listener for the overlays it creates, and most callbacks answer
 * with a Toast or console line and return false.
 */
package com.dw.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dw.R;
import com.dw.event.LongTouchEventListener;
import com.dw.event.MapBoundaryListener;
import com.dw.event.NearestPOIEventListener;
import com.dw.event.ObjectEventListener;
import com.dw.event.OverlayClickEventListener;
import com.dw.event.OverlayTouchEventListener;
import com.dw.event.StatusEventListener;
import com.dw.event.TouchUpEventListener;
import com.dw.layer.POI;
import com.dw.overlay.Overlay;
import com.dw.overlay.geo.Circle;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Ground;
import com.dw.overlay.geo.LocationPoint;
import com.dw.overlay.geo.Polygon;
import com.dw.overlay.geo.Polyline;
import com.dw.overlay.view.InfoWindow;
import com.dw.overlay.view.Marker;
import com.dw.overlay.view.OverlayView;
import com.dw.overlay.view.Tooltip;
import com.dw.projection.Projection;
import com.dw.thread.ThreadPoolManager;
import com.dw.utils.mgr.IndoorPositioningManager;
import com.dw.utils.mgr.LanguageManager;
import com.dw.view.MWMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MapViewSDKActivity_indoor extends Activity implements SensorEventListener, LocationListener, OnItemSelectedListener, LongTouchEventListener, MapBoundaryListener, NearestPOIEventListener, ObjectEventListener, OverlayClickEventListener, OverlayTouchEventListener, StatusEventListener, TouchUpEventListener {

	/**
	 * Menu.FIRST is 1, so each ID is its suffix plus one; for example MENU_ID_TEST20 is 21. The
	 * gaps in the numbering carry no meaning; only the IDs added in onCreateOptionsMenu can arrive
	 * in onMenuItemSelected.
	 */
	private static final int MENU_ID_TEST1 = Menu.FIRST + 1;
	private static final int MENU_ID_TEST2 = Menu.FIRST + 2;
	private static final int MENU_ID_TEST5 = Menu.FIRST + 5;
	private static final int MENU_ID_TEST6 = Menu.FIRST + 6;
	private static final int MENU_ID_TEST7 = Menu.FIRST + 7;
	private static final int MENU_ID_TEST8 = Menu.FIRST + 8;
	private static final int MENU_ID_TEST9 = Menu.FIRST + 9;
	private static final int MENU_ID_TEST10 = Menu.FIRST + 10;
	private static final int MENU_ID_TEST11 = Menu.FIRST + 11;
	private static final int MENU_ID_TEST12 = Menu.FIRST + 12;
	private static final int MENU_ID_TEST13 = Menu.FIRST + 13;
	private static final int MENU_ID_TEST14 = Menu.FIRST + 14;
	private static final int MENU_ID_TEST15 = Menu.FIRST + 15;
	private static final int MENU_ID_TEST16 = Menu.FIRST + 16;
	private static final int MENU_ID_TEST17 = Menu.FIRST + 17;
	private static final int MENU_ID_TEST18 = Menu.FIRST + 18;
	private static final int MENU_ID_TEST19 = Menu.FIRST + 19;
	private static final int MENU_ID_TEST20 = Menu.FIRST + 20;

	/**
	 * Static, so it is shared by every instance of this activity. mapInit replaces it each time it
	 * runs, and onDestroy clears it.
	 */
	static Spinner sp;
	private LocationManager locManager;
	private Location myLocation = null;
	/**
	 * Last map rotation computed in onSensorChanged, in the range -180 to 180.
	 */
	protected float fAngle;
	/**
	 * One projection object shared by every method that converts coordinates. Each caller sets the
	 * source and destination types again right before Conv, so a change made by one caller never
	 * carries over to the next.
	 */
	Projection conv = new Projection();
	
	Envelope limitEnv = new Envelope(	254440.00,1652335.00,
			1232737.00,2760305.00);
	
	Geocoder geoCoder;
	boolean initMode = false;
	boolean isItemSelected = false;
	ArrayList<String> arraylist;
	private LanguageManager langMgr = null;
	private IndoorPositioningManager ipMgr = null;
	
	LocationUtil lu;
	boolean nowLocationMode = false;
	public Marker mylocMarker = null;
	private WifiManager wifiManager;
	private SensorManager sensorMgr;
	private List<Sensor> sensors;
	private Sensor sensorOrientation;
	/**
	 * Holds the ground overlay made by the most recent setGroundOverlay call, so
	 * removeGroundOverlay can take that one off the map.
	 */
	Ground ground = null;
	/**
	 * Kept between setInfobox calls so later calls reuse the same InfoWindow instead of building a
	 * new one.
	 */
	InfoWindow iw = null; // 인포 윈도우.

	MWMap map;
	RelativeLayout rl;
	ThreadPoolManager stp;


	/**
	 * Chooses an outdoor style or loads one of three indoor maps, based on the item's position. It
	 * ignores its first callback, because an Android Spinner reports its initial selection when it
	 * is laid out.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		if( !isItemSelected)
		{
			isItemSelected = true;
			return;
		}
		
		// Position 0 switches back to the normal outdoor map only once the map has drawn for the
		// first time. Position 1 switches without that check.
		if( position == 0)
		{
			if(map.isInitDraw())
			{
				map.setOutDoorMap( "normal");
			}
		}
		else if( position == 1)
		{
			map.setOutDoorMap( "property");
		}
		else if( position == 2)
		{
			// The view is centred on the midpoint of the envelope on each axis. If the first two
			// values are the x bounds, the centre x is (956465+956556)/2 = 956510.5.
			Envelope env = new Envelope( 956465,956556,1950940,1951049);

			map.setIndoorMap("6203", env);
			map.setMapCenter((env.getMinX()+env.getMaxX())/2.0, (env.getMinY()+env.getMaxY())/2.0, 10, 2.5f);
		}
		else if( position == 3)
		{
			Envelope env = new Envelope( 906659,907767,1938945,1939961);
			// Unlike the other branches, this one centres at the level that setIndoorMap returns
			// instead of a fixed level 10.
			int level = map.setIndoorMap("6202", env);
			map.setMapCenter((env.getMinX()+env.getMaxX())/2.0, (env.getMinY()+env.getMaxY())/2.0, level, 3.0f);
		}
		else if( position == 4)
		{
			Envelope env = new Envelope( 947391,947498,1946567,1946690);
			map.setIndoorMap("6031", env);
			map.setMapCenter((env.getMinX()+env.getMaxX())/2.0,(env.getMinY()+env.getMaxY())/2.0, 10,1.0f);
		}
		// arraylist is indexed by the same position, so position must be less than
		// arraylist.size().
		Toast.makeText(this, 
				arraylist.get(position), Toast.LENGTH_LONG).show();

	}
	/**
	 * Builds the full screen: a fresh map, its indoor positioning manager, the tile-path spinner
	 * and the zoom buttons, then makes that layout the content view. The options menu's first item
	 * calls it again, and each call replaces the map and every view.
	 */
	public void mapInit()
	{
		lu = LocationUtil.getInstance(this);

		langMgr = LanguageManager.getInstance(this);
		langMgr.setLanguage(langMgr.getLastUseLanguage());
		
		// Releases the previous map before a new one is created, so a second call does not leave
		// two maps alive.
		if( map != null )
		{
			map.finalize();
			map = null;
		}
		
		if(map == null){
			
			// The manager is set up with the initial tile path before it goes to the MWMap
			// constructor. The spinner listener and setTileUrlPath later change the tile path on
			// this same instance.
			ipMgr = new IndoorPositioningManager();
			ipMgr.setIndoorPositioningMode(true);
			
			ipMgr.initIpManager(this);
			ipMgr.setTileBasePath("dawul/com.dw/tile/ipmap/60211/F1", true);
			
			map = new MWMap(this, "YOUR_API_KEY", "normal",ipMgr);
			// This local envelope, not the limitEnv field, is the one passed to setLimitMBR.
			Envelope limitEnv = new Envelope((double)746075,(double)1467816,(double)1302466,(double)2069358);
			map.setLimitMBR(limitEnv);	

			map.setMapCenter( 954304,1950920, 5);

			rl = new RelativeLayout(this);
			rl.addView(map, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));
		}
		else{
			rl = new RelativeLayout(this);
			rl.addView(map, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));
			
		}
		// Every entry is a tile base path. The spinner shows them as they are, and its listener
		// hands the selected one to ipMgr.
		arraylist = new ArrayList<String>();
		
		arraylist.add("dawul/com.dw/tile/ipmap/10011/B1/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/B1/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/1F/"); 
		arraylist.add("dawul/com.dw/tile/ipmap/60211/2F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/3F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/4F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/5F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/6F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/7F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/8F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/9F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/10F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/11F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/12F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/13F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60211/14F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/B1/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/1F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/2F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/3F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/4F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/5F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/6F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/7F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/8F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/9F/");
		arraylist.add("dawul/com.dw/tile/ipmap/60512/10F/");


		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
		sp = new Spinner(this);

		sp.setId(R.id.spinner);
		// Spinner 의 제목을 적습니다.
		sp.setPrompt("지도 서비스 선택");
		sp.setAdapter(adapter);
		
		sp.setOnItemSelectedListener(new OnItemSelectedListener(){
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				String tileBasePath = (String) sp.getSelectedItem();
				
				// The building is picked by substring. Each path holds exactly one of the three
				// IDs, so only one branch runs. The "10011" paths pass false as the second
				// argument and the others pass true, and each building has its own fixed centre at
				// level 13. There is no first-call guard here, so the Spinner's initial selection
				// of item 0 also runs this code and applies the first path.
				if(tileBasePath.indexOf("10011") != -1){
					
					ipMgr.setTileBasePath(tileBasePath, false);
					
					map.setMapCenter(953987.5025, 1951950.0770, 13);
					
				}else if(tileBasePath.indexOf("60211") != -1){
					
					ipMgr.setTileBasePath(tileBasePath, true);
					
					map.setMapCenter(954240.8268, 1951864.29, 13);
				}else if(tileBasePath.indexOf("60512") != -1){
					
					ipMgr.setTileBasePath(tileBasePath, true);
					
					map.setMapCenter(954231.2140, 1951771.121, 13);
					
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// 값을 아무것도 선택되지 않았을때 시동된다.
			}
			
		}); 
		
		// Adds the spinner at a fixed size of 500 by 100 pixels. With no layout rules it sits at
		// the top-left corner of the layout.
		rl.addView(sp,500,100);
		
		ImageView img = new ImageView(this); 
		img.setImageResource(R.drawable.zoom_in); 

		LayoutParams layoutParams  = new LayoutParams(
	    		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);   
	    // Zoom-in is pinned to the bottom-left corner and zoom-out (below) to the bottom-right.
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);   
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
	    
		rl.addView(img,layoutParams);  
		
		ImageView img2 = new ImageView(this); 
		img2.setImageResource(R.drawable.zoom_out); 

		LayoutParams layoutParams2  = new LayoutParams(
	    		ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);   
	    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);   
	    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
	    
		rl.addView(img2,layoutParams2);  
		
		img.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				map.zoomIn();
			} 
		});
		
		img2.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				map.zoomOut();
			} 
		});

		// Replaces the whole window content. After a repeated mapInit, the old layout and spinner
		// drop out of the view tree.
		setContentView(rl);

		initMode = true;
	}

	/**
	 * Toggles between indoor and outdoor. When leaving indoor mode, it keeps the current view by
	 * centring on the middle of the current MBR at the current level. When entering, it loads the
	 * same indoor map as spinner position 4.
	 */
	public void setIndoorMode(){
		if( map.isIndoorMode() )
		{
			map.setOutDoorMap( "normal");
		
			map.setMapCenter(map.getNowMBR().centre().getX(), map.getNowMBR().centre().getY(), map.getNowLevel() );
		}
		else
		{
			Envelope env = new Envelope( 947391,947498,1946567,1946690);
			map.setIndoorMap("6031", env);
			map.setMapCenter((env.getMinX()+env.getMaxX())/2.0, (env.getMinY()+env.getMaxY())/2.0, 10, 1.0f);
		}
	}

	//----------------------------------------------------
	// wifi 종료
	//----------------------------------------------------
	protected class WifiDisconnect implements Runnable {
		private Object lockObject;
		boolean runMode = true;
		WifiManager act = null;

		public WifiDisconnect(WifiManager act) {
			this.act = act;

		}

		public boolean isRun() {
			return runMode;
		}

		@Override
		public void run() {
			while (runMode) {
				try {
					if (act.isWifiEnabled()) {
						if (act.disconnect())
							System.out.println("wifi disconnect ok");
						else
							System.out.println("wifi disconnect fail");
					} else {
						System.out.println("wifi off");
					}
					Thread.sleep(1 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void overlayLayer()
	{
		map.setOutDoorMap("property");
	}

	public void normalLayer()
	{
		map.setOutDoorMap("normal");
	}

	public void wifi() {

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Returns true on failure, not on success. It picks the first orientation sensor the device
	 * lists and registers this activity for updates at the normal rate.
	 */
	public boolean initSensor() {
		boolean bErr = false;

		try {
			sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			sensors = sensorMgr.getSensorList(Sensor.TYPE_ORIENTATION);
			if (sensors.size() > 0) {
				sensorOrientation = sensors.get(0);
			}
			sensorMgr.registerListener(this, sensorOrientation, SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			bErr = true;
			// After a failure it undoes the registration and clears sensorMgr, which makes
			// onDestroy skip stopSensor.
			if( sensorOrientation != null )
			{
				sensorMgr.unregisterListener(this, sensorOrientation);
				sensorMgr = null;
			}
		}
		return bErr;
	}

	/**
	 * Clears sensorMgr even when unregistering throws, because onDestroy uses a non-null sensorMgr
	 * to decide whether sensors still need stopping.
	 */
	public void stopSensor() {
		try {
			sensorMgr.unregisterListener(this, sensorOrientation);
		}
		catch(Exception e){
		}
		sensorMgr = null;
	}


	// 센서 변경시 발생 이벤트.
	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] is the orientation sensor's azimuth in degrees, from 0 to 360. Values above
		// 180 become 360 minus the value, and the rest are negated. For example, 90 becomes -90
		// and 270 becomes 90, so the result always falls between -180 and 180.
		fAngle = event.values[0];
		if ( fAngle > 180) {
			fAngle = 360 - fAngle;
		}
		else
			fAngle = -fAngle;
		map.setAngle(fAngle);			
		
		// The marker only turns while setMarkerAndRotate has created it. Otherwise only the map
		// rotates.
		if( mylocMarker != null )
			mylocMarker.setMarkerAngle(fAngle);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}
	/**
	 * Registers the activity for boundary, long-touch and touch-up events. Each call adds the
	 * listeners again.
	 */
	public void setMapEvent() {
		map.addMapBoundaryListener(this);
		map.addLongTouchEventListener(this);
		map.addTouchUpEventListener(this);
	}
	
	public void setLogo() {

		TextView tv = new TextView(this);
		tv.setPadding(5, 5, 5, 30);
		tv.setTextSize(20);
		tv.setText("스케일");
		tv.setTextColor(Color.DKGRAY);
		tv.setBackgroundResource(R.drawable.ic_launcher);
		// The second argument of setLogo is passed as is: 1 for the text logo and 0 for the icon.
		map.setLogo(tv, 1);

		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.ic_launcher);
		map.setLogo(img, 0);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("onCreate : ");

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mapInit();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart : ");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("onRestart : ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("onResume : ");

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("onPause : ");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop : ");
	}

	@Override
	protected void onDestroy() {
		// Releases the map, drops the static spinner reference, and stops the orientation sensor
		// only if it is still registered.
		super.onDestroy();

		if (map != null) {
			map.finalize();
			map = null;
		}
		sp = null;
		
		System.out.println("onDestroy : ");
		if (sensorMgr != null) {
			stopSensor();
		}

	}

	/**
	 * Toggles LocationUtil on or off. nowLocationMode keeps track of which state it is in and also
	 * gates onLocationChanged.
	 */
	public void gpsStart() {
		if (nowLocationMode) {
			lu.stop();
			nowLocationMode = false;
		} else {
			lu.start();
			nowLocationMode = true;
		}
	}

	/**
	 * Unregisters only from locManager, if it is set, then turns location mode off. That makes any
	 * later fixes be ignored.
	 */
	public void gpsStop() {

		if (locManager != null) {
			locManager.removeUpdates(this);
			locManager = null;
		}
		nowLocationMode = false;
	}

	@Override
	public boolean changeBoundary(Envelope mbr, int level) {

		System.out.println(mbr.toString()+", level="+level);
		
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {

		// Fixes are ignored unless location mode is on.
		if (!nowLocationMode)
			return;
		float accuracy = location.getAccuracy();
		myLocation = location;
		
		double dy = myLocation.getLatitude();
		double dx = myLocation.getLongitude();
		Toast.makeText(this, " x= "+dx+", y = "+dy, Toast.LENGTH_SHORT).show();

		// Converts longitude and latitude, as x then y, into map coordinates, then centres the map
		// there at level 14.
		conv.SetSrcType(1, 0);
		conv.SetDstType(1, 7);
		Coordinate src = new Coordinate(dx,dy);
		Coordinate dst = conv.Conv(src);
		
		map.setMapCenter(dst, 14);

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	
	/**
	 * inScaled set to false keeps the resource at its stored pixel size instead of scaling it for
	 * screen density. inSampleSize set to 1 decodes it at full resolution.
	 */
	public Bitmap getBitmap( int resId  )
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inSampleSize = 1;
		Bitmap img = BitmapFactory.decodeResource(this.getResources(), resId , options );
		return img;
		
	}

	public void setMarker() {


		conv.SetSrcType(1, 0);
		conv.SetDstType(1, 7);
		Coordinate pt1 = new Coordinate(127.0582, 37.51139);
		Coordinate dst = conv.Conv(pt1);
		
		// Clears all overlays first, so only this marker stays on the map.
		map.removeOverlayAll();
		Bitmap img = getBitmap(R.drawable.gpspin);
		Marker m = new Marker(dst,"마커테스트", img );
		
		map.addOverlay(m);
		
		// Shifts the symbol up by half its own height. For example, a 98-pixel-tall pin gets -49,
		// the same fixed offset the other pins use. The label is shifted down by half the text
		// size: 30 gives 15.
		m.setOffset(0, -img.getHeight()/2);
		m.setTextSize( 30);
		m.setTextOffset(0, m.getTextSize()/2);
		m.setTextColor( Color.BLUE);
		m.setOverlayTouchEventListener( this );
		// Symbol alpha is out of 255, so 200 is partly see-through.
		m.setSymbolAlpha( 200 );
	}
	/**
	 * Toggle: the first call creates a rotating marker at a fixed converted point and starts the
	 * orientation sensor. The next call removes the marker and stops the sensor.
	 */
	public void setMarkerAndRotate() {


		if( mylocMarker == null)
		{
			conv.SetSrcType(1, 0);
			conv.SetDstType(1, 7);
			Coordinate pt1 = new Coordinate(127.0582, 37.51139);
			Coordinate dst = conv.Conv(pt1);
			
			map.removeOverlayAll();
			Bitmap img = getBitmap(R.drawable.gpspin);
			mylocMarker = new Marker(dst,"마커회전", img );
			
			map.addOverlay(mylocMarker);
			
			mylocMarker.setOffset(0, -img.getHeight()/2);
			mylocMarker.setTextSize( 30);
			mylocMarker.setTextOffset(0, mylocMarker.getTextSize()/2);
			mylocMarker.setTextColor( Color.BLUE);
			mylocMarker.setOverlayTouchEventListener( this );
			mylocMarker.setSymbolAlpha( 200 );
			mylocMarker.setMarkerRotate(true);

			initSensor();
		}
		else
		{
			map.removeOverlay( mylocMarker);
			mylocMarker = null;
			stopSensor();
		}
	}
	/**
	 * Switches to another floor of the building with ID 60211, at the same centre and level the
	 * spinner uses for that building.
	 */
	public void setTileUrlPath() {
		
		ipMgr.setTileBasePath("dawul/com.dw/tile/ipmap/60211/2F/",true);
		
		map.setMapCenter( 954240.8268 , 1951864.29, 13);
	}
	public void setGroundOverlay() {


		conv.SetSrcType(1, 0);
		conv.SetDstType(1, 7);

		// Each call converts both corners and makes a new Ground that replaces the field. After
		// several calls, removeGroundOverlay can only remove the most recent one.
		Bitmap img = getBitmap(R.drawable.ic_launcher);

		Coordinate se = new Coordinate(126.978267, 37.565444);
		se = conv.Conv(se);		
		Coordinate ne = new Coordinate(126.980091, 37.566673);
		ne = conv.Conv(ne);
		
		ground = new Ground(se,ne,img);
		map.addOverlay(ground);
	}
	public void removeGroundOverlay() {
		
		// ground is not cleared afterwards, so a second call passes the same overlay to
		// removeOverlay again.
		if( ground != null )
		{
			map.removeOverlay( ground );
		}
		
	}
	public void setTooltip() {
		Tooltip m = new Tooltip(new Coordinate(954304,1950980),"시작 아이콘 입니다\r\n 길이테스트.");
		m.setTextSize(15);
		// The first tooltip reports through onOverlayClickEvent. The second uses the touch
		// listener, so it reports through onOverlayTouchEvent.
		m.setOverlayClickEventListener( this );

		map.addOverlay(m);

		// android.graphics.Rect takes (left, top, right, bottom). Here the values set the margins
		// around the tooltip's arrow.
		Rect r = new Rect(30,10,10,10);
		Tooltip m2 = new Tooltip( new Coordinate(954354,1950900),"시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
		m2.setArrowMargin(r);
		m2.setTextSize(20);
		m2.setOverlayTouchEventListener( this );
		m2.setBackGroundColor( Color.MAGENTA );
		map.addOverlay(m2);

	
	}
	
	
	public void setMarkerAndPolyline() {

		Marker mark = new Marker(new Coordinate(954304,1950920),"시작",getBitmap(R.drawable.gpspin));
		// Moves the pin up 49 pixels so its bottom, not its centre, marks the coordinate.
		mark.setOffset(0, -49);
		mark.setTextSize(50);
		mark.setOverlayTouchEventListener(this);

		Tooltip m2 = new Tooltip( new Coordinate(954304,1950980),"시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
		m2.setTextSize(20);

		map.addOverlay(m2);
		map.addOverlay(mark);
			
		//지오메트리
		Polyline pLine = new Polyline();
		// A seven-vertex line. The last two points drop about 900 units in y, so the line reaches
		// well beyond the start marker.
		pLine.addCoordinate( new Coordinate(954314,1950910) );
		pLine.addCoordinate( new Coordinate(954324,1950920) );
		pLine.addCoordinate( new Coordinate(954334,1950930) );
		pLine.addCoordinate( new Coordinate(954344,1950930) );
		pLine.addCoordinate( new Coordinate(954344,1950940) );
		pLine.addCoordinate( new Coordinate(954444,1950040) );
		pLine.addCoordinate( new Coordinate(954144,1950040) );
		
		map.addOverlay(pLine);
		
		Circle c = new Circle( new Coordinate(954304,1950920), 50 );
		Circle c2 = new Circle( new Coordinate(954304,1950920), 1000 );
		Circle c3 = new Circle( new Coordinate(954304,1950920), 10000 );
		// Only the 50-radius circle is added. c2 and c3 are built but never passed to addOverlay.
		map.addOverlay(c);
		
		Marker cm = new Marker(new Coordinate(954344,1950940),"도착",getBitmap(R.drawable.poi_subway));
		map.addOverlay(cm);
		cm.setOffset(0, -28);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		
		// Items appear in the order they are added. Two "distance" items use different IDs, and
		// both lead to setStartDistance.
		menu.add(Menu.NONE, MENU_ID_TEST1, Menu.NONE, "초기화");
		menu.add(Menu.NONE, MENU_ID_TEST2, Menu.NONE, "거리재기");
		menu.add(Menu.NONE, MENU_ID_TEST8, Menu.NONE, "마커");
		menu.add(Menu.NONE, MENU_ID_TEST17, Menu.NONE, "마커 회전");
		menu.add(Menu.NONE, MENU_ID_TEST9, Menu.NONE, "툴팁");
		menu.add(Menu.NONE, MENU_ID_TEST5, Menu.NONE, "인포박스");
		menu.add(Menu.NONE, MENU_ID_TEST11, Menu.NONE, "오버레이연결");
		menu.add(Menu.NONE, MENU_ID_TEST12, Menu.NONE, "거리재기");
		menu.add(Menu.NONE, MENU_ID_TEST13, Menu.NONE, "면적재기");
		menu.add(Menu.NONE, MENU_ID_TEST14, Menu.NONE, "공간객체");
		menu.add(Menu.NONE, MENU_ID_TEST15, Menu.NONE, "레벨축척조정");
		menu.add(Menu.NONE, MENU_ID_TEST16, Menu.NONE, "회전");
		menu.add(Menu.NONE, MENU_ID_TEST10, Menu.NONE, "맵이벤트");
		menu.add(Menu.NONE, MENU_ID_TEST18, Menu.NONE, "GroundOverlay");
		menu.add(Menu.NONE, MENU_ID_TEST20, Menu.NONE, "RemoveGroundOverlay");
		menu.add(Menu.NONE, MENU_ID_TEST19, Menu.NONE, "ChangeTileBaseUrl");
		

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Returns true for every ID handled here. Any other ID goes to the superclass, and its
		// result is returned.
		boolean b = true;
		switch (item.getItemId()) {
		case MENU_ID_TEST1:
			mapInit();
			break;

		case MENU_ID_TEST2:
			setStartDistance();
			break;

		case MENU_ID_TEST5:
			setInfobox();
			break;

		case MENU_ID_TEST8:
			setMarker();
			break;
			
		case MENU_ID_TEST9:
			setTooltip();
			break;

		case MENU_ID_TEST10:
			setMapEvent();
			break;
			

		case MENU_ID_TEST11: //오버레이 연결테스트.
			setOverlayConnect(); 
			break;
			
		case MENU_ID_TEST12: // 거리재기 코드 테스트.
			setStartDistance();
			break;
			
		case MENU_ID_TEST13: // 면적재기 코드 테스트.
			setStartArea();
			break;
			
		case MENU_ID_TEST14: // 오버레이 코드 테스트 
			setGeometry();
			break;
					
		case MENU_ID_TEST15: // 레벨축척조정 코드 테스트.
			setLevelRatio();
			break;		
			
		case MENU_ID_TEST16: // setRotate 코드 테스트.
			setRotate();
			break;
			
		case MENU_ID_TEST17: // setMarkerAndRotate 코드 테스트.
			setMarkerAndRotate();
			break;	
		case MENU_ID_TEST18: // setGroundOverlay 코드 테스트.
			setGroundOverlay();
			break;
			
		case MENU_ID_TEST19: // setTileUrlPath 코드 테스트.
			setTileUrlPath();
			break;	
		case MENU_ID_TEST20: // removeGroundOverlay 코드 테스트.
			removeGroundOverlay();
			break;	
		default:
			b = super.onMenuItemSelected(featureId, item);
			break;
		}
		return b;
	}
	private void setRotate() {
		// Toggles rotation based on the map's public rotateMode field.
		if(!map.rotateMode) map.setRotateMode(true);
		else{
		map.setRotateMode(false);	
		}
		
	}
	private void setLevelRatio() {
		// Switches between 1.0 and 2.0. Any current value other than exactly 1.0 is reset to 1.0.
		if(map.getForceRatio()==1.0) map.setForceRatio(2.0);
		else{
			map.setForceRatio(1.0);
		}
		
	}
	private void setGeometry() {
		// set pline
		Paint pline = new Paint();
		pline.setStyle(Style.STROKE);
		pline.setStrokeWidth(20);
		pline.setAntiAlias(true);
		pline.setColor(0xFF0000FF);
		pline.setAlpha(150);
		
		Polyline l = new Polyline();
		l.setArrow(true);
		l.setPaint(pline);
		// The polyline is added before it has points. The coordinates added below extend the same
		// object that is already on the map.
		map.addOverlay( l);
		
		double x;
		double y;
		// Starts at (961044, 1945805) and steps through (960984, 1945735), (960974, 1945685),
		// (960924, 1945675) and (960874, 1945625).
		x = 961094-50;
		y = 1945855-50;
		l.addCoordinate(new Coordinate(x,y));
		x-=60;
		y-=70;
		l.addCoordinate(new Coordinate(x,y));
		x-=10;
		y-=50;
		l.addCoordinate(new Coordinate(x,y));
		x-=50;
		y-=10;
		l.addCoordinate(new Coordinate(x,y));
		x-=50;
		y-=50;
		l.addCoordinate(new Coordinate(x,y));
		
		// Asks the line for its nearest location to the given point. The three fields read below
		// come from the returned LocationPoint.
		LocationPoint lp = l.getNearest(new Coordinate(960941,1945691));
		Coordinate nc = lp.crossPoint;
		double firstLength = lp.distance;
		double secondLength= lp.corssDistance;
		
		// set Cricle
		Paint cpaint = new Paint();
		cpaint.setStyle(Style.STROKE);
		cpaint.setStrokeWidth(4);
		cpaint.setAntiAlias(true);
		cpaint.setColor(0xFFFF0000);
		cpaint.setAlpha(100);
		
		Coordinate dst = new Coordinate(954304, 1950920);
		
		
		Circle c = new Circle(dst,50);
		c.setPaint(cpaint);
		map.addOverlay( c );
		
		// set Polygon
		Polygon pgon = new Polygon();
		map.addOverlay(pgon );
		// The fifth point repeats the first, which closes the ring.
		pgon.addCoordinate(new Coordinate(954304,1950920));
		pgon.addCoordinate(new Coordinate(954324,1950920));
		pgon.addCoordinate(new Coordinate(954344,1950950));
		pgon.addCoordinate(new Coordinate(954314,1950950));
		pgon.addCoordinate(new Coordinate(954304,1950920));
	}
	
	private void setStartArea() {	
		// The same call as setStartDistance, but with mode 2 instead of 1.
		map.startDistance( 2, null);

	}
	private void setStartDistance() {	
		map.startDistance( 1, null);
	}
	
	private void setEndDistance() {
		map.endDistance();
	}
	/**
	 * Links popups to markers: each marker gets a child view item, and onOverlayTouchEvent shows
	 * or hides that item when the marker is tapped. The tooltips are created without a coordinate
	 * and placed through their parent marker.
	 */
	private void setOverlayConnect() {

		Rect r = new Rect(10,10,30,10);
		Tooltip m2 = new Tooltip("시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
		m2.setArrowMargin(r);
		m2.setTextSize( 15);

		map.addOverlay(m2);
		m2.setOverlayClickEventListener( this );
		
		
		//------------------------------------------------------
		Bitmap img = getBitmap(R.drawable.gpspin);
		
		Marker mark = new Marker(new Coordinate(954304,1950920),"시작",img);
		
		map.addOverlay(mark);
		
		mark.setOffset(0, -49);
		mark.setTextSize(50);
		mark.setOverlayTouchEventListener(this);

		// The second argument of setChildViewItem is passed as is: 0 here, 1 and 3 for the later
		// markers.
		mark.setChildViewItem( m2, 0); //자식뷰를 설정한다., 마커 탭시 처리됨.
		

		//------------------------------------------------------
		Rect r2= new Rect(10,10,10,30);
		Tooltip m3 = new Tooltip("시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
		m3.setArrowMargin(r2);
		m3.setTextSize( 15);

		map.addOverlay(m3);
		m3.setOverlayClickEventListener( this );
		
		
		//------------------------------------------------------
		
		Marker cm2 = new Marker(new Coordinate(954344,1950940),null, getBitmap(R.drawable.poi_subway ));
		map.addOverlay(cm2);
		cm2.setOffset(0, -28);

		cm2.setOverlayTouchEventListener( this );
		cm2.setChildViewItem( m3, 1); //자식뷰를 설정한다., 마커 탭시 처리됨.
		
		//------------------------------------------------------
		TextView tv = new TextView( this );
		tv.setText("인포 박스 테스트");
		tv.setTextColor(Color.RED);
		tv.setTextSize(10);
		tv.setPadding(0, 0, 0, 0);
		Rect pRect = new Rect( 10, 30, 10, 10 );
		
		ImageView iv_wifi = new ImageView( this );
		iv_wifi.setImageResource( R.drawable.wifi_icon );
		
		ImageView iv_3gs = new ImageView( this );
		iv_3gs.setImageResource( R.drawable.threegs_icon );

		LinearLayout ll = new LinearLayout( this );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView( tv );
		ll.addView( iv_wifi );
		ll.addView( iv_3gs );

		// This local InfoWindow hides the iw field, so the window that setInfobox reuses is left
		// untouched.
		InfoWindow iw = new InfoWindow( 1, pRect, ll, params );
		map.addOverlay( iw );
		//---------------------------------------------------------------------------
		
		//------------------------------------------------------
			
		Marker cm3 = new Marker(11,new Coordinate(954344,1950900),null, getBitmap(R.drawable.poi_subway ));
		map.addOverlay(cm3);
		
		cm3.setOffset(0, -28);
		cm3.setOverlayTouchEventListener( this );
		cm3.setChildViewItem( iw, 3);
		
		//------------------------------------------------------
		Bitmap img2 = getBitmap(R.drawable.wifi_icon);
		
		Marker mark2 = new Marker(new Coordinate(954104,1950920),null,img2);
		
		mark2.setTextSize(50);

		//------------------------------------------------------
		Bitmap img4 = getBitmap(R.drawable.gpspin);
		
		Marker mark3 = new Marker(new Coordinate(954104,1950920),null,img4);

		map.addOverlay(mark3);
		
		mark3.setOffset(0, -49);
		mark3.setTextSize(50);
		mark3.setOverlayTouchEventListener(this);

		// mark2 is never passed to addOverlay. It is attached only as mark3's child item, at the
		// same coordinate.
		mark3.setChildViewItem( mark2, 0); //자식뷰를 설정한다., 마커 탭시 처리됨.
	}
	
	/**
	 * Clears the map, then shows the iw field's window at a fixed point with a small blue square
	 * marking that point. The first call builds the window with a vertical column of text and two
	 * icons. Later calls move the same window, reset its offset and swap its content for a
	 * horizontal row of three icons.
	 */
	private void setInfobox() {
		
		// 인포 박스 정보.
	
		//---------------------------------------------------------------------------
		map.removeOverlayAll();
		
		TextView tv = new TextView( this );
		tv.setText("인포 박스 테스트");
		tv.setTextColor(Color.RED);
		tv.setTextSize(20);
		tv.setPadding(0, 0, 0, 0);
		
		ImageView iv = new ImageView( this );
		iv.setImageResource( R.drawable.poi_food );
		
		ImageView iv_3gs = new ImageView( this );
		iv_3gs.setImageResource( R.drawable.threegs_icon );
		
		// The vertical layout is built on every call but is only used when iw is still null.
		LinearLayout ll = new LinearLayout( this );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		if( iw == null )
		{
			ll.addView( tv );
			ll.addView( iv_3gs );
			ll.addView( iv );
			Rect pRect = new Rect( 0, 30, 0, 0 );
			iw = new InfoWindow( new Coordinate(954304,1950920), pRect, ll, params );
		}
		else
		{
			iw.setCoord( new Coordinate(954304,1950920) );
			
			TextView tv2 = new TextView( this );
			tv2.setText("재사용");
			tv2.setTextColor(Color.RED);
			tv2.setTextSize(20);
			tv2.setPadding(0, 0, 0, 0);
			
			iw.setOffset(0, 0);
			
			ImageView iv2_2 = new ImageView( this );
			iv2_2.setImageResource( R.drawable.poi_food );
			
			ImageView iv3_2 = new ImageView( this );
			iv3_2.setImageResource( R.drawable.poi_bus );
			
			ImageView iv4_2 = new ImageView( this );
			iv4_2.setImageResource( R.drawable.poi_subway );
			
			LinearLayout ll2 = new LinearLayout( this );
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			ll2.setOrientation(LinearLayout.HORIZONTAL);
			ll2.addView( iv2_2 );
			ll2.addView( iv3_2 );
			ll2.addView( iv4_2 );
			
			Rect pRect2 =  new Rect( 0, 0, 0, 1 );
			
			iw.setInfoWindow( pRect2, ll2, params2 );
		}
		
		
		// A 4-by-4 box from (954302, 1950918) to (954306, 1950922), centred on the window's anchor
		// at (954304, 1950920).
		Envelope evn = new Envelope();
		evn.init(954302,954306,1950918,1950922);
		Paint paint = new Paint();
		paint.setStyle(Style.FILL);
		paint.setColor(Color.BLUE);

		evn.setPaint( paint );
		// The field window is added again on every call, because removeOverlayAll above took it
		// off the map.
		map.addOverlay(iw);
		map.addOverlay(evn);
		map.postInvalidate();
	}

	@Override
	public boolean onLongTouchEvent(MotionEvent event, Coordinate coord) {

		float x =event.getX();
		float y =event.getY();

		// Reports the touch as a map coordinate, not as the screen position read above.
		Toast.makeText(getApplicationContext(), "지도 뷰 롱터치, x="+coord.getX()+", y="+coord.getY(),
				Toast.LENGTH_SHORT).show();
		return false;
	}


	@Override
	public boolean onOverlayTouchEvent(MotionEvent event, Overlay overlay) {

		// Tapping a marker flips its child item between visible and hidden. Overlays that are not
		// markers, and markers without a child, only trigger a redraw and the Toast.
		if( overlay instanceof Marker )
		{	
			Marker m = (Marker)overlay;
			OverlayView ov = m.getChildViewItem();
			if( ov != null )
			{	
				if( ov.getVisible() )
				{
					ov.setVisible( false );
				}
				else
				{
					ov.setVisible( true );
				}
			}
		}
		// Forces a redraw so the visibility change shows right away.
		map.postInvalidate();
			
		Toast.makeText(getApplicationContext(),  "오버레이 객체 터치 = "+overlay.getId(),
				Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean onOverlayClickEvent(Overlay overlay) {

		Toast.makeText(getApplicationContext(), "오버레이 객체 클릭 = "+overlay.getId(),
					Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 지도뷰 터치 테스트
	 *  **/
	@Override
	public boolean onTouchEvent(MotionEvent event, Coordinate coord) {
		Toast.makeText(getApplicationContext(), "지도 뷰 터치, x="+coord.getX()+", y="+coord.getY(),
				Toast.LENGTH_SHORT).show();
		return false;
	}
	
	public void test(){
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, Coordinate coord, Vector vector) {
		return false;
	}

	@Override
	public boolean onStatusEvent(int status) {
		System.out.println("status = "+status);
		return false;
	}

	@Override
	public boolean onObjectClickEvent(Object obj) {
		// Other object types are ignored. For a POI, it reads the symbol envelope if a symbol is
		// drawn, and otherwise the text envelope if text alone is drawn.
		if( obj instanceof POI )
		{
			POI poi = (POI)obj;
			System.out.println(poi.name_full+","+poi.ncodeName+","+poi.fax+","+poi.url+","+poi.zip+","+poi.pnuName+","+poi.tel);
			if( poi.isDrawSymbol )
			{
				poi.symbolEnv.getHeight();
			}
			else if( !poi.isDrawSymbol && poi.isDrawText )
			{
				poi.txtEnv.getHeight();
			}
		}
		return false;
	}

	@Override
	public boolean onNearestPOIEvent(Object obj, double distance) {
		if( obj != null )
		{
			// Any non-null obj is assumed to be a POI. Any other type would throw
			// ClassCastException here.
			POI poi = (POI)obj;
			Toast.makeText(getApplicationContext(), "onNearestPOIEvent name="+poi.name_dp+", ncodeName="+poi.ncodeName+", ncode="+poi.ncode+", distance="+distance,
					Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
