/*
 * Holds the views of one search result row and keeps one observer on the bound game's live data
 * from the game list repository while the row is attached. onAttached and onDetached add and
 * remove the observer. The gameBean setter moves it when the row is rebound while attached. Games
 * that are not boost enabled are never observed. Each update is handed to clickListener, which the
 * adapter sets.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.adapter

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.isBoostEnabled
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.view.TapSimpleDraweeView
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.model.discovery.R

class SearchResultViewHolder(parent: View) : CommonViewHolder(parent) {

    /**
     * A single instance per holder, because removeObserver only detaches the exact instance that
     * was added.
     */
    private val gameObserver: Observer<GameBean> = createGameObserver()
    val nameView: TextView = parent.findViewById(R.id.discoverySearchTvListItemGameName)
    val titleView: TextView = parent.findViewById(R.id.discoverySearchTapTitleView)
    val actionButton: GameActionButton = parent.findViewById(R.id.discoverySearchListItemActionButtonNew)
    val iconView: TapSimpleDraweeView = parent.findViewById(R.id.discoverySearchListItemIconIv)
    val dividerView: View = parent.findViewById(R.id.discoveryListItemDivider)
    val adTagView: View = parent.findViewById(R.id.discoverySearchTvListItemGameAdTag)
    var clickListener: ((GameBean?) -> Unit)? = null
    var gameBean: GameBean? = null
        set(value) {
            // A row rebound while attached moves gameObserver from the old game's live data to the
            // new one's, so onDetached removes it from the live data it is on.
            if (attached) {
                field?.let { if (it.isBoostEnabled()) getGameServer2().getGameListRepo().getGameLiveData(it.gameId)?.removeObserver(gameObserver) }
                value?.let { if (it.isBoostEnabled()) getGameServer2().getGameListRepo().getGameLiveData(it.gameId)?.observeForever(gameObserver) }
            }
            field = value
        }
    var wrapGameBean: WrapGameBean? = null
    /**
     * Tracks whether the holder is between onAttached and onDetached, so the gameBean setter
     * subscribes only in that span.
     */
    private var attached = false

    /**
     * gameBean stays set after detaching, so a later onAttached can resubscribe the same game.
     */
    override fun onDetached() {
        super.onDetached()
        attached = false

        gameBean?.let {
            if (it.isBoostEnabled()) {
                getGameServer2().getGameListRepo().getGameLiveData(it.gameId)
                    ?.removeObserver(gameObserver)
            }
        }
    }

    override fun onAttached() {
        super.onAttached()
        attached = true

        gameBean?.let {
            if (it.isBoostEnabled()) {
                getGameServer2().getGameListRepo().getGameLiveData(it.gameId)
                    ?.observeForever(gameObserver)
            }
        }
    }

    /**
     * Each change is forwarded to clickListener, so updates are dropped while clickListener is
     * null.
     */
    private fun createGameObserver() = Observer<GameBean>  {
        notifyGameChanged(this, it)
    }

    private fun notifyGameChanged(holder: SearchResultViewHolder, gameBean: GameBean?) {
        holder.clickListener?.invoke(gameBean)
    }
}
