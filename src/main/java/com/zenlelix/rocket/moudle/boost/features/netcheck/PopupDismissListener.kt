/*
 * Releases the DelayDataView whenever the popup closes, however it is dismissed.
 */
package com.zenlelix.rocket.moudle.boost.features.netcheck

import android.widget.PopupWindow
import com.zenlelix.rocket.moudle.boost.view.DelayDataView

class PopupDismissListener(private val delayDataView: DelayDataView) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        delayDataView.release()
    }
}
