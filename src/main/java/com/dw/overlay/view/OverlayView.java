/*
 * Abstract base for map overlays that are drawn by an Android View placed on an MWMap. It holds
 * the overlay's id, visibility, map coordinate, pixel offsets and draw order. It can also hold one
 * child overlay, attached to one of its sides, and the screen rectangle where it was last laid
 * out. The listener setters register this object on the view only when the view already exists, so
 * a subclass must register it again when it creates its view later. The first draw call stores the
 * map, which setChildViewItem and finallize need before they can remove views.
 */
package com.dw.overlay.view;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dw.event.OverlayClickEventListener;
import com.dw.event.OverlayTouchEventListener;
import com.dw.overlay.Overlay;
import com.dw.overlay.geo.Coordinate;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;

/**
 * 绘图类的遮盖物
 */
public abstract class OverlayView implements View.OnClickListener, View.OnTouchListener, Overlay {
    /**
     * Scratch coordinate that subclasses copy the overlay's coordinate into before projecting it,
     * so the object returned by getCoord is not passed to the projection.
     */
    Coordinate cdtemp = new Coordinate();
	/**
	 * Stays Integer.MIN_VALUE until setId is called; the Tooltip constructors that take no id
	 * leave it at that value.
	 */
	private int id = Integer.MIN_VALUE;
	private boolean visible = true;
	private Coordinate coord;
	private int offsetX;
	private int offsetY;
	/**
	 * Starts at -1; this class only stores and returns it.
	 */
	private int drawOrder = -1;
	private OverlayView  childViewItem;
	/**
	 * Side of the parent that this overlay is attached to. ATTACH_PARRENT means it is not attached
	 * and is placed by its own coordinate instead.
	 */
	protected int childViewItemLocation = ATTACH_PARRENT;
	private OverlayView  parentViewItem;
	/**
	 * Null until a subclass builds the view and the first draw stores the map.
	 */
	View view;
	MWMap map;
	OverlayTouchEventListener otel;
	OverlayClickEventListener ocel;
	/**
	 * Screen rectangle from the last layout. Subclasses update it in place on each draw, and child
	 * overlays read it to position themselves.
	 */
	private RectF viewArea = new RectF();
	
	public final static int ATTACH_LEFT = 0;
	public final static int ATTACH_TOP = 1;
	public final static int ATTACH_RIGHT = 2;
	public final static int ATTACH_BOTTOM = 3;
	public final static int ATTACH_PARRENT = 4;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}
	
	public Coordinate getCoord() {
		return coord;
	}

	public void setCoord(Coordinate coord) {
		// A null coordinate keeps the previous one and only logs this overlay's id.
		if (coord != null)
			this.coord = coord;
		else{
			DwLogger.i("id="+this.getId());
		}

	}
	
	/**
	 * 得到相对于定位点的X偏移值
	 * @return
	 */
	public int getOffsetX() {
		return offsetX;
	}

	/**
	 * 设置相对于定位点的X、Y偏移值
	 * @param offsetX
	 * @param offsetY
	 */
	
	public void setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	/**
	 * 得到相对于定位点的Y偏移值
	 * @return
	 */
	public int getOffsetY() {
		return offsetY;
	}
	/**
	 * 得到遮盖物绘制的顺序
	 * @return
	 */
	public int getDrawOrder() {
		return drawOrder;
	}

	public void setDrawOrder(int drawOrder) {
		this.drawOrder = drawOrder;
	}

	/**
	 * 得到子遮盖物
	 */
	public OverlayView getChildViewItem() {
		return childViewItem;
	}
	public void setChildViewItem(OverlayView childViewItem, int location) {
		// Passing null detaches the child, but its view is removed from the map only if a draw has
		// already stored the map.
		if(childViewItem==null)
		{
			if(getChildViewItem() != null && map != null)
			{
				map.removeView(getChildViewItem().view);
			}
		}
		this.childViewItem = childViewItem;
		// Setting the child's location can restyle it; Tooltip overrides the setter to change its
		// arrow margin.
		if(childViewItem!=null){
			this.childViewItem.setParentViewItem(this);
			this.childViewItem.setChildViewItemLocation(location);	
		}
	}

	public void setOverlayTouchEventListener(OverlayTouchEventListener otel){
		// Before the view exists, only the listener is stored; the subclass registers this object
		// when it creates the view.
		if(view!=null){
			view.setOnTouchListener(this);
		}
		this.otel = otel;
	}	
	public void setOverlayClickEventListener(OverlayClickEventListener ocel){
		if(view!=null){
			view.setOnClickListener(this);
		}
		this.ocel = ocel;		
	}
	

	@Override
	public boolean onTouch(View view, MotionEvent event) {
				if (otel != null)
					otel.onOverlayTouchEvent(event, this);		
		// Returning false leaves the event unconsumed, so the view still handles it and click
		// detection can follow.
		return false;
	}
	@Override
	public void onClick(View v) {
				if (ocel != null)
					ocel.onOverlayClickEvent(this);		
	}
	/**
	 * 父窗体
	 */
	public OverlayView getParentViewItem() {
		return parentViewItem;
	}

	private void setParentViewItem(OverlayView parentViewItem) {
		this.parentViewItem = parentViewItem;
	}
	/**
	 * 从地图上移除view
	 */
    public void finallize() {
    		try {
        			super.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
    	   // Removes this overlay's view and the child's view only if a draw has stored the map;
    	   // otherwise nothing is detached.
    	   if(map!=null){
    		   map.removeView(view);
    		   if (getChildViewItem() != null)
    		   {
    			   map.removeView(getChildViewItem().view);    			   
    		   }
    	   }
    }


	
	public void draw(MWMap map, Canvas c) {
		// Only the first map passed in is kept; later calls with another map do not replace it.
		if (this.map == null) {
			this.map = map;
		}

	}
	
	/**
	 * 设置当前视图相对于父视图的位置
	 * @param childViewItemLocation
	 */
	protected void setChildViewItemLocation(int childViewItemLocation) {
		this.childViewItemLocation = childViewItemLocation;
	}

	public int getChildViewItemLocation() {
		return childViewItemLocation;
	}
	
	public RectF getViewArea(){
		// Returns the live rectangle, which callers update with set rather than by replacing it.
		return viewArea;
	}


}
