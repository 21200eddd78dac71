/*
 * Custom view that inflates a bottom tips bar and, through setTips, fills its left and right text,
 * shows or hides a close icon, and attaches throttled click listeners. Every view is looked up by
 * id with a safe call, so a missing view is skipped rather than failing. Listeners are installed
 * only for actions that are passed, so ones set by an earlier setTips call stay in place.
 */
package com.zenlelix.rocket.commonlibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ClickUtils
import com.zenlelix.rocket.base.util.hide
import com.zenlelix.rocket.base.util.show
import com.zenlelix.rocket.commonlibrary.R
import com.zenlelix.rocket.commonlibrary.booster.ResourceUtils

class BottomTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        // Inflates into this view, so the ids used by setTips resolve among its children.
        View.inflate(context, R.layout.layout_common_bottom_tips, this)
    }

    fun setTips(
        @StringRes leftTip: Int,
        @StringRes rightTip: Int,
        leftClickAction: (() -> Unit)? = null,
        showClose: Boolean = false,
        closeAction: (() -> Unit)? = null,
        descClickAction: (() -> Unit)? = null,
        leftTextDesc: String? = null,
        rightTextDesc: String? = null
    ) {
        // The old text is kept so the check at the end can tell whether the left text changed.
        val preLeftTip: CharSequence? = findViewById<TextView>(R.id.bottom_tips_left)?.text

        findViewById<TextView>(R.id.bottom_tips_left)?.text =
            leftTextDesc ?: ResourceUtils.getString(leftTip)

        findViewById<TextView>(R.id.bottom_tips_right)?.text =
            rightTextDesc ?: ResourceUtils.getString(rightTip)

        // A null action leaves any existing container listener untouched rather than clearing it.
        if (leftClickAction != null) {
            findViewById<LinearLayout>(R.id.bottom_tips_container)
                ?.setOnClickListener(ContainerClickListener(leftClickAction))
        }

        if (descClickAction != null) {
            findViewById<TextView>(R.id.bottom_tips_right)
                ?.setOnClickListener(DescClickListener(descClickAction))
        }

        // Visibility is set on every call, so a false showClose hides an icon shown earlier.
        if (showClose) {
            findViewById<AppCompatImageView>(R.id.bottom_tips_close)
                ?.show()
        } else {
            findViewById<AppCompatImageView>(R.id.bottom_tips_close)
                ?.hide()
        }

        // Enlarges the icon's touch area by 4 on each call, whether or not it is visible.
        findViewById<AppCompatImageView>(R.id.bottom_tips_close)?.let { ClickUtils.expandClickArea(it, 4) }

        if (closeAction != null) {
            findViewById<AppCompatImageView>(R.id.bottom_tips_close)
                ?.setOnClickListener(CloseClickListener(closeAction))
        }

        // re-layout the left text when its content changed
        if (preLeftTip != findViewById<TextView>(R.id.bottom_tips_left)?.text) {
            findViewById<TextView>(R.id.bottom_tips_left)?.requestLayout()
        }
    }

}
