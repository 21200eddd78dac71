/*
 * Draws the month grid. Each day with a scheme gets a filled shape (circle, left cap, middle bar
 * or right cap), so that consecutive marked days in a row merge into one pill. A selected day gets
 * a smaller circle on top, and the day number is drawn as text. onPreviewHook sizes the shapes
 * from the cell height. drawSchemeShape picks the shape by ANDing the day's scheme bits with what
 * its column and the month borders allow. The path and radii are shared by every cell drawn.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import com.haibin.calendarview.MonthView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.zenlelix.rocket.commonlibrary.widget.calendar.BoostWeekView.Companion.SCHEME_CIRCLE
import com.zenlelix.rocket.commonlibrary.widget.calendar.BoostWeekView.Companion.SCHEME_END
import com.zenlelix.rocket.commonlibrary.widget.calendar.BoostWeekView.Companion.SCHEME_MID
import com.zenlelix.rocket.commonlibrary.widget.calendar.BoostWeekView.Companion.SCHEME_START

/**
 * 加速日历-月视图
 */
class BoostMonthView(context: Context) : MonthView(context) {

    /**
     * Reused for each cell; every branch resets it first, so no outline from a previous cell is
     * carried over.
     */
    private val path = Path()
    private var radius = 0f
    private var innerRadius = 0f

    /**
     * The radius is 5/7 of half the cell height: mItemHeight 70 gives 35 * 5 / 7 = 25, and
     * innerRadius is 20 for the selection circle.
     */
    override fun onPreviewHook() {
        radius = mItemHeight / 2f * 5 / 7
        innerRadius = radius * 0.8f
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        drawSchemeShape(canvas, calendar, x, y)
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        // The scheme shape is painted first so the smaller selection circle lands on top of it.
        if (hasScheme) {
            drawSchemeShape(canvas, calendar, x, y)
        }

        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, innerRadius, mSelectedPaint)
        return false
    }

    private fun drawSchemeShape(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // Only the first scheme is read, so the day must carry at least one or the index access
        // throws.
        val scheme = calendar.schemes[0]
        // The column limit is expressed as scheme bits: the first column can only join rightward
        // (START), the last column only leftward (END), and all others both ways (MID).
        val positionMark =
            when {
                CalendarHelper.isWeekStartDay(
                    calendar,
                    weekStartWith
                ) -> SCHEME_START
                CalendarHelper.isDayBeforeWeekStart(
                    calendar,
                    weekStartWith
                ) -> SCHEME_END
                else -> SCHEME_MID
            }
        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f
        val type = scheme.type
        val nextDay = CalendarUtil.getNextCalendar(calendar)
        // A neighbour that lies in another month counts as type 0, so no join is drawn into it.
        val nextDayType = if (nextDay.month != calendar.month) {
            0
        } else {
            type
        }
        val preDay = CalendarUtil.getPreCalendar(calendar)
        val preDayType = if (preDay.month != calendar.month) {
            0
        } else {
            type
        }

        // the shape is not joined across month borders
        val finalMark = when (type) {
            SCHEME_START -> nextDayType
            // A MID day at a month edge keeps only the side that stays inside the month; for
            // example, type 3 on the first day of a month becomes START (1).
            SCHEME_MID -> {
                if (preDay.month != calendar.month) {
                    SCHEME_START
                } else {
                    if (nextDay.month != calendar.month) {
                        SCHEME_END
                    } else {
                        type
                    }
                }
            }

            // END keeps its join only while the previous day is in the same month; otherwise it
            // becomes 0, a circle.
            SCHEME_END -> preDayType
            else -> type
        }.and(positionMark)

        // After the AND the value is always 0..3, so one branch matches. For example, MID on a
        // month's first day that falls in the last column gives START 1 AND END 2 = 0, a lone
        // circle.
        when (finalMark) {
            SCHEME_CIRCLE -> {
                path.reset()
                path.addCircle(cx, cy, radius, Path.Direction.CW)
                canvas.drawPath(path, mSchemePaint)
            }

            // The arc runs from the bottom through the left side to the top, forming a left half
            // circle. The path then draws a bar to the cell's right edge and back down, meeting
            // the next cell's shape.
            SCHEME_START -> {
                path.reset()
                path.arcTo(cx - radius, cy - radius, cx + radius, cy + radius, 90f, 180f, true)
                path.rLineTo(mItemWidth / 2f, 0f)
                path.rLineTo(0f, radius * 2)
                path.close()
                canvas.drawPath(path, mSchemePaint)
            }

            // A full-width bar as tall as the circle, so it meets the caps of the neighbouring
            // cells edge to edge.
            SCHEME_MID -> {
                path.reset()
                path.addRect(x.toFloat(), cy - radius, (x + mItemWidth).toFloat(), cy + radius, Path.Direction.CW)
                canvas.drawPath(path, mSchemePaint)
            }

            // The mirror of START: a right half circle from top to bottom, then a bar back to the
            // cell's left edge.
            SCHEME_END -> {
                path.reset()
                path.arcTo(cx - radius, cy - radius, cx + radius, cy + radius, -90f, 180f, true)
                path.rLineTo(-mItemWidth / 2f, 0f)
                path.rLineTo(0f, -radius * 2)
                path.close()
                canvas.drawPath(path, mSchemePaint)
            }
        }
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // Month rows are stacked, so the baseline is offset by the cell's y. Selected days use the
        // selected paint, today uses the current-day paint, and all other days use the month
        // paint.
        calendar.run {
            val cx = x + mItemWidth / 2f
            if (isSelected) {
                canvas.drawText(day.toString(), cx, mTextBaseLine + y, mSelectTextPaint)
            } else {
                canvas.drawText(
                    day.toString(),
                    cx, mTextBaseLine + y,
                    if (isCurrentDay) mCurDayTextPaint else mCurMonthTextPaint
                )
            }
        }
    }
}
