/*
 * Pairs a Calendar value with a boosted flag and its nullable per-game boost records.
 */
package com.zenlelix.rocket.extra.event.boostrecord

import java.util.Calendar

data class BoostRecordVo(
    val boosted: Boolean,
    val calendar: Calendar,
    val gameRecords: List<BoostRecordData>?
)
