/*
 * ViewPager whose swipe paging can be switched off at runtime, with scrolling on by default.
 * Turning it off stops only touch handling, so code can still change pages.
 */
package com.zenlelix.rocket.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * create the NoScrollViewPager to block viewpager scrolling
 */
class NoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var isCanScroll: Boolean

    init {
        isCanScroll = true
    }

    /**
     * Returning false leaves touches to the child pages instead of letting the pager take over a
     * swipe.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (isCanScroll) super.onInterceptTouchEvent(event) else false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Returning false means the pager does not consume the drag, so pages do not move under the
     * finger.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (isCanScroll) super.onTouchEvent(event) else false
    }

    fun setScrollable(canScroll: Boolean) {
        isCanScroll = canScroll
    }

}
