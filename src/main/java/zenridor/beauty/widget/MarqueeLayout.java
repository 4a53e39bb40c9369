/*
 * Scrolls a horizontal LinearLayout of two children by shrinking its own left margin by mMoveStep
 * pixels on each tick of a timer that runs while the view is attached. When the first child has
 * fully left the view, it is re-added after the second, the references swap, and the offset resets
 * so the cycle repeats.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melrorix.dfs.ec.common.util.Logger;

import zenridor.beauty.common.ActiveTimer;
import zenridor.beauty.common.DevUtils;

public class MarqueeLayout extends LinearLayout
{
	private View mChild_1;
	private View mChild_2;
	
	private int mThisWidth = 0;
	private int mPosition = 0;
    private int mMoveStep;
	
	private ActiveTimer mTimer;

	public MarqueeLayout(Context context)
	{
	    this(context, null, 0);
	}

	public MarqueeLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MarqueeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
        mMoveStep = DevUtils.dpToPx(context, 1.0F);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// mTimer is created in onFinishInflate, so this relies on inflation finishing before
		// attachment.
		mTimer.start(mRunnable);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		mTimer.stop();
	}
	
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		mChild_1 = this.getChildAt(0);
		mChild_2 = this.getChildAt(1);
		
		mTimer = new ActiveTimer();
	}
	
	private Runnable mRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (MarqueeLayout.this.getWidth() <= 0) return;

			mThisWidth = 500;
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)MarqueeLayout.this.getLayoutParams();
			mPosition += mMoveStep;
			// The margin is mThisWidth - mPosition, so it falls by mMoveStep each tick; after a
			// swap, mPosition equals mThisWidth and the margin restarts at 0.
			params.leftMargin = mThisWidth - mPosition;
			
			// once the first child has scrolled out, move it to the end and swap the children
			if (params.leftMargin + mChild_1.getWidth() <= 0)
			{
				View chld = mChild_1;
				removeView(mChild_1);
				addView(mChild_1);
				mChild_1 = mChild_2;
				mChild_2 = chld;
				mPosition = mThisWidth;
				params.leftMargin = mThisWidth - mPosition;
			}

			MarqueeLayout.this.setLayoutParams(params);
			Logger.d(">>> POS: " + mPosition);
		}
	};
}
