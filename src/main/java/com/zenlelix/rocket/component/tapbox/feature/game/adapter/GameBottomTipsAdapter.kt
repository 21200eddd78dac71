/*
 * Shows tip items as clickable text rows, and opens each item's link and logs the click when a row
 * is tapped. The caller sets items and source directly on the adapter. getItemCount,
 * onBindViewHolder and the click listener all read whichever list items holds at that moment. Each
 * click opens the item's url through BoosterUriRouter and then sends an AnnouncementClick event
 * tagged with source.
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
import com.zenlelix.rocket.component.tapbox.feature.game.holder.GameBottomTipsViewHolder
import com.zenlelix.rocket.game.databinding.GameItemBottomTipsBinding
import com.zenlelix.rocket.tap.utils.BoosterUriRouter
import app.config.AppScheme

class GameBottomTipsAdapter : RecyclerView.Adapter<GameBottomTipsViewHolder>() {
    /**
     * The whole list is replaced by assigning a new one, and rows are indexed by adapter position.
     */
    var items = listOf<GameOperatorItems>()
    var source: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameBottomTipsViewHolder {
        val binding = GameItemBottomTipsBinding.inflate(LayoutInflater.from(parent.context),parent, false)
        return GameBottomTipsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GameBottomTipsViewHolder, position: Int) {
        // A null content is bound as an empty string.
        holder.bindContent(items[position].content ?: "")
        // A null or empty url skips navigation, but the log event below is still sent for the
        // click.
        holder.itemView.setOnClickListener { v ->
            items[position].url?.takeIf { it.isNotEmpty() }?.let { url ->
                // Links outside the app scheme are opened through the in-app "/to" route
                val jumpUrl = if (!url.startsWith(AppScheme.scheme)) {
                    // The original url goes into the url parameter of a BoosterUri "/to" route.
                    // That route, not the raw link, is what BoosterUriRouter opens.
                    BoosterUri().path("/to").param("url", url).build().toUriString()
                } else {
                    url
                }
                BoosterUriRouter.openUri(holder.itemView.context,jumpUrl)
            }
            // The log event records the item's raw content and url, so either may be null in the
            // event.
            LogEventBuilder()
                .screen(holder.itemView.context.getActivity()?.getScreenUrl2())
                .click("OtherClick")
                .name("AnnouncementClick")
                .source(source)
                .param("context", items[position].content)
                .param("address", items[position].url)
                .send()
        }
    }
}
