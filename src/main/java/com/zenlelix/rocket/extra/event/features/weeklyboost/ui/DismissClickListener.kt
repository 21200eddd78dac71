package com.zenlelix.rocket.extra.event.features.weeklyboost.ui

import android.app.Dialog
import android.view.View
import throttle.RapidClickGuard

/**
 * Rapid repeat taps are ignored. A null dialog makes clicks a no-op.
 */
internal class DismissClickListener(val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (RapidClickGuard.isRapidClick()) return
        dialog?.dismiss()
    }
}
