/*
 * Header model that pairs event info with an optional calendar.
 */
package com.zenlelix.rocket.extra.event.boost.data

import java.util.Calendar

data class BoostCalendarHeaderData(val eventInfo: EventInfo = EventInfo(), var calendar: Calendar? = null)
