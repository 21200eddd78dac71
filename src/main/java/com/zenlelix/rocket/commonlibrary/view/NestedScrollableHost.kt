/*
 * Lets a scrollable child inside a ViewPager2 keep gestures along the pager's axis while it can
 * still scroll that way. On each intercept pass it finds the nearest ViewPager2 ancestor. If the
 * first child can scroll either way along that axis, the host claims the gesture on touch-down.
 * Once movement passes the touch slop, it either keeps the gesture or hands it back to the
 * parents. The host itself intercepts only as FrameLayout does by default.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var initialX = 0f
    private var initialY = 0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parent chain. The result is null when no ancestor is a ViewPager2, and then
     * nothing is done.
     */
    private val parentViewPager: ViewPager2? get() {
        var v = parent
        while (v != null && v !is ViewPager2) {
            v = v.parent
        }
        return v as? ViewPager2
    }

    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        // Drag delta and scroll direction have opposite signs. A finger moving right (dX 30) asks
        // whether the child can scroll toward its start (-1).
        val dir = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(dir) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(dir) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleParentIntercept(e: MotionEvent) {
        val orientation = parentViewPager?.orientation ?: return
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
            // Child can't scroll along the parent's orientation, leave the gesture to the parent
            return
        }
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = e.x
                initialY = e.y
                // The request propagates up the parent chain, so every ancestor, not only the
                // pager, stops intercepting.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dX = e.x - initialX
                val dY = e.y - initialY
                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's axis counts half. With slop 16, a horizontal-pager
                // drag of dX 40, dY 10 scores 20 against 10, passes the slop and is treated as
                // parallel.
                val scaledDx = abs(dX) * (if (isHorizontal) .5f else 1f)
                val scaledDy = abs(dY) * (if (isHorizontal) 1f else .5f)
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow parent to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canScrollInDirection(orientation, if (isHorizontal) dX else dY)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow parent ViewPager2 to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }
}
