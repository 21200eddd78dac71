/*
 * A RecyclerView that lets a pluggable TouchInterceptor decide, for each touch event, whether the
 * list intercepts it. It also calls an UpdateListener each time its children have been drawn. With
 * no interceptor set, interception behaves as in RecyclerView.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.zenlelix.rocket.commonlibrary.net.recycler.interfaces.TouchInterceptor
import com.zenlelix.rocket.commonlibrary.net.recycler.interfaces.UpdateListener

class TapRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var touchInterceptor: TouchInterceptor? = null

    private var overlayDrawer: UpdateListener? = null

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Runs after the children are drawn, so whatever the listener does follows the child
        // drawing on every frame.
        this.overlayDrawer?.onUpdate()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // IGNORE_TOUCH_EVENT leaves the event to the children, INTERCEPT_TOUCH_EVENT takes it, and
        // CALL_SUPER defers to RecyclerView's own logic.
        val interceptor = this.touchInterceptor ?: return super.onInterceptTouchEvent(e)
        val result = interceptor.onInterceptTouchEvent(this, e)
        return when (result) {
            TouchInterceptor.Action.IGNORE_TOUCH_EVENT -> false
            TouchInterceptor.Action.INTERCEPT_TOUCH_EVENT -> true
            TouchInterceptor.Action.CALL_SUPER -> super.onInterceptTouchEvent(e)
            null -> throw IllegalArgumentException("Unknown TouchInterceptor.Result: $result")
        }
    }

    /**
     * Passing null restores default interception.
     */
    fun setTouchInterceptor(touchInterceptor: TouchInterceptor?) {
        this.touchInterceptor = touchInterceptor
    }
}
