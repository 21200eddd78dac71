/*
 * Declares what an adapter supplies for sticky headers: which positions are headers, a header id
 * per position, and separate create and bind calls for the pinned header's view holder.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.interfaces

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface StickyHeaderAdapter<VH : RecyclerView.ViewHolder> {

    fun isHeader(position: Int): Boolean

    fun getHeaderId(position: Int): Int

    fun createStickyViewHolder(parent: ViewGroup, viewType: Int): VH

    fun bindStickyViewHolder(holder: VH, position: Int)
}
