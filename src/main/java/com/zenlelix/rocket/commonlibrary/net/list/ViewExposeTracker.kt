/*
 * Decides which visible RecyclerView rows count as shown and reports the result to their holders.
 * A scroll listener calls refreshExposure on every scroll step and when scrolling goes idle or
 * starts dragging. refreshExposure checks that the list itself is on screen, finds the scroll
 * orientation, and runs checkItemExposure for each position from the first to the last visible
 * one. A row counts as shown when at least half of it along the scroll axis is visible, and
 * holders implementing LoadCallback get the result through onLoadResult, with the single
 * visibleRect reused for every check.
 */
package com.zenlelix.rocket.commonlibrary.net.list

import android.graphics.Rect
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zenlelix.rocket.commonlibrary.net.recycler.ext.firstVisiblePosition
import com.zenlelix.rocket.commonlibrary.net.recycler.ext.lastVisiblePosition

class ViewExposeTracker {

    private var recyclerView: RecyclerView? = null
    private val visibleRect = Rect()

    /**
     * 获取 list view 当前的第一和最后一个可见的位置
     */
    private fun getFirstAndLastPosition(recyclerView: RecyclerView?): IntArray {
        // With no list both positions fall back to 0.
        val firstPos = recyclerView?.firstVisiblePosition() ?: 0
        val endPos = recyclerView?.lastVisiblePosition() ?: 0
        return intArrayOf(firstPos, endPos)
    }

    private fun checkItemExposure(itemView: View?, position: Int, recyclerOrientation: Int?) {
        itemView ?: return
        // Rows that fail these first checks get no report in this pass.
        if (itemView.visibility != View.VISIBLE) {
            // 认为已经消失了
            return
        }
        if (!itemView.isShown) {
            // 已经不能显示的控件
            return
        }
        // 当前view是否存在可见性
        if (!itemView.getGlobalVisibleRect(visibleRect)) {
            return
        }
        // 记录当前view的可见区域
        val visibility = itemView.getGlobalVisibleRect(visibleRect)
        // Example: a vertical row with measuredHeight 200 counts when 100 pixels or more are
        // visible; with a null orientation the row always reports not shown.
        val checkFlag: Boolean =
            if (recyclerOrientation != null) {
                // 按照列表的滑动方向判断可见的尺寸
                when {
                    recyclerOrientation == RecyclerView.VERTICAL &&
                            visibleRect.height() >= itemView.measuredHeight / 2 -> true // 至少有一半可见才认为可见
                    recyclerOrientation == RecyclerView.HORIZONTAL &&
                            visibleRect.width() >= itemView.measuredWidth / 2 -> true
                    else -> false
                }
            } else { // noop
                false
            }
        val recyclerView = recyclerView
        if (recyclerView == null) {
            // noop
        } else {
            val container = recyclerView.findContainingViewHolder(itemView)
            // Only holders implementing LoadCallback hear about exposure, and a shown result also
            // needs the holder's isLoading to be true.
            if (container is LoadCallback) {
                // 加载到视窗也被展示之后，才算 item 内部正式进入到了展示过程
                container.onLoadResult(visibility && checkFlag && container.isLoading(), position)
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Settling is skipped here, but onScrolled still fires during a fling, so exposure
            // keeps updating.
            when (newState) {
                // 判定可视区域发生变化的时候，要进行处理，停止状态视为变化已经完成
                RecyclerView.SCROLL_STATE_IDLE,
                RecyclerView.SCROLL_STATE_DRAGGING, -> {
                    refreshExposure()
                }
                // 惯性滑动中，不做处理
                RecyclerView.SCROLL_STATE_SETTLING,
                -> { }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            refreshExposure()
        }
    }

    /**
     * 主动通知刷新当前列表的视觉展示，这个是最低成本的刷新列表的方法
     */
    fun refreshExposure() {
        val recyclerView = recyclerView
        // Nothing is reported while the list is missing, empty, hidden or fully off screen, so
        // holders keep their last state.
        if (recyclerView == null || recyclerView.childCount == 0) {
            // noop
        } else if (!recyclerView.isShown
            || recyclerView.visibility != View.VISIBLE) {
            // 列表整体面临消失和无法展示的状态
        } else if (!recyclerView.getGlobalVisibleRect(visibleRect)) {
            // 列表整体上面临没有可见性的状态，比如当前处于后台
        } else {
            // 列表的滑动方向
            try {
                val (startPos, endPos) = getFirstAndLastPosition(recyclerView)
                val layoutManager = recyclerView.layoutManager
                // Layout managers outside these branches give null, which makes every row report
                // not shown.
                val orientation = when (layoutManager) {
                    is LinearLayoutManager -> {
                        layoutManager.orientation
                    }
                    is GridLayoutManager -> {
                        layoutManager.orientation
                    }
                    is StaggeredGridLayoutManager -> {
                        layoutManager.orientation
                    }
                    else -> {
                        null
                    }
                }
                (startPos..endPos).forEach { index ->
                    val itemView = layoutManager?.findViewByPosition(index)
                    checkItemExposure(itemView, index,  orientation)
                }
            } catch (e: Exception) {
                // Failures while checking are printed and not rethrown, so a scroll callback does
                // not throw from here.
                e.printStackTrace()
            }
        }
    }

    /**
     * 设置新的要监听的列表
     */
    fun setRecyclerView(rv: RecyclerView?) {
        this.recyclerView = rv
        // The listener is added only when the list is non-null and visible at this moment;
        // otherwise exposure updates only through explicit refreshExposure calls.
        if (rv != null && rv.isVisible) {
            this.recyclerView?.addOnScrollListener(scrollListener)
        }
    }

}
