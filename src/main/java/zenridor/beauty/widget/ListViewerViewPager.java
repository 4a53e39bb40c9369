/*
 * A ViewPager that reports single taps without taking touches from its children or changing its
 * paging. onInterceptTouchEvent feeds every intercepted event to a GestureDetector. The detector's
 * single-tap callback notifies the registered OnBfEventListener, and the method returns the normal
 * ViewPager interception result.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import zenridor.beauty.listener.OnBfEventListener;

public class ListViewerViewPager extends ViewPager implements GestureDetector.OnGestureListener
{
    public static final String TAG = ListViewerViewPager.class.getSimpleName();

    private OnBfEventListener mBfEventListener;

    private GestureDetector mGesDet;

    public ListViewerViewPager(@NonNull Context context)
    {
        super(context);

        mGesDet = new GestureDetector(this);
    }

    public ListViewerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // onInterceptTouchEvent relies on this detector, which a pager inflated from a layout
        // gets once inflation finishes.
        mGesDet = new GestureDetector(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector only observes; its return value is dropped, so interception stays that of
        // the base class.
        mGesDet.onTouchEvent(ev);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // The return values of these callbacks go unused, because onInterceptTouchEvent discards
        // the detector's result.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        // Runs on the up event of a tap that did not become a scroll or a long press; the listener
        // gets null as its first argument and this pager as the second.
        mBfEventListener.onSingleTap(null, this);

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    public void setOnBfEventListener(OnBfEventListener listener) {
        mBfEventListener = listener;
    }
}
