/*
 * Shows a topic section made of a banner image, a list of up to four games, an ad tag and a
 * view-more button that states the total. Binding and impression logging follow the same pattern
 * as the small content row. A section id of -1 suppresses the impression.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendTopicItemBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.GameSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.MidItemDividerDecoration
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.list.RecommendContentMidItemAdapter

internal class TopicViewHolder(private val binding: DiscoveryRecommendTopicItemBinding): RecommendItemViewHolder(binding.root) {

    /**
     * Set by bindData. onAttached logs nothing while it is null.
     */
    private var currentData: GameSection? = null
    private val adapter = RecommendContentMidItemAdapter()

    init {
        binding.gameList.run {
            addItemDecoration(MidItemDividerDecoration())
            adapter = this@TopicViewHolder.adapter
            (layoutManager as? LinearLayoutManager)?.apply {
                recycleChildrenOnDetach = true
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        val path = itemView.context.findActivity()?.getActivityPage()

        // Sections with id -1 log no impression. A holder that has not been bound yet also logs
        // nothing, because run is skipped on null.
        if (currentData?.sectionId == -1L) return

        currentData?.run {
            AnalyticsEventBuilder().apply {
                setPath(path)
                setAction("OtherView")
                setType("Topic")
                setIdentify(currentData?.title)
                putParam("address", currentData?.uri?.toString())
                logImpression()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindData(data: GameSection) {
        currentData = data

        binding.bannerImage.setImage(Image(url = data.banner?.url))

        val uri = data.uri
        if (uri == null) {
            binding.viewMore.hide()
        } else {
            binding.viewMore.run {
                show()
                // The button text inserts data.total into the string resource; for example, a
                // total of 12 fills the resource's argument with 12.
                text = ResourceUtils.getString(R.string.tap_booster_recommend_view_topic_button, data.total)
                setOnClickListener(TopicClickListener(binding, uri))
            }
        }

        adapter.run {
            // The adapter's own ad tag is turned off; the section's adTag view is set further down
            // instead.
            showAdTag = false
            this.extraMap = hashMapOf<String, Any>(
                    "info" to data.title
            )
            this.gameIds.clear()
            this.wrapGameBeans = data.games
            // Only the first four ids are kept: with 7 ids the adapter gets 4, and with 2 ids it
            // gets 2.
            this.gameIds.addAll(data.gameIds.take(4))
            this.notifyDataSetChanged()
        }

        // The ad tag depends on whether data.games is non-null, not on whether the list contains
        // any items.
        if (data.games != null)
            binding.adTag.show()
        else
            binding.adTag.hide()
    }

    /**
     * Ignores rapid repeated taps, then routes to the topic URI using the binding's context.
     */
    class TopicClickListener(private val binding: DiscoveryRecommendTopicItemBinding, private val uri: Uri): View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickThrottle.isRapidClick()) {
                return
            }
            BoosterRouter.route(binding.root.context, uri.toString())
        }
    }
}
