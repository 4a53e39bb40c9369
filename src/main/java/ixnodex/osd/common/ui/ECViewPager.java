/*
 * A ViewPager whose swipe paging can be switched off. While swipeAble is false, both touch hooks
 * return false without calling the parent, so drags are neither taken from child views nor able to
 * move pages.
 */
package ixnodex.osd.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ECViewPager extends ViewPager {
	
	private boolean swipeAble = true;
	
	public ECViewPager(Context context) {
		super(context);
	}

	public ECViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(swipeAble == true)  return super.onInterceptTouchEvent(ev);
		return false;
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if(swipeAble == true)  return super.onTouchEvent(event);
		return false;
	}
	
	public void setSwipeAble(boolean able) {
		this.swipeAble = able;
	}
}
