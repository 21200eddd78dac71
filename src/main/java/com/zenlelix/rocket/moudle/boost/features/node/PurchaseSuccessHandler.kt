/*
 * Chooses, from the purchase result code, whether to confirm with the mobile VIP card type or to
 * cancel.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.bean.payment.PurchaseResult
import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType

/**
 * 购买成功处理器。
 *
 * 在代码为 0 时确认移动会员，否则取消流程。
 */
internal class PurchaseSuccessHandler(
    private val confirmUnit: (CardType) -> Unit, private val cancelUnit: () -> Unit
) : (PurchaseResult) -> Unit {

    override fun invoke(purchaseResult: PurchaseResult) {
        // Only code 0 counts as success; any other value, for example 1 or -1, cancels.
        if (purchaseResult.code == 0) {
            confirmUnit.invoke(CardType.MOBILE_VIP)
        } else {
            cancelUnit.invoke()
        }
    }
}
