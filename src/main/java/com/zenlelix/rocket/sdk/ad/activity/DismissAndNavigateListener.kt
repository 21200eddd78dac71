/*
 * Click handler that dismisses the dialog, if there is one, and then closes the rewarded activity.
 */
package com.zenlelix.rocket.sdk.ad.activity

import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DismissAndNavigateListener(private val dialog: Dialog?, private val activity: TapRewardedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click reported as rapid is ignored entirely, so neither close happens.
        if (ClickThrottle.isRapidClick()) return
        dialog?.dismiss()
        activity.closeActivity()
    }
}
