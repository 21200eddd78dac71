/*
 * Dismisses the given dialog on click unless ClickThrottle reports a rapid click; a null dialog is
 * ignored.
 */
package com.zenlelix.rocket.moudle.mygame

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class CloseDialogListener(private val dialog : Dialog?) : View.OnClickListener {
    override fun onClick(view : View?) {
        if (!ClickThrottle.isRapidClick()) {
            dialog?.dismiss()
        }
    }
}
