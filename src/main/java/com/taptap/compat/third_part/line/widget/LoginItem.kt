/*
 * Builds a vertical login entry: a square icon centred over a one-line name label. The small flag
 * is fixed at construction. It picks either a 24dp icon with the label hidden or a 40dp icon with
 * the label shown, and callers then fill in the content through setIcon and setName.
 */
package com.taptap.compat.third_part.line.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.taptap.compat.account.base.extension.getColorCompat
import com.taptap.compat.account.base.extension.getDimen
import com.taptap.compat.account.ui.R

class LoginItem
    @JvmOverloads
    constructor(
        context: Context,
        small: Boolean = false,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        private val iconView = ImageView(context)
        private val nameView = TextView(context)

        init {
            orientation = VERTICAL
            val iconSize: Int
            val nameVisibility: Int
            if (small) {
                iconSize = getDimen(context, R.dimen.dp24)
                // GONE rather than INVISIBLE drops the label and its 4dp top margin from
                // measurement, so the small item is only as tall as its icon.
                nameVisibility = GONE
            } else {
                iconSize = getDimen(context, R.dimen.dp40)
                nameVisibility = VISIBLE
            }
            with(iconView) {
                scaleType = ImageView.ScaleType.FIT_XY
                // Inside with, this is the ImageView, but addView resolves to this LinearLayout
                // because ImageView has no addView; the icon is added first, so it sits above the
                // label.
                addView(
                    this,
                    LayoutParams(iconSize, iconSize).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    },
                )
            }
            with(nameView) {
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(getColorCompat(context, R.color.v2_common_content_color_weak))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(context, R.dimen.sp12).toFloat())
                visibility = nameVisibility
                addView(
                    this,
                    LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        topMargin = getDimen(context, R.dimen.dp4)
                        gravity = Gravity.CENTER_HORIZONTAL
                    },
                )
            }
        }

        fun setIcon(@DrawableRes resId: Int) {
            iconView.setImageResource(resId)
        }

        fun setName(name: String?) {
            nameView.text = name
        }
    }
