/*
 * RecyclerView holder that shows one tip string in the content text view of its bound layout.
 */
package com.zenlelix.rocket.moudle.mygame.item

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.game.databinding.GameItemBottomTipsBinding

class GameBottomTipsViewHolder(private val binding: GameItemBottomTipsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Overwrites any text left by an earlier item when this holder is recycled.
     */
    fun bindContent(content: String) {
        binding.gameItemBottomTipContent.text = content
    }

}
