/*
 * Slides a vertical layout up and down: when closed it sits shifted down by its content's height,
 * and when open it returns to its laid-out place. A handle click calls open or close, which play a
 * translate animation. onAnimationEnd then flips mIsOpen, replaces the animation with a real
 * offsetTopAndBottom of the same distance and tells the listener. setContent must run before the
 * first layout, because onLayout reads the content height into mOffset.
 */
package com.elravia.beacon.app.v4sdfs.layout;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class Drawer extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {

	public interface DrawerListener {
		void onDrawerOpened(Drawer drawer);
		
		void onDrawerClosed(Drawer drawer);
	}
	
	private final long DURATION_MILLIS = 300L;
	
	private View mHandle;
	
	private View mContent;
	
	private DrawerListener mDrawerListener;
	
	private boolean mIsOpen;
	
	private boolean mIsAnimated;
	
	/**
	 * Distance in pixels between the open and closed positions, taken from the content height on
	 * the last changed layout; for 200 px of content it is 200.
	 */
	private int mOffset;
	
	public Drawer(Context context) {
		super(context);
		setOrientation(VERTICAL);
		
	}
	
	public void setDrawerListener(DrawerListener listener) {
		mDrawerListener = listener;
	}
	
	public boolean isOpen() {
		return mIsOpen;
	}
	
	public boolean isAnimated() {
		return mIsAnimated;
	}
	
	public View getHandle() {
		return mHandle;
	}
	
	public View getContent() {
		return mContent;
	}
	
	public void setHandle(View handle) {
		mHandle = handle;
		// The drawer becomes the handle's click listener, so each tap goes through onClick and
		// toggles the drawer.
		mHandle.setOnClickListener(this);
	}
	
	public void setContent(View content) {
		mContent = content;
	}
	
	private Animation getAnimation(float from, float to) {
		TranslateAnimation anim = new TranslateAnimation(0, 0, from, to);
		// Fill-after holds the view at the end point until onAnimationEnd clears the animation and
		// commits the same move with offsetTopAndBottom, so the view does not snap back in
		// between.
		anim.setFillAfter(true);
		anim.setDuration(DURATION_MILLIS);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setAnimationListener(this);
		return anim;
	}
	
	public void open() {
		if (mContent != null && !mIsAnimated && !mIsOpen) {
			// Moves up from the shifted-down closed spot. With 200 px of content, the view is
			// closed at +200, animates 0 to -200, then is offset by -200 back to its laid-out
			// place. mIsAnimated becomes true only once onAnimationStart runs.
			startAnimation(getAnimation(0, -mOffset));
		}
	}
	
	public void close() {
		if (mContent != null && !mIsAnimated && mIsOpen) {
			startAnimation(getAnimation(0, mOffset));
		}
	}
	
	/**
	 * This jumps to closed with no animation and notifies onDrawerClosed if the drawer was open.
	 */
	public void closeNow() {
		clearAnimation();
		mIsAnimated = false;
		if (!mIsOpen) {
			return;
		}
		mIsOpen = false;
		offsetTopAndBottom(mOffset);
		if (mDrawerListener != null) {
			mDrawerListener.onDrawerClosed(this);
		}
		invalidate();
	}
	
	@Override
	public void onClick(View v) {
		if (mIsOpen) {
			close();
		} else {
			open();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		mIsAnimated = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		clearAnimation();
		mIsAnimated = false;
		mIsOpen = !mIsOpen;
		if (mIsOpen) {
			offsetTopAndBottom(-mOffset);
			if (mDrawerListener != null) {
				mDrawerListener.onDrawerOpened(this);
			}
		} else {
			offsetTopAndBottom(mOffset);
			if (mDrawerListener != null) {
				mDrawerListener.onDrawerClosed(this);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// mContent must be set before the first layout. mOffset is recomputed on every changed
		// layout and applied when the drawer is closed.
		if (changed) {
			// Start hidden: shift down by the content height so only the handle shows
			mOffset = mContent.getHeight();
			if (!mIsOpen) {
				offsetTopAndBottom(mOffset);
			}
		}
	}
}
