/*
 * True only when header data is present and its calendar is set and is today; otherwise false.
 */
package com.zenlelix.rocket.extra.event.boost.check

import com.zenlelix.rocket.commonlibrary.widget.calendar.isToday
import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarHeaderData

fun isToday(headerData: BoostCalendarHeaderData?) =
        if (headerData != null) {
            val calendar = headerData.calendar
            calendar != null && (calendar.isToday())
        } else false
