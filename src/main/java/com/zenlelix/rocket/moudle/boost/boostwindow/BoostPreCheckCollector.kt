/*
 * Subclasses n_2 with RewardGuideHost as its type argument, adding no members.
 */
package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterModeWithUserLevel
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.global.AppStateStore
import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.data.BoostServer
import kotlinx.coroutines.flow.FlowCollector

class BoostPreCheckCollector(
    private val activity: BoostWindowActivity,
    private val onPass: () -> Unit,
    private val onFail: () -> Unit
) : FlowCollector<Resource<List<BoosterModeWithUserLevel>>> {

    override suspend fun emit(value: Resource<List<BoosterModeWithUserLevel>>) {
        // Loading emissions are dropped without calling either callback.
        if (value is Resource.Loading) {
            return
        }
        // If the stored install state is null, the server's default mode is used instead.
        val boostMode = AppStateStore.installStateLiveData.value
            ?: BoostServer.INSTANCE.getDefaultBoosterMode()
        val levels = value.data?.firstOrNull {
            it.mode == boostMode
        }?.levels
        // Lowest card level allowed for the current boost mode
        val requiredLevel = levels?.minByOrNull { it.ordinal } ?: CardType.NORMAL
        val currentLevel = BoostWindowActivity.userDataServerOf(this.activity).getCardType(false)

        // Ordinals are compared: a required ordinal of 2 passes a card of ordinal 2 or higher. A
        // mode with no entry requires NORMAL.
        if (requiredLevel.ordinal <= currentLevel.ordinal) {
            this.onPass()
            return
        }

        val extras = hashMapOf(
            "identify" to BoostWindowActivity.gameOf(this.activity)?.appId?.toString().orEmpty(),
            "trigger" to "GameBoost"
        )

        // When NORMAL_VIP is listed, a reward dialog is shown. Closing the dialog still passes,
        // but the VIP-outdated hint is shown first.
        if (levels != null && levels.contains(CardType.NORMAL_VIP)) {
            BoostWindowActivity.eventComponentProviderOf(this.activity).showRewardGuideDialog(
                activity = this.activity,
                onConfirm = PassCallbackAction(this.onPass),
                onCancel = FailCallbackAction(this.onFail),
                onClose = PassWithResetAction(this.activity, this.onPass),
                extras = extras
            )
        } else {
            // collect suspends this emit until the purchase flow completes.
            BoostWindowActivity.paymentServerOf(this.activity)
                .purchaseWithExtras(
                    activity = this.activity,
                    reason = PayFailReason.DEFAULT,
                    event = extras
                ).collect(PurchaseFlowCollector(this.activity, this.onPass, this.onFail))
        }
    }
}
