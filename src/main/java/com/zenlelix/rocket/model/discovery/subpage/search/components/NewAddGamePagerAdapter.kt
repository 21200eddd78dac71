/*
 * Turns the page groups into pager pages, one page per group. Each page is bound by handing its
 * games to the page holder, which shows them as a list of rows.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryItemNewAddGameViewpagerItemBinding

internal class NewAddGamePagerAdapter(
    private val list: List<List<GameBean>>
) : RecyclerView.Adapter<NewAddGamePageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewAddGamePageViewHolder {
        return NewAddGamePageViewHolder(DiscoveryItemNewAddGameViewpagerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: NewAddGamePageViewHolder, position: Int) {
        // Each page's inner list numbers its rows from 0, so the row order starts over on every
        // page.
        holder.bindGames(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
