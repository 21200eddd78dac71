/*
 * A compact recommend-list game card that shows a channel label, an ad tag, an icon, a title and
 * an action button, with no description or tag flags. Each bindGame call rewrites all of these
 * views and installs a new icon listener holding that bean. An icon tap is dropped for rapid
 * repeats, level-4 channels, null beans and SWITCH games. Otherwise it opens the game detail URI
 * and logs a click event, and that event's extra comes from a tap-ad report tied to the
 * RECOMMEND_CONTENT_BIG slot.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.game.ui.widget.gamecard.BaseGameView
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendContentSmallGameViewBinding

class RecommendSmallGameView(context: Context, attributeSet: AttributeSet?) :
    BaseGameView(context, attributeSet) {

    /**
     * attachToParent true adds the inflated layout under this view during construction.
     */
    private val binding =
        DiscoveryRecommendContentSmallGameViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    /**
     * The action button is refreshed only here, so a reattached view keeps its last button state
     * until the next bind.
     */
    override fun bindGame(bean: GameBean?) {
        if (bean?.packages?.channel.isNullOrEmpty()) {
            binding.packageLabel.hide()
        } else binding.packageLabel.apply {
            text = bean?.packages?.channel
            show()
        }

        // Uses the wrapGameBean field first and falls back to a lookup from the view.
        val tapAD = wrapGameBean ?: getWrapGameBean()
        binding.adTag.apply {
            // No flag gates this tag; it follows hasGame alone.
            if (tapAD.hasGame) {
                show()
            } else hide()
        }
        binding.icon.setImage(bean?.toImage())
        binding.icon.setOnClickListener(SmallGameIconClickListener(bean, this))
        binding.name.text = bean?.title
        binding.actionButton.update(
            gameId,
            bean,
            GameExtra(
                pos,
                FromPage.Discover,
                extraMap
            )
        )
    }

    private class SmallGameIconClickListener(
        private val gameBean: GameBean?,
        private val host: RecommendSmallGameView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            if (ChannelManager.getLevel().isLevel4()) {
                return
            }
            // Guards run in order, so throttled or level-4 taps return even when the bean is
            // present.
            val gameBean = gameBean ?: return
            if (gameBean.gamePlatform == DeviceType.SWITCH) return
            // Builds /game/detail?id=…&package_name=…; rebuild is called before the string is
            // read.
            BoosterRouter.openUrl(host.context, BoosterUri().apply {
                appendPath("/game/detail")
                appendQueryParameter("id", gameBean.appId.toString())
                appendQueryParameter("package_name", gameBean.getPackageName())
                rebuild()
            }.getUriString())

            // This single lookup serves both as the event path and as the report's eventType.
            val pageName = host.binding.root.context.findActivity()?.getActivityPage()

            AnalyticsEventBuilder().apply {
                setPath(pageName)
                setAction("OtherClick")
                setType("Icon")
                setIdentify(gameBean.appId.toString())
                setParams(host.extraMap?.let { HashMap<String, Any?>(it) })
                putParam("boosterID", gameBean.gameId)
                putParam("order", host.pos + 1)
                // spaceAD reads spaceId directly from the looked-up bean, not from its tapAD.
                putParam("spaceAD", host.binding.root.getWrapGameBean()?.spaceId)
                // The tap-ad report is produced while the event is built, after navigation has
                // started. Its posid is one-based like order, so pos 2 reports 3 for both.
                setExtra(
                    host.binding.root.reportTapAdLog(
                        extraAppid = AdSlot.RECOMMEND_CONTENT_BIG.id,
                        posid = host.pos + 1, gameId = gameBean.appId,
                        eventType = pageName,
                        tapAD = host.wrapGameBean?.tapAD,
                    )
                )
            }.logClick()
        }
    }
}
