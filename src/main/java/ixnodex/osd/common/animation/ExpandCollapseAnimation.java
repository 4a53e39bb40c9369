/*
 * Animates a view's layout height between zero and a fixed 55dp by rewriting its layout params on
 * every frame and requesting layout. Type 0 expands: the constructor hides the view and zeroes its
 * height so the first frame starts collapsed. Any other type collapses, and on the last frame the
 * view is hidden. The static helper is separate and sizes a view to its content height at full
 * screen width.
 */
package ixnodex.osd.common.animation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import ixnodex.common.setting.OLog;

public class ExpandCollapseAnimation extends Animation {

    private final View mAnimatedView;
    private final int mEndHeight;
    private final int mType;

    public ExpandCollapseAnimation(Context ctx, View view, int duration, int type) {

        setDuration(duration);
        mAnimatedView = view;
        // 55dp is converted to pixels for the current density; for example, at density 2.0 this
        // gives 110 px, which is the target for expanding and the start for collapsing.
        mEndHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, ctx.getResources().getDisplayMetrics());
        OLog.d("mEndHeight//" + mEndHeight);
        mType = type;
        OLog.d("mType//" + mType);
        // Requires the view to already have layout params, because the height is written straight
        // into them.
        if (mType == 0) {
            mAnimatedView.setVisibility(View.GONE);
            mAnimatedView.getLayoutParams().height = 0;
            OLog.d("mAnimatedView.getLayoutParams().height//" + mAnimatedView.getLayoutParams().height);
        }
    }

    /**
     * Measures the view at exactly the screen width with an unbounded height, then stores the
     * measured height in its layout params. It does not request layout, so the new height only
     * applies on the next layout pass.
     */
    public static void setHeightForWrapContent(Activity activity, View v) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        int wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec);
        int height = v.getMeasuredHeight();
        v.getLayoutParams().height = height;
    }

    /**
     * Type 0 expands the view from 0 up to mEndHeight; any other type collapses it and hides it at the end.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        OLog.d("interpolatedTime//" + interpolatedTime);

        // For frames between 0.1 and 1, height follows elapsed time. With mEndHeight 110 and t =
        // 0.5, an expand sets 55 and a collapse sets 110 - 55 = 55.
        if (interpolatedTime < 1.0f && interpolatedTime > 0.1f) {
            if (mType == 0) {
                mAnimatedView.getLayoutParams().height = (int) (mEndHeight * interpolatedTime);
                OLog.d("1");
            } else {
                OLog.d("2");
                mAnimatedView.getLayoutParams().height = mEndHeight - (int) (mEndHeight * interpolatedTime);
            }
            mAnimatedView.requestLayout();
        } else if (interpolatedTime <= 0.1f) {
            if (mType == 0) {
                mAnimatedView.getLayoutParams().height = 0;
                mAnimatedView.setVisibility(View.VISIBLE);
                OLog.d("1");
            } else {
                OLog.d("2");
                mAnimatedView.getLayoutParams().height = mEndHeight - (int) (mEndHeight * interpolatedTime);
            }
            mAnimatedView.requestLayout();
        } else {
            // On the final frame, an expand snaps to the full height so rounding in the middle
            // range leaves no gap.
            if (mType == 0) {
                mAnimatedView.getLayoutParams().height = mEndHeight;
                mAnimatedView.requestLayout();
                OLog.d("3");
            } else {
                mAnimatedView.getLayoutParams().height = 0;
                mAnimatedView.setVisibility(View.GONE);
                mAnimatedView.requestLayout();
                // After a collapse hides the view, its params are set back to the full height; it
                // takes no space while GONE, and any later change of visibility shows it at full
                // height.
                mAnimatedView.getLayoutParams().height = mEndHeight;
                OLog.d("4");
            }
        }
    }
}
