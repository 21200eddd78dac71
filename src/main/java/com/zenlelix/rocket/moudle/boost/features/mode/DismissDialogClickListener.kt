/*
 * Button handler that closes the given dialog unless taps come too rapidly; a null dialog is
 * skipped.
 */
package com.zenlelix.rocket.moudle.boost.features.mode

import android.app.Dialog
import android.view.View
import throttle.RapidClickGuard

class DismissDialogClickListener(
    private val dialog: Dialog?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (RapidClickGuard.isRapidClick()) {
            return
        }

        dialog?.dismiss()
    }
}
