/*
 * Feeds mid-size game views: gameIds sets how many rows exist and which game each shows, and
 * extraMap, showAdTag and the optional wrapGameBeans entry are copied onto each view at bind time.
 * When a bound view is attached to the window and already has a current game, an impression event
 * is logged. That event carries the game, the position and the ad space id.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendContentMidItemBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendMidGameView

class RecommendContentMidItemAdapter : RecyclerView.Adapter<RecommendContentMidItemAdapter.ViewHolder>() {

    class ViewHolder(rootView: RecommendMidGameView) : RecyclerView.ViewHolder(rootView) {
        val gameView = rootView
    }

    var extraMap: HashMap<String, Any>? = null

    /**
     * Read with getOrNull by position, so it may be null or shorter than gameIds. Rows without a
     * matching entry get a null wrapGameBean and tag.
     */
    var wrapGameBeans: List<WrapGameBean>? = null

    /**
     * Sole source of the item count. Positions index it directly with no offset.
     */
    val gameIds = ArrayList<Long>()

    var showAdTag: Boolean = true

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.gameView.pos = position
        holder.gameView.extraMap = extraMap
        holder.gameView.showADTag = showAdTag
        holder.gameView.gameId = gameIds[position]
        holder.gameView.tag = wrapGameBeans?.getOrNull(position)
        holder.gameView.wrapGameBean = wrapGameBeans?.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return gameIds.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = DiscoveryRecommendContentMidItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return ViewHolder(view)
    }

    /**
     * Runs on every attach, so a row scrolled away and back logs another impression. Nothing is
     * logged until the view's current game value is present. The slot id is
     * RECOMMEND_CONTENT_TOPIC, and the position is the pos stored at bind time.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.gameView.currentGame?.value?.let { game ->
            // The page may be null when no activity is found; the impression is logged anyway.
            holder.gameView.context.findActivity()?.getActivityPage().let { page ->
                AnalyticsEventBuilder().apply {
                    setPath(page)
                    setAction("GameView")
                    setType("Game")
                    setIdentify(game.appId.toString())
                    putParam("boosterID", game.gameId)
                    putParam("spaceAD", holder.gameView.wrapGameBean?.tapAD?.spaceId)
                    setExtra(holder.gameView.reportTapAdLog(AdSlot.RECOMMEND_CONTENT_TOPIC.id, holder.gameView.pos, game.appId, page, holder.gameView.wrapGameBean?.tapAD))
                    logImpression()
                }
            }
        }
    }

}
