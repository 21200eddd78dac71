/*
 * Claims every gesture for its children on touch-down. While the finger moves, it gives the
 * gesture back to the parents only when the drag is clearly more vertical than horizontal.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class ScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    private var startX = 0f
    private var startY = 0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private fun handleIntercept(e: MotionEvent?) {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dX = e.x - startX
                val dY = e.y - startY
                // Horizontal wins unless vertical travel is more than twice as large. dX 10, dY 25
                // compares 10 with 12.5 and releases the gesture to the parents.
                if (abs(dX) >= abs(dY) * .5f) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            else -> {}
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        handleIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
