/*
 * RecyclerView holder whose bound layout's root view is itself the text view it fills.
 */
package com.zenlelix.rocket.moudle.mygame.item

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.game.databinding.GameItemHorizonBannerBinding

class GameHorizontalBannerViewHolder(
    private val binding: GameItemHorizonBannerBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindText(context: String) {
        // Puts the string passed as context straight onto the root, replacing text from any
        // earlier row.
        binding.root.text = context
    }

}
