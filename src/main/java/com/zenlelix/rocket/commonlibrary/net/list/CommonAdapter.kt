/*
 * Base RecyclerView adapter that lays out an optional header row, the rows held in items, and an
 * optional trailing footer that shows paging state, shifting adapter positions by one around the
 * header. Page events come in through setItems, appendItems, refreshIfChanged, removeItems and
 * setError, each of which edits items, hasMore or error and sends the matching notify calls.
 * bindFoot then passes hasMore and error to the footer view, whose actions call
 * viewModel.request(). View types 5 and 2 are reserved for header and footer, and the
 * sticky-header hooks reuse the same create and bind paths.
 */
package com.zenlelix.rocket.commonlibrary.net.list

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.net.list.foot.CommonAdapterFootView
import com.zenlelix.rocket.commonlibrary.net.list.foot.FootStateUpdater
import com.zenlelix.rocket.commonlibrary.net.list.utils.merge
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.Filter
import com.zenlelix.rocket.commonlibrary.net.list.viewmodel.PageModel
import com.zenlelix.rocket.commonlibrary.net.recycler.interfaces.StickyHeaderAdapter

abstract class CommonAdapter<VH : CommonViewHolder>(
    open val viewModel: PageModel<*, *>,
    private val dedupe: Boolean = false,
    private val footerEnabled: Boolean = true,
    private val headerEnabled: Boolean = false,
) : RecyclerView.Adapter<VH>(), StickyHeaderAdapter<VH> {

    /**
     * Backing data for the normal rows only; the header and footer rows are never stored here.
     */
    val items = arrayListOf<Any>()
    /**
     * Whether the footer should offer another page; setItems, appendItems, resetLoadState and
     * clearItems change it.
     */
    private var hasMore = false
    /**
     * Last load failure shown by the footer; every set, append, reset or clear puts it back to
     * null.
     */
    private var error: Throwable? = null

    protected open fun isHeaderEnabled(): Boolean = headerEnabled
    protected open fun isFooterEnabled(): Boolean = footerEnabled
    protected fun isHasMore(): Boolean = hasMore

    private fun toRealPosition(position: Int): Int {
        // 当存在Header的时候，相当于占用了 position = 0 的位置，所以实际上的下标应该是 position - 1
        return if (isHeaderEnabled()) position - 1 else position
    }

    /**
     * Always false here, so getItemTypeFor returns 3 for every row unless a subclass overrides
     * this.
     */
    override fun isHeader(itemPosition: Int) = false

    open fun bindHeader(holder: VH) {

    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun bindItem(holder: VH, item: Any, position: Int)

    /**
     * Rows with the same view type share a sticky header id.
     */
    final override fun getHeaderId(position: Int): Int {
        return getItemViewType(position)
    }

    final override fun createStickyViewHolder(parent: ViewGroup, viewType: Int): VH {
        return onCreateViewHolder(parent, viewType)
    }

    /**
     * Subclass view types must avoid 2 and 5, since those always build the footer and header
     * holders here.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // 2 为 footer，5 为 header
        return when (viewType) {
            2 -> createFootHolder(parent)
            5 -> createHeaderHolder(parent)
            else -> createItemViewHolder(parent, viewType)
        }
    }

    /**
     * Called from onViewAttachedToWindow; an override can run extra work around the holder's own
     * onAttached.
     */
    open fun notifyHolderAttached(holder: CommonViewHolder) {
        holder.onAttached()
    }

    open fun notifyHolderDetached(holder: CommonViewHolder) {
        holder.onDetached()
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        notifyHolderAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        notifyHolderDetached(holder)
    }

    /**
     * 刷新数据，当下发的数据集合不存在的时候，不做处理
     */
    fun refreshIfChanged(newList: List<Any>?, hasMore: Boolean?) {
        // A null or empty newList never clears the list; the data is only replaced when
        // isDifferent finds a change.
        if (!newList.isNullOrEmpty() && isDifferent(items, newList)) {
            setItems(newList, hasMore)
        }
    }

    /**
     * 删除当前列表的数据，仅支持对于 items 里面的对象执行 equals 方式操作，如果不相等或者存在错误的类型，则跳过
     */
    fun removeItems(list: List<Any>?) {
        list ?: return
        var rangeStart = 0
        // 对于每个元素，只删除第一个相等的数据
        list.forEach {
            var removeIndex = items.indexOf(it)
            // Fallback for Filter values: remove the first stored Filter whose accepts takes the
            // given element.
            if (removeIndex < 0 && it is Filter) {
                removeIndex = items.indexOfFirst { originData ->
                    originData is Filter && originData.accepts(it)
                }
            }
            if (removeIndex >= 0) {
                items.removeAt(removeIndex)
                // Once the last item is gone itemCount drops to 0, so the whole set is reset and
                // the return leaves removeItems itself, skipping any remaining elements and the
                // final range notify.
                if (items.isEmpty()) {
                    notifyDataSetChanged()
                    return
                }
                // Adapter position of the removed row, one more than the list index when the
                // header holds position 0. Example: index 2 with a header gives position 3.
                val removePosition = if (isHeaderEnabled()) removeIndex + 1 else removeIndex
                rangeStart = rangeStart.coerceAtLeast(removePosition)
                notifyItemRemoved(removePosition)
            }
        }
        // Rebinds from the largest removed position to the end, which takes in the footer so it
        // redraws.
        notifyItemRangeChanged(rangeStart, itemCount - rangeStart)
    }

    /**
     * 重置加载状态，不会影响到内部的数据信息
     */
    fun resetLoadState(notify: Boolean) {
        hasMore = false
        error = null
        if (notify) {
            refreshFoot()
        }
    }

    fun setItems(list: List<Any>?, hasMore: Boolean?) {
        items.clear()
        list?.let {
            items.addAll(it)
        }
        // A null hasMore keeps the previous value.
        if (hasMore != null) {
            this.hasMore = hasMore
        }
        error = null
        notifyDataSetChanged()
        // 永远以后台下发的数据来判定当前的数据是否已经到底
        // 如果数据为空，而且存在下一页
        if ((list.isNullOrEmpty()) && this.hasMore) {
            // 直接加载一页
            viewModel.retry()
        } else {
            // The list has data or there is no next page, so retry counting starts over.
            viewModel.resetRetryCount()
        }
    }

    fun appendItems(list: List<Any>?, hasMore: Boolean) {
        this.hasMore = hasMore
        error = null
        // merge combines the new list with the current items, with dedupe passed through; a null
        // list gives a null result.
        val mergeList = list?.let {
            merge(items, it, viewModel, dedupe)
        }
        if (mergeList.isNullOrEmpty()) {
            // 避免panel视觉上没有进行渲染，也许新追加的数据没有新增，也需要更新一下
            // 这里只处理footer，因为正常情况下，数据集都存在的
            if (itemCount > 0) {
                notifyItemRangeChanged(itemCount - 1, 1)
            }
            return
        }
        val oldItemCount = itemCount
        items.addAll(mergeList)
        // The footer sits at oldItemCount - 1, so new rows go in front of it. Example: 3 items
        // with a footer give oldItemCount 4; appending 2 inserts at 3 with count 2, and the change
        // range 3 to 5 also rebinds the footer.
        val insertStart = if (oldItemCount > 0 && isFooterEnabled()) oldItemCount - 1 else oldItemCount
        notifyItemRangeInserted(insertStart, itemCount - oldItemCount)
        notifyItemRangeChanged(insertStart, itemCount - insertStart)
    }

    fun setError(e: Throwable?) {
        error = e
        // The footer is the last position, so this redraws it with the new error.
        if (isFooterEnabled()) {
            notifyItemChanged(itemCount - 1)
        }
    }

    final override fun getItemCount(): Int {
        // An empty list has no header or footer row either. Example: 3 items with both enabled
        // give 5 positions: header 0, items 1 to 3, footer 4.
        if (items.isEmpty()) {
            return 0
        } else {
            return items.size + (if (isFooterEnabled()) 1 else 0) + (if (isHeaderEnabled()) 1 else 0)
        }
    }

    final override fun getItemViewType(position: Int): Int {
        if (isHeaderEnabled() && position == 0) {
            // header
            return 5
        }
        // The footer always takes the last position.
        if (isFooterEnabled() && position >= itemCount - 1) {
            // footer
            return 2
        }
        val itemBean = items[toRealPosition(position)]
        return getItemTypeFor(itemBean, position)
    }

    fun clearItems() {
        items.clear()
        hasMore = false
        error = null
        notifyDataSetChanged()
    }

    /**
     * Both null or empty counts as equal; otherwise the sizes must match and isSameItem must hold
     * pairwise. With the default isSameItem, any pair that is not two Filters differs, so such
     * lists always count as changed.
     */
    fun isDifferent(oldList: List<Any?>?, newList: List<Any?>?): Boolean {
        if (oldList.isNullOrEmpty() && newList.isNullOrEmpty()) {
            return false
        }
        if (oldList.isNullOrEmpty() || newList.isNullOrEmpty()) {
            return true
        }
        if (oldList.size != newList.size) {
            return true
        }
        oldList.forEachIndexed { index, any ->
            if (!isSameItem(newList[index], any)) {
                return true
            }
        }
        return false
    }

    /**
     * The default treats two Filters as the same when the first accepts the second; any other pair
     * differs.
     */
    open fun isSameItem(id: Any?, other: Any?): Boolean {
        return if (id is Filter && other is Filter) {
            id.accepts(other)
        } else {
            false
        }
    }

    open fun getItemTypeFor(bean: Any, position: Int): Int {
        if (isHeader(position)) {
            // 吸顶的 header
            return 4
        }
        // 普通的 item
        return 3
    }

    /**
     * An index past the end writes the last item, but the notify still uses the given index.
     * Example: with 5 items, index 7 sets items[4]. With no items there is nothing to update.
     */
    fun updateItem(index: Int, any: Any?) {
        any ?: return
        val fixIndex = items.takeIf { it.isNotEmpty() }?.let {
            if (index >= it.size) it.size - 1 else index
        } ?: return
        items[fixIndex] = any
        notifyItemChanged(index)
    }

    /**
     * Returns a plain CommonViewHolder cast to VH; bindFoot only drives the foot view when it
     * implements FootStateUpdater.
     */
    open fun createFootHolder(parent: ViewGroup): VH {
        val context = parent.context
        val foot = CommonAdapterFootView(context).apply {
            layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        }
        return CommonViewHolder(foot) as VH
    }

    /**
     * Empty full-width frame; bindHeader is where subclasses fill it.
     */
    open fun createHeaderHolder(parent: ViewGroup): VH {
        val context = parent.context
        val foot = FrameLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        }
        return CommonViewHolder(foot) as VH
    }

    /**
     * 刷新footer，正常情况推荐使用该方法完成footer的刷新
     */
    fun refreshFoot() {
        if (isFooterEnabled()) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Both actions handed to updateState call viewModel.request(); a view that does not implement
     * FootStateUpdater is left as it is.
     */
    open fun bindFoot(holder: VH, hasMore: Boolean, error: Throwable?) {
        val footView = holder.itemView
        if (footView is FootStateUpdater) {
            footView.updateState(hasMore, error, {
                viewModel.request()
            }, {
                viewModel.request()
            })
        }
    }

    final override fun bindStickyViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position)
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        // Dispatch goes by the view type the holder was created with in onCreateViewHolder, not by
        // position.
        when (holder.itemViewType) {
            5 -> {
                bindHeader(holder)
            }
            2 -> {
                bindFoot(holder, isHasMore(), error)
            }
            else -> {
                val itemBean = items[toRealPosition(position)]
                bindItem(holder, itemBean, position)
            }
        }
    }

}
