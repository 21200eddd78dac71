/*
 * Click handler that dismisses the given dialog, and does nothing when the dialog is null or the
 * click is reported as rapid.
 */
package com.zenlelix.rocket.sdk.ad.activity

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissClickListener(private val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (ClickThrottle.isRapidClick()) return
        dialog?.dismiss()
    }
}
