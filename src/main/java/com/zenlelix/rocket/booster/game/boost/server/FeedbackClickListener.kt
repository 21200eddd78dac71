/*
 * Click handler that opens the feedback page, closes the dialog and logs a click event, skipping
 * rapid repeat taps.
 */
package com.zenlelix.rocket.booster.game.boost.server

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle
import com.zenlelix.rocket.commonlibrary.action.UserRouter
import com.zenlelix.rocket.commonlibrary.constants.UrlConfig
import com.zenlelix.rocket.commonlibrary.view2.getScreenUrl
import com.zenlelix.rocket.commonlibrary.protocol.log.AnalyticsEventBuilder

class FeedbackClickListener(
    private val activity: Activity,
    private val dialog: Dialog?
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        // A rapid tap returns here, so it neither navigates nor logs.
        if (ClickThrottle.isRapidClick()) {
            return
        }
        UserRouter.go2FeedbackPage(activity, UrlConfig.feedbackUrl, true)
        dialog?.dismiss()
        // The event path is the current screen URL of the activity, with fixed action and type
        // strings, and it is sent after all three fields are set.
        AnalyticsEventBuilder().apply {
            setPath(activity.getScreenUrl())
            setAction("OtherClick")
            setType("FeedbackDialogClick")
        }.logClick()
    }
}
