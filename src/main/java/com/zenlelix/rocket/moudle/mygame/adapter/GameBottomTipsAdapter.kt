/*
 * Shows the bottom tip texts in a RecyclerView, with each row displaying the item's context or an
 * empty string when it is null. Tapping a row opens the item's address and sends an
 * AnnouncementClick log tagged with sourceTag. The log is sent whether or not an address was
 * opened.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorItems
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.extension.getScreenUrl2
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.game.databinding.GameItemBottomTipsBinding
import com.zenlelix.rocket.moudle.mygame.item.GameBottomTipsViewHolder
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import app.config.AppScheme

class GameBottomTipsAdapter: RecyclerView.Adapter<GameBottomTipsViewHolder>() {
    /**
     * Callers edit this list in place; getItemCount reads its size directly on each call.
     */
    val items = mutableListOf<GameOperatorItems>()
    var sourceTag: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameBottomTipsViewHolder {
        return GameBottomTipsViewHolder(
            GameItemBottomTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GameBottomTipsViewHolder, position: Int) {
        holder.bindContent(items[position].context ?: "")
        holder.itemView.setOnClickListener {
            items[position].address?.let { url ->
                url.takeIf { it.isNotEmpty() }?.let {
                    // An address that already contains AppScheme.scheme is opened unchanged. Any
                    // other address is wrapped in a BoosterUri with path "/to" and the address as
                    // its url parameter. A null or empty address opens nothing, but the log below
                    // is still sent.
                    val host = if (it.contains(AppScheme.scheme)) it else BoosterUri().path("/to").param("url", it).build().toUrl()
                    BoosterUriRouter.openUri(holder.itemView.context, host)
                }
            }
            LogEventBuilder()
                .page(holder.itemView.context.getActivity()?.getScreenUrl2())
                .event("OtherClick")
                .action("AnnouncementClick")
                .label(sourceTag)
                .extra("context", items[position].context)
                .extra("address", items[position].address)
                .send()
        }
    }
}
