/*
 * Handles the confirm button of the station mode test dialog. It records the confirmation on the
 * selector's view model and then applies the selection.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class ConfirmModeClickListener(
  private val dialog: Dialog?,
  private val selector: BoostModeSelector,
  private val index: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    if (ClickThrottle.isRapidClick()) return
    dialog?.dismiss()
    // With this flag set, later BaseStationVIP picks in ModeOptionAction select directly without
    // showing the dialog again.
    getViewModelOf(selector).setStationModeTestConfirmed(true)
    updateSelectionOf(selector, index)
  }
}
