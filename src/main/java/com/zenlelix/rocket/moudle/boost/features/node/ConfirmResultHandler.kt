/*
 * Receives a chosen card type and passes it to the activity's auto node selection, together with
 * the switch state captured at construction.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.membership.VipCard.CardType

/**
 * 会员确认结果处理器。
 *
 * 将开关状态与会员卡类型交给 Activity 处理。
 */
internal class ConfirmResultHandler(
    private val activity: NodeListActivity, private val isChecked: Boolean
) : (CardType) -> Unit {

    override fun invoke(cardType: CardType) {
        activity.autoSelectNode(isChecked, cardType)
    }
}
