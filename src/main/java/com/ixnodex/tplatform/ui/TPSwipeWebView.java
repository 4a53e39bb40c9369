/*
 * A WebView whose touch events go first to a GestureDetector set by the caller; the WebView
 * processes a touch only when the detector does not consume it.
 */
package com.ixnodex.tplatform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class TPSwipeWebView extends WebView {
	private GestureDetector gestureDetector;
	
	public TPSwipeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TPSwipeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TPSwipeWebView(Context context) {
		super(context);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// setGestureDetector must be called before touches arrive, since the detector is used
		// without a null check.
		return gestureDetector.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

}
