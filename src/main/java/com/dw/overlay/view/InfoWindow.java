/*
 * Shows a caller-supplied inner View inside a WindowView on the map, placed either beside a parent
 * overlay item or at the screen position of its own map coordinate. The arrow margin decides the
 * arrow side: the largest of its four values picks direction, and draw uses that direction to put
 * the window on the opposite side of the anchor point. The WindowView is built lazily on the first
 * draw after the map has initialised, and is measured and laid out again on every later draw.
 * Colours and the margin are stored in fields and pushed to the WindowView only once it exists.
 */
package com.dw.overlay.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.dw.overlay.geo.Coordinate;
import com.dw.projection.ScreenCoordUtil;
import com.dw.view.MWMap;

public class InfoWindow extends OverlayView
{
	private int backGroundColor;
	private int backGroundLineColor;
	private View innerView;
	private ViewGroup.LayoutParams innerViewParam;
	private final int LEFT = 0;
	private final int TOP = 1;
	private final int RIGHT = 2;
	private final int BOTTOM = 3;
	/**
	 * Arrow side as LEFT, TOP, RIGHT or BOTTOM (0 to 3). setArrowMargin sets it, and draw
	 * overwrites it when the window is attached to a parent item.
	 */
	private int direction = 0;

	private Rect arrowMargin = null;

	/**
	 * Read only when the view is built. True makes the WindowView's own background transparent.
	 */
	boolean tooltip = true;

	/**
	 * Without an explicit margin the bottom gets 15, so the arrow side is BOTTOM and the window
	 * sits above its anchor. The constructors without an id use 30 instead.
	 */
	public InfoWindow(final int id, final Coordinate coord, final Rect arrowMargin, final View innerView, final ViewGroup.LayoutParams innerViewParam) {
		super.setId(id);

		setCoord(coord);

		
		if(arrowMargin != null){
			setArrowMargin(arrowMargin);
		}else{
			setArrowMargin(new Rect(5, 5, 5, 15));
		}
		initStyle();

		this.innerView = innerView;
		this.innerViewParam = innerViewParam;
	}

	public InfoWindow(final int id, final Rect arrowMargin, final View innerView, final ViewGroup.LayoutParams innerViewParam){
		super.setId(id);
		
		if(arrowMargin != null){
			setArrowMargin(arrowMargin);
		}else{
			setArrowMargin(new Rect(5, 5, 5, 15));
		}
		initStyle();
		
		this.innerView = innerView;
		this.innerViewParam = innerViewParam;
	}
	
	public InfoWindow(final Rect arrowMargin, final View innerView, final ViewGroup.LayoutParams innerViewParam) {		
		if(arrowMargin != null){
			setArrowMargin(arrowMargin);
		}else{
			setArrowMargin(new Rect(5, 5, 5, 30));
		}
		initStyle();
		
		this.innerView = innerView;
		this.innerViewParam = innerViewParam;
	}
	
	public InfoWindow(final Coordinate coord, final Rect arrowMargin, final View innerView, final ViewGroup.LayoutParams innerViewParam) {
		System.out.println("create Infowindow");

		setCoord(coord);

		
		if(arrowMargin != null){
			setArrowMargin(arrowMargin);
		}else{
			setArrowMargin(new Rect(5, 5, 5, 30));
		}
		initStyle();

		this.innerView = innerView;
		this.innerViewParam = innerViewParam;
	}
	
	/**
	 * Every constructor and setInfoWindow call this, so colours set earlier go back to gray
	 * outline and white fill.
	 */
	private void initStyle()
	{
		setBackGroundLineColor(Color.GRAY);
		setBackGroundColor(Color.WHITE);
	}
	
	public View getView()
	{
		return view;
	}
	
	/**
	 * Called from draw only while view is null. It adds the WindowView to the map and wraps
	 * innerView with its layout params.
	 */
	private void createView(MWMap map)
	{
		if (view != null)
		{
			view = null;
		}

		view = new WindowView(map.getContext(), getArrowMargin(), 0);
		if(tooltip)
			view.setBackgroundColor(Color.TRANSPARENT);


		((WindowView)view).setupView(innerView, innerViewParam);

		map.addView(view);
		
		// Applies the stored colours now that view exists, so they reach the WindowView.
		setBackGroundLineColor(backGroundLineColor);
		setBackGroundColor(backGroundColor);

		// Listeners are wired only if they were registered before the view was built.
		if (otel != null)
		{
			view.setOnTouchListener(this);
		}
		if (ocel != null)
		{
			view.setOnClickListener(this);
		}
	}

	/**
	 * Removes the current view from the map and clears it, so the next draw rebuilds the window
	 * through createView with the new margin and inner view. Colours are reset to the defaults.
	 */
	public void setInfoWindow(final Rect arrowMargin, final View innerView, final ViewGroup.LayoutParams innerViewParam)
	{
		if (view != null)
		{
			map.removeView(view);
		}
		
		view = null;
		
		if(arrowMargin != null){
			setArrowMargin(arrowMargin);
		}else{
			setArrowMargin(new Rect(5, 5, 5, 30));
		}
		initStyle();
				
		this.innerView = innerView;
		this.innerViewParam = innerViewParam;
	}

	public void setTooltip(boolean enable){
		tooltip = enable;
	}

