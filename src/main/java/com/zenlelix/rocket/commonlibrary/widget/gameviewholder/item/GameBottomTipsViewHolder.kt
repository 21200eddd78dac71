/*
 * Holds one announcement row and writes the given content into its tvContent text view.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameviewholder.item

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.tap.common.databinding.GameItemBottomTipsBinding

class GameBottomTipsViewHolder(private val binding: GameItemBottomTipsBinding): RecyclerView.ViewHolder(binding.root) {
    fun bindContent(content: String) {
        binding.tvContent.text = content
    }
}
