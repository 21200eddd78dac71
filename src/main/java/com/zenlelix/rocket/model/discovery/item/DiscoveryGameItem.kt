/*
 * Describes one game row in the discovery list and fills that row's views from an AppInfo.
 * onItemViewBound writes the title, order number, cached boost and like counts, icon, action
 * button and divider. onBindHolder works out the page name once from the hosting activity. It then
 * sends a GameView analytics event each time the holder is bound. The game must be assigned before
 * either method runs.
 */
package com.zenlelix.rocket.model.discovery.item

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenlelix.rocket.base.item.ViewHolder
import com.zenlelix.rocket.base.utils.ViewUtils
import com.zenlelix.rocket.commonlibrary.base.ViewStyleModel
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.ext.AppNameUtils
import com.zenlelix.rocket.commonlibrary.ext.ContextUtils
import com.zenlelix.rocket.commonlibrary.ext.amountDisplayString
import com.zenlelix.rocket.commonlibrary.ext.displayString
import com.zenlelix.rocket.commonlibrary.ext.loadRoundCornerImage
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.commonlibrary.widget.button.ButtonSource
import com.zenlelix.rocket.commonlibrary.widget.button.ButtonTrackInfo
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.model.discovery.R
import com.brirorex.analytics.AnalyticsEvent

abstract class DiscoveryGameItem : ViewStyleModel<ViewHolder>() {
    /**
     * Must be assigned before binding, since both bind methods read it and an unset lateinit
     * throws.
     */
    lateinit var game: AppInfo
    var position: Int = 0
    var showDivider: Boolean = false

    /**
     * Cached after the first successful lookup. It stays null, and is retried on the next bind,
     * when no activity is found.
     */
    private var pageName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.discovery_list_item
    }

    override fun onItemViewBound(itemView: View) {
        super.onItemViewBound(itemView)
        itemView.findViewById<TextView>(R.id.discoveryListItemGameNameTv).text = game.getTitle()
        itemView.findViewById<TextView>(R.id.discoveryListItemOrderTv).text = position.toString()
        game.identifier?.also {
            // Reads only the cache's current value, so the count views are left untouched when
            // nothing is cached or there is no parent game.
            val gameInfo = GameInfoCache.getLiveData(it).value
            gameInfo?.parentGame?.also { parent ->
                itemView.findViewById<TextView>(R.id.discoveryListItemBoostCount).text =
                    parent.boostCount.amountDisplayString(itemView.context)
                itemView.findViewById<TextView>(R.id.discoveryListItemLikeCount).text =
                    parent.likeCount.displayString(itemView.context)
            }
        }

        itemView.findViewById<ImageView>(R.id.discoveryListItemIconIv).also {
            val icon = game.getIcon()?.getMediumUrl()
            // The tag holds the last URL loaded into this view, so rebinding with the same URL
            // (null included) skips the reload.
            if (it.tag != icon) {
                it.loadRoundCornerImage( icon, 12 )
                it.tag = icon
            }
        }

        itemView.findViewById<GameActionButton>(R.id.discoveryListItemActionButtonNew).also {
            // The tracking index is one less than the shown order, so the row shown as 1 reports
            // 0.
            it.bindGame(game, ButtonTrackInfo(position - 1, ButtonSource.Discover))
        }

        // Both branches set visibility, so the divider never keeps the state from an earlier bind.
        if (!showDivider) {
            itemView.findViewById<FrameLayout>(R.id.discoveryListItemDivider).also {
                ViewUtils.hide(it)
            }
        } else {
            itemView.findViewById<FrameLayout>(R.id.discoveryListItemDivider).also {
                ViewUtils.show(it)
            }
        }
    }

    override fun onBindHolder(holder: ViewHolder) {
        super.onBindHolder(holder)

        if (pageName == null) {
            pageName = holder.getView()?.context?.let {
                ContextUtils.findActivity(it)?.let { activity ->
                    AppNameUtils.getPageName(activity)
                }
            }
        }
        // Sent on every bind, but only when the game has an id; the page may still be null.
        game.getId()?.let {
            AnalyticsEvent().apply {
                setPage(pageName)
                setAction("GameView")
                setType("Game")
                setTargetId(it)
            }.send()
        }
    }

}
