/*
 * Wraps a SimpleExoPlayer that is bound to a PlayerView. It picks a media source from the URI's
 * scheme and file extension, keeps its own coarse state code, and passes player events on to one
 * MediaCallback. The constructor creates the player and attaches a listener. After start()
 * prepares a URI, the listener reports onMediaReady once per start, then onMediaPlay or
 * onMediaPause on each READY event, and on ENDED it pauses and rewinds before reporting
 * completion. play, pause, stop and seekTo drive the player and set mCurrentState directly. After
 * release(), every method that checks for a null player returns early or returns zero, false or
 * null.
 */
package zenridor.beauty.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.File;

public class ExoVideoPlayer {

    /**
     * Receives the events passed on from the listener set up in initialize(). onMediaReady fires
     * only once per start(), while onMediaPlay and onMediaPause fire on every READY event.
     * onMediaError can come from the player listener or from a failed play().
     */
    public interface MediaCallback {
        public void onMediaReady(boolean isPlaying);
        public void onMediaCompletion();
        public void onMediaError();
        public void onMediaPlay();
        public void onMediaPause();
    }

    /**
     * These are the class's own state codes, held in mCurrentState and unrelated to
     * Player.STATE_*. Both the public commands and the listener callbacks write them. STATE_STOP,
     * STATE_ERROR and STATE_PREPARE make seekTo ignore requests.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_STOP = 4;
    public static final int STATE_COMPLETION = 5;

    private static final String TAG = ExoVideoPlayer.class.getSimpleName();

    private static final String USER_AGENT = "vstudioTV";

    private final Context mContext;
    private final PlayerView mPlayerView;
    private SimpleExoPlayer mExoPlayer = null;
    /**
     * Cleared by initialize() and start(Uri) and set on the first READY event. This keeps
     * onMediaReady to one call per prepared source, even though READY repeats after every play,
     * pause or seek.
     */
    private boolean mIsReady = false; // is started playing.
    private int mCurrentState;
    /**
     * Holds the URI last passed to start(Uri). It is kept even when preparing that URI failed.
     */
    private Uri mVODUri;
    private MediaCallback mCallback;

    /**
     * initialize() runs here, so the player exists once the object is built and start() can be
     * called right away.
     */
    public ExoVideoPlayer(Context context, PlayerView playerView, MediaCallback callback) {
        mContext = context;
        mPlayerView = playerView;
        mCallback = callback;
        mCurrentState = STATE_IDLE;
        initialize();
    }

    private MediaSource buildMediaSource(Uri url) {
        String userAgent = Util.getUserAgent(mContext, USER_AGENT);
        MediaSource mediaSource;
        if("file".equals(url.getScheme())) {
            mediaSource = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(mContext, userAgent)).createMediaSource(url);
        }
        else if(url.getLastPathSegment().endsWith(".mp3") || url.getLastPathSegment().endsWith(".mp4")) {
            mediaSource = new ExtractorMediaSource.Factory(new DefaultHttpDataSourceFactory(userAgent)).createMediaSource(url);
        }
        else if(url.getLastPathSegment().endsWith(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(new DefaultHttpDataSourceFactory(userAgent)).createMediaSource(url);
        }
        else {
            mediaSource = new ExtractorMediaSource.Factory(new DefaultDataSourceFactory(mContext, userAgent)).createMediaSource(url);
        }
        return mediaSource;
    }

    /**
     * Logs at info level with a ">>> " prefix so these lines stand out in the log.
     */
    private void cmLog(String ln_tag, String msg) {
        Logger.i(ln_tag, ">>> " + msg);
    }

    private MediaSource createMediaSource(Uri uri) {
        if ( uri.getLastPathSegment().contains(".m3u8") ) {
            return createMediaSource_HLS(uri);
        } else {
            return createMediaSource_HTTP(uri);
        }
    }
    private MediaSource createMediaSource_HLS(Uri uri) {
        MediaSource mediaSource = null;
        String userAgent = Util.getUserAgent(mContext, USER_AGENT);
        DefaultDataSourceFactory httpSrcFact = new DefaultDataSourceFactory( mContext, userAgent, null);

        mediaSource = new HlsMediaSource.Factory(httpSrcFact).createMediaSource(uri);

        return mediaSource;

    } // End - createMediaSource_HLS()

