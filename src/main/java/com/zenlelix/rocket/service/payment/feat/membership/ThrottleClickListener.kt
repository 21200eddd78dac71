/*
 * Click listener whose onClick consults ClickThrottle.isRapidClick on each tap.
 */
package com.zenlelix.rocket.service.payment.feat.membership

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class ThrottleClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickThrottle.isRapidClick()) {
        }
    }
}
