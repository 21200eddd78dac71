/*
 * Holds the step view's look as read-only values. These are colors fetched from resources when the
 * object is created, the range the pulse animators sweep between, and spacing numbers that
 * NetworkCheckStepView passes through AppDeviceHelper.dpToPx or dpToPxInt.
 */
package com.zenlelix.rocket.moudle.boost.view

import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ColorUtils
import com.zenlelix.rocket.moudle.boost.R

data class StepViewConfig(
    @ColorInt val editorBgColor: Int = ColorUtils.getColor(R.color.GB_Background),
    val maxRadius: Float = 16f,
    val minRadius: Float = 12f,
    val maxAlpha: Float = 0.5f,
    val minAlpha: Float = 0.2f,
    @ColorInt val centerPointDefaultColor: Int = ColorUtils.getColor(R.color.GB_Primary_TapBlue),
    @ColorInt val bgPointDefaultColor: Int = ColorUtils.getColor(R.color.GB_Primary_TapBlue_20),
    val iconTextHorizontalMargin: Int = 19,
    val rightLeftDescriptionMargin: Int = 17,
    val titleDescTextMargin: Int = 13,
    val topPadding: Int = 5,
    val leftPadding: Int = 3,
    @ColorInt val titleColor: Int = ColorUtils.getColor(R.color.GB_Gray_08),
    @ColorInt val contentColor: Int = ColorUtils.getColor(R.color.GB_Gray_06),
    val frame: Float = 24f,
    val verticalLineWidth: Int = 2,
    val itemMargin: Int = 26
)
