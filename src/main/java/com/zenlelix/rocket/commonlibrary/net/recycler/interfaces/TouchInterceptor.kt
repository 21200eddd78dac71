/*
 * Lets a RecyclerView hand off touch interception: the implementation inspects each MotionEvent
 * and answers whether to intercept it, ignore it, or leave it to the superclass.
 */
package com.zenlelix.rocket.commonlibrary.net.recycler.interfaces

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

interface TouchInterceptor {

    fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Action

    enum class Action {

        /**
         * 拦截手势处理
         */
        INTERCEPT_TOUCH_EVENT,

        /**
         * 忽略手势处理
         */
        IGNORE_TOUCH_EVENT,

        /**
         * 调用父类处理手势
         */
        CALL_SUPER,
    }
}
