/*
 * Base class for drawable shapes. It keeps the coordinate list, a lazily created Envelope that
 * addCoordinate grows, the id, draw order, visibility, a Paint, and attribute values laid out by a
 * FeatureSchema. Subclasses add coordinates in their constructors; their draw methods create the
 * default paint on first use and convert coordinates through the scratch cdtemp. Attribute access
 * needs setFeatureschema first, because that call allocates the value array that addAttr and
 * getAttr index.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dw.layer.FeatureSchema;
import com.dw.overlay.Overlay;
import com.dw.projection.ScreenCoordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 几何类超类。点、线、面都继承于此
 */
public abstract class Geometry implements Overlay {
	
	/**
	 * Scratch coordinate shared by subclass draw calls; they load it and then reassign it from
	 * getMapToScr's result.
	 */
	Coordinate cdtemp = new Coordinate();

	/**
	 * MIN_VALUE stays as the id until setId is called; drawOrder starts at -1.
	 */
	private int id = Integer.MIN_VALUE;
	private int drawOrder = -1;
	private boolean visible = true;
	
	private Paint pt;
	
	/**
	 * 该对象的Env范围，不一定全用到
	 */
	Envelope env;
	/**
	 * 该对象的所有坐标点
	 */
	protected List<Coordinate> coords = new ArrayList<Coordinate>();
	
	private FeatureSchema fs;
	private Object[] objs;

	public void setId(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}

	/**
	 * 每个点都有坐标，都需要记录。把用户添加的坐标都记录下来。方便计算整个Geometry的边框大小。
	 * 
	 * @param c
	 */
	public void addCoordinate(Coordinate c) {
		// Each added point also expands the envelope, so the bounds follow the coordinates without
		// a separate setEnv call.
		this.coords.add(c);
		if (env == null)
			env = new Envelope();
		env.expandToInclude(c);
	}

	/**
	 * 设置该Geometry的矩阵边框，每个点坐标都赋值进去
	 */
	public void setEnv() {
		if (env == null)
			env = new Envelope();
		for (Coordinate c : this.coords) {
			env.expandToInclude(c);
		}
	}

	public Envelope getEnv() {
		if (env == null)
			env = new Envelope();
		return this.env;
	}

	/**
	 * 
	 * @param index
	 * @return 对应的点数据
	 */
	public Coordinate getCoordinate(int index) {
		// An index at or past the end returns null; a negative index still throws from the list.
		return index < this.coords.size() ? this.coords.get(index) : null;
	}

	/**
	 * 
	 * @return coords.Size()
	 */
	public int getCoordinateCnt() {
		return this.coords.size();
	}

	public boolean removeCoordinate(int index) {
		if (index < this.coords.size())
			this.coords.remove(index);
		return false;
	}
	
	public int getDrawOrder() {
		
		return drawOrder;
	}

	public void setDrawOrder(int i) {
		 drawOrder=i;
		
	}
	
	public void setVisible(boolean b){
		visible=b;
	}
	
	public boolean getVisible(){
		return visible;
	}

	public boolean intersects(Coordinate cd) {
		// 由子类重写，判断是否与该坐标相交
		return false;
	}

	public void finallize() {
		
	}
	
	public Paint getPaint(){
		return pt;
	}
	
	public void setPaint(Paint p){
		pt=p;
	}
	
	protected void initPaint(){
		// The default paint is a Paint2 with stroke style only, so it can also carry an edge
		// paint.
		pt=new Paint2();
		pt.setStyle(Paint.Style.STROKE);
		pt.setStrokeWidth(4.0f);
		pt.setColor(0x7600FF00);
		pt.setAntiAlias(true);
	}
	
	public void addAttr(String attrname,Object attrvalue){
		// Needs setFeatureschema first, since both fs and objs are null until then.
		this.objs[fs.getIdx(attrname)]=attrvalue;
	}
	
	public int getAttrIdx(String attrname){
		return this.fs.getIdx(attrname);
	}

	public void setAttr(Object[] attrs){
		objs=attrs;
	}
	
	public void draw(ScreenCoordUtil su, Canvas canvas){
	}
	
	public Object getAttr(String attrname){
		int i=this.fs.getIdx(attrname);
		
		// A negative index from the schema means no such attribute and yields null.
		return i>-1 ? objs[i] : null;
	}
	
	public Object getAttr(int idx){
		// Bounds-checked, so any out-of-range index returns null; objs must still have been set.
		return idx > -1 && objs.length > idx ? objs[idx] : null;
	}
	
	/**
	 * 注意设置FeatureSchema要在addAttr之前
	 * @param fs
	 */
	public void setFeatureschema(FeatureSchema fs){
		this.fs=fs;
		// Allocates a fresh array sized to the schema's attribute count, which drops any values
		// set before.
		objs=new Object[this.fs.getAttrCnt()];
	}

    public FeatureSchema getFeatureSchema(){
        return fs;
    }
}
