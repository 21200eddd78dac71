/*
 * Renders one welfare event card and keeps its status line current. bind stores the event and sets
 * a throttled click that opens the event link. startCountDown runs on attach and launches a
 * coroutine that redraws the status, then sleeps until the next hour or minute boundary;
 * cancelCountDown runs on detach and stops it. When the loop finds no time left, it reports the
 * event through the TaskCallback. Every time check adds offset to the event times before comparing
 * them with the local clock.
 */
package com.zenlelix.rocket.extra.event.features.welfare.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.ItemWelfareEventBinding
import com.zenlelix.rocket.extra.event.features.welfare.bean.WelfareEventBean
import kotlin.math.ceil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EventListViewHolder(
    private val binding: ItemWelfareEventBinding,
    private val outDateListener: TaskCallback,
    private val offset: Long
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        private const val DAY_MS = 1000 * 60 * 60 * 24
        private const val HOUR_MS = 1000 * 60 * 60
        private const val MINUTE_MS = 1000 * 60
    }

    private var countDownJob: Job? = null
    /**
     * Null until bind runs; the adapter reads it for impression logging and the countdown reads it
     * for its times.
     */
    var eventBean: WelfareEventBean? = null
        private set

    fun bind(eventBean: WelfareEventBean) {
        this.eventBean = eventBean
        binding.cover.setImage(eventBean.cover)
        binding.root.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            BoosterRouter.openUrl(binding.root.context, eventBean.uriString)
        }
    }

    fun startCountDown() {
        eventBean?.run {
            // The item view's context must be a LifecycleOwner or this cast throws; the job also
            // ends when that lifecycle's scope is cancelled.
            countDownJob = (binding.root.context as LifecycleOwner).lifecycleScope.launch {
                do {
                    val now = System.currentTimeMillis()
                    // 结束时间 - （本地记录的时间 + 服务器相对本地差距）
                    val remain = endTime + offset - now
                    updateStatus(this@run)
                    when {
                        remain > DAY_MS -> {
                            // 如果超过24h，时间更新频率1小时刷新一次
                            delay(remain % HOUR_MS)
                        }
                        remain > 0 -> {
                            // 分钟级刷新倒计时
                            delay(remain % MINUTE_MS)
                        }
                        else -> {
                            // 过期了，告诉外层（移动 & 变灰）
                            outDateListener.bindData(this@run)
                        }
                    }
                } while (remain > 0L && isActive)
            }
        }
    }

    fun cancelCountDown() {
        // Cancelling interrupts the pending delay, so no further status update or expiry report
        // runs for this holder.
        countDownJob?.cancel()
    }

    private fun updateStatus(eventBean: WelfareEventBean) {
        when {
            // Ended: the mask is shown, the clock icon is hidden and the dark background is used.
            eventBean.endTime + offset < System.currentTimeMillis() -> {
                binding.gdIdDiscoveryItemEventMask.show()
                binding.gdIdDiscoveryItemEventTimeIv.hide()
                binding.statusContainer.setPadding(AppDeviceHelper.dpToPx(8f).toInt(), 0, AppDeviceHelper.dpToPx(8f).toInt(), 0)
                binding.statusContainer.setBackgroundResource(R.drawable.bg_corner10_color_black85)
                binding.timeText.text = ResourceUtils.getString(R.string.tap_booster_event_end)
            }
            // Not started yet: shows the start and end dates as MM/dd, formatted from the raw
            // event times without offset.
            eventBean.startTime + offset > System.currentTimeMillis() -> {
                binding.gdIdDiscoveryItemEventMask.hide()
                binding.gdIdDiscoveryItemEventTimeIv.hide()
                binding.statusContainer.setPadding(AppDeviceHelper.dpToPx(8f).toInt(), 0, AppDeviceHelper.dpToPx(8f).toInt(), 0)
                binding.statusContainer.setBackgroundResource(R.drawable.bg_corner10_color_tapblue)
                binding.timeText.text = ResourceUtils.getString(
                    R.string.tap_booster_event_time,
                    TimeUtils.millis2String(eventBean.startTime, "MM/dd"),
                    TimeUtils.millis2String(eventBean.endTime, "MM/dd")
                )
            }
            else -> {
                binding.gdIdDiscoveryItemEventMask.hide()
                binding.gdIdDiscoveryItemEventTimeIv.show()
                binding.statusContainer.setPadding(AppDeviceHelper.dpToPx(6f).toInt(), 0, AppDeviceHelper.dpToPx(6f).toInt(), 0)
                binding.statusContainer.setBackgroundResource(R.drawable.bg_corner10_color_tapblue)
                val remain = eventBean.endTime + offset - System.currentTimeMillis()
                binding.timeText.text = when {
                    // More than a day left: for example, 50h left shows 2 days and 2 hours;
                    // exactly 24h falls through to the hour and minute branch.
                    remain > DAY_MS -> {
                        ResourceUtils.getString(
                            R.string.tap_booster_event_remain_time_day_hour, remain / DAY_MS, remain % DAY_MS / HOUR_MS)
                    }
                    // 小于1分钟
                    remain < MINUTE_MS -> {
                        ResourceUtils.getString(R.string.tap_booster_event_remain_time_last_one_minute)
                    }
                    else -> {
                        var hour = remain / HOUR_MS
                        // Minutes are rounded up, so 1h 59m 30s gives 60 minutes, which the next
                        // lines carry into 2h 0m.
                        var minute = ceil(remain.toFloat() % HOUR_MS / MINUTE_MS).toInt()
                        if (minute == 60) {
                            hour += 1
                            minute = 0
                        }
                        ResourceUtils.getString(R.string.tap_booster_event_remain_time_hour_minute, hour, minute)
                    }
                }
            }
        }
    }
}
