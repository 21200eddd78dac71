package com.zenlelix.rocket.service.payment.feat.pay

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

/**
 * Clicks reach only the throttle check; no purchase starts from here.
 */
class ConfirmClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the throttle check runs; its result triggers nothing.
        ClickThrottle.isRapidClick()
    }
}
