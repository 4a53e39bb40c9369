/*
 * On each touch-down, tells a listener whether the touch landed on a touchable TagViewText or
 * TagViewPlace, and logs each outcome. dispatchTouchEvent clears mTagView and calls the normal
 * dispatch, during which onInterceptTouchEvent looks up the tag under the raw touch point. Once
 * dispatch returns, the listener gets onGetFocus for a tag that reports isTouchOn and onNoFocus
 * otherwise.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrorix.dfs.ec.common.util.Logger;

public class FocusTagLayout extends RelativeLayout {

    /**
     * Holds the tag found for the current event only; it is reset before each dispatch.
     */
    private ICmTagView mTagView = null;
    private OnTouchFocusListener mFocusListener = null;

    public interface OnTouchFocusListener {
        public void onNoFocus(MotionEvent e);
        public void onGetFocus(ICmTagView targetView, MotionEvent e);
    }

    public void setOnTouchFocusListener(OnTouchFocusListener l) {
        mFocusListener = l;
    }

    public FocusTagLayout(Context context) {
        super(context);
    }

    public FocusTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Searches visible children first, recursively, and returns the first TagViewText or
     * TagViewPlace whose global visible rectangle contains the raw point, so deeper tags win over
     * their ancestors. Invisible views and their subtrees are skipped.
     */
    private ICmTagView findTagViewClick(View parentView, int x, int y) {
        if ( parentView.getVisibility() != View.VISIBLE ) return null;

        // 하위 Layout 에 대한 Hit 가 발생하는지 조사한다.
        if (parentView instanceof ViewGroup) {
            // 상위 뷰 안에 서브 뷰들 중에서 터치가 된 서브 뷰를 찾는다.
            for (int i = 0; i < ((ViewGroup) parentView).getChildCount(); i++) {
                View subView = ((ViewGroup) parentView).getChildAt(i);
                if (subView.getVisibility() != View.VISIBLE) continue;

                // Recursive
                ICmTagView resp = findTagViewClick(subView, x, y);
                if ( resp != null ) return resp;
            }
        }

        if ( parentView instanceof TagViewText || parentView instanceof TagViewPlace ) {
            boolean retFound;

            Rect rt = new Rect();
            // 화면에 표시된 데이터의 사각형 좌표를 rt에 저장
            parentView.getHitRect(rt);
            // 지정한 컨트롤이 현재 어떻게 표시 되어 있는지 rt 에 저장
            parentView.getGlobalVisibleRect(rt);
            retFound = rt.contains(x, y);
            if (retFound) {
                return (ICmTagView)parentView;
            }
        }

        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction() & MotionEvent.ACTION_MASK;
        mTagView = null;

        // For a touch-down, the interception step runs inside this call, so mTagView is set by the
        // time the listener is told.
        boolean resp = super.dispatchTouchEvent( e );

        // A tag that is found but reports isTouchOn as false is treated as no focus; the log line
        // records whatever mTagView holds, null included.
        if ( action == MotionEvent.ACTION_DOWN && mFocusListener != null ) {
            // report whether a touchable tag view was hit on touch-down
            if ( mTagView != null && mTagView.isTouchOn() ) {
                mFocusListener.onGetFocus(mTagView, e);
                Logger.d(">>> onInterceptTouchEvent(ON)-TagView: " + mTagView);
            } else {
                mFocusListener.onNoFocus(e);
                Logger.d(">>> onInterceptTouchEvent(OFF)-TagView: " + mTagView);
            }
        }
        return resp;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        // remember the tag view under the touch-down point
        if ( action == MotionEvent.ACTION_DOWN && mFocusListener != null ) {
            mTagView = findTagViewClick(this, Math.round(ev.getRawX()), Math.round(ev.getRawY()));
        }

        // The default interception result is kept; the lookup only records the tag.
        return super.onInterceptTouchEvent(ev);
    }

}
