/*
 * Tracks whether a bar is shown and changes window flags to match, building on
 * AnimatedBarController, which supplies activity, mode and visibilityListener. show2 and hide2
 * clear or set window flag 1024 only when mode bit 2 is set, then notify the listener and record
 * the state that isVisible reports.
 */
package app.util;

import android.app.Activity;
import android.view.View;

public class ImmersiveModeController extends AnimatedBarController {
    private boolean visible = true;

    public ImmersiveModeController(Activity activity, View view, int i) {
        super(activity, view, i);
    }

    @Override
    public void show2() {
        if ((this.mode & 2) != 0) {
            this.activity.getWindow().setFlags(0, 1024);
        }
        this.visibilityListener.onVisibilityChange(true);
        this.visible = true;
    }

    @Override
    public void cleanup() {
        // Sets both bits of 768 without touching other window flags, and only when mode bit 1 is
        // clear.
        if ((this.mode & 1) == 0) {
            this.activity.getWindow().setFlags(768, 768);
        }
    }

    @Override
    public void hide2() {
        if ((this.mode & 2) != 0) {
            this.activity.getWindow().setFlags(1024, 1024);
        }
        this.visibilityListener.onVisibilityChange(false);
        this.visible = false;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }
}
