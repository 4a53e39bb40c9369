/*
 * Embeds an MWMap view in an Activity and exercises it through an options menu. mapInit builds a
 * RelativeLayout holding the map, a map-choice spinner, a language spinner and two zoom buttons.
 * The menu then calls demo methods that add markers, tooltips, info windows and geometry overlays,
 * start distance or area measuring, toggle rotation or register map listeners. The activity is
 * itself the listener for the sensor, spinners, overlays and map events, so those callbacks share
 * the fields map, conv, mylocMarker and iw. mapInit runs at creation, from the reset menu item and
 * after every language change, and each run finalizes the old map and replaces the whole content
 * view.
 */
package com.dw.example;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dw.utils.mgr.LanguageManager;
import com.dw.view.MWMap;
import com.selnevio.protocol.freegis2.Lang;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Registers itself, rather than separate listener objects, for every sensor, location, spinner and
 * map callback it implements. Each callback therefore works directly on the fields below.
 */
public class MapViewSDKActivity_ori extends Activity implements SensorEventListener, LocationListener, AdapterView.OnItemSelectedListener, LongTouchEventListener, MapBoundaryListener, 
																NearestPOIEventListener, ObjectEventListener, OverlayClickEventListener,
																OverlayTouchEventListener, StatusEventListener, TouchUpEventListener{
	/**
	 * The current map view. mapInit replaces it, and onDestroy finalizes it and sets it to null.
	 */
	MWMap map;
	RelativeLayout rl;
	/**
	 * This field is static, so it is shared by every instance of the activity. onDestroy clears it
	 * only when it still holds this instance's spinner.
	 */
	static Spinner sp;
	/**
	 * Heading derived in onSensorChanged and pushed to mylocMarker when that marker exists.
	 */
	protected float fAngle;
	Geocoder geoCoder;
	private Location	myLocation = null;
	/**
	 * Shared converter between two coordinate types. Every caller sets both SetSrcType and
	 * SetDstType immediately before Conv, because the last caller's setting would otherwise still
	 * apply.
	 */
	Projection conv = new Projection();
	Envelope limitEnv = new Envelope(254440, 1652335, 1232737, 2760305);
	/**
	 * Set to true at the end of mapInit, once the content view is in place.
	 */
	boolean initMode = false;
	/**
	 * Guard for the map spinner. mapInit resets it to false just before attaching the listener, so
	 * the spinner's initial selection is swallowed and only real user choices switch maps.
	 */
	boolean isItemSelected = false;
	private LanguageManager langMgr = null;
	/*	Location  */ 
	private LocationManager locManager;
	/**
	 * True while LocationUtil updates are running. gpsStart toggles it, and onLocationChanged
	 * ignores fixes while it is false.
	 */
	boolean nowLocationMode =false;
	LocationUtil lu;
    private WifiManager wifiManager ;
	/* 	Restart Menu */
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
	
	//sensor
	private SensorManager sensorMgr;
	private List<Sensor> sensors;
	private Sensor sensorOrientation;
	ThreadPoolManager	stp;
	
	/**
	 * 사용자가 선택할 지도 목록
	 */
	ArrayList<String> arraylist;
	/**
	 * 사용자가 선택한 지도에 대한 Action 설정
	 * 
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Android reports a spinner's initial selection once after it is attached. That first call
		// only flips the guard and leaves the map unchanged.
		if(isItemSelected==false){
			isItemSelected = true;
		}else{
			// The position indexes arraylist built in mapInit. Reordering that list changes which
			// map each branch loads.
			if(position==0){
				// The normal map is only reloaded once the map has finished its first draw.
				if(map.isInitDraw())
					map.setOutDoorMap("normal");	
			}else if(position==1){
					map.setOutDoorMap("property");
			}
			else if(position==2){
				// Each indoor branch centres on the envelope's midpoint, computed as
				// (getMinX+getMaxX)/2 and (getMinY+getMaxY)/2.
				Envelope env = new Envelope(960891.3771 ,961201.7582 ,1945749.5318 ,1946123.8585);
				map.setIndoorMap("1022", env);
				map.setMapCenter((env.getMinX() + env.getMaxX()) / 2, (env.getMinY() + env.getMaxY()) / 2,14,-1f);
				
				// Converts the midpoint in the direction opposite to onLocationChanged. The result
				// is only logged.
				conv.SetSrcType(1, 7);
				 conv.SetDstType(1, 0);
				Coordinate c = conv.Conv(new Coordinate((env.getMinX() + env.getMaxX()) / 2,(env.getMinY() + env.getMaxY()) / 2));
				
			
				Log.i("LOG",c.getX()+","+c.getY());
			}
			else if(position==3){
				Envelope env = new Envelope(906659 ,907767 ,1938945 ,1939961);
				// Unlike the other indoor branches, this one centres at the level that
				// setIndoorMap returns instead of a fixed level.
				int level =map.setIndoorMap("6202", env);
				map.setMapCenter((env.getMinX() + env.getMaxX()) / 2, (env.getMinY() + env.getMaxY()) / 2,level,3f);
			}
			else if(position==4){
				Envelope env = new Envelope(947391 ,947498,1946567,1946690);
				map.setIndoorMap("6031", env);
				map.setMapCenter((env.getMinX() + env.getMaxX()) / 2, (env.getMinY() + env.getMaxY()) / 2,10, 1f);
			}
			// Shows the label of the chosen entry, read from the same list that feeds the adapter.
			Toast.makeText(this, arraylist.get(position), Toast.LENGTH_LONG).show();
		}
		
	}

    
	/**
	 * Builds the whole screen from scratch. Calling it again discards the previous layout and
	 * spinners, and any overlays, because the map itself is recreated. iw is not reset here, so
	 * setInfobox keeps reusing the same InfoWindow object after a rebuild.
	 */
	public void mapInit(){
		/* GPS */
		lu = LocationUtil.getInstance(this);
		

		// Restores the last language used before the map is created.
		langMgr = LanguageManager.getInstance(this);
		langMgr.setLanguage(langMgr.getLastUseLanguage());
		
		// Finalizes the old map first, so repeated calls do not leave two maps alive. After this
		// map is null, so the creation branch below is the one that runs.
		if(map!=null){
			map.finalize();
			map=null;
		}
		/* init */
		if(map==null){
		map=new MWMap(this,"YOUR_MAP_API_KEY","normal");
		
		// Restricts the map to this envelope, then centres it at level 5.
		Envelope limit = new Envelope(746075, 1467816,1302466,2069358);
		map.setLimitMBR(limit);
		map.setMapCenter(954304, 1950920,5);
		rl = new RelativeLayout(this);
		rl.addView(map,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		else{
			rl = new RelativeLayout(this);
			rl.addView(map,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		}
		/* 지도 선택 */
		arraylist = new ArrayList<String>();
		arraylist.add("일반지도");
		arraylist.add("부동산지도");
		arraylist.add("1022");
		arraylist.add("6202");
		arraylist.add("6031");

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
		// The spinner gets the resource id R.id.spinner so layout rules can refer to it.
		sp = new Spinner(this);
		sp.setId(R.id.spinner);
		sp.setPrompt("지도 서비스 선택");
		sp.setAdapter(adapter);
		// The guard is reset before the listener is attached. See onItemSelected.
		isItemSelected = false;
		sp.setOnItemSelectedListener(this);
		// Added with a fixed 500 by 100 pixel size and no rules, so it sits at the layout's
		// top-left corner.
		rl.addView(sp,500,100);
		
		/* 언어 설정 */
		List<String> omnilist = new ArrayList<String>();
		// Entry 0 is a header. The spinner's initial selection lands on it, and index 0 is a
		// no-op, so this spinner needs no first-call guard.
		omnilist.add("-- 언어 선택 --");
        omnilist.add("자동");
       	omnilist.add("국문");
        omnilist.add("영문");
        omnilist.add("일문");
        omnilist.add("중문간체");
        omnilist.add("중문번체");

        ArrayAdapter<String> omniadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, omnilist);
        Spinner omnisp = new Spinner(this);
        omnisp.setPrompt("언어 선택");
        omnisp.setAdapter(omniadapter);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(500,100);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl.addView(omnisp, rp);
        omnisp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
				
				// Indexes 1 to 6 map to the language codes passed to setLanguage, in list order. A
				// new entry needs both a list item and a case here.
				switch(index){
				case 0:
					break;
				case 1:
					// The callback persists the language that actually took effect and then
					// rebuilds the screen through mapInit. This replaces the content view,
					// including this spinner.
					langMgr.setLanguage("AUTO", new LanguageManager.LanguageChangeListener() {
						public void onChange(Lang lang) {
							System.out.println("언어 변경 : "+lang.value());
							langMgr.setLastUseLanguage(lang.value());
							mapInit();
						}
					});
					break;
				case 2:
					langMgr.setLanguage("KOR", new LanguageManager.LanguageChangeListener() {
						public void onChange(Lang lang) {
							System.out.println("언어 변경 : "+lang.value());
							langMgr.setLastUseLanguage(lang.value());
							mapInit();
						}
					});
					break;
				case 3:
					langMgr.setLanguage("ENG", new LanguageManager.LanguageChangeListener() {
						public void onChange(Lang lang) {
							System.out.println("언어 변경 : "+lang.value());
							langMgr.setLastUseLanguage(lang.value());
							mapInit();
						}
					});
					break;
				case 4:
					langMgr.setLanguage("JAN", new LanguageManager.LanguageChangeListener() {
						public void onChange(Lang lang) {
							System.out.println("언어 변경 : "+lang.value());
							langMgr.setLastUseLanguage(lang.value());
							mapInit();
						}
					});
					break;
				case 5:
					langMgr.setLanguage("CHINAG", new LanguageManager.LanguageChangeListener() {
						public void onChange(Lang lang) {
							System.out.println("언어 변경 : "+lang.value());
							langMgr.setLastUseLanguage(lang.value());
							mapInit();
						}
					});
					break;
				case 6:
					langMgr.setLanguage("CHINAB", new LanguageManager.LanguageChangeListener() {
						public void onChange(Lang lang) {
							System.out.println("언어 변경 : "+lang.value());
							langMgr.setLastUseLanguage(lang.value());
							mapInit();
						}
					});
					break;
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

		/* 줌 설정 */
		ImageView zoomIn = new ImageView(this);
		zoomIn.setImageResource(R.drawable.zoom_in);
		RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(zoomIn,rp2);
		
		ImageView zoomOut = new ImageView(this);
		zoomOut.setImageResource(R.drawable.zoom_out);
		RelativeLayout.LayoutParams rp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(zoomOut,rp3);
		
		zoomIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map.zoomIn();
			}
		});
		zoomOut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				map.zoomOut();
			}
		});
		

		// Installs the layout. onCreate must request FEATURE_NO_TITLE before the first call to
		// this line.
		setContentView(rl);
		
		initMode = true;
	
	
	}
	
	
	
	
	/**
	 * Toggles between indoor and outdoor. Leaving indoor keeps the current view centre and level,
	 * and entering indoor always opens map 6031 at level 10.
	 */
	public void setIndoorMode(){
		      if(map.isIndoorMode()){
		    	  map.setOutDoorMap("normal");
		    	 	map.setMapCenter(map.getNowMBR().centre().getX(), map.getNowMBR().centre().getY(), map.getNowLevel());
		      }else{
			Envelope env = new Envelope(947391 ,947498,1946567,1946690);
		map.setIndoorMap("6031", env);
		map.setMapCenter((env.getMinX() + env.getMaxX()) / 2, (env.getMinY() + env.getMaxY()) / 2,10, 1f);
		      }
	}
	public void overlayLayer(){
		map.setOutDoorMap("property");
	}
	
	public void normalLayer(){
		map.setOutDoorMap("normal");
	}
	
	/**
	 * Only looks up the WifiManager. Nothing else in this class starts WifiDisconnect with it.
	 */
	public void wifi(){
		wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
	}
	
   /**
    * Returns true on failure and false on success. That is the reverse of a plain success flag.
    */
   public boolean initSensor(){
	   boolean errSensor =true;
		try { 
			 
		    sensorMgr = (SensorManager)getSystemService(Context.SENSOR_SERVICE); 
		    sensors = sensorMgr.getSensorList(Sensor.TYPE_ORIENTATION); 
		 
		    // Uses the first orientation sensor the system lists.
		    if (sensors.size() > 0){
		        sensorOrientation = sensors.get(0); 
		    } 
		         
		    sensorMgr.registerListener(this, sensorOrientation, SensorManager.SENSOR_DELAY_NORMAL); 
		    errSensor = false;
		} catch (Exception e) { 
		    // After a failed registration the listener is removed again and the manager dropped,
		    // but only if a sensor had been found.
		    errSensor = true;
		    if (sensorOrientation != null){
		        sensorMgr.unregisterListener(this, sensorOrientation); 
		        sensorMgr =null;
		    } 
		} 
		return errSensor;
   }
   
   /**
    * Exceptions are swallowed, so this may be called when the sensor was never started. sensorMgr
    * is always nulled afterwards. setRotate and setMarkerAndRotate share the sensor, so turning
    * either one off stops heading updates for both.
    */
   public void stopSensor(){
	   try{
         sensorMgr.unregisterListener(this, sensorOrientation); 
	   }catch(Exception e){
		   
	   }
		sensorMgr = null;
   }
   

   
