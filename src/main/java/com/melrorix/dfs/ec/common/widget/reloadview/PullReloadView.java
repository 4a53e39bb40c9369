/*
 * Lets the content child be dragged down to request a reload. A gesture is intercepted only when
 * it moves down while the content cannot scroll up. onTouchEvent then shifts the content by half
 * the finger travel and reports the ratio to the pull listener. Releasing at or past
 * triggerDistance holds the content there and calls onReload until finishReload is called.
 * Releasing short of it resets.
 */
package com.melrorix.dfs.ec.common.widget.reloadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melrorix.dfs.ec.common.widget.reloadview.header.HeaderLayout;
import com.melrorix.dfs.ec.common.widget.reloadview.util.PullReloadUtils;

/**
 * A layout whose content can be pulled down to reload: the header above follows the pull and is told how far it
 * is pulled, when the pull passes the trigger distance, and when it is let go (holding = reloading).
 */
public class PullReloadView extends FrameLayout {

    public interface OnPullListener {
        void onPullChange(float pullMarginRatio);

        void onPullHoldTrigger();

        void onPullHoldUnTrigger();

        void onPullHolding();

        void onPullFinish(boolean isFinishComplite);

        void onPullReset();
    }

    public interface OnReloadListener {
        void onReload();
    }

    private HeaderLayout header;
    private OnPullListener pullListener;
    private OnReloadListener reloadListener;
    private int triggerDistance;
    private float downY;
    private float pulled;
    private boolean triggered;
    private boolean holding;

    public PullReloadView(Context context) {
        this(context, null);
    }

    public PullReloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triggerDistance = PullReloadUtils.dipToPx(context, 64);
    }

    public void setHeader(HeaderLayout header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        // Index 0 draws the header beneath the content child.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (header instanceof OnPullListener) pullListener = (OnPullListener) header;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    /**
     * Returns the topmost child that is not the header, or null when only the header is attached.
     */
    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a reload is held, events go to the children and no new pull starts.
        if (holding) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        // Only a downward move counts, and only when the content is already at its top; otherwise
        // the child keeps scrolling.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > 0
                && !PullReloadUtils.canChildScrollUp(content());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the finger travel, floored at 0. A 200 px drag gives 100 px; with 64 dp
                // at density 2 (128 px), the ratio sent is about 0.78.
                pulled = Math.max(0f, (ev.getY() - downY) / 2f);
                moveContent(pulled);
                boolean over = pulled >= triggerDistance;
                if (pullListener != null) {
                    pullListener.onPullChange(pulled / triggerDistance);
                    // Compared with the previous triggered value, so each crossing of the
                    // threshold is reported once, not on every move.
                    if (over && !triggered) pullListener.onPullHoldTrigger();
                    else if (!over && triggered) pullListener.onPullHoldUnTrigger();
                }
                triggered = over;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (triggered) {
                    holding = true;
                    // Parks the content exactly at the trigger distance, whatever the pull was,
                    // while the reload runs.
                    moveContent(triggerDistance);
                    if (pullListener != null) pullListener.onPullHolding();
                    if (reloadListener != null) reloadListener.onReload();
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    /** Ends a reload: the header tells how it went, then everything moves back. */
    public void finishReload(boolean complete) {
        // The header gets the outcome before reset sends onPullReset.
        if (pullListener != null) pullListener.onPullFinish(complete);
        reset();
    }

    private void reset() {
        holding = false;
        triggered = false;
        pulled = 0f;
        moveContent(0f);
        if (pullListener != null) pullListener.onPullReset();
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) content.setTranslationY(y);
    }
}
