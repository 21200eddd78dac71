/*
 * Holds optional weekly quest award info and a weekly boost day count that defaults to 0.
 */
package com.zenlelix.rocket.extra.event.boost.data

import com.zenlelix.rocket.extra.event.boostrecord.WeeklyBoostQuestVo

data class EventInfo(var awardInfo: WeeklyBoostQuestVo? = null, var weekBoostDay: Int = 0)
