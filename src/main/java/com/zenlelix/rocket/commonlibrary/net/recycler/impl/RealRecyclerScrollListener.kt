/*
 * Estimates how far a RecyclerView has scrolled vertically, in pixels, and hands that figure to
 * subclasses. On each scroll event it records the heights of the items currently laid out, keyed
 * by adapter position. It then rebuilds the offset as the sum of recorded heights above the first
 * visible item, plus how far that item's top sits above the list's top. Items never laid out count
 * as zero.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.impl

import android.util.SparseIntArray
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.ext.firstVisiblePosition
import com.zenlelix.rocket.commonlibrary.net.recycler.ext.lastVisiblePosition

internal abstract class RealRecyclerScrollListener : RecyclerView.OnScrollListener() {
    /**
     * Keyed by adapter position. An entry is overwritten when its item is seen again and is never
     * removed.
     */
    private val itemHeights = SparseIntArray()

    private fun cacheItemHeights(recyclerView: RecyclerView) {
        val startPosition = recyclerView.firstVisiblePosition()
        val endPosition = recyclerView.lastVisiblePosition()
        for (position in startPosition .. endPosition) {
            val viewHolder = recyclerView.layoutManager?.findViewByPosition(position) ?: continue
            this.itemHeights.put(position, viewHolder.height)
        }
    }

    /**
     * Example: heights 100 and 120 are cached for positions 0 and 1, and the first visible
     * position is 2 with its view top at -30. The result is 100 + 120 + 30 = 250.
     */
    fun getScrollOffset(recyclerView: RecyclerView): Int {
        val startPosition = recyclerView.firstVisiblePosition()
        var offset = 0
        if (startPosition > 0) {
            for (currentIndex in 0 until startPosition) {
                offset += this.itemHeights.get(currentIndex, 0)
            }
        }
        val viewHolder = recyclerView.layoutManager?.findViewByPosition(startPosition)
        return if (viewHolder != null) offset + -viewHolder.top else offset
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Caching comes first, so every item visible now has its height stored before later calls
        // sum the positions above it.
        this.cacheItemHeights(recyclerView)
        this.onScrollOffsetChanged(recyclerView, dx, dy, this.getScrollOffset(recyclerView))
    }

    abstract fun onScrollOffsetChanged(recyclerView: RecyclerView, dx: Int, dy: Int, scrollOffset: Int)
}
