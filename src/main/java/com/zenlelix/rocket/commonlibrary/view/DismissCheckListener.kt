/*
 * Click listener that skips rapid clicks, dismisses the dialog only when dismissOnCheck is true,
 * and then reports the checkbox ImageView's selected state to the callback.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissCheckListener(
    private val dismissOnCheck: Boolean,
    private val dialog: Dialog,
    private val callback: (Boolean) -> Unit,
    private val checkBox: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        if (dismissOnCheck) {
            dialog.dismiss()
        }
        // The state is read after any dismiss, so it reflects the checkbox as it is at click time.
        callback(checkBox.isSelected)
    }
}
