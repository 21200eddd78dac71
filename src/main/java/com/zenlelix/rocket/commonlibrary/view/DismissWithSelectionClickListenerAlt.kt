/*
 * Like DismissWithSelectionClickListener, but action is non-null, so every click that passes
 * ClickThrottle.isRapidClick() dismisses the dialog and reports imageView.isSelected.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissWithSelectionClickListenerAlt(
    private val dialog: Dialog,
    private val action: Function1<Boolean, Unit>,
    private val imageView: ImageView
): View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) return
        dialog.dismiss()
        action(imageView.isSelected)
    }
}
