/*
 * Draws a thin horizontal line at the bottom of each visible list item, inset on both sides. Only
 * linear and grid layout managers are handled. The footer position and the last row or column are
 * skipped. Lines are painted in onDraw, beneath the item views.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.model.discovery.R

class MidItemDividerDecoration(
    @Px
    val leftInset: Int = SizeUtils.dp2px(68f),
    @Px
    val rightInset: Int = SizeUtils.dp2px(8f),
    @Px
    val thickness: Int = SizeUtils.dp2px(1f),
    @ColorInt
    val color: Int = ColorUtils.getColor(R.color.GB_Extension_Divider_Gray),
    val footerCount: Int = 1
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint().also {
        it.color = color
        it.isAntiAlias = true
    }

    /**
     * The adapter must be set when this runs. GridLayoutManager is a LinearLayoutManager, so grids
     * pass the check and supply their spanCount; plain linear lists use 1.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            super.onDraw(canvas, parent, state)
            return
        }
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        val orientation = layoutManager.orientation
        val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 1

        parent.children.forEach { itemView ->
            val adapterPosition = parent.getChildAdapterPosition(itemView)
            // 强制忽略的条件
            val ignore = when {
                // footer adapter 不加分割线
                adapterPosition == itemCount - footerCount -> {
                    true
                }
                // 水平列表，最下面一行不加分割线
                orientation == RecyclerView.HORIZONTAL -> {
                    // Skips the last span of each column. With spanCount 1 every position matches,
                    // so a plain horizontal list gets no lines.
                    adapterPosition % spanCount == spanCount - 1
                }
                // 竖直列表，最后一行不加分割线
                orientation == RecyclerView.VERTICAL -> {
                    // Skips items in the same row as the final item, e.g. 8 items over 3 spans: (8
                    // - 1) / 3 = 2, so positions 6 and 7 get no line.
                    adapterPosition / spanCount == (itemCount - 1) / spanCount
                }
                else -> {
                    false
                }
            }
            if (ignore) {
                return@forEach
            }
            val left = itemView.left + itemView.paddingLeft + leftInset
            val right = itemView.right - itemView.paddingRight - rightInset
            val bottom = itemView.bottom - itemView.paddingBottom
            // The line lies inside the item, ending at its bottom padding edge and rising by
            // thickness.
            val top = bottom - thickness
            canvas.drawRect(
                left.toFloat(),
                top.toFloat(),
                right.toFloat(),
                bottom.toFloat(),
                paint
            )
        }
    }
}
