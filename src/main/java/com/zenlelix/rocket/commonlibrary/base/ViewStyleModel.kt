/*
 * Provides an Epoxy model base class. On bind, it applies optional size, background and margin
 * overrides to the holder's view. Size and margins are given in dp and converted to pixels; a null
 * field leaves that property of the view as it is. The steps run in a fixed order: size, color
 * background, drawable background, margins. After them come the onBindHolder and onItemViewBound
 * hooks, so subclass hooks see the styled view and can override any of it. Subclasses only supply
 * the layout id, which Epoxy gets through getDefaultLayout.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.SizeUtils
import com.zenlelix.rocket.base.item.ViewHolder

abstract class ViewStyleModel<T: ViewHolder> : EpoxyModelWithHolder<T>() {

    var width: Float? = null
        private set
    var height: Float? = null
        private set
    var leftMargin: Float? = null
    var topMargin: Float? = null
        private set
    var rightMargin: Float? = null
    var bottomMargin: Float? = null

    @ColorInt
    var backgroundColor: Int? = null
        private set
    @ColorRes
    var backgroundColorRes: Int? = null
        private set

    var background: Drawable? = null
        private set
    @DrawableRes
    var backgroundRes: Int? = null
        private set

    abstract fun getLayoutId(): Int

    override fun getDefaultLayout(): Int = getLayoutId()

    open fun onBindHolder(holder: T) {}
    open fun onItemViewBound(itemView: View) {}

    /**
     * If both a color and a color resource are set, the resource is applied second and wins.
     */
    private fun applyColorBackground(view: View) {
        backgroundColor?.let {
            view.setBackgroundColor(it)
        }
        backgroundColorRes?.let {
            view.setBackgroundResource(it)
        }
    }

    /**
     * Runs after applyColorBackground, so a drawable or drawable resource replaces any color
     * background set in the same bind.
     */
    private fun applyDrawableBackground(view: View) {
        background?.let {
            view.background = it
        }
        backgroundRes?.let {
            view.setBackgroundResource(it)
        }
    }

    /**
     * Only views whose layout params support margins are touched; any other view is skipped
     * without error. Unset sides keep their current pixel margin, so leftMargin 8f on a density-2
     * screen gives 16px and the other three sides stay unchanged.
     */
    private fun applyMargins(view: View) {
        if (leftMargin != null || topMargin != null || rightMargin != null || bottomMargin != null) {
            if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                val l = leftMargin?.let { SizeUtils.dp2px(it) } ?: marginLayoutParams.leftMargin
                val t = topMargin?.let { SizeUtils.dp2px(it) } ?: marginLayoutParams.topMargin
                val r = rightMargin?.let { SizeUtils.dp2px(it) } ?: marginLayoutParams.rightMargin
                val b = bottomMargin?.let { SizeUtils.dp2px(it) } ?: marginLayoutParams.bottomMargin
                marginLayoutParams.setMargins(l, t, r, b)
                // Assigning the params back makes the view request a new layout with the changed
                // margins.
                view.layoutParams = marginLayoutParams
            }
        }
    }

    private fun applySize(view: View) {
        if (height != null || width != null) {
            val lp = view.layoutParams
            height?.let {
                lp.height = SizeUtils.dp2px(it)
            }
            width?.let {
                lp.width = SizeUtils.dp2px(it)
            }
            view.layoutParams = lp
        }
    }

    override fun bind(holder: T) {
        super.bind(holder)

        applySize(holder.view)
        applyColorBackground(holder.view)
        applyDrawableBackground(holder.view)
        applyMargins(holder.view)
        onBindHolder(holder)

        onItemViewBound(holder.view)
    }
}
