/*
 * Shows operator items as a horizontal row of text banners, each bound to the item's context or to
 * an empty string when it is null. A tap opens the item's address and sends a PendantClick log
 * tagged with sourceTag. The log is sent even when the address is null or empty and nothing opens.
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
import com.zenlelix.rocket.game.databinding.GameItemHorizonBannerBinding
import com.zenlelix.rocket.moudle.mygame.item.GameHorizontalBannerViewHolder
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import app.config.AppScheme

class GameHorizontalBannerAdapter : RecyclerView.Adapter<GameHorizontalBannerViewHolder>() {

    /**
     * Replaced as a whole list rather than edited in place; getItemCount reads its size on each
     * call.
     */
    var items: List<GameOperatorItems> = listOf()
    var sourceTag: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHorizontalBannerViewHolder {
        return GameHorizontalBannerViewHolder(
            GameItemHorizonBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: GameHorizontalBannerViewHolder, position: Int) {
        holder.bindText(items[position].context ?: "")
        holder.itemView.setOnClickListener {
            items[position].address?.let { url ->
                url.takeIf { it.isNotEmpty() }?.let {
                    // An address containing AppScheme.scheme is opened as it is. Any other
                    // non-empty address is wrapped in a BoosterUri with path "/to", carrying the
                    // original address in the url parameter.
                    val host = if (it.contains(AppScheme.scheme)) it else BoosterUri().path("/to").param("url", it).build().toUrl()
                    BoosterUriRouter.openUri(holder.itemView.context, host)
                }
            }
            LogEventBuilder()
                .page(holder.itemView.context.getActivity()?.getScreenUrl2())
                .event("OtherClick")
                .action("PendantClick")
                .label(sourceTag)
                .extra("context", items[position].context)
                .extra("address", items[position].address)
                .send()
        }
    }

}
