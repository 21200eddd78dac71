/*
 * Keeps a copy of the section header that owns the first visible row pinned in the overlay
 * container of a TapSectionsRecyclerView. Each scroll, and 64 ms after any adapter data change,
 * updateSticky walks back from the first visible position to the nearest header. It binds a header
 * holder into the container when that header changes or a forced update arrives. It slides the
 * container up while the next header's view reaches it. Holders taken out of the container are
 * cached by header id, and their views carry that id and holder as tags, which recycleStickyView
 * and reuseStickyHolder read back.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.impl

import android.util.SparseArray
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.interfaces.StickyHeaderAdapter
import com.zenlelix.rocket.commonlibrary.net.recycler.ext.firstVisiblePosition
import com.zenlelix.rocket.commonlibrary.net.recycler.ext.lastVisiblePosition
import com.zenlelix.rocket.commonlibrary.net.recycler.ui.TapSectionsRecyclerView

internal class StickyHeaderControllerImpl(private val sectionsRecyclerView: TapSectionsRecyclerView) : RecyclerView.OnScrollListener() {
    private val recyclerView: RecyclerView = sectionsRecyclerView.recyclerView
    private val stickyContainer: FrameLayout = sectionsRecyclerView.stickyHeader
    private var adapterObserverRegistered = false
    /**
     * The adapter the data observer is attached to. updateSticky compares it by identity to detect
     * a replaced adapter.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Each kind of data change posts a forced rebuild, because header positions and content may
     * have changed.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            postStickyUpdate()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            postStickyUpdate()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            postStickyUpdate()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            postStickyUpdate()
        }
    }

    /**
     * Cache of header holders keyed by the adapter's header id. It is filled when a holder leaves
     * the container.
     */
    private val recycledHolders = SparseArray<RecyclerView.ViewHolder>()
    /**
     * Adapter position of the header currently bound, or NO_POSITION. Any other value found by the
     * scan makes updateSticky rebind.
     */
    private var stickyPosition: Int = RecyclerView.NO_POSITION

    /**
     * Scans backward from anchor, inclusive, so a first row that is itself a header returns its
     * own position. With no header at or above anchor the result is NO_POSITION. Each step calls
     * isHeader, so cost grows with the distance to the header.
     */
    private fun findStickyPosition(adapter: StickyHeaderAdapter<*>, anchor: Int): Int {
        var index = anchor
        while (index >= 0) {
            if (adapter.isHeader(index)) {
                return index
            }
            index -= 1
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Returns the cached holder for this header id, or creates one and tags its view with the id
     * and holder so recycleStickyView can file it back later.
     */
    private fun obtainStickyHolder(adapter: StickyHeaderAdapter<RecyclerView.ViewHolder>, position: Int): RecyclerView.ViewHolder {
        var viewHolder = this.recycledHolders[position]
        if (viewHolder == null) {
            viewHolder = adapter.createStickyViewHolder(stickyContainer, position)
            viewHolder.itemView.setTag(KEY_STICKY_POSITION, position)
            viewHolder.itemView.setTag(KEY_STICKY_HOLDER, viewHolder)
        }
        return viewHolder
    }

    /**
     * Only child 0 is read, since the container holds a single header view. Its tags come from
     * obtainStickyHolder, and the casts depend on them.
     */
    private fun recycleStickyView() {
        val itemView = if (stickyContainer.childCount > 0) stickyContainer.getChildAt(0) else null
        if (itemView != null) {
            val position = itemView.getTag(KEY_STICKY_POSITION) as Int
            val stickyHolder = itemView.getTag(KEY_STICKY_HOLDER) as RecyclerView.ViewHolder
            this.recycledHolders.put(position, stickyHolder)
            stickyContainer.removeAllViews()
        }
    }

    /**
     * When the shown holder has the same header id it is returned as is, with no view swap.
     * Otherwise the shown view is cached and removed, and null tells the caller to obtain a
     * holder.
     */
    private fun reuseStickyHolder(position: Int): RecyclerView.ViewHolder? {
        val itemView = if (stickyContainer.childCount > 0) stickyContainer.getChildAt(0) else null
        if (itemView != null) {
            val stickyHeaderPosition = itemView.getTag(KEY_STICKY_POSITION) as Int
            if (stickyHeaderPosition == position) {
                return itemView.getTag(KEY_STICKY_HOLDER) as RecyclerView.ViewHolder
            } else {
                recycleStickyView()
            }
        }
        return null
    }

    /**
     * Clearing stickyPosition makes the next scroll update rebind. Setting translationY to 0
     * undoes any push from the following header.
     */
    private fun resetSticky() {
        this.stickyPosition = RecyclerView.NO_POSITION
        this.stickyContainer.translationY = 0F
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateSticky(force: Boolean) {
        val firstVisiblePos = this.recyclerView.firstVisiblePosition()
        if (firstVisiblePos == RecyclerView.NO_POSITION) {
            return
        }
        // With an adapter that is not a StickyHeaderAdapter, the container is left untouched.
        val adapter = this.recyclerView.adapter as? StickyHeaderAdapter<RecyclerView.ViewHolder> ?: return
        // The observer is registered on the first update that sees a StickyHeaderAdapter, and moved
        // to the new adapter when the adapter is replaced.
        if (adapterObserverRegistered.not() || observedAdapter !== recyclerView.adapter) {
            observedAdapter?.unregisterAdapterDataObserver(adapterObserver)
            adapterObserverRegistered = true
            observedAdapter = recyclerView.adapter
            observedAdapter?.registerAdapterDataObserver(adapterObserver)
        }
        var endVisibleOffset = 0
        val stickyVp = findStickyPosition(adapter as StickyHeaderAdapter<*>, firstVisiblePos)
        // The first visible row lies above every header, so no header is shown.
        if (stickyVp == RecyclerView.NO_POSITION) {
            resetSticky()
            recycleStickyView()
            return
        }
        // Rebinds on a forced update or when the owning header has changed. The condition
        // firstVisiblePos >= stickyVp always holds, because the backward scan starts at
        // firstVisiblePos.
        if (force || (firstVisiblePos >= stickyVp && this.stickyPosition != stickyVp)) {
            resetSticky()
            this.stickyPosition = stickyVp
            val stickyPosition = this.stickyPosition
            val headerId = adapter.getHeaderId(stickyPosition)
            // Holders are looked up by header id while binding uses the adapter position, so
            // headers that share an id share one holder.
            val stickyHolder = reuseStickyHolder(headerId) ?: obtainStickyHolder(adapter, headerId)
            adapter.bindStickyViewHolder(stickyHolder, this.stickyPosition)
            // The container is non-empty here only when the shown holder was reused. A new or
            // cached holder therefore gets added exactly once.
            if (stickyContainer.childCount <= 0) {
                stickyContainer.addView(stickyHolder.itemView)
            }
        }
        // A header just added may not have been measured yet. Requesting layout gives it a height.
        if (stickyContainer.childCount > 0 && stickyContainer.height <= 0) {
            stickyContainer.requestLayout()
        }
        // When the header row is itself the first visible row, translationY is left as it is.
        if (firstVisiblePos > stickyVp) {
            val lastVisiblePos = this.recyclerView.lastVisiblePosition()
            if (lastVisiblePos == RecyclerView.NO_POSITION) {
                return
            }
            // Push the sticky header up while the next visible header overlaps it.
            if (firstVisiblePos <= lastVisiblePos) {
                // firstVisiblePos is not a header here, so the forward walk finds the next visible
                // header. If none is visible, or its view is not found, endVisibleOffset stays 0
                // and the container settles back in place.
                var anchor = firstVisiblePos
                do {
                    val endVisiblePos = anchor++
                    if (adapter.isHeader(endVisiblePos)) {
                        val endVisibleView = this.recyclerView.layoutManager?.findViewByPosition(endVisiblePos) ?: break
                        // Gap between that header's top and the container's bottom plus parent top
                        // padding, capped at 0. Example: top 50, bottom 100, padding 0 gives -50.
                        endVisibleOffset = (endVisibleView.top - stickyContainer.bottom + sectionsRecyclerView.paddingTop).coerceAtMost(0)
                        break
                    }
                } while (endVisiblePos != lastVisiblePos)
            }
            stickyContainer.translationY = endVisibleOffset.toFloat()
        }
    }

    private fun postStickyUpdate() {
        // The update runs after the change notification returns. Several quick changes each post
        // their own forced update.
        recyclerView.postDelayed({ updateSticky(true) }, 64)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Scroll updates are not forced, so the header is rebound only when the owning header
        // position changes.
        updateSticky(false)
    }

    companion object {
        /**
         * Keys for the two view tags that link a header view back to its header id and its holder.
         */
        private const val KEY_STICKY_POSITION = -100001
        private const val KEY_STICKY_HOLDER = -100002
    }
}
