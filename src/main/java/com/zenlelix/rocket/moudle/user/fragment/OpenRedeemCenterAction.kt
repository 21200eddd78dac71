/*
 * Launches RedeemCenterActivity from the fragment's context, and does nothing when the fragment
 * has no context.
 */
package com.zenlelix.rocket.moudle.user.fragment

import com.zenlelix.rocket.moudle.user.features.redeem.RedeemCenterActivity

internal class OpenRedeemCenterAction(private val fragment: MineFragment) :
    () -> Unit {

    override fun invoke() {
        val context = fragment.context ?: return
        RedeemCenterActivity.launch(context)
    }
}
