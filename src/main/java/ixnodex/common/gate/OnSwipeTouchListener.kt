/*
 * Turns raw touches into a tap position, live drag offsets and a release offset for subclasses. A
 * GestureDetector records the down x and the total horizontal offset since that down. onTouch
 * reads both on ACTION_UP to report a tap or a release, then clears them.
 */
package ixnodex.common.gate

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class OnSwipeTouchListener(context: Context) : View.OnTouchListener {
    private var gestureDetector: GestureDetector
    private var gestureListener: GestureListener = GestureListener()

    abstract fun onClick(position: Int)
    abstract fun onDrag(delta: Int)
    abstract fun onTouchUp(delta: Int)

    init {
        gestureDetector = GestureDetector(context, gestureListener)
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        var delta = 0
        var position = 0

        fun initVariable() {
            delta = 0
            position = 0
        }

        override fun onDown(e: MotionEvent): Boolean {
            delta = 0
            position = e.x.toInt()
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            this@OnSwipeTouchListener.onClick(e.x.toInt())
            // Resetting here makes the following ACTION_UP report nothing, so a long press yields
            // a single click.
            initVariable()
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The offset is counted from the down event, not from the previous scroll, and it is 0
            // when e1 is null.
            delta = (e2.x - (e1 ?: e2).x).toInt()
            this@OnSwipeTouchListener.onDrag(delta)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
            val delta = gestureListener.delta
            val position = gestureListener.position
            // Both values being zero means nothing was recorded since the last reset.
            if(delta != 0 || position != 0) {
                // A movement under 10px counts as a tap
                if(abs(delta) < 10) {
                    onClick(position)
                } else {
                    onTouchUp(delta)
                }
            }
            gestureListener.initVariable()
        }
        // Every event, including ACTION_UP, still reaches the detector, and its result decides
        // whether the touch is consumed.
        return gestureDetector.onTouchEvent(event)
    }
}
