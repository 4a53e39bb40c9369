/*
 * Root layout that manages the soft keyboard on touch. Each ACTION_DOWN first hides the keyboard,
 * then hit-tests the visible NestedScrollView children at the touch point and walks down to the
 * touched view. The keyboard is shown for an EditText and hidden otherwise. The event is then
 * dispatched as normal, so the children still receive it. imm is set in onFinishInflate, so the
 * layout must be inflated from XML before any touch arrives.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

public class StoryLayout extends RelativeLayout {
    public static final String TAG = StoryLayout.class.getSimpleName();

    private InputMethodManager imm;

    public StoryLayout(Context context) {
        super(context);
    }

    public StoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    //region 키보드 EditText 포커스 처리
    private void findClickableViewInChild(View targetView, int x, int y) {
        // Only direct children that are visible NestedScrollViews are searched. The point is moved
        // into the scroll view's content coordinates by subtracting the hit-rect origin and adding
        // the scroll offset. Example: touch y 500, top 100 and scrollY 300 give 700.
        if (targetView instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) targetView;
            for (int i = 0; i < parentViewGroup.getChildCount(); i++) {
                View childView = parentViewGroup.getChildAt(i);
                if (childView.getVisibility() != View.VISIBLE)
                    continue;

                // NestedScrollView만 처리하면 됨
                if (childView instanceof NestedScrollView) {
                    Rect bounds = new Rect();
                    childView.getHitRect(bounds);

                    if (bounds.contains(x, y)) {
                        findClickableViewInNestedScrollView(childView, x - bounds.left, childView.getScrollY() + y - bounds.top);
                    }
                }
            }
        }
    }

    /**
     * 터치 지점의 뷰가 EditText 이면 키보드를 노출하고, 아니면 키보드를 숨김
     *
     * @return EditText 가 아닌 뷰가 터치된 경우 true
     */
    private boolean findClickableViewInNestedScrollView(View targetView, int x, int y) {
        // The first visible child, in index order, whose hit rect holds the point decides the
        // result, and the search descends into it with child-local coordinates. A true result from
        // below is passed straight up. When the descent returns false, the child itself is judged:
        // an EditText shows the keyboard and yields false, and any other view hides it and yields
        // true.
        if (targetView instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) targetView;
            for (int i = 0; i < parentViewGroup.getChildCount(); i++) {
                View childView = parentViewGroup.getChildAt(i);
                if (childView.getVisibility() != View.VISIBLE)
                    continue;

                Rect bounds = new Rect();
                childView.getHitRect(bounds);

                if (bounds.contains(x, y)) {
                    if (findClickableViewInNestedScrollView(childView, x - bounds.left, y - bounds.top)) {
                        return true;
                    } else {
                        if (childView instanceof EditText) {
                            toggleSoftInput(true, childView);
                            return false;
                        } else {
                            toggleSoftInput(false, childView);
                            return true;
                        }
                    }
                }
            }
        }

        // When no child matched, an EditText target yields false without touching the keyboard, so
        // its caller can show it. Any other target hides the keyboard and yields true if the point
        // lies within its own size.
        if (targetView instanceof EditText)
            return false;

        Rect bounds = new Rect(0, 0, targetView.getWidth(), targetView.getHeight());
        if (bounds.contains(x, y)) {
            toggleSoftInput(false, targetView);
            return true;
        }

        return false;
    }

    /**
     * 키보드 노출/숨김 처리
     *
     * @param show true (keyboard show)
     * @param view 대상 뷰
     */
    protected void toggleSoftInput(boolean show, View view) {
        // imm must already be set by onFinishInflate. Hiding uses the given view's window token,
        // so that view has to be attached to a window.
        if (show) {
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    //endregion

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The keyboard is hidden before the search, so a tap on an EditText hides it and then
        // shows it again, while a tap elsewhere leaves it hidden. Only ACTION_DOWN triggers this,
        // and every event still goes on to normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 터치 다운시 키보드를 숨김
            toggleSoftInput(false, this);

            // 터치된 부분의 포커스 판단
            findClickableViewInChild(this, (int) event.getX(), (int) event.getY());
        }

        return super.dispatchTouchEvent(event);
    }
}
