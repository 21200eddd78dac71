/*
 * The week-row counterpart of BoostMonthView, with the same radii, shapes and scheme bits but no
 * month-border checks: the shape is simply the day's scheme type ANDed with its column limit.
 * Everything sits in one row, so vertical positions take no y offset. The companion object holds
 * the bit values that CalendarHelper and BoostMonthView also use.
 */
package com.zenlelix.rocket.commonlibrary.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import com.haibin.calendarview.WeekView
import com.haibin.calendarview.Calendar

/**
 * 加速日历-周视图
 */
class BoostWeekView(context: Context) : WeekView(context) {
    private val path = Path()

    private var radius = 0f
    private var innerRadius = 0f

    override fun onPreviewHook() {
        // Same sizing as the month view: 5/7 of half the cell height, with 80% of that for the
        // selection circle.
        radius = mItemHeight / 2f * 5 / 7
        innerRadius = radius * 0.8f
    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: Calendar,
        x: Int
    ) {
        drawSchemeShape(canvas, calendar, x)
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        // The scheme shape is drawn first and the selection circle after, so the circle stays on
        // top.
        if (hasScheme) {
            drawSchemeShape(canvas, calendar, x)
        }
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, innerRadius, mSelectedPaint)
        return false
    }

    private fun drawSchemeShape(canvas: Canvas, calendar: Calendar, x: Int) {
        // Only the first scheme is read; a day with none would throw here.
        val scheme = calendar.schemes[0]

        // For example, type MID (3) in the first column gives 1, a left cap. Type END (2) in the
        // first column gives 0, a circle, because the previous day sits in another row.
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
            }.and(scheme.type)

        val cx = x + mItemWidth / 2f
        // In a single row, the vertical center is half the cell height with no row offset.
        val cy = mItemHeight / 2f

        // The AND leaves a value in 0..3, so one branch always fills the path before it is drawn
        // below.
        when (positionMark) {
            SCHEME_CIRCLE -> {
                path.reset()
                path.addCircle(cx, cy, radius, Path.Direction.CW)
            }

            // The same cap geometry as the month view: a left half circle, then a bar to the
            // cell's right edge.
            SCHEME_START -> {
                path.reset()
                path.arcTo(
                    x + mItemWidth / 2f - radius, cy - radius,
                    x + mItemWidth / 2f + radius, cy + radius,
                    90f,
                    180f,
                    true
                )
                path.rLineTo(mItemWidth / 2f, 0f)
                path.rLineTo(0f, radius * 2)
                path.close()
            }

            SCHEME_MID -> {
                path.reset()
                path.addRect(
                    x.toFloat(),
                    cy - radius,
                    (x + mItemWidth).toFloat(),
                    cy + radius,
                    Path.Direction.CW
                )
            }
            // The mirror of the START cap: a right half circle, then a bar back to the cell's left
            // edge.
            SCHEME_END -> {
                path.reset()
                path.arcTo(
                    x + mItemWidth / 2f - radius, cy - radius,
                    x + mItemWidth / 2f + radius, cy + radius,
                    -90f,
                    180f,
                    true
                )
                path.rLineTo(-mItemWidth / 2f, 0f)
                path.rLineTo(0f, -radius * 2)
                path.close()
            }
        }
        // Drawn once, for whichever branch built the path.
        canvas.drawPath(path, mSchemePaint)
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        calendar.run {
            val cx = x + mItemWidth / 2f
            if (isSelected) {
                // mTextBaseLine is used as is, with no row offset.
                canvas.drawText(day.toString(), cx, mTextBaseLine, mSelectTextPaint)
            } else {
                canvas.drawText(
                    day.toString(),
                    cx, mTextBaseLine,
                    if (isCurrentDay) mCurDayTextPaint else mCurMonthTextPaint
                )
            }
        }
    }

    /**
     * Bit flags: START (1) marks a join to the next day and END (2) a join to the previous day.
     * MID sets both bits, so ANDing with a column limit clears any side that cannot join.
     */
    companion object {
        /** 单独一天，画圆 */
        const val SCHEME_CIRCLE = 0
        /** 与后一天相连 */
        const val SCHEME_START = 1
        /** 与前一天相连 */
        const val SCHEME_END = 2
        /** 与前后两天都相连 */
        const val SCHEME_MID = 3
    }
}