/**
 * Turns the yaw reading into a marker angle. A yaw above 180 becomes 360 minus the yaw, and any
 * other yaw is negated. For example, 270 gives 90 and 30 gives -30.
 */
public void onSensorChanged(SensorEvent event) {

        
        //이값은 절대 북쪽에서부터 방위각을 구합니다.
        // VALUES[0] : yaw(방위각-- 북쪽 0도~359도) 
        // VALUES[1] : pitch(남북라인에 직각으로 교차하는 축을 중심으로한 회전 -- 위로 쳐들때 양수값 아래로 누일때 음수값 -180~180)
        // VALUES[2] : roll(동서라인에 직각으로 교차하는 축을 중심으로한 회전 -- 오른쪽으로 기울일때 양수 ,왼쪽으로 기울일때 음수 -90~90)
        fAngle = event.values[0];
        if(fAngle > 180)
        	fAngle = 360-fAngle ;
        else
        	fAngle = -fAngle;
        
        // The angle is only applied while the rotating location marker from setMarkerAndRotate
        // exists.
        if(mylocMarker != null)
        	mylocMarker.setMarkerAngle(fAngle);
}


public void onAccuracyChanged(Sensor sensor, int accuracy) {}

/**
 * 지도 이벤트 리스너 등록
 */
public void setMapEvent(){
	 // Registers boundary, long-touch and touch-up callbacks. Each call to the menu item adds the
	 // activity again.
	 map.addMapBoundaryListener(this);
	 map.addLongTouchEventListener(this);
	 map.addTouchUpEventListener(this);
}

