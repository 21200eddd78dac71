package com.zenlelix.rocket.moudle.user.fragment

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

// Skips the action while clicks are being throttled.
class DebouncedClickListener(private val action: () -> Unit) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        // A click that arrives while throttled is dropped, not queued or replayed later.
        if (ClickThrottle.isRapidClick()) return
        action.invoke()
    }
}
