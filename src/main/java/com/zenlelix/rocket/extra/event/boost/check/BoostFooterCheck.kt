/*
 * True only when footer data exists and carries a total time.
 */
package com.zenlelix.rocket.extra.event.boost.check

import com.zenlelix.rocket.extra.event.boost.data.BoostCalendarFooterData

fun hasTotalTime(footerData: BoostCalendarFooterData?) = footerData?.totalTime != null
