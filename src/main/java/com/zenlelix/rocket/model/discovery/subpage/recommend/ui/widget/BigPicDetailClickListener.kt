/*
 * Handles taps on the big recommend picture. It opens the game detail route and logs a click in
 * the same way as the banner listener, after the same throttle and eligibility checks. Its logging
 * differs in four ways. It seeds the event params with a copy of the view's extraMap. It reads the
 * wrapped bean from the view itself rather than from a binding root. It uses the big-content ad
 * slot with position 0. It also passes the view's tapAD object explicitly.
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

class BigPicDetailClickListener(
    private val gameBean: GameBean?,
    private val bigView: RecommendBigGameView
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        // A level-4 channel, a missing game or a SWITCH-platform game each skip navigation and
        // logging alike.
        if (ChannelManager.getLevel().isLevel4() || gameBean == null || gameBean.gamePlatform == DeviceType.SWITCH) {
            return
        }
        BoosterRouter.openUrl(
            bigView.context,
            BoosterUri().apply {
                appendPath("/game/detail")
                appendQueryParameter("id", gameBean.appId.toString())
                appendQueryParameter("package_name", gameBean.getPackageName())
                rebuild()
            }.getUriString()
        )
        AnalyticsEventBuilder().apply {
            setPath(bigView.context.findActivity()?.getActivityPage())
            setAction("OtherClick")
            setType("Icon")
            setIdentify(gameBean.appId.toString())
            // extraMap is copied into a new HashMap before it is handed over, so the builder never
            // holds the view's own map instance. A null extraMap passes null.
            setParams(bigView.extraMap?.let { HashMap<String, Any?>(it) })
            putParam("boosterID", gameBean.gameId)
            putParam("spaceAD", bigView.getWrapGameBean()?.spaceId)
            // tapAD reads the view's wrapGameBean property directly, while spaceAD above goes
            // through getWrapGameBean(). The view's bindGame treats these as two separate sources.
            setExtra(bigView.reportTapAdLog(
                extraAppid = AdSlot.RECOMMEND_CONTENT_BIG.id,
                posid = 0,
                gameId = gameBean.appId,
                eventType = bigView.context.findActivity()?.getActivityPage(),
                tapAD = bigView.wrapGameBean?.tapAD
            ))
        }.logClick()
    }
}
