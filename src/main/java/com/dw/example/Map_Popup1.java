/*
 * Builds a second map screen, opened from Map_Popup's right-hand button, with the same tile map,
 * centre, zoom and overlay layer as Map_Popup. onCreate calls mapInit, which creates the map
 * inside a RelativeLayout, adds two image buttons to the bottom corners, calls
 * setMarkerAndPolyline once and sets the layout as the content view. Neither button gets a click
 * listener here, so both only show their images. onDestroy releases the map.
 */
package com.dw.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dw.R;
import com.dw.event.OverlayTouchEventListener;
import com.dw.layer.OverlayLayer;
import com.dw.overlay.Overlay;
import com.dw.overlay.geo.Circle;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Polyline;
import com.dw.overlay.view.Marker;
import com.dw.overlay.view.Tooltip;
import com.dw.projection.Projection;
import com.dw.view.MWMap;

public class Map_Popup1 extends Activity implements OverlayTouchEventListener {
	/**
	 * Created in mapInit and set to null in onDestroy; setMarkerAndPolyline needs it non-null.
	 */
	MWMap map;
	Geocoder geoCoder;
	
	private LocationManager locManager;
	private Location myLocation = null;
	Projection conv = new Projection();
	Envelope limitEnv = new Envelope(254440, 1652335, 1232737, 2760305);
	RelativeLayout rl;
	boolean initMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapInit();
		
	}

	public void mapInit() {
		if(map != null){
			map.finalize();
			map = null;
		}
		
		if (map == null) {
			// This assigns the class-level field that Map_Popup also sets, to the same value.
			MWMap.TileUrl.baseUrl = "http://203.0.113.24:8090/01_jk/v4_20120731/" ;
			map = new MWMap(this);
			map.setMapCenter(954304.0, 1950920.0, (byte) 13);
			rl = new RelativeLayout(this);
			
			rl.addView(map, new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}else{
			rl = new RelativeLayout(this);
			rl.addView(map, new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
		ImageView zoom_in = new ImageView(this);
		zoom_in.setImageResource(R.drawable.zoom_in);
		android.widget.RelativeLayout.LayoutParams rlp = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(zoom_in, rlp);
		ImageView zoom_out = new ImageView(this);
		zoom_out.setImageResource(R.drawable.zoom_out);
		android.widget.RelativeLayout.LayoutParams rlp2 = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rl.addView(zoom_out, rlp2);
		
		// Runs once per mapInit, so this screen's map carries a single overlay layer.
		setMarkerAndPolyline();
		
		setContentView(rl);
		initMode = true;
		
		
	}
	
	

	/**
	 * Builds one new OverlayLayer per call and adds it to map.
	 */
	public void setMarkerAndPolyline() {
		OverlayLayer ol = new OverlayLayer(1);
		Marker m2 = new Marker(1,new Coordinate(954304.0, 1950920.0), "시작",
				getBitmap(R.drawable.gpspin));
		m2.setOffset(0, -49);
		m2.setTextSize(50);
		m2.setOverlayTouchEventListener(Map_Popup1.this);
		
		// Placed 60 units above the start marker in y, at 1950980 against 1950920.
		Tooltip tt = new Tooltip(0,
				new Coordinate(954304.0, 1950980.0), "시작 아이콘 입니다\r\n 길이테스트. \r\n 세줄 테스트",	null);
		tt.setTextSize(20);
		ol.addOverlay(tt);
		
		ol.addOverlay(m2);

		Polyline p = new Polyline(3);
		p.addCoordinate(new Coordinate(954314.0, 1950910.0));
		p.addCoordinate(new Coordinate(954324.0, 1950920.0));
		p.addCoordinate(new Coordinate(954334.0, 1950930.0));
		p.addCoordinate(new Coordinate(954344.0, 1950930.0));
		p.addCoordinate(new Coordinate(954344.0, 1950940.0));
		// Here the polyline drops 900 units in y, from 1950940 to 1950040.
		p.addCoordinate(new Coordinate(954444.0, 1950040.0));
		p.addCoordinate(new Coordinate(954144.0, 1950040.0));
		ol.addOverlay(p);

		Paint pant = new Paint();
		pant.setStyle(Paint.Style.FILL_AND_STROKE);
		pant.setStrokeWidth(4);
		pant.setAntiAlias(true);
		pant.setColor(Color.RED);
		// Must follow setColor, which resets alpha to 255; 30 of 255 gives roughly 12% opacity.
		pant.setAlpha(30);
		// Three concentric circles on the start point, with radii 50, 60 and 70, all drawn with
		// the same Paint.
		Circle cc1 = new Circle(4, new Coordinate(954304.0, 1950920.0), 50);
		cc1.setPaint(pant);

		Circle cc2 = new Circle(5, new Coordinate(954304.0, 1950920.0), 60);
		cc2.setPaint(pant);

		Circle cc3 = new Circle(6, new Coordinate(954304.0, 1950920.0), 70);
		cc3.setPaint(pant);

		ol.addOverlay(cc1);
		ol.addOverlay(cc2);
		ol.addOverlay(cc3);
		
		// The end marker coincides with the polyline's fifth point.
		Marker m3 = new Marker(2, new Coordinate(954344.0, 1950940.0), "도착",
				getBitmap(R.drawable.poi_subway));
		ol.addOverlay(m3);
		m3.setOffset(0, -28);
		
		map.addOverlayLayer(ol);
		
		System.gc();
	}

	/**
	 * Decodes at full resolution with no density scaling, and returns null if the resource can't
	 * be decoded.
	 */
	public Bitmap getBitmap(int id) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		opt.inSampleSize=1;
		return BitmapFactory.decodeResource(getResources(), id, opt);
	}

	

	/**
	 * Registered only on the start marker; it returns false and does nothing else.
	 */
	@Override
	public boolean onOverlayTouchEvent(MotionEvent event, Overlay clickedOverlay) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the map that onCreate built.
		map.finalize();
		map = null;
	}
}
