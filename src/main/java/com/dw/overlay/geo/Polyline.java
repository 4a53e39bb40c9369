/*
 * Holds a map polyline's vertices in the Geometry base and draws it either as a plain stroke or,
 * in arrow mode, as a blue rounded line with white arrow marks and a grey overlay for the part
 * already passed. getNearest finds the segment closest to a point, stores that segment index and
 * the projected point in passedIdx and passCoord, and measures distance along the line to it. The
 * next draw reads those two fields to build the grey path. Arrow drawing sets colour, effect, cap
 * and width on the paint itself, and these stay set after the call.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;

import com.dw.projection.ScreenCoordUtil;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;

import java.util.List;
import java.util.Vector;

public class Polyline extends Geometry {
	/**
	 * makeEffects fills all six slots together on the first arrow draw, and draw uses slot 1 for
	 * rounded corners and slot 5 for arrow stamps. The stamp size keeps the stroke width seen at
	 * that first build, because the array is rebuilt only while one of those slots is null.
	 */
	private PathEffect[]	  mEffects= new PathEffect[6];
	boolean isArrow = false;
	
	private static PathEffect makeDash(float phase) {
	    // Create a path effect that draws segments that are length 15,
	    // then skips 5, then length 8, then skips 5, recycling phase each
	    // time
	    return new DashPathEffect(new float[] { 15, 5, 8, 5 }, phase);                                  
	}
	
	private static void makeEffects(PathEffect[] e, float phase, float width) {
	    e[0] = null;    // no effect
	    e[1] = new CornerPathEffect(30);
	    e[2] = new DashPathEffect(new float[] { 10, 5, 5, 5 }, phase);
	    // Stamps the arrow shape every width*8 pixels, turned to follow the path. e[5] rounds
	    // corners before stamping, because ComposePathEffect applies its inner effect first.
	    e[3] = new PathDashPathEffect(makePathDash(width), width*8,
	                                  phase,
	                                  PathDashPathEffect.Style.ROTATE);
	    e[4] = new ComposePathEffect(e[2], e[1]);
	    e[5] = new ComposePathEffect(e[3], e[1]);
	}
	private static Path makePathDash(float width) {
	    Path p = new Path();
	    // Truncation happens twice: width 10 gives ab = 4, a triangle with its tip at the origin
	    // and its base at x = -8 spanning y -4 to 4. Any width below 3 gives ab = 0, a shape with
	    // no area.
	    int ab = (int) ( (int) width * 0.4 );
		p.moveTo(0, 0);//o
		p.lineTo(-ab*2, ab);//a
		p.lineTo(-ab*2, -ab);//b
	    return p;
	}
	/**
	 * Set from the paint given to setPaint (0 for a null paint, -1 before any paint is given);
	 * arrow drawing resets the stroke to this width before each line.
	 */
	float				lineWidth		= -1;
	/**
	 * 多重线的初始化
	 */
	public Polyline(int id, List<Coordinate> coords) {
		super();
		this.setId(id);
		// The elements are added to the inherited list rather than keeping the caller's list, so
		// later changes to that list are not seen here.
		this.coords.addAll(coords);
	}
	
	/**
	 * 多重线的初始化
	 */
	public Polyline(List<Coordinate> coords) {
		super();
		this.coords.addAll(coords);
	}
	
	/**
	 * 多重线的初始化
	 */
	public Polyline(int id) {
		super();
		this.setId(id);
	}
	
	/**
	 * 多重线的初始化
	 */
	public Polyline() {
		super();
	}
	public void setArrow(boolean flag){
		isArrow = flag;
	}
	
	
	@Override
	public void setPaint(Paint paint) {
		super.setPaint(paint);
		if(paint !=null){
			lineWidth = paint.getStrokeWidth();
		}else {
			lineWidth = 0;
		}
	}
	/**
	 * 描绘多重线
	 */
	@Override
	public void draw(final MWMap mMap, Canvas canvas){
		if (mMap.isInitDraw() && getVisible() == true) {
			ScreenCoordUtil scu = mMap.getScreenCoordUtil();
			draw(scu, canvas);
		}
	}
	/**
	 * Set by getNearest and reset to -1 when it gets a null point; the passed path gets segments
	 * only while this is not -1.
	 */
	int passedIdx = -1;
	Coordinate passCoord = null;
	/**
	 * 描绘多重线
	 */
	@Override
	public void draw(final ScreenCoordUtil scu, Canvas canvas) {
		if (getCoordinateCnt() >= 1) {
			if (getPaint() == null) {
				initPaint();
			}
			
			
			Path path = new Path();
			Path pass_path = new Path();
			if(isArrow){
				Envelope screenbbox = new Envelope();
				//显示范围
				screenbbox.init(scu.getMapMBR());
				//显示范围
				screenbbox.expandBy(screenbbox.getWidth(), screenbbox.getHeight());
				
				// The first and last vertices inside the box are widened by one index each so the
				// segments entering and leaving are drawn. With 10 vertices of which 3 to 6 are
				// inside, vertices 2 to 7 are drawn. With none inside, nothing is drawn.
				int startIdx=-1,endIdx=-1;
				for (int i = 0; i < coords.size(); i++) {
					if(screenbbox.intersects(getCoordinate(i))){
						if(i !=0){
							startIdx = i-1;
						}else {
							startIdx = i;
						}
						break;
					}
				}
				for (int i = coords.size()-1; i > -1; i--) {
					if(screenbbox.intersects(getCoordinate(i))){
						if(i !=coords.size()-1){
							endIdx = i+1;
						}else {
							endIdx = i;
						}
						break;
					}
				}
				System.out.println("startIdx="+startIdx+", endIdx="+endIdx+", coordsize="+coords.size());
				if(startIdx < 0 || endIdx < 0){
					return;
				}
				cdtemp.setX(getCoordinate(startIdx).getX()); 
				cdtemp.setY(getCoordinate(startIdx).getY()); 
				cdtemp = scu.getMapToScr(cdtemp, true); 
				path.moveTo((float) cdtemp.getX(), (float) cdtemp.getY());
				if(passedIdx !=-1){
					pass_path.moveTo((float) cdtemp.getX(), (float) cdtemp.getY());
				}
				for (int i = startIdx+1; i < endIdx+1; i++) {
					cdtemp.setX(getCoordinate(i).getX()); 
					cdtemp.setY(getCoordinate(i).getY()); 
					cdtemp = scu.getMapToScr(cdtemp, true); 
					path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
					if(passedIdx !=-1){
						// The passed path takes vertices up to passedIdx, then ends at passCoord.
						// With passedIdx 2 it runs through v1 and v2 to passCoord, and later
						// vertices add nothing.
						if(i<passedIdx){
							pass_path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
						}else if(i==passedIdx){
							pass_path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
							cdtemp.setX(passCoord.getX()); 
							cdtemp.setY(passCoord.getY()); 
							cdtemp = scu.getMapToScr(cdtemp, true); 
							pass_path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
						}
					}
				}
			}else {
				cdtemp.setX(getCoordinate(0).getX()); 
				cdtemp.setY(getCoordinate(0).getY()); 
				cdtemp = scu.getMapToScr(cdtemp, true); 
				path.moveTo((float) cdtemp.getX(), (float) cdtemp.getY());
				pass_path.moveTo((float) cdtemp.getX(), (float) cdtemp.getY());
				for (int i = 1; i < getCoordinateCnt(); i++) {
					cdtemp.setX(getCoordinate(i).getX()); 
					cdtemp.setY(getCoordinate(i).getY()); 
					cdtemp = scu.getMapToScr(cdtemp, true); 
					path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
					if(passedIdx !=-1){
						if(i<passedIdx){
							pass_path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
						}else if(i==passedIdx){
							pass_path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
							cdtemp.setX(passCoord.getX()); 
							cdtemp.setY(passCoord.getY()); 
							cdtemp = scu.getMapToScr(cdtemp, true); 
							pass_path.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
						}
					}
				}
			}
			
			if(isArrow){
				if(mEffects[1] == null || mEffects[5] ==null){
					makeEffects(mEffects, 1,getPaint().getStrokeWidth());
				}
				// The alpha of 160 lasts only for this blue line, because each later setColor
				// brings in its colour's opaque alpha.
				getPaint().setColor(Color.BLUE);
				getPaint().setPathEffect(mEffects[1]);
		        getPaint().setStrokeCap(Paint.Cap.ROUND);
		        getPaint().setStrokeWidth(lineWidth);
				getPaint().setAlpha(160);
				canvas.drawPath(path, getPaint());

				getPaint().setColor(Color.WHITE);
				getPaint().setPathEffect(mEffects[5]);
				canvas.drawPath(path, getPaint());
				
				if(passedIdx !=-1){
					getPaint().setColor(Color.GRAY);
					getPaint().setPathEffect(mEffects[1]);
			        getPaint().setStrokeCap(Paint.Cap.ROUND);
			        getPaint().setStrokeWidth(lineWidth);
					canvas.drawPath(pass_path, getPaint());
				}
			}else {
				canvas.drawPath(path, getPaint());
			}
			
		}
	}
	
	/**
	 * 获取轨迹点
	 * 
	 * @param mileage
	 */
	public Vector<TrackPoint> getPathTracker(final double mileage){
		Vector<TrackPoint> v;
		
		int count = coords.size();
		double[] x = new double[count];
		double[] y = new double[count];
		
		for(int i = 0; i < count; i++){
			x[i] = coords.get(i).getX();
			y[i] = coords.get(i).getY();
		}
		
		PathTracker pt = new PathTracker(mileage);
		pt.setPathInfo(x, y);
		v = pt.play();
		
		return v;
	}
	
	public LocationPoint getNearest(final Coordinate pt){
		// A null point clears the passed part, so the next draw shows no grey path.
		if(pt ==null){
			passedIdx = -1;
			return new LocationPoint();
		}
		double tempDistance = Double.MAX_VALUE;
		LocationPoint temp1 = new LocationPoint();
		for(int i = 0; i < coords.size()-1; i++){
			double f = getVertexDistance(i, pt);
			// The strict comparison keeps the earliest segment on ties. getCrossNode runs only on
			// an improvement, so temp1 ends holding the closest segment's cross point.
			if(f < tempDistance){
				getCrossNode(i, temp1,pt);
				passedIdx = i;
				passCoord = temp1.crossPoint;
				tempDistance=f; 
			}
		}
		// Adds each whole segment before the chosen one, plus the chosen one up to the cross
		// point. For (0,0),(10,0),(10,10) and point (12,5), segment 0 is 5.39 away at (10,0) and
		// segment 1 is 2 away at (10,5), so passedIdx is 1 and 10 + 5 = 15 is added.
		for(int i = 0; i <= passedIdx ; i++){
			if(i !=passedIdx ){
				temp1.corssDistance = temp1.corssDistance+coords.get(i).distance(coords.get(i+1));
			}else {
				temp1.corssDistance = temp1.corssDistance+coords.get(i).distance(temp1.crossPoint);
			}
		}
		
		return temp1;
	}
	
	/**
	 * Same search as getNearest, but it leaves passedIdx alone; it still overwrites passCoord,
	 * which the next draw uses as the grey path's end.
	 */
	public LocationPoint getNearest2(final Coordinate pt){
		
		double tempDistance = Double.MAX_VALUE;
		LocationPoint temp1 = new LocationPoint();
		int tmpIdx = -1;
		for(int i = 0; i < coords.size()-1; i++){
			double f = getVertexDistance(i, pt);
			if(f < tempDistance){
				getCrossNode(i, temp1,pt);
				passCoord = temp1.crossPoint;
				tempDistance=f; 
				tmpIdx = i;
			}
		}
		for(int i = 0; i <= tmpIdx ; i++){
			if(i !=tmpIdx ){
				temp1.corssDistance = temp1.corssDistance+coords.get(i).distance(coords.get(i+1));
			}else {
				temp1.corssDistance = temp1.corssDistance+coords.get(i).distance(temp1.crossPoint);
			}
		}
		
		return temp1;
	}
	
	private void getCrossNode(final int idx, final LocationPoint lp, final Coordinate coord){
		
		// An index past the last vertex is only logged and lp is left unchanged.
		if( (coords.size()-1) < idx){
			DwLogger.i("error getVertexDistance() idx");
			return ;
		}
		
		final double currentX = coord.getX();
		final double currentY = coord.getY();
		
		final double prevX = coords.get(idx).getX();
		final double prevY = coords.get(idx).getY();
		final double nextX = coords.get(idx+1).getX();
		final double nextY = coords.get(idx+1).getY();
		
		
		double k1 = 0;
		double k2 = 0;
		
		
		// 第一条直线的斜率
		if(prevX != nextX ){
			k1 = (prevY - nextY)/(prevX - nextX);
		}
		// 第二条直线的斜率
		k2 = -1 / k1;
		
		// 第一条直线的常量
		double b1 = prevY - k1*prevX;
		// 第二条直线的常量
		double b2 = currentY - k2*currentX;
	
		// For vertical and horizontal segments k1 stays 0 and k2 is infinite, but neither feeds
		// crossX there, since the branches below take it from the segment or from coord.
		double crossX = 0;
		
		if(prevX == nextX){
			crossX = prevX;
		}else if(k1 != 0 ){
			// Foot of the perpendicular from coord. Segment (0,0)-(10,10) with point (0,10) gives
			// (5,5), at a distance of about 7.07. When k1 is 0, crossX is the x of coord.
			crossX = (b1 - b2) / (k2 - k1);
		}else {
			crossX = currentX;
		}
		
		final double crossY = prevX == nextX ? currentY : k1 * crossX +b1;
		
		final double maxX = Math.max(prevX, nextX);
		final double minX = Math.min(prevX, nextX);
		
		final double maxY = Math.max(prevY, nextY);
		final double minY = Math.min(prevY, nextY);
		
		// 交点在线分内
		if(minX <= crossX && maxX >= crossX){
			if(minY <= crossY && maxY >= crossY ){
				lp.crossPoint = new Coordinate(crossX,crossY);
				lp.distance = Math.sqrt((crossX - currentX) * (crossX - currentX) 
						   + (crossY - currentY)*(crossY - currentY));
				return ;
			}
		}
		
		// 求到两点的最近距离
		final double distance1 = Math.sqrt( (prevX - currentX) * (prevX - currentX) 
					   + (prevY - currentY)*(prevY - currentY) );
		final double distance2 = Math.sqrt( (nextX - currentX) * (nextX - currentX) 
				                        + (nextY - currentY)*(nextY - currentY) );

		// 第一个距离最近
		if(distance1 < distance2){
			lp.crossPoint = new Coordinate(prevX,prevY);
			lp.distance = distance1;
			return ;
		}else {
			lp.crossPoint = new Coordinate(nextX,nextY);
			lp.distance = distance2;
			return ;
		}
	}
	
	/**
	 * Repeats getCrossNode's geometry but returns only the distance. getNearest ranks segments by
	 * this value and then takes the point from getCrossNode, so the two must stay in step.
	 */
	private double getVertexDistance(final int idx, final Coordinate coord){
		
		if( (coords.size()-1) < idx){
			DwLogger.i("error getVertexDistance() idx");
			return -1;
		}
		
		final double prevX = coords.get(idx).getX();
		final double prevY = coords.get(idx).getY();
		final double nextX = coords.get(idx+1).getX();
		final double nextY = coords.get(idx+1).getY();
		
		final double currentX = coord.getX();
		final double currentY = coord.getY();
		
		double k1 = 0;
		double k2 = 0;
		
		
		// 第一条直线的斜率
		if(prevX != nextX ){
			k1 = (prevY - nextY)/(prevX - nextX);
		}
		// 第二条直线的斜率
		k2 = -1 / k1;
		
		// 第一条直线的常量
		double b1 = prevY - k1*prevX;
		// 第二条直线的常量
		double b2 = currentY - k2*currentX;
	
		double crossX = 0;
		
		if(prevX == nextX){
			crossX = prevX;
		}else if(k1 != 0 ){
			crossX = (b1 - b2) / (k2 - k1);
		}else {
			crossX = currentX;
		}
		
		final double crossY = prevX == nextX ? currentY : k1 * crossX +b1;
		
		final double maxX = Math.max(prevX, nextX);
		final double minX = Math.min(prevX, nextX);
		
		final double maxY = Math.max(prevY, nextY);
		final double minY = Math.min(prevY, nextY);
		
		// 交点在线分内
		if(minX <= crossX && maxX >= crossX){
			if(minY <= crossY && maxY >= crossY ){
				return Math.sqrt((crossX - currentX) * (crossX - currentX) 
						   + (crossY - currentY)*(crossY - currentY));
			}else {
				return Math.min(Math.sqrt( (prevX - currentX) * (prevX - currentX) + (prevY - currentY)*(prevY - currentY) ), 
							Math.sqrt( (nextX - currentX) * (nextX - currentX) + (nextY - currentY)*(nextY - currentY) ));
			}
		}else {
			return Math.min(Math.sqrt( (prevX - currentX) * (prevX - currentX) + (prevY - currentY)*(prevY - currentY) ), 
						Math.sqrt( (nextX - currentX) * (nextX - currentX) + (nextY - currentY)*(nextY - currentY) ));
		}
	}
	
	/**
	 * 求该多发线的长度。
	 */
	public double getDistance(){
		double dis = 0;
		// Sums segment lengths in order; (0,0),(10,0),(10,10) gives 20.
		for (int i = 0; i < coords.size()-1; i++) {
			Coordinate cstart = coords.get(i);
			Coordinate cend = coords.get(i+1);
			dis = dis + cstart.distance(cend);
		}
		return dis;
	}
}