/**
 * 로고 설정
 */
public void setLogo(){
	TextView name = new TextView(this);
	name.setPadding(5, 5, 5, 30);
	name.setTextSize((float)(20.0));
	name.setText("스케일");
	name.setTextColor(Color.DKGRAY);
	name.setBackgroundResource(R.drawable.ic_launcher);
	// The integers passed alongside the views are placement values for MWMap.setLogo.
	map.setLogo(name, 1);
	
	ImageView logo= new ImageView(this);
	logo.setImageResource(R.drawable.ic_launcher);
	map.setLogo(logo, 0);
	
}



public void onCreate(Bundle savedInstanceState){
	System.out.println("onCreate : ");
	super.onCreate(savedInstanceState);
	// Must run before mapInit, because a window feature cannot be requested after setContentView.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	mapInit();
}


protected void onStart(){
	super.onStart();
	System.out.println("onStart : ");
}

protected void onRestart(){
	super.onRestart();
	System.out.println("onRestart : ");
}

protected void onResume(){
	super.onResume();
	System.out.println("onResume : ");
}

protected void onPause(){
	super.onPause();
	System.out.println("onPause : ");
}

protected void onStop(){
	super.onStop();
	System.out.println("onStop : ");
}

protected void onDestroy(){
	super.onDestroy();
	if(map!=null){
		map.finalize();
		map = null;
		
	}
	System.out.println("onDestroy : ");
	// Clears the static spinner only when it was created with this instance as its context. A
	// newer instance's spinner stays in place.
	if(sp != null && sp.getContext() == this){
		sp = null;
	}
	 // The check skips stopSensor when no sensor is active.
	 if (sensorMgr != null) {
		 stopSensor();
	    }
}

