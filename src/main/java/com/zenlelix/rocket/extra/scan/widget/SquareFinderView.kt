/*
 * Trims the framing rectangle that ViewFinderView computes. After the parent sets it, each side
 * moves inward by half of 0.14722222 times the view's width in portrait, or its height otherwise.
 */
package com.zenlelix.rocket.extra.scan.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.core.DisplayUtils

internal class SquareFinderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ViewFinderView(context, attributeSet) {

    @Synchronized
    override fun updateFramingRect() {
        super.updateFramingRect()

        val rectSizeRatio = 0.14722222f
        // This is skipped until the rect and the view have a real size.
        if (framingRect.width() > 0 && height > 0 && width > 0) {
            // Example: a 1000 px portrait width gives 147.22, toInt gives 147, and halving gives
            // 73, so each side moves in by 73 px.
            val rectWidth = if (DisplayUtils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
                width * rectSizeRatio
            } else {
                height * rectSizeRatio
            }.toInt() / 2

            framingRect.left += rectWidth
            framingRect.right -= rectWidth
            framingRect.top += rectWidth
            framingRect.bottom -= rectWidth
        }
    }
}
