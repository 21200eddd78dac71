/*
 * ConstraintLayout whose height follows its measured width through a "width:height" ratio read
 * from XML. The ratio string is read once at construction and parsed on every measure pass; if it
 * is missing or not numeric, measuring falls back to the parent's specs. Because attrs has no
 * default, the view must be created with an attribute set.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlelix.rocket.commonlibrary.R

class CustomRatioConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle) {

    private val ratio: String?

    init {
        // The TypedArray is recycled right after reading, so ratio holds a plain copy of the
        // string.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatioConstraintLayout)
        ratio = a.getString(R.styleable.CustomRatioConstraintLayout_customRatio)
        a.recycle()
    }


    // ratio is "width:height"; height is derived from the measured width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Only the first two pieces are used, so "16:9:4" acts as "16:9"; a string without a colon
        // falls through to normal measuring.
        ratio?.split(":")?.takeIf { it.size > 1 }?.let { ratios ->
            val widthPart = ratios[0].toIntOrNull()
            // toIntOrNull rejects pieces with spaces or decimals, so " 16:9" or "1.5:1" falls back
            // to the parent's specs.
            val heightPart = ratios[1].toIntOrNull()
            if (widthPart != null && heightPart != null) {
                // Integer math: width 1080 with "16:9" gives 1080 * 9 / 16 = 607. The parent's
                // height mode is kept, so under AT_MOST the computed height acts as a cap.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * heightPart / widthPart, heightMode))
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
