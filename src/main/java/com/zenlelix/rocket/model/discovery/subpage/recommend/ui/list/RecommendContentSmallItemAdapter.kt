/*
 * Feeds small game views from gameIds with every adapter position shifted by ignoreStart, so the
 * first ignoreStart ids never get a row. Binding copies extraMap, the matching wrapGameBeans entry
 * and the id onto each view. Attaching a view that has a current game logs an impression under the
 * ad slot RECOMMEND_CONTENT_BIG.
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
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendContentSmallItemBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendSmallGameView

/**
 * Shows the games of [gameIds] starting after the first [ignoreStart] entries.
 */
class RecommendContentSmallItemAdapter(val ignoreStart: Int = 0) : RecyclerView.Adapter<RecommendContentSmallItemAdapter.ViewHolder>() {

    class ViewHolder(rootView: RecommendSmallGameView) : RecyclerView.ViewHolder(rootView) {
        val gameView = rootView
    }

    var extraMap: HashMap<String, Any>? = null

    /**
     * When set, it is read with get at position + ignoreStart, so it must have at least as many
     * entries as gameIds.
     */
    var wrapGameBeans: List<WrapGameBean>? = null

    val gameIds = ArrayList<Long>()

    override fun getItemCount(): Int {
        // The count is 0 when gameIds is shorter than ignoreStart. With 5 ids and ignoreStart 2 the
        // count is 3, and positions 0..2 show ids 2..4.
        return (gameIds.size - ignoreStart).coerceAtLeast(0)
    }

    /**
     * pos keeps the unshifted adapter position, while the bean, tag and id come from the shifted
     * index. With ignoreStart 1, position 0 gets pos 0 but shows gameIds[1].
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.gameView.pos = position
        holder.gameView.extraMap = extraMap
        holder.gameView.wrapGameBean = wrapGameBeans?.get(position + ignoreStart)
        holder.gameView.tag = wrapGameBeans?.get(position + ignoreStart)
        holder.gameView.gameId = gameIds[position + ignoreStart]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = DiscoveryRecommendContentSmallItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return ViewHolder(view)
    }

    /**
     * Logs on every attach once the view has a current game. The reported position is
     * layoutPosition + ignoreStart, which is the index in gameIds rather than the pos set at bind
     * time. With ignoreStart 2, the first visible row reports 2.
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
                    setExtra(holder.gameView.reportTapAdLog(AdSlot.RECOMMEND_CONTENT_BIG.id, holder.layoutPosition + ignoreStart, game.appId, page, holder.gameView.wrapGameBean?.tapAD))
                    logImpression()
                }
            }
        }
    }

}
