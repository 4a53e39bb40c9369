/*
 * Fades the preview frame in and out over ALPHA_DURATION milliseconds and moves it horizontally to
 * getFrameX from the base class. hide ends by making the frame INVISIBLE through hideListener.
 * show removes that listener before cancelling, so a fade-out cut short does not hide the frame it
 * has just shown.
 */
package com.melrorix.dfs.ec.common.previewexoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class PreviewAnimatorImpl extends PreviewAnimator {

    public static final int ALPHA_DURATION = 200;

    public PreviewAnimatorImpl(ViewGroup container, PreviewView previewView, View timeBarView, FrameLayout timeBarFrameLayout, View durationView) {
        super(container, previewView, timeBarView, timeBarFrameLayout, durationView);
    }

    private AnimatorListenerAdapter hideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            previewFrameLayout.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void hide() {
        // The fade-out always starts from full opacity, even if a fade-in was still running.
        previewFrameLayout.setAlpha(1f);
        previewFrameLayout.animate().cancel();
        previewFrameLayout.animate()
                .setDuration(ALPHA_DURATION)
                .alpha(0f)
                .setListener(hideListener);
    }

    @Override
    public void move() {
        previewFrameLayout.setX(getFrameX());
    }

    @Override
    public void show() {
        move();
        previewFrameLayout.setVisibility(View.VISIBLE);
        previewFrameLayout.setAlpha(0f);
        // Cancelling calls onAnimationEnd on the current listener, so the listener is cleared
        // first to keep a running hide from setting INVISIBLE.
        previewFrameLayout.animate().setListener(null).cancel();
        previewFrameLayout.animate()
                .setDuration(ALPHA_DURATION)
                .alpha(1f)
                .setListener(null);
    }
}
