package com.zenlelix.rocket.model.discovery.subpage.gamelist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.eventGameInfo
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendContentMidItemBinding
import com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget.RecommendMidGameView

/**
 * Stable ids are on, so each item needs a fixed id across updates.
 */
internal class GameListAdapter(gameListViewModel: GameListViewModel) :
    CommonAdapter<GameListAdapter.ViewHolder>(gameListViewModel, useStableIds = true) {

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
        // Every item must be a WrapGameBean, or this cast throws ClassCastException.
        val wrapGameBean = bean as WrapGameBean
        holder.gameView.pos = position
        holder.gameView.showADTag = showADTag
        holder.gameView.showTranslateTag = showTranslateTag
        holder.gameView.tag = wrapGameBean
        holder.gameView.setWrapGameBean(wrapGameBean)
        // Falls back to 0 when the item has no gameBean.
        holder.gameView.gameId = wrapGameBean.gameBean?.gameId ?: 0L
    }

    class ViewHolder(rootView: RecommendMidGameView) : CommonViewHolder(rootView) {
        val gameView = rootView

        /**
         * Runs on every attach, so an item scrolled back into view is logged again. Nothing is
         * logged when the view has no current game.
         */
        override fun onAttached() {
            super.onAttached()
            gameView.getCurrentGame()?.value?.let {
                val page = itemView.context.findActivity()?.getActivityPage
                val listPageEvent = AnalyticsEventBuilder()
                listPageEvent.page = page
                listPageEvent.action = "GameView"
                listPageEvent.type = "Game"
                listPageEvent.identify = it.appId.toString()
                listPageEvent.put("boosterID", it.gameId)
                // Null when the item carries no tapAD.
                listPageEvent.put("spaceAD", gameView.wrapGameBean?.tapAD?.spaceId)
                listPageEvent.extra = gameView.eventGameInfo(
                    position = layoutPosition,
                    appId = it.appId,
                    pageAction = page,
                    tapAD = gameView.wrapGameBean?.tapAD,
                )
                listPageEvent.logImpression()
            }
        }
    }
}
