/*
 * Maps animation progress onto a half cosine wave, so motion starts and ends slowly.
 */
package com.zenlelix.rocket.commonlibrary.animation

import android.animation.TimeInterpolator
import kotlin.math.PI
import kotlin.math.cos

class EaseInOutSineInterpolator : TimeInterpolator {
    override fun getInterpolation(input: Float): Float {
        // Input 0.5 gives 0.5*(1-cos(π/2)) = 0.5, input 0 gives 0 and input 1 gives 1.
        return (0.5 * (1 - cos(input * PI))).toFloat()
    }
}
