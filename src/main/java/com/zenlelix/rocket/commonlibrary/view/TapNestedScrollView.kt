/*
 * A NestedScrollView whose height can be capped by the maxHeight attribute. When the attribute is
 * above 0, onMeasure replaces the parent's height spec with an AT_MOST spec of that size, so the
 * view never measures taller than the cap even if the parent offers more. The default of 0 keeps
 * the parent's spec.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.zenlelix.rocket.commonlibrary.R

class TapNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var maxHeight = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.TapNestedScrollView).apply {
            maxHeight = getDimensionPixelOffset(R.styleable.TapNestedScrollView_maxHeight, 0)
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newHeight = maxHeight.takeIf { it > 0 }
            ?.let { MeasureSpec.makeMeasureSpec(it, MeasureSpec.AT_MOST) }
            ?: heightMeasureSpec
        super.onMeasure(widthMeasureSpec, newHeight)
    }

}
