/*
 * Turns RankListViewModel's items into ranking rows, passing the page model on to CommonAdapter.
 * Each row gets a RankGameViewHolder on a freshly inflated item binding. Binding casts the item to
 * GameBean and also gives the holder its position, whether it is the last row and whether more
 * pages remain.
 */
package com.zenlelix.rocket.model.discovery.subpage.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemRankListBinding
import com.zenlelix.rocket.model.discovery.subpage.rank.item.RankGameViewHolder
import com.zenlelix.rocket.model.discovery.subpage.rank.viewmodel.RankListViewModel

internal class RankListAdapter(pageModel: RankListViewModel)
    : CommonAdapter<RankGameViewHolder>(pageModel) {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RankGameViewHolder {
        return DiscoveryItemRankListBinding.inflate(LayoutInflater.from(parent.context), parent, false).let {
            RankGameViewHolder(it)
        }
    }

    override fun bindItem(holder: RankGameViewHolder, item: Any, position: Int) {
        // With 5 items, only position 4 is flagged as the last row.
        holder.bind(item as GameBean, position, position == items.size - 1, isHasMore())
    }
}
