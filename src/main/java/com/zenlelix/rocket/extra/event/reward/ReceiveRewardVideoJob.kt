/*
 * Collects the reward-video event reward request and hides loading on every emission; each
 * non-loading result then either shows the reward dialog and logs success, or logs failure and
 * shows a network-error dialog.
 */
package com.zenlelix.rocket.extra.event.reward

import com.zenlelix.rocket.commonlibrary.base.CommonBaseActivity
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.extra.event.boost.repository.EventRepo

internal class ReceiveRewardVideoJob(private val app: CommonBaseActivity<*>, private val autoFinish: Boolean) {
    suspend fun run() {
        EventRepo.INSTANCE.receiveRewardVideoEventReward().collect {
            app.hideLoading()
            if (it !is Resource.Loading) {
                // Only the first award of the first entry is used, so null data or an empty list
                // counts as failure.
                val award = it.data?.firstOrNull()?.list?.firstOrNull()
                if (award != null) {
                    RewardEventManager.showRewardDialog(app, award, autoFinish)
                    RewardEventManager.logReward(app, true, it.data?.firstOrNull()?.packId)
                } else {
                    RewardEventManager.logReward(app, false, null)
                    RewardEventManager.showNetworkErrorDialog(app, autoFinish)
                }
            }
        }
    }
}
