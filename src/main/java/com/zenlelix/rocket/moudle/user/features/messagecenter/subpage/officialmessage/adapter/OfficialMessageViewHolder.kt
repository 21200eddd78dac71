/*
 * Fills one announcement row with its title, summary and formatted creation time. A tap on the row
 * opens the announcement's link and then logs a click event.
 */
package com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.adapter

import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.extension.findActivity
import com.zenlelix.rocket.commonlibrary.extension.activityPage
import com.zenlelix.rocket.commonlibrary.extension.toRouteUrl
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.moudle.user.databinding.UserItemOfficialMessageBinding
import com.zenlelix.rocket.moudle.user.features.messagecenter.subpage.officialmessage.bean.OfficeAnnouncementInfo

internal class OfficialMessageViewHolder(internal val binding: UserItemOfficialMessageBinding) : CommonViewHolder(binding.root) {
    fun bind(bean: Any) {
        // Items of any other type return early and leave the row's earlier content in place.
        val info = bean as? OfficeAnnouncementInfo ?: return

        binding.run {
            titleText.text = info.title
            contentText.text = info.summary
            // createAt is in seconds
            createTimeText.text = TimeUtils.millis2String(info.createAt * 1000, "yyyy-MM-dd HH:mm")

            root.setOnClickListener {
                // Repeated rapid taps are dropped before navigation, so a single tap opens the
                // page and logs only once.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener

                BoosterRouter.openUrl(root.context, info.url.toRouteUrl())
                AnalyticsEventBuilder().run {
                    // The path is null when no activity can be found from the row's context.
                    setPath(root.context.findActivity()?.activityPage)
                    setAction("OtherClick")
                    setType("News")
                    // The announcement id is sent as text to identify which item was clicked.
                    setIdentify(info.id.toString())
                    logClick()
                }
            }
        }
    }
}
