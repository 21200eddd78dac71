/*
 * Records the center points where a title and its optional left and right descriptions are placed.
 */
package com.zenlelix.rocket.moudle.boost.view

import android.graphics.PointF

/**
 * Both description points stay null unless they are set.
 */
data class TextLocation(val titlePointF: PointF,  // title的中心点
                        var leftDescPointF: PointF? = null, // left desc的中心点
                        var rightDescPointF: PointF? = null, // right desc的中心点
                        var needWrap: Boolean = false
)
