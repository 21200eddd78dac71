/*
 * An image view that tints its content with a color set through the fill_color XML attribute or
 * through setFillColor, using applyColorFilter. Every constructor runs init.
 */
package com.taptap.compat.account.ui.widget.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.taptap.compat.account.base.extension.applyColorFilter
import com.taptap.compat.account.ui.R

class FillColorImageView : AppCompatImageView {

	constructor(context: Context) : super(context) {
		init(context, null)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		init(context, attrs)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		init(context, attrs)
	}

	private fun init(context: Context, attrs: AttributeSet?) {
		// Views created in code without attributes read nothing and stay untinted.
		if (attrs == null) return

		val array = context.obtainStyledAttributes(attrs, R.styleable.FillColorImageView)

		setFillColor(array.getColor(R.styleable.FillColorImageView_fill_color, 0))

		array.recycle()
	}

	fun setFillColor(color: Int) {
		// Zero is the attribute's default and means no tint, so any earlier filter stays as it is.
		if (color == 0) return

		applyColorFilter( this, color)
	}
}
