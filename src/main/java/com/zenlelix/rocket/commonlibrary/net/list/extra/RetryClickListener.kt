package com.zenlelix.rocket.commonlibrary.net.list.extra

import android.view.View
import throttle.RapidClickGuard

class RetryClickListener(private val retry: () -> Unit): View.OnClickListener {

    override fun onClick(v: View?) {
        // Taps judged too rapid by RapidClickGuard are dropped, not queued.
        if (RapidClickGuard.isRapidClick()) {
            return
        }
        retry.invoke()
    }
}
