/*
 * Feeds GameBoardItem entries to the banner library's adapter. Each page is a
 * MyGameBannerViewHolder built from an inflated MygameItemBannerBinding.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.mygame.databinding.MygameItemBannerBinding
import com.youth.banner.adapter.BannerAdapter

class MyGameBannerAdapter(private val items: List<GameBoardItem>) :
    BannerAdapter<GameBoardItem, RecyclerView.ViewHolder>(items) {

    override fun onBindView(
        holder: RecyclerView.ViewHolder,
        item: GameBoardItem?,
        position: Int,
        size: Int
    ) {
        (holder as MyGameBannerViewHolder).bindItem(item, position)
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        MyGameBannerViewHolder(MygameItemBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
