/*
 * Shows a web page's custom view full screen, inside a black container added to the activity's
 * decor view. onShowCustomView saves the requested orientation, wraps and adds the view, sets the
 * full-screen window flag and keeps the callback. onHideCustomView undoes this in reverse: it
 * clears the flag, removes the container, clears the fields, notifies the callback and restores
 * the orientation. A non-null customView marks that a view is showing, so a second show is refused
 * and a hide with nothing shown does nothing.
 */
package app.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.melrorix.dfs.ec.common.webview.ECBaseControl;
import com.melrorix.dfs.ec.common.webview.ECWebChromeClient;

/**
 * Define a web chrome client that shows custom views in full screen.
 */
public class FullScreenChromeClient extends ECWebChromeClient {
    
    private static final String TAG = FullScreenChromeClient.class.getSimpleName();    
    
    /**
     * One shared params instance, MATCH_PARENT in both directions, is used both for the view
     * inside the holder and for the holder inside the decor view.
     */
    private static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    
    private View customView;
    private FrameLayout fullScreenContainer;
    private CustomViewCallback customViewCallback;
        
    private int savedOrientation;

    private int viewWidth;
    private int viewHeight;
    
    private Context context;
    
    public FullScreenChromeClient(Context context, WebView webView, int width, int height, ECBaseControl bc) {
        super(context, webView, width, height, bc);
        
        this.context = context;
        this.viewWidth = width;
        this.viewHeight = height;
    }
    
    /**
     * Sets or clears FLAG_FULLSCREEN on the activity window. When clearing, it also resets the
     * custom view's system UI flags, which only works while customView is still set.
     */
    private void setFullScreenFlag(boolean enabled) {
        
        Window window = act.getSelfActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (enabled) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (customView != null) {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(lp);
        
    }    
        
    
    /**
     * Hide the custom view.
     */
    @Override
    public void onHideCustomView() {
        
        if (customView == null) {
            return;
        }

        // This must run before customView is nulled below, or the system UI reset inside it is
        // skipped.
        setFullScreenFlag(false);
        
        FrameLayout decor = (FrameLayout)act.getSelfActivity().getWindow().getDecorView();
        decor.removeView(fullScreenContainer);
        
        fullScreenContainer = null;
        customView = null;
        // The callback is never null here, because onShowCustomView assigns it in the same call
        // that sets customView.
        customViewCallback.onCustomViewHidden();
        
        act.getSelfActivity().setRequestedOrientation(savedOrientation);        
    }

            
    /**
     * Show the custom view.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {

        // Only one custom view is shown at a time. A second request is turned away at once by
        // telling its own callback that the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Saved so that onHideCustomView can restore it when leaving full screen.
        savedOrientation = act.getSelfActivity().getRequestedOrientation();
        FrameLayout decor = (FrameLayout)act.getSelfActivity().getWindow().getDecorView();
        fullScreenContainer = new fullScreenHolder(context);
        fullScreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decor.addView(fullScreenContainer, FULL_SCREEN_PARAMS);

        customView = view;
        setFullScreenFlag(true);
        customViewCallback = callback;
        
    }
    
    
    /**
     * Show the custom view, ignoring the requested orientation.
     */
    @Override
    public void onShowCustomView (View view, int requestedOrientation, CustomViewCallback callback) {
        
        // requestedOrientation is ignored, and the activity keeps its current orientation.
        onShowCustomView(view, callback);
        
    }

    
    /**
     * Sets the background with the black.
     *
     */
    private static class fullScreenHolder extends FrameLayout {

        public fullScreenHolder(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black));
        }

        /**
         * Touches the custom view does not handle are consumed here, so they never reach views
         * beneath the full-screen layer.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
        
    }
    
}
