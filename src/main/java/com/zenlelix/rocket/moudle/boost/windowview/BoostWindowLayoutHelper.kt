/*
 * Adds one boosting window view to the bottom of a parent FrameLayout at full width, using its
 * bottom margin as the vertical offset.
 */
package com.zenlelix.rocket.moudle.boost.windowview

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.zenlelix.rocket.commonlibrary.window.BoostWindowProvider

/**
 * 加速时的悬浮窗，显示在父布局底部
 * 本类的职责为显示加速窗口，并管理显示窗口的参数。
 */


class BoostWindowLayoutHelper : BoostWindowProvider {

    override fun showWindow(parent: FrameLayout, index: Int, view: View?, bottomMarginOffset: Int?, maxSnapBottomMargin: Int?, isInCaptureMode: Boolean) {
        // 如果child本来就有数据了，就不重复添加
        if (parent.children.any { it is BoostingWindowView }) {
            return
        }
        // With no offset given, the margin is minus the expanded height (86 dp in pixels), which
        // shifts the window down by that amount. The same value is passed on as startOffset.
        val finalBottomMargin = bottomMarginOffset ?: -BoostWindowSizes.getExpandedHeight()
        val view = BoostingWindowView(parent.context, startOffset = bottomMarginOffset ?: -BoostWindowSizes.getExpandedHeight(), endOffset = maxSnapBottomMargin?: 0, anchorView = view, showBottomLine = isInCaptureMode)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        layoutParams.bottomMargin = finalBottomMargin
        parent.addView(view, index, layoutParams)
    }

}
