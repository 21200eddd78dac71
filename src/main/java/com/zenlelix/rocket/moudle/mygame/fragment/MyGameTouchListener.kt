/*
 * Intercepts a touch-down on the game list while BoosterScrollHelper's scroll animator is running.
 * Because onTouchEvent does nothing, that gesture never reaches the rows. With no animator, or one
 * that has finished, all touches pass through.
 */
package com.zenlelix.rocket.moudle.mygame.fragment

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.booster.button.BoosterScrollHelper

internal class MyGameTouchListener : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            val scrollAnimator = BoosterScrollHelper.shared.scrollAnimator
            return scrollAnimator?.isRunning ?: false
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
