/*
 * Turns a touch on a TextView into a character offset; if a ClickableSpan covers that offset, it
 * consumes the gesture and clicks the first such span when the finger lifts.
 */
package com.zenlelix.rocket.module.game.detail.widget

import android.annotation.SuppressLint
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Forwards touches on the clickable spans of a TextView's text to those spans.
 */
@SuppressLint("ClickableViewAccessibility")
class ClickableSpanTouchListener : View.OnTouchListener{
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val tv = v as TextView
        val text = tv.text
        if (text is Spanned) {
            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP -> {
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    // Moves view coordinates into layout coordinates by removing padding and
                    // adding scroll; e.g. x=50, totalPaddingLeft=10, scrollX=0 gives 40.
                    val x1 = x - tv.totalPaddingLeft + tv.scrollX
                    val y1 = y - tv.totalPaddingTop + tv.scrollY
                    val layout = tv.layout
                    val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y1), x1.toFloat())
                    var buffer = text.getSpans(offset, offset, ClickableSpan::class.java)
                    if (buffer.isNotEmpty()) {
                        if (event.action == MotionEvent.ACTION_UP) {
                            buffer[0].onClick(tv)
                        }
                        // DOWN is consumed as well as UP so the gesture stays with the span, but
                        // only UP fires the click.
                        return true
                    }
                }
            }
        }
        // Touches outside spans, other actions and non-Spanned text go on to the TextView's own
        // handling.
        return false
    }
}
