/*
 * Card for the weekly watch-ad booster task. It collects reward video events from
 * RewardEventManager and binds the last event of each emission, hiding itself when there is none
 * or the booster is disabled. Collection starts at construction and is cancelled on detach. On
 * attach it is relaunched only if the previous job is no longer active.
 */
package com.zenlelix.rocket.extra.event.share.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.LayoutTaskInfoViewBinding
import com.zenlelix.rocket.extra.event.features.hotrecommend.view.applyButtonStyle
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.extra.event.reward.calcRemainingCount
import com.zenlelix.rocket.extra.event.reward.hasMultiplePeriods
import com.zenlelix.rocket.extra.event.reward.hasMultipleTimes
import com.zenlelix.rocket.extra.event.reward.sumAwardByType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class WatchADTaskInfoView : FrameLayout {

    /**
     * Being a property initializer, this runs before the constructor body, so binding is ready
     * there.
     */
    private val binding = LayoutTaskInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null when the context is not a LifecycleOwner; then no event is ever bound.
     */
    private var job: Job? = (context as? LifecycleOwner)?.lifecycleScope?.launch {
        RewardEventManager.getRewardVideoEvents()
                .collect(TaskInfoCollector(this@WatchADTaskInfoView))
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {
        binding.eeIdTaskInfoIntroIcon.hide()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips relaunching while the collector started at construction is still running, so the
        // first attach does not add a second collector.
        if (job?.isActive != true) {
            job = (context as? LifecycleOwner)?.lifecycleScope?.launch {
                RewardEventManager.getRewardVideoEvents()
                        .collect(TaskInfoCollector(this@WatchADTaskInfoView))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Collection starts at construction and restarts when the view is attached again.
        job?.cancel()
    }

    private fun bindEvent(event: RewardVideoEvent?) {
        // The card shows only when weeklyBoosterEnable is exactly 1.
        if (event == null || event.weeklyBoosterEnable != 1) {
            hide()
            return
        }
        show()

        // If both periods and times are multiple, the text is the remaining count of watchCount
        // plus the rewards left. Times alone gives only the rewards left. Periods alone gives
        // watchedCount of watchCount. Neither gives empty text.
        val countText = when {
            event.hasMultiplePeriods() && event.hasMultipleTimes() -> {
                var text = ResourceUtils.getString(
                    R.string.tap_booster_watch_ad_get_one_reward_title,
                    event.calcRemainingCount(),
                    event.watchCount
                )
                // Rewards still claimable, e.g. awardMaxCount 5 and awardedCount 2 give 3.
                val manyRewardCount = event.awardMaxCount - event.awardedCount
                text += ResourceUtils.getString(R.string.tap_booster_watch_ad_get_many_reward_title, manyRewardCount)
                text
            }
            event.hasMultipleTimes() -> {
                val manyRewardCount = event.awardMaxCount - event.awardedCount
                ResourceUtils.getString(R.string.tap_booster_watch_ad_get_many_reward_title, manyRewardCount)
            }
            event.hasMultiplePeriods() -> {
                ResourceUtils.getString(R.string.tap_booster_watch_ad_get_one_reward_title, event.watchedCount, event.watchCount)
            }
            else -> ""
        }

        binding.titleText.text = ResourceUtils.getString(R.string.tap_booster_watch_ad, countText)

        val rewardBooster = event.sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()
        binding.rewardText.text = ResourceUtils.getString(R.string.tap_booster_watch_ad_get_reward_tips, rewardBooster)

        // While rewards remain, the button is styled active and reads receive when awardedStatus
        // is 1, otherwise play video. When none remain, it is styled inactive with already-got
        // text.
        if(event.awardedCount < event.awardMaxCount) {
            binding.eeIdTaskInfoStateBtn.text = if (event.awardedStatus == 1) {
                ResourceUtils.getString(R.string.tap_booster_receive)
            } else {
                ResourceUtils.getString(R.string.tap_booster_play_video)
            }
            binding.applyButtonStyle(context, true)
            binding.eeIdTaskInfoStateBtn.setOnClickListener {
                // Clicks that ClickThrottle reports as rapid are dropped before starting the
                // watch-and-receive flow.
                if (ClickThrottle.isRapidClick()) return@setOnClickListener
                RewardEventManager.viewAndReceiveRewardVideoReward(context)
            }
        } else {
            binding.applyButtonStyle(context, false)
            binding.eeIdTaskInfoStateBtn.text = ResourceUtils.getString(R.string.extra_weekly_boost_quest_item_already_got)
        }
    }

    /**
     * Binds the last event of every emission, loading states included; an empty or missing list
     * hides the card.
     */
    private class TaskInfoCollector(private val view: WatchADTaskInfoView) : FlowCollector<Resource<List<RewardVideoEvent>>> {

        override suspend fun emit(value: Resource<List<RewardVideoEvent>>) {
            view.bindEvent(value.data?.lastOrNull())
        }
    }
}
