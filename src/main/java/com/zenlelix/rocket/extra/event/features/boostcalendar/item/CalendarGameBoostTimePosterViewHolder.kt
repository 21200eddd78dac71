/*
 * Shows one game as a poster card in a boost calendar list: a banner or fallback icon, the title
 * with region and label tags, the boost time and count, and an icon that opens the game's detail
 * page. The adapter calls bind with a game, its row index and whether boost time is still being
 * calculated. bind draws every part from the stored gameBean. While the row is attached to the
 * window, it listens to that game's and region's LiveData so the time and tags redraw when the
 * repositories change. Observers are keyed by gameBean's ids, so they must be removed before
 * gameBean is replaced.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.image.corner.CornerType
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isSwitchType
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getRegionById
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.data.GameRepositoryProvider
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.cache.formatCount
import com.zenlelix.rocket.extra.event.boost.cache.formatMinutes
import com.zenlelix.rocket.extra.event.boost.check.toBoostAward
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimePosterBinding
import org.kodein.di.instance

class CalendarGameBoostTimePosterViewHolder(
    private val dataBinding: ItemBoostCalendarGameBoostTimePosterBinding
) : CommonViewHolder(dataBinding.root) {

    /**
     * Row index, used only as the 1-based "order" in the icon click event.
     */
    private var position: Int = 0
    /**
     * When true, a zero award shows the calculating text instead of "< 1".
     */
    private var calculating = false

    private var gameBean: GameBean = GameBean()

    /**
     * Resolved from the application's Kodein container the first time it is read.
     */
    private val gameRepositories: GameRepositoryProvider
            by BaseApplication.instance.di.instance(null)

    private val gameObserver: Observer<GameBean>
        = Observer { onGameChanged(it) }

    private fun onGameChanged(gameBean: GameBean) {
        // Posts the redraw to the view's message queue so it runs on the main thread after the
        // current frame work.
        itemView.post {
            bindBoostTime()
        }
    }

    private val regionObserver: Observer<RegionBean>
        = Observer { onRegionChanged(it) }

    private fun onRegionChanged(regionBean: RegionBean) {
        itemView.post {
            bindTags()
        }
    }

    /**
     * observeForever has no lifecycle owner, so every call here must be paired with
     * unregisterObservers. LiveData delivers any value it already holds right away, so registering
     * also triggers an immediate redraw.
     */
    private fun registerObservers() {
        gameRepositories.getGameListRepo().getGameLiveData(gameBean.gameId).observeForever(gameObserver)
        gameRepositories.getRegionRepo().get(gameBean.regionId).observeForever(regionObserver)
    }

    /**
     * Looks up the LiveData through gameBean's current ids, so it only detaches the right
     * observers while gameBean is still the game they were registered for.
     */
    private fun unregisterObservers() {
        gameRepositories.getGameListRepo().getGameLiveData(gameBean.gameId).removeObserver(gameObserver)
        gameRepositories.getRegionRepo().get(gameBean.regionId).removeObserver(regionObserver)
    }

    private fun bindBoostTime() {
        val awardTime = gameBean.toBoostAward()?.boostTime?.toLong() ?: 0L
        // A missing award counts as zero, so both cases take this branch.
        if (awardTime == 0L) {
            if (calculating) {
                dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTv.makeInvisible()
                dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeUnitTv.text =
                    ResourceUtils.getString(R.string.tap_booster_boost_time_calculating)
            } else {
                dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTv.show()
                dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeUnitTv.text =
                    ResourceUtils.getString(R.string.tap_booster_minute_unit)
                // A zero award that is no longer being calculated is shown as "< 1" minutes, not
                // "0".
                dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTv.text = "< 1"
            }
        } else {
            dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTv.show()
            dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeUnitTv.text =
                ResourceUtils.getString(R.string.tap_booster_minute_unit)
            dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTv.text =
                formatMinutes(gameBean.toBoostAward()?.boostTime?.toLong() ?: 0L)
        }
        // The count falls back to 0 when there is no award, so this line is always filled.
        dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeCount.text =
            ResourceUtils.getString(R.string.tap_booster_boost_count, formatCount(gameBean.toBoostAward()?.count ?: 0))
    }

    private fun bindPoster() {
        val banner = gameBean.bannerUrl
        dataBinding.coverView.cornerType = CornerType.TOP
        // Clears the image the recycled holder showed for its previous game before the new one is
        // set.
        dataBinding.coverView.setImage(null)
        // Without a banner, the default banner is used and the game icon is laid over it. With a
        // banner, the overlay icon is hidden.
        if (banner.isEmpty()) {
            dataBinding.coverView.setImageResource(R.drawable.gb_ic_banner_default)
            dataBinding.iconView.show()
            if (gameBean.iconUrl.isEmpty()) {
                dataBinding.iconView.setDrawable(AppDeviceHelper.getAppIcon(gameBean.getPackageName()))
            } else {
                dataBinding.iconView.setImage(gameBean.toImage())
            }
        } else {
            dataBinding.iconView.hide()
            dataBinding.coverView.setImage(Image(banner))
        }
        val boostIcon = gameBean.toImage()
        // An empty iconUrl falls back to the installed app's icon, looked up by package name.
        if (gameBean.iconUrl.isEmpty()) {
            dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeCoverIv.setDrawable(AppDeviceHelper.getAppIcon(gameBean.getPackageName()))
        } else {
            dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeCoverIv.setImage(boostIcon)
        }

        // The listener reads the gameBean field when clicked, so it always uses the game from the
        // latest bind.
        dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeCoverIv.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            // When the level check or isSwitchType matches, the click is consumed and nothing
            // happens.
            if (!ChannelManager.getLevel().isLevel4() && !gameBean.isSwitchType()) {
                val context = itemView.context
                val uri = BoosterUri()
                uri.appendPath("/game/detail")
                uri.appendQueryParameter("id", gameBean.appId.toString())
                uri.appendQueryParameter("package_name", gameBean.getPackageName())
                uri.rebuild()
                BoosterRouter.openUrl(context, uri.getUriString())
                val bean = gameBean
                val event = AnalyticsEventBuilder()
                event.setPath(itemView.context.findActivity()?.getActivityPage())
                event.setAction("OtherClick")
                event.setType("Icon")
                event.setIdentify(bean.appId.toString())
                event.putParam("boosterID", bean.gameId)
                // For example, the row at position 0 is logged with order 1.
                event.putParam("order", position + 1)
                event.logClick()
            }
        }
    }

    private fun bindTags() {
        dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeNameTv.text = gameBean.title
        // Uses the region's areaName, or an empty string when the region is not found.
        val regionName = gameRepositories.getRegionRepo().getRegionById(gameBean.regionId)?.areaName ?: ""
        val tag = StringBuilder()
        tag.append(regionName.trim())
        // At most three labels are added, with a bullet separator only after something already
        // present. For example, region "Tokyo" with labels A, B, C, D gives "Tokyo • A • B • C".
        // An empty region with the single label A gives "A".
        gameBean.label?.take(3)?.forEach {
            if (tag.isNotEmpty()) {
                tag.append(" \u2022 ")
            }
            tag.append(it)
        }
        val tagValue = tag.toString()
        // The tag view is hidden when neither a region nor any labels produced text.
        if (tagValue.isEmpty()) {
            dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTag.hide()
        } else {
            dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTag.show()
        }
        dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeTag.text = tagValue
    }

    private fun bindDivider() {
        dataBinding.boostTimeBinding.extraEventItemBoostCalendarGameBoostTimeDividerLine.hide()
    }

    /**
     * Redraws every part of the row for the given game and swaps the observers over to it when the
     * row is already on screen.
     */
    fun bind(
        position: Int,
        gameInfo: GameBean,
        calculating: Boolean,
    ) {
        this.position = position
        this.calculating = calculating
        // Must run before gameBean is replaced, because unregisterObservers finds the LiveData
        // through the old game's ids. Doing it later would leave the old observers attached.
        if (itemView.isAttachedToWindow) {
            unregisterObservers()
        }
        this.gameBean = gameInfo

        bindPoster()
        bindTags()
        bindBoostTime()
        bindDivider()

        // When the row is not attached yet, onAttached registers the observers later instead, so
        // they are never registered twice.
        if (itemView.isAttachedToWindow) {
            registerObservers()
        }
    }

    /**
     * Starts listening for the current game when the row comes on screen.
     */
    override fun onAttached() {
        super.onAttached()
        registerObservers()
    }

    /**
     * Stops listening when the row leaves the screen, so the repositories do not keep redrawing
     * off-screen holders.
     */
    override fun onDetached() {
        super.onDetached()
        unregisterObservers()
    }

    companion object
}
