/*
 * Dismisses the given dialog on click, ignoring clicks that ClickThrottle flags as rapid; a null
 * dialog makes clicks do nothing.
 */
package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

internal class DialogDismissClickListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickThrottle.isRapidClick()) return
        dialog?.dismiss()
    }
}
