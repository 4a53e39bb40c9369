/*
 * Builds the map's vector layers for an indoor map. setMap stores the map, parses its "r/g/b"
 * background colour and turns the named styles into Paint2 objects held in paints. loadLayer then
 * creates one ShapeLayer per distinct layer name from the level configs and from the map's vector
 * layers, fills each through the map's file storage, hands the non-empty ones to the map and sorts
 * the map's layer list. setMap must run before loadLayer, because loadLayer reads im and passes
 * paints on to every layer it styles.
 */
package com.dw.layer;

import android.graphics.Color;
import android.graphics.Paint;

import com.dw.overlay.geo.Paint2;
import com.dw.view.MWMap;
import com.selnevio.protocol.freegis2.FillStyle;
import com.selnevio.protocol.freegis2.IndoorMap;
import com.selnevio.protocol.freegis2.LayerInfo;
import com.selnevio.protocol.freegis2.LevelConfig;
import com.selnevio.protocol.freegis2.LineStyle;
import com.selnevio.protocol.freegis2.PointStyle;
import com.selnevio.protocol.freegis2.PolygonStyle;
import com.selnevio.protocol.freegis2.PolylineStyle;
import com.selnevio.protocol.freegis2.Styles;
import com.selnevio.protocol.freegis2.VectorLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 图层类
 *
 */
