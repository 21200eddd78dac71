/*
 * Shows the reward guide dialog through the selector's event component provider. The confirm
 * callback is a ModeDialogAction for this option and index. The failure callback is a
 * HideProgressAction, so the progress bar is hidden.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import androidx.fragment.app.FragmentActivity

internal class RewardGuideAction(
    private val selector: BoostModeSelector,
    private val activity: FragmentActivity,
    private val option: BoostModeOption,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        val dialogHost = selector.getEventComponentProviderOf()
        dialogHost.showRewardGuideDialog(
            activity = activity,
            confirmAction = ModeDialogAction(option, activity, selector, index),
            failAction = HideProgressAction(selector)
        )
    }
}
