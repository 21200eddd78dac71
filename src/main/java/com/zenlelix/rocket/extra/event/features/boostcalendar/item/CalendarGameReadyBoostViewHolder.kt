/*
 * Binds one game row of the boost calendar that has not been boosted yet: the cover with its
 * detail-page click, the name with a subtitle tag, an action button for the game and a divider.
 * Unlike the boost-time row, it keeps no observers: all state comes from bind, which stores the
 * position and game and then runs each section binder in turn.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.getSubtitle
import com.zenlelix.rocket.commonlibrary.bean.ext.isSwitchType
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameReadyBoostBinding

internal class CalendarGameReadyBoostViewHolder(private val dataBinding: ItemBoostCalendarGameReadyBoostBinding):
    CommonViewHolder(dataBinding.root) {

    /**
     * Adapter position from the last bind. It is sent 1-based in the click log and passed to the
     * action button's extra data.
     */
    private var position: Int = 0
    private var gameInfo: GameBean = GameBean()

    private fun bindCover() {
        gameInfo.toImage().also {
            dataBinding.coverView.setImage(it)
        }

        // Replaced on each bind and reads gameInfo at click time. Rapid clicks, channel level 4
        // and switch-type games are ignored. Otherwise it opens the game detail route and then
        // logs the click.
        dataBinding.coverView.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            if (ChannelManager.getLevel().isLevel4() || gameInfo.isSwitchType()) {
                return@setOnClickListener
            }

            BoosterRouter.openUrl(
                itemView.context,
                BoosterUri().apply {
                    appendPath("/game/detail")
                    appendQueryParameter("id", gameInfo.appId.toString())
                    appendQueryParameter("package_name", gameInfo.getPackageName())
                    rebuild()
                }.getUriString()
            )

            AnalyticsEventBuilder().apply {
                setPath(itemView.context.findActivity()?.getActivityPage())
                setAction("OtherClick")
                setType("Icon")
                setIdentify(gameInfo.appId.toString())
                putParam("boosterID", gameInfo.gameId)
                putParam("order", position + 1)
            }.logClick()
        }
    }

    private fun bindRegionAndTags() {
        dataBinding.nameView.text = gameInfo.title
        val text = gameInfo.getSubtitle()

        // An empty subtitle hides the tag view so the row collapses.
        if (text.isEmpty()) {
            dataBinding.tagView.hide()
        } else {
            dataBinding.tagView.show()
        }
        dataBinding.tagView.text = text
    }

    /**
     * The button receives the gameId, the whole game and a GameExtra tagging the row position and
     * the BoostCalendar page as the source.
     */
    private fun bindBoostProgress() {
        dataBinding.actionButton.update(gameInfo.gameId, gameInfo, GameExtra(position, FromPage.BoostCalendar))
    }

    /**
     * The footer row hides its divider, and every other row shows it again, since recycled holders
     * may carry either state.
     */
    private fun bindDivider(isFooter: Boolean) {
        if (isFooter) {
            dataBinding.dividerView.hide()
        } else {
            dataBinding.dividerView.show()
        }
    }

    fun bind(position: Int, gameInfo: GameBean, isFooter: Boolean) {
        this.position = position
        this.gameInfo = gameInfo
        bindCover()
        bindRegionAndTags()
        bindBoostProgress()
        bindDivider(isFooter)
    }
}
