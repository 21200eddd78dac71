/*
 * A game card for the recommend list that shows a game's channel label, icon, title, a
 * region-and-labels line, an ad tag, a translate tag and an action button. Each call to bindGame
 * rewrites every view and attaches a new icon listener that holds that call's bean. The same
 * button-binding helper runs again when the view is reattached, using currentGame. An icon tap
 * passes several guards, then opens the game's detail URI and logs a tap-ad report plus a click
 * event. The two tag flags are read only inside bindGame, so they must be set before it runs.
 */
package com.zenlelix.rocket.model.discovery.subpage.recommend.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.bean.ext.getRegionName
import com.zenlelix.rocket.commonlibrary.bean.ext.hasGame
import com.zenlelix.rocket.commonlibrary.bean.ext.toImage
import com.zenlelix.rocket.commonlibrary.bean.game.GameBean
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ChannelManager
import com.zenlelix.rocket.commonlibrary.constants.DeviceType
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.getWrapGameBean
import com.zenlelix.rocket.commonlibrary.extension.reportTapAdLog
import com.zenlelix.rocket.commonlibrary.levelutil.isLevel4
import com.zenlelix.rocket.commonlibrary.widget.button.FromPage
import com.zenlelix.rocket.commonlibrary.widget.button.GameExtra
import com.zenlelix.rocket.commonlibrary.bean.ext.getPackageName
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.download.action.isSandboxEnabled
import com.zenlelix.rocket.game.ui.widget.gamecard.BaseGameView
import com.zenlelix.rocket.model.discovery.databinding.DiscoveryRecommendContentMidGameViewBinding

class RecommendMidGameView(context: Context, attributeSet: AttributeSet?) :
    BaseGameView(context, attributeSet) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child during
     * construction.
     */
    private val binding = DiscoveryRecommendContentMidGameViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The ad tag appears only when this flag is true and the wrapped bean has a game; changing the
     * flag takes effect on the next bindGame.
     */
    var showADTag: Boolean = true
    /**
     * The translate tag needs this flag, a non-null bean, and a bean with sandbox enabled.
     */
    var showTranslateTag: Boolean = false

    /**
     * Shared by bindGame and onAttachedToWindow, so the button always receives the card's current
     * gameId, pos and extraMap under the Discover page.
     */
    private fun bindActionButton(bean: GameBean?) {
        binding.discoveryRecommendGameActionBtnContainer.update(
            gameId,
            bean,
            GameExtra(
                pos,
                FromPage.Discover,
                extraMap
            )
        )
    }

    override fun bindGame(bean: GameBean?) {
        // isNullOrEmpty hides the label for a null bean, null packages, or a null or empty channel
        // alike.
        if (bean?.packages?.channel.isNullOrEmpty()) {
            binding.discoveryRecommendGamePackageLabel.hide()
        } else binding.discoveryRecommendGamePackageLabel.apply {
            text = bean?.packages?.channel
            show()
        }
        binding.discoveryRecommendGameIcon.setImage(bean?.toImage())
        binding.discoveryRecommendGameIcon.setOnClickListener(MidGameIconClickListener(bean, this))
        binding.discoveryRecommendGameName.text = bean?.title
        // The line is null for a null bean. For region "Asia" with labels Action, RPG, Sim and
        // Puzzle outside the io region, it gives "Asia • Action • RPG • Sim". If the trimmed
        // region is empty, the first label gets no leading separator.
        binding.discoveryRecommendGameDesc.text = bean?.let {
            val sb = StringBuilder()
            sb.append(it.getRegionName().trim())
            if (!AppDeviceHelper.isIoRegion()) {
                it.label?.take(3)?.forEach { item ->
                    if (sb.isNotEmpty()) {
                        sb.append(" \u2022 ")
                    }
                    sb.append(item)
                }
            }
            sb.toString()
        }

        // Prefers the wrapGameBean field and falls back to looking the bean up from the view.
        val tapAD = wrapGameBean ?: getWrapGameBean()
        binding.discoveryRecommendGameAdTag.apply {
            // Qualified with the outer view because the receiver inside apply is the tag view.
            if (tapAD.hasGame && this@RecommendMidGameView.showADTag) {
                show()
            } else {
                hide()
            }
        }

        binding.discoveryRecommendGameTranslateTag.apply {
            if (showTranslateTag && bean != null && bean.isSandboxEnabled()) {
                show()
            } else hide()
        }
        bindActionButton(bean)
    }

    private class MidGameIconClickListener(
        private val gameBean: GameBean?,
        private val host: RecommendMidGameView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            if (ClickThrottle.isRapidClick()) return
            if (ChannelManager.getLevel().isLevel4()) {
                return
            }
            // A null bean, a level-4 channel or a rapid repeat tap ends the handler before any
            // navigation or logging.
            val gameBean = gameBean ?: return
            // SWITCH games neither navigate nor log.
            if (gameBean.gamePlatform == DeviceType.SWITCH) return
            // Builds /game/detail with id and package_name query parameters; rebuild runs before
            // getUriString reads the result.
            BoosterRouter.openUrl(host.context, BoosterUri().apply {
                appendPath("/game/detail")
                appendQueryParameter("id", gameBean.appId.toString())
                appendQueryParameter("package_name", gameBean.getPackageName())
                rebuild()
            }.getUriString())

            val pageName = host.binding.root.context.findActivity()?.getActivityPage()
            // posid is the zero-based pos, while order below is pos + 1; for pos 0 that gives
            // posid 0 and order 1.
            val extra = host.binding.root.reportTapAdLog(
                posid = host.pos, gameId = gameBean.appId,
                eventType = pageName,
                tapAD = host.wrapGameBean?.tapAD,
            )
            AnalyticsEventBuilder().apply {
                setPath(host.binding.root.context.findActivity()?.getActivityPage())
                setAction("OtherClick")
                setType("Icon")
                setIdentify(gameBean.appId.toString())
                // Copies extraMap into a new HashMap, so the card's own map is not the one handed
                // to the builder.
                setParams(host.extraMap?.let { HashMap<String, Any?>(it) })
                putParam("boosterID", gameBean.gameId)
                putParam("order", host.pos + 1)
                // spaceAD comes from the view lookup, not from the wrapGameBean field used for
                // tapAD above.
                putParam("spaceAD", host.binding.root.getWrapGameBean()?.tapAD?.spaceId)
                setExtra(extra)
            }.logClick()
        }
    }

    /**
     * Rebinds only the action button when the view is reattached; it does nothing if there is no
     * current game.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val gameBean = currentGame?.value ?: return
        bindActionButton(gameBean)
    }
}
