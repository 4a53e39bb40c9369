/*
 * Shows a text bubble with an arrow as a map overlay, either at a map coordinate or attached to
 * one side of a parent overlay. Constructors store the text, the arrow margin and the default
 * colors and text size. The Android view is built only on the first draw after the map reports its
 * initial draw. Each draw measures the bubble, finds an anchor point, places the bubble so its
 * arrow tip sits on that point, and saves the result as the view area. Setters also update the
 * live views once they exist.
 */
package com.dw.overlay.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dw.overlay.geo.Coordinate;
import com.dw.projection.ScreenCoordUtil;
import com.dw.view.MWMap;

/**
 * 绘图类的tip提示气泡
 */
public class Tooltip extends OverlayView {

	private String content;
	private int textSize;
	private int textColor;
	private int backGroundLineColor;
	private int backGroundColor;
	private final int LEFT = 0;
	private final int TOP = 1;
	private final int RIGHT = 2;
	private final int BOTTOM = 3;
	/**
	 * Side of the bubble that carries the arrow, taken from the largest arrow margin. In draw it
	 * decides on which side of the anchor the bubble is placed.
	 */
	private int direction = LEFT;
	private Rect arrowMargin = null;
	private MWMap map = null;
	TextView textView;



	/**
	 * 构建一个有id 有文本内容 有坐标点 有箭头距离长度的气泡
	 * @param id
	 * @param coordinate
	 * @param content
	 * @param arrowMargin
	 */
	public Tooltip(int id,Coordinate coordinate,String content,Rect arrowMargin) {
		setId(id);
		setCoord(coordinate);
		setContent(content);
		if (arrowMargin != null) {
			setArrowMargin(arrowMargin);
		} else {
			// A default margin whose largest side is bottom gives direction BOTTOM, so the bubble
			// sits above its anchor with the arrow pointing down.
			setArrowMargin(new Rect(5, 5, 5, 15));
		}
		initStyle();
	}
	
	/**
	 * 构建一个有id 有文本内容 箭头距离长度的气泡
	 * @param id
	 * @param content
	 * @param arrowMargin
	 * 
	 */
	public Tooltip(int id, String content, Rect arrowMargin) {
		setId(id);
		setContent(content);
		if (arrowMargin != null) {
			setArrowMargin(arrowMargin);
		} else {
			setArrowMargin(new Rect(5, 5, 5, 15));
		}
		initStyle();
	}
	

	/**
	 * 构建一个没有id 有文本内容 有坐标点的气泡
	 * @param coordinate
	 * @param content
	 * 
	 */
	public Tooltip(Coordinate coordinate, String content) {
		setCoord(coordinate);
		setContent(content);
		if (arrowMargin != null) {
			setArrowMargin(arrowMargin);
		} else {
			// Both constructors without an id fall back to a bottom-heavy default (20 here, 30 in
			// the text-only one), so the arrow points down.
			setArrowMargin(new Rect(5, 5, 5, 20));
		}
		initStyle();
	}
	
	/**
	 * 构建一个没有id 有文本内容 没坐标点 没有箭头距离长度的气泡
	 * @param content
	 * 
	 */
	public Tooltip(String content) {
		setContent(content);
		if (arrowMargin != null) {
			setArrowMargin(arrowMargin);
		} else {
			setArrowMargin(new Rect(5, 5, 5, 30));
		}
		initStyle();
	}
	
	/**
	 * Called from the constructors before any view exists, so only the fields are set; createView
	 * reads them later.
	 */
	private void initStyle() {
		setBackGroundLineColor(Color.DKGRAY);
		setBackGroundColor(Color.WHITE);
		setTextColor(Color.DKGRAY);
		setTextSize(20);
	}
	
	

	public View getView() {
		return view;
	}

