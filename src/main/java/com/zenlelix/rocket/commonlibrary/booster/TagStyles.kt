/*
 * Supplies one shared tag look: small bold gray text on a transparent, rounded, gray-outlined
 * background with equal side margins. Sizes are converted from dp to px once, when the object is
 * first accessed, in declaration order, and every call to buildTagStyle reuses these values.
 */
package com.zenlelix.rocket.commonlibrary.booster

import android.graphics.Color
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.view.tags.TapCompatTagTitleView

object TagStyles {
    /**
     * Text size, height, padding and margins are stored as Float pixels. Stroke width and radius
     * stay Int, matching the setters they are passed to.
     */
    private val tagTextSize = SizeUtils.dp2px(10f).toFloat()
    private val tagTextColor = ColorUtils.getColor(R.color.GB_Gray_06)
    private val tagHeight = SizeUtils.dp2px(18f).toFloat()

    // 描边宽度
    private val tagStrokeWidth = SizeUtils.dp2px(1f)
    private val tagStrokeColor = ColorUtils.getColor(R.color.GB_Gray_03)

    init {
        // 读取分割线颜色，结果未使用
        ColorUtils.getColor(R.color.GB_Extension_Divider_Gray)
    }

    private val tagRadius = SizeUtils.dp2px(4f)
    private val tagPadding = SizeUtils.dp2px(6f).toFloat()
    private val tagMarginStart = SizeUtils.dp2px(4f).toFloat()
    private val tagMarginEnd = SizeUtils.dp2px(4f).toFloat()


    //通用tag样式
    fun buildTagStyle(): TapCompatTagTitleView.TagBuilder {
        val builder = TapCompatTagTitleView.TagBuilder()
        builder.setTextColors(tagTextColor)
        builder.setTextSize(tagTextSize)
        builder.setTextBold(true)
        builder.setHeight(tagHeight)
        builder.setBgColors(Color.TRANSPARENT)
        builder.setStrokeColors(tagStrokeColor)
        builder.setStrokeWidth(tagStrokeWidth)
        builder.setRadius(tagRadius)
        builder.setPadding(tagPadding)
        builder.setLeftMargin(tagMarginStart)
        builder.setRightMargin(tagMarginEnd)
        return builder
    }
}
