/*
 * Binds one welfare entry to a recycler row: it picks a background drawable by entry kind, loads
 * the entry's image over it, then sets the title, description and click behaviour by kind. For
 * RewardVideo it starts a coroutine in the hosting LifecycleOwner's scope that collects reward
 * video events and rewrites the description and click handler on each emission; cancelJob stops
 * that coroutine. For TapAD it observes the activity list LiveData and rebuilds the description
 * through refreshPaidTime and calculateDays whenever the list changes. Each injectData call first
 * detaches the previous LiveData observer, so a recycled holder stops reacting to an older entry's
 * list.
 */
package com.zenlelix.rocket.extra.event.features.welfare.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.base.app.BaseApplication
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.booster.launch.BoosterRouter
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityData
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityKind
import com.zenlelix.rocket.commonlibrary.bean.activity.ActivityType
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardDrawStatus
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.WelfareEntry
import com.zenlelix.rocket.commonlibrary.bean.ext.sumAwardByType
import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.getActivitiesByType
import com.zenlelix.rocket.commonlibrary.extension.loadUrl
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.protocol.activity.ActivityRouter
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.ItemWelfareTaskBinding
import com.zenlelix.rocket.extra.event.reward.RewardEventManager
import com.zenlelix.rocket.extra.event.reward.calcRemainingCount
import com.zenlelix.rocket.extra.event.reward.hasMultipleTimes
import com.zenlelix.rocket.extra.event.reward.hasMultiplePeriods
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.instance

