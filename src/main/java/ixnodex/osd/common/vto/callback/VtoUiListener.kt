/*
 * A callback that passes a show flag and a float alpha for an overlay view.
 */
package ixnodex.osd.common.vto.callback

interface VtoUiListener {
    fun onDrawOverlayView(show: Boolean, alpha: Float)
}
