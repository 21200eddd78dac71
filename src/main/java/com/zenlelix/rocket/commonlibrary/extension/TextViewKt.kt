/*
 * Toggles underlining by assigning the TextView paint's flags and then redrawing.
 */
package com.zenlelix.rocket.commonlibrary.extension

import android.graphics.Paint
import android.widget.TextView

/**
 * 移除下划线
 */
fun TextView.clearUnderline() {
    // 先获取TextPaint
    with(this.paint) {
        // Assigning flags replaces every paint flag, so only anti-aliasing remains.
        this.flags = Paint.ANTI_ALIAS_FLAG
    }

    invalidate()
}

/**
 * 设置下划线
 */
fun TextView.setUnderlinedText(text: String? = null) {
    // 先获取TextPaint
    with(this.paint) {
        // Again all flags are replaced, so anti-aliasing must be set back on afterwards.
        this.flags = Paint.UNDERLINE_TEXT_FLAG
        this.isAntiAlias = true
    }
    text?.let {
        this.text = it
    }

    invalidate()
}
