/*
 * Eases out exponentially, so progress rises fast at first and then flattens as it nears 1.
 */
package com.zenlelix.rocket.commonlibrary.animation

import android.animation.TimeInterpolator
import kotlin.math.pow

class EaseOutExpoInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        // Without the check, input 1 would give 1-2^-10 ≈ 0.999, so the last frame would fall
        // short of 1.
        return if (input == 1f) 1f else (1 - 2.0.pow((-10 * input).toDouble())).toFloat()
    }
}
