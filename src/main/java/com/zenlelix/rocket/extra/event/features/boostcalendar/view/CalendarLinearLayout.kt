package com.zenlelix.rocket.extra.event.features.boostcalendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The content under the boost calendar's CalendarLayout (the records list and its header). */
class CalendarLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
