/*
 * Switches the system bars between shown and hidden by applying flag sets to a view, and the
 * constructor picks those sets once from the mode bits. hide2 applies showFlags and show2 applies
 * hideFlags. The listener registered by cleanup then reacts to the resulting visibility: it
 * updates uiVisible, which isVisible returns, and notifies the inherited visibilityListener. Below
 * API level 16 it also hides or shows the action bar and sets or clears the window fullscreen flag
 * itself.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows and hides the system UI through system UI visibility flags.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FullscreenController extends ImmersiveModeController {
    private boolean uiVisible = true;
    private int hideFlags = 0;
    private int showFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    private int toggleMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    public FullscreenController(Activity activity, View parent, int mode) {
        super(activity, parent, mode);

        if ((this.mode & ModeConstants.MODE_EXTENDED) != 0) {
            this.hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            this.showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // The mask 6 tests the bit values 2 and 4. For example, mode MODE_EXTENDED (2) passes both
        // checks, giving toggleMask LOW_PROFILE|HIDE_NAVIGATION. Mode MODE_ON (1) passes neither,
        // so hideFlags stays 0 and showFlags is LOW_PROFILE alone.
        if ((this.mode & 6) != 0) {
            this.hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            this.showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            this.toggleMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

    }

    private View.OnSystemUiVisibilityChangeListener uiListener = new View.OnSystemUiVisibilityChangeListener() {
        public void onSystemUiVisibilityChange(int paramInt) {
            // Any toggleMask bit in the reported flags counts as hidden. Otherwise hideFlags is
            // applied again, so the layout flags are set anew before listeners hear that the bars
            // are visible.
            if ((paramInt & FullscreenController.this.toggleMask) != 0) {
                if (Build.VERSION.SDK_INT < 16) {
                    FullscreenController.this.activity.getActionBar().hide();
                    FullscreenController.this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                FullscreenController.this.visibilityListener.onVisibilityChange(false);
                FullscreenController.this.uiVisible = false;
            } else {
                FullscreenController.this.view.setSystemUiVisibility(FullscreenController.this.hideFlags);
                if (Build.VERSION.SDK_INT < 16) {
                    FullscreenController.this.activity.getActionBar().show();
                    FullscreenController.this.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                FullscreenController.this.visibilityListener.onVisibilityChange(true);
                FullscreenController.this.uiVisible = true;
            }
        }
    };

    @Override
    public void cleanup() {
        this.view.setOnSystemUiVisibilityChangeListener(this.uiListener);
    }

    @Override
    public void hide2() {
        this.view.setSystemUiVisibility(this.showFlags);
    }

    @Override
    public void show2() {
        this.view.setSystemUiVisibility(this.hideFlags);
    }

    @Override
    public boolean isVisible() {
        return this.uiVisible;
    }
}
