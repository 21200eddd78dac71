/*
 * Renders one board notice in the banner: an optional cover image on the start side, an optional
 * advance icon on the end side, the text between them, and a click that opens the item's address.
 * The text's margins depend on which images are present, so both margins are set again on every
 * bind.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.Routes
import com.blankj.utilcode.util.c0_2
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.commonlibrary.extension.loadImage
import com.zenlelix.rocket.commonlibrary.extension.loadUrl
import com.zenlelix.rocket.commonlibrary.extension.setInvisible
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.mygame.databinding.MygameLayoutGameNoticeBinding
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import throttle.RapidClickGuard
import ui.show

class GameNoticeViewHolder(
    private val binding: MygameLayoutGameNoticeBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: GameBoardItem) {
        // With a cover the start margin is c0_2.a(62f), and without one it is c0_2.a(28f). Both
        // branches set a value because a recycled holder still carries the previous item's margin.
        if (item.cover != null) {
            binding.gameNotificationCover.show()
            binding.gameNotificationCover.loadImage(item.cover)
            binding.gameNotificationContent.layoutParams = (binding.gameNotificationContent.layoutParams as? FrameLayout.LayoutParams)?.also {
                it.marginStart = c0_2.a(62f)
            }
        } else {
            binding.gameNotificationCover.setInvisible()
            binding.gameNotificationContent.layoutParams = (binding.gameNotificationContent.layoutParams as? FrameLayout.LayoutParams)?.also {
                it.marginStart = c0_2.a(28f)
            }
        }
        // The end side follows the same rule: c0_2.a(72f) with an advance icon and c0_2.a(28f)
        // without one.
        if (item.advanceIcon != null) {
            binding.gameNotificationAdvanceIcon.show()
            binding.gameNotificationAdvanceIcon.loadUrl(item.advanceIcon)
            binding.gameNotificationContent.layoutParams = (binding.gameNotificationContent.layoutParams as? FrameLayout.LayoutParams)?.also {
                it.marginEnd = c0_2.a(72f)
            }
        } else {
            binding.gameNotificationAdvanceIcon.setInvisible()
            binding.gameNotificationContent.layoutParams = (binding.gameNotificationContent.layoutParams as? FrameLayout.LayoutParams)?.also {
                it.marginEnd = c0_2.a(28f)
            }
        }
        binding.gameNotificationContent.text = item.context
        binding.root.setOnClickListener {
            // Taps that RapidClickGuard reports as rapid are ignored, so a double tap neither
            // opens the address twice nor logs twice.
            if (RapidClickGuard.isRapidClick()) {
                return@setOnClickListener
            }
            // Opens item.address as given, without the scheme check that the list adapters apply.
            // The click log always uses Routes.myGames as its page and carries no label.
            binding.root.context?.also { context ->
                BoosterUriRouter.openUri(context, item.address)
            }
            LogEventBuilder()
                .page(Routes.myGames)
                .event("OtherClick")
                .action("BoardClick")
                .extra("context", item.context)
                .extra("address", item.address)
                .send()
        }
    }

}
