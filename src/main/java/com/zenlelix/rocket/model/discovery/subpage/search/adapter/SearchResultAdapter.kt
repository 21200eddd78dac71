/*
 * Binds search result rows, where each item is a WrapGameBean holding a game and an optional ad,
 * and reports analytics for them. bindItem fills the name, action button, icon, subtitle, divider
 * and ad tag. It also stores the wrapper on the holder and in the item view's tag. An impression
 * is logged when a holder is attached, and an icon click is logged on tap. The holder's
 * clickListener fires on live data changes and reruns bindSubtitle, so the subtitle follows
 * updates to the game.
 */
package com.zenlelix.rocket.model.discovery.subpage.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ad.WrapGameBean
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.getRegionName
import com.zenlelix.rocket.commonlibrary.bean.ext.isValidForSwitch
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.CommonAdapter
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.model.discovery.R
import com.zenlelix.rocket.model.discovery.subpage.search.viewmodel.SearchResultViewModel

class SearchResultAdapter(
    searchResultViewModel: SearchResultViewModel,
    private val actionButtonClick: (GameBean) -> Unit
) : CommonAdapter<SearchResultViewHolder>(searchResultViewModel) {

    init {
        SizeUtils.dp2px(4f)
    }

    /**
     * Logs a GameView impression each time a bound result row is attached. Rows without a wrapper
     * or game log nothing.
     */
    override fun notifyHolderAttached(holder: CommonViewHolder) {
        super.notifyHolderAttached(holder)
            (holder as? SearchResultViewHolder)?.let  {
                it.wrapGameBean?.let { wrapGameBean ->
                    wrapGameBean.gameBean?.let {   gameBean->
                        AnalyticsEventBuilder()
                            .setPath("/Search/SearchResults")
                            .setAction("GameView")
                            .setType("Game")
                            .setIdentify(gameBean.appId.toString())
                            .putParam("spaceAD", wrapGameBean.tapAD?.spaceId)
                            .setExtra(
                                holder.itemView.reportTapAdLog(
                                    AdSlot.SEARCH_RESULT.id,
                                    it.layoutPosition,
                                    gameBean.appId,
                                    "/Search/SearchResults",
                                    wrapGameBean.tapAD
                                )
                            )
                            .logImpression()
                    }
                }

            }

    }

    /**
     * Items that are not a WrapGameBean, and wrappers without a game, clear the tag and the
     * holder's wrapper and then return. In that case the holder's previous gameBean and views are
     * left as they were.
     */
    override fun bindItem(holder: SearchResultViewHolder, bean: Any, position: Int) {
        val wrapGameBean = bean as? WrapGameBean
        // The tag is set even to null, so a recycled view never carries the previous row's
        // wrapper.
        holder.itemView.tag = wrapGameBean
        holder.wrapGameBean = wrapGameBean
        val gameBean = wrapGameBean?.gameBean ?: return
        // Assigning gameBean also moves the holder's live data observer to this game when the row
        // is attached.
        holder.gameBean = gameBean

        holder.nameView.text = gameBean.title
        holder.actionButton.update(
            gameBean.gameId,
            gameBean,
            GameExtra(position, FromPage.Search)
        )
        // The lambda captures this row's game, so each rebind replaces it with the new row's game.
        holder.actionButton.clickListener = {
            actionButtonClick(gameBean)
        }

        holder.iconView.setImage(gameBean.toImage())
        holder.iconView.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // Opens the detail page and logs the icon click unless the level check passes
            if (!ChannelManager.getLevel().isLevel4()) {
                BoosterRouter.openUrl(
                    holder.itemView.context,
                    BoosterUri().apply {
                        appendPath("/game/detail")
                        appendQueryParameter("id", gameBean.appId.toString())
                        appendQueryParameter("package_name", gameBean.getPackageName())
                    }.rebuild().getUriString()
                )

                // The click log reads holder.layoutPosition at tap time rather than the bind-time
                // position.
                AnalyticsEventBuilder()
                    .setPath("/Search/SearchResults")
                    .setAction("OtherClick")
                    .setType("Icon")
                    .setIdentify(gameBean.appId.toString())
                    .putParam("boosterID", gameBean.gameId)
                    .putParam("spaceAD", holder.itemView.getWrapGameBean()?.tapAD?.spaceId)
                    .setExtra(
                        holder.itemView.reportTapAdLog(
                            AdSlot.SEARCH_RESULT.id,
                            holder.layoutPosition,
                            gameBean.appId,
                            "/Search/SearchResults",
                            wrapGameBean?.tapAD
                        )
                    )
                    .logClick()
            }
        }

        // The subtitle is built once from the bind-time game, then again on each valid live
        // update.
        bindSubtitle(holder, gameBean, position)
        // Live updates rebuild only the subtitle, and only when the new game passes
        // isValidForSwitch. Null updates are ignored.
        holder.clickListener = {
            if (it != null && it.isValidForSwitch()) {
                bindSubtitle(holder, it, position)
            }
        }
        // Example: with itemCount 12 and no more pages, the row at position 10 hides its divider
        // and every other row shows it.
        if (position == itemCount - 2 && !isHasMore()) holder.dividerView.hide() else holder.dividerView.show()
        // The ad tag appears only when the wrapper carries an ad.
        if (wrapGameBean?.tapAD != null) holder.adTagView.show() else holder.adTagView.hide()

    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        return SearchResultViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.discovery_search_game_list_item, parent, false))
    }

    /**
     * The subtitle starts from the trimmed region name. Up to three labels follow, added only when
     * isIoRegion is false. The separator is added only after existing text. Example: region "Asia"
     * with labels [A, B, C, D] gives "Asia • A • B • C", and an empty region with labels [A, B]
     * gives "A • B".
     */
    private fun bindSubtitle(holder: SearchResultViewHolder, gameBean: GameBean, position: Int) {
        val titleBuilder = StringBuilder(
            gameBean.getRegionName().trim()
        )

        if (!AppDeviceHelper.isIoRegion()) {
                gameBean.label?.take(3)?.forEach { label ->
                    if (titleBuilder.isNotEmpty()) {
                        titleBuilder.append(" • ")
                    }
                    titleBuilder.append(label)
                }
        }

        val title = titleBuilder.toString()
        // An empty subtitle hides the view instead of leaving a blank line.
        if (title.isNotEmpty()) holder.titleView.show() else holder.titleView.hide()
        holder.titleView.text = title
    }


}
