/*
 * Click listener that skips rapid clicks; otherwise it dismisses the dialog first, then runs the
 * callback.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissAndRunListener(
    private val dialog: Dialog,
    private val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        dialog.dismiss()
        callback()
    }
}
