/*
 * Click listener that skips rapid clicks, dismisses the dialog only when dismissOnCheck is true,
 * and then passes the checkbox ImageView's selected state to the callback.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.zenlelix.rocket.base.clicks.ClickThrottle

class ConditionalDismissCheckListener(
    private val dismissOnCheck: Boolean,
    private val dialog: Dialog,
    private val callback: ((Boolean) -> Unit)?,
    private val checkBox: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        if (dismissOnCheck) {
            dialog.dismiss()
        }
        // A null callback just skips this call; the dismiss above still happens if requested.
        callback?.invoke(checkBox.isSelected)
    }
}
