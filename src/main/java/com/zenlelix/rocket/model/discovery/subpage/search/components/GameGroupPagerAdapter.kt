/*
 * Shows one page per group of games, with each page's view holder building its own nested game
 * list from the group at its position.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerItemBinding

internal class GameGroupPagerAdapter(private val groups: List<List<GameBean>>) : RecyclerView.Adapter<GameGroupViewHolder>() {
    override fun onBindViewHolder(holder: GameGroupViewHolder, position: Int) {
        // RecyclerView only binds positions below getItemCount, so this index stays within groups.
        holder.bindGames(groups[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameGroupViewHolder {
        // The parent supplies layout params, while false leaves attaching the view to
        // RecyclerView.
        return GameGroupViewHolder(DiscoveryItemNewAddGameViewpagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return groups.size
    }
}
