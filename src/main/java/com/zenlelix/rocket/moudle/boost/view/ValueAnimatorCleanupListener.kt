/*
 * When an observed animation ends, clears all listeners from the ValueAnimator given at
 * construction; the start, cancel and repeat callbacks are empty.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.animation.Animator
import android.animation.ValueAnimator

class ValueAnimatorCleanupListener(private val valueAnimator: ValueAnimator) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        valueAnimator.removeAllListeners()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
