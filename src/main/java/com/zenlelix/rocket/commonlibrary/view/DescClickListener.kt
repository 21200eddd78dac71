/*
 * Click listener for description taps that calls its action only when ClickThrottle.isRapidClick()
 * returns false.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class DescClickListener(
    private val action: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // ignore rapid repeated clicks
        if (ClickThrottle.isRapidClick()) return
        action.invoke()
    }
}
