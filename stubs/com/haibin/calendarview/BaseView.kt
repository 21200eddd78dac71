// Stand-in for com.haibin.calendarview.BaseView (the calendar view library is not served):
// the base of MonthView and WeekView. It lays out its day cells seven to a row, sizes them,
// hands each cell to the subclass's draw hooks and reports a tapped day to its CalendarView.
package com.haibin.calendarview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

abstract class BaseView(context: Context) : View(context) {

    internal var owner: CalendarView? = null

    /** the cells, row by row; null is an empty slot before the first day of a month */
    internal var items: List<Calendar?> = emptyList()

    private val density = context.resources.displayMetrics.density

    protected val mCurMonthTextPaint = textPaint(Color.parseColor("#333333"))
    protected val mSchemePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#6615C5CE")
    }
    protected val mSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#15C5CE")
    }
    protected val mSelectTextPaint = textPaint(Color.WHITE)
    protected val mCurDayTextPaint = textPaint(Color.parseColor("#15C5CE"))

    protected var mItemHeight = (48 * density).toInt()
    protected var mItemWidth = 0
    protected var mTextBaseLine = 0f

    /** 1 = Sunday, 2 = Monday, 7 = Saturday */
    protected val weekStartWith: Int
        get() = owner?.weekStart ?: CalendarView.WEEK_START_WITH_SUN

    private fun textPaint(textColor: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * density
        color = textColor
    }

    protected abstract fun onPreviewHook()

    internal abstract fun drawCell(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rows = maxOf(1, (items.size + 6) / 7)
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            rows * mItemHeight
        )
    }

    override fun onDraw(canvas: Canvas) {
        mItemWidth = width / 7
        val metrics = mCurMonthTextPaint.fontMetrics
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2
        onPreviewHook()
        val selected = owner?.selected
        items.forEachIndexed { index, calendar ->
            if (calendar != null) {
                drawCell(canvas, calendar, index % 7 * mItemWidth, index / 7 * mItemHeight, calendar == selected)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && mItemWidth > 0) {
            val column = (event.x / mItemWidth).toInt().coerceIn(0, 6)
            val row = (event.y / mItemHeight).toInt()
            items.getOrNull(row * 7 + column)?.let { owner?.onCellClick(it) }
        }
        return true
    }
}
