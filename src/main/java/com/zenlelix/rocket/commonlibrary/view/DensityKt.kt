/*
 * Converts dp to a pixel Float via system density; 10 dp at density 2 gives 20.5.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.res.Resources
import kotlin.math.abs

@JvmName("dpToPx")
fun dpToPx(dp: Int): Float {
    return abs(dp * Resources.getSystem().displayMetrics.density) + 0.5f
}
