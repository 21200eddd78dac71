package com.zenlelix.rocket.model.discovery.subpage.search.components

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerItemBinding

internal class GameGroupViewHolder(private val binding: DiscoveryItemNewAddGameViewpagerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The first bind sets an adapter. Later binds swap in an adapter for the new list.
     */
    fun bindGames(list: List<GameBean>) {
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = NewAddGameListAdapter(list)
        } else {
            binding.recyclerView.swapAdapter(NewAddGameListAdapter(list), false)
        }
    }
}
