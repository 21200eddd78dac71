/*
 * Applies optional size, margin and background settings to a holder's item view each time
 * a(holder) runs, then calls the subclass hooks. The steps run in a fixed order: size, color
 * background, drawable background, margins, then onBindHolder and bindItemView. Because each later
 * background call replaces the one before, a drawable resource wins over a drawable, which wins
 * over either color setting. Null fields are skipped, so the view keeps its current value for
 * them.
 */
package com.zenlelix.rocket.commonlibrary.base

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.q
import com.blankj.utilcode.util.y
import com.zenlelix.rocket.base.epoxy.holder.BaseEpoxyHolder

abstract class StyledEpoxyModel<T: BaseEpoxyHolder>: q<T>() {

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

	var backgroundDrawable: Drawable? = null
		private set

	@DrawableRes
	var backgroundDrawableRes: Int? = null
		private set

	private fun applyBackground(view: View) {
		backgroundColor?.let {
			view.setBackgroundColor(it)
		}
		// When both are set, this resource replaces the color set just above.
		backgroundColorRes?.let {
			view.setBackgroundResource(it)
		}
	}

	private fun applyBackgroundDrawable(view: View) {
		backgroundDrawable?.let {
			view.background = it
		}
		backgroundDrawableRes?.let {
			view.setBackgroundResource(it)
		}
	}

	private fun applyMargins(view: View) {
		// With all four margins null, the layout params are left untouched.
		if (leftMargin == null && topMargin == null && rightMargin == null && bottomMargin == null) {
			return
		}

		(view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
			params.setMargins(
				leftMargin?.let { y.a(it) } ?: params.leftMargin,
				topMargin?.let { y.a(it) } ?: params.topMargin,
				rightMargin?.let { y.a(it) } ?: params.rightMargin,
				bottomMargin?.let { y.a(it) } ?: params.bottomMargin
			)
			view.layoutParams = params
		}
	}

	private fun applySize(view: View) {
		if (height == null && width == null) {
			return
		}
		// Each null dimension keeps the value already in the view's layout params.
		view.layoutParams = view.layoutParams.apply {
			this@StyledEpoxyModel.height?.let { this.height = y.a(it) }
			this@StyledEpoxyModel.width?.let { this.width = y.a(it) }
		}
	}

	override fun a(holder: T) {
		super.a(holder)
		applySize(holder.itemView)
		applyBackground(holder.itemView)
		applyBackgroundDrawable(holder.itemView)
		applyMargins(holder.itemView)
		// The hooks run after the styling, so subclasses can override any of it on the same view.
		onBindHolder(holder)
		bindItemView(holder.itemView)
	}

	open fun onBindHolder(holder: T) {

	}

	open fun bindItemView(itemView: View) {

	}
}
