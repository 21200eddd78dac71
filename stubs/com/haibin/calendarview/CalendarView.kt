// Stand-in for com.haibin.calendarview.CalendarView (the calendar view library is not served):
// shows the month (or, in week mode or with only a week view class set, the week) of the selected
// day with the MonthView/WeekView class the app sets (in code or with the layout attributes
// month_view, week_view, calendar_show_mode, week_start_with), marks the days given as schemes,
// selects a tapped day and tells the listeners.
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

open class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnCalendarSelectListener {
        /**
         * This stub keeps no date range and never calls this, unlike the library, which reports
         * here a day that falls outside its set range.
         */
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar, isClick: Boolean)
    }

    interface OnViewChangeListener {
        fun onViewChange(isMonthView: Boolean)
    }

    interface OnYearChangeListener {
        fun onYearChange(year: Int)
    }

    interface OnCalendarInterceptListener {
        fun onCalendarIntercept(calendar: Calendar): Boolean
        fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean)
    }

    internal var weekStart = WEEK_START_WITH_SUN
    internal var selected: Calendar = java.util.Calendar.getInstance().run {
        CalendarUtil.create(get(java.util.Calendar.YEAR), get(java.util.Calendar.MONTH) + 1, get(java.util.Calendar.DAY_OF_MONTH))
    }

    private var monthViewClass: Class<*>? = null
    private var weekViewClass: Class<*>? = null
    private var onlyWeekView = false
    private var dayView: BaseView? = null
    private var schemes: Map<String, Calendar> = emptyMap()

    private var selectListener: OnCalendarSelectListener? = null
    private var viewChangeListener: OnViewChangeListener? = null
    private var yearChangeListener: OnYearChangeListener? = null
    private var interceptListener: OnCalendarInterceptListener? = null

    init {
        if (attrs != null) readAttributes(attrs)
    }

    /** the app declares the attributes (res/values); their ids are looked up by name */
    private fun readAttributes(attrs: AttributeSet) {
        val names = listOf("month_view", "week_view", "calendar_show_mode", "week_start_with")
        val ids = names.map { context.resources.getIdentifier(it, "attr", context.packageName) }
        if (ids.any { it == 0 }) return
        val sorted = ids.sorted()
        val array = context.obtainStyledAttributes(attrs, sorted.toIntArray())
        fun index(name: String) = sorted.indexOf(ids[names.indexOf(name)])
        weekStart = array.getInt(index("week_start_with"), WEEK_START_WITH_SUN)
        onlyWeekView = array.getInt(index("calendar_show_mode"), 0) == 1
        val month = array.getString(index("month_view"))
        val week = array.getString(index("week_view"))
        array.recycle()
        if (!month.isNullOrEmpty()) monthViewClass = Class.forName(month)
        if (!week.isNullOrEmpty()) weekViewClass = Class.forName(week)
        showDayView()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        selectListener = listener
    }

    fun setOnViewChangeListener(listener: OnViewChangeListener?) {
        viewChangeListener = listener
    }

    fun setOnYearChangeListener(listener: OnYearChangeListener?) {
        yearChangeListener = listener
    }

    fun setOnCalendarInterceptListener(listener: OnCalendarInterceptListener?) {
        interceptListener = listener
    }

    fun setMonthView(cls: Class<*>) {
        monthViewClass = cls
        showDayView()
    }

    fun setWeekView(cls: Class<*>) {
        weekViewClass = cls
        showDayView()
    }

    /** marks: each key is a day's [Calendar.toString] */
    fun setSchemeDate(schemeDates: Map<String, Calendar>?) {
        schemes = schemeDates ?: emptyMap()
        refresh()
    }

    fun setWeekStarWithMon() {
        weekStart = WEEK_START_WITH_MON
        refresh()
    }

    /**
     * smoothScroll is ignored here: the stub has no pager and just swaps the shown days at once,
     * unlike the library, which scrolls its pager to the day, smoothly when asked.
     */
    fun scrollToCalendar(year: Int, month: Int, day: Int, smoothScroll: Boolean) {
        select(CalendarUtil.create(year, month, day), false)
    }

    /**
     * Only one month or week is shown, with no swiping to the next, unlike the library, which
     * pages through months and weeks in its pagers.
     */
    private fun showDayView() {
        val cls = (if (onlyWeekView) weekViewClass else monthViewClass ?: weekViewClass) ?: return
        removeAllViews()
        val view = cls.getConstructor(Context::class.java).newInstance(context) as BaseView
        view.owner = this
        addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dayView = view
        viewChangeListener?.onViewChange(view is MonthView)
        refresh()
    }

    private fun refresh() {
        val view = dayView ?: return
        val start = selected.week - (weekStart - 1)
        val lead = (start % 7 + 7) % 7
        view.items = if (view is MonthView) {
            val firstDay = CalendarUtil.create(selected.year, selected.month, 1)
            val firstLead = ((firstDay.week - (weekStart - 1)) % 7 + 7) % 7
            List<Calendar?>(firstLead) { null } +
                    (1..CalendarUtil.getMonthDaysCount(selected.year, selected.month)).map {
                        CalendarUtil.create(selected.year, selected.month, it)
                    }
        } else {
            (0 until 7).map { CalendarUtil.create(selected.year, selected.month, selected.day - lead + it) }
        }
        view.items.forEach { it?.schemes = schemes[it.toString()]?.schemes ?: mutableListOf() }
        selected.schemes = schemes[selected.toString()]?.schemes ?: mutableListOf()
        view.requestLayout()
        view.invalidate()
    }

    internal fun onCellClick(calendar: Calendar) {
        interceptListener?.let {
            if (it.onCalendarIntercept(calendar)) {
                it.onCalendarInterceptClick(calendar, true)
                return
            }
        }
        select(calendar, true)
    }

    private fun select(calendar: Calendar, isClick: Boolean) {
        val yearChanged = calendar.year != selected.year
        selected = calendar
        refresh()
        if (yearChanged) {
            yearChangeListener?.onYearChange(calendar.year)
        }
        selectListener?.onCalendarSelect(calendar, isClick)
    }

    companion object {
        const val WEEK_START_WITH_SUN = 1
        const val WEEK_START_WITH_MON = 2
    }
}
