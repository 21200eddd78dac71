/*
 * Callback that re-runs selector.handleModeSwitch with the same activity, option and index it
 * captured.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import androidx.fragment.app.FragmentActivity

class ModeRetryAction(
  private val selector: BoostModeSelector,
  private val activity: FragmentActivity,
  private val option: BoostModeOption,
  private val index: Int
) : () -> Unit {
  override fun invoke() {
    selector.handleModeSwitch(activity, option, index)
  }
}
