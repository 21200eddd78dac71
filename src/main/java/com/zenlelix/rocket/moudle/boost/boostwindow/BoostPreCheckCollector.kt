package com.zenlelix.rocket.moudle.boost.boostwindow

import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterModeWithUserLevel
import com.zenlelix.rocket.commonlibrary.bean.payment.PayFailReason
import com.zenlelix.rocket.commonlibrary.global.GlobalLiveData
import com.zenlelix.rocket.commonlibrary.membership2.CardType
import com.zenlelix.rocket.commonlibrary.result.Resource
import com.zenlelix.rocket.commonlibrary.service.data.IBoostServer
import kotlinx.coroutines.flow.FlowCollector

class BoostPreCheckCollector(
    private val activity: BoostWindowActivity,
    private val onPass: () -> Unit,
    private val onFail: () -> Unit
) : FlowCollector<Resource<List<BoosterModeWithUserLevel>>> {

    override suspend fun emit(value: Resource<List<BoosterModeWithUserLevel>>) {
        if (value is Resource.Loading) {
            return
        }
        val boostMode = GlobalLiveData.boostMode.value as BoosterMode2?
            ?: IBoostServer.INSTANCE.getDefaultBoosterMode()
        val levels = value.data?.firstOrNull {
            it.mode == boostMode
        }?.levels
        // Lowest card level allowed for the current boost mode
        val requiredLevel = levels?.minByOrNull { it.ordinal } ?: CardType.NORMAL
        val currentLevel = BoostWindowActivity.userDataServerOf(this.activity).getCardType(false)

        if (requiredLevel.ordinal <= currentLevel.ordinal) {
            this.onPass()
            return
        }

        val extras = hashMapOf(
            "identify" to BoostWindowActivity.gameOf(this.activity)?.getAppId()?.toString(),
            "trigger" to "GameBoost"
        )

        if (levels != null && levels.contains(CardType.NORMAL_VIP)) {
            BoostWindowActivity.eventComponentProviderOf(this.activity).showRewardGuideDialog(
                activity = this.activity,
                onPass = PassCallbackAction(this.onPass),
                onFail = FailCallbackAction(this.onFail),
                onPassWithReset = PassWithResetAction(this.activity, this.onPass),
                event = extras
            )
        } else {
            BoostWindowActivity.paymentServerOf(this.activity)
                .purchaseWithExtras(
                    activity = this.activity,
                    reason = PayFailReason.DEFAULT,
                    event = extras
                ).collect(PurchaseFlowCollector(this.activity, this.onPass, this.onFail))
        }
    }
}
