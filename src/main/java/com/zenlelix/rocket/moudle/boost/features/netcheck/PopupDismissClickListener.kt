/*
 * Dismisses the popup on any click of the view it is attached to.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import android.view.View
import android.widget.PopupWindow

class PopupDismissClickListener(
    private val popupWindow: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
    }
}
