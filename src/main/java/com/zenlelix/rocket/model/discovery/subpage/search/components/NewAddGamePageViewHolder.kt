package com.zenlelix.rocket.model.discovery.subpage.search.components

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerItemBinding

internal class NewAddGamePageViewHolder(
    private val binding: DiscoveryItemNewAddGameViewpagerItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The first bind sets an adapter, and later binds swap in an adapter for the new list. The
     * layout manager recycles its rows when this list is detached.
     */
    fun bindGames(list: List<GameBean>) {
        if (binding.recyclerView.adapter == null) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.recycleChildrenOnDetach = true
            binding.recyclerView.adapter = NewAddGameListAdapter(list)
        } else {
            binding.recyclerView.swapAdapter(NewAddGameListAdapter(list), false)
        }
    }
}
