/*
 * Shows a titled section with a horizontally scrolling row of games and an optional view-more
 * link. bindData stores the section, fills in the title, wires the link and refills the
 * RecommendContentSmallItemAdapter. onAttached logs an impression for whichever section was bound
 * last.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.setMargins
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendSmallAndMidContentBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.GameSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.list.RecommendContentSmallItemAdapter

internal class SmallContentViewHolder(private val binding: DiscoveryRecommendSmallAndMidContentBinding): RecommendItemViewHolder(binding.root) {

    /**
     * Written by bindData and read by onAttached. Before the first bind it is null, and the
     * impression is then logged with a null title and address.
     */
    private var currentData: GameSection? = null
    private val adapter = RecommendContentSmallItemAdapter()

    init {
        binding.gameList.run {
            layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

            // Adds a 16dp start margin and 14dp of inner padding on both sides; top and bottom
            // padding keep their current values.
            setMargins(start = SizeUtils.dp2px(16f))
            setPaddingRelative(SizeUtils.dp2px(14f), paddingTop, SizeUtils.dp2px(14f), paddingBottom)

            adapter = this@SmallContentViewHolder.adapter
        }
    }

    override fun onAttached() {
        super.onAttached()
        val path = itemView.context.findActivity()?.getActivityPage()

        AnalyticsEventBuilder().apply {
            setPath(path)
            setAction("OtherView")
            setType("Topic")
            setIdentify(currentData?.title)
            putParam("address", currentData?.uri?.toString())
            logImpression()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindData(data: GameSection) {
        currentData = data

        binding.title.text = data.title

        val uri = data.uri
        // A section without a URI hides the link. Otherwise a new listener bound to that URI
        // replaces the old one, so a recycled holder never opens a previous section.
        if (uri == null) {
            binding.viewMore.hide()
        } else {
            binding.viewMore.run {
                show()
                setOnClickListener(SmallContentClickListener(binding, uri))
            }
        }

        // gameIds is cleared before it is refilled, so ids from the previous bind do not pile up.
        // notifyDataSetChanged then redraws every item because the whole list has changed.
        adapter.run {
            this.extraMap = hashMapOf<String, Any>(
                            "info" to data.title
                    )

            this.gameIds.clear()
            this.gameIds.addAll(data.gameIds)
            this.wrapGameBeans = data.games
            this.notifyDataSetChanged()
        }
    }

    /**
     * Ignores rapid repeated taps, then routes to the section URI using the binding's context.
     */
    class SmallContentClickListener(private val binding: DiscoveryRecommendSmallAndMidContentBinding, private val uri: Uri): View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickThrottle.isRapidClick()) {
                return
            }
            BoosterRouter.route(binding.root.context, uri.toString())
        }
    }
}
