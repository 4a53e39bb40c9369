/*
 * Wraps one SimpleExoPlayer shown in a PlayerView, or in a separate PlayerControlView when one is
 * given, and drives a preview seek bar with thumbnails plus duration and remaining-time labels.
 * play or setUri stores the URI in ExoplayerMediaSourceBuilder. createPlayers releases any current
 * player and builds a new one, which prepares that source and starts as soon as it is ready.
 * Lifecycle methods create and release the player in pairs chosen by API level. Player and preview
 * events are forwarded to mEventListener and mOnPreviewListener.
 */
package com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.melrorix.dfs.ec.common.R
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewLoader
import com.melrorix.dfs.ec.common.previewexoplayer.PreviewView
import com.melrorix.dfs.ec.common.util.Logger
import java.util.Locale

class ExoplayerManager(
    private val context: Context,
    private val playerView: PlayerView,
    private val imageView: ImageView,
    private val thumbnailUrl: String?,
    private val playerControlView: PlayerControlView? = null
) : PreviewLoader, Player.EventListener {

    /**
     * Information View
     */
    var informationTextView: TextView? = null
    /**
     * Must be set before a player is built; only then does createFullPlayer attach an EventLogger
     * and an InformationViewHelper, which also writes to informationTextView.
     */
    var informationHiddenView: TextView? = null
    /**
     * Receives the loading, error and state callbacks that this manager gets as the listener
     * registered on each player.
     */
    var mEventListener: Player.EventListener? = null
    var mOnPreviewListener: PreviewView.OnPreviewChangeListener? = null
    private var informationViewHelper: InformationViewHelper? = null


    /**
     * Whole second of the last thumbnail requested in loadPreview, kept so the same frame is not
     * loaded again.
     */
    private var preSeekbarTime = 0

    private val mediaSourceBuilder = ExoplayerMediaSourceBuilder(playerView.context)
    private var previewTimeBar: ExoplayerPreviewTimeBar? = null
    private var durationTextView: TextView? = null
    private var remainingTimeTextView: TextView? = null

    /**
     * Null before the first createPlayers and after releasePlayers, so each use goes through a
     * null check.
     */
    private var player: SimpleExoPlayer? = null

    private fun createFullPlayer(): SimpleExoPlayer {
        Logger.d(TAG, "createFullPlayer")

        val trackSelector = DefaultTrackSelector()

        // Int.MAX_VALUE sets no bitrate ceiling, so track selection is not limited by video
        // bitrate.
        val param: DefaultTrackSelector.Parameters =
            DefaultTrackSelector.ParametersBuilder()
                .setMaxVideoBitrate(Int.MAX_VALUE).build()

        trackSelector.parameters = param

        return ExoPlayerFactory.newSimpleInstance(playerView.context, DefaultRenderersFactory(playerView.context), trackSelector)
            .apply {
                // Inside apply, this is the new player, so the logger and helper attach to it;
                // they are created only when informationHiddenView is set.
                informationHiddenView?.also { textView ->
                    Logger.i("QualityInfo", "INIT :: EventLogger and ViewHelper Create")
                    addAnalyticsListener(EventLogger(trackSelector, "QualityInfo"))
                    informationViewHelper = InformationViewHelper(this, textView, informationTextView).apply { start() }
                }

                // Uses whatever URI was last given to mediaSourceBuilder, so play or setUri must
                // come first for there to be anything to play.
                playWhenReady = true
                prepare(mediaSourceBuilder.getMediaSource(false))

                //eventListener
                addListener(this@ExoplayerManager)
            }
    }

    private fun createPlayers() {
        Logger.d(TAG, "Create Player")

        // The old player and its helper are dropped first, so the views are only ever bound to the
        // fresh instance.
        player?.also {
            it.release()
            it.playWhenReady = false
            player = null
        }
        informationViewHelper?.stop()
        informationViewHelper = null

        player = createFullPlayer()

        playerControlView?.player = player
        playerView.player = player
    }

    init {
        // Controls are looked up in playerControlView when given, else in playerView; an id
        // missing from the layout leaves that field null, and later calls skip it.
        if (playerControlView == null) {
            previewTimeBar = playerView.findViewById(R.id.exo_progress) as ExoplayerPreviewTimeBar?
            durationTextView = playerView.findViewById(R.id.exo_duration)
            remainingTimeTextView = playerView.findViewById(R.id.txt_remainig_time)
        } else {
            previewTimeBar = playerControlView.findViewById(R.id.exo_progress) as ExoplayerPreviewTimeBar?
            durationTextView = playerControlView.findViewById(R.id.exo_duration)
            remainingTimeTextView = playerControlView.findViewById(R.id.txt_remainig_time)
        }


        previewTimeBar?.addOnPreviewChangeListener(object : PreviewView.OnPreviewChangeListener {
            override fun onPreview(previewView: PreviewView?, progress: Int, fromUser: Boolean) {
                Logger.d(TAG, "onPreview progress: $progress")
                mOnPreviewListener?.onPreview(previewView, progress, fromUser)
            }

            override fun onStartPreview(previewView: PreviewView?, progress: Int) {
                Logger.d(TAG, "onStartPreview progress: $progress")
                mOnPreviewListener?.onStartPreview(previewView, progress)
            }

            override fun onStopPreview(previewView: PreviewView?, progress: Int) {
                Logger.d(TAG, "onStopPreview progress: $progress")
                // On release, the progress value is used as a position in ms: playback seeks there
                // and resumes before the outside listener is told.
                previewSeekTo(progress.toLong())
                mOnPreviewListener?.onStopPreview(previewView, progress)
            }
        })


        // The bar calls back loadPreview on this manager to fetch thumbnails while the user
        // scrubs.
        previewTimeBar?.setPreviewLoader(this)
    }


    fun createExoPlayers() {
        createPlayers()
    }

    /**
     * A player already in STATE_READY is only resumed; in any other state, or with no player, a
     * new one is built and prepared.
     */
    fun checkPlayerStateAndStart() {
        player?.apply {
            if (this.playbackState == Player.STATE_READY) {
                this.playWhenReady = true
            } else {
                createPlayers()
            }
        } ?: kotlin.run {
            createPlayers()
        }

    }

    fun releaseExoPlayers() {
        releasePlayers()
    }

    /**
     * Writes 00:00 to the remaining-time label; with the flag true it also rewinds to the start,
     * but the player is kept.
     */
    fun finishExoPlayer(releasePlayers: Boolean) {
        setText(remainingTimeTextView, "00:00")

        if (releasePlayers) {
            player?.seekTo(0)
        }
    }

    /**
     * 남은 시간 대신 전체 시간 표시
     */
    fun reStartExoPlayer() {
        setVisibility(durationTextView, View.VISIBLE)
        setVisibility(remainingTimeTextView, View.INVISIBLE)
    }

    fun finishExoPlayer() {
        setText(remainingTimeTextView, "00:00")
    }

    /**
     * Returns whole seconds played, or -1 unless the player is playing and ready. For example,
     * 12,345 ms gives 12, and a position of exactly 0 ms also gives -1.
     */
    fun currentTime(): Int {
        val AIR_NOT_PLAY = -1
        player?.apply {
            if (this.playWhenReady && this.playbackState == Player.STATE_READY) {

                if (this.currentPosition.toInt() == 0) {
                    return AIR_NOT_PLAY
                }

                return (this.currentPosition / 1000).toInt()
            } else {
                return AIR_NOT_PLAY
            }
        } ?: kotlin.run {
            return AIR_NOT_PLAY
        }
    }

    /**
     * Position in ms, or 0 when no player exists.
     */
    fun currentPosition(): Long {
        // ms 단위 시간
        player?.apply {
            return this.currentPosition
        } ?: kotlin.run {
            return 0
        }
    }

    /**
     * Duration in whole seconds while playing and ready, else null; for example, 185,900 ms gives
     * 185.
     */
    val totalTime: Int?
        get() {
            player?.apply {
                if (this.playWhenReady && this.playbackState == Player.STATE_READY) {
                    return (this.duration / 1000).toInt()
                } else {
                    return null
                }
            } ?: kotlin.run {
                return null
            }
        }

    /**
     * Seeks to an absolute position in ms and always resumes playback, even from a pause.
     */
    fun previewSeekTo(progress: Long) {
        player?.seekTo(progress)
        player?.playWhenReady = true
    }

    /**
     * 재생 중일 때 남은 시간을 표시
     * @param remainTime
     */
    fun changeTime(remainTime: String) {
        // Buffering counts as playing, so the label keeps updating through stalls. The labels swap
        // only while the duration label is still visible.
        player?.apply {
            if (this.playWhenReady &&
                (this.playbackState == Player.STATE_READY || this.playbackState == Player.STATE_BUFFERING)
            ) {
                if (isViewVisible(durationTextView)) {
                    setVisibility(durationTextView, View.INVISIBLE)
                    setVisibility(remainingTimeTextView, View.VISIBLE)
                }

                setText(remainingTimeTextView, remainTime)
            }
        }
    }

    private fun releasePlayers() {
        player?.release()
        player = null

        informationViewHelper?.let {
            Logger.i("QualityInfo", "ReleasePlayers :: Set ViewHelper NULL")
            it.stop()
        }

        informationViewHelper = null
    }

    private fun setText(view: TextView?, text: String) {
        if (view != null) {
            view.text = text
        }
    }

    private fun setVisibility(view: View?, visibility: Int) {
        if (view != null) {
            view.visibility = visibility
        }
    }

    private fun isViewVisible(view: View?): Boolean {
        return view != null && view.visibility == View.VISIBLE
    }

    // 썸네일 가져오기
    override fun loadPreview(currentPosition: Long, max: Long) {
        // Without a template URL, no thumbnails are loaded.
        if (thumbnailUrl != null) {
            val seekbarTime = (currentPosition / 1000).toInt()
            // Skips the load when the preview is already shown for the same second.
            if (previewTimeBar?.isShowingPreview() == true && preSeekbarTime == seekbarTime) return

            preSeekbarTime = seekbarTime
            // The {seq} token becomes the second, padded to seven digits: 83,500 ms gives 83, then
            // 0000083.
            val url = thumbnailUrl.replace(
                "{seq}", prefixZeroInNumber(seekbarTime), false
            )
            // Glide shows a 10% size version first, crops it to fill imageView, and caches both
            // source and transformed images on disk.
            Glide.with(context)
                .load(url)
                .thumbnail(0.1f)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        }
    }

    private fun prefixZeroInNumber(number: Number, format: String = "%07d"): String {
        // Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, format, number)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        mEventListener?.onLoadingChanged(isLoading)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        mEventListener?.onPlayerError(error)
    }

    /**
     * The outside listener hears every change first; the preview overlay is then hidden once
     * playback is ready and set to play.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        mEventListener?.onPlayerStateChanged(playWhenReady, playbackState)

        when (playbackState) {
            Player.STATE_READY -> {
                if (playWhenReady) {
                    previewTimeBar?.hidePreview();
                }
            }
        }
    }

    /**
     * Only stores the URI; nothing plays until createPlayers builds a player that prepares it.
     */
    fun play(url: Uri) {
        Logger.d(TAG, "ExoplayerManager play uri : $url")

        mediaSourceBuilder.setUri(url)
    }

    /**
     * Ignored when no player exists. Otherwise the source is rebuilt and prepared, and a positive
     * position in ms is sought, which also resumes playback.
     */
    fun setUri(url: Uri, getCurrentTime: Long) {
        player?.apply {
            mediaSourceBuilder.setUri(url)
            prepare(mediaSourceBuilder.getMediaSource(false))
            if (getCurrentTime > 0) {
                previewSeekTo(getCurrentTime)
            }
        }
    }

    /**
     * From API 24, the player is created here and released in onStop, since an activity may stay
     * visible while paused in multi-window. On older versions, onResume and onPause do the same.
     */
    fun onStart() {
        if (Util.SDK_INT > 23) {
            createPlayers()
        }
    }

    fun onResume() {
        if (Util.SDK_INT <= 23) {
            createPlayers()
        }
    }

    fun onStop() {
        if (Util.SDK_INT > 23) {
            releasePlayers()
        }
    }

    fun onPause() {
        if (Util.SDK_INT <= 23) {
            releasePlayers()
        }
    }

    /**
     * Recreates only when a player already exists, so it does nothing before the first creation.
     */
    fun playerOnResume() {
        player?.apply {
            Logger.d(TAG, "qwe 111 playerOnResume playWhenReady: " + this.playWhenReady)
            // 화면 전환 시 무조건 새로 생성
            createPlayers()
        }
    }

    companion object {
        const val TAG = "PlayerManager"
    }

    /**
     * Resumes playback and restarts the quality helper. stopVod pauses both but keeps the player
     * and its position.
     */
    fun playVod() {
        player?.let {
            it.playWhenReady = true
        }

        informationViewHelper?.let {
            Logger.i("QualityInfo", "PlayVod :: ViewHelper START")
            it.start()
        }
    }

    fun stopVod() {
        player?.let {
            it.playWhenReady = false
        }

        informationViewHelper?.let {
            Logger.i("QualityInfo", "StopVod :: ViewHelper STOP")
            it.stop()
        }
    }
}
