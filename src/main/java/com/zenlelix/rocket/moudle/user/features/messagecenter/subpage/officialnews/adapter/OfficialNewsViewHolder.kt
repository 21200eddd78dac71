/*
 * View holder that fills one official news row and opens the item's url when the row is tapped.
 * bind casts the item, sets title, content and formatted time, then installs a listener that
 * throttles taps, routes through BoosterRouter and logs a click event.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.adapter

import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.activityPage
import com.zenlelix.rocket.commonlibrary.extension.toRouteUrl
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.moudle.user.databinding.UserItemOfficialNewsBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialnews.bean.OfficialNewsInfo

class OfficialNewsViewHolder(val binding: UserItemOfficialNewsBinding) :
    CommonViewHolder(binding.root) {
    fun bind(bean: Any) {
        (bean as? OfficialNewsInfo)?.let { info ->
            binding.titleText.text = info.title
            binding.contentText.text = info.content
            // date is taken as seconds and scaled to milliseconds, so 1700000000 becomes
            // 1700000000000 ms; a null date becomes 0 before formatting.
            binding.timeText.text = TimeUtils.millis2String((info.date ?: 0L) * 1000, "yyyy-MM-dd HH:mm")
            binding.root.setOnClickListener {
                // Rapid repeat taps return early, skipping both navigation and logging.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                BoosterRouter.openUrl(
                    binding.root.context,
                    info.url.toRouteUrl()
                )

                // 点击
                AnalyticsEventBuilder().run {
                    // The path is null when no activity can be found from the view's context.
                    setPath(binding.root.context.findActivity()?.activityPage)
                    setAction("OtherClick")
                    setType("PushClick")
                    setIdentify(info.url)
                    putParam("info", info.title)
                    logClick()
                }
            }
        }
    }
}
