/*
 * Holds the geometries of one named vector layer together with its draw priority and style name,
 * and draws them onto a canvas or into a tile image. Paints come from a shared name-to-Paint2 map
 * given through setStyles; draw(Canvas, ScreenCoordUtil) picks each geometry's paint from it using
 * the layer's style name and the geometry's dp_code attribute. compareTo orders layers by falling
 * priority.
 */
package com.dw.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dw.data.Tile;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Geometry;
import com.dw.overlay.geo.MultiPolygon;
import com.dw.overlay.geo.Paint2;
import com.dw.overlay.geo.Polygon;
import com.dw.projection.ScreenCoordUtil;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * shape图层类
 * 
 */
public class ShapeLayer implements Comparable {
	Vector<Geometry> objs = new Vector<Geometry>();
	String name = null;
	int drawPriority = -1;
	MWMap map = null;
	HashMap<String, Paint2> pts;
	String styleName = null;
	/**
	 * 初始化构造函数
	 * 
	 * @param name
	 * @param drawOrder
	 * @param map
	 */
	public ShapeLayer(String name, int drawOrder, MWMap map) {
		this.name = name;
		this.drawPriority = drawOrder;
		this.map = map;
	}
	/**
	 * 获得几何图形
	 * 
	 * @return
	 */
	public Vector<Geometry> getGeometrys() {
		return objs;
	}
	/**
	 * 设置样式
	 * 
	 * @param pts
	 */
	public void setStyles(HashMap<String, Paint2> pts) {
		this.pts = pts;
	}
	/**
	 * 设置样式名称
	 * 
	 * @param styleName
	 */
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}
	/**
	 * 获得样式名称
	 * 
	 * @return
	 */
	public String getStyleName() {
		return styleName;
	}
	/**
	 * 添加几何图形
	 * 
	 * @param objs
	 */
	public void add(Geometry objs) {
		this.objs.add(objs);
	}
	/**
	 * 获得图层名称
	 * 
	 * @return
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * 获得绘制优先级
	 * 
	 * @return
	 */
	public int getDrawPriority() {
		return this.drawPriority;
	}
	/**
	 * 
	 * 
	 * @param drawPriority
	 */
	public void setDrawPriority(int drawPriority) {
		this.drawPriority = drawPriority;
	}
	/**
	 * 获得几何图形个数
	 * 
	 * @return
	 */
	public int size() {
		return this.objs.size();
	}
	/**
	 * 按drawPriority排序
	 */
	public int compareTo(Object o)  
    {  
		int t=0;
    	if(o!=null){
	    	// Casts without a type check, so a non-ShapeLayer argument throws ClassCastException,
	    	// while null compares equal. A higher priority sorts first: this at 5 against another
	    	// at 3 gives -1.
	    	ShapeLayer smp=(ShapeLayer)o;
	        if(smp.getDrawPriority() > drawPriority)  
	        	t=1;
	        else if(smp.getDrawPriority()<drawPriority)
	        	t=-1;
    	}
        return t;
    }  
	/**
	 * 绘制图层
	 * 
	 * @param map
	 * @param canvas
	 */
	public void draw(MWMap map, Canvas canvas) {
		if (this.map == null)
			this.map = map;
		for (int i = 0; i < this.objs.size(); i++) {
			final Geometry o = this.objs.get(i);
			o.draw(map, canvas);
		}
	}
	/**
	 * 相交
	 * 
	 * @param ne
	 * @return
	 */
	public Geometry intersect(Coordinate ne) {
		Iterator<Geometry> it = objs.iterator();
		while (it.hasNext()) {
			Geometry o = it.next();
			// Only Polygon and MultiPolygon geometries are tested; the first hit in list order is
			// returned, otherwise null.
			if (o instanceof Polygon) {
				if (((Polygon) o).intersects(ne))
					return o;
			} else if (o instanceof MultiPolygon) {
				if (((MultiPolygon) o).intersects(ne))
					return o;
			}
		}
		return null;
	}
	/**
	 * 
	 * 
	 * @param ne
	 * @return
	 */
	public Coordinate normal(Coordinate ne) {
		return null;
	}
	/**
	 * 绘制切片
	 * 
	 * @param t
	 * @param sc
	 */
	public void drawTile(Tile t, ScreenCoordUtil sc) {
		// Without paints the tile is left untouched and only a log line is written.
		if (pts == null) {
			DwLogger.i("ShapeLayer name=" + name + ", style is null");
		} else {
			for (int i = 0; i < objs.size(); i++) {
				Geometry g = objs.get(i);
				// The tile image is created once, sized to the screen, in RGB_565, and then shared
				// by every later geometry.
				if (t.getImg() == null)
					t.setImg(Bitmap.createBitmap(
							sc.getScreenDimension().width(), sc
									.getScreenDimension().height(),
							Bitmap.Config.RGB_565));
				g.draw(sc, new Canvas(t.getImg()));
			}
		}
	}
	/**
	 * 绘制
	 * 
	 * @param canvas
	 * @param sc
	 */
	public void draw(Canvas canvas, ScreenCoordUtil sc) {
		if (pts == null) {
			DwLogger.i("ShapeLayer name=" + name + ", style is null");
		} else {
			for (int i = 0; i < objs.size(); i++) {
				Geometry g = objs.get(i);
				// 只绘制与扩大后的地图范围相交的图形
				Envelope env=sc.getMapMBR();
				Envelope ne=new Envelope();
				ne.init(env);
				// Culls against the visible area widened by a third of its size, e.g. a 300 by 150
				// extent passes 100 and 50 to expandBy.
				ne.expandBy((int)env.getWidth()/3, (int)env.getHeight()/3);
				if(!g.getEnv().intersects(ne))
					continue;
				// The paint is cleared on each pass so an old one never carries over. The key
				// styleName + dp_code is tried first, e.g. "room" and "A1" give "roomA1", then
				// styleName alone, and a geometry matching neither is not drawn; dp_code must be a
				// String or the cast throws.
				g.setPaint(null);
				String dc=(String) g.getAttr("dp_code");
				 if(g.getAttr("dp_code")!=null){
					 Paint2 tp=pts.get(styleName + dc);
					 if(tp!=null)
						 g.setPaint(tp);
				 }
				if (g.getPaint() == null) {
					Paint2 tp=pts.get(styleName);
					if (tp != null)
						g.setPaint(tp);
					else
						g.setPaint(null);
				}
				if (g.getPaint() != null)
					g.draw(sc, canvas);
				
			}
		}
	}
}
