/*
 * Wraps a view whose visibility is changed by subclasses and reported to a listener. create picks
 * FullscreenHelper on Honeycomb or later and FullscreenControl otherwise; subclasses supply
 * updateLayout, isOpen, open and close. toggle decides between open and close from isOpen.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 화면의 visibility를 조절해 주는 객체.
 */
public abstract class SlidingPanel {

    public static final int MODE_A = 1;
    public static final int MODE_C = 2;
    public static final int MODE_B = 6;
    /**
     * A do-nothing listener shared by all instances, so visibilityListener is never null and
     * subclasses can call it without checking.
     */
    private static OnVisibilityChangeListener EMPTY_LISTENER = new OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean visible) {
            // nothing
        }
    };
    public Activity activity;
    public View view;
    public int mode;
    public OnVisibilityChangeListener visibilityListener = EMPTY_LISTENER;

    public SlidingPanel(Activity activity, View slideView, int mode) {
        this.activity = activity;
        this.view = slideView;
        this.mode = mode;
    }

    /**
     * object creator
     */
    public static SlidingPanel create(Activity activity, View slideView,
                                      int mode) {
        // The SDK level at run time decides which subclass is built; both get the same activity,
        // view and mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new FullscreenHelper(activity, slideView, mode);
        } else {
            return new FullscreenControl(activity, slideView, mode);
        }
    }

    public void setVisibilityListener(OnVisibilityChangeListener listener) {
        // Passing null restores the do-nothing listener instead of storing null.
        visibilityListener = listener == null ? EMPTY_LISTENER : listener;
    }

    public abstract void updateLayout();

    public abstract boolean isOpen(); // 화면이 켜져 있는가?

    public abstract void open();

    public abstract void close();

    public void toggle() {
        if (isOpen()) {
            close();

        } else {
            open();
        }
    }

    public interface OnVisibilityChangeListener {
        public void onVisibilityChange(boolean visible);
    }
}
