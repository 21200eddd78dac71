/*
 * Shows banner items as a horizontal list of text rows. A tap on a row opens its url through
 * BoosterRouter and logs a "PendantClick" analytics event tagged with sourceTag. onBindViewHolder
 * sets each row's text and hands the bound position to onItemClick, which reads the item again
 * from items.
 */
package com.zenlelix.rocket.commonlibrary.widget.gameviewholder.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.game.GameOperatorItems
import com.zenlelix.rocket.commonlibrary.constants.ProductNameHolder
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.gameviewholder.item.GameHorizontalBannerViewHolder
import com.zenlelix.rocket.tap.common.databinding.GameItemHorizonBannerBinding

class GameHorizontalBannerAdapter: RecyclerView.Adapter<GameHorizontalBannerViewHolder>() {

    /**
     * Replaced as a whole rather than changed in place; it starts empty, so getItemCount returns 0
     * until it is set.
     */
    var items: List<GameOperatorItems> = emptyList()
    var sourceTag: String? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameHorizontalBannerViewHolder {
        return GameHorizontalBannerViewHolder(
            GameItemHorizonBannerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: GameHorizontalBannerViewHolder, position: Int) {
        // A null content is bound as an empty string.
        holder.bindText(items[position].content ?: "")
        holder.itemView.setOnClickListener { onItemClick(position, holder) }
    }

    private fun onItemClick(position: Int, holder: GameHorizontalBannerViewHolder) {
        // The router is called only when url is non-null and non-empty; the click is logged below
        // either way.
        items[position].url?.takeIf { it.isNotEmpty() }?.let {
            // Urls that start with the product name are treated as routes already; all others are
            // sent through a "/to" BoosterUri with the original url as its "url" query parameter.
            val routerUrl = if (it.startsWith(ProductNameHolder.productName)) {
                it
            } else {
                BoosterUri().apply {
                    appendPath("/to")
                    appendQueryParameter("url", it)
                    rebuild()
                }.getUriString()
            }
            BoosterRouter.openUrl(holder.itemView.context, routerUrl)
        }

        /*埋点*/
        val builder = AnalyticsEventBuilder()
        // May be null, since findActivity returns a nullable activity.
        builder.setPath(holder.itemView.context.findActivity()?.getActivityPage())
        builder.setAction("OtherClick")
        builder.setType("PendantClick")
        builder.setIdentify(sourceTag)
        // Content and url are logged as they are, even when null.
        builder.putParam("context", items[position].content)
        builder.putParam("address", items[position].url)
        builder.logClick()
    }
}
