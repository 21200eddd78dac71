/*
 * Closes the dialog, marks the join test as shown on the selector's view model, then selects the
 * stored index.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.app.Dialog
import android.view.View
import throttle.RapidClickGuard

class ConfirmJoinTestClickListener(
    private val dialog: Dialog?,
    private val selector: BoostModeSelector,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Repeated taps in quick succession are ignored.
        if (RapidClickGuard.isRapidClick()) {
            return
        }

        dialog?.dismiss()
        selector.viewModel.setJoinTestShown(true)
        selector.setSelectedIndex(index)
    }
}
