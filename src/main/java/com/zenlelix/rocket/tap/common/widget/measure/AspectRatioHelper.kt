/*
 * Derives one measure spec from the other so a view keeps a width-to-height ratio, taking padding
 * out before scaling. The view's layout params choose the side: height is derived when it is
 * wrap_content or 0, otherwise width when it is. The result is written back into a MeasuredSize as
 * an EXACTLY spec.
 */
package com.zenlelix.rocket.tap.common.widget.measure

import android.view.View
import android.view.ViewGroup

object AspectRatioHelper {

    private fun isWrapContentOrZero(value: Int): Boolean {
        return value == 0 || value == ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun applyAspectRatio(
        measuredSize: MeasuredSize,
        aspectRatio: Float,
        layoutParams: ViewGroup.LayoutParams?,
        horizontalPadding: Int,
        verticalPadding: Int
    ) {
        // A non-positive ratio or missing params leaves both specs unchanged.
        if (aspectRatio <= 0 || layoutParams == null) return

        // Example: width 300, horizontal padding 20, ratio 2, vertical padding 10 gives (280/2)+10
        // = 150; resolveSize then caps it under an AT_MOST limit.
        if (isWrapContentOrZero(layoutParams.height)) {
            val width = View.MeasureSpec.getSize(measuredSize.width)
            val height = ((width - horizontalPadding) / aspectRatio + verticalPadding).toInt()
            measuredSize.height =
                View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(height, measuredSize.height),
                    View.MeasureSpec.EXACTLY
                )

        } else if (isWrapContentOrZero(layoutParams.width)) {
            val height = View.MeasureSpec.getSize(measuredSize.height)
            // Example: height 150, vertical padding 10, ratio 2, horizontal padding 20 gives
            // 140*2+20 = 300; toInt truncates any fraction.
            val width = ((height - verticalPadding) * aspectRatio + horizontalPadding).toInt()
            measuredSize.width =
                View.MeasureSpec.makeMeasureSpec(
                    View.resolveSize(width, measuredSize.width),
                    View.MeasureSpec.EXACTLY
                )

        }
    }

    class MeasuredSize {
        var width = 0
        var height = 0
    }
}
