package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class RetryClickListener(private val retry: () -> Unit): View.OnClickListener {

    override fun onClick(v: View?) {
        // Taps judged too rapid by ClickThrottle are dropped, not queued.
        if (ClickThrottle.isRapidClick()) {
            return
        }
        retry.invoke()
    }
}
