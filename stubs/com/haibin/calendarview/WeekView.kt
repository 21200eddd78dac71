// Stand-in for com.haibin.calendarview.WeekView (the calendar view library is not served):
// one row of seven day cells; subclasses draw each cell through the hooks below.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas

abstract class WeekView(context: Context) : BaseView(context) {

    /** draws the selection of a day; true lets the scheme be drawn as well */
    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean

    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int)

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean)

    override fun drawCell(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        val hasScheme = calendar.hasScheme()
        val drawScheme = if (isSelected) onDrawSelected(canvas, calendar, x, hasScheme) else true
        if (hasScheme && drawScheme) {
            onDrawScheme(canvas, calendar, x)
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelected)
    }
}
