/*
 * Zero-argument callback that always calls the wrapped confirm function with the normal VIP card
 * type.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType

/**
 * 普通会员确认动作。
 */
internal class NormalVipConfirmAction(private val confirmUnit: (CardType) -> Unit) : () -> Unit {

    override fun invoke() {
        confirmUnit.invoke(CardType.NORMAL_VIP)
    }
}
