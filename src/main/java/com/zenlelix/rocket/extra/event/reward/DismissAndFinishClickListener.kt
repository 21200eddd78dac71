/*
 * Click handler that ignores clicks ClickThrottle reports as rapid, then dismisses the optional
 * dialog and, when autoFinish is set, finishes the given activity.
 */
package com.zenlelix.rocket.extra.event.reward

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

internal class DismissAndFinishClickListener(
    private val dialog: Dialog?,
    private val autoFinish: Boolean,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        dialog?.dismiss()
        if (autoFinish) {
            activity.finish()
        }
    }
}
