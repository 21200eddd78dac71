/*
 * Mutable footer model for the boost calendar, holding an optional total time.
 */
package com.zenlelix.rocket.extra.event.boost.data

data class BoostCalendarFooterData(var totalTime: Int? = null)
