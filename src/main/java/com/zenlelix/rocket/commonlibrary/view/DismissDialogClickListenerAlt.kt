/*
 * Same as DismissDialogClickListener: a click passing ClickThrottle.isRapidClick() calls
 * dialog.dismiss() and then invokes action, in that order.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissDialogClickListenerAlt(private val dialog: Dialog, private val action: Function0<Unit>):
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) return
        dialog.dismiss()
        action()
    }
}
