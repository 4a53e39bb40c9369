/*
 * Gives empty repeat, cancel and start handlers, so subclasses only implement onAnimationEnd.
 */
package ixnodex.common.gate

import android.animation.Animator

abstract class OnAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
