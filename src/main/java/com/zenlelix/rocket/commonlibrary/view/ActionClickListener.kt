/*
 * Click listener that runs the given callback on each click unless ClickThrottle reports the click
 * as too rapid.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.view.View
import com.zenlelix.rocket.base.clicks.ClickThrottle

class ActionClickListener(
    private val callback: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.isRapidClick()) {
            return
        }
        callback()
    }
}
