/*
 * Opens the boost mode page through BoostCalls with the constructor's context whenever the view is
 * clicked, unless the click is rejected as rapid.
 */
package com.zenlelix.rocket.moudle.mygame.view

import android.content.Context
import android.view.View
import com.zenlelix.rocket.commonlibrary.componentcall.BoostCalls
import throttle.RapidClickGuard

internal class BoostModeClickListener(private val context: Context): View.OnClickListener {
    override fun onClick(v: View) {
        // A click that RapidClickGuard reports as rapid is dropped, and no page is opened for it.
        if (RapidClickGuard.isRapidClick()) return
        BoostCalls.openBoostModePage(context)
    }
}
