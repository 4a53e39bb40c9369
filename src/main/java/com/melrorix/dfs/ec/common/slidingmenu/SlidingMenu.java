/*
 * Shows a menu view in a frame over its other children and slides it in and out sideways with view
 * animations. A full-size black dim view is added first; showMenu raises the dim and then the menu
 * to the front, and fades the dim in while the menu moves from off screen to x = 0. showContent
 * runs the reverse and hides both views when it ends. The menu's side margin (the behind offset)
 * leaves a strip of dim uncovered, and a tap on that strip closes the menu. applyGeometry redoes
 * margins and elevation whenever the menu, the mode or the offset changes.
 */
package com.melrorix.dfs.ec.common.slidingmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * A layer that slides a menu in from the side (left for mode 0, right for mode 1) over the screen and out again.
 * The menu is a layout given by {@link #setMenu(int)}; it covers the screen less the behind offset, with a dimmed,
 * shadowed edge; a touch on the uncovered part closes it.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private static final long DURATION = 250L;

    private View menu;
    /**
     * The dim starts hidden and fully transparent; its click listener is the only close-on-tap
     * path.
     */
    private final View dim;
    private int mode = LEFT;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadow;
    /**
     * Sets how dark the dim gets when open: its alpha reaches fadeDegree * 0.6, so the default
     * 0.66 ends near 0.40.
     */
    private float fadeDegree = 0.66f;
    private float behindScrollScale = 0.33f;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    /**
     * Set at the start of each animation, not its end, so a second show or close during a run
     * returns early.
     */
    private boolean showing;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim = new View(context);
        dim.setBackgroundColor(0xFF000000);
        dim.setAlpha(0f);
        dim.setVisibility(GONE);
        dim.setOnClickListener(v -> toggle(true));
        addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void setMenu(View view) {
        // The old menu is removed so that at most one menu view is a child.
        if (menu != null) removeView(menu);
        menu = view;
        // A new menu follows the current state, so one set while open shows at once.
        menu.setVisibility(showing ? VISIBLE : GONE);
        // A clickable menu takes its own taps, so taps inside it never reach the dim behind it and
        // close it.
        menu.setClickable(true);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyGeometry();
    }

    public View getMenu() {
        return menu;
    }

    public void setMode(int mode) {
        this.mode = mode;
        applyGeometry();
    }

    public int getMode() {
        return mode;
    }

    public void setShadowWidthRes(int resId) {
        // No geometry update runs here or in setShadowDrawable; the elevation is applied on the
        // next setMenu, setMode or setBehindOffsetRes.
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = ContextCompat.getDrawable(getContext(), resId);
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        applyGeometry();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (showing) showContent(animate);
        else showMenu(animate);
    }

    public void showMenu(boolean animate) {
        if (menu == null || showing) return;
        showing = true;
        // The order matters: the dim goes above the content first, then the menu above the dim.
        bringChildToFront(dim);
        bringChildToFront(menu);
        dim.setVisibility(VISIBLE);
        menu.setVisibility(VISIBLE);
        // The menu starts a full width off screen on its own side and slides to 0.
        menu.setTranslationX(hiddenX());
        // With animate false the duration is 0, yet the end action still runs, so the opened
        // listener fires either way.
        menu.animate().translationX(0f).setDuration(animate ? DURATION : 0L).withEndAction(() -> {
            if (openedListener != null) openedListener.onOpened();
        });
        dim.animate().alpha(fadeDegree * 0.6f).setDuration(animate ? DURATION : 0L);
    }

    public void showContent(boolean animate) {
        if (menu == null || !showing) return;
        showing = false;
        menu.animate().translationX(hiddenX()).setDuration(animate ? DURATION : 0L).withEndAction(() -> {
            // The menu and dim are hidden only after the slide ends, so the close animation stays
            // visible.
            menu.setVisibility(GONE);
            dim.setVisibility(GONE);
            if (closedListener != null) closedListener.onClosed();
        });
        dim.animate().alpha(0f).setDuration(animate ? DURATION : 0L);
    }

    private float hiddenX() {
        // Before the first layout the width is 0, so the screen width is used as the off-screen
        // distance.
        int width = menu.getWidth() > 0 ? menu.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // In RIGHT mode the hidden spot is +width (past the right edge); in every other mode it is
        // -width.
        return mode == RIGHT ? width : -width;
    }

    private void applyGeometry() {
        if (menu == null) return;
        LayoutParams lp = (LayoutParams) menu.getLayoutParams();
        if (mode == RIGHT) {
            // In RIGHT mode the gap is on the left, e.g. a 60px offset leaves a 60px dim strip at
            // the left edge; in LEFT mode it is on the right.
            lp.leftMargin = behindOffset;
            lp.rightMargin = 0;
        } else {
            lp.rightMargin = behindOffset;
            lp.leftMargin = 0;
        }
        menu.setLayoutParams(lp);
        // Elevation is set, in pixels equal to the shadow width, only when both a drawable and a
        // positive width are given.
        if (shadow != null && shadowWidth > 0) menu.setElevation(shadowWidth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are never intercepted here; the children receive them.
        return false;
    }
}