class TaskViewHolder(val binding: ItemWelfareTaskBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Resolved lazily from the application's Kodein container on first access.
     */
    private val activityRouter: ActivityRouter by BaseApplication.instance.di.instance()
    /**
     * Set only in the RewardVideo branch and kept so cancelJob can stop the collection.
     */
    private var injectJob: Job? = null
    /**
     * Remembered so the next bind can detach tapAdObserver from it.
     */
    private var tapAdData: LiveData<*>? = null
    /**
     * The emitted value is ignored; refreshPaidTime reads the activities again through
     * activityRouter.
     */
    private val tapAdObserver = Observer<Any?> { refreshPaidTime() }

    fun injectData(welfareEntry: WelfareEntry) {
        // Detaching first keeps a recycled row from being rewritten when the list of a previously
        // bound entry changes.
        tapAdData?.removeObserver(tapAdObserver)
        tapAdData = null
        // The when is used as a value without an else, so every ActivityKind needs a drawable
        // here; several kinds share one.
        val iconRes = when(welfareEntry.kind) {
            ActivityKind.Default -> R.drawable.gb_ic_entry_bg1
            ActivityKind.WeeklyBooster -> R.drawable.gb_ic_entry_bg1
            ActivityKind.Gashapon -> R.drawable.gb_ic_entry_bg2
            ActivityKind.Invite -> R.drawable.gb_ic_entry_bg3
            ActivityKind.RewardVideo -> R.drawable.gb_ic_entry_bg4
            ActivityKind.AppDownload -> R.drawable.gb_ic_entry_bg4
            ActivityKind.TapAD -> R.drawable.gb_ic_entry_bg5
        }
        // The kind drawable is used as both the placeholder and the error image for the remote
        // load.
        if (welfareEntry.image.isNotEmpty()) {
            binding.gdIdDiscoveryItemTaskBg.loadUrl(welfareEntry.image, iconRes, iconRes)
        } else {
            binding.gdIdDiscoveryItemTaskBg.setImageResource(iconRes)
        }

        // These are defaults; the RewardVideo and TapAD branches overwrite them.
        binding.name.text = welfareEntry.title
        binding.desc.text = welfareEntry.desc

        when (welfareEntry.kind) {
            ActivityKind.RewardVideo -> {
                binding.name.text = ResourceUtils.getString(R.string.tap_booster_welfare_daily_award_entry_title)
                // With the safe cast, a context that is not a LifecycleOwner starts no coroutine,
                // and the row keeps the default title text.
                val context = itemView.context as? LifecycleOwner
                injectJob = context?.lifecycleScope?.launch {
                    // Every emission resets the description and reinstalls the click listener
                    // before the status-specific text is chosen.
                    RewardEventManager.getRewardVideoEvents().collect {
                        binding.desc.text = ResourceUtils.getString(R.string.tap_booster_welfare_daily_award_entry_default_desc)
                        binding.root.setOnClickListener {
                            if (ClickThrottle.isFastClick()) return@setOnClickListener
                            AppDeviceHelper.triggerPermissionCheck(callback = {
                                RewardEventManager.viewAndReceiveRewardVideoReward(itemView.context)
                            })
                        }
                        // Only the first event is read; if data is null or empty, the default
                        // description set above stays.
                        val data = it.data?.firstOrNull()
                        if (data != null) {
                            if (data.awardedStatus == 1) {
                                // 有奖励可以领取
                                binding.desc.text = ResourceUtils.getString(R.string.tap_booster_click_get_award)
                            } else {
                                // 领取完所有的奖励
                                if (data.awardedCount >= data.awardMaxCount) {
                                    // For example, awardedCount 3 with awardMaxCount 3 shows the
                                    // all-received text.
                                    binding.desc.text = ResourceUtils.getString(R.string.tap_booster_all_daily_award_received)
                                } else {
                                    // When both flags are set, the row shows calcRemainingCount
                                    // against watchCount.
                                    if (data.hasMultipleTimes() && data.hasMultiplePeriods()) {
                                        binding.desc.text = ResourceUtils.getString(R.string.tap_booster_welfare_multi_watch_one_award_desc, data.calcRemainingCount(), data.watchCount)
                                    } else if (data.hasMultipleTimes()) {
                                        // For example, one of three awards taken shows 1 and 3.
                                        binding.desc.text = ResourceUtils.getString(R.string.tap_booster_welfare_multi_watch_multi_award_desc, data.awardedCount, data.awardMaxCount)
                                    } else if (data.hasMultiplePeriods()) {
                                        // When only multiple periods is set, the row shows
                                        // watchedCount against watchCount.
                                        binding.desc.text = ResourceUtils.getString(R.string.tap_booster_welfare_multi_watch_one_award_desc, data.watchedCount, data.watchCount)
                                    } else if (data.hasMultiplePeriods() || data.hasMultipleTimes()) {
                                        binding.desc.text = ResourceUtils.getString(R.string.tap_booster_all_daily_award_received)
                                    } else {
                                        // When neither flag is set, the row uses the same
                                        // awarded/max format as the multiple-times case.
                                        binding.desc.text = ResourceUtils.getString(R.string.tap_booster_welfare_multi_watch_multi_award_desc, data.awardedCount, data.awardMaxCount)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            ActivityKind.TapAD -> {
                val data = activityRouter.getActivityList()
                // The cast requires the row's context to be a LifecycleOwner. If the LiveData
                // already holds a value, it is delivered once the owner is active, so the
                // description fills in without waiting for a change.
                data.observe(binding.root.context as LifecycleOwner, tapAdObserver)
                tapAdData = data
                binding.root.setOnClickListener {
                    if (ClickThrottle.isFastClick()) return@setOnClickListener
                    binding.root.context?.let {
                        AppDeviceHelper.triggerPermissionCheck(callback = {
                            activityRouter.openHotRecommendActivity(it)
                        })
                    }
                }
            }
            else -> {
                binding.desc.text = welfareEntry.desc
                binding.root.setOnClickListener {
                    if (ClickThrottle.isFastClick()) return@setOnClickListener
                    // A blank uri makes the tap do nothing beyond the throttle check.
                    if (!welfareEntry.uri.isBlank()) {
                        BoosterRouter.openUrl(binding.root.context, welfareEntry.uri)
                    }
                }
            }
        }
    }

    /**
     * Claimable days take priority; unclaimable days are checked only when none are claimable, and
     * the round-finished text shows when both are zero.
     */
    private fun refreshPaidTime() {
        val tapAdActivities = activityRouter.getActivitiesByType(ActivityType.ActivityTypeTapAD)
        // The award status is compared as an Int against the enum ordinal, so it depends on
        // AwardDrawStatus declaration order.
        val canDrawDays = calculateDays(tapAdActivities, AwardDrawStatus.AwardDrawStatusNot.ordinal)
        if (canDrawDays > 0) {
            binding.desc.text = ResourceUtils.getString(R.string.tap_booster_go_to_paid_time, canDrawDays)
        } else {
            val cantDrawDays = calculateDays(tapAdActivities, AwardDrawStatus.AwardDrawStatusCant.ordinal)
            if (cantDrawDays > 0) {
                binding.desc.text = ResourceUtils.getString(R.string.tap_booster_completed_get_paid_time, cantDrawDays)
            } else {
                binding.desc.text = ResourceUtils.getString(R.string.tap_booster_round_of_rewards_have_been_received)
            }
        }
    }

    /**
     * Only the first award of each activity counts, and activities with an empty awardList are
     * skipped. A null list gives 0. Seconds are converted with toDays for each activity before
     * summing, so any rounding happens once per award, not on the total.
     */
    private fun calculateDays(tapAdActivities: List<ActivityData>?, type: Int): Int {
        var days = 0
        tapAdActivities?.forEach {
            val award = it.awardList.firstOrNull() ?: return@forEach
            if (award.status == type) {
                days += award.sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()
            }
        }
        return days
    }

    /**
     * This stops only the RewardVideo coroutine; the TapAD observer is removed on the next
     * injectData call instead.
     */
    fun cancelJob() {
        injectJob?.cancel()
    }
}
