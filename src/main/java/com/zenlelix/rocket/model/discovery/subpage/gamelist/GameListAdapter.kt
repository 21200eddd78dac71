/*
 * Binds WrapGameBean items into RecommendMidGameView rows and logs an impression when a row is
 * attached. bindItem receives each item as Any and copies the bean, its position and the two flags
 * onto the view. Because the flags are read at bind time, rows that are already bound keep their
 * old values. On attach, the holder builds a "GameView" event from the view's current game, adding
 * the ad space id and a tap-ad log extra.
 */
package com.zenlelix.rocket.model.discovery.subpage.gamelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendContentMidItemBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendMidGameView

internal class GameListAdapter(gameListViewModel: GameListViewModel) :
    CommonAdapter<GameListAdapter.ViewHolder>(gameListViewModel) {

    var showADTag: Boolean = true

    var showTranslateTag: Boolean = false

    public override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DiscoveryRecommendContentMidItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).root,
        )
    }

    override fun bindItem(holder: ViewHolder, bean: Any, position: Int) {
        // The cast throws if the list holds anything other than a WrapGameBean.
        val wrapGameBean = bean as WrapGameBean
        holder.gameView.pos = position
        holder.gameView.showADTag = showADTag
        holder.gameView.showTranslateTag = showTranslateTag
        holder.gameView.tag = wrapGameBean
        holder.gameView.wrapGameBean = wrapGameBean
        // A bean without a game falls back to id 0.
        holder.gameView.gameId = wrapGameBean.gameBean?.gameId ?: 0L
    }

    class ViewHolder(rootView: RecommendMidGameView) : CommonViewHolder(rootView) {
        val gameView = rootView

        override fun onAttached() {
            super.onAttached()
            // Nothing is logged when the view has no current game value.
            gameView.currentGame?.value?.let {
                // The page path is null when the context does not resolve to an activity.
                val page = itemView.context.findActivity()?.getActivityPage()
                val listPageEvent = AnalyticsEventBuilder()
                listPageEvent.setPath(page)
                listPageEvent.setAction("GameView")
                listPageEvent.setType("Game")
                listPageEvent.setIdentify(it.appId.toString())
                listPageEvent.putParam("boosterID", it.gameId)
                // spaceAD is null for rows without a tapAD.
                listPageEvent.putParam("spaceAD", gameView.wrapGameBean?.tapAD?.spaceId)
                // posid uses layoutPosition at attach time, not the pos set in bindItem.
                listPageEvent.setExtra(gameView.reportTapAdLog(
                    posid = layoutPosition,
                    gameId = it.appId,
                    eventType = page,
                    tapAD = gameView.wrapGameBean?.tapAD,
                ))
                listPageEvent.logImpression()
            }
        }
    }
}
