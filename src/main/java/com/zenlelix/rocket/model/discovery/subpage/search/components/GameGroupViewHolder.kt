package com.zenlelix.rocket.model.discovery.subpage.search.components

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerItemBinding

internal class GameGroupViewHolder(private val binding: DiscoveryItemNewAddGameViewpagerItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only the first bind sets an adapter. Later binds keep the list from that first bind.
     */
    fun bindGames(list: List<GameBean>) {
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = NewAddGameListAdapter(list)
        }
    }
}
