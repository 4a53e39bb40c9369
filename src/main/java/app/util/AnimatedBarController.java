/*
 * Abstract controller that shows, hides and toggles one view of an activity in a mode chosen from
 * the MODE_ constants. The static create() picks a concrete subclass by platform level. toggle()
 * is built only on the subclass's isVisible(), show() and hide(). Subclasses report visibility
 * changes through mListener, and setVisibilityListener replaces null with a no-op listener so that
 * field can be called without a null check.
 */
package app.util;

import android.app.Activity;
import android.view.View;

/**
 * Base class for showing and hiding a view of an activity.
 * Subclasses must implement the show()/hide() methods and isVisible().
 */
public abstract class AnimatedBarController {

    public Activity activity;
    public View view;
    /**
     * One of MODE_SLIDE_IN, MODE_NONE or MODE_FADE; the constructor stores it as given without
     * checking it.
     */
    public int mode;

    public interface OnVisibilityChangeListener {
        public void onVisibilityChange(boolean visible);
    }

    public static final int MODE_SLIDE_IN = 1;
    public static final int MODE_NONE = 2;
    public static final int MODE_FADE = 6;

    /**
     * Shared default listener that ignores every call, so no visibility change needs a listener to
     * be registered.
     */
    private static OnVisibilityChangeListener NO_OP_LISTENER = new OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean visible) {
            // no op
        }
    };

    public OnVisibilityChangeListener mListener = NO_OP_LISTENER;

    public AnimatedBarController(Activity activity, View view, int mode) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
    }

    /**
     * Level 11 and above gets FullscreenController and anything lower gets
     * ImmersiveModeController; both receive the three arguments unchanged.
     */
    public static AnimatedBarController create(Activity activity, View view, int mode) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            return new FullscreenController(activity, view, mode);
        }
        else {
            return new ImmersiveModeController(activity, view, mode);
        }
    }

    public abstract void show();
    public abstract void hide();
    public abstract boolean isVisible();
    public abstract void cleanup();

    /**
     * Chooses from the isVisible() result at call time, so it toggles correctly only while the
     * subclass's isVisible() agrees with what its show() and hide() do.
     */
    public void toggle() {
        if (isVisible()) {
            hide();
        }
        else {
            show();
        }
    }

    public void setVisibilityListener(OnVisibilityChangeListener listener) {
        mListener = (listener == null ? NO_OP_LISTENER : listener);
    }
}
