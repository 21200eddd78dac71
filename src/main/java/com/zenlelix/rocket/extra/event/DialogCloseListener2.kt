/*
 * Handles a click by dismissing the optional dialog and then finishing the activity.
 */
package com.zenlelix.rocket.extra.event

import android.app.Dialog
import android.view.View
import throttle.RapidClickGuard

class DialogCloseListener2(
    private val dialog: Dialog?,
    private val activity: RewardVideoDelegateActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A click that RapidClickGuard judges rapid does nothing at all.
        if (RapidClickGuard.isRapidClick()) return
        dialog?.dismiss()
        activity.finish()
    }
}