    private MediaSource createMediaSource_HTTP(Uri uri)
    {
        MediaSource mediaSource = null;
        String userAgent = Util.getUserAgent(mContext, USER_AGENT);
        DefaultHttpDataSourceFactory httpSrcFact = new DefaultHttpDataSourceFactory(userAgent);
        mediaSource = new ExtractorMediaSource( uri, httpSrcFact, new DefaultExtractorsFactory(), null, null);
        return mediaSource;
    }

    /**
     * Creates the player only when none exists yet. It then attaches it to the view and registers
     * the listener that turns ExoPlayer state changes into this class's states and callbacks.
     */
    private void initialize() {

        cmLog(TAG, "exoplay initialize:--;");

        mIsReady = false;

        if(mExoPlayer == null) {
            mExoPlayer = ExoPlayerFactory.newSimpleInstance(
                    mContext.getApplicationContext(),
                    new DefaultTrackSelector()
            );
            // Seeks snap to the nearest key frame, so a seek can land a little before or after the
            // requested millisecond in exchange for faster seeking.
            mExoPlayer.setSeekParameters(SeekParameters.CLOSEST_SYNC);
        }

        // The built-in controls are hidden, so playback is driven only through this class's play,
        // pause and seekTo.
        mPlayerView.setUseController(false);
        mPlayerView.requestFocus();
        mPlayerView.setPlayer( mExoPlayer );

        //// Set listener
        // Listen to player events.
        mExoPlayer.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason)
            {
                Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
            {
                cmLog(TAG, "ExoPlayerListener-onTracksChanged...");
            }

            // Logs the failure and passes it to the callback. mCurrentState is not changed on this
            // path.
            @Override
            public void onPlayerError(ExoPlaybackException ex) {
                cmLog(TAG, "ExoPlayerListener-onPlayerError ==> " + ex.getMessage()+ ", cause: " + ex.getCause());
                onMediaError(ex);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
            {
                cmLog(TAG, "ExoPlayerListener-onPlaybackParametersChanged.");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onLoadingChanged(boolean isLoading)
            {

            }

            // IDLE and BUFFERING are only logged. On READY, the first event after start() sends
            // onMediaReady, and every READY then reports play or pause from playWhenReady. ENDED
            // triggers the completion handling.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
            {
                String stateStr = "";
                if(playbackState == Player.STATE_IDLE) {
                    stateStr = "IDLE";
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> " + stateStr);
                } else if(playbackState == Player.STATE_BUFFERING) {
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> BUFFERING...");
                } else if(playbackState == Player.STATE_READY) {
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> READY("+playWhenReady+") - Duration: " + mExoPlayer.getDuration());
                    // Example: start() then play() gives READY(true), which sends
                    // onMediaReady(true) then onMediaPlay(). A later pause() gives READY(false),
                    // which sends only onMediaPause().
                    if(!mIsReady ) {
                        mIsReady = true;
                        onMediaReady(playWhenReady);            // notify is ready to caller.
                    }

                    if(playWhenReady == false) {

                        onMediaPause();

                    }
                    else {
                        onMediaPlay();
                    }
                } else if(playbackState == Player.STATE_ENDED) {
                    cmLog(TAG, "ExoPlayerListener::onPlayerStateChanged -> Playback Ended.");
                    onMediaCompletion();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode)
            {
                cmLog(TAG, "ExoPlayerListener-onRepeatModeChanged.");
            }

        });

        // A freshly built player counts as idle until start() prepares a source.
        mCurrentState = STATE_IDLE;
    }

    /**
     * STATE_COMPLETION is set before seekTo(0), so the rewind is not refused by seekTo's state
     * check. playWhenReady is cleared first so the player stays paused at position 0 instead of
     * starting again.
     */
    private void onMediaCompletion()
    {
        cmLog(TAG, "exoplay onMediaCompletion");

        mCurrentState = STATE_COMPLETION;
        mExoPlayer.setPlayWhenReady(false);

        seekTo(0L);

        if (mCallback != null) {
            mCallback.onMediaCompletion();
        }
    }


    /**
     * Reports the error to the callback without changing mCurrentState.
     */
    private void onMediaError(ExoPlaybackException ex)
    {
        cmLog(TAG, "exoplay onMediaError = " + ex);
        if (mCallback != null) {
            mCallback.onMediaError();
        }
    }
    /**
     * Records the pause before notifying, so the callback already sees STATE_PAUSE from
     * getState().
     */
    private void onMediaPause()
    {
        cmLog(TAG, "exoplay onMediaPause");
        mCurrentState = STATE_PAUSE;
        if (mCallback != null) {
            mCallback.onMediaPause();
        }
    }
    /**
     * Records playing before notifying, so the callback already sees STATE_PLAYING from
     * getState().
     */
    private void onMediaPlay()
    {
        cmLog(TAG, "exoplay onMediaPlay");
        mCurrentState = STATE_PLAYING;
        if (mCallback != null) {
            mCallback.onMediaPlay();
        }
    }

    /**
     * isPlaying is the playWhenReady flag at the first READY event. No state change happens here.
     */
    private void onMediaReady( boolean isPlaying )
    {
        cmLog(TAG, "exoplay onMediaReady: isPlaying = " + isPlaying);

        if (mCallback != null) {
            mCallback.onMediaReady(isPlaying);
        }
    }

    private void setPlaySpeed(float speed)
    {
        if (mExoPlayer == null)
        {
            return;
        }

        try {

            // The same value is passed as both speed and pitch, so 2.0f doubles the tempo and
            // raises the pitch with it.
            PlaybackParameters pbParam = new PlaybackParameters(speed, speed);
            mExoPlayer.setPlaybackParameters( pbParam  );
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public long getCurrentPosition()
    {
        if( mExoPlayer == null ) {
            return 0L;
        }

        return mExoPlayer.getCurrentPosition();
    }

    /**
     * This can be C.TIME_UNSET while the duration is unknown. Only getDurationSec maps that case
     * to 0.
     */
    public long getDuration()
    {
        if( mExoPlayer == null ) {
            return 0L;
        }

        return mExoPlayer.getDuration();
    }

    /**
     * Truncates to whole seconds, so 90500 ms gives 90. An unknown duration gives 0.
     */
    public int getDurationSec()
    {
        if( mExoPlayer == null ) {
            return 0;
        }

        long durationMs = mExoPlayer.getDuration();
        if( durationMs == C.TIME_UNSET ) {
            return 0;
        }

        return (int)(durationMs / 1000);
    }

    /**
     * Truncates the millisecond position, so 5999 ms gives 5.
     */
    public int getPositionSec()
    {
        if( mExoPlayer == null ) {
            return 0;
        }

        return (int)(mExoPlayer.getCurrentPosition() / 1000);
    }

    /**
     * Example: 3725000 ms gives 3725 s, which MediaTime turns into "1:02:05". With no player it
     * returns "00:00".
     */
    public String getPositionTimeString()
    {
        if( mExoPlayer == null ) {
            return "00:00";
        }

        int nsec = (int)(mExoPlayer.getCurrentPosition() / 1000);
        return MediaTime.makeTimeString( nsec );
    }

    public int getState()
    {
        return mCurrentState;
    }

    public Uri getUrl()
    {
        return mVODUri;
    }

    /**
     * Returns null when there is no player or no video format is known yet.
     */
    public Format getVideoFormat()
    {
        if( mExoPlayer == null ) {
            return null;
        }

        Format vfmt = mExoPlayer.getVideoFormat();

        if( vfmt == null ) { // fail to get video format.
            return null;
        }

        return vfmt;
    }

    /**
     * Returns the displayed height. At 90 or 270 degrees the stored width and height swap, so
     * 1920x1080 with rotation 90 gives 1920.
     */
    public int  getVideoHeight(Format vform)
    {
        if( vform == null ) {
            return 0;
        }

        int vw = vform.width;
        int vh = vform.height;
        if ( vform.rotationDegrees == 90 || vform.rotationDegrees == 270 )
        {
            vw = vform.height;
            vh = vform.width;
        }

        return vh;
    }

    /**
     * Returns the stored height with no rotation applied, unlike the overload that takes a Format.
     */
    public int getVideoHeight()
    {
        if( mExoPlayer == null ) {
            return 0;
        }

        Format vfmt = mExoPlayer.getVideoFormat();

        if( vfmt == null ) {
            return 0;
        }

        return vfmt.height;
    }
    /**
     * Returns the displayed width. At 90 or 270 degrees, a 1920x1080 format gives 1080.
     */
    public int getVideoWidth(Format vform)
    {
        if( vform == null ) {
            return 0;
        }

        int vw = vform.width;
        int vh = vform.height;

        // Consider rotation for portrait video.
        if ( vform.rotationDegrees == 90 || vform.rotationDegrees == 270 )
        {
            vw = vform.height;
            vh = vform.width;
        }

        return vw;
    }

    /**
     * Returns the stored width with no rotation applied.
     */
    public int getVideoWidth()
    {
        if( mExoPlayer == null ) {
            return 0;
        }

        Format vfmt = mExoPlayer.getVideoFormat();

        if( vfmt == null ) {
            return 0;
        }

        return vfmt.width;
    }

    /**
     * Returns true only when the player is READY and set to play. While buffering with play
     * requested, it returns false.
     */
    public boolean isPlaying() {
        if( mExoPlayer == null ) {
            return false;
        }

        if( mExoPlayer.getPlaybackState() != Player.STATE_READY ) {
            return false;
        }

        return mExoPlayer.getPlayWhenReady();
    }

    /**
     * mCurrentState changes right away. The listener then confirms it through onMediaPause on the
     * next READY event.
     */
    public void  pause() {
        cmLog(TAG, "exoplay pause");
        if( mExoPlayer == null ) {
            return;
        }
        try {

            mCurrentState = STATE_PAUSE;
            mExoPlayer.setPlayWhenReady( false );
        }
        catch(Exception ex)
        {
            Logger.e(TAG, "pause::Exception : " + ex);
        }
    }

    /**
     * On failure the state becomes STATE_ERROR and the callback is told. The call does not check
     * whether a source was prepared first.
     */
    public void  play(){
        cmLog(TAG, "exoplay play");
        if(mExoPlayer == null) {
            return;
        }

        try {
            mCurrentState = STATE_PLAYING;
            mExoPlayer.setPlayWhenReady( true );
        }
        catch(Exception ex)
        {
            Logger.e(TAG, "play::Exception : " + ex);
            mCurrentState = STATE_ERROR;
            if (mCallback != null)
            {
                mCallback.onMediaError();
            }
        }
    }

    /**
     * Stops the player, detaches the view, then releases the player. The field is nulled even if
     * one of these steps threw. The player is built only by the constructor, so after this the
     * object cannot play again.
     */
    public void  release(){
        cmLog(TAG, "exoplay release >>>");

        BasePlayer player = mExoPlayer;
        if (player == null) {
            return;
        }

        try {
            mCurrentState = STATE_IDLE;

            player.stop();

            // Detaches the view before release() so the view no longer points at a released
            // player.
            mPlayerView.setPlayer(null);

            player.release();
        }
        catch(Exception ex){
            Logger.e(TAG, "release::Exception : " + ex);
        }

        mExoPlayer = null;  // release
    }

    /**
     * loc is in milliseconds. Requests are dropped in STOP, ERROR and PREPARE. This means a seek
     * made after start() but before play(), pause() or the first READY report is lost.
     */
    public void  seekTo(long loc){

        BasePlayer player = mExoPlayer;
        if (player == null) {
            return;
        }

        if( mCurrentState == STATE_STOP || mCurrentState == STATE_ERROR || mCurrentState == STATE_PREPARE) {
            return;
        }

        try{
            player.seekTo( loc );
        }catch(Exception ex)
        {
            Logger.e(TAG, "seekTo::Exception : " + ex);
            ex.printStackTrace();
        }
    }

    public void  setCallback(MediaCallback callback) {mCallback = callback;}

    public boolean start(String filePath){
        Uri uri = Uri.fromFile( new File( filePath ) );
        return start( uri );
    }

    /**
     * After this the player must be prepared again with start(). STATE_STOP also blocks seekTo
     * until another command changes the state.
     */
    public void  stop(){
        cmLog(TAG, "exoplay stop");
        if ( mExoPlayer == null ) {
            return;
        }

        try {

            mCurrentState = STATE_STOP;
            mExoPlayer.stop();
        }
        catch(Exception ex){
            Logger.e(TAG, "stop::Exception : " + ex);
        }

    }

    /**
     * Returns false once release() has run. prepare() does not touch playWhenReady, so playback
     * begins on its own only if play() was called earlier and not undone by a pause or completion.
     */
    public boolean start(Uri uri){
        cmLog( TAG, "exoplay start: " + uri );

        if( mExoPlayer == null ) {
            return false;
        }

        boolean bRet = false;

        // Reset so the new source sends its own onMediaReady.
        mIsReady = false;
        mVODUri = uri; // save

        try {
            MediaSource media = buildMediaSource(uri) ;
            mExoPlayer.prepare( media );
            // Set only after prepare() succeeds. STATE_PREPARE keeps seekTo disabled until play,
            // pause or the listener moves the state on.
            mCurrentState = STATE_PREPARE;
            bRet = true;
        }
        catch(Exception ex){
            Logger.e(TAG, "start::Exception : " + ex);
            mCurrentState = STATE_ERROR;
        }

        return bRet;
    } // End - start (Uri uri)

}