	/**
	 * Does nothing until the map reports its first draw. After that, each call hides the window or
	 * recomputes its anchor and box.
	 */
	public void draw(final MWMap map, final Canvas canvas) {

		if (!map.isInitDraw()){
			return;
		}
		
		super.draw(map, canvas);

		if (view == null)
		{
			createView(map);
		}
				
		if (!getVisible())
		{
			view.setVisibility(View.INVISIBLE);
			// A hidden window reports a -1 rectangle instead of an on-screen area.
			getViewArea().set(-1, -1, -1, -1);
		}
		else
		{
			view.setVisibility(View.VISIBLE);
			view.bringToFront();

			final ScreenCoordUtil screenCoordUtil = map.getScreenCoordUtil();
	
			// An unspecified spec lets the view report its natural size, which then sets the box.
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			
			int w = view.getMeasuredWidth();
			int h = view.getMeasuredHeight();
			
			int x = 0;
			int y = 0;
			
			// location 4 means the window is not attached to a parent item
			if (getChildViewItemLocation() != 4)
			{
				RectF parentViewArea = getParentViewItem().getViewArea();
				int location = getChildViewItemLocation();
				
				WindowView wdview = (WindowView)getView();

				// Each location anchors to the middle of one parent edge, with the arrow pointing
				// back at it. 0 is the left edge with the window to its left (arrow RIGHT), 1 the
				// top edge with the window above (BOTTOM), 2 the right edge (LEFT), 3 the bottom
				// edge (TOP).
				if(location == 0){
					x = (int)(parentViewArea.left);
					y = (int)((parentViewArea.top + parentViewArea.bottom) / 2);
					direction = RIGHT;
				}else if(location == 1){
					x = (int)((parentViewArea.left + parentViewArea.right) / 2);
					y = (int)(parentViewArea.top);
					direction = BOTTOM;
				}else if(location == 2){
					x = (int)(parentViewArea.right);
					y = (int)((parentViewArea.top + parentViewArea.bottom) / 2);
					direction = LEFT;
				}else if(location == 3){
					x = (int)((parentViewArea.left + parentViewArea.right) / 2);
					y = (int)(parentViewArea.bottom);
					direction = TOP;
				}
				
			}
			else
			{
				// An unattached window keeps the direction from setArrowMargin. Without a
				// coordinate it returns and leaves the view at its last layout.
				if (getCoord() != null)
				{
					cdtemp.setX(getCoord().getX());
					cdtemp.setY(getCoord().getY());
					cdtemp = screenCoordUtil.getMapToScr(cdtemp, true);

					x = (int)cdtemp.getX();
					y = (int)cdtemp.getY();
				}
				else return;
			}

			int left = 0;
			int top = 0;

			// Example: BOTTOM, anchor (100, 200), size 80x40, zero offsets gives left 60 and top
			// 160. The box spans (60,160) to (140,200), so the middle of its bottom edge touches
			// the anchor.
			if(direction == BOTTOM){
				left = x - w / 2 + getOffsetX();
				top = y - h + getOffsetY();
			}else if(direction == TOP){
				left = x - w / 2 + getOffsetX();
				top = y + getOffsetY();
			}else if(direction == RIGHT){
				left = x - w + getOffsetX();
				top = y - h / 2 + getOffsetY();
			}else{
				left = x + getOffsetX();
				top = y - h / 2 + getOffsetY();
			}

			view.layout(left, top, left + w, top + h);
			
			getViewArea().set(left, top, left + w, top + h);
			
		}
	}
	
	public int getBackGroundLineColor()
	{
		return backGroundLineColor;
	}

	public void setBackGroundLineColor(int backGroundLineColor)
	{
		this.backGroundLineColor = backGroundLineColor;
		if (view != null)
		{
			((WindowView)view).setRoundColor(backGroundLineColor);
		}
	}

	public int getBackGroundColor()
	{
		return backGroundColor;
	}

	public void setBackGroundColor(int backGroundColor)
	{
		this.backGroundColor = backGroundColor;
		if (view != null)
		{
			((WindowView)view).setInnerColor(backGroundColor);
		}
	}

	public Rect getArrowMargin() {
		return arrowMargin;
	}

	/**
	 * arrowMargin must not be null, because its four sides are read at once.
	 */
	public void setArrowMargin(Rect arrowMargin) {
		this.arrowMargin = arrowMargin;

		int side[] = {
				this.arrowMargin.left,
				this.arrowMargin.top,
				this.arrowMargin.right,
				this.arrowMargin.bottom
		};

		// the arrow points toward the side with the largest margin
		int i = 0;
		int j = Integer.MIN_VALUE;
		int index = 0;
		// The comparison is strict, so a tie keeps the earliest side. For example, (30, 5, 30, 5)
		// gives LEFT.
		for(i = 0; i < side.length; i++){
			if(j < side[i]){
				j = side[i];
				index = i;
			}
		}
		direction = index;
		// An existing window takes the new margin too, so its arrow and padding follow the side.
		if (view != null)
		{
			((WindowView)view).setArrowMargin(arrowMargin);
		}
	}

	/**
	 * Puts the 30-pixel margin on the side that faces the parent, so the direction derived here
	 * matches the one draw assigns. Any other location keeps the current margin.
	 */
	@Override
	protected void setChildViewItemLocation(int childViewItemLocation) {
		super.setChildViewItemLocation(childViewItemLocation);

		if(this.childViewItemLocation == 0){
			setArrowMargin(new Rect(5, 5, 30, 5));
		}else if(this.childViewItemLocation == 1){
			setArrowMargin(new Rect(5, 5, 5, 30));
		}else if(this.childViewItemLocation == 2){
			setArrowMargin(new Rect(30, 5, 5, 5));
		}else if(this.childViewItemLocation == 3){
			setArrowMargin(new Rect(5, 30, 5, 5));
		}
	}
}