	/**
	 * Wraps a TextView in a LinearLayout inside a WindowView, which takes its arrow side and
	 * padding from getArrowMargin. It adds the view to the map and registers listeners that were
	 * stored before the view existed.
	 */
	private void createView(MWMap map) {
		if (view != null) {
			view = null;
		}
		WindowView wv = new WindowView(map.getContext(), getArrowMargin(), LEFT);
		wv.setBackgroundColor(Color.TRANSPARENT);
		textView = new TextView(map.getContext());
		textView.setText(getContent());
		textView.setTextColor(getTextColor());
		textView.setTextSize(getTextSize());
		textView.setPadding(0, 0, 0, 0);

		LinearLayout layout = new LinearLayout(map.getContext());
		layout.addView(textView);

		wv.setupView(layout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		map.addView(wv);
		view = wv;
		if(otel!=null){
			view.setOnTouchListener(this);
		}
		if(ocel!=null){
			view.setOnClickListener(this);
		}
	}

	/**
	 * 根据地图实时绘制气泡的位置
	 * @param map
	 * @param c
	 */
	public void draw(MWMap map, Canvas c) {
	
		// Nothing is drawn until the map has done its initial draw; super.draw then stores the map
		// before the view is created.
		if (!(map.isInitDraw()))
			return;
		super.draw(map, c);
		if (view == null) {
			createView(map);
		}
		if(getVisible()){
			view.setVisibility(LinearLayout.VISIBLE);
			view.bringToFront();
			ScreenCoordUtil scu = map.getScreenCoordUtil();
			// Measuring with an unspecified width lets the inner LimitLinearLayout cap the
			// bubble's width.
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int mWidth = view.getMeasuredWidth();
			int mHeight = view.getMeasuredHeight();
			int xx = 0;
			int yy = 0;

			// An attached bubble anchors at the middle of the parent's facing edge and points its
			// arrow back at it. Example: parent area left 100, top 40, bottom 80 with ATTACH_LEFT
			// gives anchor (100, 60) and direction RIGHT. This branch needs a parent, which
			// setChildViewItem sets.
			if (getChildViewItemLocation() != ATTACH_PARRENT) {
				RectF parentViewArea = new RectF();
				parentViewArea = getParentViewItem().getViewArea();
				int parentLocation = getChildViewItemLocation();

				WindowView windowView = (WindowView) getView();
				if (parentLocation == ATTACH_LEFT) {
					xx = (int) parentViewArea.left;
					yy = (int) (parentViewArea.top + parentViewArea.bottom) / 2;
					direction = RIGHT;
				}else if(parentLocation == ATTACH_TOP){
					xx = (int) (parentViewArea.left + parentViewArea.right) / 2;
					yy = (int) parentViewArea.top;
					direction = BOTTOM;	
				}else if(parentLocation == ATTACH_RIGHT){
					xx = (int) parentViewArea.right;
					yy = (int) (parentViewArea.top + parentViewArea.bottom) / 2;
					direction = LEFT;
				}else if(parentLocation == ATTACH_BOTTOM){
					xx = (int) (parentViewArea.left + parentViewArea.right) / 2;
					yy = (int) parentViewArea.bottom;
					direction = TOP;
				}


			} else {
				// An unattached bubble with no coordinate returns before layout, so its position
				// and view area keep their previous values.
				if(getCoord() == null){
					return ;
				}
				cdtemp.setX(getCoord().getX());
				cdtemp.setY(getCoord().getY());
				cdtemp = scu.getMapToScr(cdtemp, true);

				xx = (int) cdtemp.getX();
				yy = (int) cdtemp.getY();

			}
			int l = 0;
			int t = 0;

			// Puts the arrow tip on the anchor. Example: direction BOTTOM, anchor (200, 300), size
			// 120x60, no offset gives l=140, t=240, r=260, b=300, which is bottom-center on the
			// anchor.
			if (direction == BOTTOM) {
				l = xx - mWidth / 2 + getOffsetX();
				t = yy - mHeight + getOffsetY();
			} else if (direction == TOP) {
				l = xx - mWidth / 2 + getOffsetX();
				t = yy + getOffsetY();
			} else if (direction == RIGHT) {
				l = xx - mWidth + getOffsetX();
				t = yy - mHeight / 2 + getOffsetY();
			} else {
				l = xx + getOffsetX();
				t = yy - mHeight / 2 + getOffsetY();
			}
			int r = l + mWidth;
			int b = t + mHeight;
			view.layout(l, t, r, b);

			// Saved so that child bubbles attached to this one can find its edges on their next
			// draw.
			getViewArea().set(l, t, r, b);

			setBackGroundColor(backGroundColor);
			
		}else{
			view.setVisibility(LinearLayout.INVISIBLE);
			// A hidden bubble reports an area of all -1, and children attached to it anchor from
			// that.
			getViewArea().set(-1, -1, -1, -1);
		}
		



	}
	/**
	 * 得到提示信息的文本颜色
	 * @return
	 */
	public int getTextColor() {
		return textColor;
	}
	/**
	 * 设置提示信息的文本颜色
	 * @param textColor
	 */

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		if (textView != null)
			textView.setTextColor(textColor);
	}

