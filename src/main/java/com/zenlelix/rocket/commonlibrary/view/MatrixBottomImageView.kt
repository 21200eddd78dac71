/*
 * Scales the drawable to fill the view's width and pins its bottom edge to the view's bottom,
 * recomputing the image matrix on every layout.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MatrixBottomImageView : AppCompatImageView {

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
    }

    private val matrix = Matrix()

    private fun updateMatrix() {
        val flat = 1.0f
        drawable?.let { d ->
            val w: Int = d.intrinsicWidth
            val h: Int = d.intrinsicHeight
            matrix.reset()
            val scale = flat * this.width / w
            matrix.postScale(scale, scale, 0f, 0f)

            val offsetY = (scale * h).toInt()
            // Both branches equal height minus scaled height. A 1080x600 view with a 540x400
            // drawable gives scale 2, offsetY 800 and a shift of -200, so the image bottom lands
            // at 600.
            matrix.postTranslate(0f, if (offsetY > this.height) -offsetY + this.height.toFloat() else this.height - offsetY.toFloat())
        }
        imageMatrix = matrix
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateMatrix()
    }

}
