/*
 * On each touch-down, shows or hides a close button depending on whether the touch hit a given
 * place layout, without ever taking the gesture from its children. onInterceptTouchEvent searches
 * the touched children with findClickableViewInChild, which records a match in the shared viewId
 * field. Both ids are supplied through the setters.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FocusEventLayout extends RelativeLayout {

    /**
     * -1 means the touch did not reach the place layout; it is reset on every intercepted event.
     */
    private int viewId = -1;
    private int tagPlaceLayoutId = 0;
    private int btnPlaceClose = 0;

    public FocusEventLayout(Context context) {
        super(context);
    }

    public FocusEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusEventLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Descends only into visible ViewGroup children whose hit rectangle contains the point,
     * shifting the point into each child's space. viewId becomes tagPlaceLayoutId if any visited
     * view, this layout included, has that id. Example: a touch at 300,500 on a child whose hit
     * rect starts at 100,200 is searched inside that child at 200,300.
     */
    private int findClickableViewInChild(View parentView, int x, int y) {
        if (parentView.getId() == tagPlaceLayoutId) {
            viewId = parentView.getId();
        }

        if(!(parentView instanceof ViewGroup )) {
            return viewId;
        }

        boolean retFound = false;
        Rect rt;
        // 상위 뷰 안에 서브 뷰들 중에서 터치가 된 서브 뷰를 찾는다.
        for (int i = 0; i < ((ViewGroup) parentView).getChildCount(); i++) {
            View subView = ((ViewGroup) parentView).getChildAt(i);
            if (subView.getVisibility() != View.VISIBLE) continue;

            rt = new Rect();

            subView.getHitRect(rt);

            retFound = rt.contains(x, y);
            if (retFound) {
                if (subView instanceof ViewGroup) {
                    findClickableViewInChild(subView, x - rt.left, y - rt.top);
                }
            }
        }

        return viewId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    /**
     * Always returns false, so children still get every event; the layout only observes
     * ACTION_DOWN. While the place layout is present, its id must resolve to a LinearLayout and
     * the button id to a view. The button is shown when the touch landed in the place layout and
     * hidden otherwise.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        viewId = -1;
        int action = ev.getAction();
        if ( action == MotionEvent.ACTION_DOWN ) {

            // 터치한 위치의 뷰 찾기
            viewId = findClickableViewInChild(this, Math.round(ev.getX()), Math.round(ev.getY()));
            LinearLayout patternLayout = (LinearLayout) findViewById(tagPlaceLayoutId);
            if (patternLayout != null) {
                if (viewId == tagPlaceLayoutId) {
                    if (findViewById(btnPlaceClose).getVisibility() != View.VISIBLE) {
                        findViewById(btnPlaceClose).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(btnPlaceClose).setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    public void setBtnPlaceClose(int btnPlaceClose) {
        this.btnPlaceClose = btnPlaceClose;
    }

    public void setTagPlaceLayoutId(int tagPlaceLayoutId) {
        this.tagPlaceLayoutId = tagPlaceLayoutId;
    }

}
