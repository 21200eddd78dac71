/*
 * Unless ClickThrottle.isRapidClick() returns true, a click dismisses the dialog and reports the
 * ImageView's selection.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissWithSelectionClickListener(
    private val dialog: Dialog,
    private val action: Function1<Boolean, Unit>?,
    private val imageView: ImageView
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) return
        dialog.dismiss()
        // The flag is read at click time, so a checkbox toggled on yields true; null action skips.
        action?.invoke(imageView.isSelected)
    }
}
