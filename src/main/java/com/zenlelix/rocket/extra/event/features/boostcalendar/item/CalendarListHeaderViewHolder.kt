/*
 * Binds the calendar list header. It toggles the no-boost tip and decides whether the weekly event
 * panel appears. The panel shows only when both the event info and its award info are present. Its
 * title then depends on the award status: either the reward-days text with the go-to-task link, or
 * the remaining-days text with the tips view. The binding logic lives in the companion so callers
 * with just a binding can reuse it, while bindData delegates to it for the holder's own binding.
 * Tapping the panel routes to the weekly activity page.
 */
package com.zenlelix.rocket.extra.event.features.boostcalendar.item

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.net.list.CommonViewHolder
import com.zenlelix.rocket.commonlibrary.router.BoosterUri
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData
import com.zenlelix.rocket.extra.event.databinding.ItemBoostCalendarListHeaderBinding

internal class CalendarListHeaderViewHolder(
    private val dataBinding: ItemBoostCalendarListHeaderBinding
): CommonViewHolder(dataBinding.root) {

    companion object {
        fun bindView(dataBinding: ItemBoostCalendarListHeaderBinding, headerViewData: BoostCalendarHeaderData?, isNoBoost: Boolean) {
            if (isNoBoost) {
                dataBinding.extraEventItemBoostCalendarListHeaderNoBoostTips.hide()
            } else {
                dataBinding.extraEventItemBoostCalendarListHeaderNoBoostTips.show()
            }
            val calendar = headerViewData?.eventInfo
            val weeklyInfo = calendar?.awardInfo
            // Missing event info or missing award info hides the whole panel and leaves its texts
            // as they were.
            if (calendar == null || weeklyInfo == null) {
                dataBinding.extraEventItemBoostCalendarListHeaderEventView.hide()
            } else {
                dataBinding.extraEventItemBoostCalendarListHeaderEventView.show()
                // In the not-drawn status, the reward-days count is shown (rewardDays 3 is passed
                // as "3") along with the weekly task link. Any other status shows the days still
                // remaining instead.
                if (weeklyInfo.status == AwardDrawStatus.AwardDrawStatusNot) {
                    dataBinding.titleText.text =
                        ResourceUtils.getString(R.string.tap_booster_boost_time_reward, weeklyInfo.rewardDays.toString())
                    dataBinding.extraEventItemBoostCalendarListHeaderGoWeeklyTask.show()
                    dataBinding.extraEventItemBoostCalendarListHeaderTipsView.hide()
                } else {
                    dataBinding.titleText.text =
                        ResourceUtils.getString(R.string.tap_booster_calendar_weekly_boost_need_day, "${weeklyInfo.remainDays}")
                    dataBinding.extraEventItemBoostCalendarListHeaderGoWeeklyTask.hide()
                    dataBinding.extraEventItemBoostCalendarListHeaderTipsView.show()
                }
                // The description is set in both status branches, using the count of boosted days
                // this week.
                val contentText = ResourceUtils.getString(R.string.extra_weekly_boost_quest_title_boosted, calendar.weekBoostDay)
                dataBinding.descText.text = contentText
            }
            // The listener is attached even when the panel is hidden, and a new one is created on
            // every bind.
            dataBinding.extraEventItemBoostCalendarListHeaderEventView.setOnClickListener(WeeklyClickListener(dataBinding))
        }
    }

    fun bindData(headerViewData: BoostCalendarHeaderData?, isNoBoost: Boolean) {
        bindView(dataBinding, headerViewData, isNoBoost)
    }

    /**
     * Keeps the binding only to reach a context at click time.
     */
    private class WeeklyClickListener(private val dataBinding: ItemBoostCalendarListHeaderBinding) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickThrottle.isRapidClick()) {
                return
            }
            val context = dataBinding.root.context
            // The path is appended and rebuilt before getUriString reads the final string.
            val url = BoosterUri().apply {
                appendPath("/activity/weekly")
                rebuild()
            }.getUriString()
            BoosterRouter.openUrl(context, url)
        }
    }

}
