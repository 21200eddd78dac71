/*
 * Removes every listener from the ValueAnimator passed in once an observed animation ends, itself
 * included if it is registered there; start, cancel and repeat do nothing.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.animation.Animator
import android.animation.ValueAnimator

class AnimatorCleanupListener(
    private val valueAnimator: ValueAnimator
) : android.animation.Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        valueAnimator.removeAllListeners()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
