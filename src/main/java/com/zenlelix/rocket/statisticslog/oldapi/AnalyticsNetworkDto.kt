/*
 * Holds five mutable integer counters, all zero by default, for kotlinx serialization.
 */
package com.zenlelix.rocket.statisticslog.oldapi

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsNetworkDto(
    var g2: Int = 0,
    var g3: Int = 0,
    var g4: Int = 0,
    var g5: Int = 0,
    var wifi: Int = 0
)
