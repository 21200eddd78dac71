/*
 * Singleton card-type callback that discards its argument and does nothing.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType

/**
 * 忽略结果处理器。
 */
internal object IgnoreResultHandler : (CardType) -> Unit {
    override fun invoke(cardType: CardType) {
    }
}