/**
 * Toggles location tracking. The first call starts LocationUtil and enables recentring, and the
 * next call stops it.
 */
public void gpsStart(){
	if(nowLocationMode){
		lu.stop();
		nowLocationMode = false;
	}else{
		lu.start();
    	nowLocationMode = true;
	}
}

/**
 * Clears the flag in every case, even when no LocationManager was held.
 */
public void gpsStop(){
	if (locManager != null) 
	    {
	    	locManager.removeUpdates(this);
	    	locManager = null;
	    }
	    nowLocationMode = false;
}

@Override
public boolean changeBoundary(Envelope bounary,int level) {
	// Only logs the new envelope and level. Returning false leaves the boundary change to MWMap.
	System.out.println(bounary.toString()+", level="+level);
	return false;
}

@Override
public void onLocationChanged(Location location) {
	// GPS 위치로 지도 중심 이동
	if(nowLocationMode){
		// The accuracy is read but does not affect centring.
		float fAcc = location.getAccuracy();
		myLocation = location;
	     {
	    	 // Location gives latitude as y and longitude as x. The pair is converted into the
	    	 // map's coordinate type before centring at level 14.
	    	 double y = myLocation.getLatitude();
    		 double x = myLocation.getLongitude();
    		 Toast toast = Toast.makeText(MapViewSDKActivity_ori.this, " x= " + x + ", y = " + y, Toast.LENGTH_SHORT);
    		 toast.show();
    		 conv.SetSrcType(1, 0);
 			conv.SetDstType(1, 7);
    		 Coordinate c = conv.Conv(new Coordinate(x,y));
    	 
    	 map.setMapCenter(c, 14);
	     }
	}
	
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
 * 심볼 생성 
 */

public Bitmap getBitmap(int imageId){
	// inScaled false decodes at the resource's pixel size without density scaling, and
	// inSampleSize 1 keeps full resolution.
	BitmapFactory.Options options = new BitmapFactory.Options();
	options.inScaled = false;
	options.inSampleSize = 1;
	return BitmapFactory.decodeResource(getResources(), imageId, options);
}

@Override
public void onNothingSelected(AdapterView<?> parent) {
	
}


/**
 * 마커 추가
 */


public void setMarker(){
	// Converts a fixed longitude/latitude pair into map coordinates, then clears every overlay so
	// only this marker remains.
	conv.SetSrcType(1, 0);
	 conv.SetDstType(1, 7);
	 Coordinate c = conv.Conv(new Coordinate(127.058200 ,37.511390));
	 map.removeOverlayAll();
	 Bitmap pin = getBitmap(R.drawable.gpspin);
	 
	 Marker  marker = new Marker(c,"마커테스트",pin);
	 map.addOverlay(marker);
	 // Moves the symbol up by half its height. For a 64-pixel pin the offset is -32, using integer
	 // division.
	 marker.setOffset(0, -pin.getHeight()/2);
	 marker.setTextSize(30);
	 // The label is shifted by half the text size, which is 15 if getTextSize returns the 30 set
	 // above.
	 marker.setTextOffset(0, marker.getTextSize()/2);
	 marker.setTextColor(Color.BLUE);
	 marker.setOverlayTouchEventListener(this);
	 marker.setSymbolAlpha(200);
	 
}

/**
 * The rotating location marker. It is non-null only between the two calls of setMarkerAndRotate,
 * and onSensorChanged rotates it.
 */
public Marker mylocMarker = null;

/**
 * The first call clears all overlays, adds a rotatable marker and starts the orientation sensor.
 * The second call removes the marker and stops the sensor.
 */
public void setMarkerAndRotate(){
	if(mylocMarker == null){

		conv.SetSrcType(1, 0);
		 conv.SetDstType(1, 7);
		 Coordinate c = conv.Conv(new Coordinate(127.058200 ,37.511390));

		 map.removeOverlayAll();
		 Bitmap pin = getBitmap(R.drawable.gpspin3);
		 
		 mylocMarker = new Marker(c,"",pin);
		 map.addOverlay(mylocMarker);

		 mylocMarker.setOffset(0, -pin.getHeight()/2);
		 
		 mylocMarker.setSymbolAlpha(200);
		 // Lets setMarkerAngle rotate the symbol. onSensorChanged supplies the angles.
		 mylocMarker.setMarkerRotate(true);
		 initSensor();
	}else{
		map.removeOverlay(mylocMarker);
		mylocMarker = null;
		stopSensor();
	}
}

/**
 * 말 풍선 테스트
 */
public void setTooltip(){
	// The first tooltip reports clicks and the second reports touches, so both overlay callbacks
	// can be exercised.
	Tooltip t = new Tooltip(new Coordinate(954304,1950980), "시작 아이콘 입니다\r\n 길이테스트.");
	 t.setTextSize(15);
	 t.setTextColor(Color.parseColor("#00FF00"));
	 t.setOverlayClickEventListener(this);
		map.addOverlay(t);
	 Rect r = new Rect(30,10,10,10);
	Tooltip st = new Tooltip(new Coordinate(954354,1950900), "시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");

	st.setArrowMargin(r);
	st.setTextSize(20);
	
	st.setBackGroundColor(Color.MAGENTA);
	st.setOverlayTouchEventListener(this);
	map.addOverlay(st);
	
}

/**
 * 마커, 폴리라인, 원 테스트
 */
public void setMarkerAndPolyline(){
	// The marker is drawn 49 pixels higher, and its tooltip is anchored 60 units higher in y
	// (1950980 against 1950920).
	Marker marker = new Marker(new Coordinate(954304,1950920),"시작" ,getBitmap(R.drawable.gpspin));
	marker.setOffset(0, -49);
	marker.setTextSize(50);
	marker.setOverlayTouchEventListener(this);
	Tooltip st = new Tooltip(new Coordinate(954304,1950980), "시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
	st.setTextSize(20);
	map.addOverlay(st);
	map.addOverlay(marker);
	 
	Polyline pl = new Polyline();
	pl.addCoordinate(new Coordinate(954314,1950910));
	pl.addCoordinate(new Coordinate(954324,1950920));
	pl.addCoordinate(new Coordinate(954334,1950930));
	pl.addCoordinate(new Coordinate(954344,1950930));
	pl.addCoordinate(new Coordinate(954344,1950940));
	pl.addCoordinate(new Coordinate(954444,1950040));
	pl.addCoordinate(new Coordinate(954144,1950040));
	map.addOverlay(pl);
	
	// Three circles share a centre at radii 50, 1000 and 10000. Only c1 is added to the map.
	Circle c1 = new Circle(new Coordinate(954304 ,1950920),50);
	Circle c2 = new Circle(new Coordinate(954304 ,1950920),1000);
	Circle c3 = new Circle(new Coordinate(954304 ,1950920),10000);
	
	map.addOverlay(c1);
	
	Marker ms = new Marker(new Coordinate(954344 ,1950940), "도착",getBitmap(R.drawable.poi_subway));
	
	map.addOverlay(ms);
	ms.setOffset(0, -28);
}

/* restart option menu*/
public boolean onCreateOptionsMenu(Menu menu) {
	// Items are shown in the order they are added here. Both distance entries lead to the same
	// call in onMenuItemSelected.
	menu.add(Menu.NONE, MENU_ID_TEST1, Menu.NONE,	"초기화");
	menu.add(Menu.NONE, MENU_ID_TEST2, Menu.NONE,	"거리재기");
	menu.add(Menu.NONE, MENU_ID_TEST8, Menu.NONE,	"마커");
	menu.add(Menu.NONE, MENU_ID_TEST17, Menu.NONE,	"마커 회전");
	menu.add(Menu.NONE, MENU_ID_TEST9, Menu.NONE,	"툴팁");
	menu.add(Menu.NONE, MENU_ID_TEST5, Menu.NONE,	"인포박스");
	menu.add(Menu.NONE, MENU_ID_TEST11, Menu.NONE,	"오버레이연결");
	menu.add(Menu.NONE, MENU_ID_TEST12, Menu.NONE,	"거리재기");
	menu.add(Menu.NONE, MENU_ID_TEST13, Menu.NONE,	"면적재기");
	menu.add(Menu.NONE, MENU_ID_TEST14, Menu.NONE,	"공간객체");
	menu.add(Menu.NONE, MENU_ID_TEST15, Menu.NONE,	"레벨축척조정");
	menu.add(Menu.NONE, MENU_ID_TEST16, Menu.NONE,	"회전");
	menu.add(Menu.NONE, MENU_ID_TEST10, Menu.NONE,	"맵이벤트");
	return super.onCreateOptionsMenu(menu);
} 


 @Override
 public boolean onMenuItemSelected(int featureId, MenuItem item) {
	  // Ids that are not handled fall through to the superclass, and its result is returned.
	  boolean bRet = true;
	  switch (item.getItemId())
	  {
	   case MENU_ID_TEST2 : // 거리재기
		    setStartDistance();
	    break;
	   case MENU_ID_TEST1 : // 초기화
		   mapInit();
	    break;
	   case MENU_ID_TEST5 : // 인포박스
		   setInfobox();
	    break;
	   case MENU_ID_TEST8 : // 마커추가 
		   setMarker();
	    break;
	   case MENU_ID_TEST9 : // 팁툴
		   setTooltip();
		break;
	   case MENU_ID_TEST10 : // 맵이벤트 리스너.
		   setMapEvent();
		   break;
	   case MENU_ID_TEST11 : // 오버레이연결
		   setOverlayConnect();
		   break;
	   case MENU_ID_TEST12 : // 거리재기
		   setStartDistance();
		   break;
	   case MENU_ID_TEST13 : // 면적재기
		   setStartArea();
		   break;
	   case MENU_ID_TEST14 : // 공간객체
		   setGeometry();
		   break;
	   case MENU_ID_TEST15 : // 레벨 축척조정
		   setLevelRatio();
		   break;
	   case MENU_ID_TEST16 : // 회전
		   setRotate();
		   break;
	   case MENU_ID_TEST17 : // 마커 회전
		   setMarkerAndRotate();
		break;
	   default : 
	    bRet = super.onMenuItemSelected(featureId, item);
	  }
	  return bRet;
	 }

 
 /**
  * Turns map rotation on or off together with the orientation sensor, based on the map's current
  * rotateMode.
  */
 private void setRotate() {
	 if(!map.rotateMode){
		 initSensor();
		 map.setRotateMode(true);
	 }else{
		 stopSensor();
		 map.setRotateMode(false);
	 }
}



/**
 * Toggles the forced ratio between 1 and 2. Any value other than 1, for example 3, is set to 1.
 */
private void setLevelRatio() {
	if(map.getForceRatio() == 1){
	 map.setForceRatio(2);}
	else{
		 map.setForceRatio(1);
	}
}



private void setGeometry() {
			 Paint p = new Paint();
		        p.setStyle(Paint.Style.STROKE);
		        p.setStrokeWidth(20);
		        p.setAntiAlias(true);
		        p.setColor(Color.BLUE);
		        p.setAlpha(150);
		        
			 // The polyline is added to the map before it has points. Points are appended
			 // afterwards.
			 Polyline pl = new Polyline();
			 pl.setArrow(true);
			 pl.setPaint(p);
			 map.addOverlay(pl);
			 // The vertices are built by stepping back from the start point. The start is (961044,
			 // 1945805), followed by (960984, 1945735), (960974, 1945685), (960924, 1945675) and
			 // finally (960874, 1945625).
			 double x = 961094-50,y = 1945855-50;
			 pl.addCoordinate(new Coordinate(x,y));
			 x-=60;
			 y-=70;
			 pl.addCoordinate(new Coordinate(x,y));
			 x-=10;
			 y-=50;
			 pl.addCoordinate(new Coordinate(x,y));
			 x-=50;
			 y-=10;
			 pl.addCoordinate(new Coordinate(x,y));
			 x-=50;
			 y-=50;
			 pl.addCoordinate(new Coordinate(x,y));
			 
			 x = 960941;
			 y= 1945691;
			 // Finds the point on the polyline nearest to (960941, 1945691). The crossing point
			 // and the two distances are read but not drawn.
			 LocationPoint lp = pl.getNearest(new Coordinate(x,y));
			 Coordinate c = lp.crossPoint;
			 double distance = lp.distance;
			 double distance2 = lp.corssDistance;
			 
			 Paint p2 = new Paint();
			 p2.setStyle(Paint.Style.STROKE);
		        p2.setStrokeWidth(4);
		        p2.setAntiAlias(true);
		        p2.setColor(Color.RED);
		        p2.setAlpha(100);
			 Circle circle = new Circle(new Coordinate(954304 ,1950920),50);
			 circle.setPaint(p2);
			 map.addOverlay(circle );
	
			 Polygon pg = new Polygon();
			 map.addOverlay(pg);
			 // The first coordinate is repeated at the end, so the ring is closed explicitly.
			 pg.addCoordinate(new Coordinate(954304,1950920));
			 pg.addCoordinate(new Coordinate(954324,1950920));
			 pg.addCoordinate(new Coordinate(954344,1950950));
			 pg.addCoordinate(new Coordinate(954314,1950950));
			 pg.addCoordinate(new Coordinate(954304,1950920));
			 
			 
			 // Both corner coordinates are the same point.
			 Ground g = new Ground( new Coordinate(954304,1950920),
					 new Coordinate(954304,1950920),
					 getBitmap(R.drawable.gpspin));
			map.addOverlay(g); 
}



/**
 * Both measuring modes go through startDistance. Mode 2 is used for area and mode 1 for distance,
 * with a null second argument.
 */
private void setStartArea() {
	map.startDistance(2, null);	
}

private void setStartDistance() {
	map.startDistance(1, null);
}
private void setEndDistance() {
	map.endDistance();
}

/**
 * 오버레이 연결: 마커에 툴팁, 인포박스, 마커를 하위 항목으로 연결
 */
public void setOverlayConnect(){

	// The tooltips are created without a coordinate. They take their position from the marker they
	// are attached to through setChildViewItem.
	Rect arrowMargin = new Rect(10, 10, 30, 10);

	Tooltip toolTip = new Tooltip("시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
	toolTip.setArrowMargin(arrowMargin);

	toolTip.setTextSize(15);
	map.addOverlay(toolTip);
	toolTip.setOverlayClickEventListener(this);
	
	/* 시작 심볼 */
	Marker marker = new Marker(new Coordinate(954304,1950920),"시작" ,getBitmap(R.drawable.gpspin));
	map.addOverlay(marker);
	marker.setOffset(0, -49);
	marker.setTextSize(50);
	marker.setOverlayTouchEventListener(this);
	// Attaching the tooltip as the marker's child lets onOverlayTouchEvent show or hide it when
	// the marker is touched.
	marker.setChildViewItem(toolTip, 0);
	
	
	
	/* 끝 심볼 */
	Rect arrowMargin2 = new Rect(10, 10, 10, 30);
	Tooltip toolTip2 = new Tooltip("시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트");
	toolTip2.setArrowMargin(arrowMargin2);
	toolTip2.setTextSize(15);
	map.addOverlay(toolTip2);
	toolTip2.setOverlayClickEventListener(this);
	

	Marker marker2 = new Marker(new Coordinate(954344,1950940),null,getBitmap(R.drawable.poi_subway));
	map.addOverlay(marker2);
	marker2.setOffset(0, -28);
	marker2.setOverlayTouchEventListener(this);
	marker2.setChildViewItem(toolTip2, 1);

	
	/* 인포박스  */

	TextView name = new TextView(this);
	name.setText("인포 박스 테스트");
	name.setTextColor(Color.RED);
	name.setTextSize(10);
	name.setPadding(0, 0, 0, 0);
	Rect arrowMargin3 = new Rect(10, 30, 10, 10);

	ImageView icon2= new ImageView(this);
	icon2.setImageResource(R.drawable.wifi_icon);
	ImageView icon3= new ImageView(this);
	icon3.setImageResource(R.drawable.threegs_icon);
	LinearLayout titleLayout = new LinearLayout(this);
	LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	titleLayout.setOrientation(LinearLayout.VERTICAL);
	titleLayout.addView(name);
	titleLayout.addView(icon2);
	titleLayout.addView(icon3);

	// The info window is built from a vertical layout holding a text line and two icons, then
	// attached to marker3 as its child.
	InfoWindow iw2 = new InfoWindow(1,arrowMargin3, titleLayout, titleParams);
	map.addOverlay(iw2);

	
	Marker marker3 = new Marker(11,new Coordinate(954344,1950900),null,getBitmap(R.drawable.poi_subway));
	map.addOverlay(marker3);
	marker3.setOffset(0, -28);
	marker3.setOverlayTouchEventListener(this);
	
	marker3.setChildViewItem(iw2, 3);
	
	
	/* 상속마커 테스트 */
	Marker marker4 = new Marker(new Coordinate(954104,1950920),null,getBitmap(R.drawable.wifi_icon));
	marker4.setTextSize(50);
	
	
	/* 상속마커 테스트 */
	Marker marker5 = new Marker(new Coordinate(954104,1950920),null,getBitmap(R.drawable.gpspin));
	map.addOverlay(marker5);
	marker5.setOffset(0, -49);
	marker5.setTextSize(50);
	marker5.setOverlayTouchEventListener(this);
	marker5.setChildViewItem(marker4, 0);
}

/**
 * 인포박스 테스트
 */
public void setInfobox(){
	// Clears every overlay. On later calls iw is then updated and added again instead of being
	// rebuilt.
	map.removeOverlayAll();

		TextView name = new TextView(this);
		name.setText("인포 박스 테스트");
		name.setTextColor(Color.RED);
		name.setTextSize((float)(20.0));
		name.setPadding(0, 0, 0, 0);

		ImageView icon2= new ImageView(this);
		icon2.setImageResource(R.drawable.poi_food);

		ImageView icon3= new ImageView(this);
		icon3.setImageResource(R.drawable.threegs_icon);

		LinearLayout titleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		

		/* 인포박스 추가방법 */
		if(iw == null){
		titleLayout.addView(name);
		titleLayout.addView(icon3);
		titleLayout.addView(icon2);

		Rect arrowMargin = new Rect(0, 30, 0, 0);

		iw = new InfoWindow(new Coordinate(954304,1950920),arrowMargin, titleLayout, rp);
		}else{
			iw.setCoord(new Coordinate(954304,1950920));
			TextView name2 = new TextView(this);
			name2.setText("재사용");
			name2.setTextColor(Color.RED);
			name2.setTextSize((float)(20.0));
			name2.setPadding(0, 0, 0, 0);
			iw.setOffset(0, 0);
			ImageView icon21= new ImageView(this);
			icon21.setImageResource(R.drawable.poi_food);

			ImageView icon31= new ImageView(this);
			icon31.setImageResource(R.drawable.poi_bus);
			
			ImageView icon51= new ImageView(this);
			icon51.setImageResource(R.drawable.poi_subway);

			LinearLayout titleLayout2 = new LinearLayout(this);
			LinearLayout.LayoutParams rp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			titleLayout2.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout2.addView(icon21);
			titleLayout2.addView(icon31);
	
			titleLayout2.addView(icon51);
			Rect arrowMargin2 = new Rect(0, 0, 0, 1);
			iw.setInfoWindow(arrowMargin2, titleLayout2, rp2);
		}
			Envelope en = new Envelope();
			// The box spans 2 units on each side of the anchor (954304, 1950920), so a small blue
			// square marks the window's anchor point.
			en.init(954302, 954306,1950918,1950922);
			Paint p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setColor(Color.BLUE);
			
			en.setPaint(p);
			map.addOverlay(iw);
			map.addOverlay(en);
			// Requests a redraw so the re-added overlays appear at once.
			map.postInvalidate();
}

InfoWindow iw = null;

@Override
public boolean onLongTouchEvent(MotionEvent event, Coordinate coord) {
	float x	= event.getX();
	float y		= event.getY();

		// Shows the map coordinate of a long press. The screen position read above is not used.
		Toast.makeText(getApplicationContext(), "지도 뷰 롱터치, x=" + coord.getX() + ", y=" + coord.getY(), Toast.LENGTH_SHORT).show();

	return false;
}

@Override
public boolean onOverlayTouchEvent(MotionEvent event, Overlay overlay) {
	
	// Touching a marker that has a child view toggles that child between visible and hidden.
	if(overlay instanceof Marker){
		Marker m = (Marker)overlay;
		OverlayView v = m.getChildViewItem();
		if(v!=null){
			
			if(v.getVisible()){
				v.setVisible(false);
			}else{
				v.setVisible(true);
			}
			
		}
	}
	// Repaints so the visibility change shows. The toast then reports the overlay id, and false is
	// returned.
	map.postInvalidate();
	Toast.makeText(getApplicationContext(), "오버레이 객체 터치 = "+overlay.getId(), Toast.LENGTH_SHORT).show();
	return false;
}

@Override
public boolean onOverlayClickEvent(Overlay overlay) {
	Toast.makeText(getApplicationContext(), "오버레이 객체 클릭 = "+overlay.getId(), Toast.LENGTH_SHORT).show();
	return false;
}

@Override
public boolean onTouchEvent(MotionEvent motionEvent,Coordinate coord) {
	// Reports the map coordinate of a touch-up on the map view.
	Toast.makeText(getApplicationContext(), "지도 뷰 터치, x=" + coord.getX() + ", y=" + coord.getY(), Toast.LENGTH_SHORT).show();
	return false;
}	

public void test(){
}






@Override
public boolean onTouchEvent(MotionEvent event, Coordinate coord, Vector overlays) {
	// Returns false and does nothing else for touches that carry an overlay list.
	return false;
}

@Override
public boolean onStatusEvent(int status) {
	
	System.out.println("status = "+status);
	return false;
}



@Override
public boolean onObjectClickEvent(Object obj) {
	/*
	 * POI 객체가 클릭되면 정보를 출력한다.
	 */
	if(obj instanceof POI ){
		POI p = (POI) obj;
		System.out.println(p.name_full+","+p.ncodeName+","+p.fax+","+p.url+","+p.zip+","+p.pnuName +","+p.tel);
		if(p.isDrawSymbol){
			 int hight = (int) p.symbolEnv.getHeight();
		}else if(!p.isDrawSymbol && p.isDrawText){
			int hight = (int) p.txtEnv.getHeight();
		}
	}
	
	return false;
}

/**
 * 최근접 POI 정보를 토스트로 표시
 */
@Override
public boolean onNearestPOIEvent(Object obj, double dis) {
	// A null object produces no toast. Any non-null object is cast to POI.
	if(obj!=null){
		POI p = (POI) obj;
		Toast.makeText(getApplicationContext(), "onNearestPOIEvent name="+p.name_dp+", ncodeName="+p.ncodeName+", ncode="+p.ncode+", distance="+dis, Toast.LENGTH_SHORT).show();
	}
	return false;
}



/**
 * Runnable that runs while runMode is true. Each second it disconnects Wi-Fi if Wi-Fi is enabled
 * and logs the result, and otherwise logs that Wi-Fi is off.
 */
protected class WifiDisconnect implements Runnable{
	boolean runMode = true;
	WifiManager act = null;
	private Object				lockObject;
	public WifiDisconnect (WifiManager act){
			this.act = act;
	}
	
	public  boolean isRun(){
		return runMode;
	}

	@Override
	public void run() {
		while (runMode){
		try {
			if(act.isWifiEnabled()){
				if(act.disconnect()){
					System.out.println("wifi disconnect ok");
				}else{
					System.out.println("wifi disconnect fail");
				}
			}else{
				System.out.println("wifi off");
			}
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
			}
		} 
	}
}

}
