/*
 * Fills one game row in the search results and logs an analytics view event each time the row's
 * holder is bound. onItemViewBound sets the title, the optional tag, the action button, the icon
 * and the divider from game, showDivider and actionSource, so all three must be set first. Reading
 * game before it is assigned throws, because it is lateinit. The tag area is shown or hidden only
 * when cached info for the game has a parentGame; otherwise the row keeps whatever state it had
 * before.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.components

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenlelix.rocket.base.item.ViewHolder
import com.zenlelix.rocket.base.utils.ViewUtils
import com.zenlelix.rocket.commonlibrary.base.ViewStyleModel
import com.zenlelix.rocket.commonlibrary.bean.app.AppInfo
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.utils.GameInfoCache
import com.zenlelix.rocket.commonlibrary.image.ImageLoader
import com.zenlelix.rocket.commonlibrary.widget.button.ActionButtonConfig
import com.zenlelix.rocket.commonlibrary.widget.button.ActionButtonScene
import com.zenlelix.rocket.commonlibrary.widget.gameactionbtn.GameActionButton
import com.zenlelix.rocket.model.discovery.R
import com.brirorex.analytics.AnalyticsEvent
import com.brirorex.analytics.PageInfo

abstract class SearchGameComponent : ViewStyleModel<ViewHolder>() {
    override fun getLayoutId(): Int = R.layout.discovery_search_component_game_list_item

    /**
     * Only the action button's callback invokes this, and it always passes null rather than the
     * game.
     */
    var gameClickListener: ((GameBean?) -> Unit)? = null

    override fun onItemViewBound(itemView: View) {
        super.onItemViewBound(itemView)
        itemView.findViewById<TextView>(R.id.discoverySearchTvListItemGameName)?.run {
            text = game.title
        }
        game.identifier?.let { identifier ->
            val vm = GameInfoCache.getLiveData(identifier).value
            vm?.parentGame?.let {
                if (it.tagText != null) {
                    itemView.findViewById<FrameLayout>(R.id.discoverySearchFlListItemTagArea).run {
                        ViewUtils.visible(this)
                        itemView.findViewById<TextView>(R.id.discoverySearchTvListItemTagArea)?.run {
                            text = it.tagText
                        }
                    }
                } else {
                    itemView.findViewById<FrameLayout>(R.id.discoverySearchFlListItemTagArea).run {
                        ViewUtils.gone(this)
                    }
                }
            }
        }
        itemView.findViewById<GameActionButton>(R.id.discoverySearchListItemActionButtonNew).run {
            ViewUtils.visible(this@run)
        }
        // The button gets the search scene plus actionSource; with the default 0, the button is
        // bound with source 0.
        itemView.findViewById<GameActionButton>(R.id.discoverySearchListItemActionButtonNew).run {
            bind(
                game, ActionButtonConfig(actionSource, ActionButtonScene.Search)
            )
        }

        itemView.findViewById<GameActionButton>(R.id.discoverySearchListItemActionButtonNew).setClickBack { _, _ ->
            gameClickListener?.invoke(null)
        }
        itemView.findViewById<ImageView>(R.id.discoverySearchListItemIconIv).run {
            val logoUrl = game.icon?.mediumUrl
            // The view's tag remembers the last URL loaded, so rebinding with the same icon skips
            // the reload; if the URL is null and the tag is still null, nothing is loaded.
            if (tag != logoUrl) {
                ImageLoader.loadImage(this@run, logoUrl, 12)
                tag = logoUrl
            }
        }
        if (!showDivider) {
            itemView.findViewById<FrameLayout>(R.id.discoveryListItemDivider)?.run {
                ViewUtils.gone(this@run)
            }
        } else {
            itemView.findViewById<FrameLayout>(R.id.discoveryListItemDivider)?.run {
                ViewUtils.visible(this@run)
            }
        }
    }

    override fun onBindHolder(holder: ViewHolder) {
        super.onBindHolder(holder)
        // No event is sent when the game has no id; inside apply, this@run refers to that id.
        game.id?.run {
            AnalyticsEvent().apply {
                setPage(PageInfo.searchPage)
                setAction("GameView")
                setObjectType("Game")
                setObjectId(this@run)
            }.send()
        }
    }

    lateinit var game: AppInfo
    var showDivider = false
    var actionSource: Int = 0
}
