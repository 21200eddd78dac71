/*
 * Runs the wrapped confirm callback, then turns off the switch tip flag in the shared booster
 * state.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import com.zenlelix.rocket.commonlibrary.global.BoosterState2

/**
 * 确认后的后续动作。
 */
internal class ConfirmDismissAction(private val confirmUnit: () -> Unit) : () -> Unit {

    override fun invoke() {
        confirmUnit.invoke()
        BoosterState2.setShowSwitchTip(false)
    }
}
