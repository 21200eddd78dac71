/*
 * Lays out RecyclerView items so that divideCount of them exactly fill the scroll-axis extent,
 * each taking the full cross-axis size. onLayoutChildren computes childSize from the current width
 * or height, the padding and the gaps, then lets the base layout run. During that layout,
 * measureChildWithMargins writes that size into each child's layout params. The gaps counted in
 * the formula come from a GapItemDecorator, added on attach and removed on detach.
 */
package com.zenlelix.rocket.commonlibrary.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.tap.common.R

/**
 * 支持子项等分的 [LinearLayoutManager]。与 RecyclerView 搭配使用，可以让列表中的所有子项元素等宽（竖直方向时等高）。
 */
class EqualDivisionLinearLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.HORIZONTAL
) : LinearLayoutManager(context, orientation, false) {

    private var divideCount = DEFAULT_DIVISION_COUNT
    private var childSize: Int = 0
    @Px private var gapWidth = 0
    private var gapDecoration: RecyclerView.ItemDecoration? = null

    /**
     * RecyclerView calls this constructor when the manager is named in XML, and it reads divideTo
     * and gapWidth from the view's attributes. The primary constructor keeps 3 divisions and no
     * gap.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : this(context) {
        val params = DivisionParams.fromAttributes(context, attrs, defStyleAttr, defStyleRes)
        divideCount = params.divideTo
        gapWidth = params.gapWidth
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        val lp = child.layoutParams

        if (orientation == HORIZONTAL) {
            lp.width = childSize
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            lp.height = childSize
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        child.layoutParams = lp

        // The size is written into the layout params first so that the base measure treats it as a
        // fixed size.
        super.measureChildWithMargins(child, widthUsed, heightUsed)
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        val decoration = GapItemDecorator(gapWidth, orientation)
        gapDecoration = decoration
        view?.addItemDecoration(decoration)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        gapDecoration?.let { view?.removeItemDecoration(it) }
        gapDecoration = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (orientation == HORIZONTAL) {
            // Subtracts the padding and the divideCount - 1 gaps, then divides with integer
            // truncation. Example: width 1000, padding 20 on each side, 3 divisions and a 10 px
            // gap give (1000 - 40 - 20) / 3 = 313, leaving 1 px unused.
            childSize = (width - paddingStart - paddingEnd - (divideCount - 1) * gapWidth) / divideCount
        } else {
            childSize = (height - paddingTop - paddingBottom - (divideCount - 1) * gapWidth) / divideCount
        }

        super.onLayoutChildren(recycler, state)
    }

    class DivisionParams(
        val divideTo: Int,
        val gapWidth: Int,
    ) {
        companion object {
            fun fromAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): DivisionParams {
                // Defaults are 3 divisions and a 0 px gap; the TypedArray is recycled after
                // reading.
                val array = context.obtainStyledAttributes(attrs, R.styleable.EqualDivisionHorizonLinearLayoutManager, defStyleAttr, defStyleRes)
                val divideTo = array.getInt(R.styleable.EqualDivisionHorizonLinearLayoutManager_divideTo, DEFAULT_DIVISION_COUNT)
                val gapWidth = array.getDimensionPixelSize(R.styleable.EqualDivisionHorizonLinearLayoutManager_gapWidth, 0)
                array.recycle()
                return DivisionParams(divideTo, gapWidth)
            }
        }
    }

    companion object {
        private const val DEFAULT_DIVISION_COUNT = 3
    }
}
