/*
 * Click listener that dismisses the popup window it was built with, whichever view is clicked.
 */
package com.zenlelix.rocket.moudle.mygame.item

import android.view.View
import android.widget.PopupWindow

class DismissPopupListener(private val window: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        window.dismiss()
    }
}
