package com.melrorix.dfs.ec.common.previewexoplayer;

import android.widget.FrameLayout;

/**
 * A seek bar that shows a preview frame (a thumbnail of the position being sought) while the user drags it.
 */
public interface PreviewView {

    int getProgress();

    int getMax();

    int getThumbOffset();

    boolean isShowingPreview();

    void showPreview();

    void hidePreview();

    void setPreviewLoader(PreviewLoader previewLoader);

    void attachPreviewFrameLayout(FrameLayout frameLayout);

    void addOnPreviewChangeListener(OnPreviewChangeListener listener);

    void removeOnPreviewChangeListener(OnPreviewChangeListener listener);

    interface OnPreviewChangeListener {
        void onStartPreview(PreviewView previewView, int progress);

        void onStopPreview(PreviewView previewView, int progress);

        void onPreview(PreviewView previewView, int progress, boolean fromUser);
    }
}
