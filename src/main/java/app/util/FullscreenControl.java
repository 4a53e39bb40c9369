/*
 * Tracks whether window controls are shown and turns the window's fullscreen flag on or off as
 * they are hidden or shown, gated by bits of the inherited mode. The listener is told of each
 * change before the visible flag is updated.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class FullscreenControl extends SlidingPanel {
    private boolean visible = true;

    public FullscreenControl(Activity activity, View rootLayout, int controllerFlag) {
        super(activity, rootLayout, controllerFlag);
    }

    @Override
    public boolean isOpen() {
        return visible;
    }

    @Override
    public void open() {
        // Bit 2 of mode gates any fullscreen change; setFlags with 0 under the FULLSCREEN mask
        // clears only that flag.
        if ((mode & 2) != 0) {
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        visibilityListener.onVisibilityChange(true);
        visible = true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void close() {
        if ((mode & 2) != 0) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        visibilityListener.onVisibilityChange(false);
        visible = false;
    }

    @Override
    public void updateLayout() {
        // Layout flags are applied only when bit 1 of mode is clear.
        if ((mode & 1) == 0) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
