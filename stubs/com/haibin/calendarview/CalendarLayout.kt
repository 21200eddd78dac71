// Stand-in for com.haibin.calendarview.CalendarLayout (the calendar view library is not served):
// the container that holds a CalendarView above its content, one under the other.
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class CalendarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
