/*
 * Wraps a bottom-tips row so a RecyclerView adapter can reuse it and set its text.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.holder

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.game.databinding.GameItemBottomTipsBinding

internal class GameBottomTipsViewHolder(
    private val binding: GameItemBottomTipsBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindContent(content: String) {
        // Overwrites any text left by a previous bind.
        binding.gameItemBottomTipContent.setText(content)
    }
}
