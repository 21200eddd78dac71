/*
 * Binds one banner page and handles taps on it. Binding sets the cover, the title and an optional
 * mask image. A tap is throttled, opens the item's jumpLink, and logs a click event. When the item
 * wraps ad data, that event also carries an SLS log JSON.
 */
package com.zenlelix.rocket.moudle.mygame.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.Image
import com.zenlelix.rocket.commonlibrary.bean.game.GameBoardItem
import com.zenlelix.rocket.commonlibrary.membership.AdSlot
import com.zenlelix.rocket.commonlibrary.protocol.ad.SlsLogger
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.mygame.databinding.MygameItemBannerBinding
import org.kodein.di.instance

class MyGameBannerViewHolder(val binding: MygameItemBannerBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved from the application's Kodein container rather than passed in.
     */
    private val slsLogger: SlsLogger by BaseApplication.instance.di.instance()

    fun bindItem(item: GameBoardItem?, position: Int) {
        // A null item yields a null image source and null title text rather than failing.
        binding.cover.setImage(Image(item?.gameIcon))
        binding.title.text = item?.content
        // The mask stays hidden when bannerMask is null or empty, so a recycled page never keeps
        // an earlier item's mask.
        if (item?.bannerMask.isNullOrEmpty()) {
            binding.gmIdItemBannerMask.hide()
        } else {
            binding.gmIdItemBannerMask.show()
            binding.gmIdItemBannerMask.setImage(Image(item?.bannerMask))
        }
        // The listener is replaced on every bind so that it captures the current item.
        binding.root.setOnClickListener {
            if (ClickThrottle.isRapidClick()) return@setOnClickListener
            binding.root.context?.let { context -> BoosterRouter.openUrl(context, item?.jumpLink) }
            val tapADData = item?.wrapGameBean?.tapAD
            // The SLS JSON is built only when tapAD exists; otherwise sls is null. The space id
            // prefers the wrapper's spaceId and falls back to the MY_GAME_BANNER_NEW slot id.
            val sls = tapADData?.let {
                slsLogger.generateSLSLogJSON(
                    binding.root.context,
                    logId = it.appId,
                    tapAdId = it.appId.toString(),
                    spaceId = item?.wrapGameBean?.spaceId?.toString() ?: AdSlot.MY_GAME_BANNER_NEW.id.toString()
                )
            }
            AnalyticsEventBuilder().apply {
                setPath("/MyGames")
                setAction("OtherClick")
                setType("BoardClick")
                setIdentify(tapADData?.appId?.toString())
                putParam("context", item?.content)
                putParam("address", item?.jumpLink)
                putParam("spaceAD", tapADData?.spaceId)
                setExtra(sls)
            }.logClick()
        }
    }
}
