/*
 * Base for the animators that place a preview frame over a seek bar; subclasses show, move and
 * hide it, using getFrameX to find its position.
 */
package com.melrorix.dfs.ec.common.previewexoplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows, moves and hides the preview frame above a PreviewView's thumb.
 */
public abstract class PreviewAnimator {

    protected final ViewGroup parent;
    protected final PreviewView previewView;
    protected final View timeBarView;
    protected final FrameLayout previewFrameLayout;
    /**
     * May be null; the time bar's own animator passes none.
     */
    protected final View durationView;

    public PreviewAnimator(ViewGroup parent, PreviewView previewView, View timeBarView,
                           FrameLayout previewFrameLayout, View durationView) {
        this.parent = parent;
        this.previewView = previewView;
        this.timeBarView = timeBarView;
        this.previewFrameLayout = previewFrameLayout;
        this.durationView = durationView;
    }

    public abstract void move();

    public abstract void show();

    public abstract void hide();

    /** The frame's x so its centre sits over the thumb, kept inside the parent. */
    protected float getFrameX() {
        // Example: max 1000, progress 250, offset 10, bar view at x 20 with width 420: the track
        // is 400 wide and the thumb sits at 20+10+100=130, so a 100-wide frame gets x 80, inside
        // 0..400 for a 500-wide parent.
        int max = previewView.getMax();
        float fraction = max <= 0 ? 0f : (float) previewView.getProgress() / max;
        int offset = previewView.getThumbOffset();
        float barWidth = timeBarView.getWidth() - 2f * offset;
        float thumbX = timeBarView.getX() + offset + barWidth * fraction;
        float x = thumbX - previewFrameLayout.getWidth() / 2f;
        float maxX = parent.getWidth() - previewFrameLayout.getWidth();
        // A frame wider than the parent gives a negative maxX, which is clamped to 0, so x becomes
        // 0.
        return Math.max(0f, Math.min(x, Math.max(0f, maxX)));
    }
}
