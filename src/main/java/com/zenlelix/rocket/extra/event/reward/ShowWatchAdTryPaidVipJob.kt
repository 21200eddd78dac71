/*
 * Decides how to offer a paid-VIP trial for watching a reward video. It reads the first
 * non-loading reward-video event, and cancels if there is none or its award cap is reached.
 * Otherwise it either starts the ad flow directly (awardedStatus 1) or shows a confirm dialog.
 * That dialog's message is kept current by a collector in RewardEventManager.scope. The outcome is
 * reported to the caller through onGetReward or onCancel.
 */
package com.zenlelix.rocket.extra.event.reward

import android.app.Activity
import com.zenlelix.rocket.commonlibrary.bean.activity.AwardType
import com.zenlelix.rocket.commonlibrary.bean.activity.RewardVideoEvent
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.extension.getActivityPage
import com.zenlelix.rocket.commonlibrary.extension.toDays
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.view.DialogFactory
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.reward.calcRemainingCount
import com.zenlelix.rocket.extra.event.reward.sumAwardByType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ShowWatchAdTryPaidVipJob(
    private val onCancel: () -> Unit,
    private val activity: Activity,
    private val onGetReward: () -> Unit
) {

    suspend fun run() {
        // first suspends until a non-loading Resource arrives. Only its first event is used, so an
        // empty list is handled like a missing event.
        val rewardVideoEvent: RewardVideoEvent? = RewardEventManager.getRewardVideoEvents().first {
            it !is Resource.Loading
        }.data?.firstOrNull()
        if (rewardVideoEvent == null) {
            onCancel()
            return
        }
        // For example, awardedCount 3 with awardMaxCount 3 cancels here.
        if (rewardVideoEvent.awardedCount >= rewardVideoEvent.awardMaxCount) {
            // 已经领取完了
            onCancel()
            return
        }
        if (rewardVideoEvent.awardedStatus == 1) {
            // 观看广告获取免费专业版
            RewardEventManager.viewAndReceiveRewardVideoReward(activity) {
                // In this branch a failed ad view reports cancellation at once.
                if (it) {
                    onGetReward()
                } else {
                    onCancel()
                }
            }
        } else {
            DialogFactory.showBindingDialog(
                activity = activity,
                title = ResourceUtils.getString(R.string.tap_booster_try_paid_vip_by_watch_ad_title),
                content = " ",
                positiveText = ResourceUtils.getString(R.string.tap_booster_try_paid_vip_by_watch_ad_confirm),
                negativeText = ResourceUtils.getString(R.string.tap_booster_try_paid_vip_by_watch_ad_cancel),
                confirmUnit = { dialog ->
                    // 观看广告获取免费专业版
                    RewardEventManager.viewAndReceiveRewardVideoReward(activity) {
                        // On failure the dialog is left open and onCancel is not called; with
                        // needDismiss false, only a successful reward dismisses it here.
                        if (it) {
                            dialog?.dismiss()
                            onGetReward()
                        }
                    }
                    AnalyticsEventBuilder().apply {
                        setPath(activity.getActivityPage())
                        setAction("OtherClick")
                        setType("WatchADClick")
                    }.logClick()
                },
                cancelUnit = onCancel,
                needDismiss = false,
                customView = { _, message, _, _ ->
                    RewardEventManager.scope.launch {
                        // Each time the event flow emits, this collector rewrites the message with
                        // the remaining count, the watch count and the summed PaidMobileTimeSecond
                        // award in days. It runs in RewardEventManager.scope, not in a scope owned
                        // by the dialog.
                        RewardEventManager.getRewardVideoEvents().collect {
                            it.data?.firstOrNull()?.let { event ->
                                message.text = ResourceUtils.getString(
                                    R.string.tap_booster_try_paid_vip_by_watch_ad_message,
                                    event.calcRemainingCount(),
                                    event.watchCount,
                                    event.sumAwardByType(AwardType.PaidMobileTimeSecond).toDays()
                                )
                            }
                        }
                    }
                })

            // The impression is logged just after the dialog is requested, and only in this
            // branch; the direct ad path logs none.
            AnalyticsEventBuilder().apply {
                setPath(activity.getActivityPage())
                setAction("OtherView")
                setType("WatchADDialog")
            }.logImpression()
        }
    }

}
