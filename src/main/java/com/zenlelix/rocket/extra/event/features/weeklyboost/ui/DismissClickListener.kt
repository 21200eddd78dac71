/*
 * Dismisses the dialog on click unless ClickThrottle flags a rapid click; with a null dialog,
 * clicks do nothing.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

internal class DismissClickListener(val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) return
        dialog?.dismiss()
    }
}
