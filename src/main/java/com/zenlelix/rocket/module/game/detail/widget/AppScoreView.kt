/*
 * Draws a rating badge: a tinted logo stacked over either the formatted score or a less-ratings
 * label. setScore hides the view for text that does not fit, then rebuilds the one LinearLayout
 * child from the public fields, so those fields must be set first.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.module.game.detail.R

class AppScoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var smallMode = false
    /**
     * scoreLessSize and scoreLessColor use 0 to mean the defaults: 10dp text and the TapBlue
     * color.
     */
    var scoreLessSize = 0
    var scoreLessBold = false
    var scoreLessColor = 0
    var startIconWidth = SizeUtils.dp2px(15f)

    var tapIconWidth = SizeUtils.dp2px(40f)
    var tapIconHeight = SizeUtils.dp2px(14f)

    /**
     * Sizes are pixel values, later applied with COMPLEX_UNIT_PX so they are not scaled a second
     * time.
     */
    var numTextSize = SizeUtils.dp2px(24f)
    var numTextColor = ContextCompat.getColor(context, R.color.GB_Primary_TapBlue)
    var centerMargin = SizeUtils.dp2px(4f)

    /**
     * Sole child, added once at construction; setScore refills it on every call.
     */
    private val container = LinearLayout(context).also {
        addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Zero and ten lose their fractional part ("0", "10"); other values use Double.toString, so
     * 8.5 gives "8.5" and 9.25 gives "9.25".
     */
    private fun formatScore(score: Double): String {
        return when {
            score == 10.0 -> "10"
            score == 0.0 -> "0"
            else -> score.toString()
        }
    }

    /**
     * Transparent removes any filter; any other color repaints the drawable in that color while
     * keeping its alpha shape, via SRC_IN.
     */
    private fun setIconTint(view: ImageView, @ColorInt color: Int) {
        if (color == Color.TRANSPARENT) {
            view.colorFilter = null
        } else {
            view.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setScore(score: Double) {
        val text = formatScore(score)
        val textNum = text.length
        // Text longer than three characters is hidden, for example 9.25 or any negative score such
        // as -1.0.
        if (textNum > 3 || textNum == 0) {
            visibility = View.GONE
            return
        }

        // Three-character text must have its dot in the middle, so "7.5" shows while "NaN" hides.
        if (textNum == 3 && text[1] != '.') {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Clears children from earlier calls so that repeated setScore calls do not stack views.
        container.removeAllViewsInLayout()

        // Only a zero score gets here, since negative scores were hidden above; it shows the logo
        // over the less-ratings label.
        if (score <= 0) {
            container.orientation = LinearLayout.VERTICAL
            container.gravity = Gravity.CENTER_HORIZONTAL
            container.addView(AppCompatImageView(container.context).also {
                it.setImageResource(R.drawable.ic_gb_taptap_logo)
                setIconTint(it, numTextColor)
            }, LinearLayout.LayoutParams(tapIconWidth, tapIconHeight))
            container.addView(AppCompatTextView(container.context).also {
                it.setText(R.string.game_detail_score_compat_less_ratings)
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (scoreLessSize == 0) SizeUtils.dp2px(10f) * 1f else scoreLessSize * 1f)
                it.typeface = if (scoreLessBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                it.setTextColor( if (scoreLessColor == 0) ContextCompat.getColor(it.context, R.color.GB_Primary_TapBlue) else scoreLessColor)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.topMargin = centerMargin
            })
        } else {
            container.orientation = LinearLayout.VERTICAL
            container.gravity = Gravity.CENTER_HORIZONTAL
            container.addView(AppCompatImageView(container.context).also {
                it.setImageResource(R.drawable.ic_gb_taptap_logo)
                setIconTint(it, numTextColor)
            }, LinearLayout.LayoutParams(tapIconWidth, tapIconHeight))
            // The theme wrapper applies the score text style; the size, color and line spacing set
            // below override it.
            container.addView(AppCompatTextView(ContextThemeWrapper(container.context, R.style.game_detail_game_score_text)).also {
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize * 1f)
                it.text = text
                container.clipToPadding = false
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.setLineSpacing(SizeUtils.dp2px(3f) * 1f, 1.0f)
                it.setTextColor(numTextColor)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
