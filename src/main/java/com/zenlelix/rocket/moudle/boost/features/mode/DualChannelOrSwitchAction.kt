/*
 * Decides how to apply a mode selection for an option. For DoubleChannel it shows an explanation
 * dialog and only selects the mode on confirm. Any other mode is selected at once.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.bean.booster.BoosterMode2
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils
import com.zenlelix.rocket.commonlibrary.view.DialogFactory

class DualChannelOrSwitchAction(
  private val option: BoostModeOption,
  private val activity: FragmentActivity,
  private val selector: BoostModeSelector,
  private val index: Int
) : () -> Any? {

  /**
   * The return type is Any? because one branch returns DialogFactory's result and the other
   * returns Unit.
   */
  override fun invoke(): Any? {
    if (option.mode == BoosterMode2.DoubleChannel) {
      // The index is applied only when the dialog's confirm callback, DualChannelSwitchAction,
      // runs, so dismissing the dialog leaves the selection unchanged.
      return DialogFactory.showDialog(
        activity,
        ResourceUtils.getString(R.string.boost_mode_dual_channel_dialog_title),
        ResourceUtils.getHighlightText(R.string.boost_mode_dual_channel_dialog_hint, ContextCompat.getColor(activity, R.color.GB_Extension_ButtonLabel_White)),
        ResourceUtils.getString(R.string.commonGotIt), ResourceUtils.getString(R.string.tap_booster_not_open_yet), onConfirm = DualChannelSwitchAction(selector, index)
      )
    } else {
      selector.updateSelection(index)
      return Unit
    }
  }
}
