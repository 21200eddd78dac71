/*
 * Configures a RecyclerView with extra bottom padding and turns off overscroll.
 */
package com.zenlelix.rocket.moudle.boost.features.node

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zenlelix.rocket.commonlibrary.booster.AppDeviceHelper

/**
 * RecyclerView 内边距初始化器。
 *
 * 为列表底部设置 40dp 的内边距，并关闭越界滚动效果。
 */
internal object RecyclerPaddingInitializer : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // Any fractional pixel value is truncated by toInt.
        val padding = AppDeviceHelper.dpToPx(40).toInt()
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding)
        // This lets items scroll into the bottom padding area instead of being clipped.
        view.clipToPadding = false
        view.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
