/*
 * Sizes two background views to the screen width, records where label, info and content views sit
 * after layout, and turns touches on a swipe view into left, right or idle selections.
 * setBackgroundView sets the screen width and the padding thresholds that the layout and release
 * code read later, so it should run first. Each measured value starts at -1. Results go to the
 * optional IGateScreenListener.
 */
package ixnodex.common.gate

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import com.melrorix.dfs.ec.common.util.DeviceUtil

class GateScreenManager(private val context: Context) {
    companion object {
        const val LEFT_LABEL = "LEFT_LABEL"
        const val LEFT_INFO = "LEFT_INFO"
        const val LEFT_CONTENT = "LEFT_CONTENT"
        const val RIGHT_LABEL = "RIGHT_LABEL"
        const val RIGHT_INFO = "RIGHT_INFO"

        const val SELECTION_IDLE = "SELECTION_IDLE"
        const val SELECTION_LEFT = "SELECTION_LEFT"
        const val SELECTION_RIGHT = "SELECTION_RIGHT"

        const val PADDING_PERCENT = 20
    }

    private var screenWidth = 0
    private var paddingLeftPosition = 0
    private var paddingRightPosition = 0

    /**
     * A value of -1 marks a value not yet measured, and isFinisLayout treats any negative value as
     * missing.
     */
    private var leftInfoPosition: Float = -1f
    private var leftLabelPosition: Float = -1f
    private var leftCenterLimit: Float = -1f

    private var rightInfoPosition: Float = -1f
    private var rightLabelPosition: Float = -1f
    private var rightCenterLimit: Float = -1f

    var gateScreenListener: IGateScreenListener? = null

    /**
     * This is the integer half of the screen width, used as the tap split and as the resting
     * center, so a width of 1081 gives 540.
     */
    fun getHalfWidth(): Int {
        return screenWidth/2
    }

    fun getLeftInfoPosition(): Float {
        return leftInfoPosition
    }

    fun getLeftLabelPosition(): Float {
        return leftLabelPosition
    }

    fun getLeftCenterLimit(): Float {
        return leftCenterLimit
    }

    fun getRightInfoPosition(): Float {
        return rightInfoPosition
    }

    fun getRightLabelPosition(): Float {
        return rightLabelPosition
    }

    fun getRightCenterLimit(): Float {
        return rightCenterLimit
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    fun setLeftInfoPosition(leftInfoPosition: Float) {
        this.leftInfoPosition = leftInfoPosition
    }

    fun setLeftLabelPosition(leftLabelPosition: Float) {
        this.leftLabelPosition = leftLabelPosition
    }

    fun setLeftCenterLimit(leftCenterLimit: Float) {
        this.leftCenterLimit = leftCenterLimit
    }

    fun setRightInfoPosition(rightInfoPosition: Float) {
        this.rightInfoPosition = rightInfoPosition
    }

    fun setRightLabelPosition(rightLabelPosition: Float) {
        this.rightLabelPosition = rightLabelPosition
    }

    fun setRightCenterLimit(rightCenterLimit: Float) {
        this.rightCenterLimit = rightCenterLimit
    }

    fun setScreenWidth(screenWidth: Int) {
        this.screenWidth = screenWidth
    }

    /**
     * This is true only when all six values are non-negative, which needs LEFT_LABEL, LEFT_INFO,
     * LEFT_CONTENT, RIGHT_LABEL and RIGHT_INFO measured, since RIGHT_LABEL fills two of them.
     */
    fun isFinisLayout(): Boolean {
        if(leftInfoPosition >= 0 && leftLabelPosition >= 0 && leftCenterLimit >= 0 &&
            rightInfoPosition >= 0 && rightLabelPosition >= 0 && rightCenterLimit >= 0)
            return true
        return false
    }

    fun setBackgroundView(bgLeft: View, bgRight: View) {
        screenWidth = DeviceUtil.getScreenWidthInPXs(context)

        // Integer math puts the thresholds at 20% and 80% of the width, so a width of 1080 gives
        // 216 and 864.
        paddingLeftPosition = ((screenWidth * PADDING_PERCENT) / 100)
        paddingRightPosition = ((screenWidth * (100 - PADDING_PERCENT)) / 100)

        bgLeft.layoutParams.also {
            it.width = screenWidth
            bgLeft.layoutParams = it
            bgLeft.requestLayout()
        }
        bgRight.layoutParams.also {
            it.width = screenWidth
            bgRight.layoutParams = it
            bgRight.requestLayout()
        }
    }

    fun setLayoutView(type: String, view: View) {
        // The listener removes itself on its first call, so each view is measured once, after its
        // first layout pass.
        view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                when(type) {
                    LEFT_LABEL -> leftLabelPosition = view.x
                    LEFT_INFO -> leftInfoPosition = view.x
                    // This is the offset that centers the view, so a 600 px view on a 1080 px
                    // screen gives 240f. A view wider than the screen gives a negative value,
                    // which keeps isFinisLayout false.
                    LEFT_CONTENT -> leftCenterLimit = (screenWidth - view.width) / 2f

                    RIGHT_LABEL -> {
                        rightLabelPosition = view.x
                        rightCenterLimit = (screenWidth - view.width) / 2f
                    }
                    RIGHT_INFO -> rightInfoPosition = view.x
                }

                // The listener is called after every single measurement, even for an unknown type,
                // so it can be told several times before isFinisLayout is true.
                if(gateScreenListener != null)
                    gateScreenListener!!.onScreenFormatted()
            }
        })
    }


    fun setSwipeView(view: View) {
        view.setOnTouchListener(object : OnSwipeTouchListener(context) {
            override fun onClick(position: Int) {
                // A tap exactly at the half width counts as right.
                var selection = if(position < getHalfWidth()) SELECTION_LEFT else SELECTION_RIGHT
                if(gateScreenListener != null)
                    gateScreenListener!!.onScreenClick(selection)
            }

            override fun onDrag(delta: Int) {
                if(gateScreenListener != null)
                    gateScreenListener!!.onScreenDrag(delta)
            }

            override fun onTouchUp(delta: Int) {
                // Dragging the center past a padding edge selects the opposite side
                var finalCenter = getHalfWidth() + delta
                // On a 1080 px screen, a delta of -330 gives a center of 210, which is at or below
                // 216, so the result is SELECTION_RIGHT. A delta of +330 gives 870, which is at or
                // above 864, so the result is SELECTION_LEFT.
                var selection = if(finalCenter <= paddingLeftPosition) SELECTION_RIGHT
                    else if(finalCenter >= paddingRightPosition) SELECTION_LEFT
                    else SELECTION_IDLE

                if(gateScreenListener != null)
                    gateScreenListener!!.onScreenTouchUp(selection, delta)
            }
        })
    }
}
