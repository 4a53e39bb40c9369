/*
 * Shows the current video format's resolution and bitrate in an optional second TextView. It does
 * this each time the superclass asks for its debug string, and it logs the values too. The
 * returned string is the superclass's own text, so the hidden view still gets the standard debug
 * output.
 */
package com.melrorix.dfs.ec.common.previewexoplayer.exoplayerutil

import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.melrorix.dfs.ec.common.util.Logger

class InformationViewHelper(private val currentPlayer: SimpleExoPlayer,
                            hiddenView: TextView,
                            private val textView: TextView?
) : DebugTextViewHelper(currentPlayer, hiddenView) {

    override fun getDebugString(): String {
        currentPlayer?.let {
            if (it.playbackState != Player.STATE_READY) {
                // Logs the state text only while playback is not ready, such as when buffering.
                Logger.v("QualityInfo", playerStateString)
            }
            it.videoFormat?.let {
                val resolution = "Resolution : ${it.width}x${it.height}"
                // A bitrate of 2500000 gives "2500000 (2.50 Mbps)". Zero or a negative value,
                // which means unknown, leaves the bitrate line out.
                val bitrate = if (it.bitrate > 0) {
                    "\nBitrate : ${it.bitrate} (${"%.2f Mbps".format(it.bitrate / 1000f / 1000f)})"
                } else {
                    ""
                }
                // A null textView skips the display, but the values are still logged.
                textView?.text = "$resolution$bitrate"
                Logger.i("QualityInfo", "$resolution , $bitrate")

            }
        }
        return super.getDebugString()
    }
}