	/**
	 * 获取气泡背景圆角线条颜色
	 * 
	 * @return
	 */
	public int getBackGroundLineColor() {
		return backGroundLineColor;
	}

	/**
	 * 设置气泡背景圆角线条颜色
	 * 
	 * @param backGroundLineColor
	 */
	public void setBackGroundLineColor(int backGroundLineColor) {
		this.backGroundLineColor = backGroundLineColor;
		if (view != null)
			((WindowView) view).setRoundColor(backGroundLineColor);
	}

	/**
	 * 获取气泡背景内部填充颜色
	 * 
	 * @return
	 */
	public int getBackGroundColor() {
		return backGroundColor;
	}

	/**
	 * 设置气泡背景内部填充颜色
	 * 
	 * @param backGroundColor
	 */
	public void setBackGroundColor(int backGroundColor) {
		this.backGroundColor = backGroundColor;
		if (view != null)
			((WindowView) view).setInnerColor(backGroundColor);
	}

	/** 
	 * 获取提示信息字体大小
	 * @return
	 */
	public int getTextSize() {
		return textSize;
	}
	
	/**
	 * 设置提示信息字体大小
	 * @param size
	 */
	public void setTextSize(int size) {
		this.textSize = size;
		if (textView != null)
			textView.setTextSize(size);

	}

	/**
	 * 获取气泡提示的文本内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置气泡提示的内容
	 */
	public void setContent(String content) {
		this.content = content;
		if (textView != null)
			textView.setText(content);
	}

	/**
	 * 获取气泡箭头指向与气泡窗体的距离
	 * 
	 * @return
	 */
	public Rect getArrowMargin() {
		return arrowMargin;
	}

	/**
	 * 设置气泡箭头指向与气泡窗体的距离
	 * 
	 * @param arrowMargin
	 */
	public void setArrowMargin(Rect arrowMargin) {
		// The arrow side is the index of the first largest value in left, top, right, bottom, so
		// ties go to the earlier side. Example: Rect(5,5,5,15) gives index 3, BOTTOM. The margin
		// must not be null.
		this.arrowMargin = arrowMargin;
		int[] locationNums = { arrowMargin.left, arrowMargin.top,
				arrowMargin.right, arrowMargin.bottom };
		int max = Integer.MIN_VALUE;
		int direction = 0;
		for (int i = 0; i < locationNums.length; i++) {
			if (max < locationNums[i]) {
				max = locationNums[i];
				direction = i;
			}
		}
		this.direction = direction;
		// An existing bubble takes the new margin too, so its arrow and padding follow the side.
		if (view != null)
			((WindowView) view).setArrowMargin(arrowMargin);
	}

	/**
	 * Called by the parent's setChildViewItem after the location is stored. It gives the side
	 * facing the parent a margin of 30, so the arrow points back at the parent. For example,
	 * ATTACH_LEFT gives right 30, which makes direction RIGHT and matches draw's placement left of
	 * the parent's left edge.
	 */
	protected void setChildViewItemLocation(int childViewItemLocation) {		
		super.setChildViewItemLocation(childViewItemLocation);
		if (this.childViewItemLocation == ATTACH_LEFT) {
			setArrowMargin(new Rect(5, 5, 30, 5));
		}else if(this.childViewItemLocation == ATTACH_TOP){
			setArrowMargin(new Rect(5, 5, 5, 30));	
		}else if(this.childViewItemLocation == ATTACH_RIGHT){
			setArrowMargin(new Rect(30, 5, 5, 5));
		}else if(this.childViewItemLocation == ATTACH_BOTTOM){
			setArrowMargin(new Rect(5, 30, 5, 5));
		}
	}
}
