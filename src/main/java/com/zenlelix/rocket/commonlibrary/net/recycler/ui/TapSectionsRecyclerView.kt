/*
 * Wraps a given RecyclerView and a header overlay FrameLayout inside a SwipeRefreshLayout. The
 * overlay is pinned at the top padding edge, above the list. The list is added first and the
 * overlay second. The overlay is measured to the parent's full width at its own natural height,
 * and it is placed after the default layout pass. Touch listeners set on this view go to the inner
 * list, and disallow-intercept requests also go straight to the parent when nested scrolling is
 * off.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@SuppressLint("ViewConstructor")
class TapSectionsRecyclerView constructor(context: Context, val recyclerView: RecyclerView) :
    SwipeRefreshLayout(context) {
    /**
     * The overlay container that StickyHeaderControllerImpl fills with header views.
     */
    val stickyHeader: FrameLayout = FrameLayout(context)

    init {
        // Reverses the list's child draw order. With 5 children, index 0 maps to 4, so the first
        // child is drawn last, on top.
        this.recyclerView.setChildDrawingOrderCallback(::reverseChildIndex)
        addView(
            this.recyclerView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        addView(
            this.stickyHeader,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun measureStickyHeader(width: Int) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // A height spec of 0 is UNSPECIFIED with size 0, so the wrap_content header takes its
        // natural height.
        measureChild(this.stickyHeader, widthSpec, 0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A GONE header keeps its last bounds.
        if (this.stickyHeader.visibility == GONE) {
            return
        }
        val x = paddingLeft
        val y = paddingTop
        this.stickyHeader.layout(
            x, y, x + stickyHeader.measuredWidth, y + stickyHeader.measuredHeight
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the raw spec size, which can be 0 under an UNSPECIFIED width.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        measureStickyHeader(width)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        val parent = this.parent
        // With nested scrolling disabled, the request is also passed straight to the parent.
        if (parent != null && isNestedScrollingEnabled.not()) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }

    /**
     * The listener is attached to the inner list instead of to this layout.
     */
    override fun setOnTouchListener(listener: OnTouchListener) {
        this.recyclerView.setOnTouchListener(listener)
    }

    // Draws the list's children in reverse order.
    private fun reverseChildIndex(childCount: Int, anchor: Int): Int {
        return childCount - 1 - anchor
    }
}
