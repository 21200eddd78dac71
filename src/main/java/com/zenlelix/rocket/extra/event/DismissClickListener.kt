/*
 * Click listener that dismisses the optional dialog and then finishes the reward video activity.
 */
package com.zenlelix.rocket.extra.event

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

internal class DismissClickListener(private val dialog: Dialog?, private val activity: RewardVideoDelegateActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        // A click that ClickThrottle reports as rapid does nothing.
        if(ClickThrottle.isRapidClick()) return
        dialog?.dismiss()
        activity.finish()
    }
}
