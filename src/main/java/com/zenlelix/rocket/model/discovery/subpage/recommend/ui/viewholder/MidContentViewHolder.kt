/*
 * Binds one GameSection to a mid-size card whose games sit in a horizontally scrolling grid. The
 * RecyclerView setup happens once in init: layout manager, spacing, adapter and divider
 * decoration. bindData then sizes the grid rows to the section, sets the title and the optional
 * link, and refreshes the adapter ids. onAttached logs a topic impression from the section stored
 * by the last bindData.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.MidItemDividerDecoration
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.list.RecommendContentMidItemAdapter
import kotlin.math.min

class MidContentViewHolder(
    private val binding: DiscoveryRecommendSmallAndMidContentBinding
) : RecommendItemViewHolder(binding.root) {

    /**
     * In a horizontal grid the span count is the number of rows; it starts at 3 and is reset on
     * each bind.
     */
    private val layoutManager = GridLayoutManager(itemView.context, 3, LinearLayoutManager.HORIZONTAL, false)
    private val adapter = RecommendContentMidItemAdapter()
    private var currentItem: GameSection? = null
    private val itemDecoration = MidItemDividerDecoration()

    init {
        binding.gameList.run {
            this.layoutManager = this@MidContentViewHolder.layoutManager
            setMargins(SizeUtils.dp2px(8.0f))
            setPaddingRelative(SizeUtils.dp2px(16.0f), paddingTop, SizeUtils.dp2px(16.0f), paddingBottom)
            adapter = this@MidContentViewHolder.adapter
            (layoutManager as? LinearLayoutManager)?.setRecycleChildrenOnDetach(true)
            // Added only here, once per holder; adding it during binding would stack duplicate
            // decorations.
            addItemDecoration(itemDecoration)
        }
    }


    override fun onAttached() {
        super.onAttached()
        val path = itemView.context.findActivity()?.getActivityPage()
        AnalyticsEventBuilder().apply {
            setPath(path)
            setAction("OtherView")
            setType("Topic")
            setIdentify(currentItem?.title)
            putParam("address", currentItem?.uri?.toString())
        }.logImpression()
    }

    /**
     * Ignores taps that ClickThrottle flags as rapid, then opens the section uri.
     */
    class MidOpenLinkListener(private val binding: DiscoveryRecommendSmallAndMidContentBinding, private val uri: Uri) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (ClickThrottle.isRapidClick()) return
            BoosterRouter.openUrl(binding.root.context, uri.toString())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindData(data: GameSection) {
        currentItem = data
        // Sets rows to the game count, capped at 3 and at least 1: 2 ids give 2 rows, 7 give 3,
        // and 0 give 1, since a grid needs a positive span count.
        layoutManager.spanCount = min(data.gameIds.size, 3).coerceAtLeast(1)
        binding.title.text = data.title
        if (data.uri == null) {
            binding.viewMore.hide()
        } else {
            binding.viewMore.show()
            binding.viewMore.setOnClickListener(MidOpenLinkListener(binding, data.uri))
        }
        binding.gameList.run {
            // Reapplies the same margin and padding as init on each bind.
            setMargins(SizeUtils.dp2px(8.0f))
            setPaddingRelative(SizeUtils.dp2px(16.0f), paddingTop, SizeUtils.dp2px(16.0f), paddingBottom)
        }
        adapter.extraMap = hashMapOf<String, Any>("info" to data.title)
        // Replacing the ids rather than appending keeps the grid matched to this section alone.
        adapter.gameIds.clear()
        adapter.gameIds += data.gameIds
        adapter.notifyDataSetChanged()
    }

}
