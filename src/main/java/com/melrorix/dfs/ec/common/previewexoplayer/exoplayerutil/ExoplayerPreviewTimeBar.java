/*
 * Turns ExoPlayer's DefaultTimeBar into a preview seek bar: it listens to its own scrubbing, keeps
 * the dragged position, moves the attached frame through its animator, tells preview listeners and
 * asks the loader for the thumbnail at each position.
 */
package com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewAnimator;
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewLoader;
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExoPlayer's time bar that, while scrubbed, reports the position to its preview listeners and asks its loader for
 * the thumbnail of that position.
 */
public class ExoplayerPreviewTimeBar extends DefaultTimeBar implements PreviewView, TimeBar.OnScrubListener {

    private final List<OnPreviewChangeListener> listeners = new ArrayList<>();
    private PreviewLoader previewLoader;
    private FrameLayout previewFrameLayout;
    /**
     * Null until attachPreviewFrameLayout runs while the bar has a ViewGroup parent; until then
     * show, hide and move leave the frame alone.
     */
    private PreviewAnimator animator;
    private boolean showingPreview;
    private long position;
    private long duration;

    public ExoplayerPreviewTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListener(this);
    }

    @Override
    public void setPosition(long position) {
        super.setPosition(position);
        // Frozen while previewing so the player's position updates do not pull the frame away from
        // where the user is dragging.
        if (!showingPreview) this.position = position;
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        this.duration = duration;
    }

    @Override
    public int getProgress() {
        return (int) position;
    }

    @Override
    public int getMax() {
        return (int) duration;
    }

    @Override
    public int getThumbOffset() {
        // The left padding is used as the thumb offset, so getFrameX treats the track as the
        // view's width less twice that padding.
        return getPaddingLeft();
    }

    @Override
    public boolean isShowingPreview() {
        return showingPreview;
    }

    @Override
    public void showPreview() {
        showingPreview = true;
        if (animator != null) animator.show();
    }

    @Override
    public void hidePreview() {
        if (showingPreview && animator != null) animator.hide();
        showingPreview = false;
    }

    @Override
    public void setPreviewLoader(PreviewLoader previewLoader) {
        this.previewLoader = previewLoader;
    }

    @Override
    public void attachPreviewFrameLayout(FrameLayout frameLayout) {
        previewFrameLayout = frameLayout;
        // The parent is taken at this moment, so the bar must already be in its layout when this
        // is called.
        if (getParent() instanceof ViewGroup) {
            animator = new PreviewAnimatorHolder((ViewGroup) getParent(), this, frameLayout);
        }
    }

    @Override
    public void addOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnPreviewChangeListener(OnPreviewChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
        // The position is stored before showPreview so the move that show runs places the frame at
        // the new point.
        this.position = position;
        showPreview();
        // Listeners are walked over a copy so one can remove itself during the call.
        for (OnPreviewChangeListener l : new ArrayList<>(listeners)) l.onStartPreview(this, (int) position);
        if (previewLoader != null) previewLoader.loadPreview(position, duration);
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        this.position = position;
        if (animator != null) animator.move();
        for (OnPreviewChangeListener l : new ArrayList<>(listeners)) l.onPreview(this, (int) position, true);
        if (previewLoader != null) previewLoader.loadPreview(position, duration);
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // The preview is not hidden here: showingPreview stays true, and the position stays
        // frozen, until hidePreview is called.
        this.position = position;
        for (OnPreviewChangeListener l : new ArrayList<>(listeners)) l.onStopPreview(this, (int) position);
    }

    /** Fades the frame in and out over this bar. */
    private static class PreviewAnimatorHolder extends PreviewAnimator {
        PreviewAnimatorHolder(ViewGroup parent, ExoplayerPreviewTimeBar bar, FrameLayout frame) {
            super(parent, bar, bar, frame, null);
        }

        @Override
        public void move() {
            previewFrameLayout.setX(getFrameX());
        }

        @Override
        public void show() {
            // Placed before being made visible so the frame does not appear at its old spot first.
            move();
            previewFrameLayout.setVisibility(VISIBLE);
        }

        @Override
        public void hide() {
            previewFrameLayout.setVisibility(INVISIBLE);
        }
    }
}
