/*
 * Callbacks for layout measurement, taps, drags and release selections.
 */
package ixnodex.common.gate

interface IGateScreenListener {
    fun onScreenFormatted()
    fun onScreenClick(selection: String)
    fun onScreenDrag(delta: Int)
    fun onScreenTouchUp(selection: String, delta: Int)
}