public class MapLayer {
	/**
	 * Own list used by addShapeLayer, isContain and removeShapeLayer; loadLayer does not touch it
	 * and adds to the map's list instead.
	 */
	List<ShapeLayer> sls=new ArrayList<ShapeLayer>();
	HashMap<String,Paint2> paints=null;
	/**
	 * Stays Integer.MAX_VALUE until it is set directly, or by setMap when the map gives a
	 * non-empty background colour.
	 */
	int backgroundColor=Integer.MAX_VALUE;
	IndoorMap im=null;
	MWMap map=null;
	/**
	 * 构造函数
	 * @param map
	 */
	public MapLayer(MWMap map)
	{
		this.map=map;
	}
	/**
	 * 添加图层
	 * 
	 * @param sl
	 * @return
	 */
	public boolean addShapeLayer(ShapeLayer sl)
	{
		boolean add=true;
		boolean bf=false;
		// Scans the whole list by exact name; a name already present rejects the layer and the
		// call returns false.
		for(ShapeLayer ssl:sls){
			if(ssl.getName().equals(sl.getName()))
				bf=true;
		}
		if(!bf)			
			sls.add(sl);
		else
			add=false;
		return add;
	}
	/**
	 * 判断是否已包含指定图层
	 * 
	 * @param name
	 * @return
	 */
	public boolean isContain(String name)
	{
		for(ShapeLayer sl:sls){
			if(sl.getName().equals(name))
				return true;
		}
		return false;
	}
	/**
	 * 设置背景色
	 * 
	 * @param backgroundColor
	 */
	public void setBackgroundColor(int backgroundColor)
	{
		this.backgroundColor=backgroundColor;
	}
	/**
	 * 获得背景色
	 * 
	 * @return int
	 */
	public int getBackgroundColor()
	{
		return backgroundColor;
	}
	/**
	 * 移除图层
	 * 
	 * @param name
	 * @return true/false
	 */
	public boolean removeShapeLayer(String name)
	{
		ShapeLayer sl2=null;
		for(ShapeLayer sl:sls){
			if(sl.getName().equals(name)){
				sl2=sl;
				break;
			}
		}
		if(sl2!=null)
			sls.remove(sl2);
		return sl2!=null;
	}
	/**
	 * 设置地图
	 * 
	 * @param im
	 */
	public void setMap(IndoorMap im)
	{
		this.im=im;
		// The colour is three decimal parts split on "/", e.g. "240/240/230" gives Color.rgb(240,
		// 240, 230); fewer than three parts or a non-number throws.
		String bc=this.im.getMapInfo().getBackgroundColor();
		if(bc!=null && bc.length()>0){
			String[] bcc=bc.split("/");
			backgroundColor=Color.rgb(new Integer(bcc[0]).intValue(), new Integer(bcc[1]).intValue(),
					new Integer(bcc[2]).intValue());
		}
		setStyle(this.im.getStyles());
	}
	/**
	 * 加载图层
	 */
	public void loadLayer() {
		java.util.List<LevelConfig> lcs=im.getMapInfo().getLevelConfigs().getLevelConfig();
		// 循环加载
		HashMap<String, String> hm = new HashMap<String, String>();
		Iterator<LevelConfig> it = lcs.iterator();
		while (it.hasNext()) {
			LevelConfig lc = it.next();
			java.util.List<LayerInfo> lis = lc.getLayerInfo();
			for (LayerInfo li : lis) {
				String layername = li.getLayerName();
				if (!hm.containsKey(layername)) {
					hm.put(layername, layername);
					ShapeLayer sl = new ShapeLayer(layername,
							li.getDrawOrder(), map);
					sl.setStyleName(li.getSelectStyleName());
					sl.setStyles(paints);
					// A read failure is only printed; the layer is still kept if it holds any
					// geometry.
					try {
						map.getFileStorage().readLayer(im.getId(), sl);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (sl.size() > 0) {
						map.addShapeLayer(sl);
					}
				}
			}
		}
		java.util.List<VectorLayer> vls = im.getLayer();
		// Second pass: vector layers not yet in the map's list get draw priority -1 and no style
		// name or paints, so ShapeLayer.draw(Canvas, ScreenCoordUtil) only logs for them.
		for (VectorLayer vl : vls) {
			boolean bf = false;
			for (ShapeLayer sl : map.getShapeLayer()) {
				if (vl.getName().equals(sl.getName()))
					bf = true;
			}
			if (!bf) {
				ShapeLayer sl = new ShapeLayer(vl.getName(), -1, map);
				try {
					map.getFileStorage().readLayer(im.getId(), sl);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (sl.size() > 0) {
					map.addShapeLayer(sl);
				}
			}
		}
		
		// ShapeLayer.compareTo orders by falling priority, so the reversed order is rising:
		// priorities 5, -1, 3 end up as -1, 3, 5.
		Collections.sort(map.getShapeLayer(), Collections
				.reverseOrder());
	}
	/**
	 * 设置样式
	 * 
	 * @param styles
	 */
	public void setStyle(Styles styles)
	{
		// Later calls add to the same map, overwriting entries with the same name and keeping the
		// rest.
		if(paints==null)
			paints=new HashMap<String,Paint2>();
		// All three style kinds share one map keyed by name, so a polyline style replaces a
		// polygon or point style of the same name, and a polygon style replaces a point style.
		HashMap<String,Object> hm=new HashMap<String,Object>();
		for(PointStyle ps:styles.getPointStyle()){
			hm.put(ps.getName(), ps);
		}
		for(PolygonStyle ps:styles.getPolygonStyle()){
			hm.put(ps.getName(), ps);
		}
		for(PolylineStyle ps:styles.getPolylineStyle()){
			hm.put(ps.getName(), ps);
		}
		for (Object key : hm.keySet()) {
			Object veh = hm.get(key);
			Paint2 pt = null;
			if (veh instanceof PolygonStyle) {
				PolygonStyle ps2 = ((PolygonStyle) veh);				
				FillStyle fls=ps2.getFillStyle();
				if(fls!=null){
					pt=new Paint2();
					pt.setAntiAlias(true);
					pt.setStyle(Paint.Style.FILL);
					setFillStyle(fls, pt);
				}
				LineStyle lls=ps2.getLineStyle();
				if(lls!=null){
					Paint pt2=new Paint();
					pt2.setAntiAlias(true);
					pt2.setStyle(Paint.Style.STROKE);
					setLineStyle(lls, pt2);
					// A polygon with only a line style still gets a FILL Paint2 with the default
					// colour, carrying the stroke as its line paint.
					if(pt==null){
						pt=new Paint2();
						pt.setAntiAlias(true);
						pt.setStyle(Paint.Style.FILL);
					}
					pt.setLinePaint(pt2);
				}
			} else if (veh instanceof PolylineStyle) {
				PolylineStyle ps2 = (PolylineStyle) veh;
				LineStyle lls=ps2.getLineStyle();				
				if(lls!=null){
					pt=new Paint2();
					pt.setAntiAlias(true);
					pt.setStyle(Paint.Style.STROKE);
					setLineStyle(lls, pt);
				}
			} else if (veh instanceof PointStyle) {

			}
			// Point styles, and styles with neither fill nor line, leave pt null and get no entry.
			if (pt != null) {
				paints.put((String)key, pt);
			}
		}
	}
	/**
	 * 设置填充物样式
	 * 
	 * @param fls
	 * @param pt
	 */
	private void setFillStyle(FillStyle fls,Paint pt)
	{
		String fc=fls.getColor();
		if(fc!=null && fc.length()>0){
			String[] fcc=fc.split("/");
			fls.getTransparency();
			pt.setColor(Color.rgb(new Integer(fcc[0]).intValue(), new Integer(fcc[1]).intValue(),
					new Integer(fcc[2]).intValue()));
		}
	}
	/**
	 * 设置线条样式
	 * 
	 * @param lls
	 * @param pt
	 */
	private void setLineStyle(LineStyle lls,Paint pt)
	{
		// Widths of zero or below keep the Paint's default stroke width; the colour uses the same
		// "r/g/b" format as the fill.
		if(lls.getWidth()>0)
			pt.setStrokeWidth(lls.getWidth());                                    
		String lc=lls.getColor();
		if(lc!=null && lc.length()>0){
			String[] lcc=lc.split("/");
			lls.getTransparency();
			pt.setColor(Color.rgb(new Integer(lcc[0]).intValue(), new Integer(lcc[1]).intValue(),
					new Integer(lcc[2]).intValue()));
		}
	}
}
