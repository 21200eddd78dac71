package com.zenlelix.rocket.commonlibrary.widget.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import com.haibin.calendarview.WeekView
import com.haibin.calendarview.b

/**
 * 加速日历-周视图
 */
class BoostWeekView(context: Context) : WeekView(context) {
    private val path = Path()

    private var radius = 0f
    private var innerRadius = 0f

    override fun p() {
        radius = p / 2f * 5 / 7
        innerRadius = radius * 0.8f
    }

    override fun u(
        canvas: Canvas,
        calendar: b,
        x: Int
    ) {
        drawSchemeShape(canvas, calendar, x)
    }

    override fun v(
        canvas: Canvas,
        calendar: b,
        x: Int,
        hasScheme: Boolean
    ): Boolean {
        if (hasScheme) {
            drawSchemeShape(canvas, calendar, x)
        }
        canvas.drawCircle(x + q / 2f, p / 2f, innerRadius, i)
        return false
    }

    private fun drawSchemeShape(canvas: Canvas, calendar: b, x: Int) {
        val scheme = calendar.schemes[0]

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

        val cx = x + q / 2f
        val cy = p / 2f

        when (positionMark) {
            SCHEME_CIRCLE -> {
                path.reset()
                path.addCircle(cx, cy, radius, Path.Direction.CW)
            }

            SCHEME_START -> {
                path.reset()
                path.arcTo(
                    x + q / 2f - radius, cy - radius,
                    x + q / 2f + radius, cy + radius,
                    90f,
                    180f,
                    true
                )
                path.rLineTo(q / 2f, 0f)
                path.rLineTo(0f, radius * 2)
                path.close()
            }

            SCHEME_MID -> {
                path.reset()
                path.addRect(
                    x.toFloat(),
                    cy - radius,
                    (x + q).toFloat(),
                    cy + radius,
                    Path.Direction.CW
                )
            }
            SCHEME_END -> {
                path.reset()
                path.arcTo(
                    x + q / 2f - radius, cy - radius,
                    x + q / 2f + radius, cy + radius,
                    -90f,
                    180f,
                    true
                )
                path.rLineTo(-q / 2f, 0f)
                path.rLineTo(0f, -radius * 2)
                path.close()
            }
        }
        canvas.drawPath(path, h)
    }

    override fun w(
        canvas: Canvas,
        calendar: b,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        calendar.run {
            val cx = x + q / 2f
            if (isSelected) {
                canvas.drawText(day.toString(), cx, r, k)
            } else {
                canvas.drawText(
                    day.toString(),
                    cx, r,
                    if (isCurrentDay) l else b
                )
            }
        }
    }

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
