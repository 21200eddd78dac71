/*
 * Binds one game row of the boost calendar list: the cover with its detail-page click, the name
 * and a tag line of region and labels, and the boosted minutes and boost count. Besides the data
 * passed to bind, the holder watches two LiveData sources while its view is attached: the game
 * entry for gameId and the region entry for regionId. Attaching registers the observers and
 * detaching removes them. Because the observers are keyed by the ids in gameInfo, bind must
 * unregister under the old ids before replacing gameInfo, then register again under the new ones.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import androidx.lifecycle.Observer
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.makeInvisible
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.isSwitchType
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.bean.game.RegionBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getRegionById
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.game.IGameDataServerV2
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.cache.formatCount
import com.zenlelix.rocket.extra.event.boost.cache.formatMinutes
import com.zenlelix.rocket.extra.event.boost.check.toBoostAward
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarGameBoostTimeBinding
import org.kodein.di.instance

internal class CalendarGameBoostTimeViewHolder(private val dataBinding: ItemBoostCalendarGameBoostTimeBinding):
    CommonViewHolder(dataBinding.root) {

    /**
     * Resolved lazily from the application's DI container on first access, so building the holder
     * does not touch it.
     */
    private val iGameDataServer: IGameDataServerV2 by BaseApplication.instance.di.instance()

    /**
     * Adapter position from the last bind; the click log reports it 1-based as "order".
     */
    private var position: Int = 0
    private var gameInfo: GameBean = GameBean()
    /**
     * True while the boost time is still being worked out. A zero boost time then shows the
     * calculating text instead of "< 1".
     */
    private var calculating: Boolean = false

    /**
     * Prefers the game's own image and falls back to the installed app icon found by package name.
     * The click listener is replaced on every bind and reads gameInfo when clicked, so it always
     * uses the latest bound game.
     */
    private fun bindCover() {
        gameInfo.toImage()?.also {
            dataBinding.extraEventItemBoostCalendarGameBoostTimeCoverIv.setImage(it)
        } ?: run {
            dataBinding.extraEventItemBoostCalendarGameBoostTimeCoverIv.setDrawable(AppDeviceHelper.getAppIcon(gameInfo.getPackageName()))
        }

        dataBinding.extraEventItemBoostCalendarGameBoostTimeCoverIv.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }

            // At channel level 4, or for switch-type games, the cover is not clickable, so neither
            // navigation nor logging happens.
            if (ChannelManager.getLevel().isLevel4() || gameInfo.isSwitchType()) {
                return@setOnClickListener
            }

            // Opens the game detail route with the game's appId and package name as query
            // parameters. The click is logged after navigation starts.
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

    /**
     * The tag line is the trimmed region name followed by at most the first three labels, joined
     * by " • ". For example, region "Asia " with labels [A, B, C, D] gives "Asia • A • B • C".
     * With no region, the first label gets no leading separator because the builder is still
     * empty.
     */
    private fun bindRegionAndTags() {
        dataBinding.extraEventItemBoostCalendarGameBoostTimeNameTv.text = gameInfo.title
        val region = iGameDataServer.getRegionRepo().getRegionById(gameInfo.regionId)?.areaName.orEmpty()
        val text = buildString {
            append(region.trim())
            gameInfo.label?.take(3)?.forEach {
                if (this.isNotEmpty()) {
                    append(" • ")
                }
                append(it)
            }
        }

        // An empty tag line is hidden rather than left blank, so it takes no space.
        if (text.isEmpty()) {
            dataBinding.extraEventItemBoostCalendarGameBoostTimeTag.hide()
        } else {
            dataBinding.extraEventItemBoostCalendarGameBoostTimeTag.show()
        }
        dataBinding.extraEventItemBoostCalendarGameBoostTimeTag.text = text
    }

    /**
     * A null award and a zero boostTime are treated alike. With calculating set, the number is
     * made invisible, which keeps its layout space, and the unit view shows the calculating text.
     * Otherwise the row reads "< 1" minutes. The number view is shown again in the other branches
     * because a recycled holder may still have it invisible from a previous bind.
     */
    private fun bindBoostTime() {
        val award = gameInfo.toBoostAward()
        if ((award?.boostTime ?: 0) == 0) {
            if (calculating) {
                dataBinding.extraEventItemBoostCalendarGameBoostTimeTv.makeInvisible()
                dataBinding.extraEventItemBoostCalendarGameBoostTimeUnitTv.text = ResourceUtils.getString(R.string.tap_booster_boost_time_calculating)
            } else {
                // Boosted for less than a minute
                dataBinding.extraEventItemBoostCalendarGameBoostTimeTv.show()
                dataBinding.extraEventItemBoostCalendarGameBoostTimeUnitTv.text = ResourceUtils.getString(R.string.tap_booster_minute_unit)
                dataBinding.extraEventItemBoostCalendarGameBoostTimeTv.text = "< 1"
            }
        } else {
            dataBinding.extraEventItemBoostCalendarGameBoostTimeTv.show()
            dataBinding.extraEventItemBoostCalendarGameBoostTimeUnitTv.text = ResourceUtils.getString(R.string.tap_booster_minute_unit)
            dataBinding.extraEventItemBoostCalendarGameBoostTimeTv.text = formatMinutes((gameInfo.toBoostAward()?.boostTime ?: 0).toLong())
        }

        // A missing award counts as 0 boosts.
        dataBinding.extraEventItemBoostCalendarGameBoostTimeCount.text = ResourceUtils.getString(R.string.tap_booster_boost_count, formatCount(gameInfo.toBoostAward()?.count ?: 0))
    }

    private fun bindDividerLine() {
        dataBinding.extraEventItemBoostCalendarGameBoostTimeDividerLine.show()
    }

    /**
     * getGameLiveData may return null, and then only region changes are observed. observeForever
     * is not tied to a lifecycle, so each call here must be matched by stopObserving.
     */
    private fun startObserving() {
        iGameDataServer.getGameListRepo()
            .getGameLiveData(gameInfo.gameId)?.observeForever(gameObserver)

        iGameDataServer.getRegionRepo()
            .get(gameInfo.regionId).observeForever(regionObserver)
    }

    private fun stopObserving() {
        iGameDataServer.getGameListRepo()
            .getGameLiveData(gameInfo.gameId)?.removeObserver(gameObserver)

        iGameDataServer.getRegionRepo()
            .get(gameInfo.regionId).removeObserver(regionObserver)
    }

    /**
     * The holder may be attached while being rebound. In that case the observers registered under
     * the old gameId and regionId are removed before gameInfo changes, and new ones are added
     * afterwards. This avoids leaving observers on stale LiveData or registering twice. When the
     * holder is not attached, onAttached registers them later.
     */
    fun bind(position: Int, gameInfo: GameBean, calculating: Boolean) {
        this.position = position
        this.calculating = calculating
        if (itemView.isAttachedToWindow) {
            stopObserving()
        }
        this.gameInfo = gameInfo
        bindCover()
        bindRegionAndTags()
        bindBoostTime()
        bindDividerLine()

        if (itemView.isAttachedToWindow) {
            startObserving()
        }
    }

    override fun onAttached() {
        super.onAttached()
        startObserving()
    }

    override fun onDetached() {
        super.onDetached()
        stopObserving()
    }

    /**
     * The emitted value is ignored. The rebind is posted to the view's message queue and re-reads
     * the held gameInfo.
     */
    private val gameObserver = Observer<GameBean> { 
        itemView.post { bindBoostTime() }
    }

    /**
     * Re-renders the region and tags from the current gameInfo; the emitted RegionBean is not used
     * directly.
     */
    private val regionObserver = Observer<RegionBean> { 
        itemView.post { bindRegionAndTags() }
    }
}
