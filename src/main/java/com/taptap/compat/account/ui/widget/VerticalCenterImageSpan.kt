/*
 * An ImageSpan that centers its drawable vertically against the text line. getSize picks the mode
 * and rewrites the font metrics it receives, setting alignCenter. draw reads that flag, so it uses
 * the result of the latest getSize call that received metrics.
 */
package com.taptap.compat.account.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

class VerticalCenterImageSpan: ImageSpan {

	/**
	 * Set by getSize: false when the drawable is taller than the font, true otherwise.
	 */
	private var alignCenter = false

	constructor(context: Context, resourceId: Int) : super(context, resourceId, DynamicDrawableSpan.ALIGN_CENTER) {}

	override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
		val drawable = getDrawable()
		canvas.save()
		var transY = bottom - drawable.bounds.bottom
		if (alignCenter) {
			// Example: top 0, bottom 40, drawable bounds 0..20. transY = 40 - 20 = 20, then 20 -
			// (20 - 10) = 10, so the drawable fills 10..30, centered in the line.
			transY -= (bottom - top) / 2 - drawable.bounds.height() / 2
		}
		canvas.translate(x, transY.toFloat())
		drawable.draw(canvas)
		canvas.restore()
	}

	override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
		val drawable = getDrawable()
		val rect = drawable.bounds
		if (fm != null) {
			val paintMetrics = paint.fontMetricsInt
			val fontHeight = paintMetrics.descent - paintMetrics.ascent
			// drawable height
			val drHeight = rect.bottom - rect.top
			// if drawable higher than text
			if (drHeight > fontHeight) {
				alignCenter = false
				// space around the text on each side
				val offset = (drHeight - fontHeight) / 2
				fm.ascent = paintMetrics.ascent - offset
				fm.top = paintMetrics.ascent - offset
				fm.bottom = paintMetrics.descent + offset
				fm.descent = paintMetrics.descent + offset
			} else {
				alignCenter = true
				// Line height becomes the drawable's height, with the baseline at its bottom. draw
				// then shifts the drawable to the center.
				val top = -rect.bottom
				fm.ascent = top
				fm.descent = 0
				fm.top = top
				fm.bottom = 0
			}
		}
		// Width taken by the span is the drawable's right bound.
		return rect.right
	}
}
