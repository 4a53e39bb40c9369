/*
 * Feeds every touch event first to a scale detector and a gesture detector, then drags the view by
 * hand. A pinch changes the view's scale within 0.5 to 3.0. Taps and long presses go to the
 * listener set through setOnBfListener. The switch below moves the view by raw-coordinate deltas
 * and tells an ICmTagView about touch down and up. The last raw position and pointer id are kept
 * between the events of one gesture.
 */
package zenridor.beauty.listener;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import zenridor.beauty.widget.ICmTagView;

/**
 * Moves a tag view with one finger and scales it with two (edit mode); taps, double taps and long
 * presses go to the OnBfEventListener with the tag.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Limits for the pinch scale; 1.0 is the view's natural size.
     */
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 3.0f;

    private final View mView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private OnBfEventListener mListener;
    /**
     * Raw screen coordinates are used because moving the view shifts its local coordinates, which
     * would feed back into the drag deltas.
     */
    private float mLastRawX;
    private float mLastRawY;
    private int mLastPointerId;

    public MultiTouchListener(Context context, View view) {
        mView = view;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to recognise taps, double taps
                // and long presses for the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) mListener.onSingleTap(tagOf(), mView);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) mListener.onDoubleTap(tagOf(), e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) mListener.onLongClick(tagOf(), new Point((int) e.getRawX(), (int) e.getRawY()));
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current X scale times this step's factor, clamped: 2.8 ×
                // 1.2 = 3.36 is held at 3.0. Y gets the same value, so the aspect ratio is kept.
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mView.getScaleX() * detector.getScaleFactor()));
                mView.setScaleX(scale);
                mView.setScaleY(scale);
                return true;
            }
        });
    }

    public void setOnBfListener(OnBfEventListener listener) {
        mListener = listener;
    }

    private ICmTagView tagOf() {
        // Null when the view is not a tag view; the listener callbacks and the down/up hooks then
        // receive null or are skipped.
        return (mView instanceof ICmTagView) ? (ICmTagView) mView : null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        ICmTagView tag = tagOf();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastRawX = event.getRawX();
                mLastRawY = event.getRawY();
                mLastPointerId = event.getPointerId(0);
                if (tag != null) {
                    tag.onTouchDown();
                    tag.onTouchFocus(true);
                }
                // Puts the touched view above its siblings in its parent.
                mView.bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                // The view is dragged only while one finger is down, no pinch is running and the
                // pointer is the same as on the last event. This stops the view jumping when a
                // finger changes after a pinch.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()
                        && event.getPointerId(0) == mLastPointerId) {
                    mView.setTranslationX(mView.getTranslationX() + event.getRawX() - mLastRawX);
                    mView.setTranslationY(mView.getTranslationY() + event.getRawY() - mLastRawY);
                }
                // The last position is updated on every move, even when not dragging, so the next
                // drag step starts from where the finger is now.
                mLastRawX = event.getRawX();
                mLastRawY = event.getRawY();
                mLastPointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tag != null) {
                    tag.onTouchUp();
                    tag.onTouchFocus(false);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the following moves and the up event coming to this
        // listener.
        return true;
    }
}
