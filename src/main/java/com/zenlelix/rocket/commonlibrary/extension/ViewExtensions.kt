/*
 * Wraps a view in a ViewSizeAnimator. lerpInt interpolates linearly and truncates, so fraction 0.5
 * from 0 to 5 gives 2.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.view.View

fun View.createViewWrapper(): ViewSizeAnimator {
    return ViewSizeAnimator(this)
}

fun lerpInt(fraction: Float, startValue: Int, endValue: Int): Int {
    if (startValue == endValue) return startValue
    return (startValue + (endValue - startValue) * fraction).toInt()
}
