/*
 * Holds the two boosting window heights, converted from dp to pixels once, when the object is
 * first used.
 */
package com.zenlelix.rocket.moudle.boost.windowview

import com.blankj.utilcode.util.SizeUtils

/**
 * @description:
 * 负责加速悬浮窗的高度，只有两个值，扩展高度和收起高度。
 * 如果需要调整高度，只需要调整此类中的高度参数即可。
 **/

object BoostWindowSizes {

    private val expandedHeight = SizeUtils.dp2px(86.0F)

    private val collapsedHeight = SizeUtils.dp2px(74.0F)

    fun getExpandedHeight() = expandedHeight

    fun getCollapsedHeight() = collapsedHeight

}
