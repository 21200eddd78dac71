/*
 * Binds one GameSection into a large recommendation card: a title, an optional "view more" link, a
 * featured first game and a nested list fed with the section's game ids. bindData stores the
 * section in currentItem, which onAttached reads later to log a topic impression. onAttached also
 * logs a game impression for the featured game when a game bean can be found. Clicks on the link
 * go through BigOpenLinkListener, which drops rapid repeats before routing the uri.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.viewholder

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendBigContentBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.item.GameSection
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.list.RecommendContentSmallItemAdapter

class BigContentViewHolder(
    val binding: DiscoveryRecommendBigContentBinding
) : RecommendItemViewHolder(binding.root) {

    /**
     * Built once per holder with the argument 1 and reused for every section bound here; its ids
     * are rebuilt on each bindData.
     */
    private val adapter = RecommendContentSmallItemAdapter(1)
    /**
     * Stays null until bindData runs, so an earlier onAttached logs the topic with a null title
     * and address.
     */
    private var currentItem: GameSection? = null

    init {
        binding.discoveryRecommendContentGameList.setAdapter(adapter)
    }

    override fun onAttached() {
        super.onAttached()
        val path = itemView.context.findActivity()?.getActivityPage()
        // Prefers the wrapped bean and falls back to currentGame's value; if both are null no game
        // impression is logged, but the topic impression below still is.
        var gameBean = binding.discoveryRecommendContentFirstGame.wrapGameBean?.gameBean
        if (gameBean == null) {
            gameBean = binding.discoveryRecommendContentFirstGame.currentGame?.value
        }
        if (gameBean != null) {
            val builder = AnalyticsEventBuilder().apply {
                setPath(path)
                setAction("GameView")
                setType("Game")
                setIdentify(gameBean.appId.toString())
                putParam("boosterID", gameBean.gameId)
                // spaceAD is only filled when the ad has a spaceId, while reportTapAdLog below
                // receives the ad as is.
                val tapAD = binding.discoveryRecommendContentFirstGame.wrapGameBean?.tapAD?.takeIf { it.spaceId != null }
                putParam("spaceAD", tapAD?.spaceId)
            }
            // The extra is whatever reportTapAdLog returns for the RECOMMEND_CONTENT_BIG slot at
            // position 0.
            builder.setExtra(
                binding.discoveryRecommendContentFirstGame.reportTapAdLog(
                    AdSlot.RECOMMEND_CONTENT_BIG.id,
                    0,
                    gameBean.appId,
                    path,
                    binding.discoveryRecommendContentFirstGame.wrapGameBean?.tapAD
                )
            )
            builder.logImpression()
        }
        AnalyticsEventBuilder().apply {
            setPath(path)
            setAction("OtherView")
            setType("Topic")
            setIdentify(currentItem?.title)
            putParam("address", currentItem?.uri?.toString())
        }.logImpression()
    }

    class BigOpenLinkListener(private val binding: DiscoveryRecommendBigContentBinding, private val uri: Uri) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (ClickThrottle.isRapidClick()) return
            BoosterRouter.openUrl(binding.root.context, uri.toString())
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun bindData(data: GameSection) {
        currentItem = data
        binding.discoveryRecommendContentTitle.text = data.title
        // The link button and its listener exist only when the section has a uri.
        if (data.uri == null) {
            binding.discoveryRecommendContentViewMore.hide()
        } else {
            binding.discoveryRecommendContentViewMore.show()
            binding.discoveryRecommendContentViewMore.setOnClickListener(BigOpenLinkListener(binding, data.uri))
        }
        // The first id drives the featured card; an empty gameIds list hides the card entirely.
        val firstGameId = data.gameIds.firstOrNull()
        if (firstGameId == null) {
            binding.discoveryRecommendContentFirstGame.hide()
        } else {
            binding.discoveryRecommendContentFirstGame.show()
            binding.discoveryRecommendContentFirstGame.run {
                bigPicUrl = data.banner?.url
                desc = data.banner?.title
                extraMap = hashMapOf<String, Any>("info" to data.title)
                // The first wrapped game serves as both the card's bean and its view tag.
                wrapGameBean = data.games?.get(0)
                tag = data.games?.get(0)
                gameId = firstGameId
            }
        }

        adapter.extraMap = hashMapOf<String, Any>("info" to data.title)
        adapter.wrapGameBeans = data.games
        // Clearing first stops ids from a previously bound section from lingering; the full list,
        // including the featured id, goes to the adapter.
        adapter.gameIds.clear()
        adapter.gameIds += data.gameIds
        // The contents are replaced wholesale, so the entire list is refreshed.
        adapter.notifyDataSetChanged()
    }

}
