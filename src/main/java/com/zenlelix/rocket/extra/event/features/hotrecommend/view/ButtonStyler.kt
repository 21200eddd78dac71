/*
 * Switches the task info state button between two looks: a positive style with a blue rounded
 * background and bold, white, centered text, and a plain style with no background and regular gray
 * text that is aligned to the end and centered vertically.
 */
package com.zenlelix.rocket.extra.event.features.hotrecommend.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.zenlelix.rocket.extra.event.R
import com.zenlelix.rocket.extra.event.databinding.LayoutTaskInfoViewBinding

fun LayoutTaskInfoViewBinding.applyButtonStyle(context: Context, isPositive: Boolean) {
    if (isPositive) {
        eeIdTaskInfoStateBtn.setBackgroundResource(R.drawable.bg_corner14_color_tap_blue_bg)
        eeIdTaskInfoStateBtn.typeface = Typeface.DEFAULT_BOLD
        eeIdTaskInfoStateBtn.setTextColor(
            ContextCompat.getColor(context, R.color.GB_Extension_ButtonLabel_White)
        )
        eeIdTaskInfoStateBtn.gravity = Gravity.CENTER
    } else {
        // Resource id 0 clears any earlier background, so the label shows as plain text.
        eeIdTaskInfoStateBtn.setBackgroundResource(0)
        eeIdTaskInfoStateBtn.typeface = Typeface.DEFAULT
        eeIdTaskInfoStateBtn.setTextColor(
            ContextCompat.getColor(context, R.color.GB_Gray_04)
        )
        eeIdTaskInfoStateBtn.gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }
}
