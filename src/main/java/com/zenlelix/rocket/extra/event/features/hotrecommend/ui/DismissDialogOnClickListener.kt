/*
 * Click listener that closes the given dialog, with throttling against rapid repeated taps.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.ui

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

private class DismissDialogOnClickListener(
    private val dialog: Dialog?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Taps that ClickThrottle reports as rapid are ignored, so nothing happens.
        if (ClickThrottle.isRapidClick()) return
        // A null dialog makes the click do nothing.
        dialog?.dismiss()
    }
}
