/*
 * Wraps a horizontal banner row so a RecyclerView adapter can reuse it.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.holder

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.game.databinding.GameItemHorizonBannerBinding

internal class GameHorizontalBannerViewHolder(
    private val binding: GameItemHorizonBannerBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindText(context: String) {
        // The root view itself takes the text, and each bind overwrites what a recycled holder
        // showed before.
        binding.root.setText(context)
    }
}
