/*
 * Adds a fixed gap after every item except the last, on the right for horizontal lists and below
 * for vertical ones.
 */
package com.zenlelix.rocket.commonlibrary.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

/**
 * 在子项之间留出间距，最后一项之后不留
 */
class GapItemDecorator(
    @Px private val gapSize: Int,
    private val orientation: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Needs the parent to have an adapter; comparing against itemCount - 1 keeps the final
        // item flush with the end of the list.
        if (position == parent.adapter!!.itemCount - 1) {
            outRect.set(0, 0, 0, 0)
        } else {
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(0, 0, gapSize, 0)
            } else {
                outRect.set(0, 0, 0, gapSize)
            }
        }
    }

}
