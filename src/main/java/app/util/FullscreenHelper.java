package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Implementation of fullscreen mode for Android versions 3.0 and above.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FullscreenHelper extends FullscreenControl {
    /**
     * The flags applied while the system UI is shown.
     */
    private int fullscreenFlags = 0;
    /**
     * The flags applied while the system UI is hidden.
     */
    private int visibleFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * The flags that mark the system UI as hidden in a visibility change.
     */
    private int extraFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * The current UI visibility.
     */
    private boolean uiVisible = true;
    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener = new View.OnSystemUiVisibilityChangeListener() {

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & extraFlags) != 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.getActionBar().hide();
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                visibilityListener.onVisibilityChange(false);
                uiVisible = false;
            } else {
                view.setSystemUiVisibility(fullscreenFlags);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.getActionBar().show();
                    activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                visibilityListener.onVisibilityChange(true);
                uiVisible = true;
            }
        }
    };

    /**
     * @param activity the activity.
     * @param view     the view.
     * @param mode     the mode.
     */
    public FullscreenHelper(Activity activity, View view, int mode) {
        super(activity, view, mode);
        // Mode bit 2: lay out fullscreen and hide the status bar.
        if ((this.mode & 2) != 0) {
            fullscreenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            visibleFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Mode bits 2 or 4: lay out behind and hide the navigation bar.
        if ((this.mode & 6) != 0) {
            fullscreenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            visibleFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            extraFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void open() {
        view.setSystemUiVisibility(fullscreenFlags);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        view.setSystemUiVisibility(visibleFlags);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOpen() {
        return uiVisible;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLayout() {
        view.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
    }

}
