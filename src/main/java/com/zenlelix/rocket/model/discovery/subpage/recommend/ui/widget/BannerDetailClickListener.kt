/*
 * Handles taps on a recommend-banner game icon. It first runs a throttle check and several early
 * exits. It then opens a game detail route built from the bound game's app id and package name,
 * and logs a click event. The listener keeps the game and the banner view it was built with. The
 * view supplies the context for routing, the page path, its list position and the binding root,
 * whose wrapped bean gives the space id. A click that exits early produces neither navigation nor
 * a log.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.booster.launch.BoosterRouter

class BannerDetailClickListener(
    private val gameBean: GameBean?,
    private val bannerView: RecommendBannerGameView
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        // Any one of these conditions skips both navigation and logging. The null check also lets
        // the compiler treat the private val gameBean as non-null in the rest of the method.
        if (ChannelManager.getLevel().isLevel4() || gameBean == null || gameBean.gamePlatform == DeviceType.SWITCH) {
            return
        }
        BoosterRouter.openUrl(
            bannerView.context,
            BoosterUri().apply {
                appendPath("/game/detail")
                appendQueryParameter("id", gameBean.appId.toString())
                appendQueryParameter("package_name", gameBean.getPackageName())
                // rebuild runs after the path and both query parameters are appended, and before
                // getUriString reads the finished URI.
                rebuild()
            }.getUriString()
        )
        AnalyticsEventBuilder().apply {
            setPath(bannerView.context.findActivity()?.getActivityPage())
            setAction("OtherClick")
            setType("Icon")
            setIdentify(gameBean.appId.toString())
            putParam("boosterID", gameBean.gameId)
            // spaceAD is read from the wrapped bean attached to the binding's root view. It is
            // null when getWrapGameBean returns null.
            putParam("spaceAD", bannerView.binding.root.getWrapGameBean()?.spaceId)
            // The ad report uses the carousel-banner slot id and the banner's own pos, while the
            // big-picture listener passes a fixed 0.
            setExtra(bannerView.binding.root.reportTapAdLog(
                extraAppid = AdSlot.RECOMMEND_CONTENT_CAROUSEL_BANNER.id,
                posid = bannerView.pos,
                gameId = gameBean.appId,
                eventType = bannerView.context.findActivity()?.getActivityPage()
            ))
        }.logClick()
    }
}
