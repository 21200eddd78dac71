/*
 * Click handler that dismisses the held dialog, skipping clicks RapidClickGuard flags as rapid; a
 * null dialog means nothing happens.
 */
package com.zenlelix.rocket.extra.event.features.welfare

import android.app.Dialog
import android.view.View
import throttle.RapidClickGuard

internal class DismissClickListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(view: View) {
        if (RapidClickGuard.isRapidClick()) return
        dialog?.dismiss()
    }
}
