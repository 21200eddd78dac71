/*
 * Groups a boost-day count with the weekly quest entries it applies to.
 */
package com.zenlelix.rocket.extra.event.boostrecord

data class WeeklyBoostQuestListVo(val boostDays: Int, val quests: List<WeeklyBoostQuestVo>)
