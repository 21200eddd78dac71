/*
 * Holds one banner row whose root view displays text itself, so bindText sets the string on the
 * root.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameviewholder.item

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.tap.common.databinding.GameItemHorizonBannerBinding

class GameHorizontalBannerViewHolder(private val binding: GameItemHorizonBannerBinding): RecyclerView.ViewHolder(binding.root) {
    fun bindText(context: String) {
        binding.root.text = context
    }
}
