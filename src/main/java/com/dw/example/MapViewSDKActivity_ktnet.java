/*
 * Shows an indoor/outdoor MWMap demo. It builds the map inside a RelativeLayout with two
 * floor-changing buttons, and the options menu swaps which overlays are drawn, toggles location
 * updates and adds or removes map listeners. The activity itself receives the map's download,
 * touch, object-click and boundary callbacks, plus sensor and location callbacks. The fields
 * centerX and centerY anchor most overlays; setMarker moves them, so overlays built after it
 * follow the new point. The field mk is shared by setMarker and the touch and object-click
 * handlers, and mapInit must run before any method that touches map.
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
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dw.R;
import com.dw.event.DownLoadListener;
import com.dw.event.LongTouchEventListener;
import com.dw.event.MapBoundaryListener;
import com.dw.event.ObjectEventListener;
import com.dw.event.OverlayClickEventListener;
import com.dw.event.OverlayTouchEventListener;
import com.dw.event.TouchEventTempListener;
import com.dw.event.TouchUpEventListener;
import com.dw.layer.FeatureSchema;
import com.dw.layer.POI;
import com.dw.layer.ShapeLayer;
import com.dw.overlay.Overlay;
import com.dw.overlay.geo.Circle;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Geometry;
import com.dw.overlay.geo.LocationPoint;
import com.dw.overlay.geo.Polygon;
import com.dw.overlay.geo.Polyline;
import com.dw.overlay.view.InfoWindow;
import com.dw.overlay.view.Marker;
import com.dw.overlay.view.OverlayView;
import com.dw.overlay.view.Tooltip;
import com.dw.projection.Projection;
import com.dw.view.MWMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class MapViewSDKActivity_ktnet extends Activity implements SensorEventListener, LocationListener, DownLoadListener, LongTouchEventListener, MapBoundaryListener , ObjectEventListener, OverlayClickEventListener
, OverlayTouchEventListener, TouchEventTempListener, TouchUpEventListener
{
	/**
	 * Each activity instance builds its own map in mapInit, with itself as the map's context and
	 * listener.
	 */
	MWMap map;
	 
    static Spinner sp;
	
	/**
	 * Last fix received while nowLocationMode is true; earlier fixes are dropped.
	 */
	private Location		myLocation = null;
	private SensorManager	sensorMgr;
	private List<Sensor>	sensors;
	private Sensor			sensorOrientation;
	/**
	 * Latest rotation computed in onSensorChanged from the sensor's first value.
	 */
	protected float			fAngle;
	private LocationManager	locManager;
	/**
	 * Shared projection whose source and destination types are reset before every conversion, so
	 * each caller configures it for itself.
	 */
	Projection conv = new Projection();
	Geocoder geoCoder;
 
	
	/**
	 * Ids matched by the switch in onMenuItemSelected; numbers that are skipped have no menu item.
	 */
	private static final int MENU_ID_TEST1 = 2;
	private static final int MENU_ID_TEST2 = 3;
	private static final int MENU_ID_TEST3 = 4;
	private static final int MENU_ID_TEST5 = 6;
	private static final int MENU_ID_TEST6 = 7;
	private static final int MENU_ID_TEST8 = 9;
	private static final int MENU_ID_TEST9 = 10;
	private static final int MENU_ID_TEST10 = 11;
	private static final int MENU_ID_TEST11 = 12;
	private static final int MENU_ID_TEST12 = 13;
	private static final int MENU_ID_TEST13 = 14;
	private static final int MENU_ID_TEST14 = 15;

	
	/**
	 * Becomes true once mapInit has built the layout; later mapInit calls then only clear the
	 * overlays and mk.
	 */
	boolean initMode = false;
	RelativeLayout rl;
	
	/**
	 * Start equal to the centre that mapInit gives the map; setMarker replaces them with a
	 * projected point.
	 */
	double centerX = 961094d;
	double centerY = 1945855d; 
	
	/**
	 * Gates onLocationChanged, so updates that arrive after gpsStop do not move the map.
	 */
	boolean nowLocationMode = false;
	
   /**
    * Resets the demo. The first call creates the map, wires this activity as its listener, adds
    * the map and two buttons to rl and sets rl as the content view. Later calls (the first menu
    * item) find initMode true, so they only remove every overlay and null mk.
    */
   public void mapInit()
    {
    	if (map != null)map.removeOverlayAll();
    	// Nulled after the overlays are cleared so the touch and object-click handlers create and
    	// re-add a fresh marker instead of moving one no longer on the map.
    	mk = null;
    	if (!initMode)
    	{
	    	if (map == null)
	    	{	
	    		map = new MWMap(this, true);
	    		map.getDownloadManager().setServerInfo("http://192.168.100.17:8081");
	    		map.getDownloadManager().addDownLoadListener(this); 		
	    		map.setIndoorMap("1022");
		    		map.setRotateMode(true);
		    		map.setTwoTouchRotate(true);
		    		map.setAngle(113f);
		    		// Same argument form the floor buttons use: level 0, floor -1.
		    		map.setMapCenter(961094d, 1945855d,0, -1f);
		    		map.addObjectEventListener(this);    		
		    		map.addTouchUpEventListener(this);	    		
		    		map.addTouchEventTempListener(this);	    		
		    		// The map fills the layout; the buttons added afterwards are drawn above it in
		    		// the bottom corners.
		    		rl = new RelativeLayout(this);
		   	   		rl.addView(map, new RelativeLayout.LayoutParams(
			   			RelativeLayout.LayoutParams.FILL_PARENT,
			   			RelativeLayout.LayoutParams.FILL_PARENT));
	    	}
	    	else
	    	{
	    		rl = new RelativeLayout(this);
	    		rl.addView(map, new RelativeLayout.LayoutParams(
	    			RelativeLayout.LayoutParams.FILL_PARENT,
	    			RelativeLayout.LayoutParams.FILL_PARENT));
	    	}
	    	TextView v = new TextView(this);
	    	v.setText("확대");
	    	v.setBackgroundColor(Color.GREEN);
	    	v.setTextSize(40);    	
	    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams. WRAP_CONTENT, RelativeLayout.LayoutParams. WRAP_CONTENT);
	    	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  
	    	lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	rl.addView(v, lp);
	    	
	    	
	    	TextView v2 = new TextView(this);
	    	v2.setText("축소");
	    	v2.setBackgroundColor(Color.GREEN);
	    	v2.setTextSize(40);    	
	    	RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams. WRAP_CONTENT, RelativeLayout.LayoutParams. WRAP_CONTENT);
	    	lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);  
	    	lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	rl.addView(v2, lp2);
	    	
	    	
	    	v.setOnClickListener(new OnClickListener()
	    	{			
				@Override
				public void onClick(View v) 
				{
					// one floor up, skipping floor 0, at most floor 5
					float level = map.getFloor()+1;
					// Example: floor -1 + 1 gives 0, which becomes 1; floor 5 + 1 gives 6, which
					// is capped to 5.
					if (level ==0)level = 1;
					if (level > 5)level = 5; 
					// Keeps the current centre and level and changes only the floor.
					map.setMapCenter(map.getNowMBR().centre().getX(), map.getNowMBR().centre().getY(), map.getNowLevel(), level);
				}
			});
	    	
	    	v2.setOnClickListener(new OnClickListener()
	    	{			
				@Override
				public void onClick(View v) 
				{
					// one floor down, skipping floor 0, at least floor -4
					float level = map.getFloor()-1;
					// Example: floor 1 - 1 gives 0, which becomes -1; floor -4 - 1 gives -5, which
					// is held at -4.
					if (level ==0)level = -1;
					if (level < -4)level = -4; 
					map.setMapCenter(map.getNowMBR().centre().getX(), map.getNowMBR().centre().getY(), map.getNowLevel(), level);
				}
			});
	    	    	
    	    // Called only after every child has been added to rl.
    	    setContentView(rl);
    	    initMode = true;
	    	setContentView(rl);
	    	initMode = true;
    	}
    }
    
    /**
     * Toggles between the indoor vector map and the outdoor map. Going outdoor keeps the current
     * centre at level 14; going indoor returns to the fixed start point on floor -1 with rotation
     * enabled.
     */
    public void setIndoorMode()
    {
    	if (map.isIndoorVectorMode())
    	{
    		map.setOutDoorMap("normal");
    		map.setMapCenter(map.getNowMBR().centre().getX(), map.getNowMBR().centre().getY(), 14);
    	}
    	else
    	{
    		map.setIndoorMap("1022");
    		map.setRotateMode(true);
    		map.setMapCenter(961094d, 1945855d,0, -1f);
    	}
    }
    
	/**
	 * Keeps the orientation sensor registration in step with map.rotateMode: the sensor starts
	 * when rotation turns on and stops when it turns off.
	 */
	private void setRotate()
	{
		if (!map.rotateMode)
		{
			initSensor();
			map.setRotateMode(true);
		}
		else
		{
			stopSensor();
			map.setRotateMode(false);
		}
	}
	
	/**
	 * Registers this activity for updates from the first orientation sensor. It returns false when
	 * the calls complete, and true when an exception was caught after unregistering any sensor
	 * found.
	 */
	public boolean initSensor() 
    {
	    try
	    {
	    	sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);	    	
			sensors = sensorMgr.getSensorList(Sensor.TYPE_ORIENTATION);
			if(sensors.size() > 0) {
				sensorOrientation = sensors.get(0);
			}
			sensorMgr.registerListener(this, sensorOrientation, SensorManager.SENSOR_DELAY_NORMAL);
        } 
	    catch (Exception e)
	    {
	    	if (sensorOrientation != null)
	    	{
	    		sensorMgr.unregisterListener(this, sensorOrientation);
	    		sensorMgr = null;
	    	}
	    	return true;
        }
	    return false;
    }
    /**
     * Unregisters the sensor. Any exception, such as when sensorMgr is still null because the
     * sensor never started, is swallowed, and the manager is cleared either way.
     */
    public void stopSensor()
    {
    	try
    	{
			sensorMgr.unregisterListener(this, sensorOrientation);
    	}
    	catch(Exception e)
    	{
    		
    	}
		sensorMgr = null;		
    }
    
	/**
	 * Adds boundary, long-touch and touch-up callbacks; removeMapEvent removes the same three,
	 * including the touch-up listener registered in mapInit.
	 */
	public void setMapEvent()
	{
		map.addMapBoundaryListener(this);
		map.addLongTouchEventListener(this);
		map.addTouchUpEventListener(this);
	}
	
	public void removeMapEvent()
	{
		map.removeMapBoundaryListener(this);
		map.removeLongTouchEventListener(this);
		map.removeTouchUpEventListener(this);
	}
	
    /**
     * The title must be turned off before mapInit calls setContentView, because Android rejects
     * window features requested after content is set.
     */
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	mapInit();
    }

    /**
     * Registers only once, for both GPS and network fixes with zero minimum time and distance, so
     * every fix is delivered. Repeat calls only set nowLocationMode again.
     */
    public void gpsStart()
	{
    	if (locManager == null)
    	{
    		locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    		locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
    		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
    		
    		geoCoder = new Geocoder(this,Locale.KOREAN);
    	}
    	nowLocationMode = true;
	}
   
   /**
    * Removes every update registration and nulls the manager so a later gpsStart registers again.
    */
   public void gpsStop()
	{  
	  	if (locManager != null)
	  	{
	  		locManager.removeUpdates(this);
	  		locManager = null;
	  	}
	  	nowLocationMode = false;
	}

	/**
	 * Logs each new visible envelope and level; always returns false.
	 */
	@Override
	public boolean changeBoundary(Envelope env, int level)
	{	
		System.out.println(env.toString()+", level="+level);
		return false;
	}
	
	@Override
	protected void onDestroy() 
	{
		// Detaches the map from this activity's layout.
		rl.removeAllViews();
		// Location updates stop before the activity is destroyed, so no fix reaches it afterwards.
		gpsStop();
		super.onDestroy();
	}
	
	/**
	 * Longitude becomes x and latitude y before projection; the map then centres on the projected
	 * point at level 8.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		if (nowLocationMode)
		{
			myLocation = location;
			double y = myLocation.getLatitude();
			double x = myLocation.getLongitude();
			  
			Toast.makeText(this, " x= "+x + ", y = "+y, Toast.LENGTH_SHORT).show();
			// geographic degrees -> map coordinates
			conv.SetSrcType(1, 0);
			conv.SetDstType(1, 7);
			Coordinate native_coord = conv.Conv(new Coordinate(x,y));
			
			map.setMapCenter(native_coord, 8);
		}
	}

	@Override
	public void onProviderDisabled(String provider){}
	@Override
	public void onProviderEnabled(String provider){}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras){}
	
	/**
	 * Decodes a drawable at its stored pixel size: inScaled false skips density scaling, and
	 * inSampleSize 1 keeps full resolution.
	 */
	public Bitmap getBitmap(int resource)
	{
		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		options.inScaled = false;
		options.inSampleSize = 1;
		Bitmap bit = BitmapFactory.decodeResource(getResources(), resource, options);		
		return bit;
	}
	
	
	/**
	 * mk is the shared marker that the touch and object-click handlers move; setOverlayConnect
	 * declares local markers with the same names and leaves these fields alone.
	 */
	Marker mk=null;
	Marker mk2=null;
	/**
	 * Clears the map, projects a fixed longitude/latitude into map coordinates and stores it as
	 * the new centre. It then adds a fading, labelled start marker there and a translucent second
	 * marker 100 units further along both axes.
	 */
	public void setMarker()
	{
		map.removeOverlayAll();
		Bitmap bitmap = getBitmap(R.drawable.gpspin);
		conv.SetSrcType(1, 0);
		conv.SetDstType(1, 7);
		Coordinate native_coord = conv.Conv(new Coordinate(127.058200,37.511390));
		
		centerX = native_coord.getX();
		centerY = native_coord.getY();
		
		mk = new Marker(new Coordinate(centerX,centerY), "시작", null);
		mk.setAlphaAnimation(5, 1000);
		mk.setSymbol(bitmap);
		map.addOverlay(mk);
		// Offset is set after the symbol is known, because it depends on the bitmap's height.
		mk.setOffset(0, -bitmap.getHeight()/2);
		mk.setTextSize(50);
		mk.setTextOffset(0, mk.getTextSize()/2);
		mk.setTextColor(Color.BLUE);
		// Touches reach onOverlayTouchEvent, but this marker has no child view, so a touch only
		// redraws the map.
		mk.setOverlayTouchEventListener(MapViewSDKActivity_ktnet.this);
		mk.setSymbolAlpha(200);
		
		mk2 = new Marker(new Coordinate(centerX+100,centerY+100), null, getBitmap(R.drawable.poi_subway));
		map.addOverlay(mk2);
		mk2.setOffset(0, -28);
		mk2.setSymbolAlpha(100);
		mk2.setOverlayClickEventListener(this);
	}
	
	/**
	 * Clears the map and adds two multi-line tooltips; the \r\n sequences split their text into
	 * lines. Clicks on the first reach onOverlayClickEvent, which does nothing. Touches on the
	 * second reach onOverlayTouchEvent, which only acts on markers.
	 */
	public void setTooltip()
	{
		map.removeOverlayAll();
		Tooltip tt = new Tooltip(new Coordinate(centerX+100,centerY+100), "첫줄\r\n 두번째 줄.\r\n 세번째 줄 \r\n 네번째 줄");
		tt.setTextColor(Color.BLUE);
		tt.setTextSize(15);
		tt.setOverlayClickEventListener(this);
		map.addOverlay(tt);
		
		tt = new Tooltip(new Coordinate(centerX+300,centerY+300), "시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
		tt.setTextSize(20);
		tt.setOverlayTouchEventListener(this);
		map.addOverlay(tt);
	}

    /**
     * Items appear in this order; each id must have a case in onMenuItemSelected or the tap falls
     * through to the superclass.
     */
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	menu.add(Menu.NONE, MENU_ID_TEST1, Menu.NONE,  "초기화");
    	menu.add(Menu.NONE, MENU_ID_TEST2, Menu.NONE,  "현위치");
    	menu.add(Menu.NONE, MENU_ID_TEST3, Menu.NONE,  "현위치중지");
    	menu.add(Menu.NONE, MENU_ID_TEST5, Menu.NONE,  "맵이벤트");
    	menu.add(Menu.NONE, MENU_ID_TEST6, Menu.NONE,  "맵이벤트제거");
    	menu.add(Menu.NONE, MENU_ID_TEST8, Menu.NONE,  "마커");    	    	    	
    	menu.add(Menu.NONE, MENU_ID_TEST9, Menu.NONE,  "툴팁");    	    	
    	menu.add(Menu.NONE, MENU_ID_TEST10, Menu.NONE,  "인포박스");
    	menu.add(Menu.NONE, MENU_ID_TEST11, Menu.NONE,  "오버레이연결");
    	menu.add(Menu.NONE, MENU_ID_TEST12, Menu.NONE,  "거리재기");
    	menu.add(Menu.NONE, MENU_ID_TEST13, Menu.NONE,  "면적재기");
    	menu.add(Menu.NONE, MENU_ID_TEST14, Menu.NONE,  "공간객체");
		return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Returns true for every handled id; unknown ids go to the superclass.
     */
    @Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
    {   
    	switch (item.getItemId())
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
    	    case MENU_ID_TEST5:
    	    	setMapEvent();
    	    	break;
    	    case MENU_ID_TEST6:
    	    	removeMapEvent();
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
    	    default:		
				return super.onMenuItemSelected(featureId, item);
    	}
		 
		return true;
	}
    
	private void setAppUrl(String url) 
	{
		map.setAppServer(url);
	}
    
	/**
	 * Clears the map and draws four shapes: an arrowed polyline and a polygon built relative to
	 * the centre, a translucent circle of radius 100 around the centre, and a fixed envelope that
	 * does not depend on the centre.
	 */
	private void setGeometry()
	{
		map.removeOverlayAll();
		Paint p = new Paint();
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(10f);
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		// Alpha is applied after setColor because setColor also replaces the alpha channel.
		p.setAlpha(150);
		
		Polyline pl = new Polyline();
		pl.setPaint(p);
		pl.setArrow(true);
		map.addOverlay(pl);
		double x=0,y=0;
		// Each assignment feeds the next point. Relative to the centre the vertices are (-50,-50),
		// (-110,-120), (-120,-170), (-170,-180), (-220,-230), (-170,-230) and (-120,-205).
		pl.addCoordinate(new Coordinate(x = centerX-50,y= centerY-50));
		pl.addCoordinate(new Coordinate(x=x-60,y=y-70));
		pl.addCoordinate(new Coordinate(x=x-10,y=y-50));
		pl.addCoordinate(new Coordinate(x=x-50,y=y-10));
		pl.addCoordinate(new Coordinate(x=x-50,y=y-50));
		pl.addCoordinate(new Coordinate(x=x+50,y=y-0));
		pl.addCoordinate(new Coordinate(x=x+50,y=y+25));
		
		Paint p2 = new Paint();
		p2.setStyle(Style.FILL_AND_STROKE);
		p2.setStrokeWidth(4f);
		p2.setAntiAlias(true);
		p2.setColor(Color.RED);
		p2.setAlpha(50);
		
		Circle cir = new Circle(new Coordinate(centerX,centerY), 100);
		cir.setPaint(p2);
		map.addOverlay(cir);
		
		Paint p3 = new Paint();
		p3.setStyle(Style.FILL);
		p3.setStrokeWidth(4f);
		p3.setAntiAlias(true);
		p3.setColor(Color.GRAY);
		p3.setAlpha(100);
		
		Polygon pg = new Polygon();
		pg.setPaint(p3);
		map.addOverlay(pg);
		x=centerX;
		y=centerY;
		
		// Relative vertices: (0,0), (100,100), (300,400), (700,500), (750,520), (350,120), then
		// (-50,-280), because that line does not assign x and y. The ring closes explicitly back
		// at the centre.
		pg.addCoordinate(new Coordinate(centerX,centerY));
		pg.addCoordinate(new Coordinate(x=x+100,y=y+100));
		pg.addCoordinate(new Coordinate(x=x+200,y=y+300));
		pg.addCoordinate(new Coordinate(x=x+400,y=y+100));
		pg.addCoordinate(new Coordinate(x=x+50,y=y+20));
		pg.addCoordinate(new Coordinate(x=x-400,y=y-400));
		pg.addCoordinate(new Coordinate(x-400,y-400));
		pg.addCoordinate(new Coordinate(centerX,centerY));
		
		Paint p4 = new Paint();
		p4.setStyle(Style.FILL);
		p4.setStrokeWidth(4f);
		p4.setAntiAlias(true);
		p4.setColor(Color.MAGENTA);
		p4.setAlpha(100);
		
		// Same argument order mapMatch uses for its point envelope: x range first, then y range.
		Envelope envelope = new Envelope(155467.0,241430.0,418809.0,477468.0);
		envelope.setPaint(p4);
		map.addOverlay(envelope);
		
		// postInvalidate only requests a redraw, so it can be called from any thread.
		map.postInvalidate();
	}
    
	private void setStartArea()
	{
		// 2: area measuring
		map.startDistance(2, null);
	}
	
	private void setStartDistance()
	{
		// 1: distance measuring
		map.startDistance(1, null);
	}
    
    /**
     * Clears the map and adds three markers, each owning a hidden or shown child: two tooltips and
     * one info window. Touching a marker toggles its child through onOverlayTouchEvent.
     */
    public void setOverlayConnect()
    {		    	
    	map.removeOverlayAll();
    	
		Tooltip tt2 = new Tooltip("시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
		tt2.setTextSize(15);
		tt2.setOverlayClickEventListener(this);
		
		Marker mk = new Marker(new Coordinate(centerX,centerY), "시작", getBitmap(R.drawable.gpspin));
		map.addOverlay(mk);
		mk.setOffset(0, -49);
		mk.setTextSize(50);
		mk.setOverlayTouchEventListener(this);
		// The tooltip is not added to the map itself; it is reachable only as the marker's child.
		mk.setChildViewItem(tt2, 2);		    	
		
		tt2 = new Tooltip("시작 아이콘 입니다\r\n 길이테스트.");
		tt2.setTextSize(15);
		tt2.setOverlayClickEventListener(this);
		Marker mk2 = new Marker(new Coordinate(centerX+100,centerY+100), null, getBitmap(R.drawable.poi_subway));
		map.addOverlay(mk2);
		mk2.setOffset(0, -28);  	
		mk2.setOverlayTouchEventListener(this);
		mk2.setChildViewItem(tt2, 1);		
		
		TextView titleTv = new TextView(this);
		titleTv.setText("인포 박스 테스트");
		titleTv.setTextColor(Color.RED);
		titleTv.setTextSize(20);
		titleTv.setPadding(0, 0, 0, 0);
		
		Rect spr = new Rect(10, 30, 10, 10);
		
		ImageView image1 = new ImageView(this);
		image1.setImageResource(R.drawable.wifi_icon);
		
		ImageView image2 = new ImageView(this);
		image2.setImageResource(R.drawable.threegs_icon);
		 
		LinearLayout view = new LinearLayout(this);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setOrientation(LinearLayout.VERTICAL);
		view.addView(titleTv);		
		view.addView(image1);
		view.addView(image2);
		InfoWindow iw = new InfoWindow(spr, view, viewParams);
		 
         
		mk2 = new Marker(new Coordinate(centerX-200,centerY-200), null, getBitmap(R.drawable.poi_subway) );
		mk2.setOffset(0, -28);
		mk2.setOverlayTouchEventListener(this);
		mk2.setChildViewItem(iw, 0);
		map.addOverlay(mk2);
    }
    
    /**
     * Clears the map and adds one free-standing info window at the centre, holding a title and two
     * icons stacked vertically.
     */
    public void setInfobox()
    {
    	map.removeOverlayAll();
    	TextView titleTv = new TextView(this);
		titleTv.setText("인포 박스 테스트");
		titleTv.setTextColor(Color.RED);

		titleTv.setTextSize(20);
		titleTv.setPadding(0, 0, 0, 0);
		
		ImageView image1 = new ImageView(this);
		image1.setImageResource(R.drawable.poi_food);
		
		ImageView image2 = new ImageView(this);
		image2.setImageResource(R.drawable.threegs_icon);
		 
		LinearLayout view = new LinearLayout(this);
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setOrientation(LinearLayout.VERTICAL);
		view.addView(titleTv);		
		view.addView(image1);
		view.addView(image2);
		InfoWindow iw = new InfoWindow(new Coordinate(centerX,centerY), null, view, viewParams);
		map.addOverlay(iw);
    }
    
    
	/**
	 * Pans to the long-touched coordinate while keeping level and floor, with panning stopped
	 * around the move; always returns false.
	 */
	@Override
	public boolean onLongTouchEvent(MotionEvent event, Coordinate coord) 
	{
		float x = event.getX();
		float y = event.getY();
		map.setPanStop(true);
		map.setMapCenter(coord.getX(), coord.getY(), map.getNowLevel(), map.getFloor(), true);
		Toast.makeText(getApplicationContext(), "지도 뷰 롱터치, x="+coord.getX()+", y="+coord.getY(), Toast.LENGTH_SHORT).show();				
		map.setPanStop(false);
		return false;
	}
	 
	
	
	@Override
	public boolean onOverlayTouchEvent(MotionEvent event, Overlay overlay)
	{
		// toggle the child view attached to a touched marker
		if(overlay instanceof Marker)
		{
			Marker poi = (Marker)overlay;
			OverlayView ov = poi.getChildViewItem();
			if(ov != null)
			{
				if(ov.getVisible())
					ov.setVisible(false);
				else
					ov.setVisible(true);
			}
		}
		 		
		// The redraw runs for every overlay type, not only markers; the handler always returns
		// false.
		map.postInvalidate();
		
		return false;
	}

	@Override
	public boolean onOverlayClickEvent(Overlay overlay)
	{
		return false;
	}
	
	/**
	 * Receives touches with a coordinate and vector; takes no action and returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event, Coordinate coord, Vector vector) 
	{
		return false;
	}

	
	/**
	 * Logs raw screen touches on the activity, then returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		System.out.println("event, x="+event.getX()+", y="+event.getY());
		return false;
	}
	
	/**
	 * Snaps the touched point to a network link within 10 units on floor -1. A miss returns true
	 * and changes nothing. A hit moves the shared marker onto the snapped point, creating and
	 * adding it first if mapInit left it null.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event, Coordinate coord) 
	{
		LocationPoint gp = mapMatch(coord, 10, -1);
		if (gp == null) return true;
		else
		{
			if (mk == null)
			{
				mk = new Marker(new Coordinate(centerX,centerY), "시작", null);
				map.addOverlay(mk);
			}
			mk.setSymbol(getBitmap(R.drawable.poi_subway));
			mk.setCoord(gp.crossPoint);
			mk.setOffset(0, -28);
			mk.setSymbolAlpha(100);
			mk.setOverlayClickEventListener(this);
			map.postInvalidate();
		}
				
		return false;
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy){}


	/**
	 * Example: an azimuth of 90 gives -90, 270 gives 360 - 270 = 90, and 180 gives -180.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		// azimuth in degrees -> map rotation angle
		fAngle = event.values[0];
		if(fAngle > 180)
			fAngle = 360 - fAngle;
		else
			fAngle = 0 - fAngle;
		
		map.setAngle(fAngle);
	}

	/**
	 * Only POI objects are handled: the shared marker is created if needed and moved onto the
	 * POI's coordinate. Other objects are ignored, and the method always returns false.
	 */
	@Override
	public boolean onObjectClickEvent(Object obj)
	{
		if(obj instanceof POI)
		{
			if (mk == null)
			{
				mk = new Marker(new Coordinate(centerX,centerY), "시작", null);
				map.addOverlay(mk);
			}
			POI poi = (POI)obj;
			System.out.println("onObjectClickEvent poi name = "+poi.name_full);
			mk.setSymbol(getBitmap(R.drawable.poi_subway));
			mk.setCoord(poi.coord);
			mk.setOffset(0, -28);
			mk.setSymbolAlpha(100);
			mk.setOverlayClickEventListener(this);
			map.postInvalidate();
		}
		return false;
	}
	
	// Snaps a point to the nearest network link on the given floor within dist, or returns null.
	public LocationPoint mapMatch(Coordinate pnt, int dist, int floor)
	{
		// A zero-size envelope at the point is grown by dist on each side, e.g. dist 10 gives a 20
		// by 20 search box.
		Envelope env = new Envelope(pnt.getX(), pnt.getX(), pnt.getY(), pnt.getY());
		env.expandBy(dist, dist);
		ShapeLayer rnslr = map.getShapeLayer("time_network");
		if (rnslr != null)
		{
			LocationPoint gp = new LocationPoint();
			// Seeded with dist, so a link replaces the best match only when it lies strictly
			// closer than dist.
			gp.distance = dist;
			int floorIdx = -1;
			int linkCateIdx = -1;
			Vector<Geometry> geoms = rnslr.getGeometrys();
			for (Geometry geom : geoms)
			{
				// Attribute indexes are looked up once and then reused for every later geometry in
				// the layer.
				if (floorIdx == -1)floorIdx = geom.getAttrIdx("floor");
				if (linkCateIdx == -1)linkCateIdx = geom.getAttrIdx("link_cate");
				int fl = (Integer)geom.getAttr(floorIdx);
				// Without a link_cate attribute every link counts; with one, links of category 0
				// are skipped.
				int lc = 1;
				if (linkCateIdx > -1)lc = (Integer)geom.getAttr(linkCateIdx);
				if (lc!=0 && fl==floor && env.intersects(geom.getEnv()))
				{
					if (geom instanceof Polyline)
					{
						LocationPoint tgp = ((Polyline)geom).getNearest(pnt);
						if (tgp.distance < gp.distance)
						{
							gp = tgp;
						}
					}
				}
			}
			// A null crossPoint means no link beat the seed distance, so the method reports no
			// match.
			if (gp.crossPoint != null)
			{
				Log.i("MWMap", "input x="+pnt.getX()+", y="+pnt.getY()+",out x="+gp.crossPoint.getX()+", y="+gp.crossPoint.getY()+", distance="+gp.distance);
			}
			else gp = null;
			return gp;
		}
		// Also null when the layer is not loaded.
		return null;
	}

	/**
	 * Logs download progress; always returns false.
	 */
	@Override
	public boolean status(int totalSize, int downSize)
	{
		Log.i("MWMap", "down totalSize="+totalSize+", downSize = "+downSize);
		return false;
	}
	
	/**
	 * Returns true for every event.
	 */
	@Override
	public boolean onTouchEventTemp(MotionEvent eventTemp) 
	{
		return true;
	}
	
	/**
	 * Collects POIs on floor F1 that lie inside any of the four listed shop polygons on floor F1.
	 * It returns an empty vector when the shop layer is empty, has no shop_no attribute or there
	 * are no POIs. A POI inside several selected polygons is added once per polygon.
	 */
	public Vector<POI> getSelectedPoi()
	{
		Vector<POI> retVet = new Vector<POI>();
		Vector<Geometry> sels = new Vector<Geometry>();		
		Vector<Geometry> sgeoms = map.getShapeLayer("DAWUL_bg_expansion_shop_a1").getGeometrys();
		if (sgeoms.size()  == 0) return retVet;
		FeatureSchema fc = sgeoms.get(0).getFeatureSchema();
		int shop_noIdx = fc.getIdx("shop_no");
		int floorIdx = fc.getIdx("floor");		    		
		if (shop_noIdx != -1)
		{    	    
			for (Geometry sgeom : sgeoms)
			{
				String shop_no = (String)sgeom.getAttr(shop_noIdx);
				String floor = (String)sgeom.getAttr(floorIdx);
				if (shop_no.equals("B001") 
						|| shop_no.equals("B002")
						|| shop_no.equals("B003")
						|| shop_no.equals("B004"))
				{
					if (floor.equals("F1"))
					{	
						sels.add(sgeom);
					}
				}
			}
			
		}
		else return retVet; 
		
		// POIs come grouped under float keys; the keys are used only to reach each group.
		HashMap<Float, Vector<POI>> pois = map.getPointLayer().getAllPOI();
		if (pois.size() == 0)return retVet;
		
		Iterator it = pois.keySet().iterator();
		while(it.hasNext())
		{
			float m = (Float)it.next();
			Vector<POI> mPoi = pois.get(m);
			for (POI poi : mPoi)    				
			{
				if (poi.floor.equals("F1"))
				{
					for (Geometry geom : sels)
					{   
						if (((Polygon)geom).intersects(poi.coord))
						{							
							retVet.add(poi);
						}
					}
				}
			}    			
		}
		
		return retVet;
	}
}
