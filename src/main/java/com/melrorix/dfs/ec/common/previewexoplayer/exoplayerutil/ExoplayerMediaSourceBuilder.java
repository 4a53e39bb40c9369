package com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Builds the media source of the set uri: HLS for an .m3u8 playlist, else a progressive file.
 */
public class ExoplayerMediaSourceBuilder {

    private final Context context;
    private Uri uri;

    public ExoplayerMediaSourceBuilder(Context context) {
        this.context = context;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** The source of the uri; a preview source is the same stream, for the thumbnail player. */
    public MediaSource getMediaSource(boolean preview) {
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "ExoplayerManager"));
        if (uri != null && uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }
}
