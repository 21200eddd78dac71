/*
 * Click listener that dismisses the given dialog and ignores clicks that ClickThrottle reports as
 * rapid.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissDialogOnClickListener(
    private val dialog: Dialog?
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        // If the dialog is null, the click does nothing.
        dialog?.dismiss()
    }
}
