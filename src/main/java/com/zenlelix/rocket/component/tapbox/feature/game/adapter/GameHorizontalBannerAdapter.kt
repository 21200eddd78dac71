/*
 * Shows banner items as clickable text entries in a horizontal list, and opens each item's link
 * and logs the click when an entry is tapped. The caller sets items and source directly on the
 * adapter. Binding, counting and click handling all read the current items list by position. A
 * click first opens the url through BoosterUriRouter, when a non-empty url exists. It then always
 * sends a PendantClick event that carries source.
 */
package com.zenlelix.rocket.component.tapbox.feature.game.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorItems
import com.zenlelix.rocket.commonlibrary.extension.getActivity
import com.zenlelix.rocket.commonlibrary.extension.getScreenUrl2
import com.zenlelix.rocket.commonlibrary.protocol.log.LogEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.component.tapbox.feature.game.holder.GameHorizontalBannerViewHolder
import com.zenlelix.rocket.game.databinding.GameItemHorizonBannerBinding
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import app.config.AppScheme

internal class GameHorizontalBannerAdapter : RecyclerView.Adapter<GameHorizontalBannerViewHolder>() {
    /**
     * The list is swapped by assigning a new one, and getItemCount reports its size.
     */
    var items = listOf<GameOperatorItems>()
    var source: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHorizontalBannerViewHolder {
        val binding = GameItemHorizonBannerBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        return GameHorizontalBannerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GameHorizontalBannerViewHolder, position: Int) {
        // When content is null, bindText receives an empty string.
        holder.bindText(items[position].content ?: "")
        // Navigation needs a non-empty url. A missing url only skips opening a link, and the click
        // is still logged.
        holder.itemView.setOnClickListener { _ ->
            items[position].url?.takeIf { it.isNotEmpty() }?.let { url ->
                // Links outside the app scheme are opened through the in-app "/to" route
                val jumpUrl = if (!url.startsWith(AppScheme.scheme)) {
                    // A url that does not start with AppScheme.scheme is passed as the url
                    // parameter of a "/to" route. URLs in the app scheme are opened as they are.
                    BoosterUri().path("/to").param("url", url).build().toUriString()
                } else {
                    url
                }
                BoosterUriRouter.openUri(holder.itemView.context,jumpUrl)
            }
            // Logged after any navigation, with the raw content and url, either of which may be
            // null.
            LogEventBuilder()
                .screen(holder.itemView.context.getActivity()?.getScreenUrl2())
                .click("OtherClick")
                .name("PendantClick")
                .source(source)
                .param("context", items[position].content)
                .param("address", items[position].url)
                .send()
        }
    }
}
