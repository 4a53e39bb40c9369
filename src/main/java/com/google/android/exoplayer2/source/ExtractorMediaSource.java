/*
 * Adapts a progressive-file URI to the player by building one ProgressiveMediaSource and holding
 * it as the only child of a CompositeMediaSource. Preparing this source prepares the child. Each
 * timeline the child reports is passed on unchanged, and every period is created by the child and
 * released back to it, so this class adds no media logic of its own.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * ExoPlayer 2.9's media source for progressive files (mp4 ...), which the served ExoPlayer (2.14) replaced by
 * ProgressiveMediaSource: this one plays through a ProgressiveMediaSource.
 */
public final class ExtractorMediaSource extends CompositeMediaSource<Void> {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            // A new ProgressiveMediaSource.Factory is built on each call with only the data source
            // factory, so the library's default extractors are used; the four-argument constructor
            // is the way to choose others.
            return new ExtractorMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri)));
        }
    }

    private final MediaSource source;

    private ExtractorMediaSource(MediaSource source) {
        this.source = source;
    }

    /** The 2.9 constructor; the handler and event listener (both unused by the callers) are not kept. */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, Object eventListener) {
        // Here the caller's extractors factory is passed through; the handler and listener
        // arguments are ignored.
        this(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(uri)));
    }

    @Override
    public MediaItem getMediaItem() {
        return source.getMediaItem();
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        // Calling super first lets CompositeMediaSource store the transfer listener and set up its
        // own state before the child is prepared; the child is then prepared with that state.
        super.prepareSourceInternal(mediaTransferListener);
        // Null works as the child id because there is only one child and the id type is Void.
        prepareChildSource(null, source);
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline) {
        // The child's timeline is reported as this source's own, with no change.
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // Periods come from the child, which is why releasePeriod below must hand them back to the
        // child too.
        return source.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        source.releasePeriod(mediaPeriod);
    }
}
