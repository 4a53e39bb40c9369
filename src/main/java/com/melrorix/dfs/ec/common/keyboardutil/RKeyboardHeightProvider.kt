/*
 * Resizes the activity's content child to follow the visible window frame, so the content shrinks
 * while the soft keyboard shows and grows back when it hides. The content FrameLayout's second
 * child is used when it has exactly two children; otherwise its first child is used. Every draw of
 * that child calls possiblyResizeChildOfContent, which acts only when the frame bottom changes: it
 * sets the child's height and requests layout. The largest screen height seen, and the frame
 * bottom at that time, persist across calls.
 */
package com.melrorix.dfs.ec.common.keyboardutil

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

class RKeyboardHeightProvider(private val act: Activity) {

    private var maxScreenSize = 0
    private var maxRectBottomSize = 0
    private var remainRectBottomSize = 0

    private val parentView: View = act.findViewById<View>(android.R.id.content)!!

    private val childIndex: Int = if ((parentView as FrameLayout).childCount == 2) 1 else 0
    private val mChildOfContent: View = (parentView as FrameLayout).getChildAt(childIndex)

    private val frameLayoutParams = mChildOfContent.layoutParams as FrameLayout.LayoutParams

    private var usableHeightPrevious = 0

    /**
     * init sets this to true, so the first height formula applies unless a caller sets it back to
     * false.
     */
    var mIsWebview : Boolean = false

    init {
        val viewTreeObserver = mChildOfContent.viewTreeObserver
        viewTreeObserver.addOnDrawListener { possiblyResizeChildOfContent() }

        mIsWebview = true
    }

    private fun possiblyResizeChildOfContent() {
        //터치 키보드 영역 비율 높이값 구하기
        val screenSize = Point()
        act.windowManager.defaultDisplay.getSize(screenSize)
        val rectSize = Rect()
        mChildOfContent.getWindowVisibleDisplayFrame(rectSize)

        // frame layout 레이아웃 변화에 따른 리사이징 불필요한 콜백을 제외하고 키보드 on,off 될때동안만 콜백오게한다.
        // state가 변할때만 동작
        if (usableHeightPrevious == rectSize.bottom){
            // Without this return, the requestLayout below would trigger another draw, and with it
            // another resize, on every frame.
            return
        }

        // 높이 변화량 계산하기
        val maxHeight = screenSize.y

        // 가장 큰 화면 높이와 그때의 표시 영역 하단값을 기억한다.
        if (maxHeight > maxScreenSize) {
            maxScreenSize = maxHeight
            maxRectBottomSize = rectSize.bottom
        }

        // A frame bottom below the display edge is taken as navigation-bar height. That value is
        // kept for later calls and never cleared.
        if (rectSize.bottom > maxHeight) remainRectBottomSize = rectSize.bottom - maxHeight

        val navigationBarHeight = remainRectBottomSize
        // Example: with maxHeight 2000, a keyboard-shown bottom of 1200 and a remainder of 0, this
        // gives 800, so the webview branch sets the height to 2000 - 800 = 1200.
        val usableHeightSansKeyboard = maxHeight - rectSize.bottom + navigationBarHeight
        val heightDifference = rectSize.top
        // The frame's top offset counts only when the largest screen height seen equals the bottom
        // recorded with it.
        val statusBarHeight = if (maxScreenSize == maxRectBottomSize) heightDifference else 0
        val anInt = if (mIsWebview) {
            maxScreenSize - usableHeightSansKeyboard
        } else {
            maxScreenSize - statusBarHeight
        }

        //frame layout 변화시키기
        frameLayoutParams.height = anInt
        mChildOfContent.requestLayout()
        // Recording the bottom after resizing lets the draw caused by requestLayout return early.
        usableHeightPrevious = rectSize.bottom
    }
}
