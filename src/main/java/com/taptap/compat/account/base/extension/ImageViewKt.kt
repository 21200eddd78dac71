/*
 * Tints an ImageView with a solid color using SRC_IN; a color of 0 removes the tint instead.
 */
package com.taptap.compat.account.base.extension

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import androidx.annotation.ColorInt

fun ImageView.resetImageColor(@ColorInt color: Int) {
    colorFilter = if (color == 0) null else PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
}
